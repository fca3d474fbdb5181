/*
 * Lists who has submitted a task, in one of two modes: exercise data gives one row per submitted
 * student with submit time and score, and training data gives one row per submitting group with
 * its score. The host pushes data through setDetailExerciseInfo or setDetailTrainInfo, before or
 * after onCreateView. Either path installs the matching adapter and click handler once the list
 * exists, then refreshes a hint that explains an empty list. filterRefreshData re-sorts submitted
 * students from the local LitePal table and feeds them back through setDetailExerciseInfo. Tapping
 * a row opens its reply page in a web activity.
 */
package course.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brace.bracelistview.XLUtils;
import com.brace.bracelistview.XListView;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseStudentBean;

import course.activity.MCDCourseDirListDetailActivity;
import course.model.MCDCourseDirListExerciseDetail;
import course.model.MCDCourseDirListTrainDetail;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import valdeNix.X5WebS0Activity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayImgUtils;
import utils.IntentMsg;

import views.round.CircleImageView;

/**
 * Description: 用于显示学生提交情况(如果学生没有提交是没有数据的)
 */
public class MCDCourseTaskCommitFrag extends Fragment implements XListView.IXListViewListener {

    /**
     * Codes taken by filterRefreshData: 0 and 1 sort by endDate, 2 and 3 by score. The filter
     * field starts at 0, ascending time.
     */
    public final static int FILTER_ANSWER_TIME_ASC = 0;

    public final static int FILTER_ANSWER_TIME_DESC = 1;

    public final static int FILTER_ANSWER_SCORE_ASC = 2;

    public final static int FILTER_ANSWER_SCORE_DESC = 3;

    public XListView listView;

    public TextView hintView;

    /**
     * Kept from onCreateView for the adapters' row inflation; adapters are only installed once
     * listView exists, which is also set there.
     */
    public LayoutInflater inflater;

    //solo练习时的数据
    public MCDCourseDirListExerciseDetail exerciseDetail;

    //课堂练习时的数据
    public MCDCourseDirListTrainDetail trainDetail;

    //总分
    public float totalScore;

    //是否选择过滤
    public boolean filterEnabled;

    //当前过滤的方式
    public int filter = 0;

    //学生列表数据
    public List<CourseStudentBean> studentList;

    /**
     * The bundle stays empty; this class never reads its arguments.
     */
    public static MCDCourseTaskCommitFrag newInstance() {
        Bundle args = new Bundle();
        MCDCourseTaskCommitFrag fragment = new MCDCourseTaskCommitFrag();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the exercise data. If the list exists, a new ExerciseAdapter and tap handler go in
     * at once; otherwise onCreateView installs them later. The hint is refreshed either way, and
     * updateHint returns early while there is no view.
     */
    public void setDetailExerciseInfo(MCDCourseDirListExerciseDetail detailExerciseInfo) {
        this.exerciseDetail = detailExerciseInfo;
        if (listView != null) {
            listView.setAdapter(new ExerciseAdapter());
            setExerciseClickListener();
        }
        updateHint();
    }

    /**
     * Same as setDetailExerciseInfo for training data; with a live list, whichever setter ran last
     * owns the adapter and tap handler.
     */
    public void setDetailTrainInfo(MCDCourseDirListTrainDetail detailTrainInfo) {
        this.trainDetail = detailTrainInfo;
        if (listView != null) {
            listView.setAdapter(new TrainAdapter());
            setTrainClickListener();
        }
        updateHint();
    }

    /**
     * Read only when a row is tapped to build the page title, so no redraw is needed.
     */
    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void stopRefresh() {
        XLUtils.onRefreshFinish(listView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        View layout = inflater.inflate(R.layout.frag_layout_course_task_commit, container, false);
        Activity ac = getActivity();
        // Views are looked up only under MCDCourseDirListDetailActivity. Under any other host,
        // listView and hintView stay null, the setters only store data, and updateHint does
        // nothing.
        if (ac instanceof MCDCourseDirListDetailActivity) {
            listView = layout.findViewById(R.id.listView);
            hintView = layout.findViewById(R.id.tvHint);
            listView.setXListViewListener(this);
            // Pull-to-refresh and load-more are both switched off here.
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(false);

            if (exerciseDetail != null) {
                listView.setAdapter(new ExerciseAdapter());
                setExerciseClickListener();
            }

            // Checked after the exercise data, so train data replaces the exercise adapter when
            // both are present. updateHint runs below, so data set before the view existed also
            // updates the hint.
            if (trainDetail != null) {
                listView.setAdapter(new TrainAdapter());
                setTrainClickListener();
            }
            updateHint();
        }
        return layout;
    }

    /**
     * 更新提示语
     */
    private void updateHint() {
        // No hint view exists before onCreateView or under another host activity.
        if (hintView == null) return;

        // Exercise rules run first, and each rule returns on its first match. Example: joinCount 5
        // with an empty submitted list shows the not-all-committed text; joinCount 0 shows
        // no-attendance whatever the list holds.
        if (exerciseDetail != null) {
            List<CourseStudentBean> subStudentList = exerciseDetail.getSubStudentList();
            if (exerciseDetail.getJoinCount() == 0) {
                hintView.setText(R.string.task_no_attendance);
                hintView.setVisibility(View.VISIBLE);
                return;
            }

            if (subStudentList == null || subStudentList.size() == 0) {
                hintView.setText(R.string.task_not_all_commit);
                hintView.setVisibility(View.VISIBLE);
                return;
            }
        }

        if (trainDetail != null) {
            ArrayList<MCDCourseDirListTrainDetail.GroupInfo> submitGroups = trainDetail.getSubmitGroups();
            ArrayList<MCDCourseDirListTrainDetail.GroupInfo> unSubmitGroups = trainDetail.getUnSubmitGroups();
            if (trainDetail.getJoinCount() == 0) {
                hintView.setText(R.string.task_no_attendance);
                hintView.setVisibility(View.VISIBLE);
                return;
            }

            // Checked before the submitted-only test. Without this order, a task with no groups at
            // all would show the not-all-committed text instead of the no-attendance-and-group
            // text.
            if ((submitGroups == null || submitGroups.size() == 0)
                    && (unSubmitGroups == null || unSubmitGroups.size() == 0)) {
                hintView.setText(R.string.task_no_attendance_and_group);
                hintView.setVisibility(View.VISIBLE);
                return;
            }

            if (submitGroups == null || submitGroups.size() == 0) {
                hintView.setText(R.string.task_not_all_commit);
                hintView.setVisibility(View.VISIBLE);
                return;
            }
        }

        // Reached when neither detail is set or every check passed, so the hint is cleared and
        // hidden.
        hintView.setText("");
        hintView.setVisibility(View.GONE);
    }

    public void enableFilter(boolean enable) {
        this.filterEnabled = enable;
    }

    public int getFilter() {
        return filter;
    }

    /**
     * Loads rows with commitStatus "1" from the local table in the chosen order. An unknown code
     * leaves filter and studentList as they were, and that old list is still pushed to
     * exerciseDetail below.
     */
    public void filterRefreshData(int filter) {
        if (filter == FILTER_ANSWER_TIME_ASC) {
            this.filter = filter;
            studentList = DataSupport.where("commitStatus=?", "1").order("endDate asc").find(CourseStudentBean.class);
        } else if (filter == FILTER_ANSWER_TIME_DESC) {
            this.filter = filter;
            studentList = DataSupport.where("commitStatus=?", "1").order("endDate desc").find(CourseStudentBean.class);
        } else if (filter == FILTER_ANSWER_SCORE_ASC) {
            this.filter = filter;
            studentList = DataSupport.where("commitStatus=?", "1").order("score asc").find(CourseStudentBean.class);
        } else if (filter == FILTER_ANSWER_SCORE_DESC) {
            this.filter = filter;
            studentList = DataSupport.where("commitStatus=?", "1").order("score desc").find(CourseStudentBean.class);
        }

        // Only exercise mode is rebuilt, since training rows are groups, not students. Going
        // through setDetailExerciseInfo rebuilds the adapter, tap handler and hint from the new
        // list.
        if (exerciseDetail != null) {
            exerciseDetail.setSubStudentList(studentList);
            setDetailExerciseInfo(exerciseDetail);
        }
    }

    private void setExerciseClickListener() {
        //练习列表时的点击监听
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Shifted by one for the list's header row: tapping position 1 opens student 0. The
            // bounds check drops taps on the header and on anything past the last student.
            int pos = position - 1;
            if (pos >= 0 && pos < exerciseDetail.getSubStudentList().size()) {
                IntentMsg msg = new IntentMsg();
                //跳转到web进行阅卷和查看
                CourseStudentBean info = exerciseDetail.getSubStudentList().get(pos);
                msg.url = info.getReplyUrl();
                // For example, title "Quiz" with totalScore 100 gives "Quiz(100.0分)", since a
                // float formats with one decimal under %s.
                msg.titleName = exerciseDetail.getTitle() + String.format("(%s分)", totalScore);
                AcUtils.launchActivity(getActivity(), X5WebS0Activity.class, msg);
            }
        });
    }

    private void setTrainClickListener() {
        //练习列表时的点击监听
        listView.setOnItemClickListener((parent, view, position, id) -> {
            int pos = position - 1;
            // Same header offset as the exercise handler, indexing the submitted groups.
            if (pos >= 0 && pos < trainDetail.getSubmitGroups().size()) {
                IntentMsg msg = new IntentMsg();
                //跳转到web进行阅卷和查看
                MCDCourseDirListTrainDetail.GroupInfo groupInfo = trainDetail.getSubmitGroups().get(pos);
                msg.url = groupInfo.getReplyUrl();
                // Built from the training title, with the same totalScore suffix as in exercise
                // mode.
                msg.titleName = trainDetail.getTitle() + String.format("(%s分)", totalScore);
                AcUtils.launchActivity(getActivity(), X5WebS0Activity.class, msg);
            }
        });
    }


    /**
     * Hands the refresh to the host activity; under any other host it does nothing.
     */
    @Override
    public void onRefresh() {
        //调动fragment所在activity的刷新的方法
        FragmentActivity ac = getActivity();
        if (ac instanceof MCDCourseDirListDetailActivity) {
            MCDCourseDirListDetailActivity activity = (MCDCourseDirListDetailActivity) ac;
            activity.onRefresh();
        }
    }

    /**
     * Left empty; load-more is switched off in onCreateView.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Reads exerciseDetail's submitted list on every call instead of keeping a copy. A null detail
     * or null list counts as zero rows.
     */
    public class ExerciseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return exerciseDetail != null && exerciseDetail.getSubStudentList() != null ? exerciseDetail.getSubStudentList().size() : 0;

        }

        @Override
        public Object getItem(int position) {
            if (exerciseDetail != null && exerciseDetail.getSubStudentList() != null &&
                    position >= 0 && position < exerciseDetail.getSubStudentList().size()) {
                return exerciseDetail.getSubStudentList().get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row's cached views from its tag, so new views are looked up only
            // for freshly inflated rows.
            Holder1 holder1;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_mcd_course_dir_detail_submit, parent, false);
                holder1 = new Holder1();
                holder1.headerImage = convertView.findViewById(R.id.iv_header);
                holder1.nameView = convertView.findViewById(R.id.tv_name);
                holder1.numberView = convertView.findViewById(R.id.tv_number);
                holder1.scoreView = convertView.findViewById(R.id.tv_score);
                convertView.setTag(holder1);
            } else {
                holder1 = (Holder1) convertView.getTag();
            }
            // The position is a data index here, with no header offset, because the list maps rows
            // to the adapter itself.
            CourseStudentBean student = exerciseDetail.getSubStudentList().get(position);
            //学生姓名
            String name = CheckIsNull.checkString(student.getName());
            //提交时间
            String commitTime = CheckIsNull.checkString(student.getEndDate());
            //头像，性别
            String headImg = CheckIsNull.checkString(student.getHeadimg());
            int gender = student.getGender();
            holder1.nameView.setText(student.getName());
            holder1.numberView.setText(DateUtils.getDateFromServiceTimeNormal2(commitTime));
            // Shows the score's string form followed by 分.
            holder1.scoreView.setText(String.format("%s分", student.getScore()));
            // Gets the null-checked name, image and gender, so the loader never receives a null
            // string from this row.
            DisplayImgUtils.displayImageLoader(holder1.headerImage, name, headImg, gender);
            return convertView;
        }

    }

    /**
     * Cached views of one student row, stored as the row's tag.
     */
    public class Holder1 {
        public CircleImageView headerImage;
        public TextView nameView;
        public TextView numberView;
        public TextView scoreView;
    }


    /**
     * One row per submitted group. Groups that have not submitted only affect the hint, never the
     * rows.
     */
    public class TrainAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return trainDetail != null && trainDetail.getSubmitGroups() != null ? trainDetail.getSubmitGroups().size() : 0;

        }

        @Override
        public Object getItem(int position) {
            if (trainDetail != null && trainDetail.getSubmitGroups() != null &&
                    position >= 0 && position < trainDetail.getSubmitGroups().size()) {
                return trainDetail.getSubmitGroups().get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder2 holder2;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_mcd_course_dir_detail_train_submit, parent, false);
                holder2 = new Holder2();
                holder2.headerImage = convertView.findViewById(R.id.iv_header);
                holder2.nameView = convertView.findViewById(R.id.tv_name);
                holder2.scoreView = convertView.findViewById(R.id.tv_score);
                convertView.setTag(holder2);
            } else {
                holder2 = (Holder2) convertView.getTag();
            }
            MCDCourseDirListTrainDetail.GroupInfo groupInfo = trainDetail.getSubmitGroups().get(position);
            // Every group row shows the same fixed icon, because group rows carry no avatar.
            holder2.headerImage.setImageResource(R.drawable.course_group_submit_un);
            holder2.nameView.setText(groupInfo.getGroupName());
            holder2.scoreView.setText(String.format("%s分", groupInfo.getScore()));
            return convertView;
        }

    }

    /**
     * Holds no number view, since group rows show no submit time.
     */
    public class Holder2 {
        public CircleImageView headerImage;
        public TextView nameView;
        public TextView scoreView;
    }
}
