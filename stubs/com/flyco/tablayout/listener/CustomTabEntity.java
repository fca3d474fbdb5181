// Stand-in for FlycoTabLayout com.flyco.tablayout (its support-library build is not served by any registry): a small working replacement with the members this app calls.
package com.flyco.tablayout.listener;

/**
 * 一个标签的数据: 标题和选中/未选中图标(0 为无图标)
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
