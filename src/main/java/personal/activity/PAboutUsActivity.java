package personal.activity;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.BuildConfig;
import com.jg.cloudapp.R;

import albeRia.aui.util.ToolbarHelper;

/**
 * 关于我们：显示应用名称和版本号
 */
public class PAboutUsActivity extends BaseActivity {

    @BindView(R.id.tvVersionName)
    public TextView tvVersionName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_p_about_us;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        ToolbarHelper.initWithNormalBack(context, "关于我们");
        tvVersionName.setText("版本号：V" + BuildConfig.VERSION_NAME);
    }
}
