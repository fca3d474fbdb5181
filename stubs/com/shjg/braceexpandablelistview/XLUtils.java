// Stand-in for the maker's list library com.shjg.braceexpandablelistview (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.braceexpandablelistview;

/**
 * 结束 XExpandableListView 的刷新/加载状态
 */
public class XLUtils {

    public static void onRefreshFinish(XExpandableListView listView) {
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    public static void onLoadFinish(XExpandableListView listView) {
        if (listView != null) {
            listView.stopLoadMore();
        }
    }
}
