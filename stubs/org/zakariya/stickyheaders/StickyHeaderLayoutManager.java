// Stand-in for StickyHeaders org.zakariya.stickyheaders (not served by any registry): a small working replacement with the members this app calls.
package org.zakariya.stickyheaders;

import android.support.v7.widget.LinearLayoutManager;

/**
 * 分段列表的布局管理器: 竖直线性排列(标题行随列表滚动, 不吸顶)
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        super(null);
    }
}
