/*
 * Shows a training task report in a web view screen built on X5BaseWebViewActivity. Its toolbar
 * carries the report title and a right text reading complete, which has no click action. Each
 * override here calls super first and then adds its own step; onCreate only delegates.
 */
package jalteNex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.jg.cloudapp.R;

import java.io.Serializable;

import albeRia.aui.util.ToolbarHelper;

import valdeNix.base.X5BaseWebViewActivity;

import jalteNex.presenter.model.TrainStudentComment;

import utils.AcUtils;

public class JalteNexReportActivity extends X5BaseWebViewActivity {

    public static final String STUD = "student";

    @BindView(R.id.tvToolbarRight)
    public TextView tvToolbarRight;

    public TrainStudentComment student;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_task_report;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initFromData() {
        super.initFromData();
        Intent intent = getIntent();
        if (intent!=null) {
            // student stays null when the extra is missing or of another type, since the
            // instanceof check also rejects null.
            Serializable studentSer = intent.getSerializableExtra(STUD);
            if (studentSer instanceof TrainStudentComment)
                student = (TrainStudentComment) studentSer;
        }
    }

    @Override
    public void initView() {
        super.initView();
        ToolbarHelper.initWithRightText(
                context,
                AcUtils.getResString(context, R.string.train_task_report),
                AcUtils.getResString(context, R.string.complete),
                null);
    }
}
