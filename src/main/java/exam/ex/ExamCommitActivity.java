/*
 * Shows the page reached after an exam is handed in. It sets the status-bar text color mode, a
 * toolbar with a back action and a title from resources, and lets the tvBack text close the page.
 */
package exam.ex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;

import albeRia.aui.util.ToolbarHelper;

import utils.AcUtils;

public class ExamCommitActivity extends BaseActivity {

	@BindView(R.id.tvBack)
	public TextView tvBack;

	@Override
	public int getLayoutId() {
		return R.layout.activity_exam_commit;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.setStatusTextColor(true, context);
		ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.student_exam_commit_title));
		tvBack.setOnClickListener(v -> finish());

	}
}
