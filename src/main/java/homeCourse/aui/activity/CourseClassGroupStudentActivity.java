/*
 * Shows the members of a course group in a grid. Position 0 opens the add or remove screen, and
 * any other position opens a student detail screen; both start for result with request code 2000.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.GridView;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;

import quavaNor.aui.activity.StudentDetailActivity;

import albeRia.aui.util.ToolbarHelper;

import utils.AcUtils;

/**
 * 课程分组成员页面
 */
public class CourseClassGroupStudentActivity extends BaseActivity {
    @BindView(R.id.gridViewStudent)
    public GridView gridViewStudent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_group_student;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarHelper.initWithNormalBack(
                context,
                AcUtils.getResString(context, R.string.course_group_member)
        );

        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra("string");
        }
        // Position 0 is reserved for the add or remove action, so real members start at position
        // 1. Neither intent carries extras.
        gridViewStudent.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                //新增或者移除操作；
                Intent intentAddOrRemove = new Intent(context, CourseAddRemoveGroupStudentActivity.class);
                context.startActivityForResult(intentAddOrRemove, 2000);
            } else {
                //查看学生资料；
                Intent intentStuDetail = new Intent(context, StudentDetailActivity.class);
                context.startActivityForResult(intentStuDetail, 2000);
            }
        });
    }
}
