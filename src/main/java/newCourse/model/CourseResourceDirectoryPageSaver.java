/*
 * Holds one resource group in a paged directory list: the group's title, the resources loaded so
 * far, and the page index used when more are loaded.
 */
package newCourse.model;

import java.util.ArrayList;

import albeRia.model.CourseResource;

public class CourseResourceDirectoryPageSaver {

    //点击加载更多的页码
    public int loadMorePageIndex;
    //资源分组名称
    public String pageTitle;
    //资源
    public ArrayList<CourseResource> pageData;

    /**
     * Stores the given list reference without copying it, so later changes to that list show
     * through getPageData.
     */
    public CourseResourceDirectoryPageSaver(int loadMorePageIndex, String pageTitle, ArrayList<CourseResource> pageData) {
        this.loadMorePageIndex = loadMorePageIndex;
        this.pageTitle = pageTitle;
        this.pageData = pageData;
    }

    public int getLoadMorePageIndex() {
        return loadMorePageIndex;
    }

    public void setLoadMorePageIndex(int loadMorePageIndex) {
        this.loadMorePageIndex = loadMorePageIndex;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public ArrayList<CourseResource> getPageData() {
        return pageData;
    }

    public void setPageData(ArrayList<CourseResource> pageData) {
        this.pageData = pageData;
    }
}
