/*
 * Shows one student group and lets the user manage it: its members are read from the local LitePal
 * store by the cached course id and this group's id, its name can be edited in place, and the
 * group can be dissolved. Presenters send the rename and dissolve requests and report back through
 * the two view interfaces this activity implements. Adding or removing members happens in another
 * activity started for a result. A refresh flag in that result re-queries the members. The
 * dataChanged flag, also set after a successful edit, is handed back to the caller as result code
 * 2013 when the user leaves.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import base.listener.SimpleTextWatcher;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.editText.DownListenerEditText;

import homeCourse.aui.adapter.StudentsNavigationGridAdapter;
import homeCourse.model.StudentBean;
import homeCourse.view.EditStudentGroupView;
import homeCourse.view.FireStudentGroupView;

import java.util.ArrayList;

import main.presenter.MainPresenter;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.ToolbarHelper;

import org.litepal.crud.DataSupport;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.KeyboardHelper;
import utils.ToastUtils;

/**
 * 注释:小组成员管理界面
 */
public class AddStudentGroupMemberActivity extends BaseActivity implements FireStudentGroupView,
        EditStudentGroupView {
    @BindView(R.id.rootLayout)
    public View rootLayout;
    @BindView(R.id.tvToolbarTitle)
    public TextView tvToolbarTitle;
    @BindView(R.id.ivEdit)
    public ImageView ivEdit;
    @BindView(R.id.edtStudentGroupName)
    public DownListenerEditText edtStudentGroupName;
    @BindView(R.id.gvStudentGroupMember)
    public GridView gvStudentGroupMember;
    @BindView(R.id.btnFireStudentGroup)
    public Button btnFireStudentGroup;
    
    /**
     * Group id and name arrive as the "string" and "string2" extras, and the same keys are used
     * when passing them on to the member editing screen.
     */
    public String groupId;
    public String groupName;
    private String savedGroupName;
    public MainPresenter mainPresenter;
    public int userRole;
    public ArrayList<StudentBean> members;
    public StudentsNavigationGridAdapter memberAdapter;
    /**
     * Set after any successful change on this screen; onBackPressed reads it to decide whether the
     * caller is told to refresh.
     */
    public boolean dataChanged;
    public CourseDetailPresenter courseDetailPresenter;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_student_group_member;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        mainPresenter = new MainPresenter(context);
        courseDetailPresenter = new CourseDetailPresenter(context);
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("string");
            groupName = intent.getStringExtra("string2");
            savedGroupName = groupName;
        }
        
        // The name is shown only when CheckIsNull treats it as non-empty; otherwise the field
        // keeps its layout text.
        if (!CheckIsNull.checkStringBoolean(groupName)) {
            edtStudentGroupName.setText(groupName);
        }
        
        userRole = GetUserInfo.getRole();
        // With role 0 the dissolve button and the edit icon are hidden, so the name field is never
        // enabled and stays read-only.
        if (userRole == 0) {
            btnFireStudentGroup.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
        }
        
        // Members must be loaded before the title and the adapter are built, since both read the
        // list; when groupId is null the list stays null and the title gets no count.
        refreshMembers();
        //设置顶部标题
        ToolbarHelper.initWithNormalBack(context, buildTitle());
        initNameEditor();
        memberAdapter = new StudentsNavigationGridAdapter(context, members, true);
        memberAdapter.setItemClickListener(v -> {
        });
        
        // Add and delete open the same activity with the same extras and request code 2012; only
        // the mode extra differs (1 or 2). The result comes back in onActivityResult.
        memberAdapter.setAddClickListener(v -> {
            Intent intentAddGroupStudent = new Intent(context,
                    CourseAddRemoveGroupStudentActivity.class);
            intentAddGroupStudent.putExtra("mode", 1);
            intentAddGroupStudent.putExtra("string", groupId);
            intentAddGroupStudent.putExtra("string2", groupName);
            startActivityForResult(intentAddGroupStudent, 2012);
        });
        
        memberAdapter.setDeleteClickListenr(v -> {
            Intent intentAddGroupStudent = new Intent(context,
                    CourseAddRemoveGroupStudentActivity.class);
            intentAddGroupStudent.putExtra("mode", 2);
            intentAddGroupStudent.putExtra("string", groupId);
            intentAddGroupStudent.putExtra("string2", groupName);
            startActivityForResult(intentAddGroupStudent, 2012);
        });
        gvStudentGroupMember.setAdapter(memberAdapter);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for request 2012 answered with code 2013 and refresh true; a
        // cancelled return or any other code leaves the list unchanged.
        if (requestCode == 2012 && resultCode == 2013 && data != null) {
            boolean refresh = data.getBooleanExtra("refresh", false);
            if (refresh) {
                refreshView();
                dataChanged = true;
            }
        }
    }
    
    private ArrayList<StudentBean> queryMembers() {
        // Members are the cached records of the current cached course with type "course", grouped
        // stored as "true" and a matching studentGroupId; the cast assumes the returned list is an
        // ArrayList.
        return (ArrayList<StudentBean>) DataSupport.where("courseId = ? and type = ? and grouped" +
                " = ? and studentGroupId = ?", CacheHelper.getCacheCourseId(), "course", "true",
                groupId).find(StudentBean.class);
    }
    
    private void refreshMembers() {
        if (groupId != null) {
            members = queryMembers();
        }
    }
    
    /**
     * Re-queries, pushes the new list into the existing adapter and recomputes the title; for
     * example five members give the title string followed by "(5)".
     */
    private void refreshView() {
        refreshMembers();
        memberAdapter.refresh(members);
        tvToolbarTitle.setText(buildTitle());
    }
    
    @OnClick(R.id.btnFireStudentGroup)
    public void fireStudentGroupClick(View v) {
        // The dialog cannot be cancelled by the user and stays open until a success or failure
        // callback closes it.
        LoadingDialog.show(context, "", false);
        mainPresenter.fireStudentGroup(groupId, this);
    }
    
    private String buildTitle() {
        String pre = AcUtils.getResString(context, R.string.student_group_member);
        int memberCount = 0;
        if (members != null) {
            memberCount = members.size();
        }
        // An empty or null list gives the bare title with no "(0)" suffix.
        if (memberCount != 0) {
            pre += "(" + memberCount + ")";
        }
        return pre;
    }
    
    @OnClick(R.id.ivEdit)
    public void editClick(View v) {
        // The field stays disabled until this click; the caret is moved to the end of the current
        // name before the keyboard opens.
        edtStudentGroupName.setEnabled(true);
        edtStudentGroupName.requestFocus();
        String storeName = edtStudentGroupName.getText().toString();
        edtStudentGroupName.setSelection(storeName.length());
        KeyboardHelper.getInstance(context).showKeyboard(edtStudentGroupName);
    }
    
    private void initNameEditor() {
        rootLayout.requestFocus();//焦点转移到父layout，失去焦点
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtStudentGroupName);
        
        // The field starts disabled and unfocused, so the name stays read-only until the edit icon
        // is tapped.
        edtStudentGroupName.setEnabled(false);
        edtStudentGroupName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveGroupName();
            }
            
            // Returning false lets the default IME handling continue after the save.
            return false;
        });
        
        
        edtStudentGroupName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });
        
        // Both the IME done action and the field's down listener end editing and save, so
        // saveGroupName can run more than once per edit.
        edtStudentGroupName.setDownListener(() -> saveGroupName());
    }
    
    private void saveGroupName() {
        // Editing is closed in every case, so the field is read-only again before the request goes
        // out.
        edtStudentGroupName.clearFocus();
        edtStudentGroupName.setEnabled(false);
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtStudentGroupName);
        Editable editable = edtStudentGroupName.getText();
        // A blank or whitespace-only entry restores the previous name and leaves groupName
        // unchanged; for example "  " turns back into the stored name. A non-blank entry is kept
        // untrimmed.
        if (editable == null || CheckIsNull.checkStringBoolean(editable.toString().trim())) {
            edtStudentGroupName.setText(groupName);
        } else {
            groupName = editable.toString();
        }
        
        // The request is sent even when the name did not change; 3 is the operation type that
        // editStudentGroupSuccess checks.
        courseDetailPresenter.editStudentGroup(groupId, groupName, "", 3, this);
    }
    
    @Override
    public void fireStudentGroupSuccess() {
        LoadingDialog.cancel();
        // The result has to be set before finish so the caller receives the refresh flag.
        setRefreshResult();
        finish();
    }
    
    @Override
    public void fireStudentGroupFailed(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }
    
    private void setRefreshResult() {
        Intent data = new Intent();
        data.putExtra("refresh", true);
        setResult(2013, data);
    }
    
    @Override
    public void onBackPressed() {
        if (dataChanged) {
            // setResult has to come before super.onBackPressed, which finishes the activity; when
            // nothing changed, no result is set.
            setRefreshResult();
        }
        super.onBackPressed();
    }
    
    @Override
    public void onError(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }
    
    /**
     * 小组信息修改成功后回调
     *
     * @param type
     *         操作类型，3 表示修改了名称
     */
    @Override
    public void editStudentGroupSuccess(int type) {
        // Only type 3 touches local records, but any successful edit, whatever its type, marks the
        // data as changed.
        if (type == 3) {//更改了名字
            savedGroupName = groupName;
            //同时更新已关联的学生
            ArrayList<StudentBean> allStudent = queryMembers();
            if (allStudent != null) {
                for (int i = 0; i < allStudent.size(); i++) {
                    StudentBean student = allStudent.get(i);
                    // groupName already holds the new name, because saveGroupName assigned it
                    // before sending the request.
                    student.setStudentGroupTitle(groupName);
                    student.save();
                }
            }
        }
        
        //提示数据需要更新
        dataChanged = true;
    }
    
    @Override
    public void editStudentGroupFailed(String errorMsg) {
        groupName = savedGroupName;
        edtStudentGroupName.setText(groupName);
        ToastUtils.showString(errorMsg);
    }
}
