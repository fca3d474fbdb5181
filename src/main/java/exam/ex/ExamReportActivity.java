/*
 * Shows the score report for one finished attempt, using a serialized Exam passed in the intent
 * under the "exam" key. onCreate reads that extra, restyles the shared toolbar, and fills the
 * summary texts, a wave whose level follows the right rate, and an answer-card grid. Tapping a
 * card cell or the answer button starts ExamResultActivity with the same Exam and the question
 * position to open at.
 */
package exam.ex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.narayanacharya.waveview.WaveView;
import com.shjg.uilibrary.gridView.ScrollGridView;

import exam.model.Exam;

import java.io.Serializable;

import albeRia.aui.util.ToolbarHelper;

import utils.CheckIsNull;

public class ExamReportActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ivToolbarLeft)
    public ImageView ivToolbarLeft;
    @BindView(R.id.tvToolbarTitle)
    public TextView tvToolbarTitle;
    @BindView(R.id.vDivider)
    public View vDivider;
    @BindView(R.id.waveView)
    public WaveView waveView;
    @BindView(R.id.tvTotalScore)
    public TextView tvTotalScore;
    @BindView(R.id.tvScore)
    public TextView tvScore;
    @BindView(R.id.tvRightRate)
    public TextView tvRightRate;
    @BindView(R.id.tvResultDesc)
    public TextView tvResultDesc;
    @BindView(R.id.tvExamName)
    public TextView tvExamName;
    @BindView(R.id.tvCommitTime)
    public TextView tvCommitTime;
    @BindView(R.id.gvExamCard)
    public ScrollGridView gvExamCard;
    @BindView(R.id.tvAnswer)
    public TextView tvAnswer;

    public Exam exam;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_report;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromData();
        initView();
    }

    private void initFromData() {
        Intent from = getIntent();
        if (null != from) {
            Serializable serializable = from.getSerializableExtra("exam");
            // Only an Exam instance is accepted; any other extra leaves exam unset.
            if (null != serializable && serializable instanceof Exam) {
                exam = (Exam) serializable;
            }
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, exam.getExerciseTitle());
        // Changes the look ToolbarHelper set up: a white back icon and title on a transparent
        // toolbar, with the divider hidden.
        ivToolbarLeft.setImageResource(R.drawable.tool_bar_back_white);
        tvToolbarTitle.setTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        vDivider.setVisibility(View.GONE);
        bindReport();
    }

    private void bindReport() {
        if (null == exam) {
            return;
        }
        tvTotalScore.setText(String.format("总分: %s分", exam.getTotalScore()));
        // Appending an empty string turns the float score into a CharSequence for setText, so 85.5
        // shows as "85.5".
        tvScore.setText(exam.getUserScore() + "");
        // The percent sign is passed as an argument instead of written into the pattern, where a
        // bare % would be read as a format specifier.
        tvRightRate.setText(String.format("正确率: %s%s", CheckIsNull.doubleCut2Dot2(exam.getRightRate())
                , "%"));
        tvResultDesc.setText(String.format("共%s道题, 答对%s道, 答错%s道, 未做%s题", exam.getTotalCount(),
                exam.getUserRightCount(),
                exam.getUserErrorCount(),
                exam.getUserUnDoCount()));
        tvExamName.setText(exam.getExerciseTitle());
        tvCommitTime.setText(CheckIsNull.checkString(exam.getSubmitTime()));
        // Maps the right rate, read as a percentage, to a wave position between 0.8 and 0.5. A
        // rate of 80 gives 80 / 100 * 0.3 + 0.2 = 0.44, so the multiplier is 1 - 0.44 = 0.56; a
        // rate of 0 gives 0.8 and a rate of 100 gives 0.5.
        float multiplier = 1.0f - (float) ((exam.getRightRate() / 100 * 0.3) + 0.2);
        waveView.setWaveXAxisPositionMultiplier(multiplier);
        setupAnswerCard();
        tvAnswer.setOnClickListener(v -> {
            // The answer button always opens the result screen at the first question.
            openResultAt(0);
        });
    }

    private void setupAnswerCard() {
        GvAnswerCardAdapter answerCardAdapter = new GvAnswerCardAdapter(context, exam);
        // Cells take their status from each question's tag result. A tap opens the result screen
        // at that question's tag index, not at its grid position.
        answerCardAdapter.setUseQuestionTagResultStatus(true);
        answerCardAdapter.setCardClickListener(question -> {
            openResultAt(question.getQuestionTagIndex());
        });
        gvExamCard.setAdapter(answerCardAdapter);
    }

    private void openResultAt(int position) {
        Intent toExamResult = new Intent(context, ExamResultActivity.class);
        toExamResult.putExtra("position", position);
        toExamResult.putExtra("exam", exam);
        startActivity(toExamResult);
    }
}
