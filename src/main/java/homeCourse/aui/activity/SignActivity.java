/*
 * Shows a course's student roll-call list, lets the teacher set each student's attendance status
 * and the roll-call name, and submits the result. The intent's mode picks between creating a new
 * roll call (list loaded by course id) and editing a history record (loaded by course id and
 * history id). That same mode field steers loading, paging, the exit dialog and submission.
 * Presenter callbacks fill the shared adapter, and status edits are written straight into its
 * StudentSignBean items, so submitSign reads the statuses back from the adapter data. isModified,
 * set by status changes, makes back press ask whether to submit first.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cacheData.CacheHelper;

import classGroup.resource.event.ClassGroupCreateEvent;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import course.activity.MCDStudentInfoActivity;

import dialog.dialog.widget.ActionSheetDialog;

import homeCourse.aui.adapter.RvSingleExpandAdapter;
import homeCourse.model.StudentSignBean;
import homeCourse.model.StudentSignHistoryListBean;
import homeCourse.model.StudentSignListBean;
import homeCourse.model.StudentSignSubmitBean;
import homeCourse.model.StudentSignSubmitListBean;
import homeCourse.model.StudentSignUpdateBean;
import homeCourse.model.StudentSignUpdateListBean;
import homeCourse.view.StudentSignHistoryListView;
import homeCourse.view.StudentSignListView;

import java.util.ArrayList;
import java.util.List;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.IntentMsg;
import utils.KeyboardHelper;
import utils.TimeUtils;
import utils.ToastUtils;

/**
 * Implements both view interfaces, and each data callback is overloaded by bean type, so
 * create-mode and history-mode results arrive in different methods.
 */
public class SignActivity extends BaseActivity implements StudentSignListView, StudentSignHistoryListView {

    @BindView(R.id.activity_mcd_stu_activeness_time)
    public DownListenerEditText edtCallTheRollName;//签到名字

    @BindView(R.id.ivEditCallTheRollName)
    public ImageView ivEditCallTheRollName;

    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.rootLayout)
    public View rootLayout;//根布局

    @BindView(R.id.tvTitleDisplay)
    public TextView tvTitleDisplay;

    @BindView(R.id.tvTime)
    public TextView tvTime;

    public CourseDetailPresenter presenter;

    /**
     * Holds both header rows and student rows; its data list is what the status menus edit and
     * what submitSign reads.
     */
    public RvSingleExpandAdapter<StudentSignBean> adapter;

    /**
     * Id of the history record to edit, read from the intent extra "string"; used only by
     * HISTORY_SIGN loads and updates.
     */
    public String historyId;//历史记录
    public boolean isFromHistory;

    /**
     * 创建签到模式
     */
    public static final int CREATE_SIGN = 1;

    /**
     * 历史签到模式
     */
    public static final int HISTORY_SIGN = 0;
    /**
     * HISTORY_SIGN is also the fallback when the intent has no "mode" extra, so a missing extra
     * opens the edit screen.
     */
    public int mode = HISTORY_SIGN;
    public String courseId;
    /**
     * Current roll-call name: seeded from the intent, replaced by a non-blank server name in
     * create mode and by non-blank user input, and required to be non-blank before submitting.
     */
    public String rollName;
    /**
     * Set only when updateSignStatus really changes a status; decides whether back press shows the
     * submit-or-leave dialog.
     */
    public boolean isModified;

    /**
     * Unlocks the name field, which finishRollNameEdit disables again, and puts the cursor after
     * the current text before raising the keyboard.
     */
    @OnClick(R.id.ivEditCallTheRollName)
    public void editCallTheRollName(View view) {
        edtCallTheRollName.setEnabled(true);
        edtCallTheRollName.requestFocus();
        String text = edtCallTheRollName.getText().toString();
        edtCallTheRollName.setSelection(text.length());
        KeyboardHelper.getInstance(context).showKeyboard(edtCallTheRollName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_sign;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        presenter = new CourseDetailPresenter(context);
        Intent intent = getIntent();
        if (intent != null) {
            // Extras are read only when an intent exists; the keys "string", "string2" and
            // "string3" hold the history id, the roll name and the history flag.
            historyId = intent.getStringExtra("string");
            rollName = intent.getStringExtra("string2");
            isFromHistory = intent.getBooleanExtra("string3", false);
            mode = intent.getIntExtra("mode", HISTORY_SIGN);
        }
        // The course id comes from the cache, not the intent, and is used by every load and by
        // create-mode submission.
        courseId = CacheHelper.getCacheCourseId();
        String title;
        // History records open with the editable name field; new roll calls show the name
        // read-only in the title text.
        if (mode == HISTORY_SIGN) {
            title = AcUtils.getResString(context, R.string.edit_sign);
            setNameEditable(true);
        } else {
            title = AcUtils.getResString(context, R.string.normal_sign);
            setNameEditable(false);
        }

        // The right toolbar text opens CreateBarcodeSignSettingActivity; nothing is sent back to
        // this screen.
        ToolbarHelper.initWithRightText(context, title, AcUtils.getResString(context, R.string.sign_record_setting2), v -> openBarcodeSetting());


        initListView();
        initRollNameInput();

        // Pull-to-refresh reloads the first page without the blocking dialog; load-more asks the
        // presenter for the next page of the current mode.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(false));
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            if (mode == CREATE_SIGN) {
                presenter.getStudentSignList(courseId, this);
            }
            if (mode == HISTORY_SIGN) {
                presenter.getStudentSignHistoryList(courseId, historyId, this);
            }
        });

        // The first load passes true so a loading dialog covers the screen until a callback
        // cancels it.
        loadData(true);
    }

    private void openBarcodeSetting() {
        Intent intent = new Intent(context, CreateBarcodeSignSettingActivity.class);
        startActivity(intent);
    }

    private void initListView() {
        adapter = new RvSingleExpandAdapter<StudentSignBean>(new ArrayList<StudentSignBean>(),
                R.layout.item_create_student_sign_list) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, final StudentSignBean model, int position) {
                // Header rows show the group title and its count followed by the "people" text.
                if (getItemViewType(position) == -1) { //-1 为分组标题行
                    holder.text(R.id.tvType, model.getSignTypeTitle());
                    String count = String.valueOf(model.getSignTypeCount());
                    holder.text(R.id.tvCount, count + AcUtils.getResString(context, R.string.people));
                } else {
                    String toName = model.getUserName();
                    toName = CheckIsNull.checkString(toName);
                    String headerImgUrl = CheckIsNull.checkString(model.getUserImg());
                    String id = CheckIsNull.checkString(model.getStudentNumber());
                    int sex = model.getGender();
                    int status = model.getSignStatue();


                    ImageView ivHeader = holder.imageView(R.id.ivStuHeader);
                    // The row position is stored as a tag for itemClickListener; headers sit in
                    // the same data list, so positions match adapter data indexes.
                    ivHeader.setTag(position);
                    ivHeader.setOnClickListener(itemClickListener);
                    TextView tvSignStatus = holder.textView(R.id.tvStuSignStatus);

                    DisplayImgUtils.displayImageLoader(ivHeader, toName, headerImgUrl,
                            sex);

                    holder.text(R.id.tvStuName, toName);
                    holder.text(R.id.tvStuNumber, id);

                    // Passing a null root only repaints the status text and color, and since the
                    // status passed is the bean's own, isModified stays unchanged.
                    updateSignStatus(null, tvSignStatus, model, status);


                }
            }

            @Override
            public int getItemViewType(int position) {
                StudentSignBean bean = getItem(position);
                // Any bean with a non-empty sign type title counts as a header and gets type -1;
                // student rows fall back to the adapter's default type.
                if (!TextUtils.isEmpty(bean.getSignTypeTitle())) {
                    return -1;
                } else {
                    return super.getItemViewType(position);
                }
            }
        };

        // Called with isExpand true to open a row's status menu and false to close it; each menu
        // entry writes its status code 0 to 5 into the row's bean.
        adapter.setOnInitMenuListener((viewHolder, model, position, isExpand) -> {

            View itemRootLayout = viewHolder.view(R.id.rootLayout);

            View menuView = viewHolder.view(R.id.rootLayoutSign);
            TextView tvStatus = viewHolder.textView(R.id.tvStuSignStatus);

            ImageView ivArrow = viewHolder.imageView(R.id.ivMore);
            if (isExpand) {
                menuView.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.drawable.arrow_up_);
                View menuStatus0 = menuView.findViewById(R.id.menuStatus0);
                View menuStatus1 = menuView.findViewById(R.id.menuStatus1);
                View menuStatus2 = menuView.findViewById(R.id.menuStatus2);
                View menuStatus3 = menuView.findViewById(R.id.menuStatus3);
                View menuStatus4 = menuView.findViewById(R.id.menuStatus4);
                View menuStatus5 = menuView.findViewById(R.id.menuStatus5);


                // Each handler passes the row root, so updateSignStatus also closes this menu and
                // resets the adapter's expanded position.
                menuStatus0.setOnClickListener(v -> {
                    updateSignStatus(itemRootLayout, tvStatus, model, 0);
                });
                menuStatus1.setOnClickListener(v -> {
                    updateSignStatus(itemRootLayout, tvStatus, model, 1);
                });
                menuStatus2.setOnClickListener(v -> {
                    updateSignStatus(itemRootLayout, tvStatus, model, 2);
                });
                menuStatus3.setOnClickListener(v -> {
                    updateSignStatus(itemRootLayout, tvStatus, model, 3);
                });
                menuStatus4.setOnClickListener(v -> {
                    updateSignStatus(itemRootLayout, tvStatus, model, 4);
                });
                menuStatus5.setOnClickListener(v -> {
                    updateSignStatus(itemRootLayout, tvStatus, model, 5);
                });
            } else {
                if (menuView == null) return;//如果没有菜单,则不应该执行收起动画,否则会导致菜单栏出现
                menuView.setVisibility(View.GONE);
                ivArrow.setImageResource(R.drawable.arrow_down_);
            }
        });
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, adapter);

        // The date line shows the current month and weekday, not a time taken from the record.
        tvTime.setText(TimeUtils.getCurrentTimeMonth() + " " + TimeUtils.getCurrentTimeWeek(context));
    }

    /**
     * true shows the edit icon and input and hides the title text; false makes both input views
     * INVISIBLE, keeping their space, and shows the title, selected so it can scroll.
     */
    private void setNameEditable(boolean editable) {
        if (editable) {
            //如果点名是编辑的,则让edittext可见
            ivEditCallTheRollName.setVisibility(View.VISIBLE);
            ivEditCallTheRollName.setEnabled(true);
            edtCallTheRollName.setEnabled(true);
            edtCallTheRollName.setVisibility(View.VISIBLE);
            tvTitleDisplay.setVisibility(View.GONE);
        } else {
            //不可编辑则让edittext不可见,让textView可见
            ivEditCallTheRollName.setVisibility(View.INVISIBLE);
            ivEditCallTheRollName.setEnabled(false);
            edtCallTheRollName.setEnabled(false);
            edtCallTheRollName.setVisibility(View.INVISIBLE);
            tvTitleDisplay.setVisibility(View.VISIBLE);
            tvTitleDisplay.setSelected(true);//开启自动滚动
        }
    }

    private void initRollNameInput() {
        // Focus goes to the root layout so the name field does not grab focus and open the
        // keyboard on start; the field stays disabled until the edit icon is tapped.
        rootLayout.requestFocus();
        edtCallTheRollName.setEnabled(false);
        edtCallTheRollName.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false lets the default IME handling still run after the edit is finished.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                finishRollNameEdit();
            }
            return false;
        });
        //软键盘隐藏监听
        edtCallTheRollName.setDownListener(this::finishRollNameEdit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2032 is the request code openSignHistory uses; only result code 2035 with a true
        // "refresh" extra posts a ClassGroupCreateEvent.
        if (requestCode == 2032 && resultCode == 2035) {
            //选择了历史记录,让列表刷新
            if (data != null) {
                boolean needRefresh = data.getBooleanExtra("refresh", false);
                if (needRefresh) {
                    EventBus.getDefault().post(new ClassGroupCreateEvent());
                }
            }
        }
    }

    /**
     * Only the initial load shows the blocking dialog; both modes restart from the first page, and
     * the callbacks close the dialog.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            LoadingDialog.show(context, "", false);
        }
        if (mode == CREATE_SIGN) {
            presenter.refreshStudentSignList(courseId, this);
        }
        if (mode == HISTORY_SIGN) {
            presenter.refreshStudentSignHistoryList(courseId, historyId, this);
        }
    }

    /**
     * Runs on IME done, when the keyboard is dismissed, and at the start of submitSign. The blank
     * check trims, but non-blank text is stored untrimmed, so " A " is kept as " A "; the field is
     * disabled again either way.
     */
    private void finishRollNameEdit() {
        edtCallTheRollName.clearFocus();
        edtCallTheRollName.setEnabled(false);
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtCallTheRollName);
        Editable editable = edtCallTheRollName.getText();
        if (editable == null || CheckIsNull.checkStringBoolean(editable.toString().trim())) {
            //输入为空时恢复原来的点名名称
            edtCallTheRollName.setText(rollName);
            tvTitleDisplay.setText(rollName);
        } else {
            rollName = editable.toString();
        }

    }


    /**
     * 查看该学生的相关信息
     */
    private void openStudentInfo(String stuId) {
        // The student's user id is passed in IntentMsg.Id to MCDStudentInfoActivity.
        IntentMsg intentMsg = new IntentMsg();
        intentMsg.Id = stuId;
        AcUtils.launchActivity(context, MCDStudentInfoActivity.class, intentMsg);
    }

    /**
     * 打开历史签到记录
     */
    private void openSignHistory() {
        // Started for result with request code 2032, which onActivityResult checks.
        Intent intent = new Intent(context, SignHistoryListActivity.class);
        startActivityForResult(intent, 2032);
    }

    @OnClick(R.id.tvCommit)
    public void commitClick() {
        submitSign();
    }


    @Override
    public void onBackPressed() {
        // With unsaved status changes the exit dialog appears instead of closing the screen.
        if (isModified) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Closes any loading dialog still showing before the activity is torn down.
        LoadingDialog.cancel();
        super.onDestroy();
    }

    /**
     * 是否提交
     */
    private void showExitDialog() {

        // Item texts differ by mode, but position 0 always submits and position 1 always leaves.
        String[] items = new String[0];
        if (mode == CREATE_SIGN) {
            items = new String[]{AcUtils.getResString(this, R.string.attendance_dialog_one),
                    AcUtils.getResString(this, R.string.attendance_dialog_two)};
        }
        if (mode == HISTORY_SIGN) {
            items = new String[]{AcUtils.getResString(this, R.string.attendance_dialog_one_),
                    AcUtils.getResString(this, R.string.attendance_dialog_two_)};

        }
        ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.isTitleShow(true)
                .title(AcUtils.getResString(this, R.string.attendance_dialog_title)).show();
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    dialog.dismiss();
                    submitSign();
                    break;

                case 1:
                    dialog.dismiss();
                    // isModified is cleared first so the repeated onBackPressed goes to the
                    // default back handling instead of reopening this dialog.
                    isModified = false;
                    onBackPressed();
                    break;
            }
        });
    }

    /**
     * Shows the loading dialog, commits any name being typed, and stops with a toast if the name
     * is blank; statuses come from the adapter beans that the status menus edit in place.
     */
    private void submitSign() {
        LoadingDialog.show(this, "", false);
        finishRollNameEdit();
        if (CheckIsNull.checkStringBoolean(rollName)) {
            LoadingDialog.cancel();
            ToastUtils.showRes(R.string.roll_name_cant_empty);
            return;
        }
        // Create mode sends the user id and status of each student row, grouped under the course
        // id and roll name.
        if (mode == CREATE_SIGN) {
            StudentSignSubmitListBean submitList = new StudentSignSubmitListBean(courseId);
            submitList.setSignName(rollName);
            List<StudentSignBean> signBeanList = adapter.getAdapterData();
            List<StudentSignSubmitBean> submit_list = new ArrayList<>();
            for (StudentSignBean signBean : signBeanList) {
                StudentSignSubmitBean submit = new StudentSignSubmitBean(courseId);
                // Rows with status -1 or no user id are left out; buildSignList creates header
                // rows without setting a user id.
                if (signBean.getSignStatue() != -1 && signBean.getUserId() != null) {
                    submit.setUserId(signBean.getUserId());
                    submit.setSignStatue(signBean.getSignStatue());
                    submit_list.add(submit);
                }

            }
            submitList.setSignRecords(submit_list);
            presenter.saveStudentSignList(submitList, this);
        }
        if (mode == HISTORY_SIGN) {
            // Updates are keyed by each record's own id rather than the user id, under the roll
            // name and history id.
            StudentSignUpdateListBean updateList = new StudentSignUpdateListBean(rollName, historyId);
            List<StudentSignBean> signBeanList = adapter.getAdapterData();
            List<StudentSignUpdateBean> update_list = new ArrayList<>();
            for (StudentSignBean signBean : signBeanList) {
                StudentSignUpdateBean update = new StudentSignUpdateBean();
                if (signBean.getSignStatue() != -1 && signBean.getUserId() != null) {
                    update.setId(signBean.getId());
                    update.setSignStatue(signBean.getSignStatue());
                    update_list.add(update);
                }
            }
            updateList.setModels(update_list);
            presenter.updateStudentSignHistoryList(updateList, this);
        }


    }

    @Override
    public void getFirstPageSuccess(StudentSignListBean data) {
        // A non-blank name from the server replaces rollName and fills both the input and the
        // title text.
        String signName = data.getSignName();
        if (!CheckIsNull.checkStringBoolean(signName)) {
            rollName = signName;
            signName = CheckIsNull.checkString(signName);
            edtCallTheRollName.setText(signName);
            tvTitleDisplay.setText(signName);
        }

        List<StudentSignBean> list = data.getSignRecordsList();

        // refresh replaces the adapter data with this page as given; create-mode lists are not
        // regrouped under headers.
        adapter.refresh(list);
        LoadingDialog.cancel();
        refreshLayout.finishLoadmore(false);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getFirstPageSuccess(StudentSignHistoryListBean data) {
        // The shown name comes from rollName, which in this mode is the intent value or the user's
        // last edit.
        if (!CheckIsNull.checkStringBoolean(rollName)) {
            String signName = CheckIsNull.checkString(rollName);
            edtCallTheRollName.setText(signName);
            tvTitleDisplay.setText(signName);
        }
        List<StudentSignBean> list = data.getCourseUserSignRecords();
        // History records are regrouped under unsigned and signed headers before display.
        list = buildSignList(list);
        adapter.refresh(list);
        LoadingDialog.cancel();
        refreshLayout.finishLoadmore(false);
        refreshLayout.finishRefresh();
    }

    /**
     * Splits records by status: 0 goes to the signed group, any other value to the unsigned group,
     * each keeping input order. Example: statuses [0, 2, 0, -1] become unsigned header (count 2),
     * the 2 and -1 rows, signed header (count 2), then both 0 rows. Input that
     * CheckIsNull.checkList flags yields an empty list with no headers.
     */
    private List<StudentSignBean> buildSignList(List<StudentSignBean> signList) {
        if (!CheckIsNull.checkList(signList)) {
            List<StudentSignBean> newList = new ArrayList<>();
            List<StudentSignBean> signs = new ArrayList<>();
            List<StudentSignBean> unSigns = new ArrayList<>();
            for (StudentSignBean studentSignBean : signList) {
                if (studentSignBean.getSignStatue() != 0) {
                    unSigns.add(studentSignBean);
                } else {
                    signs.add(studentSignBean);
                }
            }
            StudentSignBean unSignBean = new StudentSignBean();
            unSignBean.setSignTypeTitle(AcUtils.getResString(context, R.string.attendance_un_sign_student));
            unSignBean.setSignTypeCount(unSigns.size());
            StudentSignBean signBean = new StudentSignBean();
            signBean.setSignTypeTitle(AcUtils.getResString(context, R.string.attendance_sign_student));

            signBean.setSignTypeCount(signs.size());
            newList.add(unSignBean);
            newList.addAll(unSigns);
            newList.add(signBean);
            newList.addAll(signs);
            return newList;
        } else {
            return new ArrayList<>();
        }

    }

    @Override
    public void getMorePageSuccess(StudentSignListBean data) {
        // Later create-mode pages update rollName only when non-blank; the input and title text
        // are left as they are.
        String signName = data.getSignName();
        if (!CheckIsNull.checkStringBoolean(signName)) {
            rollName = signName;
        }
        List<StudentSignBean> list = data.getSignRecordsList();
        // Appends the page to the rows already shown, without headers or regrouping.
        adapter.loadmore(list);
        LoadingDialog.cancel();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void getMorePageSuccess(StudentSignHistoryListBean data) {
        if (!CheckIsNull.checkStringBoolean(rollName)) {
            String signName = CheckIsNull.checkString(rollName);
            edtCallTheRollName.setText(signName);
            tvTitleDisplay.setText(signName);
        }
        List<StudentSignBean> records = data.getCourseUserSignRecords();
        // Pages loaded later are merged with the records already shown and regrouped with
        // buildSignList, so the headers and their counts cover every page.
        List<StudentSignBean> list = new ArrayList<>();
        // Old header rows are dropped first so buildSignList does not carry stale headers in among
        // the students.
        for (StudentSignBean bean : adapter.getAdapterData()) {
            if (TextUtils.isEmpty(bean.getSignTypeTitle())) {
                list.add(bean);
            }
        }
        if (!CheckIsNull.checkList(records)) {
            list.addAll(records);
        }
        adapter.refresh(buildSignList(list));
        LoadingDialog.cancel();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void getPageNoMore() {
        LoadingDialog.cancel();
        refreshLayout.finishLoadmore();
        // Marks paging finished so the layout stops asking for more pages.
        refreshLayout.setLoadmoreFinished(true);
    }

    @Override
    public void getPageEmpty() {
        LoadingDialog.cancel();
        // Stops both indicators; the adapter keeps whatever it showed before.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void saveStudentSignRecordSuccess() {
        LoadingDialog.cancel();
        // Posts ClassGroupCreateEvent so other screens can react, then closes this screen.
        EventBus.getDefault().post(new ClassGroupCreateEvent());
        this.finish();
    }

    @Override
    public void saveStudentSignRecordFailed(String message) {
        // The screen stays open with the edits kept, so the user can submit again.
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    @Override
    public void onError(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
        // Both indicators are stopped because either a refresh or a load-more request may have
        // failed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    public View.OnClickListener itemClickListener = v -> {
        // Reads the position tag set in onBindViewHolder; only student rows register this
        // listener.
        int curPosition = (int) v.getTag();
        StudentSignBean student = adapter.getAdapterData().get(curPosition);
        String id = student.getUserId();
        openStudentInfo(id);
    };


    /**
     * 改变签到状态
     *
     * @param itemRootLayout
     * @param tvStatus
     * @param studentSignBean
     * @param status
     */
    private void updateSignStatus(View itemRootLayout, TextView tvStatus, StudentSignBean studentSignBean, int status) {
        // Only a real change marks the screen modified, so picking the current status again does
        // not trigger the exit dialog.
        if (studentSignBean.getSignStatue() != status) {
            isModified = true;
        }
        studentSignBean.setSignStatue(status);
        // A non-null root means the change came from the row menu: the menu is hidden, its arrow
        // reset, and the adapter forgets the expanded row.
        if (itemRootLayout != null) {
            View rootLayoutSign = ButterKnife.findById(itemRootLayout, R.id.rootLayoutSign);
            rootLayoutSign.setVisibility(View.GONE);
            ImageView ivMore = ButterKnife.findById(itemRootLayout, R.id.ivMore);
            ivMore.setImageResource(R.drawable.arrow_down_);
            adapter.resetExpandPosition();
        }

        // Codes 0 to 5 map to their own text and color; any other code, such as -1, shows the
        // attendance_type_one text in the bf color.
        switch (status) {
            case 0:
                setStatusText(tvStatus, R.string.attendance, R.color.title_bg);
                break;
            case 1:
                setStatusText(tvStatus, R.string.attendance_type_three, R.color.attendance_type_three);
                break;
            case 2:
                setStatusText(tvStatus, R.string.attendance_type_four, R.color.attendance_type_four);
                break;
            case 3:
                setStatusText(tvStatus, R.string.attendance_type_five, R.color.attendance_type_five);
                break;
            case 4:
                setStatusText(tvStatus, R.string.attendance_type_six, R.color.attendance_type_six);
                break;
            case 5:
                setStatusText(tvStatus, R.string.attendance_type_two, R.color.attendance_type_two);
                break;
            default:
                setStatusText(tvStatus, R.string.attendance_type_one, R.color.bf);

                break;
        }
    }

    /**
     * Resolves the color resource through the activity's resources on each call.
     */
    private void setStatusText(TextView textView, @StringRes int resId, @ColorRes int colorId) {
        textView.setText(resId);
        textView.setTextColor(context.getResources().getColor(colorId));
    }

}
