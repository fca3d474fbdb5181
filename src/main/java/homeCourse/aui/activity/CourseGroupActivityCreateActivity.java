/*
 * Shows a screen whose toolbar title and hint text depend on the int extra sourceType. Only the
 * values 2 and 4 are handled. The toolbar's right icon opens CourseGroupActivityListActivity with
 * the same sourceType, using request code 1004.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;

import albeRia.aui.util.ToolbarHelper;

import utils.AcUtils;

/**
 * 新建测试页面界面
 */
public class CourseGroupActivityCreateActivity extends BaseActivity {

  @BindView(R.id.tvCreateHint)
  public TextView tvCreateHint;

  /**
   * Read from the intent and defaults to 0. Any value other than 2 or 4 leaves the title and hint
   * empty and makes the right icon do nothing.
   */
  public int sourceType;

  @Override
  public int getLayoutId() {
    return R.layout.activity_course_group_create;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarHelper.setStatusTextColor(true, context);

    String title = "";
    String hint = "";
    Intent actified = getIntent();
    if (actified != null) {
      sourceType = actified.getIntExtra("sourceType", 0);
    }
    if (sourceType == 2) {
      title = AcUtils.getResString(context, R.string.exam_practise);
      hint = AcUtils.getResString(context, R.string.choose_sign_helper_hint1);
    }
    if (sourceType == 4) {
      title = AcUtils.getResString(context, R.string.vote_activity);
      hint = AcUtils.getResString(context, R.string.choose_sign_helper_hint2);
    }
    tvCreateHint.setText(hint);

    // The lambda reads the sourceType field at click time, so both branches pass along the value
    // parsed in onCreate.
    ToolbarHelper.initWithRightIcon(context, title, R.drawable.icon_to_history, (v) -> {
      if (sourceType == 2) {
        Intent openSource = new Intent(context, CourseGroupActivityListActivity.class);
        openSource.putExtra("sourceType", 2);
        context.startActivityForResult(openSource, 1004);
      }
      if (sourceType == 4) {
        Intent openSource = new Intent(context, CourseGroupActivityListActivity.class);
        openSource.putExtra("sourceType", 4);
        context.startActivityForResult(openSource, 1004);
      }
    });
  }
}
