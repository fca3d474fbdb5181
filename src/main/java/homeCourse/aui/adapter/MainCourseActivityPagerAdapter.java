/*
 * Shows course activities in a ViewPager with one RecyclerView page per status group: role 1 gives
 * four pages (all, status 0, status 1, status 2) and role 0 gives three (all, status 1, status 2).
 * refreshData fills the full list, then sorts each bean into a per-status list kept in statusData
 * by status number; getPageData maps a page position to one of these lists. The lists are shared
 * between refreshData and instantiateItem: a page built before any data exists creates an empty
 * list and stores it in the matching slot, and later refreshes fill that same object.
 * getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged rebuilds every live
 * page from the current lists.
 */
package homeCourse.aui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jg.cloudapp.R;

import homeCourse.model.CourseGroupActivityBean;

import java.util.ArrayList;
import java.util.List;

import miPush.UpdateActivityInfoEvent;

import albeRia.aui.util.RecyclerViewHelper;

/**
 * ViewPager的适配器，按活动状态分页显示课程活动（3个或者4个视图）
 */
public class MainCourseActivityPagerAdapter extends PagerAdapter {

    public Context context;
    public int role;
    public LayoutInflater inflater;
    /**
     * Full activity list shown on page 0; null until the first refreshData or until page 0 is
     * instantiated, and after that the same list object is kept and refilled.
     */
    public List<CourseGroupActivityBean> data;

    public ActivityItemListener itemListener;

    public ActivityItemOperatorListener itemOperatorListener;
    public RecyclerViewScrollListener scrollListener;
    /**
     * Set once the first page is instantiated, so the scroll listener's createPage is called for
     * only one page in this adapter's lifetime, including after rebuilds.
     */
    public boolean pageCreated;

    public void setActivityItemListener(ActivityItemListener activityItemListener) {
        this.itemListener = activityItemListener;
    }

    public void setActivityItemOperatorListener(ActivityItemOperatorListener operatorListener) {
        this.itemOperatorListener = operatorListener;
    }

    public void setRecyclerViewScrollListener(RecyclerViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public List<CourseGroupActivityBean> getData() {
        return data;
    }

    /**
     * @param role 角色：为1时有未开始页（共4页），为0时共3页
     */
    public MainCourseActivityPagerAdapter(Context context, int role) {
        this.context = context;
        this.role = role;

        inflater = LayoutInflater.from(context);
        data = null;
        statusData = new SparseArray<>();
        if (role == 1) {
            //角色为1时额外有未开始状态
            statusData.put(0, null);
        }
        // Keys 1 and 2 always exist and key 0 only for role 1, each holding null until
        // getStatusList or instantiateItem puts a list there.
        statusData.put(1, null);
        statusData.put(2, null);
    }

    /**
     * 刷新列表数据
     */
    public void refreshData(List<CourseGroupActivityBean> data) {
        // A null list is ignored, leaving the current data and pages as they are.
        if (data != null) {
            //全部初始化时
            if (this.data == null) {
                // The first call keeps the caller's list itself rather than a copy; later calls
                // empty it and copy the new items in.
                this.data = data;
            } else {
                // Clearing in place keeps the same list objects in data and statusData, so the
                // status lists are refilled from scratch by the loop below rather than keeping
                // earlier beans.
                this.data.clear();
                if (role == 1) {//角色为1时有三种状态
                    List<CourseGroupActivityBean> unstart = statusData.get(0);
                    if (unstart != null) {
                        unstart.clear();
                    }
                }
                List<CourseGroupActivityBean> stated = statusData.get(1);
                if (stated != null) {
                    stated.clear();
                }
                List<CourseGroupActivityBean> ended = statusData.get(2);
                if (ended != null) {
                    ended.clear();
                }
                this.data.addAll(data);
            }
            //过滤课程：初始化缓存分配不同状态数据
            for (int i = 0; i < this.data.size(); i++) {
                CourseGroupActivityBean bean = this.data.get(i);
                int status = bean.getStatus();
                List<CourseGroupActivityBean> statuList = getStatusList(status);
                statuList.add(bean);
            }
            // Because getItemPosition returns POSITION_NONE, this recreates every live page, and
            // each new page reads the refilled lists.
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新列表某个Item项
     * @param updateInfoEvent
     */
    public void refreshItemData(UpdateActivityInfoEvent updateInfoEvent) {
        if (updateInfoEvent != null) {
            String updateActivityId = updateInfoEvent.getActivityId();
            String updateCourseId = updateInfoEvent.getCourseId();
            String updateCountStr = updateInfoEvent.getUpdateCount();
            // The event is ignored unless the activity id, course id and count are all present and
            // data has been loaded.
            if (updateActivityId != null && updateCourseId != null && updateCountStr != null && getData() != null) {
                // A count string that is not a whole number throws NumberFormatException here.
                Integer updateCount = Integer.valueOf(updateCountStr);
                for (CourseGroupActivityBean activityBean : getData()) {
                    String courseId = activityBean.getCourseId();
                    String activityId = activityBean.getActivityId();
                    // Only the first bean matching both the course id and the activity id is
                    // updated; the loop stops after it.
                    if (courseId.equals(updateCourseId) && activityId.equals(updateActivityId)) {
                        // The stored submit count never goes down: with 12 stored and an update of
                        // 10, temp stays 12.
                        int temp = Math.max(activityBean.getSubmitNumber(), updateCount);
                        // The unsubmitted count uses the submit number after this update.
                        // Example: total 30 and 12 submitted gives 18. A negative result is
                        // clamped to 0.
                        int tempUnsuNumber = activityBean.getCubeGroups_TotalNumber() - temp;
                        int submitNumber;
                        if (tempUnsuNumber > 0) {
                            submitNumber = tempUnsuNumber;
                        } else {
                            submitNumber = 0;
                        }
                        activityBean.setSubmitNumber(Math.max(temp, updateCount));
                        activityBean.setUnSubmitNumber(submitNumber);
                        notifyDataSetChanged();
                        break;
                    }
                }

            }
        }
    }

    public SparseArray<List<CourseGroupActivityBean>> statusData;

    /**
     * Returns the list for a status, creating and storing an empty one if the slot is null. Status
     * 0 is looked up only for role 1; any other unmatched status gets a new list under its own
     * key, which no page reads.
     */
    private List<CourseGroupActivityBean> getStatusList(int status) {
        List<CourseGroupActivityBean> list = null;
        if (role == 1) {
            if (status == 0) {
                list = statusData.get(0);
            }
        }
        if (status == 1) {
            list = statusData.get(1);
        }
        if (status == 2) {
            list = statusData.get(2);
        }

        if (list == null) {
            list = new ArrayList<>();
            statusData.put(status, list);
        }
        return list;
    }

    /**
     * Maps a page to its list: for role 1, page 2 shows status 1, and for role 0, page 2 shows
     * status 2. Page 0 is always the full list, and the result can be null before any data exists.
     */
    private List<CourseGroupActivityBean> getPageData(int position) {
        List<CourseGroupActivityBean> currentPageData = null;
        if (position == 0) {
            currentPageData = data;
        }
        if (role == 1) {
            if (position == 1) {
                currentPageData = statusData.get(0);
            }
            if (position == 2) {
                currentPageData = statusData.get(1);
            }
            if (position == 3) {
                currentPageData = statusData.get(2);
            }
        }
        //角色为0：第1、2页对应状态1、2
        if (role == 0) {
            if (position == 1) {
                currentPageData = statusData.get(1);
            }
            if (position == 2) {
                currentPageData = statusData.get(2);
            }
        }
        return currentPageData;
    }

    @Override
    public int getCount() {
        // A role other than 0 or 1 gives no pages.
        int count = 0;
        if (role == 1) {
            count = 4;
        } else if (role == 0) {
            count = 3;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces ViewPager to destroy and re-instantiate each page on notifyDataSetChanged, since
        // pages keep no reference to update in place.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup viewGroup, final int position) {
        // Reads the page's list before the null branch below, which may create and store one.
        List<CourseGroupActivityBean> currentPageData = getPageData(position);
        View view = inflater.inflate(R.layout.layout_course_activity_page, viewGroup, false);
        final CourseActivityListAdapter adapter = new CourseActivityListAdapter();
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        View vEmpty = view.findViewById(R.id.vEmpty);
        vEmpty.setVisibility(View.GONE);
        // Only the first page to be instantiated is passed to createPage.
        if (scrollListener != null && !pageCreated) {
            scrollListener.createPage(position, recyclerView);
            pageCreated = true;
        }

        adapter.setOnItemClickListener((parent, convertView, position1, id) -> {
            CourseGroupActivityBean courseGroupBriefBean = adapter.getItem(position1);
            if (itemListener != null) {
                itemListener.toActivityListItemDetail(courseGroupBriefBean);
            }
        });
        adapter.setOnMoreClickListener(bean-> {
            if (itemOperatorListener != null) {
                itemOperatorListener.moreOperatorActivityListItemDetail(bean);
            }
        });
        recyclerView.setNestedScrollingEnabled(true);
        // The empty view appears for a list that exists and is empty. A list created just
        // below for a null slot shows it once a refresh has filled the data.
        if (currentPageData != null) {
            if (currentPageData.size() == 0) {
                vEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            // When data is loaded but this status slot is still null, no bean had this status, so
            // the page is empty.
            if (data != null) {
                vEmpty.setVisibility(View.VISIBLE);
            }
            currentPageData = new ArrayList<>();
            if (position == 0) {
                data = currentPageData;
            }
            if (role == 1) {
                if (position == 1) {
                    statusData.put(0, currentPageData);
                }
                if (position == 2) {
                    statusData.put(1, currentPageData);
                }
                if (position == 3) {
                    statusData.put(2, currentPageData);
                }
            }
            if (role == 0) {
                if (position == 1) {
                    statusData.put(1, currentPageData);
                }
                if (position == 2) {
                    statusData.put(2, currentPageData);
                }
            }
        }
        // The new list is stored in the slot that getPageData reads for this position, so a later
        // refreshData fills it in place.
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, adapter);
        adapter.refresh(currentPageData);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface RecyclerViewScrollListener{
        void createPage(int i, RecyclerView view);
    }

    public interface ActivityItemListener {
        void toActivityListItemDetail(CourseGroupActivityBean courseActivityListBean);
    }

    public interface ActivityItemOperatorListener {
        void moreOperatorActivityListItemDetail(CourseGroupActivityBean bean);
    }
}
