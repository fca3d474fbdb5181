/*
 * Backs a two-page ViewPager for one course activity. Page 0 lists the students who submitted, in
 * a RecyclerView that can be re-sorted from the local LitePal table. Page 1 shows the students who
 * have not submitted, in a grid. Both pages read the shared detail field, and page 0 can use
 * filteredList instead. Because getItemPosition always returns POSITION_NONE, refreshData rebuilds
 * both pages from the new data. Tapping a submitted student opens that student's reply page in a
 * web activity.
 */
package homeCourse.aui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseStudentBean;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import homeCourse.model.CourseActivityDetailBean;

import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.RecyclerViewHelper;

import org.litepal.crud.DataSupport;

import valdeNix.X5WebS2Activity;

import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayImgUtils;
import utils.DisplayUtils;

public class CourseActivityDetailPagerAdapter extends PagerAdapter {

    /**
     * Codes accepted by filterRefreshData. Each code maps to an ORDER BY on endDate or score.
     */
    public static final int FILTER_ANSWER_TIME_ASC = 0;  // answerTime - asc
    public static final int FILTER_ANSWER_TIME_DESC  = 1;
    public static final int FILTER_ANSWER_SCORE_ASC  = 2;
    public static final int FILTER_ANSWER_SCORE_DESC = 3;

    public Activity activity;

    public LayoutInflater inflater;
    public CourseActivityDetailBean detail;
    public int type;

    public int filter = FILTER_ANSWER_TIME_ASC;  // 默认排序
    /**
     * Page 0 uses filteredList only when this is true and a list has been loaded. Otherwise it
     * falls back to detail's submitted list.
     */
    public boolean filterEnabled;
    public List<CourseStudentBean> filteredList;
    /**
     * Replaced each time page 0 is built. filterRefreshData pushes new results into whichever
     * instance is current.
     */
    public BaseRecyclerAdapter listAdapter;

    public String title;

    public CourseActivityDetailPagerAdapter(Activity activity, CourseActivityDetailBean data,int type) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.detail = data;
        this.type = type;
    }

    /**
     * filter.enabled
     *
     */
    public void enableFilter(boolean yes) {
        filterEnabled = yes;
    }

    /**
     * filter.get
     *
     */
    public int getFilter() {
        return filter;
    }

    /**
     * Reads the rows with commitStatus "1" from the local table in the chosen order. An unknown
     * code leaves filter and filteredList unchanged but still refreshes the adapter with the
     * previous list. The refresh happens even when filterEnabled is false.
     */
    public void filterRefreshData(int filter) {
        // from db
        if (filter == FILTER_ANSWER_TIME_ASC) {
            this.filter = filter;
            filteredList = DataSupport.where("commitStatus=?", "1").order("endDate asc").find(CourseStudentBean.class);
        } else if (filter == FILTER_ANSWER_TIME_DESC) {
            this.filter = filter;
            filteredList = DataSupport.where("commitStatus=?", "1").order("endDate desc").find(CourseStudentBean.class);
        } else if (filter == FILTER_ANSWER_SCORE_ASC) {
            this.filter = filter;
            filteredList = DataSupport.where("commitStatus=?", "1").order("score asc").find(CourseStudentBean.class);
        } else if (filter == FILTER_ANSWER_SCORE_DESC) {
            this.filter = filter;
            filteredList = DataSupport.where("commitStatus=?", "1").order("score desc").find(CourseStudentBean.class);
        }

        if (listAdapter != null) {
            listAdapter.refresh(filteredList);
        }
    }

    public static int getType(CourseActivityDetailPagerAdapter adapter) {
        return adapter.type;
    }

    /**
     * A null argument is ignored. Otherwise the call, combined with POSITION_NONE, makes the pager
     * destroy and rebuild both pages.
     */
    public void refreshData(CourseActivityDetailBean data) {
        if (data != null) {
            this.detail = data;
            this.notifyDataSetChanged();
        }
    }

    private void setTitle(String title) {
        this.title = title;
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as stale, so notifyDataSetChanged always re-runs instantiateItem with
        // the current detail.
        return POSITION_NONE;
    }

    /**
     * Starts false. Page 0 built while it is false, and page 1 on its first build, hide the empty
     * hint. From the end of page 1's first build onward, the hint follows the data.
     */
    public boolean showEmptyHint;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = null;

        if (position == 0) {

            itemView = inflater.inflate(R.layout.layout_activity_detail_list_page, container, false);

            View vEmptyHint = itemView.findViewById(R.id.vEmptyHint);
            TextView tvEmpty = (TextView) itemView.findViewById(R.id.tvEmptyHint);

            if (detail != null) {
                // Submit
                List<CourseStudentBean> submitStudentList;
                // A loaded sorted list takes priority over the server's submitted list.
                if (filterEnabled && filteredList != null) {
                    submitStudentList = filteredList;
                } else {
                    submitStudentList = detail.getSubStudentList();
                }
                // UnSubmit
                List<CourseStudentBean> unSubmitStudentList = detail.getUnSubStudentList();
                // Used only to choose the empty-page message.
                int unSubmitCount = unSubmitStudentList == null ? 0 : unSubmitStudentList.size();

                if (submitStudentList == null) {
                    submitStudentList = new ArrayList<>();
                }

                // list
                RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
                // Binds one submitted student per row. Rows show the name, the formatted end date,
                // the score and the avatar.
                listAdapter = new BaseRecyclerAdapter<CourseStudentBean>(submitStudentList, R.layout.layout_mcd_course_dir_detail_submit) {
                    @Override
                    public void onBindViewHolder(SmartViewHolder viewHolder, CourseStudentBean detailBean, int position) {
                        String name = CheckIsNull.checkString(detailBean.getName());
                        // Despite its name, this holds the end date, which is formatted into
                        // tv_number.
                        String number = CheckIsNull.checkString(detailBean.getEndDate());
                        String headImg = CheckIsNull.checkString(detailBean.getHeadimg());
                        int gender = detailBean.getGender();
                        ImageView headImage = viewHolder.imageView(R.id.iv_header);
                        viewHolder.text(R.id.tv_name, name);
                        viewHolder.text(R.id.tv_number, DateUtils.getDateFromServiceTimeNormal2(number));
                        // Type 4 leaves the score blank. Other types show the score followed by 分,
                        // so a score of 85 shows "85分".
                        if (getType(CourseActivityDetailPagerAdapter.this) == 4) {
                            viewHolder.text(R.id.tv_score, "");
                        } else {
                            viewHolder.text(R.id.tv_score, String.format("%s分", detailBean.getScore()));
                        }
                        DisplayImgUtils.displayImageLoader(headImage, name, headImg, gender);
                    }
                };
                // The clicked position is looked up on the current listAdapter, and that student's
                // reply is opened.
                listAdapter.setOnItemClickListener((parent, view, position1, id) -> {
                    CourseStudentBean itemData = (CourseStudentBean) listAdapter.getItem(position1);
                    openReply(itemData);
                });
                RecyclerViewHelper.initRecyclerView(activity, recyclerView, listAdapter);



                // The message depends on which lists are empty. With nobody submitted and nobody
                // pending it shows task_no_attendance. With nobody submitted but some pending it
                // shows task_not_all_commit.
                boolean empty = submitStudentList.size() == 0;
                if (empty) {
                    if (unSubmitCount == 0) {
                        tvEmpty.setText(R.string.task_no_attendance);
                        vEmptyHint.setVisibility(View.VISIBLE);
                    } else {
                        tvEmpty.setText(R.string.task_not_all_commit);
                        vEmptyHint.setVisibility(View.VISIBLE);
                    }

                } else {
                    vEmptyHint.setVisibility(View.GONE);
                }
            } else {
                // 暂无应到考勤数据
                tvEmpty.setText(R.string.task_no_attendance);
                vEmptyHint.setVisibility(View.VISIBLE);
            }

            // Overrides every choice above while showEmptyHint is still false.
            if (!showEmptyHint){
                vEmptyHint.setVisibility(View.GONE);
            }
        }
        if (position == 1) {

            itemView = inflater.inflate(R.layout.layout_activity_detail_grid_page, container, false);
            View vEmptyHint = itemView.findViewById(R.id.vEmptyHint);
            TextView tvEmpty = (TextView) itemView.findViewById(R.id.tvEmptyHint);

            if (detail != null) {
                // Submit
                List<CourseStudentBean> submitStudentList = detail.getSubStudentList();
                // Used only to choose the empty-grid message.
                int submitCount = submitStudentList == null ? 0 : submitStudentList.size();
                // UnSubmit
                List<CourseStudentBean> unSubmitStudentList = detail.getUnSubStudentList();
                if (unSubmitStudentList == null) {
                    unSubmitStudentList = new ArrayList<>();
                }

                // grid
                GridView gridView = (GridView) itemView.findViewById(R.id.gridView);
                // Uses 4 columns when DisplayUtils.getScreenW returns less than 720, otherwise 5.
                // For example, 1080 gives 5.
                int num = DisplayUtils.getScreenW(activity) < 720 ? 4 : 5;
                gridView.setNumColumns(num);
                CourseActivityDetailGridAdapter gridAdapter = new CourseActivityDetailGridAdapter(activity, unSubmitStudentList);
                gridView.setAdapter(gridAdapter);

                boolean empty = unSubmitStudentList.size() == 0;
                if (empty) {
                    // If nobody is pending but some students submitted, it shows task_all_commit.
                    if (submitCount == 0) {
                        tvEmpty.setText(R.string.task_no_attendance);
                        vEmptyHint.setVisibility(View.VISIBLE);
                    } else {
                        tvEmpty.setText(R.string.task_all_commit);
                        vEmptyHint.setVisibility(View.VISIBLE);
                    }

                } else {
                    vEmptyHint.setVisibility(View.GONE);
                }

            } else {
                // 暂无应到考勤数据
                tvEmpty.setText(R.string.task_no_attendance);
                vEmptyHint.setVisibility(View.VISIBLE);
            }
            if (!showEmptyHint){
                vEmptyHint.setVisibility(View.GONE);
            }
            // Set only after page 1 is built, so every later build of either page may show its
            // hint.
            showEmptyHint = true;
        }

        // The same view is added and returned, which lets isViewFromObject match it by identity.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Passes the reply URL as "string" and title as "string2" to X5WebS2Activity.
     */
    private void openReply(CourseStudentBean itemData) {
        String url = itemData.getReplyUrl();
        Intent intent = new Intent(activity, X5WebS2Activity.class);
        intent.putExtra("string", url);
        intent.putExtra("string2", title);
        activity.startActivity(intent);
    }
}
