/*
 * Shows the activity records of one activity type for the cached course. Tapping a record opens
 * the screen that fits its type, its status and the user's role. The row's more button opens a
 * bottom menu to publish, stop, edit, copy, preview, share or delete it. onCreate registers for
 * bus events, reads the type extra with the cached role and course, sets up the toolbar, list and
 * pull-to-refresh, and then asks CourseDetailPresenter for the list. The presenter answers through
 * the CourseGroupActivityView and OperatorActivityView callbacks near the end. The adapter's list
 * is the shared state: success callbacks and bus events mostly edit its items in place and call
 * notifyDataSetChanged instead of reloading.
 */
package classGroup;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import cacheData.CacheHelper;

import classGroup.event.ClassRecordSycStatusEvent;
import classGroup.event.CreateEditJalteNexRecordEvent;
import classGroup.event.UpdateActivityStatusRecordEvent;
import classGroup.resource.event.ClassGroupStudentFinishRecordEvent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import dialog.dialog.widget.ActionSheetDialog;

import exam.ex.ExamPrepareActivity;

import syteRix.CopyToGroupActivity;
import syteRix.ExamSettingsActivity;

import homeCourse.aui.activity.CourseGroupActivityListDetailActivity;
import homeCourse.aui.activity.CreateBarCodeSignStudentActivity;
import homeCourse.aui.activity.CreateBarCodeSignTeacherActivity;
import homeCourse.aui.activity.CreateHomeworkActivity;
import homeCourse.aui.activity.SignActivity;
import homeCourse.aui.activity.SignStatisticsActivity;
import homeCourse.aui.activity.StudentSignHistoryActivity;
import homeCourse.aui.adapter.CourseActivityListAdapter;
import homeCourse.model.CourseGroupActivityBean;
import homeCourse.view.CourseGroupActivityView;
import homeCourse.view.OperatorActivityView;

import homework.SHomeworkDetailActivity;
import homework.THomeworkDetailActivity;

import image.SaveToSystemAlbumUtil;

import java.util.List;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import qrCode.QRCodeHelper;

import valdeNix.X5WebS1Activity;
import valdeNix.X5WebS2Activity;
import valdeNix.X5WebS3Activity;

import jalteNex.JalteNexConfigActivity;
import jalteNex.JalteNexStudentDetailActivity;
import jalteNex.JalteNexTeacherDetailActivity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayUtils;
import utils.IntentMsg;
import utils.ToastUtils;

/**
 * Acts as its own item-click listener, more-click listener and presenter callback target, so every
 * presenter request below passes this and its answer comes back to the overridden methods at the
 * end of the class.
 */
public class ActivityRecordsActivity extends BaseActivity implements AdapterView.OnItemClickListener, CourseActivityListAdapter.OnMoreClickListener, OperatorActivityView, CourseGroupActivityView {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.tvRecordCount)
    public TextView tvRecordCount;

    @BindView(R.id.vSignStatistics)
    public View vSignStatistics;

    @BindView(R.id.vEmpty)
    public View vEmpty;

    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Read from the "type" intent extra, which defaults to 0 when absent. The values 1, 2, 4, 6
     * and 7 select the title and count strings in initView, and the value is also sent to the
     * presenter to choose which records load.
     */
    public int listType;
    public CourseInfoCache courseInfo;
    /**
     * Taken from GetUserInfo.getRole(). The code acts only on 1, which opens the teacher screens,
     * and on 0, which opens the student screens; any other value makes the open methods start
     * nothing.
     */
    public int userRole;
    public CourseActivityListAdapter activityAdapter;
    public CourseDetailPresenter presenter;

    /**
     * These four share-dialog views are reassigned each time showShareDialog inflates a new
     * layout, and bindShareView reads them right after, so they always point at the latest dialog.
     */
    public TextView shareNameView;
    public TextView copyToClipboardView;
    public ImageView barcodeImage;
    public TextView saveBarcodeView;

    /**
     * Label put in front of the record count, for example prefix(3). It stays empty when listType
     * matches no case.
     */
    public String countPrefix = "";

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_records;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before the first load so that bus events posted while the list is loading
        // still reach the @Subscribe handlers.
        EventBus.getDefault().register(this);
        // The presenter must exist before loadActivityList runs, or the first request would hit a
        // null field.
        presenter = new CourseDetailPresenter(context);
        // Must run before initView, because initView switches on listType to choose the title and
        // the count prefix.
        loadArguments();
        initView();
        // Passing true shows the blocking LoadingDialog. The pull-to-refresh path passes false
        // because the refresh layout shows its own indicator.
        loadActivityList(true);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            listType = intent.getIntExtra("type", 0);
        }
        userRole = GetUserInfo.getRole();
        // courseInfo may be null. getCourseName and getCourseId return an empty string in that
        // case rather than dereferencing it.
        courseInfo = CacheHelper.getCacheCourseInfo();
    }

    private void initView() {
        String title = "";
        countPrefix = "";
        // An unmatched type leaves both the title and countPrefix empty and keeps the statistics
        // entry in its layout default.
        switch (listType) {
            case 1:
                title = AcUtils.getResString(context, R.string.record_sign);
                countPrefix = AcUtils.getResString(context, R.string.have_record_sign);
                // Only the sign list (type 1) turns on the statistics entry.
                showSignStatistics();
                break;
            case 2:
                title = AcUtils.getResString(context, R.string.record_exercise);
                countPrefix = AcUtils.getResString(context, R.string.have_record_exercise);
                break;
            case 4:
                title = AcUtils.getResString(context, R.string.record_vote);
                countPrefix = AcUtils.getResString(context, R.string.have_record_vote);
                break;
            case 6:
                title = AcUtils.getResString(context, R.string.record_homework);
                countPrefix = AcUtils.getResString(context, R.string.have_record_homework);
                break;
            case 7:
                title = AcUtils.getResString(context, R.string.record_train);
                countPrefix = AcUtils.getResString(context, R.string.have_record_train);
                break;
        }
        ToolbarHelper.initWithNormalBack(context, title);
        activityAdapter = new CourseActivityListAdapter();
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, activityAdapter);
        activityAdapter.setOnItemClickListener(this);
        activityAdapter.setOnMoreClickListener(this);

        // A pull reloads without the blocking dialog. Both result callbacks call finishRefresh, so
        // the indicator stops on success and on failure.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadActivityList(false));
    }

    private void showSignStatistics() {
        vSignStatistics.setVisibility(View.VISIBLE);
        vSignStatistics.setOnClickListener(v -> {
            Intent toSignStatistics = new Intent(context, SignStatisticsActivity.class);
            startActivity(toSignStatistics);
        });
    }

    /**
     * Sends one request per call. The course id is read fresh from CacheHelper on every call, not
     * taken from courseInfo. The answer arrives in getCourseActivitySuccess or
     * getCourseActivityFailed.
     */
    private void loadActivityList(boolean loading) {
        if (loading) {
            LoadingDialog.show(context, "", false);
        }
        presenter.getCourseGroupActivityList(CacheHelper.getCacheCourseId(), listType, -1, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseGroupActivityBean itemActivity = activityAdapter.getItem(position);
        toActivityListItemDetail(itemActivity);
    }

    @Override
    public void operator(CourseGroupActivityBean itemActivity) {
        moreOperatorActivityListItemDetail(itemActivity);
    }

    /**
     * Dispatches on the record's own type rather than on listType. A type other than 1, 2, 4, 6 or
     * 7 does nothing, and so does a null bean.
     */
    public void toActivityListItemDetail(CourseGroupActivityBean activityBean) {
        if (activityBean == null) return;
        int type = activityBean.getType();
        switch (type) {
            case 1:
                openSignRecord(activityBean);
                break;
            case 2:
                openPracticeRecord(activityBean);
                break;
            case 4:
                openVoteRecord(activityBean);
                break;
            case 6:
                openHomeworkRecord(activityBean);
                break;
            case 7:
                openJalteNexRecord(activityBean);
                break;
        }
    }

    /**
     * Entry point for the row's more button. After the null check, everything happens in the menu
     * built by showActivityMenu.
     */
    public void moreOperatorActivityListItemDetail(CourseGroupActivityBean activityBean) {
        if (activityBean == null) return;
        showActivityMenu(activityBean);
    }

    /**
     * 签到
     */
    private void openSignRecord(CourseGroupActivityBean activityBean) {
        // Status 1 (published) opens the barcode sign screens. Status 0 or 2 opens SignActivity
        // for role 1 or the sign history for role 0. The extra keys are positional names such as
        // "string" and "string2", so the target screens depend on both the key and the value kind;
        // for example, totalNumber travels as a String.
        String activityForeignId = activityBean.getActivityForeignId();
        int activityStatus = activityBean.getStatus();
        String createTime = activityBean.getCreateTime();
        String name = activityBean.getName();
        int totalNumber = activityBean.getCubeGroups_TotalNumber();
        if (activityStatus == 1) {
            if (userRole == 1) {
                Intent toCreateBarcodeSign = new Intent(context, CreateBarCodeSignTeacherActivity.class);
                toCreateBarcodeSign.putExtra("string", activityForeignId);
                toCreateBarcodeSign.putExtra("string2", createTime);
                toCreateBarcodeSign.putExtra("string3", String.valueOf(totalNumber));
                toCreateBarcodeSign.putExtra("string4", courseInfo);
                context.startActivity(toCreateBarcodeSign);
            }
            if (userRole == 0) {
                Intent toCreateBarcodeSign = new Intent(context, CreateBarCodeSignStudentActivity.class);
                toCreateBarcodeSign.putExtra("string4", courseInfo);
                toCreateBarcodeSign.putExtra("string", name);
                toCreateBarcodeSign.putExtra("string2", activityForeignId);
                context.startActivity(toCreateBarcodeSign);
            }
        } else if (activityStatus == 0 || activityStatus == 2) {
            if (userRole == 1) {
                Intent toCreateSign = new Intent(context, SignActivity.class);
                toCreateSign.putExtra("mode", 0);
                toCreateSign.putExtra("string2", name);
                toCreateSign.putExtra("string", activityForeignId);
                context.startActivity(toCreateSign);
            }

            if (userRole == 0) {
                Intent toSignHistory = new Intent(context, StudentSignHistoryActivity.class);
                context.startActivity(toSignHistory);
            }
        }
    }

    /**
     * 作业
     */
    private void openHomeworkRecord(CourseGroupActivityBean activityBean) {
        // Role 1 edits a draft (status 0) or views details for any other status. Role 0 always
        // gets the student detail page, with the finish flag attached.
        String activityForeignId = activityBean.getActivityForeignId();
        String activityId = activityBean.getActivityId();
        int activityStatus = activityBean.getStatus();
        boolean finish = activityBean.isFinish();

        if (userRole == 1) {
            if (activityStatus == 0) {
                Intent toCreateHomework = new Intent(context, CreateHomeworkActivity.class);
                toCreateHomework.putExtra("string", activityForeignId);
                toCreateHomework.putExtra("string3", activityBean.getName());
                toCreateHomework.putExtra("string4", activityId);
                toCreateHomework.putExtra("mode", true);
                // Started for a result with request code 1004, the same code editActivity uses for
                // the same screen.
                context.startActivityForResult(toCreateHomework, 1004);
            } else {
                Intent toTeacherHomeworkDetail = new Intent(context, THomeworkDetailActivity.class);
                toTeacherHomeworkDetail.putExtra("homeworkId", activityForeignId);
                toTeacherHomeworkDetail.putExtra("homeworkStatus", activityStatus);
                context.startActivity(toTeacherHomeworkDetail);
            }
        }

        if (userRole == 0) {
            Intent toStudentHomeworkDetail = new Intent(context, SHomeworkDetailActivity.class);
            toStudentHomeworkDetail.putExtra("activityId", activityId);
            toStudentHomeworkDetail.putExtra("string", activityForeignId);
            toStudentHomeworkDetail.putExtra("homeworkStatus", activityStatus);
            toStudentHomeworkDetail.putExtra("isFinish", finish);
            context.startActivity(toStudentHomeworkDetail);
        }
    }

    /**
     * 课后演练
     */
    private void openPracticeRecord(CourseGroupActivityBean activityBean) {
        // Role 0 gets the whole bean for taking the exercise. Every other role goes through
        // openVoteRecord, which handles role 1 and ignores the rest.
        if (userRole == 0) {
            Intent toDoPractice = new Intent(context, ExamPrepareActivity.class);
            toDoPractice.putExtra("groupActivity", activityBean);
            startActivity(toDoPractice);
        } else {
            openVoteRecord(activityBean);
        }
    }

    /**
     * Shared by exercises (type 2) and surveys (type 4) for teachers. Each branch that opens a
     * specific screen returns early, and every other case falls through to the generic detail
     * list.
     */
    private void openVoteRecord(CourseGroupActivityBean activityBean) {
        String activityForeignId = activityBean.getActivityForeignId();
        String activityId = activityBean.getActivityId();
        int activityType = activityBean.getType();
        String previewUrl = activityBean.getPreviewUrl();
        String name = activityBean.getName();

        if (userRole == 1) {
            int activityBeanStatus = activityBean.getStatus();
            if (activityType == 2) {
                // 课后演练 前往大纲答案
                if (activityBeanStatus == 0) {
                    Intent examSetting = new Intent(context, ExamSettingsActivity.class);
                    examSetting.putExtra("activityId", activityId);
                    // activityForeignId must parse as an integer; Integer.valueOf throws
                    // NumberFormatException otherwise, and that includes null.
                    examSetting.putExtra("exerciseId", Integer.valueOf(activityForeignId));
                    examSetting.putExtra("exerciseType", 5); // 大纲答案
                    context.startActivity(examSetting);
                    return;

                } else if (activityBeanStatus == 1 || activityBeanStatus == 2) {
                    // 匿名时进入统计
                    if (!activityBean.isValidate()) {
                        Intent toReport = new Intent(context, X5WebS2Activity.class);
                        toReport.putExtra("string", activityBean.getReportUrl());
                        toReport.putExtra("string2", name);
                        startActivity(toReport);
                        return;
                    }
                }
            }

            // A survey in status 0, 1 or 2 always returns inside this block, so only survey
            // statuses outside that range reach the detail list.
            if (activityType == 4) {

                // 问卷调查 前往问卷调查
                if (activityBeanStatus == 0) {
                    Intent examSetting = new Intent(context, ExamSettingsActivity.class);
                    examSetting.putExtra("activityId", activityId);
                    examSetting.putExtra("exerciseId", Integer.valueOf(activityForeignId));
                    examSetting.putExtra("exerciseType", 6); // 问卷调查
                    context.startActivity(examSetting);
                    return;
                } else if (activityBeanStatus == 1 || activityBeanStatus == 2) {
                    // 问卷调查 前往统计
                    Intent toReport = new Intent(context, X5WebS2Activity.class);
                    toReport.putExtra("string", activityBean.getReportUrl());
                    toReport.putExtra("string2", name);
                    startActivity(toReport);
                    return;
                }
            }

            // 打开活动详情列表
            Intent toActivityList = new Intent(context, CourseGroupActivityListDetailActivity.class);
            toActivityList.putExtra("string", activityForeignId);
            toActivityList.putExtra("string2", activityId);
            toActivityList.putExtra("string3", activityType);
            toActivityList.putExtra("string4", previewUrl);
            toActivityList.putExtra("string5", name);
            context.startActivity(toActivityList);
        }

        if (userRole == 0) {
            // Students open every record type in the same web screen, which gets the whole bean
            // plus its name as the title.
            Intent toCrosswalk = new Intent(context, X5WebS3Activity.class);
            toCrosswalk.putExtra("string", activityBean);
            toCrosswalk.putExtra("string2", activityBean.getName());
            context.startActivity(toCrosswalk);
        }
    }

    /**
     * 培训任务
     */
    private void openJalteNexRecord(CourseGroupActivityBean activityBean) {
        // Role 1 opens the config screen for a draft and the teacher detail for any other status.
        // Role 0 gets the student detail, where the same status is sent under both
        // "activityStatus" and "taskStatus".
        int status = activityBean.getStatus();
        String endDate = activityBean.getEndDate();
        String activityId = activityBean.getActivityId();
        int activityType = activityBean.getType();
        String taskId = activityBean.getActivityForeignId();

        if (userRole == 1) {
            if (status == 0) {
                Intent editJalteNex = new Intent(context, JalteNexConfigActivity.class);
                // getCourseId() gives an empty string when no course is cached, so the target
                // screen can receive "" here.
                editJalteNex.putExtra("courseID", getCourseId());
                editJalteNex.putExtra("taskID", taskId);
                context.startActivity(editJalteNex);
            } else {
                Intent toJalteNexDetail = new Intent(context, JalteNexTeacherDetailActivity.class);
                toJalteNexDetail.putExtra("activityID", activityId);
                toJalteNexDetail.putExtra("activityType", activityType);
                toJalteNexDetail.putExtra("activityStatus", status);
                toJalteNexDetail.putExtra("taskID", taskId);
                toJalteNexDetail.putExtra("courseID", getCourseId());
                toJalteNexDetail.putExtra("endDate", endDate);
                startActivity(toJalteNexDetail);
            }
        }

        if (userRole == 0) {
            Intent toJalteNexDetail = new Intent(context, JalteNexStudentDetailActivity.class);
            toJalteNexDetail.putExtra("activityStatus", status);
            toJalteNexDetail.putExtra("taskID", taskId);
            toJalteNexDetail.putExtra("courseID", getCourseId());
            toJalteNexDetail.putExtra("endDate", endDate);
            toJalteNexDetail.putExtra("taskStatus", status);
            toJalteNexDetail.putExtra("isCommit", activityBean.isFinish());
            startActivity(toJalteNexDetail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateEditJalteNex(CreateEditJalteNexRecordEvent event) {
        // Any create or edit of a training task triggers a full reload with the blocking dialog,
        // instead of patching one row.
        loadActivityList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityStatusChange(UpdateActivityStatusRecordEvent event) {
        // Finds the first row whose activity id matches the event. A status of -1 removes that
        // row; any other value overwrites its status. The event's id must be non-null, since
        // equals is called on it.
        String activityId = event.getActivityId();
        int status = event.getStatus();
        List<CourseGroupActivityBean> data = activityAdapter.getAdapterData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                CourseGroupActivityBean activityBean = data.get(i);
                String id = activityBean.getActivityId();
                if (activityId.equals(id)) {
                    if (status == -1) {
                        // Removing during the index loop is safe here only because the method
                        // returns right after, so no index is skipped.
                        data.remove(activityBean);
                    } else {
                        activityBean.setStatus(status);
                    }
                    activityAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 学生签到成功，更新状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudentSignSuccess(ClassGroupStudentFinishRecordEvent event) {
        // A null foreign id falls back to a full reload. Otherwise only the first row with a
        // matching foreign id is marked finished, and each row's getActivityForeignId() must be
        // non-null for equals not to throw.
        String activityForeignId = event.getActivityForeignId();
        List<CourseGroupActivityBean> data = activityAdapter.getAdapterData();
        if (activityForeignId != null) {
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    CourseGroupActivityBean activityBean = data.get(i);
                    if (activityBean.getActivityForeignId().equals(activityForeignId)) {
                        activityBean.setFinish(true);
                        activityAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } else {
            loadActivityList(true);
        }
    }

    /**
     * Popmenu 显示菜单
     */
    private void showActivityMenu(CourseGroupActivityBean activityBean) {
        // Starts as an empty array, so a type outside the switch or a status outside 0 to 2 shows
        // a sheet with no items.
        String[] itemTitles = new String[0];
        ActionSheetDialog dialog;

        String copy = AcUtils.getResString(context, R.string.activity_copy);
        String start = AcUtils.getResString(context, R.string.activity_start);
        String stop = AcUtils.getResString(context, R.string.activity_end);
        String edit = AcUtils.getResString(context, R.string.activity_edit);
        String preview = AcUtils.getResString(context, R.string.activity_preview);
        String share = AcUtils.getResString(context, R.string.activity_share);
        String delete = AcUtils.getResString(context, R.string.activity_delete);

        String activityId = activityBean.getActivityId();
        String activityForeignId = activityBean.getActivityForeignId();
        int activityType = activityBean.getType();
        int activityBeanStatus = activityBean.getStatus();
        // Anonymous means isValidate() is false. Only anonymous exercises and surveys that are
        // published get the share item.
        boolean isAnonymous = !activityBean.isValidate();
        String name = activityBean.getName();

        // Each type and status pair picks a fixed label list. For example, type 2 with status 1
        // and anonymous gives share, preview, stop, copy; type 6 with status 0 gives start, edit,
        // delete.
        switch (activityType) {
            case 1:
                // 0草稿,1已发布,2已结束
                if (activityBeanStatus == 0) {
                    itemTitles = new String[]{start, delete};
                }
                if (activityBeanStatus == 1) {
                    itemTitles = new String[]{stop};
                }
                if (activityBeanStatus == 2) {
                    itemTitles = new String[]{delete};
                }
                break;

            case 2:

                // 0草稿,1已发布,2已结束
                if (activityBeanStatus == 0) {
                    itemTitles = new String[]{start, edit, preview, copy, delete};
                }
                if (activityBeanStatus == 1) {
                    if (isAnonymous) {
                        itemTitles = new String[]{share, preview, stop, copy};
                    } else {
                        itemTitles = new String[]{preview, stop, copy};
                    }
                }
                if (activityBeanStatus == 2) {
                    itemTitles = new String[]{preview, copy, delete};
                }
                break;
            case 4:
                if (activityBeanStatus == 0) {
                    itemTitles = new String[]{start, edit, preview, delete};
                }
                if (activityBeanStatus == 1) {
                    if (isAnonymous) {
                        itemTitles = new String[]{share, preview, stop};
                    } else {
                        itemTitles = new String[]{preview, stop};
                    }
                }
                if (activityBeanStatus == 2) {
                    itemTitles = new String[]{preview, delete};
                }
                break;
            case 6:
                if (activityBeanStatus == 0) {
                    itemTitles = new String[]{start, edit, delete};
                }
                if (activityBeanStatus == 1) {
                    itemTitles = new String[]{stop};
                }
                if (activityBeanStatus == 2) {
                    itemTitles = new String[]{delete};
                }
                break;
            case 7:
                if (activityBeanStatus == 0) {
                    itemTitles = new String[]{start, edit, delete};
                }
                if (activityBeanStatus == 1) {
                    itemTitles = new String[]{stop};
                }
                if (activityBeanStatus == 2) {
                    itemTitles = new String[]{delete};
                }
                break;
        }
        // The sheet has no title, and the click listener is attached after show().
        dialog = new ActionSheetDialog(context, itemTitles, null);
        dialog.isTitleShow(false).show();
        // The lambda captures every label string, so onMenuItemClick can tell which item was
        // tapped by comparing the row's text instead of using its position.
        dialog.setOnItemClickDialog((parent, view, position, id) -> onMenuItemClick(dialog, copy, activityForeignId, name, start, activityType, activityId, stop, edit, activityBean, delete, share, preview, parent, view, position, id));
    }

    /**
     * Reads the tapped row's second child as a TextView and compares its text with each label.
     * With a stop label, for example, it shows the loading dialog and calls stopCourseActivity. A
     * row with fewer than two children only closes the sheet. The checks are separate ifs, so two
     * labels with identical resource text would both run.
     */
    public void onMenuItemClick(ActionSheetDialog dialog, String copy, String activityForeignId, String name, String start, int activityType, String activityId, String stop, String edit, CourseGroupActivityBean activityBean, String delete, String share, String preview, AdapterView parent, View view, int position, long id) {
        if (view instanceof ViewGroup) {
            ViewGroup itemView = (ViewGroup) view;
            if (itemView.getChildCount() < 2) {
                dialog.dismiss();
                return;
            }
            View textView = itemView.getChildAt(1);
            if (textView instanceof TextView) {
                String menuName = ((TextView) textView).getText().toString();
                if (copy.equals(menuName)) {
                    // 复制
                    Intent toCopy = new Intent(context, CopyToGroupActivity.class);
                    // Copy appears only in the type 2 menus. The foreign id must be numeric for
                    // Integer.valueOf.
                    toCopy.putExtra("exerciseId", Integer.valueOf(activityForeignId));
                    toCopy.putExtra("exerciseTitle", name);
                    startActivity(toCopy);
                }
                if (start.equals(menuName)) {
                    // 发布
                    LoadingDialog.show(context, "", false);
                    // For sign records the start item goes through stopCourseActivity, so success
                    // arrives in stopSuccess and sets status 2, not 1.
                    if (activityType == 1) {
                        // 签到不用发布
                        presenter.stopCourseActivity(name, activityId, activityType, this);
                    } else {
                        presenter.publishCourseActivity(name, activityId, activityType, this);
                    }
                }
                if (stop.equals(menuName)) {
                    LoadingDialog.show(context, "", false);
                    presenter.stopCourseActivity(name, activityId, activityType, this);
                }
                if (edit.equals(menuName)) {
                    // 编辑
                    editActivity(activityBean);
                }
                // Delete and share close the sheet and return before the final dismiss, because
                // each opens its own dialog next.
                if (delete.equals(menuName)) {
                    // 删除
                    dialog.dismiss();
                    confirmDeleteActivity(activityBean);
                    return;
                }
                if (share.equals(menuName)) {
                    dialog.dismiss();
                    showShareDialog(activityBean);
                    return;
                }
                if (preview.equals(menuName)) {
                    dialog.dismiss();
                    openPreview(activityBean);
                }
            }
        }
        dialog.dismiss();
    }

    /**
     * exerciseId stays -1 when the foreign id is null. Unlike openVoteRecord, this path does not
     * parse a null id. Sign (type 1) and training (type 7) reuse the open paths instead of a
     * separate edit screen.
     */
    private void editActivity(CourseGroupActivityBean activityBean) {
        String activityId = activityBean.getActivityId();
        int activityType = activityBean.getType();
        String activityForeignId = activityBean.getActivityForeignId();
        int exerciseId = -1;
        if (activityForeignId != null) {
            exerciseId = Integer.valueOf(activityForeignId);
        }
        if (activityType == 1) {
            // 点击编辑，进入签到列表，就是查看和重新设置
            toActivityListItemDetail(activityBean);
        }
        if (activityType == 6) {
            // 作业编辑 同新建
            Intent toCreateHomework = new Intent(context, CreateHomeworkActivity.class);
            toCreateHomework.putExtra("string", activityForeignId);
            toCreateHomework.putExtra("string4", activityId);
            toCreateHomework.putExtra("string3", activityBean.getName());
            toCreateHomework.putExtra("mode", true);
            context.startActivityForResult(toCreateHomework, 1004);
        }
        if (activityType == 2) {
            // 前往大纲答案
            Intent examSetting = new Intent(context, ExamSettingsActivity.class);
            examSetting.putExtra("activityId", activityId);
            examSetting.putExtra("exerciseId", exerciseId);
            examSetting.putExtra("exerciseType", 5); // 大纲答案
            context.startActivity(examSetting);
        }
        if (activityType == 4) {
            // 前往问卷调查
            Intent examSetting = new Intent(context, ExamSettingsActivity.class);
            examSetting.putExtra("activityId", activityId);
            examSetting.putExtra("exerciseId", exerciseId);
            examSetting.putExtra("exerciseType", 6); // 问卷调查
            context.startActivity(examSetting);
        }
        if (activityType == 7) {
            // 前往培训任务
            openJalteNexRecord(activityBean);
        }
    }

    /**
     * 分享
     */
    private void showShareDialog(CourseGroupActivityBean activityBean) {
        // Inflates a fresh layout for every share, with no parent; the AlertDialog below attaches
        // it.
        View shareAlDialog = LayoutInflater.from(context).inflate(R.layout.layout_share_activity, null);
        shareNameView = shareAlDialog.findViewById(R.id.tvName);
        barcodeImage = shareAlDialog.findViewById(R.id.ivBarcode);
        copyToClipboardView = shareAlDialog.findViewById(R.id.tvCopyToClickBoard);
        saveBarcodeView = shareAlDialog.findViewById(R.id.tvSaveBarcode);
        // The detail URL is both the QR content and the clipboard text.
        String url = activityBean.getDetailUrl();
        bindShareView(activityBean, url);
        new AlertDialog.Builder(context).setView(shareAlDialog).show();
    }

    /**
     * 预览
     */
    private void openPreview(CourseGroupActivityBean activityBean) {
        // checkString guards against null name and URL before they go into the IntentMsg for the
        // web preview.
        String name = CheckIsNull.checkString(activityBean.getName());
        String previewUrl = CheckIsNull.checkString(activityBean.getPreviewUrl());
        IntentMsg msg = new IntentMsg();
        msg.titleName = name;
        msg.url = CheckIsNull.checkString(previewUrl);
        AcUtils.launchActivity(context, X5WebS1Activity.class, msg);
    }

    private String getCourseName() {
        if (courseInfo == null) return "";
        return courseInfo.getCourseName();
    }

    private String getCourseId() {
        if (courseInfo == null) return "";
        return courseInfo.getCourseId();
    }

    private void bindShareView(CourseGroupActivityBean activityBean, String url) {

        String courseName = getCourseName();
        String name = activityBean.getName();
        // Course name, record name and URL joined by newlines. This string is used only as the
        // clip label, while the clip text is the URL alone.
        String copyStr = String.format("%s\n%s\n%s", courseName, name, url);

        shareNameView.setText(name);

        // The QR bitmap's side length, 120 dp converted to pixels for the current screen.
        int barcodeSize = DisplayUtils.dp2px(context, 120);

        // Built once per dialog. The save listener reuses this same bitmap rather than generating
        // a new one.
        Bitmap qrCodeWithAppLogo = QRCodeHelper.createQRCodeWithAppLogo(url, barcodeSize);
        barcodeImage.setImageBitmap(qrCodeWithAppLogo);

        copyToClipboardView.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // newPlainText takes the label first and the text second, so pasting gives only the
            // URL.
            ClipData mClipData = ClipData.newPlainText(copyStr, url);
            cm.setPrimaryClip(mClipData);
            ToastUtils.showRes(R.string.copy_to_click_board_success);
        });

        saveBarcodeView.setOnClickListener(v -> {
            // The parts are joined without separators. For example, course Math and record Quiz
            // give Math, then Quiz, then the qr_code resource text, as one name.
            String fileName = String.format("%s%s%s", courseName, name, AcUtils.getResString(context, R.string.qr_code));
            SaveToSystemAlbumUtil.saveToActivityBarcodeDir(context, qrCodeWithAppLogo, fileName);
        });
    }

    /**
     * 确认删除活动
     */
    private void confirmDeleteActivity(CourseGroupActivityBean activityBean) {
        // The presenter call runs only when the user picks the action in the delete sheet. Closing
        // the sheet sends nothing.
        String activityId = activityBean.getActivityId();
        int type = activityBean.getType();
        DialogHelper.showDeleteCourseActivityActionSheetDialog(context, new DialogHelper.OnActionSheetListener[]{() -> {
            LoadingDialog.show(context, "", false);
            presenter.deleteCourseActivity(activityId, activityBean.getName(), type, this);
        }});
    }

    /**
     * Computes the count from the list, treating null or empty as 0, and sets the label as
     * prefix(count). For example, three items give prefix(3). The empty view shows only when the
     * count is 0. The list is handed to the adapter as received, including null.
     */
    private void showActivities(List<CourseGroupActivityBean> activities) {
        int count = 0;
        if (activities != null && activities.size() > 0) {
            count = activities.size();
        }
        activityAdapter.refresh(activities);
        tvRecordCount.setText(String.format("%s(%s)", countPrefix, count));
        if (count <= 0) {
            vEmpty.setVisibility(View.VISIBLE);
        } else {
            vEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCourseActivitySuccess(List<CourseGroupActivityBean> activities) {
        // Closes both kinds of loading indicator before drawing, so neither stays on screen after
        // a result arrives.
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        showActivities(activities);
    }

    @Override
    public void getCourseActivityFailed(String message) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        // The old list stays visible on failure; only a toast reports the message.
        ToastUtils.showString(message);
    }


    @Override
    public void publishSuccess(String activityId) {
        LoadingDialog.cancel();
        // Marks the first row with this id as published (status 1) locally instead of reloading.
        // The refresh and ClassRecordSycStatusEvent are skipped when the list is null or empty.
        List<CourseGroupActivityBean> adapterData = activityAdapter.getAdapterData();
        if (adapterData != null && adapterData.size() > 0) {
            for (int i = 0; i < adapterData.size(); i++) {
                CourseGroupActivityBean target = adapterData.get(i);
                if (target.getActivityId().equals(activityId)) {
                    target.setStatus(1);
                    break;
                }
            }
            activityAdapter.notifyDataSetChanged();
            // Posted after the local change, so other subscribers can resync their own record
            // state.
            EventBus.getDefault().post(new ClassRecordSycStatusEvent());
        }
    }

    @Override
    public void deleteSuccess(String activityId) {
        LoadingDialog.cancel();
        // Removes the first row with this id and refreshes. The break ends the loop right after
        // the removal, so the changed indexes are never read.
        List<CourseGroupActivityBean> adapterData = activityAdapter.getAdapterData();
        if (adapterData != null && adapterData.size() > 0) {
            for (int i = 0; i < adapterData.size(); i++) {
                CourseGroupActivityBean target = adapterData.get(i);
                if (target.getActivityId().equals(activityId)) {
                    adapterData.remove(target);
                    break;
                }
            }
            activityAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new ClassRecordSycStatusEvent());
        }
    }

    @Override
    public void stopSuccess(String activityId) {
        LoadingDialog.cancel();
        // Marks the first matching row as ended (status 2). Sign records that were started from
        // the menu also land here.
        List<CourseGroupActivityBean> adapterData = activityAdapter.getAdapterData();
        if (adapterData != null && adapterData.size() > 0) {
            for (int i = 0; i < adapterData.size(); i++) {
                CourseGroupActivityBean target = adapterData.get(i);
                if (target.getActivityId().equals(activityId)) {
                    target.setStatus(2);
                    break;
                }
            }
            activityAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new ClassRecordSycStatusEvent());
        }
    }

    /**
     * The failure callbacks only close the dialog and toast the message; the list is left
     * unchanged.
     */
    @Override
    public void publishFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    @Override
    public void deleteFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    @Override
    public void stopFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    @Override
    public void onError(String message) {
        // Closes the loading dialog without showing the message.
        LoadingDialog.cancel();
    }
}
