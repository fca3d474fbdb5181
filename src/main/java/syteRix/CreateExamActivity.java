/*
 * Builds or edits an exercise's question list on one screen: it reads an ExerciseBean from the
 * Intent and shows its questions under a header row in a draggable RecyclerView, where the user
 * can add, edit, delete, reorder and import questions. Question creation, editing, import and
 * score setting happen in other activities, which report back through EventBus events handled by
 * the @Subscribe methods. Each change recalculates the exercise score, refreshes the header row
 * and re-broadcasts ChangeExamQuestionEvent. Image questions instead go through UploadPhotoUtil, a
 * background compression thread, a Handler hop back to the main thread and the presenter upload.
 * The toolbar save text is enabled only while the list is non-empty, and it submits the whole
 * exercise to the presenter.
 */
package syteRix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;

import syteRix.adapter.QuestionAdapter;
import syteRix.event.ChangeExamQuestionEvent;
import syteRix.event.ChangeExamScoreEvent;
import syteRix.event.CreateEditExamEvent;
import syteRix.event.CreateQuestionEvent;
import syteRix.event.EditQuestionEvent;
import syteRix.event.SelectQuestionEvent;
import syteRix.presenter.SyteRixPresenter;
import syteRix.presenter.model.ExerciseBean;
import syteRix.presenter.model.ImageModel;
import syteRix.presenter.model.QuestionBean;
import syteRix.presenter.model.UploadObject;
import syteRix.presenter.view.CreateEditExerciseView;
import syteRix.presenter.view.UploadPictureView;
import syteRix.view.ExamOperateView;
import syteRix.view.QuestionView;
import syteRix.view.helper.CustomItemTouchHelper;
import syteRix.view.helper.CustomItemTouchHelperCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import me.shaohui.bottomdialog.BaseBottomDialog;

import syteRix.menu.ExamTypeMenuAdapter;
import syteRix.menu.ExamTypeMenuOffsetAdapter;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import utils.AcUtils;
import utils.DisplayUtils;
import utils.ImageUtils;
import utils.ToastUtils;
import utils.UploadPhotoUtil;

public class CreateExamActivity extends BaseActivity
    implements CreateEditExerciseView, UploadPictureView {

    public static final int CAMERA_REQUEST_CODE = 1;
    public static final int IMAGE_REQUEST_CODE = 0;

    @BindView(R.id.tvToolbarLeft)
    public TextView tvToolbarLeft;
    @BindView(R.id.tvToolbarRight)
    public TextView tvToolbarRight;
    @BindView(R.id.tvToolbarTitle)
    public TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.vDivider)
    public View vDivider;

    @BindView(R.id.examOperator)
    public ExamOperateView examOperator;

    @BindView(R.id.rcExam)
    public RecyclerView rcExam;

    /**
     * Same list object as the exercise's question list, so every add, remove or swap here changes
     * the exercise directly. Adapter position p shows questions.get(p - 1) because position 0 is
     * the header.
     */
    public ArrayList<QuestionBean> questions;
    public QuestionAdapter questionAdapter;
    public BaseBottomDialog actionSheetDialog;
    public SyteRixPresenter presenter;
    public ExerciseBean exercise;
    public int whiteColor;
    public int disabledColor;
    public int exerciseId;
    public View.OnClickListener saveClickListener;
    public View.OnClickListener closeDialogListener;
    public UploadPhotoUtil uploadPhotoUtil;
    public File imageFile;
    public ImageModel imageModel;
    /**
     * Created during activity construction, so it handles messages on the main thread.
     * uploadImage's worker thread posts a message carrying the filled ImageModel here, so the
     * loading dialog and presenter call happen on the UI thread.
     */
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.show(context, "", false);
            presenter.uploadPic(null, (ImageModel) msg.obj, CreateExamActivity.this);
        }
    };

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_exam;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any question events can arrive, since the editor and import screens
        // launched from here answer only through EventBus.
        EventBus.getDefault()
                .register(this);

        presenter = new SyteRixPresenter(context);
        uploadPhotoUtil = new UploadPhotoUtil(context);

        readIntent();
        ensureQuestionList();
        if (exercise == null) {
            return;
        }
        initView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Falls back to -1 when absent. This id is only echoed in CreateEditExamEvent; the title
        // logic uses exercise.getExerciseId() instead.
        exerciseId = intent.getIntExtra("exerciseId", -1);
        Serializable e = intent.getSerializableExtra("exerciseBean");
        if (e != null && e instanceof ExerciseBean) {
            exercise = (ExerciseBean) e;
        }
    }

    private void ensureQuestionList() {
        if (exercise == null) {
            finish();
            return;
        }

        // Reuses the exercise's own list instead of copying it. A null list is replaced by a new
        // one that is stored back on the exercise, so both references stay the same object.
        questions = exercise.getQuestionsList();

        if (questions == null) {
            questions = new ArrayList<>();
            exercise.setQuestionsList(questions);
        }
    }

    private void initView() {
        //获取title
        String title = "";
        int exerciseId = exercise.getExerciseId();
        int taskType = exercise.getTaskType();
        switch (taskType) {
            case 5:
                // A non-positive exercise id means the exercise has not been saved yet, so the
                // create title is used; otherwise the edit title is shown. taskType 6 also hides
                // the repository entry of the operator bar.
                title = exerciseId <= 0 ?
                        AcUtils.getResString(context, R.string.create_exam_practise) :
                        AcUtils.getResString(context, R.string.edit_exam_practise);
                break;
            case 6:
                title = exerciseId <= 0 ?
                        AcUtils.getResString(context, R.string.create_exam_vote) :
                        AcUtils.getResString(context, R.string.edit_exam_vote);
                examOperator.hideRepository();
                break;
            default:
                break;
        }

        //公共toolbar
        ToolbarHelper.init(context, title, -1, null, -1, -1,
                AcUtils.getResString(context, R.string.question_setting_last),
                AcUtils.getResString(context, R.string.save),
                v -> {
                    // The left toolbar text behaves like the back key.
                    onBackPressed();
                }, null, null);

        //设置toolbar
        tvToolbarTitle.setTextColor(Color.WHITE);
        toolbar.setBackgroundResource(R.drawable.img_bg_dark);
        vDivider.setVisibility(View.GONE);

        //tvLeft
        whiteColor = AcUtils.getResColor(context, R.color.white);
        disabledColor = AcUtils.getResColor(context, R.color.halfWhite);
        tvToolbarLeft.setTextColor(whiteColor);

        //tvRightSave
        saveClickListener = v -> {
            submitExam();
        };

        tvToolbarRight.setText(AcUtils.getResString(context, R.string.save));

        // Sets the initial save state; updateSaveButton applies the same rule after later list
        // changes.
        if (exercise == null || exercise.getQuestionsList() == null || exercise.getQuestionsList()
                .size() == 0) {
            tvToolbarRight.setTextColor(disabledColor);
            tvToolbarRight.setOnClickListener(null);
        } else {
            tvToolbarRight.setTextColor(whiteColor);
            tvToolbarRight.setOnClickListener(saveClickListener);
        }

        //Adapter数据适配
        questionAdapter = new QuestionAdapter(context, questions);
        questionAdapter.setExerciseBean(exercise);

        //点击每道大题的题头---打开评分设置
        questionAdapter.setOnTitleScoreClickListener(exerciseBean -> {
            openScoreSetting(exerciseBean);
        });

        //点击每道题目
        questionAdapter.setOnClickListener((questionBean, position) -> {
            // Questions of type 5 are built from an uploaded picture and have no editor, so taps
            // on them are ignored.
            if (questionBean.getQuesType() == 5) {//图片题
                return;
            }
            openQuestionEditor(questionBean.getQuesType(), questionBean);
        });

        //点击删除题目
        questionAdapter.setOnDeleteClickListener((questionBean, position) -> {
            removeQuestion(questionBean, position);
        });

        //设置拖拽
        rcExam.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        //设置拖拽条件
        CustomItemTouchHelper rcHelper = new CustomItemTouchHelper(
                new CustomItemTouchHelperCallback.OnItemTouchCallbackListener() {
                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            RecyclerView.ViewHolder target) {
                        if (questions == null) return false;
                        // Adapter positions are one ahead of list indices because of the header.
                        // For example, dragging item 3 onto item 2 swaps questions[2] and
                        // questions[1].
                        int fromPosition = viewHolder.getAdapterPosition();
                        int toPosition = target.getAdapterPosition();

                        // Position 0 is the header row; refusing moves to or from it keeps the
                        // header first and keeps the one-position offset valid.
                        if (fromPosition == 0 || toPosition == 0) {
                            return false;//拖拽到标题，不进行交换
                        }

                        //交换数组
                        Collections.swap(questions, fromPosition - 1, toPosition - 1);
                        //交换UI
                        questionAdapter.notifyItemMoved(fromPosition, toPosition);

                        // Both holders are rebound with their new positions so their
                        // position-dependent content matches the swapped data without a full
                        // refresh.
                        questionAdapter.onBindViewHolder(viewHolder, toPosition);
                        questionAdapter.onBindViewHolder(target, fromPosition);
                        return true;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                    }
                });
        rcHelper.attachToRecyclerView(rcExam);
        rcExam.setAdapter(questionAdapter);

        //添加题目
        examOperator.questionText(AcUtils.getResString(context, R.string.exam_create_question))
                .repositoryText(AcUtils.getResString(context, R.string.exam_select_repository))
                .clickQuestion(v -> {
                    showAddQuestionDialog();
                })
                .clickRepository(v -> {
                    openRepository();
                });
    }

    private void updateSaveButton() {
        // Saving needs at least one question. When disabled, the listener is removed, so taps do
        // nothing rather than showing a hint.
        boolean canSave = questions != null && questions.size() != 0;

        if (!canSave) {
            tvToolbarRight.setTextColor(disabledColor);
            tvToolbarRight.setOnClickListener(null);
        } else {
            tvToolbarRight.setTextColor(whiteColor);
            tvToolbarRight.setOnClickListener(saveClickListener);
        }
    }

    private void openScoreSetting(ExerciseBean exerciseBean) {
        //只有练习类型需要设置分数
        int taskType = exerciseBean.getTaskType();
        // Only taskType 5 opens score settings; other types ignore the header tap.
        if (taskType != 5) return;

        //打开设置
        Intent toScoreSetting = new Intent(context, ScoreSettingActivity.class);
        toScoreSetting.putExtra("exerciseBean", exerciseBean);
        startActivity(toScoreSetting);
    }

    private void openQuestionEditor(int typeId, QuestionBean questionBean) {
        //打开试题编辑
        Log.i("#H", "createOrEditQuestion:" + ((questionBean == null) ? ("new") : (questionBean.getQuesId())));

        //如果是图片题，则是弹出拍照选择框
        if (typeId == 5) {
            // Type 5 has no editor screen, so the photo chooser is shown instead and the picked
            // image comes back through onActivityResult.
            uploadPhotoUtil.showActionSheetDialog(null);
            return;
        }

        Intent create = new Intent(context, CreateQuestionActivity.class);
        create.putExtra("typeId", typeId);
        create.putExtra("questionBean", questionBean);
        // The full question list travels with the request, alongside the question to edit (null
        // when creating) and the exercise's task type.
        create.putExtra("questionBeen", questions);
        create.putExtra("exerciseType", exercise.getTaskType());
        startActivity(create);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeScoreSetting(ChangeExamScoreEvent event) {
        //获取新的分数
        float totalScore = event.getTotalScore();
        HashMap<Integer, Float> perScores = event.getPerScores();

        //更新分数
        exercise.setTotalScore(totalScore);
        // perScores is keyed by Integer and applied by the exercise itself. The whole list is then
        // redrawn, since any question's score may have changed.
        exercise.resetQuestionScore(perScores);
        questionAdapter.notifyDataSetChanged();

        //更新分数
        EventBus.getDefault()
                .post(new ChangeExamQuestionEvent(questions, exercise.getTotalScore()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateQuestion(CreateQuestionEvent event) {
        addQuestion(event.getQuestionBean());
    }

    /**
     * Shared by the create-question event and a successful image upload. It appends at the end,
     * recalculates the score, refreshes the header row at position 0, broadcasts the new list and
     * total, and re-enables saving if the list was empty.
     */
    private void addQuestion(QuestionBean questionBean) {
        //添加一道题目
        questions.add(questionBean);

        //更新UI
        questionAdapter.notifyItemInserted(questionAdapter.getItemCount() - 1);

        //重新计算分数
        exercise.calculateScore();

        //标题栏更新
        questionAdapter.notifyItemChanged(0);

        //问题数组，分数更新
        EventBus.getDefault()
                .post(new ChangeExamQuestionEvent(questions, exercise.getTotalScore()));

        //保存按钮更新
        updateSaveButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditQuestion(EditQuestionEvent event) {
        //题目编辑后更新, 替换编辑后的题目
        int i, size;
        // Finds the first question whose quesId equals the edited one. replaceAll swaps in the new
        // bean wherever the old object appears, and i + 1 converts the list index to the adapter
        // position. If no id matches, only the score and header are refreshed.
        for (i = 0, size = questions.size(); i < size; i++) {
            QuestionBean oldQuestionBean = questions.get(i);

            //如果是同一道题
            if (event.getQuestionBean()
                    .getQuesId()
                    .equals(oldQuestionBean.getQuesId())) {
                Collections.replaceAll(questions, oldQuestionBean, event.getQuestionBean());
                //notify（+1，是由于加上了标题的位置）
                questionAdapter.notifyItemChanged(i + 1);
                break;
            }
        }

        //重新计算分数
        exercise.calculateScore();

        //标题栏更新
        questionAdapter.notifyItemChanged(0);

        //发送分数变更消息
        EventBus.getDefault()
                .post(new ChangeExamQuestionEvent(questions, exercise.getTotalScore()));
    }

    /**
     * Removes by object rather than by index, then redraws the whole list because every following
     * row shifts up by one.
     */
    private void removeQuestion(QuestionBean questionBean, int position) {
        if (questionBean == null) {
            return;
        }

        //移除内存中的QuestionBean
        questions.remove(questionBean);

        //重新计算分数
        exercise.calculateScore();

        //全局更新
        questionAdapter.notifyDataSetChanged();

        //发送分数变更消息
        EventBus.getDefault()
                .post(new ChangeExamQuestionEvent(questions, exercise.getTotalScore()));

        //保存按钮更新
        updateSaveButton();
    }

    private void showAddQuestionDialog() {
        ArrayList<ExamType> list = ExamType.getExamTypes(context);

        int windowWidth = DisplayUtils.getScreenW(context);
        int fixSize = DisplayUtils.dp2px(context, 50);
        // Three equal columns share the screen width minus 50dp; for example, a 1080px screen at
        // density 3 gives (1080 - 150) / 3 = 310px per column.
        int columnWidth = (windowWidth - fixSize)
                / 3;

        actionSheetDialog = DialogHelper.showBottomDialog(context, R.layout.layout_exam_operator_dialog, v -> {
            GridView gv = (GridView) v.findViewById(R.id.gv);
            ViewGroup.LayoutParams lp = gv.getLayoutParams();
            // Each grid is given the height of one column, which fits a single row of cells.
            lp.height = columnWidth;
            gv.setLayoutParams(lp);
            // Both grids receive the same type list; ExamTypeMenuOffsetAdapter backs the second
            // grid, whose clicks are shifted by three below.
            gv.setAdapter(new ExamTypeMenuAdapter(this, context, null, list, columnWidth));

            GridView gvOther = (GridView) v.findViewById(R.id.gvOther);
            ViewGroup.LayoutParams lp2 = gvOther.getLayoutParams();
            lp2.height = columnWidth;
            gvOther.setLayoutParams(lp2);
            gvOther.setAdapter(new ExamTypeMenuOffsetAdapter(this, context, null, list, columnWidth));

            //题型点击监听
            gv.setOnItemClickListener((parent, view, position, id) -> {
                openQuestionEditor(list.get(position).getId(), null);
                //关闭对话框
                actionSheetDialog.dismiss();
            });

            gvOther.setOnItemClickListener((parent, view, position, id) -> {
                // Position 0 in the second grid maps to list index 3, so the two grids together
                // cover the list from its start.
                openQuestionEditor(list.get(position + 3).getId(), null);
                //关闭对话框
                actionSheetDialog.dismiss();
            });

            //关闭
            View vClose = v.findViewById(R.id.vClose);
            vClose.setOnClickListener(closeDialogListener);
        });

        closeDialogListener = v -> actionSheetDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectQuestion(SelectQuestionEvent event) {
        //选择完成后的问题列表
        ArrayList<QuestionBean> selectedQuestionBeen = event.getSelectedQuestionBeen();
        // positionStart is computed before addAll, so with 3 existing questions the new rows start
        // at adapter position 4, just after the header and the old rows.
        if (selectedQuestionBeen != null && selectedQuestionBeen.size() > 0) {
            //计算需要插入的位置
            int positionStart = questions.size() + 1;

            //数组中直接添加所有元素
            questions.addAll(selectedQuestionBeen);

            //面板刷新
            if (positionStart > 0) {
                // Inserting only the new range avoids redrawing existing rows; the header is
                // refreshed separately below to show the new score.
                int itemCount = selectedQuestionBeen.size();
                questionAdapter.notifyItemRangeInserted(positionStart, itemCount);
            } else {
                questionAdapter.notifyDataSetChanged();
            }

            //重新计算分数
            exercise.calculateScore();

            //标题栏更新
            questionAdapter.notifyItemChanged(0);

            //更新分数
            EventBus.getDefault()
                    .post(new ChangeExamQuestionEvent(questions, exercise.getTotalScore()));
            //保存按钮更新
            updateSaveButton();
        }
    }

    private void openRepository() {
        Intent selectRepository = new Intent(context, ImportQuestionActivity.class);
        startActivity(selectRepository);
    }

    private void submitExam() {
        //发起接口
        if (exercise == null || exercise.getQuestionsList() == null || exercise.getQuestionsList()
                .size() == 0) {
            // Mirrors the disabled save state in case submitExam runs with an empty list.
            ToastUtils.showRes(R.string.question_create_empty_hint);
            return;
        }

        LoadingDialog.show(context, "", false);
        // The loading dialog stays up until createEditExerciseSuccess or createEditExerciseFailed
        // cancels it.
        presenter.createEditExercise(exercise, this);
    }


    private void handleImagePath(String iamgePath) {
        imageFile = new File(iamgePath);
        // Checks the file on disk before starting the worker thread, so a missing photo shows a
        // toast and starts no upload.
        if (imageFile.exists()) {
            //开始上传图片
            uploadImage(iamgePath);
        } else {
            //文件不存在
            ToastUtils.showRes(R.string.upload_to_cloud_not_exists);
        }
    }

    private void uploadImage(final String path) {
        // A new ImageModel is created for each upload. The worker thread compresses the image,
        // fills this object and then passes it to uploadHandler as the message payload.
        final ImageModel model = new ImageModel();
        imageModel = model;

        //开启线程
        new Thread(() -> {
            //压缩图片
            String imgBase64 = ImageUtils.compressImg(context, path);
            //从路径中取文件名
            if (!TextUtils.isEmpty(path) && path.contains("/")) {
                // Takes the text after the last slash as the name, so /storage/dcim/a.jpg gives
                // a.jpg. A path ending in a slash leaves the name empty, and a path without a
                // slash leaves it unset.
                int last = path.lastIndexOf("/") + 1;
                String name = "";
                if (last < path.length()) {
                    name = path.substring(last, path.length());
                }
                model.setName(name);
            }
            model.setImg(imgBase64);
            //上传
            uploadHandler.obtainMessage(0, model).sendToTarget();
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UploadPhotoUtil.Result result = null;
        // Request code 9800 goes to takePhotoResult and 9801 to galleryResult. Any other code
        // leaves result null and is ignored.
        if (requestCode == UploadPhotoUtil.TAKE_PHOTO) {
            result = uploadPhotoUtil.takePhotoResult(requestCode, resultCode, data);
        }
        if (requestCode == UploadPhotoUtil.GALLERY) {
            result = uploadPhotoUtil.galleryResult(requestCode, resultCode, data);
        }
        if (result != null && result.getPath() != null) {
            String photoPath = result.getPath();
            handleImagePath(photoPath);
        }
    }

    @Override
    public void createEditExerciseSuccess(String result) {
        LoadingDialog.cancel();
        // Posts the id read from the Intent (-1 if absent), then leaves the screen through
        // onBackPressed.
        EventBus.getDefault()
                .post(new CreateEditExamEvent(exerciseId));
        onBackPressed();
    }

    @Override
    public void createEditExerciseFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void uploadPictureSuccess(UploadObject uploadObject, String url) {
        // Generates a quesId from the existing questions and wraps the returned url in an image
        // question. It is then appended through addQuestion, so the score, header and save button
        // update as for any new question.
        LoadingDialog.cancel();

        //产生新的QuesId
        String autoQuesId = ExerciseBean.getNewQuesId(questions);

        //构建图片题目
        QuestionBean questionBean = QuestionView.buildQuestionImageBean(autoQuesId, url);

        //成功添加了题目
        addQuestion(questionBean);
    }

    @Override
    public void uploadPictureFailed(UploadObject uploadObject, String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
