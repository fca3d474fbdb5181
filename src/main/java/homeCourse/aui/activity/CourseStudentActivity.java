/*
 * Lists the current course's students in a grid and routes add, remove and item taps to other
 * screens, reloading the list when those screens report a change. Students may arrive as a
 * Serializable ArrayList in the "string" extra as the adapter's first data. initView also asks
 * MainPresenter for the cached course's students, which answers through getStudentsSuccess,
 * getStudentsEmpty or onError. The last loaded list goes back to the caller with result code 2073
 * when the user leaves.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import homeCourse.aui.adapter.StudentsNavigationGridAdapter;
import homeCourse.model.StudentBean;
import homeCourse.view.StudentsView;

import java.io.Serializable;
import java.util.ArrayList;

import main.presenter.MainPresenter;

import quavaNor.aui.activity.StudentDetailActivity;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import utils.DisplayUtils;
import utils.ToastUtils;

/**
 * 课程班级学生列表页面
 */
public class CourseStudentActivity extends BaseActivity implements StudentsView {

    @BindView(R.id.gridViewStudent) public GridView gvStudent;
    @BindView(R.id.vNoStudents) public View vNoStudents;
    @BindView(R.id.ivToolbarLeft) public ImageView ivToolbarLeft;

    public MainPresenter presenter;
    public StudentsNavigationGridAdapter adapter;
    /**
     * studentList holds the latest presenter result and stays null until the first callback;
     * passedStudents is only the adapter's initial data.
     */
    public ArrayList<StudentBean> studentList;
    public ArrayList<StudentBean> passedStudents;
    public int userRole;

    @Override public int getLayoutId() { return R.layout.activity_course_student; }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        ToolbarHelper.initWithNormalBack(context, "课群学生");
        ivToolbarLeft.setOnClickListener(view -> onBackPressed());
        presenter = new MainPresenter(context);

        // 上个页面可能直接传入学生列表
        Intent oldIntent = getIntent();
        if (oldIntent != null) {
            Serializable obj = oldIntent.getSerializableExtra("string");
            // The instanceof check only covers the list type; its elements are not checked, so the
            // extra must hold StudentBean items.
            if (obj instanceof ArrayList) {
                passedStudents = (ArrayList<StudentBean>) obj;
            }
        }

        userRole = GetUserInfo.getRole();
        initView();
        if (passedStudents == null) {
            loadStudents(true);
        }
    }

    private void loadStudents(boolean showDialog) {
        if (showDialog) LoadingDialog.show(context, "", false);
        presenter.getCourseStudentsList(CacheHelper.getCacheCourseId(), this);
    }

    private void initView() {
        adapter = new StudentsNavigationGridAdapter(context, passedStudents, false);
        adapter.setAddClickListener(v -> {
            // 添加学生
            Intent intent = new Intent(context, CourseAddStudentActivity.class);
            intent.putExtra("mode", 1);
            // The add, remove and detail screens all use request code 2072, so onActivityResult
            // handles them in one branch.
            startActivityForResult(intent, 2072);
        });

        adapter.setDeleteClickListenr(v -> {
            // 移除学生
            Intent intent = new Intent(context, CourseAddRemoveGroupStudentActivity.class);
            intent.putExtra("mode", 0);
            startActivityForResult(intent, 2072);
        });

        adapter.setItemClickListener(v -> {
            // The tag on tvNumber holds the adapter position and must be an Integer, or the
            // unboxing cast throws.
            View tv = v.findViewById(R.id.tvNumber);  // 只是为了取出来tag而已
            int idx = (int) tv.getTag();
            StudentBean student = adapter.getItem(idx);
            Intent intent = new Intent(context, StudentDetailActivity.class);
            intent.putExtra("string", String.valueOf(student.getStuId()));
            startActivityForResult(intent, 2072);
        });

        // 屏幕宽度小于720时显示4列
        if (DisplayUtils.getScreenW(context) < 720) {
            gvStudent.setNumColumns(4);
        } else {
            gvStudent.setNumColumns(5);
        }

        gvStudent.setAdapter(adapter);

        loadStudents(true);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 学生有增减时刷新列表
        if (requestCode == 2072) {
            // Result codes 2003 and 2013 each reload the list only when their "refresh" extra is
            // true, and other codes leave it unchanged.
            if (resultCode == 2003 && data != null) {
                boolean refresh = data.getBooleanExtra("refresh", false);
                if (refresh) { loadStudents(true); }
            }

            if (resultCode == 2013 && data != null) {
                boolean refresh = data.getBooleanExtra("refresh", false);
                if (refresh) { loadStudents(true); }
            }
        }
    }

    @Override public void onBackPressed() {
        Intent intent = new Intent();
        // The latest list goes back under the same "string" key that the incoming list used.
        intent.putExtra("string", studentList);
        setResult(2073, intent);
        super.onBackPressed();
    }

    @Override public void onDestroy() {
        // Dismisses any loading dialog still shown by an unfinished request before the activity
        // goes away.
        LoadingDialog.cancel();
        super.onDestroy();
    }

    // interface
    @Override public void getStudentsSuccess(ArrayList<StudentBean> sList) {
        LoadingDialog.cancel();
        studentList = sList;
        adapter.refresh(sList);
    }

    @Override public void getStudentsEmpty() {
        LoadingDialog.cancel();
        // An empty list rather than null is stored, so both the adapter and the back result get a
        // real list.
        studentList = new ArrayList<>();
        adapter.refresh(studentList);
    }

    @Override public void onError(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
