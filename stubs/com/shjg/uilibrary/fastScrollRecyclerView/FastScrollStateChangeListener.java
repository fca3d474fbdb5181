// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.fastScrollRecyclerView;

/**
 * 快速滚动条拖动开始/结束
 */
public interface FastScrollStateChangeListener {

    void onFastScrollStart(FastScroller fastScroller);

    void onFastScrollStop(FastScroller fastScroller);
}
