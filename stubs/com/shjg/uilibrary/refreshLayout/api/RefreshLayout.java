// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.refreshLayout.api;

/**
 * 刷新容器: 监听器回调时交给调用方的刷新布局
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadmore();
}
