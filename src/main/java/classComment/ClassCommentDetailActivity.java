/*
 * Shows one student's class comment record: a total score in a collapsing header and a list of
 * comment entries below it. onCreate first resolves whose record to show, from the "student" extra
 * or, for role 0, the logged-in user. It then creates the presenter, builds the toolbar and list,
 * and wires a scroll listener that flattens the arc header. Last, it requests the detail for the
 * cached course. The presenter answers through getClassCommentDetailSuccess or
 * getClassCommentDetailFailed, and each one closes the loading dialog opened before the request.
 */
package classComment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import classComment.adapter.CommentDetailAdapter;
import classComment.presenter.ClassCommentPresenter;
import classComment.presenter.model.ClassCommentDetailBean;
import classComment.presenter.model.CommentStudentBean;
import classComment.presenter.view.ClassCommentDetailView;
import classComment.view.ArcImageView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import java.io.Serializable;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import utils.AcUtils;
import utils.DisplayUtils;
import utils.ToastUtils;

public class ClassCommentDetailActivity extends BaseActivity implements ClassCommentDetailView {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    public TextView tvToolbarTitle;
    @BindView(R.id.ivToolbarLeft)
    public ImageView ivToolbarLeft;
    @BindView(R.id.vDivider)
    public View vDivider;
    @BindView(R.id.vScore)
    public View vScore;
    @BindView(R.id.tvScore)
    public TextView tvScore;
    @BindView(R.id.appBar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.arcImage)
    public ArcImageView arcImageView;
    @BindView(R.id.vTitleBg)
    public View vTitleBg;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    public View emptyView;
    @BindView(R.id.tvToComment)
    public TextView tvToComment;

    public ClassCommentPresenter presenter;
    public CommentDetailAdapter commentAdapter;

    /**
     * Taken from the "student" extra, or replaced by the logged-in user's name and id when the
     * role is 0; stays null if neither source applies.
     */
    public String studentName;
    public String studentId;

    /**
     * Role 1 gets the visible tvToComment button and a title naming the student. Any other role
     * hides the button, and role 0 always views its own record.
     */
    public int userRole;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_comment_detail;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(false, this);
        // Must run before initView, which builds the title from studentName and ends by sending
        // studentId in the request.
        initStudentInfo();
        // Created before initView because initView finishes by calling loadClassCommentDetail,
        // which uses the presenter.
        presenter = new ClassCommentPresenter(context);
        initView();
    }

    private void initStudentInfo() {
        userRole = GetUserInfo.getRole();

        Intent intent = getIntent();
        if (intent != null) {
            Serializable temp = intent.getSerializableExtra("student");
            CommentStudentBean student = null;
            // A missing extra or one of another type leaves student null, so the name and id keep
            // their previous values.
            if (temp instanceof CommentStudentBean)
                student = (CommentStudentBean) temp;
            if (student != null) {
                studentName = student.getStuName();
                studentId = String.valueOf(student.getStuId());
            }
        }
        if (userRole == 0) {
            studentName = GetUserInfo.getUserName();
            studentId = GetUserInfo.getUserIdStr();
        }
    }

    private void initView() {
        String title;
        if (userRole == 1) {
            tvToComment.setVisibility(View.VISIBLE);
            // The button only closes this screen and returns to the previous one.
            tvToComment.setOnClickListener(view -> finish());

            title = String.format("%s%s", studentName, AcUtils.getResString(context, R.string.class_comment_s));
        } else {
            tvToComment.setVisibility(View.GONE);
            String userId = GetUserInfo.getUserIdStr();
            // For role 0, studentId was set from the same user id, so this branch shows the "my
            // comment" title; a null studentId falls through to the name-based title.
            if (userId.equals(studentId)) {
                title = AcUtils.getResString(context, R.string.class_comment_my);
            } else {
                title = String.format("%s%s", studentName, AcUtils.getResString(context, R.string.class_comment_s));
            }
        }
        ToolbarHelper.initWithNormalBack(this, title);

        // The toolbar sits over the arc header image, so it is made transparent with a white back
        // icon and title, and the divider is hidden.
        ivToolbarLeft.setImageResource(R.drawable.tool_bar_back_white);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        tvToolbarTitle.setTextColor(Color.WHITE);
        vDivider.setVisibility(View.GONE);

        // Starts with no data; refreshData fills it when the request succeeds.
        commentAdapter = new CommentDetailAdapter(context, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(commentAdapter);

        // 50dp is the arc depth when fully expanded; 70dp is the part of the app bar that stays on
        // screen, so only the rest counts as scroll range.
        int arcChangeHeight = DisplayUtils.dp2px(context, 50);
        int height = DisplayUtils.dp2px(context, 70);
        // As the app bar collapses, flatten the arc and fade in the title background
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int scrollRange = appBarLayout.getHeight();
            scrollRange -= height;
            // Example at density 2: app bar 300px, height 140px, range 160px; an offset of -80
            // gives p 0.5, so change = 100 * 0.5 = 50 and the title background is half opaque. At
            // full collapse p is 1, the arc is flat and the background fully opaque.
            float p = Math.abs(verticalOffset) / (float) scrollRange;
            int change = (int) (arcChangeHeight * (1 - p));
            arcImageView.setChangeHeight(change);
            vTitleBg.setAlpha(p);
        });

        // Runs after the listener is attached, so the header already reacts to scrolling while the
        // data loads.
        loadClassCommentDetail();
    }

    private void loadClassCommentDetail() {
        // A non-cancellable dialog; both presenter callbacks dismiss it.
        LoadingDialog.show(context, "", false);
        presenter.getClassCommentDetail(CacheHelper.getCacheCourseId(), studentId, this);
    }

    private void showDetail(ClassCommentDetailBean classCommentDetailBean) {
        ClassCommentDetailBean.ScoreDetailBean totalScoreDetail = classCommentDetailBean.getTotalScoreDetail();
        int score = totalScoreDetail.getScore();
        tvScore.setText(String.valueOf(score));

        // The empty view depends on the adapter's item count after the refresh, not on the bean
        // itself.
        commentAdapter.refreshData(classCommentDetailBean);
        int count = commentAdapter.getItemCount();
        if (count <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Success path: closes the dialog, then fills the score and the list.
     */
    @Override
    public void getClassCommentDetailSuccess(ClassCommentDetailBean classCommentDetailBean) {
        LoadingDialog.cancel();
        showDetail(classCommentDetailBean);
    }

    /**
     * Failure path: closes the dialog and shows the presenter's hint as a toast; the previous
     * content stays as it was.
     */
    @Override
    public void getClassCommentDetailFailed(String hint) {
        LoadingDialog.cancel();
        ToastUtils.showString(hint);
    }
}
