/*
 * Lets a teacher page through the students of a training task, with one ViewPager page per
 * student. A horizontal row of avatars sits above the pager, and a slide-up full list lets the
 * teacher jump to any student. readIntent fills the task, group and student fields from the
 * launching intent. initView then builds the pager, avatar row and list from collectStudents, so
 * all three share positions. studPos is the shared current index: page swipes, avatar taps and
 * list taps all write it and keep the other views in step. Pager actions open score help, the
 * report screen or the comment editor, and EventBus events from those screens update the matching
 * student in place.
 */
package jalteNex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import jalteNex.adapter.RcAdapter;
import jalteNex.adapter.TrainStudentCommentVPAdapter;
import jalteNex.event.ChangeStudentCommentEvent;
import jalteNex.event.EditTrainCommentEvent;
import jalteNex.event.TeacherCommentReportEvent;
import jalteNex.presenter.model.StudInfo;
import jalteNex.presenter.model.TrainGroup;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.DisplayUtils;
import utils.ToastUtils;

public class TrainCommentStudentActivity extends BaseActivity {

    @BindView(R.id.vpStudent)
    public ViewPager vpStudent;

    @BindView(R.id.rvStudentsHeader)
    public RecyclerView rvStudentsHeader;

    @BindView(R.id.rvStudentsList)
    public RecyclerView rvStudentsList;

    @BindView(R.id.ivChange)
    public ImageView ivChange;

    @BindView(R.id.rlStudentIndicator)
    public RelativeLayout rlStudentIndicator;

    @BindView(R.id.vOutSide)
    public View vOutSide;

    @BindView(R.id.vStudentsList)
    public View vStudentsList;

    @BindView(R.id.vCloseStudentList)
    public View vCloseStudentList;

    /**
     * Each adapter gets its own call to collectStudents. Because the order is the same every time,
     * position i is the same student in the pager, the avatar row and the list.
     */
    public TrainStudentCommentVPAdapter vpAdapter;
    public RcAdapter<StudInfo> headerAdapter;
    public RcAdapter<StudInfo> listAdapter;

    /**
     * Intent extra keys. STUD_POS, TASK_ID, HAVE_REPORT, COMMENTS and PROCESS_RATE are reused when
     * launching the report and comment screens.
     */
    public static final String STUDENTS = "students";
    public static final String COMMENTS = "comments";
    public static final String GROUPS = "groups";
    public static final String GROUP = "group";
    public static final String CLASS_ROOM = "classRoom";
    public static final String WORK_PLACE = "workPlace";
    public static final String HAVE_REPORT = "haveReport";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String TASK_ID = "taskID";
    public static final String GROUP_POS = "groupPos";
    public static final String STUD_POS = "studPos";
    public static final String TASK_STATUS = "taskStatus";  //任务状态
    public static final String PROCESS_RATE = "processRate"; //过程性占比
    public static final String REPORT_RATE = "reportRate"; //报告占比

    public boolean haveReport; //是否有实习报告
    public int processRate; //过程占比
    public int reportRate; //报告占比
    /**
     * Copied from group in readIntent only when a GROUP extra is present, and null otherwise.
     */
    public String taskGroupId;
    public String taskGroupName;
    /**
     * True only when the GROUP extra held a TrainGroup. It selects the group branch of
     * collectStudents.
     */
    public boolean hasGroup;
    /**
     * Defaults to -1 when the GROUP_POS extra is absent.
     */
    public int groupPos;
    public TrainGroup group;

    public int taskStatus;
    public String taskId;  //TaskID
    public ArrayList<StudInfo> students;
    /**
     * Index of the student on screen, shared by the pager, the avatar row and the list. It starts
     * from STUD_POS, or from the pager's first page when that extra is absent or out of range.
     */
    public int studPos;
    public ArrayList<String> comments;
    public ArrayList<TrainGroup> groups;
    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_personal_comment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the two @Subscribe methods below receive report and comment events
        // while the activity is registered.
        EventBus.getDefault().register(this);
        // readIntent must come first, because every list built in initView comes from the fields
        // it fills.
        readIntent();
        initView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            haveReport = intent.getBooleanExtra(HAVE_REPORT, false);
            taskStatus = intent.getIntExtra(TASK_STATUS, 0);
            taskId = intent.getStringExtra(TASK_ID);

            // The instanceof checks leave a field null when an extra is missing or holds another
            // type, instead of failing on the cast.
            Serializable groups = intent.getSerializableExtra(GROUP);
            Serializable students = intent.getSerializableExtra(STUDENTS);
            Serializable comments = intent.getSerializableExtra(COMMENTS);
            Serializable groupList = intent.getSerializableExtra(GROUPS);
            if (groups instanceof TrainGroup) {
                this.group = (TrainGroup) groups;
            }
            // These casts are unchecked: only the outer ArrayList type is tested, not the element
            // type.
            if (students instanceof ArrayList) {
                this.students = (ArrayList<StudInfo>) students;
            }

            if (comments instanceof ArrayList) {
                this.comments = (ArrayList<String>) comments;
            }

            if (groupList instanceof ArrayList) {
                this.groups = (ArrayList<TrainGroup>) groupList;
            }

            // Group mode depends only on the single GROUP extra, not on the GROUPS list.
            hasGroup = group != null;
            if (hasGroup) {
                taskGroupId = group.getTaskGroupId();
                taskGroupName = group.getTaskGroupName();
            }

            groupPos = intent.getIntExtra(GROUP_POS, -1);
            studPos = intent.getIntExtra(STUD_POS, -1);

            processRate = intent.getIntExtra(PROCESS_RATE, 0);
            reportRate = intent.getIntExtra(REPORT_RATE, 0);
            // A missing STUDENTS extra closes the screen even in group mode. finish does not end
            // onCreate, so initView still runs afterwards.
            if (this.students == null) {
                finish();
            }
        }
    }

    private void initView() {
        String title = AcUtils.getResString(context, R.string.train_task_student);
        ToolbarHelper.initWithNormalBack(context, title);

        setupViewPager();
        setupHeaderList();
        setupMemberList();

        /* switch students */
        setupSwitchListeners();

        /* scroll to current student */
        scrollToCurrentStudent();
    }

    private void scrollToCurrentStudent() {
        // Bounds-checking against the pager count stops the default -1 or an out-of-range index
        // from being applied. For example, studPos 5 with 3 students leaves the pager on page 0.
        if (studPos >= 0 && studPos < vpAdapter.getCount()) {
            vpStudent.setCurrentItem(studPos);
        } else if (vpAdapter.getCount() > 0) {
            studPos = vpStudent.getCurrentItem();
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In group mode with a usable GROUPS list, this joins every group's students in group order
     * into a new list, skipping groups whose lists fail checkList. For example, groups of 2 and 3
     * students give 5 entries, and the second group starts at index 2. Otherwise, group mode
     * returns the single group's own list, and without a group the STUDENTS extra list is returned
     * as is.
     */
    private ArrayList<StudInfo> collectStudents() {
        if (hasGroup) {
            if (!CheckIsNull.checkList(groups)) {
                ArrayList<StudInfo> allGroupStuds = new ArrayList<>();
                for (int i = 0; i < groups.size(); i++) {
                    TrainGroup trainGroup = groups.get(i);
                    ArrayList<StudInfo> stuInfos = trainGroup.getStuInfoes();
                    if (!CheckIsNull.checkList(stuInfos)) {
                        allGroupStuds.addAll(stuInfos);
                    }
                }
                return allGroupStuds;
            } else {
                return group.getStuInfoes();
            }
        }
        return students;
    }

    private void setupViewPager() {
        vpAdapter = new TrainStudentCommentVPAdapter(context, collectStudents());
        vpAdapter.setRate(processRate, reportRate);
        vpAdapter.setTaskStatus(taskStatus);
        // Each callback receives the page's position and student. Only openComment passes the
        // position on.
        vpAdapter.setCommentActionListener(new TrainStudentCommentVPAdapter.CommentActionListener() {
            @Override
            public void toScoreDesc(int studPos, StudInfo studInfo) {
                showScoreDescDialog(studInfo);
            }

            @Override
            public void toReport(int studPos, StudInfo studInfo) {
                openReport(studInfo);
            }

            @Override
            public void toComment(int studPos, StudInfo studInfo) {
                openComment(studPos, studInfo);
            }
        });
        vpStudent.setAdapter(vpAdapter);
        // A swipe writes studPos first, then redraws the avatar row so only the new page's avatar
        // shows as selected, and scrolls that avatar into view.
        vpStudent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                studPos = position;
                headerAdapter.notifyDataSetChanged();
                rvStudentsHeader.scrollToPosition(position);
            }
        });
    }

    /**
     * Builds the horizontal avatar row, spaced by transparent 14dp dividers, whose highlight
     * tracks studPos.
     */
    private void setupHeaderList() {
        rvStudentsHeader.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        ArrayList<StudInfo> studInfos = collectStudents();

        headerAdapter = new RcAdapter<StudInfo>(context,
                R.layout.layout_train_student_comment_indicator, studInfos) {
            @Override
            public void bindView(RcAdapter<StudInfo>.Holder holder, StudInfo bean, int position) {
                View vHeader = holder.getView(R.id.vHeader);
                // Selection is read from studPos, not stored per item. Every studPos change must
                // therefore be followed by notifyDataSetChanged for the highlight to move.
                vHeader.setSelected(studPos == position);
                ImageView ivHeader = (ImageView) holder.getView(R.id.ivHeader);
                DisplayImgUtils.displayImageLoader(ivHeader, bean.getStuName(),
                        bean.getStuImg(), bean.getGender());
            }
        };
        rvStudentsHeader.addItemDecoration(new VerticalDividerItemDecoration
                .Builder(context).colorResId(R.color.transparent)
                .sizeResId(R.dimen.dip_14).build());
        rvStudentsHeader.setAdapter(headerAdapter);

        // Tapping the avatar already selected does nothing. Otherwise studPos is set before
        // setCurrentItem, so onPageSelected finds it already updated.
        headerAdapter.setOnItemClickListener((bean, listPosition) -> {
            if (studPos != listPosition) {
                studPos = listPosition;
                headerAdapter.notifyDataSetChanged();
                vpStudent.setCurrentItem(listPosition);
            }
        });


        // Uses the studPos read from the intent, because the pager has not been moved yet at this
        // point.
        rvStudentsHeader.scrollToPosition(studPos);
    }

    /**
     * Sizes the slide-up student panel and fills it with one row per student, in collectStudents
     * order.
     */
    private void setupMemberList() {

        // The panel is fixed at two thirds of the screen height, the same distance the show and
        // hide animations slide it.
        ViewGroup.LayoutParams lp = vStudentsList.getLayoutParams();
        int newHeight = getListHeight();
        // Existing layout params are edited in place. Only a view without params gets new ones,
        // full width.
        if (lp != null) {
            lp.height = newHeight;
        } else {
            vStudentsList.setLayoutParams
                    (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight));
        }

        listAdapter = new RcAdapter<StudInfo>(context,
                R.layout.layout_train_member, collectStudents()) {
            @Override
            public void bindView(RcAdapter<StudInfo>.Holder holder, StudInfo bean, int position) {
                fillMemberItem(holder, bean);
            }
        };
        rvStudentsList.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        rvStudentsList.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(context).sizeResId(R.dimen.dip_0_5)
                .colorResId(R.color.divider_color).build());

        // A list tap starts hiding the panel, then moves the pager. When the page actually
        // changes, onPageSelected refreshes the avatar row.
        listAdapter.setOnItemClickListener((bean, listPosition) -> {
            toggleStudentList(false);

            studPos = listPosition;
            vpStudent.setCurrentItem(listPosition);
        });
        rvStudentsList.setAdapter(listAdapter);
    }


    private int getListHeight() {
        // The multiply comes before the divide because this is integer arithmetic: 1920 * 2 / 3 =
        // 1280, while dividing first would give 2 / 3 = 0.
        return DisplayUtils.getScreenH(context) * 2 / 3;
    }

    /**
     * Fills one list row: the name, a process-comment line marked done or not from isTeachComment,
     * and a report line marked submitted or not from isReportSubmitted.
     */
    private void fillMemberItem(RcAdapter.Holder holder, StudInfo bean){
        ImageView ivHeader = (ImageView) holder.getView(R.id.ivHeader);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvProcessComment = (TextView) holder.getView(R.id.tvProcessComment);
        TextView tvReportComment = (TextView) holder.getView(R.id.tvReportComment);

        String stuName = bean.getStuName();
        String stuImg = bean.getStuImg();
        int gender = bean.getGender();
        boolean haveCommit = isReportSubmitted(bean.getPtReportState());
        boolean haveComment = bean.isTeachComment();

        tvName.setText(CheckIsNull.checkString(stuName));
        String process = AcUtils.getResString(context, R.string.train_task_process_comment);
        String report = AcUtils.getResString(context, R.string.train_task_report_score_rate);
        String commentDo = AcUtils.getResString(context, R.string.train_task_comment_do);
        String commentUndo = AcUtils.getResString(context, R.string.train_task_comment_undo);
        String commit = AcUtils.getResString(context, R.string.task_submit);
        String unCommit = AcUtils.getResString(context, R.string.task_no_submit);
        // Each status line is "label: state", joining a label string with the done or undone
        // string.
        tvProcessComment.setText(String.format("%s: %s", process,
                haveComment ? commentDo : commentUndo));
        tvReportComment.setText(String.format("%s: %s", report,
                haveCommit ? commit : unCommit));

        DisplayImgUtils.displayImageLoader(ivHeader, stuName, stuImg, gender);
    }

    private void setupSwitchListeners() {
        // All three controls decide from the backdrop's visibility. A hidden backdrop means the
        // list is closed, so the tap opens it, and a visible backdrop means the tap closes it.
        ivChange.setOnClickListener(v -> toggleStudentList(vOutSide.getVisibility()
                != View.VISIBLE));
        vCloseStudentList.setOnClickListener(v -> toggleStudentList(vOutSide.getVisibility()
                != View.VISIBLE));
        vOutSide.setOnClickListener(v -> toggleStudentList(vOutSide.getVisibility()
                != View.VISIBLE));
    }

    /**
     * Built on first use and then reused, so the slide distance stays the list height measured at
     * that time.
     */
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;

    /**
     * Both directions first hide the avatar indicator and make the backdrop and list visible so
     * the motion can be seen. When hiding, those views are reset only in the hide animation's end
     * listener. A running opposite animation is cancelled first, and a request for an animation
     * that is already running is ignored.
     */
    private void toggleStudentList(boolean show) {
        rlStudentIndicator.setVisibility(View.GONE);
        vOutSide.setVisibility(View.VISIBLE);
        vStudentsList.setVisibility(View.VISIBLE);
        if (show) {
            if (showAnimator == null) {
                int offset = getListHeight();
                showAnimator = new AnimatorSet();
                // Showing slides the list up from its full height to 0 over 300 ms while the
                // backdrop fades in. Hiding reverses both in 150 ms.
                ObjectAnimator translationY = ObjectAnimator
                        .ofFloat(vStudentsList, "translationY", offset, 0);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(vOutSide, "alpha", 0, 1);
                showAnimator.playTogether(translationY, alpha);
                showAnimator.setDuration(300);
            }

            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
                rlStudentIndicator.setVisibility(View.GONE);
                vOutSide.setVisibility(View.VISIBLE);
                vStudentsList.setVisibility(View.VISIBLE);
            }

            if (!showAnimator.isRunning()) {
                showAnimator.start();
            }
        } else {
            if (hideAnimator == null) {
                int offset = getListHeight();
                hideAnimator = new AnimatorSet();
                ObjectAnimator translationY = ObjectAnimator
                        .ofFloat(vStudentsList, "translationY", 0, offset);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(vOutSide, "alpha", 1, 0);
                hideAnimator.playTogether(translationY, alpha);
                hideAnimator.setDuration(150);
                // Views are hidden only after the slide-out ends, so the list stays drawn while it
                // moves off screen.
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        rlStudentIndicator.setVisibility(View.VISIBLE);
                        vOutSide.setVisibility(View.GONE);
                        vStudentsList.setVisibility(View.GONE);
                    }
                });
            }

            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }

            if (!hideAnimator.isRunning()) {
                hideAnimator.start();
            }
        }
    }

    private void showScoreDescDialog(StudInfo studInfo) {
        AlertDialog dialog = DialogHelper.showTrainScoreDescDialog(context);
            dialog.show();
    }
    /**
     * Report states 2, 3, 4 and 5 count as submitted. Any other value, including 0, does not.
     */
    private boolean isReportSubmitted(int reportState) {
        return reportState == 2 || reportState == 3 || reportState == 4
                || reportState == 5;
    }

    /**
     * Only a submitted report opens TrainDoReportActivity, in preview mode. Otherwise a toast
     * tells the teacher the student has not submitted.
     */
    private void openReport(StudInfo studInfo) {
        if (isReportSubmitted(studInfo.getPtReportState())) {
            Intent toDoReport = new Intent(context, TrainDoReportActivity.class);
            String studId = studInfo.getStuId();
            String reportDetailUrl = studInfo.getPtReportDetailUrl();
            // HAVE_REPORT carries whether the detail path passed checkStringBoolean, because the
            // joined URL below is built either way.
            boolean checkReportUrl = !CheckIsNull.checkStringBoolean(reportDetailUrl);
            String reportUrl = String.format("%s%s",
                    "https://api.report-host.example", reportDetailUrl);
            toDoReport.putExtra(HAVE_REPORT, checkReportUrl);
            toDoReport.putExtra("url", reportUrl);
            toDoReport.putExtra(TASK_ID, taskId);
            toDoReport.putExtra("studID", studId);
            toDoReport.putExtra("isPreview", true);
            // This is the activity's current studPos, not the position the pager callback passed
            // in.
            toDoReport.putExtra(STUD_POS, studPos);
            toDoReport.putExtra("toCommentStudent", studInfo);
            startActivity(toDoReport);
        } else {
            ToastUtils.showRes(R.string.train_student_have_not_commit_report);
        }
    }

    /**
     * Hands the comment editor the student, its pager position, the task id, the shared comment
     * list and the process rate. afterComment later reads a position back from
     * EditTrainCommentEvent to find the student to update.
     */
    private void openComment(int studPos, StudInfo studInfo) {
        Intent toDoComment = new Intent(context, TrainDoCommentActivity.class);
        toDoComment.putExtra(STUD_POS, studPos);
        toDoComment.putExtra("taskId", taskId);
        toDoComment.putExtra("studInfo", studInfo);
        toDoComment.putExtra(COMMENTS, comments);
        toDoComment.putExtra(PROCESS_RATE, processRate);
        startActivity(toDoComment);
    }

    /**
     * Runs on the main thread after a report is scored. The student at the event's position in the
     * pager data, and again in the list data, is merged with the event's student through
     * TeacherCommentReportEvent.updateStudInfo, using processRate. Each adapter redraws only when
     * that merge reports a change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterReportComment(TeacherCommentReportEvent event) {
        int studPos = event.getStudPos();
        StudInfo newStudInfo = event.getStudInfo();

        // Both adapters are checked because in group mode with a GROUPS list they hold separate
        // lists.
        List<StudInfo> vpData = vpAdapter.getData();
        boolean valid = isValidPosition(studPos, vpData);
        if (valid) {
            StudInfo studInfo = vpData.get(studPos);
            boolean update = TeacherCommentReportEvent.updateStudInfo(
                    studInfo, newStudInfo, processRate);
            if (update) {
                vpAdapter.notifyDataSetChanged();
            }
        }

        List<StudInfo> listData = listAdapter.getData();
        if (isValidPosition(studPos, listData)) {
            StudInfo studInfo = listData.get(studPos);
            boolean update = TeacherCommentReportEvent.updateStudInfo(
                    studInfo, newStudInfo, processRate);
            if (update) {
                listAdapter.notifyDataSetChanged();
            }
        }

        // Posted whether or not anything changed here, so other subscribers always receive the new
        // student.
        EventBus.getDefault().post(new ChangeStudentCommentEvent (newStudInfo));
    }

    /**
     * Same flow as afterReportComment, but for an edited comment. The merge uses
     * ChangeStudentCommentEvent.updateStudInfo, which takes no rate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterComment(EditTrainCommentEvent event) {
        int studPos = event.getStudPos();
        StudInfo newStudInfo = event.getStudInfo();

        List<StudInfo> vpData = vpAdapter.getData();
        boolean valid = isValidPosition(studPos, vpData);
        if (valid) {
            StudInfo studInfo = vpData.get(studPos);
            boolean update = ChangeStudentCommentEvent.updateStudInfo(
                    studInfo, newStudInfo);
            if (update) {
                vpAdapter.notifyDataSetChanged();
            }
        }

        List<StudInfo> listData = listAdapter.getData();
        if (isValidPosition(studPos, listData)) {
            StudInfo studInfo = listData.get(studPos);
            boolean update = ChangeStudentCommentEvent.updateStudInfo(
                    studInfo, newStudInfo);
            if (update) {
                listAdapter.notifyDataSetChanged();
            }
        }

        EventBus.getDefault().post(new ChangeStudentCommentEvent(newStudInfo));
    }

    /**
     * Returns false for a list that fails checkList and for any position outside 0 to size-1. For
     * example, position 3 in a 3-item list is rejected.
     */
    private boolean isValidPosition(int studPosition, List<StudInfo> studInfos) {
        return !CheckIsNull.checkList(studInfos)
                && studPosition >= 0 && studPosition < studInfos.size();
    }

    /**
     * Back first closes an open student list, judged by the backdrop's visibility, and leaves the
     * screen only when the list is already closed.
     */
    @Override
    public void onBackPressed() {
        if (vOutSide.getVisibility() == View.VISIBLE) {
            toggleStudentList(false);
        } else {
            super.onBackPressed();
        }
    }
}
