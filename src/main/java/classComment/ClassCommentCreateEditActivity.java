/*
 * Screen for creating or editing one score level, made of a name and a score. The "comment" extra
 * must hold a CreateEditComment; a null CommentBean inside it means create, otherwise edit. The
 * name is edited on CompleteTextActivity and comes back through ChangeCommentSettingTitleEvent.
 * The score is chosen on a wheel filled from a positive or negative resource array, depending on
 * commentType. The complete button becomes active once both name and score are set. submit then
 * calls the presenter, and on success the result is posted as CreateEditCommentSettingEvent before
 * the screen closes.
 */
package classComment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import base.CompleteTextActivity;
import base.view.SettingView;
import base.view.SettingViewArrow;

import butterknife.BindView;
import butterknife.OnClick;

import classComment.event.ChangeCommentSettingTitleEvent;
import classComment.event.CreateEditCommentSettingEvent;
import classComment.presenter.ClassCommentPresenter;
import classComment.presenter.model.CommentBean;
import classComment.presenter.model.CreateEditComment;
import classComment.presenter.view.ClassCommentCreateEditView;

import com.itheima.wheelpicker.WheelPicker;
import com.jg.cloudapp.R;

import java.io.Serializable;
import java.util.ArrayList;

import me.shaohui.bottomdialog.BaseBottomDialog;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import utils.AcUtils;
import utils.ToastUtils;

import webApi.model.PostCreateUpdateScoreLevel;

/**
 * 作用：新建编辑评论判定
 */
public class ClassCommentCreateEditActivity extends BaseActivity implements ClassCommentCreateEditView {

    public ClassCommentPresenter presenter;

    @BindView(R.id.settingName)
    public SettingView settingName;
    @BindView(R.id.settingScore)
    public SettingViewArrow settingScore;
    @BindView(R.id.tvComplete)
    public TextView tvComplete;


    //需要的参数
    public int courseId;
    public int commentType; //0 正面 1 负面
    /**
     * The working level. In create mode this is a new empty bean that the name and score pickers
     * fill in.
     */
    public CommentBean commentBean;
    public CreateEditComment editComment;

    /**
     * The allowed scores from the chosen resource array. scoreList holds the same values as a list
     * for the wheel.
     */
    public int[] scoreOptions;
    public ArrayList<Integer> scoreList;
    /**
     * Closes the wheel dialog. It is assigned after showBottomDialog returns because it needs the
     * dialog reference.
     */
    public View.OnClickListener dialogCancelListener;

    public boolean isCreate; //true 新建 false 编辑

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_comment_create_edit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        presenter = new ClassCommentPresenter(context);
        readIntent();
        initView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            courseId = intent.getIntExtra("courseId", 0);
            Serializable serializable = intent.getSerializableExtra("comment");
            if (serializable != null && serializable instanceof CreateEditComment) {
                editComment = (CreateEditComment) serializable;
            }
        }
        // Without a CreateEditComment in the "comment" extra, the screen is finished.
        if (editComment == null) {
            finish();
            return;
        }
        commentBean = editComment.getCommentBean();
        commentType = editComment.getCommentType();
    }

    private void initView() {
        final String title; //工具栏title
        final String name; //设置名称
        final String score; //分数

        // In create mode the complete button is dimmed and has no click listener. submit can only
        // be reached after the name or score handlers attach one.
        if (commentBean == null) { //创建
            isCreate = true;
            title = AcUtils.getResString(context, R.string.class_comment_setting_create);
            name = AcUtils.getResString(context, R.string.class_comment_setting_name_hint);
            score = "";

            commentBean = new CommentBean();
            tvComplete.setAlpha(0.5f);
        } else {//编辑
            isCreate = false;
            title = AcUtils.getResString(context, R.string.class_comment_setting_edit);
            name = commentBean.getName();
            score = String.valueOf(commentBean.getScore());
            tvComplete.setAlpha(1f);
            // In edit mode both values already exist, so submit is wired up immediately.
            tvComplete.setOnClickListener(v -> submit());
        }
        // A commentType of 0 uses the positive score array; any other value uses the negative one.
        if (commentType == 0) {
            scoreOptions = getResources().getIntArray(R.array.class_comment_setting_positive_scores);
        } else {
            scoreOptions = getResources().getIntArray(R.array.class_comment_setting_negative_scores);
        }
        buildScoreList();
        ToolbarHelper.initWithNormalBack(context, title);

        settingName
                .defaultContent(AcUtils.getResString(context, R.string.class_comment_setting_name_hint))
                .name(AcUtils.getResString(context, R.string.class_comment_setting_name))
                .contentColor(R.color.cor_999999)
                .content(name);
        settingScore
                .defaultContent("")
                .name(AcUtils.getResString(context, R.string.class_comment_setting_score))
                .content(score);
    }

    private void buildScoreList() {
        // Copies the int array into an Integer list for the wheel. Nothing happens if the
        // resources produced no array.
        if (scoreOptions == null) return;
        scoreList = new ArrayList<>();
        for (int score : scoreOptions) {
            scoreList.add(score);
        }
    }

    private void submit() {
        LoadingDialog.show(context, "", false);
        // Create sends id 0. Update sends the existing levelId so the level being edited is the
        // one changed.
        if (isCreate) {
            presenter.createScoreLevel(new PostCreateUpdateScoreLevel(0, courseId, commentBean.getScore(), commentBean.getName()), this);
        } else {
            presenter.updateScoreLevel(new PostCreateUpdateScoreLevel(commentBean.getLevelId(), courseId, commentBean.getScore(), commentBean.getName()), this);
        }
    }


    //----------------EventBus-------------------//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeCommentSettingTitle(ChangeCommentSettingTitleEvent event) {
        String title = event.getTitle();
        if (title == null) return;
        settingName.content(title);
        commentBean.setName(title);
        tvComplete.setAlpha(1f);
        if(commentBean.getScore()!=0){
            tvComplete.setOnClickListener(v->submit());
        }
    }


    @OnClick({R.id.settingName, R.id.settingScore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settingName:
                Intent intent = new Intent(context, CompleteTextActivity.class);
                intent.putExtra("title", AcUtils.getResString(context, R.string.class_comment_setting_title));
                intent.putExtra("event", 3);
                intent.putExtra("content", commentBean.getName());
                // Passes 8 as the limitTextCount extra, along with the current name as the
                // starting content.
                intent.putExtra("limitTextCount", 8);
                startActivity(intent);
                break;
            case R.id.settingScore:
                showScorePicker();
                break;
        }
    }

    /**
     * 点击分数选择器
     */
    private void showScorePicker() {
        BaseBottomDialog wheelDialog = DialogHelper.showBottomDialog(context, R.layout.layout_wheel_picker, v -> {
            WheelPicker wheelPicker = v.findViewById(R.id.wheelPicker);
            View ensure = v.findViewById(R.id.tvEnsure);
            View cancel = v.findViewById(R.id.tvCancel);
            wheelPicker.setData(scoreList);
            // Moves the wheel to the current score. If the score is not in the list, such as 0 for
            // a new level, the wheel keeps its default position.
            int score = commentBean.getScore();
            for (int i = 0; i < scoreList.size(); i++) {
                if (score == scoreList.get(i)) {
                    wheelPicker.setSelectedItemPosition(i);
                    break;
                }
            }

            ensure.setOnClickListener(ve -> {
                // Closes the dialog through the cancel view's listener, then reads the wheel's
                // selected position.
                cancel.performClick();
                int selectedItem = wheelPicker.getCurrentItemPosition();
                int scoreItem = scoreList.get(selectedItem);
                settingScore.content(String.valueOf(scoreItem));
                commentBean.setScore(scoreItem);
                // Submit is enabled here only if a name has already been set.
                if(commentBean.getName()!=null){
                    tvComplete.setAlpha(1f);
                    tvComplete.setOnClickListener(v1 -> submit());
                }

            });

            cancel.setOnClickListener(dialogCancelListener);
        });
        dialogCancelListener = v -> wheelDialog.dismiss();
    }

    //--------------网络请求结果回调----------------//


    @Override
    public void createCommentSuccess(CommentBean commentBean) {
        LoadingDialog.cancel();
        // Puts the server's bean into the CreateEditComment and posts it before finishing, so the
        // screen listening for it gets the saved level.
        editComment.setCommentBean(commentBean);
        EventBus.getDefault().post(new CreateEditCommentSettingEvent(editComment));
        finish();
    }

    @Override
    public void createCommentFail(String msg) {
        LoadingDialog.cancel();
        // Shows a fixed failure string from resources, not the msg received.
        ToastUtils.showString(AcUtils.getResString(context,R.string.class_comment_fail));
    }

    @Override
    public void editCommentSuccess(CommentBean commentBean) {
        LoadingDialog.cancel();
        editComment.setCommentBean(commentBean);
        EventBus.getDefault().post(new CreateEditCommentSettingEvent(editComment));
        finish();
    }

    @Override
    public void editCommentFail(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(AcUtils.getResString(context,R.string.class_comment_fail));
    }
}
