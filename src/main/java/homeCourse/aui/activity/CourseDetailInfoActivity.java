/*
 * Shows and manages one course group's details: name, cover, join switch, group count, student
 * grid, and the close, reopen, delete or quit actions. Course data comes from the "courseInfo"
 * intent extra and from sticky EventBus events. Group and student lists come from MainPresenter,
 * and every group-list callback chains into the student-list request. Course actions go through
 * CourseDetailPresenter and report back through the view callbacks below, which cancel the loading
 * dialog and update courseInfo. Child screens are opened with request code 2056 and answer with
 * different result codes; this screen answers its own caller with result code 2057.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cacheData.CacheHelper;

import classGroup.event.ChangeCourseStudentEvent;
import classGroup.resource.event.ClassGroupCourseInfoChangeEvent;
import classGroup.resource.event.ClassGroupDeleteEvent;
import classGroup.resource.event.CourseFragmentCourseInfoChangeEvent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.utils.GetUserInfo;
import com.kyleduo.switchbutton.SwitchButton;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.scrollView.ObservableScrollView;

import homeCourse.aui.adapter.StudentsNavigationGridAdapter;
import homeCourse.event.CourseUpdateCoverEvent;
import homeCourse.event.CourseUpdateGroupsEvent;
import homeCourse.event.CourseUpdateInfoEvent;
import homeCourse.event.CourseUpdateStudentsEvent;
import homeCourse.model.StudentBean;
import homeCourse.model.StudentGroupBean;
import homeCourse.view.StudentGroupView;
import homeCourse.view.StudentsView;

import java.util.ArrayList;
import java.util.List;

import main.presenter.MainPresenter;
import main.view.MainMyCourseInfoView;

import mentor.event.TeacherDeleteCourseEvent;

import newCourse.presenter.CourseDetailPresenter;
import newCourse.view.CourseInfoActionView;

import quavaNor.aui.activity.StudentDetailActivity;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import personal.activity.ChangeOneItemValueActivity;

import valdeNix.X5WebCourseDataActivity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.DisplayUtils;
import utils.ToastUtils;

/**
 * Serves as the view for four presenter contracts at once, so a single instance receives
 * course-action, course-info, student-list and group-list callbacks. The layout shown depends on
 * GetUserInfo.getRole(): 1 gets the teacher controls and 0 gets the quit row.
 */
public class CourseDetailInfoActivity extends BaseActivity implements CourseInfoActionView, MainMyCourseInfoView, StudentsView, StudentGroupView {


    @BindView(R.id.rootLayout)
    public View rootLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ivToolbarLeft)
    public ImageView ivToolbarLeft;
    @BindView(R.id.tvToolbarTitle)
    public TextView tvToolbarTitle;
    @BindView(R.id.sv)
    public ObservableScrollView sv;
    @BindView(R.id.rlFakeBg)
    public View rlFakeBg;
    @BindView(R.id.vDivider)
    public View vDivider;
    @BindView(R.id.ivGroupCover)
    public ImageView ivGroupCover;
    @BindView(R.id.ivGroupCoverBlur)
    public ImageView ivGroupCoverBlur;

    @BindView(R.id.edtCourseGroupName)
    public DownListenerEditText edtCourseGroupName;
    @BindView(R.id.ivEdtCourseGroupNameArrow)
    public ImageView ivEdtCourseGroupNameArrow;

    @BindView(R.id.vCourseGroup)
    public View vCourseGroup;
    @BindView(R.id.tvCourseGroupCount)
    public TextView tvCourseGroupCount;
    @BindView(R.id.ivCourseCode)
    public ImageView ivCourseCode;

    @BindView(R.id.vTeacherViewLayout)
    public View vTeacherViewLayout;
    @BindView(R.id.switchProhibit)
    public SwitchButton switchProhibit;
    @BindView(R.id.tvAttendanceCount)
    public TextView tvAttendanceCount;
    @BindView(R.id.gridViewStudent)
    public GridView gridViewStudent;
    @BindView(R.id.vSeeMore)
    public View vSeeMore;
    @BindView(R.id.vNoStudents)
    public View vNoStudents;
    @BindView(R.id.tvCloseClassGroup)
    public TextView tvCloseClassGroup;
    @BindView(R.id.tvDeleteClassGroup)
    public TextView tvDeleteClassGroup;

    @BindView(R.id.vStudentQuitGroup)
    public View vStudentQuitGroup;
    @BindView(R.id.tvStudentQuitGroup)
    public View tvStudentQuitGroup;

    @BindView(R.id.tvGroup)
    public TextView tvGroup;


    @BindView(R.id.vTeacherData)
    public View vTeacherData;
    @BindView(R.id.vTeacherDataDivider)
    public View vTeacherDataDivider;

    /**
     * Course being shown. It is replaced by the intent extra and by sticky CourseUpdateInfoEvent,
     * and is mutated in place by the success callbacks (isJoin, status, name, cover).
     */
    public CourseInfoCache courseInfo;
    public StudentsNavigationGridAdapter studentsAdapter;
    /**
     * Size of the last list passed to showStudentList, including lists that arrived by event, not
     * only the loaded students.
     */
    public int studentCount;

    public CourseDetailPresenter detailPresenter;
    public MainPresenter mainPresenter;
    /**
     * Last full student list from the presenter or from a 2073 result. It is null after an empty
     * result and is used only as the baseline size for change detection.
     */
    public ArrayList<StudentBean> students;
    /**
     * Reported to the caller as "string2" in onBackPressed. It is set when a child screen reports
     * member changes.
     */
    public boolean membersChanged;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_course_detail_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusTextColor(true, context);

        // EventBus delivers any retained sticky CourseUpdate* events during this call. Those
        // handlers can therefore run before courseInfo is read from the intent and before the
        // presenters below exist.
        EventBus.getDefault().register(this);

        // Runs after registration, so a courseInfo set by a sticky event is replaced by the intent
        // extra when that extra is present.
        loadCourseInfo();

        detailPresenter = new CourseDetailPresenter(context);
        mainPresenter = new MainPresenter(context);
        // Role 0 cannot rename the group and does not see the teacher data row.
        if (GetUserInfo.getRole() == 0) {
            ivEdtCourseGroupNameArrow.setVisibility(View.GONE);
            vTeacherData.setVisibility(View.GONE);
            vTeacherDataDivider.setVisibility(View.GONE);
        }

        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.class_group_info));

        // The toolbar starts transparent with a white back icon over the cover. The scroll
        // listener in showStudentList later fades in rlFakeBg and swaps the icon.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        vDivider.setVisibility(View.GONE);
        ivToolbarLeft.setImageResource(R.drawable.tool_bar_back_white);

        tvStudentQuitGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitCourseSheet();
            }
        });

        updateRoleViews();

        initEditState();
    }

    private void loadCourseInfo() {
        // Any value that is missing or not a CourseInfoCache leaves courseInfo as it was, possibly
        // already set by a sticky event.
        Object object = getIntent().getSerializableExtra("courseInfo");
        if (object instanceof CourseInfoCache) {
            courseInfo = (CourseInfoCache) object;
        }

        // finish() does not end onCreate, so the setup after this call still runs when courseInfo
        // is null.
        if (courseInfo == null) {
            finish();
            return;
        }
    }

    private void updateRoleViews() {
        // Roles other than 0 and 1 leave both layouts with their XML visibility.
        if (GetUserInfo.getRole() == 1) {
            vTeacherViewLayout.setVisibility(View.VISIBLE);
            vStudentQuitGroup.setVisibility(View.GONE);
        }
        if (GetUserInfo.getRole() == 0) {
            vTeacherViewLayout.setVisibility(View.GONE);
            vStudentQuitGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loading dialog shown here is cancelled only in the student-list callbacks, which the
     * group callbacks always trigger next.
     */
    private void loadCourseGroups(boolean showLoading) {
        if (showLoading) {
            LoadingDialog.show(context, "", false);
        }

        // The course id comes from CacheHelper, not from courseInfo, so it relies on the cached
        // course matching the one being shown.
        mainPresenter.getCourseStudentGroupList(CacheHelper.getCacheCourseId(), this);
    }

    // EventBus
    @Subscribe(
            sticky = true ,threadMode = ThreadMode.MAIN
    )
    public void onGetCourseInfo(CourseUpdateInfoEvent event){
        courseInfo = event.getCourseInfoCache();
        bindCourseInfo();
    }

    @Subscribe(
            sticky = true ,threadMode = ThreadMode.MAIN
    )
    public void onGetStudentGroupsInfo(CourseUpdateGroupsEvent event){
        updateGroupCount(event.getStudentGroupBeen());
    }

    @Subscribe(
            sticky = true ,threadMode = ThreadMode.MAIN
    )
    public void onGetStudentsInfo(CourseUpdateStudentsEvent event){
        showStudentList(event.getStudents());
    }


    /**
     * Redraws the grid and then rebinds the course fields from the current courseInfo.
     */
    private void applyStudents(List<StudentBean> students) {
        showStudentList(students);
        bindCourseInfo();
    }

    /**
     * Expects a non-null list; the empty-list callback passes a new empty ArrayList rather than
     * null.
     */
    private void showStudentList(List<StudentBean> studentList) {
        studentCount = studentList.size();
        if (courseInfo != null) {
            // Announces the new student count for this course id so other screens can update their
            // own counters.
            EventBus.getDefault().post(new ChangeCourseStudentEvent(courseInfo.getCourseId(), studentCount));
        }
        tvAttendanceCount.setText(String.format("%s%s%s", AcUtils.getResString(context, R.string.attended), studentCount, AcUtils.getResString(context, R.string.student_count)));

        ivToolbarLeft.setOnClickListener((v) -> this.onBackPressed());
        vNoStudents.setVisibility(View.GONE);

        int role = GetUserInfo.getRole();
        // 初始化adapter
        studentsAdapter = new StudentsNavigationGridAdapter(context, null, false);

        // 加临时同学和删除的
        studentsAdapter.setAddClickListener((v) -> {
            Intent toAddStudent = new Intent(context, CourseAddStudentActivity.class);
            toAddStudent.putExtra("mode", 1);
            startActivityForResult(toAddStudent, 2056);
        });

        studentsAdapter.setDeleteClickListenr((v) -> {
            Intent toAddStudent = new Intent(context, CourseAddRemoveGroupStudentActivity.class);
            toAddStudent.putExtra("mode", 0);
            startActivityForResult(toAddStudent, 2056);
        });


        studentsAdapter.setItemClickListener((v) -> {
            // Only role 1 opens student details. The tapped cell's position is read from the tag
            // on its tvNumber view, so the adapter must set that tag to the item index.
            if (role == 1) {
                View tvNumView = v.findViewById(R.id.tvNumber);
                Integer position = (Integer) tvNumView.getTag();
                StudentBean studentDetailBean = studentsAdapter.getItem(position);
                Intent toStudentDetail = new Intent(context, StudentDetailActivity.class);
                toStudentDetail.putExtra("string", String.valueOf(studentDetailBean.getStuId()));
                startActivityForResult(toStudentDetail, 2056);
            }
        });

        // 每行显示学生
        if (DisplayUtils.getScreenH(context) < 720) {
            gridViewStudent.setNumColumns(4);
        } else {
            gridViewStudent.setNumColumns(5);
        }
        gridViewStudent.setAdapter(studentsAdapter); //设置适配器

        // 限制显示个数
        int maxCount = 40;
        // Role 1 caps the grid at 38 students instead of 40.
        if (role == 1) {
            maxCount = 38;
        }


        List<StudentBean> subList = studentList;
        if (studentCount > maxCount) {
            // With 45 students and role 1, the first 38 are shown and vSeeMore opens the full
            // list. subList is a view backed by studentList, not a copy.
            subList = studentList.subList(0, maxCount);

            vSeeMore.setVisibility(View.VISIBLE);
            vSeeMore.setOnClickListener((v) -> {
                Intent toMoreStudent = new Intent(context, CourseStudentActivity.class);
                startActivity(toMoreStudent);
            });
        } else {
            // The listener is cleared as well as hidden, so a shorter list after a longer one
            // leaves no stale click handler.
            vSeeMore.setVisibility(View.GONE);
            vSeeMore.setOnClickListener(null);
        }

        studentsAdapter.refresh(subList);


        // Scroll distance over which the header fades, converted from 150dp to pixels.
        int flagHeight = DisplayUtils.dp2px(context, 150);

        sv.smoothScrollTo(0, 0);

        // 滚动时渐变标题栏背景和返回图标
        sv.setScrollViewListener((scrollView, x, y, oldX, oldY) -> {
            // For a scroll of half of flagHeight, radio is 0.5, giving rlFakeBg alpha 0.5. Between
            // 0.1 and 0.9 the back icon keeps whichever image it last had; past flagHeight radio
            // exceeds 1.
            float radio = (float) y / flagHeight;
            if (radio < 0.1f) {
                ivToolbarLeft.setImageResource(R.drawable.tool_bar_back_white);
            }
            if (radio > 0.9f) {
                ivToolbarLeft.setImageResource(R.drawable.tool_bar_back);
            }
            rlFakeBg.setAlpha(radio);
        });
    }


    /**
     * Requires courseInfo to be non-null, because every field is read directly.
     */
    private void bindCourseInfo() {
        tvGroup.setText(CheckIsNull.checkString(courseInfo.getCourseName()));
        edtCourseGroupName.setText(CheckIsNull.checkString(courseInfo.getCourseName()));

        edtCourseGroupName.setEnabled(false);

        ivCourseCode.setImageResource(R.drawable.btn_scan);

        loadCourseCover(courseInfo.getCourseImg());

        // The switch mirrors isJoin == 1.
        switchProhibit.setChecked(courseInfo.getIsJoin() == 1);
        switchProhibit.setOnClickListener((v) -> {
            // The switch is set to the requested state at once. With isJoin 1, the switch turns
            // off and "0" is sent. isJoin itself changes only in prohibitCourseSuccess, which
            // flips it and sets the switch again.
            if (courseInfo.getIsJoin() == 1) {
                switchProhibit.setChecked(false);
                detailPresenter.prohibitJoinCourse(CacheHelper.getCacheCourseId(),
                        "0", this);
            } else {
                switchProhibit.setChecked(true);
                detailPresenter.prohibitJoinCourse(CacheHelper.getCacheCourseId(),
                        "1", this);
            }

        });

        updateCourseStatusButtons();
    }

    private void updateGroupCount(List<StudentGroupBean> studentGroupsList) {
        int count = studentGroupsList == null ? 0 : studentGroupsList.size();
        showGroupCount(count);
    }

    private void showGroupCount(int groupCount) {
        tvCourseGroupCount.setText(String.format("%s个小组", groupCount));
    }

    private void updateCourseStatusButtons() {
        int status = courseInfo.getCourseStatus();
        // Status 0 offers closing and shows delete as selected with no listener. Status 1 offers
        // reopening and enables delete. Any other status leaves the buttons as they were.
        if (status == 0) {
            tvCloseClassGroup.setSelected(false);
            tvCloseClassGroup.setText(R.string.close_class_group);

            tvCloseClassGroup.setOnClickListener((v) -> {
                this.showCloseGroupDialog();
            });

            tvDeleteClassGroup.setSelected(true);
            tvDeleteClassGroup.setOnClickListener(null);
        } else if (status == 1) {
            tvCloseClassGroup.setSelected(false);
            tvCloseClassGroup.setText(R.string.re_open_class_group);

            tvCloseClassGroup.setOnClickListener((v) -> {
                this.showReopenGroupDialog();
            });
            tvDeleteClassGroup.setSelected(false);
            tvDeleteClassGroup.setOnClickListener((v) -> {
                this.showDeleteGroupDialog();
            });
        }
    }

    /**
     * Each dialog helper below runs its callback only on confirmation. The callback shows a
     * blocking loading dialog that the matching success or failure callback cancels.
     */
    private void showCloseGroupDialog() {
        DialogHelper.showCloseCourseGroupActionSheetDialog(context, () -> {
            LoadingDialog.show(context, "", false);
            detailPresenter.endCourse(String.valueOf(courseInfo.getCourseId()), courseInfo.getCourseName(), this);
        });
    }

    private void showReopenGroupDialog() {
        DialogHelper.showStartCourseGroupActionSheetDialog(context, () -> {
            LoadingDialog.show(context, "", false);
            detailPresenter.reOpenCourse(String.valueOf(courseInfo.getCourseId()), this);
        });
    }

    private void showQuitCourseSheet() {
        DialogHelper.showQuitCourseGroupActionSheetDialog(context, () -> {
            LoadingDialog.show(context, "", false);
            detailPresenter.quitCourse(String.valueOf(courseInfo.getCourseId()), this);
        });
    }

    private void showDeleteGroupDialog() {
        DialogHelper.showDeleteCourseGroupActionSheetDialog(context, () -> {
            LoadingDialog.show(context, "", false);
            detailPresenter.deleteCourse(String.valueOf(courseInfo.getCourseId()), courseInfo.getCourseName(), this);
        });
    }


    /**
     * Only role 1 can open the cover editor. The edited cover returns through the non-sticky
     * CourseUpdateCoverEvent rather than an activity result.
     */
    @OnClick(R.id.ivGroupCover)
    public void groupCoverClick(View v) {
        if (GetUserInfo.getRole() == 1) {
            Intent toClassGroupCoverEdit = new Intent(context, ClassGroupCoverEditActivity.class);
            toClassGroupCoverEdit.putExtra("courseInfo", courseInfo);
            startActivity(toClassGroupCoverEdit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCourseCover(CourseUpdateCoverEvent event) {
        // Copies the new URL into courseInfo before forwarding it, so the course fragment receives
        // this screen's full course object with the new cover.
        String url = event.getCourseInfoCache().getCourseImg();
        courseInfo.setCourseImg(url);
        loadCourseCover(url);

        CourseFragmentCourseInfoChangeEvent event1 = new CourseFragmentCourseInfoChangeEvent();
        event1.setCourseInfo(courseInfo);
        EventBus.getDefault().post(event1);
    }

    /**
     * 老师数据
     *
     * @param v
     */
    @OnClick(R.id.vTeacherData)
    public void teacherDataClick(View v) {
        Intent intent = new Intent(context, X5WebCourseDataActivity.class);
        intent.putExtra("courseId", courseInfo.getCourseId());
        startActivity(intent);
    }

    /**
     * 查看小组信息
     *
     * @param v
     */
    @OnClick(R.id.vCourseGroup)
    public void studentGroupClick(View v) {
        Intent toStudentGroup = new Intent(context, StudentGroupActivity.class);
        startActivityForResult(toStudentGroup, 2056);
    }

    /**
     * 查看邀请码
     *
     * @param v
     */
    @OnClick(R.id.ivCourseCode)
    public void courseGroupCodeClick(View v) {
        // Uses the cached course info, not courseInfo, for the barcode dialog.
        DialogHelper.showTeacherBarcodeDialog(context, CacheHelper.getCacheCourseInfo());
    }

    private void loadCourseCover(String courseImgUrl) {
        // The same URL feeds both the sharp cover and its blurred backdrop.
        DisplayImgUtils.loadCourseCover(context, ivGroupCover, courseImgUrl);
        DisplayImgUtils.loadCourseCoverBlur(context, ivGroupCoverBlur, courseImgUrl);


    }


    /**
     * Marks the caller for refresh and passes the current course name under "string".
     * onBackPressed sets this result again with the members flag added.
     */
    private void setRefreshResult() {
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        if (courseInfo != null) {
            intent.putExtra("string", courseInfo.getCourseName());
        }
        setResult(2057, intent);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Sets the result before super.onBackPressed(), because finishing reads the result already
        // set. The toolbar back icon also routes here.
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        if (courseInfo != null) {
            intent.putExtra("string", courseInfo.getCourseName());
        }
        intent.putExtra("string2", membersChanged);
        setResult(2057, intent);

        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2056) {
            // 修改名字
            if (resultCode == 2047 && data != null) {
                boolean contentChange = data.getBooleanExtra("refresh", false);
                edtCourseGroupName.setText(CheckIsNull.checkString(courseInfo.getCourseName()));

                if (contentChange) {
                    setRefreshResult();
                }
            }

            // 成员变化，重新加载
            if (resultCode == 2003 && data != null) {
                boolean membersChanged = data.getBooleanExtra("refresh", false);
                if (membersChanged) {
                    loadCourseGroups(true);

                    this.membersChanged = true;
                }
            }

            // 成员变化，重新加载
            if (resultCode == 2013 && data != null) {
                boolean membersChanged = data.getBooleanExtra("refresh", false);
                if (membersChanged) {
                    loadCourseGroups(true);

                    this.membersChanged = true;
                }
            }

            // 小组数量变化
            if (resultCode == 2071 && data != null) {
                boolean membersChanged = data.getBooleanExtra("refresh", false);
                // The new group count arrives under "string" and defaults to 0 when absent.
                int groupCount = data.getIntExtra("string", 0);

                if (membersChanged) {
                    showGroupCount(groupCount);
                }
            }

            // 学生列表变化
            if (resultCode == 2073 && data != null) {
                Object obj = data.getSerializableExtra("string");
                if (obj instanceof ArrayList) {
                    // An unchecked cast; its elements are assumed to be StudentBean. A null
                    // previous list counts as size 0, so 0 before and 12 after sets the flag to
                    // true. The flag is OR-ed, so an earlier reported change stays set.
                    ArrayList<StudentBean> list = (ArrayList<StudentBean>) obj;
                    this.membersChanged |= (this.students == null ? 0 : this.students.size()) != list.size();
                    this.students = list;

                    applyStudents(list);
                }
            }

        }

    }

    /*

    Impl

     */

    @Override
    public void prohibitCourseSuccess() {
        // Flips isJoin relative to its value before the request: 1 becomes 0 with the prohibited
        // toast, and anything else becomes 1 with the allowed toast.
        if (courseInfo.getIsJoin() == 1) {
            courseInfo.setIsJoin(0);
            switchProhibit.setChecked(false);
            ToastUtils.showRes(R.string.prohibit_joined);
        } else {
            courseInfo.setIsJoin(1);
            switchProhibit.setChecked(true);
            ToastUtils.showRes(R.string.allow_joined);
        }

        CourseFragmentCourseInfoChangeEvent courseFragmentEvent = new CourseFragmentCourseInfoChangeEvent();
        ClassGroupCourseInfoChangeEvent classGroupCourseInfoChangeEvent = new ClassGroupCourseInfoChangeEvent();

        courseFragmentEvent.setCourseInfo(courseInfo);
        classGroupCourseInfoChangeEvent.setCourseInfo(courseInfo);

        // Both listeners get the same mutated courseInfo instance.
        EventBus.getDefault().post(classGroupCourseInfoChangeEvent);
        EventBus.getDefault().post(courseFragmentEvent);
    }

    @Override
    public void prohibitCourseFailed(String failed) {
        switchProhibit.setChecked(courseInfo.getIsJoin() == 1);
        ToastUtils.showString(failed);
    }

    @Override
    public void deleteCourseSuccess(String courseId) {
        LoadingDialog.cancel();

        // Refreshes the buttons, then announces the deletion with the course id and closes this
        // screen.
        updateCourseStatusButtons();

        EventBus.getDefault().post(new ClassGroupDeleteEvent());
        EventBus.getDefault().post(new TeacherDeleteCourseEvent(courseId));

        finish();
    }

    @Override
    public void deleteCourseFailed(String failed) {
        LoadingDialog.cancel();

        ToastUtils.showString(failed);
    }


    @Override
    public void endCourseSuccess() {
        LoadingDialog.cancel();

        // A closed course is status 1, which switches the buttons to the reopen and delete state.
        courseInfo.setCourseStatus(1);
        updateCourseStatusButtons();
    }

    @Override
    public void endCourseFailed(String failed) {
        LoadingDialog.cancel();

        ToastUtils.showString(failed);
    }


    @Override
    public void reOpenCourseSuccess() {
        LoadingDialog.cancel();

        // A reopened course returns to status 0, the close state with delete disabled.
        courseInfo.setCourseStatus(0);
        updateCourseStatusButtons();
    }

    @Override
    public void reOpenCourseFailed(String failed) {
        LoadingDialog.cancel();

        ToastUtils.showString(failed);
    }


    @Override
    public void quitCourseSuccess() {
        LoadingDialog.cancel();

        // Quitting posts the same ClassGroupDeleteEvent as deleting, then closes this screen.
        EventBus.getDefault().post(new ClassGroupDeleteEvent());

        finish();
    }

    @Override
    public void quitCourseFailed(String failed) {
        LoadingDialog.cancel();

        ToastUtils.showString(failed);
    }

    @Override
    public void onError(String failed) {
        LoadingDialog.cancel();
        ToastUtils.showString(failed);
    }


    @OnClick(R.id.vCourseGroupNameLayout)
    public void editClick(View v) {
        // Only role 1 can rename. The "string" extra 9 selects the editing mode of
        // ChangeOneItemValueActivity, and the current text is passed as the starting value.
        if (GetUserInfo.getRole() == 1) {
            Intent toEditName = new Intent(context, ChangeOneItemValueActivity.class);
            toEditName.putExtra("string", 9);
            toEditName.putExtra("string3", CacheHelper.getCacheCourseId());
            toEditName.putExtra("string5", edtCourseGroupName.getText().toString());

            startActivityForResult(toEditName, 2056);
        }
    }

    private void initEditState() {
        // Moves focus to the root so the disabled name field does not take it when the screen
        // opens.
        rootLayout.requestFocus();
        edtCourseGroupName.setEnabled(false);
    }



    @Override
    public void editCourseSuccess() {
        LoadingDialog.cancel();
        // The saved name is taken from the field's trimmed text, then written back to both
        // courseInfo and the field.
        String courseGroupName = edtCourseGroupName.getText().toString().trim();
        courseInfo.setCourseName(courseGroupName);
        edtCourseGroupName.setText(courseGroupName);

        this.setRefreshResult();
    }

    @Override
    public void editCourseFailed(String failed) {
        LoadingDialog.cancel();
        ToastUtils.showString(failed);
    }


    @Override
    public void createCourseSuccess() {

    }

    @Override
    public void createCourseFailed(String failed) {

    }


    @Override
    public void copyCourseSuccess() {

    }

    @Override
    public void copyCourseFailed(String failed) {

    }


    @Override
    public void getStudentsSuccess(ArrayList<StudentBean> studentInfoList) {
        LoadingDialog.cancel();

        // Stores the list as the baseline for later 2073 size comparisons before drawing it.
        this.students = studentInfoList;
        showStudentList(studentInfoList);
    }

    @Override
    public void getStudentsEmpty() {
        LoadingDialog.cancel();
        // Clearing the baseline makes a later 2073 result compare against size 0.
        students = null;

        showStudentList(new ArrayList<>());
    }

    /*

    小组的回调

     */



    @Override
    public void getGroupListSuccess(ArrayList<StudentGroupBean> studentList) {
        // On success, empty, or failure alike, the group count is shown (0 when there is no list)
        // and the student list is requested next.
        updateGroupCount(studentList);

        mainPresenter.getCourseStudentsList(CacheHelper.getCacheCourseId(), this);
    }

    @Override
    public void getGroupListEmpty() {
        updateGroupCount(null);

        mainPresenter.getCourseStudentsList(CacheHelper.getCacheCourseId(), this);
    }

    @Override
    public void getGroupListFailed(String failed) {
        // A failed group request shows 0 groups without a toast and still goes on to load
        // students.
        updateGroupCount(null);

        mainPresenter.getCourseStudentsList(CacheHelper.getCacheCourseId(), this);
    }


}
