/*
 * Top-editor screen for creating a small course group. It supplies a content view whose
 * add-student row opens CourseClassGroupStudentActivity for result with REQUEST_CODE 4000. The
 * toolbar title and scroll mode are set only when optionType is CREATE.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import baseHelper.BaseTopEditorActivity;

import butterknife.ButterKnife;

import com.jg.cloudapp.R;

import albeRia.aui.util.ToolbarHelper;

import utils.AcUtils;

public class CourseCreateClassGroupTopEditorActivity extends BaseTopEditorActivity {

    public static final int REQUEST_CODE = 4000;
    public static final int CREATE = 1;
    /**
     * Read from the "optionType" extra, defaulting to CREATE. No other value is handled in this
     * class.
     */
    public int optionType = CREATE;//操作类型

    @Override
    public View addContentView() {
        // Inflated with no parent, so the base class decides where the view is attached.
        View view = getLayoutInflater().inflate(R.layout.content_layout_course_create_group, null);
        ButterKnife.findById(view, R.id.vAddStudent).setOnClickListener(v -> {
            Intent intent = new Intent(context, CourseClassGroupStudentActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            optionType = intent.getIntExtra("optionType", CREATE);
        }

        if (optionType == CREATE) {
            ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.create_course_small_group));
            // refreshLayout is inherited from BaseTopEditorActivity. Pure scroll mode is enabled
            // only for the CREATE case.
            refreshLayout.setEnablePureScrollMode(true);
        }
    }

}
