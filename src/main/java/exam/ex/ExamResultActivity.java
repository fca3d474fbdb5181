/*
 * Shows a finished exam in read-only form, with one question per pager page. onCreate reads the
 * Exam and a start position from the launching intent. It then titles the toolbar with the exam
 * title and fills the pager through a VpExamAdapter in result-only mode. An image is moved
 * sideways while pages are dragged. initFromData must run before initView, because initView reads
 * exam.
 */
package exam.ex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.viewPager.SuperViewPager;

import exam.model.Exam;

import java.io.Serializable;

import albeRia.aui.util.ToolbarHelper;

public class ExamResultActivity extends BaseActivity {
    @BindView(R.id.vpExam)
    public SuperViewPager vpExam;
    @BindView(R.id.ivShadow)
    public ImageView ivShadow;
    public int position;
    public Exam exam;
    public VpExamAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        // Order matters: exam and position must be filled before the toolbar and pager use them.
        initFromData();
        initView();
    }

    private void initFromData() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("exam");
            if (serializable instanceof Exam) {
                exam = (Exam) serializable;
            }
            // When the extra is absent, position is 0 and the pager opens on the first question.
            position = intent.getIntExtra("position", 0);
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, exam.getExerciseTitle());
        setupViewPager();
    }

    private void setupViewPager() {
        adapter = new VpExamAdapter(context, exam);
        // Set before setAdapter, so that every page the pager creates has its options locked and
        // its answers shown.
        adapter.setOnlyShowResult(true);
        vpExam.setAdapter(adapter);
        // The jump is skipped for position 0, which is already the first page, and for an empty
        // exam.
        if (position > 0 && adapter.getQuestionListSize() > 0) {
            vpExam.setCurrentItem(position);
        }
        vpExam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The image sits one pager width to the right and slides left as the drag offset
                // grows. With a width of 1080 px it is at 1080 at rest and at 540 halfway through
                // a drag.
                ivShadow.setTranslationX(vpExam.getWidth() - positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
