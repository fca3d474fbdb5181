/*
 * Screen for creating a student group: the user names the group, picks members on a separate
 * member screen, and submits both to the server through the presenter. The name field stays
 * disabled until the edit icon is tapped. Leaving the field through the keyboard's done action or
 * the down listener commits the name, or restores the last committed name if the field is blank.
 * Members come back from the picker as a serializable list, shown as stacked headers and joined
 * into a comma-separated id string on submit. On success the screen returns result 2011 with a
 * refresh flag; on every destroy it clears the temporary grouping marks on locally stored course
 * students.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.PileLayoutHelper;
import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.userHeadersLayout.PileLayout;

import homeCourse.model.StudentBean;
import homeCourse.view.CreateStudentGroupView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.presenter.MainPresenter;

import albeRia.aui.util.ToolbarHelper;

import org.litepal.crud.DataSupport;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.KeyboardHelper;
import utils.ToastUtils;

import webApi.model.PostCreateStudentGroup;

/**
 * @desc: 小组创建
 */
public class CreateStudentGroupActivity extends BaseActivity implements CreateStudentGroupView {
    @BindView(R.id.rootLayout)
    public View rootLayout;
    @BindView(R.id.edtStudentGroupName)
    public DownListenerEditText edtGroupName;//小组创建名称
    @BindView(R.id.tvAddStudent)
    public TextView tvAddStudent;//添加成员
    @BindView(R.id.pileLayout)
    public PileLayout pileLayout;//成员重叠布局
    @BindView(R.id.vAddStudent)
    public View vAddStudent;//添加成员
    @BindView(R.id.btnComplete)
    public TextView btnComplete;//完成创建
    /**
     * Last committed group name, written by commitGroupName and completeClick; commitGroupName
     * writes it back into the field when the user leaves the field blank.
     */
    public String groupName;
    /**
     * Members returned by the picker; null until the picker first returns, and also handed back to
     * the picker so it opens with the current members.
     */
    public ArrayList<StudentBean> courseStudents;
    /**
     * Holds the latest result of getSelectedStudentIds.
     */
    public String selectedStudentIds;
    public MainPresenter presenter;//创建班级presenter，用于创建小组

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_student_group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //①titleBar
        String title = AcUtils.getResString(context, R.string.create_course_small_group);
        ToolbarHelper.initWithNormalBack(context, title);

        //②状态栏
        StatusBarHelper.setStatusTextColor(true, context);

        //③创建班级presenter
        presenter = new MainPresenter(context);

        //⑤initListeners
        setupListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2012 is the request code used in addStudentClick; any other request or result code
        // leaves the current members untouched.
        if (requestCode == 2012 && resultCode == 2013) {//添加成员
            if (data != null) {
                //获取班级成员
                Serializable sCourseStudents = data.getSerializableExtra("sCourseStudents");
                if (sCourseStudents != null) {
                    // Replaces the whole member list with the picker's list rather than merging
                    // the two.
                    courseStudents = (ArrayList<StudentBean>) sCourseStudents;
                    PileLayoutHelper.bindCourseStudentHeaders(pileLayout, courseStudents);
                }
            }
        }
    }

    //<editor-fold desc="生命周期相关">

    @Override
    public void onDestroy() {
        // Runs on every destroy, whether or not a group was created.
        resetStudentGroups(true);//重置小组
        super.onDestroy();
    }

    /**
     * 重置小组
     *
     * @param isReset
     */
    private void resetStudentGroups(boolean isReset) {
        if (isReset) {
            // Selects rows of the cached course with type "course" and group id "create", then
            // marks each one unselected and ungrouped, clears its group id and saves it
            // individually.
            List<StudentBean> dbStudents = DataSupport.where("courseId = ? and type = ? and studentGroupId = ?",
                    CacheHelper.getCacheCourseId(), "course", "create").find(StudentBean.class);
            for (int i = 0; i < dbStudents.size(); i++) {
                StudentBean studentBean = dbStudents.get(i);
                studentBean.setSelected(false);
                studentBean.setGrouped("false");
                studentBean.setStudentGroupId("");
                studentBean.save();
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="initListeners">

    /**
     * ClickListener: 添加学生
     *
     * @param view
     */
    @OnClick(R.id.vAddStudent)
    public void addStudentClick(View view) {
        //打开班级管理：添加移除成员
        Intent toAddGroupStudent = new Intent(context, CourseAddRemoveGroupStudentActivity.class);
        // Mode 3 opens the picker for group members, per the inline note.
        toAddGroupStudent.putExtra("mode", 3);//组员
        toAddGroupStudent.putExtra("courseStudents", courseStudents);
        startActivityForResult(toAddGroupStudent, 2012);
    }

    /**
     * ClickListener: 完成创建
     *
     * @param view
     */
    @OnClick(R.id.btnComplete)
    public void completeClick(View view) {
        Editable editable = edtGroupName.getText();
        if (editable != null) {
            // If getText returns null, groupName keeps its previously committed value.
            groupName = editable.toString().trim();
        }
        // When the check reports the name empty, a hint toast is shown and nothing is sent.
        if (CheckIsNull.checkStringBoolean(groupName)) {//输入框为空
            ToastUtils.showRes(R.string.input_student_group_hint);
            return;
        }
        String student_ids = getSelectedStudentIds();//班级成员
        // An empty id string (no members picked) stops submission with its own hint.
        if (CheckIsNull.checkStringBoolean(student_ids)) {
            ToastUtils.showRes(R.string.input_student_group_add_student_hint);
            return;
        }
        //展示ProgressBar
        LoadingDialog.show(context, "", false);
        PostCreateStudentGroup postCreateStudentGroup =
                new PostCreateStudentGroup(CacheHelper.getCacheCourseId(), groupName, student_ids);
        // Passing the activity as the view lets the presenter report back through
        // createStudentGroupSuccess, createStudentGroupFailed or onError.
        presenter.createStudentGroup(postCreateStudentGroup, CreateStudentGroupActivity.this);
    }

    /**
     * ClickListener: 打开输入框
     *
     * @param view
     */
    @OnClick(R.id.ivEdit)
    public void editClick(View view) {
        // setupListeners leaves the field disabled, so editing only becomes possible through this
        // handler.
        edtGroupName.setEnabled(true);//先打开输入框
        edtGroupName.requestFocus();//获取焦点
        String string = edtGroupName.getText().toString();
        // Places the cursor after any existing text.
        edtGroupName.setSelection(string.length());
        KeyboardHelper.getInstance(context).showKeyboard(edtGroupName);
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        //edtGroupName
        rootLayout.requestFocus();//获取焦点
        edtGroupName.setEnabled(false);
        edtGroupName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                commitGroupName();
            }
            // Returning false leaves the keyboard's default handling of the action in place.
            return false;
        });
        edtGroupName.setDownListener(() -> commitGroupName());
    }

    /**
     * 提交小组名称
     */
    private void commitGroupName() {
        edtGroupName.clearFocus();//清除焦点
        edtGroupName.setEnabled(false);
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtGroupName);
        Editable editable = edtGroupName.getText();
        // A blank entry reverts to the last committed name. A non-blank entry is stored untrimmed;
        // completeClick trims it on submit.
        if (editable == null || CheckIsNull.checkStringBoolean(editable.toString().trim())) {
            edtGroupName.setText(groupName);
        } else {
            groupName = editable.toString();
        }
    }
    //</editor-fold>

    //<editor-fold desc="增删改查">

    /**
     * 获取选中的学生ids
     *
     * @return
     */
    public String getSelectedStudentIds() {
        // Example: members with ids 5 and 9 build "5,9," and the trailing comma is cut to give
        // "5,9"; a null or empty list gives "".
        if (courseStudents != null && courseStudents.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < courseStudents.size(); i++) {
                StudentBean courseStudent = courseStudents.get(i);
                builder.append(courseStudent.getStuId()).append(",");
            }
            String string = builder.toString();
            // Always true for a non-empty list, because every id is followed by a comma.
            if (string.endsWith(",")) {
                selectedStudentIds = string.substring(0, string.length() - 1);
            }
        } else {
            selectedStudentIds = "";
        }
        return selectedStudentIds;
    }

    @Override
    public void createStudentGroupSuccess() {
        //取消进度条
        LoadingDialog.cancel();
        //设置返回参数
        Intent intent = new Intent();
        // The caller gets result 2011 with refresh set to true.
        intent.putExtra("refresh", true);
        setResult(2011, intent);
        finish();
    }

    @Override
    public void createStudentGroupFailed(String msg) {
        //取消进度条
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void onError(String msg) {
        //取消进度条
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

//</editor-fold>

}
