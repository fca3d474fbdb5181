/*
 * Holds what one page of a cloud directory listing showed: its title, its files and the index to
 * request when loading more.
 */
package main.model;

import com.jg.cloudapp.sqlModel.CloudFile;

import java.util.List;

/**
 * 保存每页数据
 */
public class CloudDirectoryPageSaver {
    public int loadMorePageIndex;
    public String pageTitle;
    public List<CloudFile> pageData;

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show up here
     * too.
     */
    public CloudDirectoryPageSaver(int loadMorePageIndex, String pageTitle, List<CloudFile> pageData) {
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

    public List<CloudFile> getPageData() {
        return pageData;
    }

    public void setPageData(List<CloudFile> pageData) {
        this.pageData = pageData;
    }
}
