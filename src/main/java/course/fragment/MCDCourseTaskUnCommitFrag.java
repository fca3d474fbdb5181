/*
 * Shows who has not yet submitted the current task, either students from an exercise detail or
 * groups from a train detail, with a hint text above the list. The detail can arrive before or
 * after the view exists: the setters store it and install an adapter only if the list is already
 * built, and onCreateView installs adapters for any detail already stored. The outer list always
 * has one row holding a grid, and each grid adapter reads the fragment's detail fields on every
 * call. updateHint picks the hint from join counts and list sizes, and a refresh request is passed
 * to the host activity.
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

import utils.DisplayImgUtils;

import views.round.CircleImageView;
import views.widget.CustomGridView;

/**
 * @Describe: 课堂详情-训练型讨论型课堂当前任务未提交Frag
 */
public class MCDCourseTaskUnCommitFrag extends Fragment implements XListView.IXListViewListener {

    /**
     * listView and hintView are only looked up when the host is MCDCourseDirListDetailActivity, so
     * they can stay null; the null checks in the setters and updateHint depend on this.
     */
    public XListView listView;
    public TextView hintView;
    /**
     * Captured in onCreateView and used by every adapter, so no adapter can render before
     * onCreateView has run.
     */
    public LayoutInflater inflater;

    /**
     * Both details may be set; whichever adapter is installed last is the one the list shows.
     */
    public MCDCourseDirListExerciseDetail exerciseDetail;
    public MCDCourseDirListTrainDetail trainDetail;

    public MCDCourseTaskUnCommitFrag(){}

    /**
     * The Bundle stays empty; the detail data reaches the fragment only through the setters.
     */
    public static MCDCourseTaskUnCommitFrag newInstance(){
        Bundle bundle = new Bundle();
        MCDCourseTaskUnCommitFrag frag = new MCDCourseTaskUnCommitFrag();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * A fresh adapter makes the grid re-read the new detail; if the view does not exist yet,
     * onCreateView installs the adapter later from the stored field.
     */
    public void setDetailExerciseInfo(MCDCourseDirListExerciseDetail detailExerciseInfo){
        this.exerciseDetail = detailExerciseInfo;
        if(listView != null){
            listView.setAdapter(new ExerciseAdapter());
        }
        updateHint();
    }

    public void setDetailTrainInfo(MCDCourseDirListTrainDetail detailTrainInfo){
        this.trainDetail = detailTrainInfo;
        if(listView != null){
            listView.setAdapter(new TrainAdapter());
        }
        updateHint();
    }

    /**
     * Ends the list's refresh state through XLUtils.
     */
    public void stopRefresh(){
        XLUtils.onRefreshFinish(listView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.frag_layout_course_task_uncommit,container,false);
        Activity ac = getActivity();
        if(ac instanceof MCDCourseDirListDetailActivity){
            listView = view.findViewById(R.id.listView);
            hintView = view.findViewById(R.id.tvHint);
            listView.setXListViewListener(this);
            // Both pull gestures are turned off here, so the list starts with no refresh or
            // load-more gesture.
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(false);
            if(exerciseDetail != null){
                listView.setAdapter(new ExerciseAdapter());
            }
            // When both details are already set, the train adapter replaces the exercise adapter
            // set just above.
            if(trainDetail != null){
                listView.setAdapter(new TrainAdapter());
            }
            updateHint();
        }
        return view;
    }

    /**
     * One row wrapping the grid; the count stays 1 even when there are no students, and the grid
     * inside then has zero cells.
     */
    public class ExerciseAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder1 holder1;
            if(convertView == null){
                holder1 = new Holder1();
                convertView = inflater.inflate(R.layout.layout_mcd_course_dir_detail_no_submit,parent,false);
                holder1.gridView = convertView.findViewById(R.id.gv_mcd_course_dir_detail_no_submit);
                convertView.setTag(holder1);
            }else{
                holder1 = (Holder1) convertView.getTag();
            }

            // A new grid adapter per call, so the grid always reflects the current exerciseDetail
            // rather than a cached copy.
            ChildHolder1GvAdapter adapter = new ChildHolder1GvAdapter();
            holder1.gridView.setAdapter(adapter);
            return convertView;
        }
    }

    /**
     * The count is 0 when the detail or its unsubmitted list is null; a list of 5 students gives 5
     * cells.
     */
    public class ChildHolder1GvAdapter extends BaseAdapter{
        /**
         * Read right after inflation, before any measure pass has run on the cell.
         */
        public int itemHeight;

        @Override
        public int getCount() {
            return exerciseDetail != null && exerciseDetail.getUnSubStudentList() != null ? exerciseDetail.getUnSubStudentList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return exerciseDetail != null && exerciseDetail.getUnSubStudentList() != null && position >=0
                    && position < exerciseDetail.getUnSubStudentList().size()
                    ? exerciseDetail.getUnSubStudentList().get(position)
                    : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call without reusing convertView, with no parent
            // passed.
            convertView = inflater.inflate(R.layout.layout_mcd_course_dir_detail_un_submit,null);
            itemHeight = convertView.getMeasuredHeight();
            // Assumes exerciseDetail and its list are non-null; the grid only asks for positions
            // below getCount, which is 0 in those cases.
            CourseStudentBean student = exerciseDetail.getUnSubStudentList().get(position);

            CircleImageView headerIv = convertView.findViewById(R.id.iv_header);
            TextView nameTv = convertView.findViewById(R.id.tv_name);

            // The avatar is drawn from name, image and gender together.
            DisplayImgUtils.displayImageLoader(headerIv,student.getName(),student.getHeadimg(),student.getGender());
            nameTv.setText(student.getName());

            return convertView;
        }
    }

    public class Holder1{
        public CustomGridView gridView;
    }


    /**
     * Same one-row, one-grid structure as ExerciseAdapter, but the grid lists groups from
     * trainDetail.
     */
    public class TrainAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder2 holder2;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.layout_mcd_course_dir_detail_no_submit,parent,false);
                holder2 = new Holder2();
                holder2.gridView = convertView.findViewById(R.id.gv_mcd_course_dir_detail_no_submit);
                convertView.setTag(holder2);
            }else{
                holder2 = (Holder2) convertView.getTag();
            }

            ChildHolder2GvAdapter adapter = new ChildHolder2GvAdapter();
            holder2.gridView.setAdapter(adapter);
            return convertView;
        }
    }

    /**
     * The count is the number of unsubmitted groups, or 0 when trainDetail or its list is null.
     */
    public class ChildHolder2GvAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return trainDetail != null && trainDetail.getUnSubmitGroups() != null
                    ? trainDetail.getUnSubmitGroups().size()
                    : 0;
        }

        @Override
        public Object getItem(int position) {
            return trainDetail != null && trainDetail.getUnSubmitGroups() != null
                    && position >= 0 && position < trainDetail.getUnSubmitGroups().size()
                    ? trainDetail.getUnSubmitGroups().get(position)
                    : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.layout_mcd_course_dir_detail_train_un_submit,null);
            MCDCourseDirListTrainDetail.GroupInfo info = trainDetail.getUnSubmitGroups().get(position);

            CircleImageView headIv = convertView.findViewById(R.id.iv_header);
            // Every group cell uses the same fixed drawable; only the name varies.
            headIv.setImageResource(R.drawable.course_group_submit_un);
            TextView nameTv = convertView.findViewById(R.id.tv_name);
            nameTv.setText(info.getGroupName());

            return convertView;
        }
    }

    public class Holder2{
        public CustomGridView gridView;
    }

    /**
     * Exercise data is checked first: zero joined shows the no-attendance text, an empty
     * unsubmitted list shows the common no-content text, and both return before the train checks.
     */
    private void updateHint(){
        if(hintView == null) return;
        if(exerciseDetail != null){
            if(exerciseDetail.getJoinCount() == 0){
                hintView.setText(R.string.task_no_attendance);
                hintView.setVisibility(View.VISIBLE);
                return;
            }
            exerciseDetail.getSubStudentList();
            List<CourseStudentBean> unList = exerciseDetail.getUnSubStudentList();
            if(unList == null || unList.size() == 0){
                hintView.setText(R.string.no_content_common);
                hintView.setVisibility(View.VISIBLE);
                return;
            }
        }

        // with exercise students pending, the train groups are still checked
        if(trainDetail != null){
            ArrayList<MCDCourseDirListTrainDetail.GroupInfo> subList = trainDetail.getSubmitGroups();
            ArrayList<MCDCourseDirListTrainDetail.GroupInfo> unList = trainDetail.getUnSubmitGroups();
            // Train cases in order: zero joined gives no attendance; both lists empty gives no
            // attendance and no group; nothing pending with some submitted gives all committed;
            // any pending group hides the hint. Example: join 10, submitted 3, unsubmitted 0 gives
            // task_all_commit.
            if(trainDetail.getJoinCount() == 0){
                hintView.setText(R.string.task_no_attendance);
                hintView.setVisibility(View.VISIBLE);
            }else{
                if((subList == null || subList.size() == 0)
                        && (unList == null || unList.size() ==0)){
                    hintView.setText(R.string.task_no_attendance_and_group);
                    hintView.setVisibility(View.VISIBLE);
                }else {
                    if(unList == null  || unList.size() == 0){
                        if(subList != null && subList.size() > 0){
                            hintView.setText(R.string.task_all_commit);
                            hintView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        hintView.setText("");
                        hintView.setVisibility(View.GONE);
                    }
                }
            }
            // Returns so the hide below does not override the train result.
            return;
        }
        // Reached when there is no train detail and either no exercise detail or the exercise
        // still has pending students, so the hint is hidden.
        hintView.setText("");
        hintView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        FragmentActivity ac = getActivity();
        if(ac instanceof MCDCourseDirListDetailActivity){
            MCDCourseDirListDetailActivity detailActivity = (MCDCourseDirListDetailActivity) ac;
            detailActivity.onRefresh();
            return;
        }
    }

    @Override
    public void onLoadMore() {

    }
}
