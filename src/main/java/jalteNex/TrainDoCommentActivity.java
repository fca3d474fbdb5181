/*
 * Lets a teacher enter a process score and a text comment for one student or a whole training
 * group, then submits it through JalteNexPresenter. onCreate reads the intent extras, picks a
 * mode from which of StudInfo and TrainGroup arrived, wires the views, and then fills them from
 * any earlier teacher comment, the video list and the template tags. The template tags, the
 * comment field and selectedPositions share state: clicking a tag appends its text, and a text
 * watcher drops the highlight once the text no longer equals a template. Submitting shows a
 * loading dialog that every success and failure callback cancels. On success the in-memory
 * StudInfo objects are updated, an EventBus event carrying the list position is posted, and the
 * screen closes.
 */
package jalteNex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;
import base.listener.SimpleTextWatcher;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import fenvoDor.OpenFileHelper;

import java.io.Serializable;
import java.util.ArrayList;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import player.floating.WindowPlayerHelper;

import jalteNex.adapter.TrainVideoAdapter;
import jalteNex.event.EditGroupCommentEvent;
import jalteNex.event.EditTrainCommentEvent;
import jalteNex.presenter.JalteNexPresenter;
import jalteNex.presenter.model.StudInfo;
import jalteNex.presenter.model.TrainGroup;
import jalteNex.presenter.model.TrainVideo;
import jalteNex.presenter.view.JalteNexGroupCommentSubmitView;
import jalteNex.presenter.view.JalteNexStudentCommentSubmitView;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.DisplayUtils;
import utils.FormatterUtil;
import utils.KeyboardHelper;
import utils.ToastUtils;

import webApi.model.PostGroupComment;
import webApi.model.PostStudentComment;

/**
 * Implements both submit callbacks so the presenter reports results back here, and the adapter's
 * play listener so tapping a video opens it.
 */
public class TrainDoCommentActivity extends BaseActivity
        implements JalteNexStudentCommentSubmitView, JalteNexGroupCommentSubmitView, TrainVideoAdapter.OnVideoPlayListener {
    public static final String STUD_INFO = "studInfo";// studInfo 传递 StudInfo
    public static final String COMMENTS = "comments";// comments 传递 List<String>
    public static final String GROUP_INFO = "groupInfo";// groupInfo 传递TrainGroup
    public static final String TASK_ID = "taskId";// taskId 传递String
    public static final String GROUP_POS = "groupPos";// groupPos 传递int
    public static final String STUD_POS = "studPos";// studPos 传递int
    /**
     * Callers must use these keys; groupPos and studPos read as -1 and processRate as 0 when the
     * extra is absent.
     */
    public static final String PROCESS_RATE = "processRate";// processRate 传递int
    // 学生
    public static final int MODE_STUDENT = 1;
    // 组
    public static final int MODE_GROUP = 2;
    // 单个学生
    public static final int MODE_STUDENT_AND_GROUP = 3;
    public LayoutInflater inflater;
    public JalteNexPresenter presenter;
    // 点评模板列表
    public ArrayList<String> templates;
    public WindowPlayerHelper playerHelper;
    // 标记选中的标签
    public ArrayList<Integer> selectedPositions;
    /**
     * Applied to every tag, whether or not it is selected.
     */
    public int selectedTextColor;
    public View spacerView;

    public StudInfo studInfo;
    public TrainGroup group;
    public String taskId;
    public int groupPos;
    public int studPos;
    public int processRate;
    /**
     * Set once in loadIntentData from which objects arrived; it keeps its default 0 when neither
     * did.
     */
    public int mode;
    /**
     * Replaced on every bindTemplates call, so the tag click listener always reads from the
     * adapter currently shown.
     */
    public TagAdapter<String> tagAdapter;
    @BindView(R.id.rvVideos)
    public RecyclerView rvVideos;
    @BindView(R.id.tvProcessScoreRate)
    public TextView tvProcessScoreRate;
    @BindView(R.id.edtProcessScore)
    public EditText edtProcessScore;
    @BindView(R.id.flowLayout)
    public TagFlowLayout flowLayout;
    @BindView(R.id.edtComment)
    public DownListenerEditText edtComment;
    @BindView(R.id.vStartComment)
    public View vStartComment;
    @BindView(R.id.tvCommit)
    public TextView tvCommit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_do_comment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new JalteNexPresenter(context);
        playerHelper = new WindowPlayerHelper(context);
        // Must run first: initView reads mode and group to build the title, and bindData reads
        // studInfo, group and templates.
        loadIntentData();
        initView();
        bindData();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable studInfos = intent.getSerializableExtra(STUD_INFO);
            // The instanceof checks leave the field null when the extra is missing or has another
            // type.
            if (studInfos instanceof StudInfo) {
                studInfo = (StudInfo) studInfos;
            }
            Serializable comments = intent.getSerializableExtra(COMMENTS);
            if (comments instanceof ArrayList) {
                templates = (ArrayList) comments;
            }
            Serializable groupInfos = intent.getSerializableExtra(GROUP_INFO);
            if (groupInfos instanceof TrainGroup) {
                group = (TrainGroup) groupInfos;
            }
            groupPos = intent.getIntExtra(GROUP_POS, -1);
            studPos = intent.getIntExtra(STUD_POS, -1);
            taskId = intent.getStringExtra(TASK_ID);
            processRate = intent.getIntExtra(PROCESS_RATE, 0);
        }
        // finish() does not return from this method, so the mode checks below still run.
        if (studInfo == null && group == null) {
            finish();
        }
        // 个人
        if (studInfo != null && group == null) {
            mode = MODE_STUDENT;
        }
        // 个人、组
        if (studInfo != null && group != null) {
            mode = MODE_STUDENT_AND_GROUP;
        }
        // 组点评
        if (studInfo == null && group != null) {
            mode = MODE_GROUP;
        }
    }

    private void initView() {
        String title = AcUtils.getResString(context, R.string.train_student_process_comment);
        // In group mode the title is the group name followed by the task comment label.
        if (mode == MODE_GROUP) {
            title = String.format("%s%s", group.getTaskGroupName(),
                    AcUtils.getResString(context, R.string.train_task_process_comment));
        }
        ToolbarHelper.initWithNormalBack(context, title);
        inflater = LayoutInflater.from(context);
        selectedTextColor = context.getResources().getColor(R.color.cor_333333);
        selectedPositions = new ArrayList<>();

        // Clicking a selected tag only removes the highlight; clicking another tag selects it and
        // appends its text to the comment. The tags are then redrawn, and the comment field is
        // locked again.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            String comment = tagAdapter.getItem(position);
            boolean tagSelected = isSelected(position);
            if (tagSelected) {
                deselectPosition(position);
            } else {
                selectPosition(position);
                appendTemplate(comment);
            }
            bindTemplates(templates);
            resetCommentInput();
            return true;
        });
        // 8 dp wide and -1 (MATCH_PARENT) high; handed to TrainVideoAdapter.bind together with the
        // video list.
        spacerView = new View(context);
        spacerView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dp2px(context, 8), -1));

        // The overlay covers the disabled comment field; tapping it hides the overlay, enables the
        // field, focuses it and opens the keyboard. resetCommentInput reverses each of these
        // steps.
        vStartComment.setOnClickListener(v -> {
            vStartComment.setEnabled(false);
            vStartComment.setVisibility(View.GONE);
            edtComment.setEnabled(true);
            edtComment.requestFocus();
            KeyboardHelper.getInstance(context).showKeyboard(edtComment);
        });
        // Starts locked, so the first tap always lands on vStartComment.
        edtComment.setEnabled(false);
        edtComment.setDownListener(this::resetCommentInput);
        edtComment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                resetCommentInput();
            }
            // Returning false lets the default IME handling continue after the field is locked.
            return false;
        });
        edtProcessScore.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps at most one digit after the decimal point. For example, "12.34"
                        // has length 5 and the dot at index 2; 5 - 2 = 3 > 2, so it is cut to
                        // substring(0, 4) = "12.3". The setText call runs this watcher again, but
                        // "12.3" gives 4 - 2 = 2, so the text is not cut a second time.
                        String string = s.toString();
                        if (string.contains(".")) {
                            // A leading dot clears the field.
                            if (string.startsWith(".")) {
                                edtProcessScore.setText("");
                                return;
                            }
                            int length = string.length();
                            int i = string.indexOf(".");
                            if (length - i > 2) {
                                string = string.substring(0, i + 2);
                                edtProcessScore.setText(string);
                            }
                            // Puts the cursor after the kept text, because setText would otherwise
                            // move it.
                            edtProcessScore.setSelection(string.length());
                        }
                    }
                }
        );
        // An empty score stops the submit with a toast. Otherwise the score is parsed as a double
        // and sent along with the trimmed comment.
        tvCommit.setOnClickListener(v -> {
            String content = edtProcessScore.getText().toString().trim();
            boolean nullScore = CheckIsNull.checkStringBoolean(content);
            if (nullScore) {
                ToastUtils.showRes(R.string.train_student_process_score_empty);
                return;
            }
            // 提交
            double score = Double.valueOf(content);
            String commentStr = edtComment.getText().toString().trim();
            String comment = CheckIsNull.checkString(commentStr);
            switch (mode) {
                case MODE_STUDENT:
                    // MODE_STUDENT takes the group id from the StudInfo itself, while
                    // MODE_STUDENT_AND_GROUP below takes it from the passed TrainGroup.
                    String studId = studInfo.getStuId();
                    String groupId = studInfo.getPtTaskGroupId();
                    PostStudentComment studentComment = new PostStudentComment(studId, taskId, groupId, score, comment);
                    commitStudentComment(studentComment);
                    break;
                case MODE_GROUP:
                    String taskGroupId = group.getTaskGroupId();
                    PostGroupComment postGroupComment = new PostGroupComment(taskId, taskGroupId, score, comment);
                    commitGroupComment(postGroupComment);
                    break;
                case MODE_STUDENT_AND_GROUP:
                    String studentId = studInfo.getStuId();
                    String taskGroupId2 = group.getTaskGroupId();
                    PostStudentComment studentComment2 = new PostStudentComment(studentId, taskId, taskGroupId2, score, comment);
                    commitStudentComment(studentComment2);
                    break;
            }
        });
        // Fires on every change, including the setText calls in appendTemplate and
        // setTeacherComment. When the text is not exactly one of the templates, the selection is
        // cleared and the tags are redrawn. A tag therefore stays highlighted only while the whole
        // comment equals it, for example after it was appended to an empty field.
        edtComment.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String comment = s.toString();
                boolean contains = false;
                if (templates != null) {
                    contains = templates.contains(comment);
                }
                if (!contains) {
                    if (selectedPositions != null) selectedPositions.clear();
                    if (templates != null && templates.size() > 0)
                        bindTemplates(templates);
                }
            }
        });
    }

    private void bindData() {
        ArrayList<TrainVideo> videoList = null;
        // The videos come from the student in both student modes and from the group only in group
        // mode.
        switch (mode) {
            case MODE_STUDENT:
                videoList = studInfo.getVideos();
                break;
            case MODE_GROUP:
                videoList = group.getVideos();
                break;
            case MODE_STUDENT_AND_GROUP:
                videoList = studInfo.getVideos();
                break;
        }
        if (studInfo != null) {
            boolean teachComment = studInfo.isTeachComment();
            double ptScore = studInfo.getPtScore();
            String ptComment = studInfo.getPtComment();

            // Only an earlier teacher comment pre-fills the score and text; otherwise both fields
            // stay empty.
            if (teachComment) {
                String s = FormatterUtil.doubleCut2Dot1(ptScore); // 保留一位小数
                edtProcessScore.setText(s);
                setTeacherComment(ptComment);
            }
            // 寻找模板中指定的标签
            selectMatchingTemplate(ptComment, templates);
        }

        // 视频
        boolean listNull = CheckIsNull.checkList(videoList);
        if (!listNull) {
            rvVideos.setVisibility(View.VISIBLE);
            // The adapter is attached only when the list has items; with an empty list the
            // RecyclerView is hidden.
            TrainVideoAdapter adapter = TrainVideoAdapter.bind(spacerView, rvVideos, videoList);
            adapter.setOnVideoPlayListener(this);
        } else {
            rvVideos.setVisibility(View.GONE);
        }
        // 点评模板
        bindTemplates(templates);
        // 分数比例
        bindScoreRate(tvProcessScoreRate, processRate);
    }

    private void bindScoreRate(TextView tvProcessScoreRate, int rate) {
        AppLog.i("bindScoreRate", "ra:"+rate);
        // With a rate of 40 the text reads "(<label>: 40%):", where the label comes from
        // train_score_rate.
        String format = String.format("(%s: %s%s):",
                AcUtils.getResString(context, R.string.train_score_rate), rate, "%");
        tvProcessScoreRate.setText(format);
    }

    private void setTeacherComment(String comment) {
        boolean nullValue = CheckIsNull.checkStringBoolean(comment);
        if (!nullValue) {
            edtComment.setText(comment);
            // Puts the cursor at the end of the restored text.
            edtComment.setSelection(comment.length());
        }
    }

    private void appendTemplate(String comment) {
        boolean emptyComment = CheckIsNull.checkStringBoolean(comment);
        if (!emptyComment) {
            // The old text is trimmed and the template is appended with no separator, so "Good"
            // plus "Neat" gives "GoodNeat". Empty templates are ignored.
            String oldContent = edtComment.getText().toString().trim();
            String newContent = String.format("%s%s", oldContent, comment);
            edtComment.setText(newContent);
            edtComment.setSelection(newContent.length());
        }
    }

    /**
     * Hides the keyboard for both fields, then locks the comment field and shows the overlay
     * again. It runs after a tag click, on the DONE action and from the edit text's down listener.
     */
    private void resetCommentInput() {
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtProcessScore);
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtComment);
        edtComment.clearFocus();
        edtComment.setEnabled(false);
        vStartComment.setEnabled(true);
        vStartComment.setVisibility(View.VISIBLE);
    }

    /**
     * A new adapter is created on every call, and setting it redraws all tags. getView reads
     * selectedPositions for the position it draws and writes that state back.
     */
    private void bindTemplates(ArrayList<String> templates) {
        tagAdapter = new TagAdapter<String>(templates) {
            @Override
            public View getView(FlowLayout parent, int position, String template) {
                TextView tvCommentTem = (TextView) inflater.inflate(
                        R.layout.layout_comment_template, parent, false);
                tvCommentTem.setText(template);
                boolean selected = isSelected(position);
                if (selected) {
                    tvCommentTem.setTextColor(selectedTextColor);
                    tvCommentTem.setBackgroundResource(R.drawable.bg_train_comment_template);
                    selectPosition(position);
                } else {
                    tvCommentTem.setTextColor(selectedTextColor);
                    tvCommentTem.setBackgroundResource(R.drawable.bg_train_comment_template);
                    deselectPosition(position);
                }
                return tvCommentTem;
            }
        };
        flowLayout.setAdapter(tagAdapter);
    }

    /**
     * Preselects the first template whose text equals the teacher's earlier comment exactly; it
     * does nothing when the comment is empty or there are no templates.
     */
    private void selectMatchingTemplate(String teacherComment, ArrayList<String> templates) {
        boolean emptyTag = TextUtils.isEmpty(teacherComment);
        boolean emptyTemplates = templates == null || templates.size() <= 0;
        if (emptyTag || emptyTemplates) return;

        for (int i = 0; i < templates.size(); i++) {
            String tag = templates.get(i);
            if (tag.equals(teacherComment)) {
                selectPosition(i);
                return;
            }
        }
    }

    private boolean isSelected(Integer position) {
        if (selectedPositions == null || selectedPositions.size() <= 0) {
            return false;
        }
        return selectedPositions.contains(position);
    }

    /**
     * The clear enforces single selection, so selecting position 3 after position 1 leaves only
     * [3].
     */
    private void selectPosition(Integer position) {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }
        selectedPositions.clear();// 单选
        if (!selectedPositions.contains(position))
            selectedPositions.add(position);
    }

    private void deselectPosition(Integer position) {
        if (selectedPositions == null || selectedPositions.size() <= 0) return;
        // Because the argument is an Integer, this calls remove(Object) and drops the matching
        // value rather than the element at that index.
        selectedPositions.remove(position);
    }

    private void commitGroupComment(PostGroupComment groupComment) {
        // The dialog is cancelled in both the success and the failed callback, so every path after
        // this call closes it.
        LoadingDialog.show(context, "", false);
        presenter.commitJalteNexGroupComment(groupComment, this);
    }

    private void commitStudentComment(PostStudentComment studentComment) {
        LoadingDialog.show(context, "", false);
        presenter.commitJalteNexStudentComment(studentComment, this);
    }

    @Override
    public void onVideoPlay(TrainVideo trainVideo) {
        // Both the online and the local address are passed, and OpenFileHelper decides which one
        // to open.
        String onlineVideoUrl = trainVideo.getVideoUrl();
        String localVideoUrl = trainVideo.getLocalVideoUrl();
        String videoName = trainVideo.getName();
        videoName = CheckIsNull.checkString(videoName);
        OpenFileHelper.openTrainVideo(context, null, onlineVideoUrl, localVideoUrl, videoName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any floating player window before the activity goes away.
        if (playerHelper != null) playerHelper.destroyWindow();
    }

    @Override
    public void onCommentStudentSuccess(PostStudentComment studentComment) {
        LoadingDialog.cancel();
        // 更新学生列表
        applyCommentToStudent(studInfo, studentComment.getPTScore(), studentComment.getPTComment());
        EventBus.getDefault().post(new EditTrainCommentEvent(studPos, studInfo));
        finish();
    }

    /**
     * The total blends the report score and the process score by processRate. For example, with a
     * rate of 40, a report score of 80 and a process score of 90: 80 * 60 / 100 + 40 * 90 / 100 =
     * 48 + 36 = 84. The student is also marked as commented by the teacher.
     */
    private void applyCommentToStudent(StudInfo s, double score, String comment) {
        s.setPtScore(score);
        double ptReportScore = s.getPtReportScore();
        s.setPtTotalScore(ptReportScore * (100 - processRate) / 100 + processRate * score / 100);
        s.setPtComment(comment);
        s.setTeachComment(true);
    }

    @Override
    public void onCommentStudentFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void submitJalteNexGroupCommentSuccess(PostGroupComment groupComment) {
        LoadingDialog.cancel();
        // A group comment gives every student in the group the same process score and comment, and
        // each student's total is recalculated.
        ArrayList<StudInfo> stuInfoList = group.getStuInfoes();
        boolean listNull = CheckIsNull.checkList(stuInfoList);
        if (!listNull) {
            for (int i = 0; i < stuInfoList.size(); i++) {
                StudInfo s = stuInfoList.get(i);
                applyCommentToStudent(s, groupComment.getPTScore(), groupComment.getPTComment());
            }
            group.setStuInfoes(stuInfoList);
        }
        // 更新群组列表
        EventBus.getDefault().post(new EditGroupCommentEvent(groupPos, group));
        finish();
    }

    @Override
    public void submitJalteNexGroupCommentFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
