/*
 * Shows one mentor question with its header, an optional hot reply and the full reply list, and
 * lets the user post top-level replies, "zan" replies, and recommend or delete the question.
 * Loading runs as a chain: onCreate reads the Mentor from the intent and binds the header, the
 * hot-reply success callback then requests all replies, and that final callback (or either
 * failure) closes the loading dialog. Every presenter call passes this activity as its callback
 * view, so results arrive through the interface methods further down. Comment-count changes made
 * here or received over EventBus are applied to the shared mentor and reposted as update events.
 */
package mentor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;
import base.listener.SimpleTextWatcher;
import base.view.DividerItemDecoration;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import java.io.Serializable;
import java.util.List;

import mentor.adapter.MentorDetailAdapter;
import mentor.adapter.MentorImageAdapter;
import mentor.event.DetailDeleteMentorEvent;
import mentor.event.UpdateCourseMentorInfoEvent;
import mentor.event.UpdateCourseRecommendEvent;
import mentor.event.UpdateMentorInfoEvent;
import mentor.event.UpdateReplyInfoEvent;
import mentor.presenter.MentorPresenter;
import mentor.presenter.model.Mentor;
import mentor.presenter.model.Reply;
import mentor.presenter.view.AllReplyListView;
import mentor.presenter.view.HotReplyListView;
import mentor.presenter.view.MentorActionView;
import mentor.presenter.view.MentorReplyView;
import mentor.presenter.view.ZanReplyView;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayImgUtils;
import utils.ToastUtils;

import views.round.CircleImageView;

import webApi.model.PostUpdateMentorQuesViewCount;
import webApi.model.PostZanMentorReply;

public class MentorDetailActivity extends BaseActivity implements
        HotReplyListView, AllReplyListView, MentorReplyView, ZanReplyView, MentorActionView {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.edtReply)
    public EditText edtReply;
    @BindView(R.id.edtFocus)
    public EditText edtFocus;
    @BindView(R.id.tvPublishReply)
    public TextView tvPublishReply;

    public MentorPresenter presenter;
    public MentorDetailAdapter adapter;
    /**
     * Stays null until addHotReply inflates it; bindHotReply works on this view, so it needs a hot
     * reply to have been added first.
     */
    public View hotReplyView;

    public Mentor mentor;
    /**
     * A value of 1 marks posted replies as teacher replies in sendReply, and it is also handed to
     * the action sheet.
     */
    public int role;//角色
    public int userId;
    public String userTrueName;//用户真实姓名
    public int position;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mentor_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        readIntentData();
        if (mentor == null) {
            return;
        }
        // The presenter and user fields must be set before initView, because initView already
        // starts the hot-reply request and the reply and zan handlers read userId and
        // userTrueName.
        presenter = new MentorPresenter(context);
        role = GetUserInfo.getRole();
        userId = GetUserInfo.getUserId();
        userTrueName = GetUserInfo.getUserTrueName();
        initView();
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A missing intent, or a "mentor" extra that is not a Mentor, leaves mentor null and finishes
     * the activity; "position" defaults to 0.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            Serializable variable = intent.getSerializableExtra("mentor");
            if (variable instanceof Mentor) {
                mentor = (Mentor) variable;
            }
        }
        if (mentor == null) {
            finish();
        }
    }

    private void initView() {
        //头部
        ToolbarHelper.initWithRightIcon(context, "", R.drawable.icon_more_,
                v -> showMoreActions());

        //初始化recyclerView
        View headerView = getLayoutInflater().inflate(R.layout.layout_mentor_detail_header, null);
        adapter = new MentorDetailAdapter(context, null);
        // The question header is added first, so the hot reply and the "all replies" title added
        // later stack below it in that order.
        adapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        //绑定头部数据
        bindHeader(headerView);
        loadHotReply();
        updateViewCount();
        adapter.setOnItemClickListener((reply, listPosition) -> openReplyDetail(reply, listPosition));
        adapter.setOnZanClickListener((reply, listPosition) -> zanReply(reply, listPosition));
        adapter.setOnItemHotReplyUpdateListener((reply, listPosition) -> bindHotReply(reply));

        // Puts focus on edtFocus rather than edtReply when the screen opens; dispatchTouchEvent
        // moves focus back here as well.
        edtFocus.requestFocus();
        edtReply.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Any non-empty text enables the button, including whitespace only; sendReply
                // still checks the trimmed text before sending.
                updatePublishButton(s.length() > 0);
            }
        });

        tvPublishReply.setOnClickListener(v -> {
            String replyContent = edtReply.getText().toString().trim();
            // A null parent reply makes this a top-level reply to the question itself.
            sendReply(null, replyContent);
        });

    }

    private void updatePublishButton(boolean sendable) {
        if (sendable) {
            tvPublishReply.setTextColor(AcUtils.getResColor(context, R.color.cor_5895ff));
            tvPublishReply.setEnabled(true);
        } else {
            tvPublishReply.setTextColor(AcUtils.getResColor(context, R.color.cor_666666));
            tvPublishReply.setEnabled(false);
        }
    }

    /**
     * Runs on the main thread. A list position of -1 stands for the hot reply, which lives outside
     * the list, so its standalone view is rebound when the condition below holds; the list copy is
     * always updated through the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateReplyInfo(UpdateReplyInfoEvent event) {
        AppLog.i("updateReplyInfo", "receive");
        Reply reply = event.getRootReply();
        if (event.getListPosition() == -1 && reply != null && hotReplyView != null
                && adapter.getHotReply() != null && reply.getId() == adapter.getHotReply().getId()) {
            //如果是热评的更新，这里就直接更新热评视图
            bindHotReply(reply);
        }
        adapter.updateReply(reply);
        // Adds the event's new sub-reply count, e.g. 5 comments plus 2 new sub-replies gives 7,
        // before both update events carry the mentor onward.
        mentor.setCommentCount(mentor.getCommentCount() + event.getNewSubReplyCount());
        //通知上一页更新
        EventBus.getDefault().post(new UpdateCourseMentorInfoEvent(mentor));
        EventBus.getDefault().post(new UpdateMentorInfoEvent(mentor));
    }

    /**
     * The list position travels with the reply, with -1 for the hot reply, so updates coming back
     * can tell which entry changed.
     */
    private void openReplyDetail(Reply reply, int listPosition) {
        Intent intent = new Intent(context, MentorReplyDetailActivity.class);
        intent.putExtra("mentor", mentor);
        intent.putExtra("reply", reply);
        intent.putExtra("listPosition", listPosition);
        startActivity(intent);
    }

    /**
     * listPosition is passed through the presenter unchanged and comes back in zanSuccess, which
     * uses it to pick the reply to increment.
     */
    private void zanReply(Reply reply, int listPosition) {
        PostZanMentorReply zan = new PostZanMentorReply();
        zan.setReplyId(reply.getId());
        zan.setUserId(userId);
        zan.setUserName(userTrueName);
        presenter.zanMentorReply(listPosition, zan, this);
    }

    private void bindHeader(View headerView) {
        TextView tvTitle = headerView.findViewById(R.id.tvTitle);
        CircleImageView civHeader = headerView.findViewById(R.id.civHeader);
        TextView tvName = headerView.findViewById(R.id.tvName);
        TextView tvContent = headerView.findViewById(R.id.tvContent);
        TextView tvDate = headerView.findViewById(R.id.tvDate);
        RecyclerView rcImages = headerView.findViewById(R.id.rcImages);

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_mentor_course_divider);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        dividerItemDecoration.setDrawable(drawable);
        rcImages.addItemDecoration(dividerItemDecoration);

        String name = mentor.getAskUserName();
        String headPic = mentor.getAskUserHeadImg();
        int sex = mentor.getSex();
        String title = mentor.getQuestionTitle();
        String content = mentor.getQuestionContent();
        String creationTime = mentor.getCreationTime();
        String timeString = DateUtils.getDateFromServiceTimeNormal(creationTime);
        String formatTime = DateUtils.convertCourseGroupActivityTimeToFormat2(timeString);

        List<String> imgUrls = mentor.getImgUrlList();
        // The image strip is shown only when the list is non-empty and its first URL starts with
        // "http:" or "https:"; only the first URL is checked.
        if (imgUrls != null && imgUrls.size() != 0) {
            String url = imgUrls.get(0);
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                rcImages.setVisibility(View.GONE);
            } else {
                rcImages.setVisibility(View.VISIBLE);
            }
        } else {
            rcImages.setVisibility(View.GONE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        // Auto-measure lets the horizontal list size its height to its content inside the header.
        manager.setAutoMeasureEnabled(true);
        rcImages.setLayoutManager(manager);
        rcImages.setAdapter(new MentorImageAdapter(context, imgUrls));

        DisplayImgUtils.displayImageLoader(civHeader, name, headPic, sex);
        tvName.setText(name);
        tvDate.setText(formatTime);
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    /**
     * The view is bound before it is added as a header, so it shows its content as soon as it is
     * placed.
     */
    private void addHotReply(Reply reply) {
        hotReplyView = getLayoutInflater().inflate(R.layout.layout_mentor_hot_reply, null);
        bindHotReply(reply);
        adapter.addHeaderView(hotReplyView);
    }

    private void bindHotReply(Reply reply) {
        // Wraps the standalone view in the adapter's own Holder and reuses bindView with position
        // -1, so the hot reply renders like a list row; the click listeners are then replaced to
        // capture this reply object and -1.
        MentorDetailAdapter.Holder holder = adapter.new Holder(hotReplyView);
        adapter.bindView(holder, reply, -1);
        hotReplyView.setOnClickListener(v -> openReplyDetail(reply, -1));
        hotReplyView.findViewById(R.id.vZanCount).setOnClickListener(v -> zanReply(reply, -1));
    }

    /**
     * Called when replies first appear, either from the initial load or from replySuccess when the
     * list was empty.
     */
    private void addAllReplyTitle() {
        View allReplyView = getLayoutInflater().inflate(R.layout.layout_mentor_reply_title, null);
        adapter.addHeaderView(allReplyView);
    }

    //加载数据
    private void loadHotReply() {
        // This dialog stays open across both requests and is closed only in getHotReplyFailed,
        // getAllReplySuccess or getAllReplyFailed.
        LoadingDialog.show(context, "", false);
        presenter.getHotReply(mentor.getId(), this);
    }

    //上报浏览
    private void updateViewCount() {
        PostUpdateMentorQuesViewCount viewCount = new PostUpdateMentorQuesViewCount();
        viewCount.setMetorQuestionId(mentor.getId());
        presenter.updateMentorQuesViewCount(viewCount);
    }

    //加载数据
    private void loadAllReply() {
        presenter.getAllReply(mentor.getId(), this);
    }

    //发评论
    private void sendReply(Reply reply, String replyContent) {
        // Blank content returns before the dialog is shown, so nothing is left to cancel.
        if (CheckIsNull.checkStringBoolean(replyContent)) {
            return;
        }

        LoadingDialog.show(context, "", false);
        Reply newReply = new Reply();
        boolean isTeacherReply = role == 1;

        // baseId is always 0; a parent id of 0 marks a top-level reply addressed to the asker,
        // while a parent reply supplies its id and author name. This screen always passes null.
        if (reply == null) {
            //一级回复
            newReply.setBaseId(0);
            newReply.setParentId(0);
            newReply.setParentUserName(mentor.getAskUserName());
        } else {
            //有parentId就是二级回复
            newReply.setBaseId(0);
            newReply.setParentId(reply.getId());
            newReply.setParentUserName(reply.getReplyUserName());
        }

        newReply.setMentorQuestionId(mentor.getId());
        newReply.setReplyContent(replyContent);
        newReply.setReplyUserId(userId);
        newReply.setReplyUserName(userTrueName);
        newReply.setIsTeacherReply(isTeacherReply);
        newReply.setReplyUserHeadImg(GetUserInfo.getUserImage());
        newReply.setSex(GetUserInfo.getGender());

        presenter.createMentorReply(newReply, this);
    }

    /**
     * isRecommend is read when the sheet opens, and the confirm action sends its negation, e.g. a
     * recommended question is sent false.
     */
    private void showMoreActions() {
        String typeName = mentor.getQuestionTitle();
        int mentorId = mentor.getId();
        boolean isRecommend = mentor.isRecommend();
        DialogHelper.OnActionSheetListener setRecommendOnConfirmClickListener = () -> {
            LoadingDialog.show(context, "", false);
            presenter.updateMentorRecommend(mentorId, !isRecommend, mentor, MentorDetailActivity.this);
        };
        DialogHelper.OnActionSheetListener deleteOnConfirmClickListener = () -> {
            LoadingDialog.show(context, "", false);
            presenter.deleteMentor(mentorId, userId, MentorDetailActivity.this);
        };
        DialogHelper.showMentorActionSheetDialog(context, isRecommend, role,
                typeName, setRecommendOnConfirmClickListener, deleteOnConfirmClickListener);
    }

    //点击edittext外部关闭键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked: a press outside the focused EditText hides the keyboard and
        // parks focus on edtFocus, and the event is still dispatched normally so the touched view
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                edtFocus.requestFocus();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's window bounds using strict inequalities, so the
     * edges count as outside. With a field at left 0, top 1000, 1080 wide and 120 high, y 1050
     * returns false and y 900 returns true. Focus on anything other than an EditText returns
     * false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getHotReplySuccess(Reply hotReply) {
        // The hot reply is added as a header and registered with the adapter before the full list
        // loads, keeping the header order question, hot reply, title.
        if (hotReply != null) {
            addHotReply(hotReply);
            adapter.setHotReply(hotReply);
        }
        // The full list is requested even when there is no hot reply.
        loadAllReply();
    }

    @Override
    public void getHotReplyFailed(String msg) {
        // On this failure the full list is never requested.
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void getAllReplySuccess(List<Reply> list) {
        // The title header is added only when there is at least one reply.
        if (list != null && list.size() > 0) {
            addAllReplyTitle();
            adapter.refresh(list);
        }
        LoadingDialog.cancel();
    }

    @Override
    public void getAllReplyFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void replySuccess(Reply newReply) {
        LoadingDialog.cancel();
        //加进去，刷新列表
        String today = DateUtils.getDateTodayServiceFormat();
        // The server response gets a local "today" creation time so the appended row can show a
        // date.
        newReply.setCreationTime(today);

        int count = adapter.getReplyCount();
        // With no replies yet the title header is missing, so it is added before the first reply
        // is appended.
        if (count == 0) {
            //就加上"全部回复"
            addAllReplyTitle();
        }
        adapter.append(newReply);
        //自动滑动到下面
        int position = adapter.getReplyListPosition(newReply.getId());
        recyclerView.scrollToPosition(position);

        //通知上一页更新
        mentor.setCommentCount(mentor.getCommentCount() + 1);
        EventBus.getDefault().post(new UpdateCourseMentorInfoEvent(mentor));
        EventBus.getDefault().post(new UpdateMentorInfoEvent(mentor));
        edtReply.setText("");
    }

    @Override
    public void replyFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void zanSuccess(int listPosition, String msg) {
        Reply reply = adapter.getItem(listPosition);
        AppLog.i("zanSuccess", "listPosition:" + listPosition);
        // -1 means the hot reply: its count is incremented on the adapter's hot-reply object, e.g.
        // 4 to 5, then both the standalone view and the matching list row are refreshed.
        if (listPosition == -1) {
            reply = adapter.getHotReply();
            int zanCount = reply.getZanCount();
            zanCount++;
            reply.setZanCount(zanCount);
            AppLog.i("zanSuccess", "now zan count:" + zanCount);
            //刷新hotReply那个view
            bindHotReply(reply);
            adapter.updateReply(reply);
        } else {
            // For a list row, the row's count is incremented first; the standalone hot view is
            // then rebound when the row is the same reply, and only that item is redrawn.
            if (reply != null) {
                int zanCount = reply.getZanCount();
                zanCount++;
                reply.setZanCount(zanCount);
                Reply hotReply = adapter.getHotReply();
                if (hotReply != null && hotReply.getId() == reply.getId()) {
                    //如果是recyclerview item里热评的更新，也刷新hotReply那个view
                    bindHotReply(reply);
                }
                adapter.notifyItemChanged(listPosition);
            }
        }
    }

    @Override
    public void zanFailed(String msg) {
        ToastUtils.showRes(R.string.mentor_zan_failed);
    }

    @Override
    public void setMentorRecommendSuccess(boolean isRecommend, Mentor mentor) {
        LoadingDialog.cancel();

        // Starts from the "cancelled" hint and switches to the "set" hint when isRecommend is
        // true.
        String hintStr = AcUtils.getResString(context, R.string.mentor_cancel_mentor_to_recommend_success);
        if (isRecommend) {
            hintStr = AcUtils.getResString(context, R.string.mentor_set_mentor_to_recommend_success);
        }

        EventBus.getDefault().post(new UpdateMentorInfoEvent(mentor));
        EventBus.getDefault().post(new UpdateCourseRecommendEvent());
        ToastUtils.showString(hintStr);
    }

    @Override
    public void setMentorRecommendFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void deleteMentorSuccess(int id) {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.delete_succ);
        EventBus.getDefault().post(new DetailDeleteMentorEvent(id));
        finish();
    }

    @Override
    public void deleteMentorFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
