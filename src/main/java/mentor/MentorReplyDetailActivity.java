/*
 * Shows one reply floor with its child replies and lets the user post a reply either to the floor
 * itself or to any child reply. onCreate reads the Mentor question and the floor Reply from the
 * intent and caches the user's role, id and name. initView then builds the header, the list and
 * the input bar. Tapping the header or a child item changes targetReply, which submitReply uses as
 * the parent of the new Reply, while detailReply always supplies the base id. The presenter
 * answers through replySuccess or replyFailed. On success the reply is appended and the whole
 * floor is posted on EventBus with listPosition.
 */
package mentor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;
import base.listener.SimpleTextWatcher;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import java.io.Serializable;
import java.util.ArrayList;

import mentor.adapter.MentorReplyDetailAdapter;
import mentor.event.UpdateReplyInfoEvent;
import mentor.presenter.MentorPresenter;
import mentor.presenter.model.Mentor;
import mentor.presenter.model.Reply;
import mentor.presenter.view.MentorReplyView;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayImgUtils;
import utils.ToastUtils;

import views.round.CircleImageView;

/**
 * Description:提问回复列表
 * <p>
 */

public class MentorReplyDetailActivity extends BaseActivity implements MentorReplyView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edtReply)
    EditText edtReply;
    @BindView(R.id.edtFocus)
    EditText edtFocus;
    @BindView(R.id.tvPublishReply)
    TextView tvPublishReply;


    // 用户权限
    private int userRole;
    // 用户id
    private int userId;
    // 用户名字
    private String userName;
    /**
     * Sends new replies to the presenter; the result comes back to this activity as the
     * MentorReplyView.
     */
    private MentorPresenter presenter;
    // 问题对象
    private Mentor mentor;
    // 当前楼层的回复
    private Reply detailReply;
    // 适配器
    private MentorReplyDetailAdapter adapter;
    // 当前准备包含回复的目标
    private Reply targetReply;
    // 当前回复label
    private String replyLabel;
    // 当前回复hint
    private String replyHint;
    // 在列表中的位置
    private int listPosition;


    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mentor_reply_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new MentorPresenter(context);
        // Must run before initView, which reads detailReply without a null check.
        loadIntentExtras();
        if (detailReply == null) {
            return;
        }
        userRole = GetUserInfo.getRole();
        userId = GetUserInfo.getUserId();
        userName = GetUserInfo.getUserTrueName();
        initView();

        // 解决键盘顶起
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * 读取参数
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable mentorEx = intent.getSerializableExtra("mentor");
            if (mentorEx instanceof Mentor) {
                mentor = (Mentor) mentorEx;
            }

            Serializable replyEx = intent.getSerializableExtra("reply");
            if (replyEx instanceof Reply) {
                detailReply = (Reply) replyEx;
            }

            // Stays -1 when the caller passed no position; the value is handed back unchanged in
            // UpdateReplyInfoEvent.
            listPosition = intent.getIntExtra("listPosition", -1);
        }

        if (detailReply == null) {
            // Without a floor reply there is nothing to show, so the activity is closed.
            finish();
        }
    }

    /**
     * 加载视图
     */
    private void initView() {
        int floorSort = detailReply.getFloorSort();
        // The title is the floor number followed directly by the mentor_reply_floor text, e.g.
        // floorSort 3 gives "3" plus that text.
        String title = String.format("%s%s",
                floorSort, AcUtils.getResString(context, R.string.mentor_reply_floor));
        ToolbarHelper.initWithNormalBack(context, title);

        replyHint = AcUtils.getResString(context, R.string.mentor_reply_hint);
        // replyLabel is later prefixed to a user name to build the input hint in setTargetReply.
        replyLabel = AcUtils.getResString(context, R.string.mentor_reply);

        // adapter
        adapter = new MentorReplyDetailAdapter(context, detailReply,
                detailReply.getChildMentorReplylist());
        // 头部
        View headerView = getLayoutInflater().inflate(
                R.layout.layout_reply_detail_header, null);
        bindHeader(headerView);
        // Clicking the header makes the floor itself the reply target again after a child item was
        // chosen.
        headerView.setOnClickListener(v -> setTargetReply(detailReply));
        adapter.addHeaderView(headerView);
        // list
        recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((reply, listPosition) -> {
            // 点击底下的回复
            setTargetReply(reply);
        });


        // 设置目标，准备输入回复
        targetReply = detailReply;
        // edtFocus takes the initial focus so the reply box does not; dispatchTouchEvent also
        // moves focus back here when the keyboard is dismissed.
        edtFocus.requestFocus();
        edtReply.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Enabled whenever the raw text is non-empty. A whitespace-only text still enables
                // the button, but submitReply trims it and checks it before sending.
                setPublishEnabled(s.length() > 0);
            }
        });

        tvPublishReply.setOnClickListener(v -> {
            String replyContent = edtReply.getText().toString().trim();

            // targetReply is detailReply until a header or item click changes it.
            submitReply(targetReply, replyContent);
        });
    }

    /**
     * Switches both the colour and the clickable state together, so the button never looks enabled
     * while ignoring clicks.
     */
    private void setPublishEnabled(boolean enable) {
        if (enable) {
            tvPublishReply.setTextColor(AcUtils.getResColor(context, R.color.cor_5895ff));
            tvPublishReply.setEnabled(true);
        } else {
            tvPublishReply.setTextColor(AcUtils.getResColor(context, R.color.cor_666666));
            tvPublishReply.setEnabled(false);
        }
    }

    /**
     * 绑定楼主
     *
     * @param headerView
     */
    private void bindHeader(View headerView) {
        CircleImageView civHeader = headerView.findViewById(R.id.civHeader);
        TextView tvName = headerView.findViewById(R.id.tvName);
        TextView tvDate = headerView.findViewById(R.id.tvDate);
        TextView tvContent = headerView.findViewById(R.id.tvContent);

        String replyUserName = detailReply.getReplyUserName();
        String replyUserHeadImg = detailReply.getReplyUserHeadImg();
        int sex = detailReply.getSex();
        String replyContent = detailReply.getReplyContent();
        String creationTime = detailReply.getCreationTime();
        String replyTime = DateUtils.getDateFromServiceTimeNormal(creationTime);
        // 日期转换
        replyTime = DateUtils.convertCourseGroupActivityTimeToFormat2(replyTime);

        DisplayImgUtils.displayImageLoader(civHeader, replyUserName, replyUserHeadImg, sex);
        tvName.setText(replyUserName);
        tvDate.setText(replyTime);
        tvContent.setText(replyContent);
    }

    /**
     * 设置需要回复的目标
     *
     * @param reply
     */
    private void setTargetReply(Reply reply) {
        String replyUserName = reply.getReplyUserName();
        targetReply = reply;
        // The hint is replyLabel followed directly by the target's name. targetReply is not reset
        // after posting, so later replies keep going to the same target.
        edtReply.setHint(String.format("%s%s", replyLabel, replyUserName));
    }

    /**
     * 当前提交回复
     *
     * @param reply
     * @param replyContent
     */
    private void submitReply(Reply reply, String replyContent) {
        // Returns before showing the loading dialog, so nothing is sent for content that
        // CheckIsNull.checkStringBoolean rejects.
        if (CheckIsNull.checkStringBoolean(replyContent)) {
            return;
        }

        // Closed again by either replySuccess or replyFailed.
        LoadingDialog.show(context, "", false);

        // 构建
        Reply mentorReply = new Reply();
        // 角色1为老师
        boolean isTeacher = userRole == 1;
        // 当前回复userId
        mentorReply.setReplyUserId(userId);
        mentorReply.setReplyUserName(userName);
        mentorReply.setMentorQuestionId(mentor.getId());
        mentorReply.setReplyContent(replyContent);
        mentorReply.setIsTeacherReply(isTeacher);
        // 当前楼id
        mentorReply.setBaseId(detailReply.getId());
        // 回复的目标id
        mentorReply.setParentId(reply.getId());
        // 回复的目标名称
        mentorReply.setParentUserName(reply.getReplyUserName());

        mentorReply.setReplyUserHeadImg(GetUserInfo.getUserImage());
        mentorReply.setSex(GetUserInfo.getGender());

        // Asynchronous; the outcome arrives through replySuccess or replyFailed on this activity.
        presenter.createMentorReply(mentorReply, this);
    }

    /**
     * 点击输入框以外的区域时收起键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the focus. A press outside the focused EditText hides the
        // keyboard and moves focus to edtFocus, then the event is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                edtFocus.requestFocus();
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window; onTouchEvent only runs when no view consumed
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        } else {
            return onTouchEvent(ev);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window rectangle. The comparisons are strict, so with left 0 and width 100, x = 50 is inside
     * but x = 100 counts as outside. A null or non-EditText view gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void replySuccess(Reply reply) {
        LoadingDialog.cancel();

        // 提交成功要同步到主列表中
        adapter.append(reply);
        ArrayList<Reply> data = adapter.getData();
        // The floor's child list is replaced with the adapter's data, so the posted event carries
        // the new reply too.
        detailReply.setChildMentorReplylist(data);
        
        AppLog.i("updateReplyInfo", "post" + data);
        // listPosition may be -1 when the caller did not supply one.
        EventBus.getDefault().post(
                new UpdateReplyInfoEvent(listPosition, detailReply, 1));

        // Clearing the text triggers afterTextChanged with length 0, which disables the publish
        // button.
        edtReply.setText("");
    }


    @Override
    public void replyFailed(String message) {
        LoadingDialog.cancel();
        // The typed text is kept so the user can retry.
        ToastUtils.showString(message);
    }
}
