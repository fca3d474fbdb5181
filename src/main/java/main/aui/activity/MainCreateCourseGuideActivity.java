/*
 * Shows the create-course guide screen with swipe-back and double-press exit both turned off.
 */
package main.aui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import base.BaseActivity;

import com.jg.cloudapp.R;

/**
 * 首页->创建新课页
 */
public class MainCreateCourseGuideActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_main_create_course_guide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setDoubleClickExit(false);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after finish so this exit slides down, with no enter animation for the screen
        // underneath.
        overridePendingTransition(0, R.anim.activity_down_anim);
    }
}
