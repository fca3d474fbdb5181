/*
 * Shows today's scores for every student of one class in a grid. loadData sends two requests
 * through the presenter: one for the score levels the teacher has set up and one for the students'
 * scores. The answers come back through the ClassCommentView callbacks. A teacher (role 1) gets a
 * settings icon, and tapping a student opens a scoring dialog with add and subtract tabs tied to a
 * ViewPager of levels. Anyone else tapping a student opens the detail screen. The level list
 * commentBeans is shared state: the levels callback fills it, ChangeCommentSettingsEvent replaces
 * it, and each scoring dialog reads it when it is built.
 */
package classComment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import classComment.adapter.CommentDialogVpAdapter;
import classComment.adapter.CommentStudentAdapter;
import classComment.event.ChangeCommentSettingsEvent;
import classComment.event.GetCommentEvent;
import classComment.presenter.ClassCommentPresenter;
import classComment.presenter.model.CommentBean;
import classComment.presenter.model.CommentStudentBean;
import classComment.presenter.view.ClassCommentView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.navigationTab.TabEntity;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import utils.AcUtils;
import utils.DisplayImgUtils;
import utils.DisplayUtils;
import utils.ToastUtils;

public class ClassCommentActivity extends BaseActivity implements ClassCommentView {

    /**
     * Compared only with 1, which means teacher. Every other value gets the student behaviour.
     */
    public int role;
    public ClassCommentPresenter presenter;
    /**
     * Set to -1 when the "courseId" extra is missing.
     */
    public int courseId; //课程id 班级id 就是班级id
    public CommentStudentAdapter studentAdapter;
    /**
     * Stays null until the levels request succeeds. Each dialog takes the list as it is at the
     * moment the dialog opens.
     */
    public List<CommentBean> commentBeans; //需要一份，对话框显示评论

    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;


    //评论dialog相关的WIdget
    public TextView scoreView;
    public TextView nameView;
    public ImageView headerView;
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public View detailView; //点击进去全部详情
    public AlertDialog dialog;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_comment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any request starts lets changeCommentSettings receive settings
        // changes on the main thread.
        EventBus.getDefault().register(this);
        presenter = new ClassCommentPresenter(context);
        readIntent();
        initView();
        loadData(true);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            courseId = intent.getIntExtra("courseId", -1);
        }
        // When no courseId extra was passed, the activity is finished.
        if (courseId == -1) {
            finish();
        }
        role = GetUserInfo.getRole();
    }

    private void initView() {
        // Only teachers get the settings icon, which leads to openSettings, and the ranking icon
        // beside it, which leads to openSorting.
        if(role==1){ //老师
            ToolbarHelper.init(context, AcUtils.getResString(context, R.string.class_comment), R.drawable.tool_bar_back, null, R.drawable.btn_comment_setting, R.drawable.btn_comment_sorting, null, null, v -> finish(), v -> openSettings(), v -> openSorting());
        }else{
            ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.class_comment));
        }
        // Pull-to-refresh reloads without the blocking loading dialog. Both student-score
        // callbacks call finishRefresh, so the spinner stops whether the request succeeds or
        // fails.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(false));

        studentAdapter = new CommentStudentAdapter(context, null);
        if (role == 1) { //老师
            studentAdapter.setOnItemClickListener((position, item) -> showScoreDialog(position, item));
        } else { //学生
            studentAdapter.setOnItemClickListener((position, item) -> openDetail(item));
        }
        // Picks the grid column count from the screen width. For example, 1080 gives 5 columns,
        // while exactly 720 gives 4 because the test is strictly greater.
        int screenW = DisplayUtils.getScreenW(context);
        int spanCount;

        if (screenW > 720) {  //大于这个用五个
            spanCount = 5;
        } else {
            spanCount = 4;
        }
        GridLayoutManager manager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(studentAdapter);
    }

    /**
     * The two requests are independent. Only the student-score callbacks cancel the LoadingDialog;
     * the levels callbacks just store the list and post an event.
     */
    private void loadData(boolean isCreate) {
        if (isCreate) {
            LoadingDialog.show(context, "", false);
        }
        presenter.getCourseScoreLevels(courseId, this); //加载老师设置的评论
        presenter.getTodayCourseStudentScores(courseId, this); //加载当前班级学生今日评分

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCommentSettings(ChangeCommentSettingsEvent event) {
        commentBeans = event.getNewCommentBeans();
    }

    /**
     * 发布课堂评论分数
     */
    private void insertScore(int position, CommentStudentBean stuBean, CommentBean commentBean) {
        if (stuBean == null || commentBean == null) return;
        // Stays up until insertStudentCourseScoreSuccess or insertStudentCourseScoreFailed cancels
        // it.
        LoadingDialog.show(context, "", false);
        presenter.insertStudentCourseScore(position, courseId, stuBean, commentBean, this);
    }


    /**
     * 跳转评论设置
     */
    private void openSettings() {
        Intent intent = new Intent(context, ClassCommentSettingActivity.class);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
    }

    /**
     * 跳转积分排行
     */
    private void openSorting() {
        Intent intent = new Intent(context, ClassCommentSortingActivity.class);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
    }

    /**
     * 打开详情页面
     */
    private void openDetail(CommentStudentBean commentStudentBean) {
        Intent intent = new Intent(context, ClassCommentDetailActivity.class);
        intent.putExtra("student", commentStudentBean);
        startActivity(intent);
    }


    /**
     * 展示评分
     */
    private void showScoreDialog(int position, CommentStudentBean studentBean) {
        if (studentBean == null) return;
        LayoutInflater inflater = getLayoutInflater();
        int width = 320;
        int height = 400;

        // The dialog size is given as 320 by 400 dp and converted to pixels before it is applied.
        width = DisplayUtils.dp2px(context, width);
        height = DisplayUtils.dp2px(context, height);

        View contentView = inflater.inflate(R.layout.layout_class_comment_dialog, null);
        scoreView = contentView.findViewById(R.id.tvScore);
        nameView = contentView.findViewById(R.id.tvName);
        headerView = contentView.findViewById(R.id.civHeader);
        tabLayout = contentView.findViewById(R.id.tabLayout);
        viewPager = contentView.findViewById(R.id.viewPager);
        detailView = contentView.findViewById(R.id.vClassCommentDetail);
        dialog = new AlertDialog.Builder(context)
                .setView(contentView)
                .create();
        if (dialog.isShowing()) return;
        // Tab 0 adds to the score and tab 1 subtracts from it. The two listeners below keep the
        // tab index and the ViewPager page in step.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(AcUtils.getResString(context, R.string.class_comment_add_score), 0, 0));
        tabEntities.add(new TabEntity(AcUtils.getResString(context, R.string.class_comment_sub_score), 0, 0));
        tabLayout.setTabData(tabEntities);
        detailView.setOnClickListener(v -> openDetail(studentBean));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() { //Tab选中监听 切换vp
            @Override
            public void onTabSelect(int position) {
                // Goes through the static accessor, so the pager it reads is the one currently
                // held in the activity field.
                getViewPager(ClassCommentActivity.this).setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() { //页面切换监听 切换tab
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                getTabLayout(ClassCommentActivity.this).setCurrentTab(position);
            }
        });
        CommentDialogVpAdapter commentDialogVpAdapter = new CommentDialogVpAdapter(context, commentBeans);
        // Tapping a level sends a score request for this student and keeps the adapter position
        // for the single-item refresh.
        commentDialogVpAdapter.setOnItemClickListener(commentBean -> insertScore(position, studentBean, commentBean));
        // An empty page leads the teacher to the settings screen so levels can be created, and the
        // scoring dialog is closed first.
        commentDialogVpAdapter.setOnEmptyClickListener(v -> {
            dialog.dismiss();
            openSettings();
        });
        viewPager.setAdapter(commentDialogVpAdapter);

        final String stuImg = studentBean.getStuImg();
        final String stuName = studentBean.getStuName();
        final int gender = studentBean.getGender();
        final int score = studentBean.getScore();

        DisplayImgUtils.displayImageLoader(headerView, stuName, stuImg, gender);
        nameView.setText(stuName);
        scoreView.setText(String.valueOf(score));
        // Starts on the add-score tab each time the dialog opens.
        tabLayout.setCurrentTab(0);  //初始化

        dialog.show();
        // The layout is set after show(), so the size applies to the dialog's window once it has
        // been created.
        Window window = dialog.getWindow();
        if(window!=null){
            window.setLayout(width,height);
        }
    }

    //----------------------分割线---------------------------------//

    public static ViewPager getViewPager(ClassCommentActivity activity) {
        return activity.viewPager;
    }

    public static CommonTabLayout getTabLayout(ClassCommentActivity activity) {
        return activity.tabLayout;
    }

    //-----------------------分割线--------------------------------//

    @Override
    public void getCourseScoreLevelsSuccess(List<CommentBean> commentBeans) {
        // Posted as a sticky event, so subscribers that register later still receive the last
        // result.
        this.commentBeans = commentBeans;
        EventBus.getDefault().postSticky(new GetCommentEvent(true, this.commentBeans));
    }

    @Override
    public void getCourseScoreLevelsFailed(String msg) {
        // A failure is also posted as sticky, with false and a null list, so subscribers can tell
        // it apart from an empty success.
        EventBus.getDefault().postSticky(new GetCommentEvent(false, null));
    }

    @Override
    public void insertStudentCourseScoreSuccess(int position, CommentStudentBean stuBean, CommentBean commentBean) {
        LoadingDialog.cancel();
        if (dialog != null && dialog.isShowing()) {
            int score = stuBean.getScore() + commentBean.getScore();
            scoreView.setText(String.valueOf(score));
            stuBean.setScore(score);

            studentAdapter.refreshItem(position, stuBean);  //单个更新Item
        }
    }

    @Override
    public void insertStudentCourseScoreFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void getTodayCourseStudentScoresSuccess(List<CommentStudentBean> studentBeans) {
        // Replaces the whole grid with the fresh list and closes both kinds of loading indicator.
        LoadingDialog.cancel();
        studentAdapter.refresh(studentBeans);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getTodayCourseStudentScoresFailed(String msg) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        ToastUtils.showString(msg);
    }
}
