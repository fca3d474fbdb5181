// Stand-in for FlycoTabLayout com.flyco.tablayout (its support-library build is not served by any registry): a small working replacement with the members this app calls.
package com.flyco.tablayout.listener;

/**
 * 标签点击: 选中新标签或再次点击当前标签
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
