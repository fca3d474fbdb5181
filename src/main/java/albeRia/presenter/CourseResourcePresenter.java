/*
 * Fetches course resources for one directory page by page and keeps a folder history, so the
 * screen can enter subfolders and later restore a parent's list without reloading it. pageIndex is
 * the shared cursor: getCourseResource sends and advances it, pushDirectoryHistory saves it with
 * the current list and title, and popDirectoryHistory restores them. Requests target the top of
 * directoryIds, or currentDirectoryId when that stack is empty.
 */
package albeRia.presenter;

import android.text.TextUtils;

import base.BaseActivity;
import base.BasePresenter;

import classGroup.resource.ClassContentSortActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.model.ResUsersViewDetail;
import main.view.GetResUsersViewDetailsView;

import newCourse.model.CourseResourceDirectoryPageSaver;

import albeRia.model.CourseResource;
import albeRia.view.CourseResourceListView;

import webApi.rxCore.observer.BaseObserver;

public class CourseResourcePresenter extends BasePresenter {

    public BaseActivity activity;
    /**
     * Zero-based page to request next; while it is 0 a reply is treated as a first page, and it
     * only grows after a non-empty page arrives.
     */
    public int pageIndex = 0;
    public String currentDirectoryId="0";
    public String currentDirectoryName;

    public void resetCourseResourcePageIndex() {
        pageIndex = 0;
    }

    public String getCurrentDirectoryName() {
        return currentDirectoryName;
    }

    public void setCurrentDirectoryName(String name) {
        this.currentDirectoryName = name;
    }

    public void setCurrentDirectoryId(String directoryId){
        currentDirectoryId=directoryId;
    }

    /**
     * Stack of entered folder ids with the top at the end; empty or null ids are never added.
     */
    public ArrayList<String> directoryIds = new ArrayList<>();

    public void addDirectoryId(String directoryId) {
        if (!TextUtils.isEmpty(directoryId)) {
            directoryIds.add(directoryId);
        }
    }

    /**
     * Stack of folder objects kept apart from directoryIds; nothing in this class pushes or pops
     * the two together.
     */
    public ArrayList<CourseResource> directories = new ArrayList<>();

    public void addDir(CourseResource dir) {
        if (dir != null) {
            directories.add(dir);
        }
    }

    public void removeLastDir() {
        if (directories != null&&directories.size()>0) {
            directories.remove(directories.size()-1);
        }
    }

    public CourseResource getCurrentDir() {
        if (directories.size() != 0) {
            return directories.get(directories.size() - 1);
        }
        return null;
    }

    /**
     * Besides returning the top id, this caches it in currentDirectoryId; with an empty stack it
     * returns whatever that field last held, from setCurrentDirectoryId or an earlier call here.
     */
    private String getCurrentDirectoryId() {
        if (directoryIds.size() != 0) {
            currentDirectoryId = directoryIds.get(directoryIds.size() - 1);
        }
        return currentDirectoryId;
    }

    private String getLastDirectoryId() {
        if (directoryIds.size() - 1 >= 0) {
            return directoryIds.get(directoryIds.size() - 1);
        }
        return null;
    }

    /**
     * 清空文件夹历史
     */
    public void clearDirectoryHistory() {
        // pageIndex, currentDirectoryId and currentDirectoryName are not reset here.
        if (directoryIds != null) {
            directoryIds.clear();
        }
        if (directories != null) {
            directories.clear();
        }
        if (pageSavers != null) {
            pageSavers.clear();
        }
    }

    /**
     * Saved list state per directory id; a second push under the same id replaces the earlier
     * snapshot.
     */
    public HashMap<String, CourseResourceDirectoryPageSaver> pageSavers = new HashMap<>();

    /**
     * 进入下级目录
     */
    public void pushDirectoryHistory(List<CourseResource> dir) {
        //复制记录列表数据
        ArrayList<CourseResource> pDatas = new ArrayList<>();
        // The copy keeps later changes to the caller's list out of the snapshot, though the items
        // themselves are shared; dir must not be null.
        for (int j = 0; j < dir.size(); j++) {
            pDatas.add(dir.get(j));
        }
        CourseResourceDirectoryPageSaver pageSaver = new CourseResourceDirectoryPageSaver(pageIndex, currentDirectoryName, pDatas);
        pageSavers.put(getCurrentDirectoryId(), pageSaver);
    }

    /**
     * 返回上级目录
     */
    public ArrayList<CourseResource> popDirectoryHistory() {
        if (!pageSavers.isEmpty()) {
            // The lookup runs before the top id is removed, so only a snapshot pushed while this
            // same id was on top is found; the snapshot stays in pageSavers afterwards.
            CourseResourceDirectoryPageSaver pageSaver = pageSavers.get(getLastDirectoryId());
            // The top id is removed even when no snapshot matches it, but nothing is removed while
            // pageSavers is empty.
            if (directoryIds.size() - 1 >= 0) {
                directoryIds.remove(directoryIds.size() - 1);
            }
            if (pageSaver != null) {
                pageIndex =pageSaver.getLoadMorePageIndex();
                currentDirectoryName =pageSaver.getPageTitle();
                return pageSaver.getPageData();
            }
        }
        pageIndex=0;
        return null;
    }


    public CourseResourcePresenter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Starts over at page 0, so the reply goes to getFirstPageSuccess or getPageEmpty instead of
     * being appended.
     */
    public void refreshCourseResource(CourseResourceListView courseResourceListView) {
        pageIndex = 0;
        getCourseResource(courseResourceListView);
    }

    public void getCourseResource(final CourseResourceListView courseResourceListView) {
        // Server page size; a page shorter than this tells the view there is nothing more to load.
        final int pageSize = 10;
        WebApi().getCourseResource(
                getCurrentDirectoryId(),
                String.valueOf(pageIndex),
                String.valueOf(pageSize),
                ClassContentSortActivity.getAscOrDescSP(activity),//学习资源排序规则
                ClassContentSortActivity.getSorting(activity))//学习资源排序列名
                .compose(this.<List<CourseResource>>bindToLifecycle())
                .subscribe(new BaseObserver<List<CourseResource>>(activity) {
                    @Override
                    public void onHandleSuccess(List<CourseResource> courseResources) {
                        if (courseResources == null) {
                            onServiceResultIsNull();
                        } else {
                            for (int i = 0; i < courseResources.size(); i++) {
                                CourseResource courseResource = courseResources.get(i);
                                int id = courseResource.getId();
                                courseResource.setFileId(id);
                            }
                            // Example with 20 items on the server: pages 0 and 1 return 10 each
                            // and move pageIndex to 2, then page 2 comes back empty and only
                            // getPageNoMore fires.
                            if (courseResources.size() == 0) {
                                if (pageIndex == 0) {
                                    courseResourceListView.getPageEmpty();//第一页数据就为空
                                } else if (pageIndex >= 0) {
                                    courseResourceListView.getPageNoMore();//加载更多为空
                                }
                            } else {
                                if (pageIndex == 0) {
                                    courseResourceListView.getFirstPageSuccess(courseResources);
                                } else if (pageIndex > 0) {
                                    courseResourceListView.getMorePageSuccess(courseResources);
                                }
                                // Example with 23 items: page 2 returns 3, so getMorePageSuccess
                                // and then getPageNoMore both fire, and pageIndex still becomes 3.
                                if (courseResources.size() < pageSize) {
                                    courseResourceListView.getPageNoMore();//返回的数据个数不满pageSize
                                }
                                pageIndex++;
                            }
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // pageIndex is not advanced on error, so calling getCourseResource again
                        // retries the same page.
                        super.onHandleError(error);
                        courseResourceListView.onError(error.getMessage());
                    }
                });
    }

    /**
     * Both callbacks are skipped when view is null; errors still pass through the base observer's
     * handling first.
     */
    public void getResUsersViewDetails(String fileId, String cardid,final GetResUsersViewDetailsView view){
        WebApi().getResUsersViewDetails(fileId,cardid)
                .compose(this.<List<ResUsersViewDetail>>bindToLifecycle())
                .subscribe(new BaseObserver<List<ResUsersViewDetail>>(activity) {
                    @Override
                    public void onHandleSuccess(List<ResUsersViewDetail> resUsersViewDetails) {
                        if(view!=null){
                            view.getResUsersViewDetailsSuccess(resUsersViewDetails);
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        if(view!=null){
                            view.getResUsersViewDetailsFailed(error.getMessage());
                        }

                    }
                });
    }
}
