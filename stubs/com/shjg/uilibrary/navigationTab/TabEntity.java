// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.navigationTab;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 导航标签数据: 标题和选中/未选中图标
 */
public class TabEntity implements CustomTabEntity {

    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
