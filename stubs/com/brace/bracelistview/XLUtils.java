// Stand-in for the maker's list library com.brace.bracelistview (not served by any registry): a small working replacement with the members this app calls.
package com.brace.bracelistview;

/**
 * 结束 XListView 的刷新/加载状态
 */
public class XLUtils {

    public static void onRefreshFinish(XListView listView) {
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    public static void onLoadFinish(XListView listView) {
        if (listView != null) {
            listView.stopLoadMore();
        }
    }
}
