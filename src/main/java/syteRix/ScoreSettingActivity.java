/*
 * Lets the user set a per-question score for the single-choice, multiple-choice and judgment
 * questions of an ExerciseBean passed in the intent, and reports the result over EventBus. On
 * create it registers with EventBus and reads the bean, finishing if the bean is absent. It then
 * fills the three ScoreSettingView rows with question counts and with the per-question scores last
 * saved under "scoreSettingMap", defaulting to 5. Tapping a row opens CompleteTextActivity for
 * that row's score; a ChangeQuestionScoreEvent carrying a row's view id updates that row and the
 * total on the confirm button. Confirming saves the three scores, posts a ChangeExamScoreEvent
 * with the total and the per-type map, and leaves the screen.
 */
package syteRix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import base.CompleteTextActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.jg.cloudapp.R;

import syteRix.event.ChangeExamScoreEvent;
import syteRix.event.ChangeQuestionScoreEvent;
import syteRix.presenter.model.ExerciseBean;
import syteRix.view.ScoreSettingView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.AcUtils;
import utils.SharedPreferencesUtils;

/**
 * 创建考试时分数设置界面
 */

public class ScoreSettingActivity extends BaseActivity {

    @BindView(R.id.scoreSettingSingle)
    public ScoreSettingView scoreSettingSingle;
    @BindView(R.id.scoreSettingMulti)
    public ScoreSettingView scoreSettingMulti;
    @BindView(R.id.scoreSettingJudgment)
    public ScoreSettingView scoreSettingJudgment;
    @BindView(R.id.tvConfirmScore)
    public TextView tvConfirmScore;

    /**
     * Set only from the intent extra. Null means finish() was already called and initView is
     * skipped.
     */
    public ExerciseBean exerciseBean;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the bean check, so the early return below still pairs with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        loadExerciseBean();
        // finish() only schedules teardown, so without this return initView would read question
        // counts from a null bean.
        if (exerciseBean == null) {
            return;
        }
        initView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadExerciseBean() {
        Serializable serializable = getIntent().getSerializableExtra("exerciseBean");
        // instanceof rejects both a missing extra (null) and an extra of another type.
        if (serializable instanceof ExerciseBean) {
            exerciseBean = (ExerciseBean) serializable;
        }

        if (exerciseBean == null) {
            finish();
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.exam_setting_score));
        HashMap<Integer, Float> settingMap = getFromSharedPreferences(context); // 设置页的所有分数设置信息
        // Types 0, 1 and 2 are the keys shared by the count lookup, the saved map and
        // collectPerScores. Each row gets its label, question count and last saved score.
        scoreSettingSingle.name(AcUtils.getResString(context, R.string.exam_setting_score_single)).count(getQuestionCount(0)).perScore(getLastLocalScoreByType(settingMap, 0));
        scoreSettingMulti.name(AcUtils.getResString(context, R.string.exam_setting_score_multi)).count(getQuestionCount(1)).perScore(getLastLocalScoreByType(settingMap, 1));
        scoreSettingJudgment.name(AcUtils.getResString(context, R.string.exam_setting_score_judgment)).count(getQuestionCount(2)).perScore(getLastLocalScoreByType(settingMap, 2));
        // Must run after the rows are filled, because the total is read back from the rows.
        refreshConfirmText();
    }

    /**
     * 获取题目总数
     *
     * @param type 题目类型 0单选 , 1多选 , 2判断
     */
    private int getQuestionCount(int type) {
        return exerciseBean.getQuestionCountByType(type);
    }

    /**
     * 根据题目类型拿取上一次设置的每个分数
     *
     * @param settingMap 分数设置数据
     * @param type       类型 0单选 , 1多选 , 2判断
     * @return 每个分数
     */
    public static float getLastLocalScoreByType(HashMap<Integer, Float> settingMap, int type) {
        // Scans the entries for a key equal to type. For example, {0=2.0, 2=1.5} gives 2.0 for
        // type 0 and the default 5 for type 1. A null map also gives 5.
        if (settingMap != null) {
            for (Map.Entry<Integer, Float> entry : settingMap.entrySet()) {
                Integer key = entry.getKey();
                if (key == type) {
                    return entry.getValue();
                }
            }
        }
        return 5f;// 未设置的则默认为5
    }

    /**
     * 拿到总分数
     *
     * @return 当前设置的总分数
     */
    private float getTotalScore() {
        // Each row supplies its own total. The sum is both the confirm-button figure and the value
        // ChangeExamScoreEvent carries.
        return scoreSettingSingle.getTotalScore() + scoreSettingMulti.getTotalScore() + scoreSettingJudgment.getTotalScore();
    }

    /**
     * Persists the map as a side effect, so every confirm also changes the defaults shown the next
     * time this screen opens.
     */
    private HashMap<Integer, Float> collectPerScores() {
        HashMap<Integer, Float> perScores = new HashMap<>();
        perScores.put(0, scoreSettingSingle.getPerScore());
        perScores.put(1, scoreSettingMulti.getPerScore());
        perScores.put(2, scoreSettingJudgment.getPerScore());
        savePerScores(perScores);
        return perScores;
    }

    /**
     * 保存设置的每个分数
     *
     * @param perScores 每个分数
     */
    private void savePerScores(HashMap<Integer, Float> perScores) {
        if (perScores != null) {
            HashMap<String, Object> sharedMap = new HashMap<>();
            for (Map.Entry<Integer, Float> entry : perScores.entrySet()) {
                // Keys are stored as strings (0 becomes "0"). getFromSharedPreferences parses them
                // back with Integer.valueOf.
                sharedMap.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            SharedPreferencesUtils.saveSharedPreferences(context, sharedMap, "scoreSettingMap");
        }
    }

    /**
     * 从sharedPreferences中取出分数
     *
     * @return HashMap<Integer, Float> key:为题目type , 值为分数
     */
    public static HashMap<Integer, Float> getFromSharedPreferences(Context context) {
        // Reads what savePerScores wrote under the same "scoreSettingMap" name.
        Map<String, ?> scoreSettingMap = SharedPreferencesUtils.getAllSharedPreferences(context, "scoreSettingMap");
        HashMap<Integer, Float> settingMap = new HashMap<>();
        // A null map and an empty one both yield an empty result, so every type then falls back to
        // 5.
        if (scoreSettingMap != null) {
            for (Map.Entry<String, ?> entry : scoreSettingMap.entrySet()) {
                // Integer.valueOf throws NumberFormatException on a non-numeric key, and the cast
                // below throws ClassCastException on a non-Float value. Only the format
                // savePerScores writes is handled.
                Integer key = Integer.valueOf(entry.getKey());
                Float value = (Float) entry.getValue();
                settingMap.put(key, value);
            }
        } else {
            return settingMap;
        }
        return settingMap;
    }

    private void refreshConfirmText() {
        // Renders the confirm label, then in parentheses the total label, the total and the unit
        // label. A total of 15f prints as "15.0".
        tvConfirmScore.setText(String.format("%s(%s%s%s)",
                AcUtils.getResString(context, R.string.confirm),
                AcUtils.getResString(context, R.string.exam_setting_score_total),
                getTotalScore(), AcUtils.getResString(context, R.string.score_unit)));
    }

    @OnClick({R.id.scoreSettingSingle, R.id.scoreSettingMulti, R.id.scoreSettingJudgment, R.id.tvConfirmScore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scoreSettingSingle:
                // The row's view id is sent as the "id" extra, the same id onSetScore switches on
                // to pick the row to update.
                openCompleteActivity(view.getId(),
                        scoreSettingSingle.getPerScore(),
                        AcUtils.getResString(context, R.string.question_set_single_score));
                break;
            case R.id.scoreSettingMulti:
                openCompleteActivity(view.getId(),
                        scoreSettingMulti.getPerScore(),
                        AcUtils.getResString(context, R.string.question_set_multi_score));
                break;
            case R.id.scoreSettingJudgment:
                openCompleteActivity(view.getId(),
                        scoreSettingJudgment.getPerScore(),
                        AcUtils.getResString(context, R.string.question_set_judgement_score));
                break;
            case R.id.tvConfirmScore:
                // Posted before leaving. collectPerScores also saves the scores to preferences at
                // this point.
                EventBus.getDefault().post(new ChangeExamScoreEvent(getTotalScore(), collectPerScores()));
                onBackPressed();// 确定后退出
                break;
            default:
                break;
        }
    }


    /**
     * Delivered on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetScore(ChangeQuestionScoreEvent event) {
        int id = event.getId();
        float score = event.getScore();
        switch (id) {
            case R.id.scoreSettingSingle:
                scoreSettingSingle.perScore(score);
                break;
            case R.id.scoreSettingMulti:
                scoreSettingMulti.perScore(score);
                break;
            case R.id.scoreSettingJudgment:
                scoreSettingJudgment.perScore(score);
                break;
            default:
                break;
        }

        // Runs for any id, so an unmatched id just re-renders the unchanged total.
        refreshConfirmText();
    }

    private void openCompleteActivity(int id, float score, String title) {
        Intent toComplete = new Intent(context, CompleteTextActivity.class);
        toComplete.putExtra("id", id);
        toComplete.putExtra("title", title);
        // The current score goes out as text: 5f becomes "5.0".
        toComplete.putExtra("content", String.valueOf(score));
        toComplete.putExtra("event", 2);
        toComplete.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
        toComplete.putExtra("limitTextCount", 4);
        toComplete.putExtra("selectedAll", true);
        startActivity(toComplete);
    }
}
