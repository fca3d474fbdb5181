/*
 * Edits one exam question, or creates one, and hands the result back over EventBus instead of as
 * an activity result. The intent's extras set the question type, the exercise type, an optional
 * existing question (edit mode) and the current question list. These feed the toolbar title, the
 * default score and the QuestionView setup. Picture slots open the camera or the gallery. The
 * chosen file is compressed on a worker thread, and the handler passes the result to the presenter
 * for upload on the main thread. The presenter then calls back uploadPictureSuccess or
 * uploadPictureFailed, which update the view.
 */
package syteRix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import base.BaseActivity;
import base.CompleteTextActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;

import fenvoDor.OpenFileHelper;

import syteRix.event.ChangeQuestionScoreEvent;
import syteRix.event.CreateQuestionEvent;
import syteRix.event.EditQuestionEvent;
import syteRix.presenter.SyteRixPresenter;
import syteRix.presenter.model.ExerciseBean;
import syteRix.presenter.model.ImageModel;
import syteRix.presenter.model.QuestionBean;
import syteRix.presenter.model.UploadObject;
import syteRix.presenter.view.UploadPictureView;
import syteRix.view.QuestionView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.AcUtils;
import utils.DisplayImgUtils;
import utils.ImageUtils;
import utils.ToastUtils;
import utils.UploadPhotoUtil;

public class CreateQuestionActivity extends BaseActivity implements UploadPictureView {

    @BindView(R.id.tvToolbarLeft)
    public TextView tvToolbarLeft;
    @BindView(R.id.tvToolbarRight)
    public TextView tvToolbarRight;
    @BindView(R.id.questionView)
    public QuestionView questionView;

    public static final int CAMERA_REQUEST_CODE = 1;
    public static final int IMAGE_REQUEST_CODE = 0;
    public SyteRixPresenter presenter;       //需求创建器主持方法类
    /**
     * This raw list comes from the "questionBeen" extra and is used only to work out an id for a
     * new question.
     */
    public ArrayList questionList;
    /**
     * A non-null value means edit mode; it is set only from the "questionBean" extra.
     */
    public QuestionBean questionBean;
    public int exerciseType;        //练习大类型
    public int type;                   //类型
    public boolean allowBackPress;
    public UploadPhotoUtil photoUtil;
    /**
     * This remembers which picture slot the camera or gallery was opened for until the returned
     * image starts compressing.
     */
    public UploadObject pendingUpload;
    public File imageFile;
    public ImageModel imageModel;
    /**
     * The handler is created during construction on the main thread, so handleMessage runs there
     * and the presenter's upload starts from the UI thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            Object serializable = null;
            UploadObject uploadObject;
            // Missing or wrongly typed data still leads to an upload call, just with a null
            // UploadObject.
            if (data != null && (serializable = data
                .getSerializable("uuid")) != null && serializable instanceof UploadObject) {
                uploadObject = (UploadObject) serializable;
            } else {
                uploadObject = null;
            }
            // The model is the one filled by the compressAndUpload thread that sent this message.
            presenter.uploadPic(uploadObject, (ImageModel) msg.obj, CreateQuestionActivity.this);
        }
    };

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_question;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        presenter = new SyteRixPresenter(context);
        photoUtil = new UploadPhotoUtil(context);
        // The extras must be read before initView, because the title, the score and the view
        // binding all depend on type and questionBean.
        initFromData();
        initView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 从上个界面获取数据
     */
    private void initFromData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves -1, which matches no case in buildTitle and so gives the
            // default title.
            type = intent.getIntExtra("typeId", -1);
            exerciseType = intent.getIntExtra("exerciseType", -1);
            Serializable dataSerializable = intent.getSerializableExtra("questionBean");
            Serializable listSerializable = intent.getSerializableExtra("questionBeen");
            if (dataSerializable != null && dataSerializable instanceof QuestionBean) {
                questionBean = (QuestionBean) dataSerializable;
            }
            if (listSerializable != null && listSerializable instanceof ArrayList) {
                questionList = (ArrayList) listSerializable;
            }
        }
    }

    /**
     * 创建标题
     */
    private String buildTitle() {
        String toolbarTitle = AcUtils.getResString(context, R.string.question_add_default);
        String pre = AcUtils.getResString(context, R.string.question_add);
        // Type 3 and any unlisted value keep the default title. For example, type 1 gives the
        // question_add prefix followed by the multi-choice label.
        switch (type) {
            case 0:
                //添加+单选
                toolbarTitle = String.format("%s%s", pre, AcUtils.getResString(context, R.string.exam_operate_single_choice));
                break;
            case 1:
                //添加+多选
                toolbarTitle = String.format("%s%s", pre, AcUtils.getResString(context, R.string.exam_operate_multi_choice));
                break;
            case 2:
                //添加+判断
                toolbarTitle = String.format("%s%s", pre, AcUtils.getResString(context, R.string.exam_operate_judgement));
                break;
            case 5:
                //添加+填图
                toolbarTitle = String.format("%s%s", pre, AcUtils.getResString(context, R.string.exam_operate_picture));
                break;
            case 4:
                //添加+文字
                toolbarTitle = String.format("%s%s", pre, AcUtils.getResString(context, R.string.exam_operate_text));
                break;
            default:
                break;
        }
        return toolbarTitle;
    }

    private void initView() {
        ToolbarHelper.init(context, buildTitle(), -1, null, -1, -1,
            AcUtils.getResString(context, R.string.cancel),
            AcUtils.getResString(context, R.string.save),
            null, null, null);
        tvToolbarLeft.setOnClickListener(v -> onBackPressed()); //点击返回
        tvToolbarRight.setOnClickListener(v -> {
            if (questionView != null) {
                // In edit mode the existing id is reused, so the edit event replaces the same
                // question; otherwise a fresh id is derived from questionList.
                String newQuesId;   //获得新的问题id
                if (questionBean != null) {
                    newQuesId = questionBean.getQuesId();
                } else {
                    newQuesId = ExerciseBean.getNewQuesId(questionList);
                }
                // This local shadows the field. The field still tells edit mode apart from create
                // mode further down, through this.questionBean.
                QuestionBean questionBean = questionView.buildQuestionBean(newQuesId);
                int questionValid = questionView.isQuestionValid(questionBean);
                // Code 2 stops the save only when exerciseType is 5; for other exercise types it
                // falls through and the question is saved. Codes 1, 3 and 4 always stop it with a
                // hint.
                switch (questionValid) {
                    case 1:
                        ToastUtils.showRes(R.string.question_no_title_hint);
                        return;
                    case 2:
                        if (exerciseType == 5) {
                            ToastUtils.showRes(R.string.question_no_choose_option_hint);
                            return;
                        }
                        break;
                    case 3:
                        ToastUtils.showRes(R.string.question_no_option_title_hint);
                        return;
                    case 4:
                        ToastUtils.showRes(R.string.question_no_text_content_hint);
                        return;
                    default:
                        break;
                }
                if (this.questionBean != null) {
                    EventBus.getDefault().post(new EditQuestionEvent(questionBean));
                } else {
                    EventBus.getDefault().post(new CreateQuestionEvent(questionBean));
                }
                // Passing true sets allowBackPress before going back, which marks this exit as
                // coming from a completed save.
                exitActivity(true);
            }
        });

        //设置默认分数
        HashMap<Integer, Float> lastScoreMap = ScoreSettingActivity.getFromSharedPreferences(context);
        // A new question starts from the last score saved locally for this type, while an edited
        // one keeps its own score.
        float lastLocalScore = ScoreSettingActivity.getLastLocalScoreByType(lastScoreMap, type);

        questionView.exerciseType(exerciseType)     //练习大类型
            .type(type)                             //练习小类型
            .uploadPictureClickListener(position -> DialogHelper.showUploadPictureActionSheetDialog(context,
                new DialogHelper.OnActionSheetListener[]{() -> captureFromCamera(new UploadObject(position)),
                () -> pickFromGallery(new UploadObject(position))}))
            .uploadOptionPictureClickListener(uuid -> DialogHelper.showUploadPictureActionSheetDialog(context,
                new DialogHelper.OnActionSheetListener[]{() -> captureFromCamera(new UploadObject(uuid)),
                () -> pickFromGallery(new UploadObject(uuid))}))
            .loadPictureListener((ivPic, picPath) -> DisplayImgUtils.loadExamPicture(context, ivPic, picPath))
            .pictureClickListener(picPath -> OpenFileHelper.openPicture(context, false, picPath))
            .score(questionBean == null ? lastLocalScore : questionBean.getScore())
            .scoreClickListener(v -> openScoreInput())
            .deleteToMinLimitOption(() -> {
                // Only the single-choice and multi-choice types show a hint when the option count
                // hits its minimum; other types stay silent.
                if (type == 1) {
                    ToastUtils.showRes(R.string.option_delete_multi_hint);
                }
                if (type == 0) {
                    ToastUtils.showRes(R.string.option_delete_single_hint);
                }
            });
        // Binding comes after all configuration, so a null bean (create mode) is bound with the
        // type and score already set.
        questionView.bindQuestionBean(questionBean);
    }

    /**
     * 接收到设置好的分数
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetScore(ChangeQuestionScoreEvent event) {
        // Any ChangeQuestionScoreEvent posted while this activity is registered overwrites the
        // displayed score.
        questionView.score(event.getScore());
    }

    /**
     * 打开分数输入框
     */
    private void openScoreInput() {
        Intent intent = new Intent(context, CompleteTextActivity.class);
        intent.putExtra("title", AcUtils.getResString(context, R.string.question_set_score));
        // The current score is sent in as text. The editor is started without asking for a result,
        // so a changed score can only come back by another route, such as an event.
        intent.putExtra("content", String.valueOf(questionView.getScore()));
        intent.putExtra("event", 2);
        intent.putExtra("inputType", 2);
        intent.putExtra("limitTextCount", 4);
        intent.putExtra("selectedAll", true);
        startActivity(intent);
    }

    /**
     * 退出activity
     *
     * @param allowBackPress
     */
    private void exitActivity(boolean allowBackPress) {
        this.allowBackPress = allowBackPress;
        onBackPressed();
    }

    /**
     * 相机
     */
    private void captureFromCamera(UploadObject uploadObject) {
        // Only the most recent choice is kept; picking another slot before the image returns
        // redirects the upload to that slot.
        pendingUpload = uploadObject;
        photoUtil.openSystemCamera();
    }

    /**
     * 相册
     */
    private void pickFromGallery(UploadObject uploadObject) {
        pendingUpload = uploadObject;
        photoUtil.openPhotoGallery();
    }

    /**
     * 图片转路径
     *
     * @param imgPath
     */
    private void handleImagePath(String imgPath) {
        imageFile = new File(imgPath);
        // A path with no file behind it shows a toast and uploads nothing.
        if (imageFile.exists()) {
            /**
             * 在子线程中压缩图片后上传
             */
            compressAndUpload(imgPath);
        } else {
            ToastUtils.showRes(R.string.upload_to_cloud_not_exists);
        }
    }

    private void compressAndUpload(String path) {
        imageModel = new ImageModel();
        final ImageModel model = imageModel;
        final UploadObject upload = pendingUpload;
        // Compression happens off the main thread, and the result goes back through the handler
        // instead of touching the view directly.
        new Thread() {
            public void run() {
                String imgBase64 = ImageUtils.compressImg(context, path);
                // For "/a/b/pic.jpg", index points just past the last slash, so the name becomes
                // "pic.jpg". A path ending in "/" gives an empty name, and a path with no slash
                // never sets a name.
                if (!TextUtils.isEmpty(path) && path.contains("/")) {
                    int index = path.lastIndexOf("/") + 1;
                    String name = "";
                    if (index < path.length()) {
                        name = path.substring(index, path.length());
                    }
                    model.setName(name);
                }
                model.setImg(imgBase64);
                //下面就是使用网络请求来上传数据了
                Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();
                // pendingUpload is captured when compression starts, before the thread runs.
                bundle.putSerializable("uuid", upload);
                message.setData(bundle);
                message.obj = model;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * context回调函数
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UploadPhotoUtil.Result result = null;
        // The two codes checked here go to the camera and gallery result parsers; any other
        // request code leaves result null and is ignored.
        if (requestCode == UploadPhotoUtil.TAKE_PHOTO) {
            result = photoUtil.takePhotoResult(requestCode, resultCode, data);
        }
        if (requestCode == UploadPhotoUtil.GALLERY) {
            result = photoUtil.galleryResult(requestCode, resultCode, data);
        }
        if (result != null && result.getPath() != null) {
            String photoPath = result.getPath();
            handleImagePath(photoPath);
        }
    }

    @Override
    public void uploadPictureSuccess(UploadObject uploadObject, String reqUrl) {
        // Position and UUID are checked separately, so an object carrying both would load into the
        // question picture and the option picture.
        if (uploadObject != null) {
            Integer position = uploadObject.getPosition();
            UUID uuid = uploadObject.getUuid();
            if (position != null) {
                questionView.loadPicture(uploadObject, reqUrl);
            }
            if (uuid != null) {
                questionView.loadOptionPicture(uploadObject, reqUrl);
            }
        }
    }

    /**
     * A failure only shows the server's message; the picture slot is left as it was.
     */
    @Override
    public void uploadPictureFailed(UploadObject uploadObject, String errorMsg) {
        ToastUtils.showString(errorMsg);
        if (uploadObject != null) {
            uploadObject.getPosition();
            uploadObject.getUuid();
        }
    }
}
