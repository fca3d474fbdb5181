/*
 * Shows one course group: it takes the course info from the launching intent or fetches it by
 * course id, then loads the content directories, activities, student groups and students. Each
 * load goes through a presenter that calls back into the view interfaces this activity implements.
 * The upper area is a sticky-header tree of course content that can be created, renamed, published
 * or deleted from action sheets. A sliding-up panel holds status tabs over a pager of activities
 * and a tool bar of record and operation menus, and the panel's slide offset resizes the sub
 * header, tabs and tool bar. EventBus subscriptions patch or reload the activity list when other
 * screens change things, and student data is forwarded as sticky events. The presenters are
 * created and the role is read before initView, because initFromData may call a presenter and the
 * tabs, pager and menus all branch on the role.
 */
package classGroup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.MyApplication;

import base.BaseActivity;

import baseHelper.ClickHelper;

import butterknife.BindView;

import cacheData.CacheHelper;
import cacheData.model.CoursePackageDir;
import cacheData.modelInterface.CourseInfoCacheInterface;

import classComment.ClassCommentActivity;
import classComment.ClassCommentDetailActivity;

import classGroup.event.ClassRecordSycStatusEvent;
import classGroup.event.CreateEditJalteNexEvent;
import classGroup.event.UpdateActivityStatusEvent;
import classGroup.presenter.ClassContentPresenter;
import classGroup.presenter.view.CreateClassContentView;
import classGroup.presenter.view.DeleteClassContentView;
import classGroup.presenter.view.RenameClassContentView;
import classGroup.presenter.view.UpdateResourceStateView;
import classGroup.resource.ClassContentDetailActivity;
import classGroup.resource.ClassContentDirAdapter;
import classGroup.resource.SpScrollableViewHelper;
import classGroup.resource.event.ClassContentDetailEvent;
import classGroup.resource.event.ClassGroupCloseEvent;
import classGroup.resource.event.ClassGroupCourseInfoChangeEvent;
import classGroup.resource.event.ClassGroupCreateEvent;
import classGroup.resource.event.ClassGroupDeleteEvent;
import classGroup.resource.event.ClassGroupPublishEvent;
import classGroup.resource.event.ClassGroupStudentFinishEvent;
import classGroup.view.ClassToolView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.navigationTab.TabEntity;
import com.shjg.uilibrary.viewPager.SlidingConfigViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import dialog.dialog.widget.ActionSheetDialog;

import exam.ex.ExamPrepareActivity;

import syteRix.CopyToGroupActivity;
import syteRix.ExamSettingsActivity;
import syteRix.event.CopyExamSuccessEvent;
import syteRix.event.CreateEditExamUpdateEvent;

import homeCourse.aui.activity.CourseDetailInfoActivity;
import homeCourse.aui.activity.CourseGroupActivityListDetailActivity;
import homeCourse.aui.activity.CreateBarCodeSignStudentActivity;
import homeCourse.aui.activity.CreateBarCodeSignTeacherActivity;
import homeCourse.aui.activity.CreateBarcodeSignSettingActivity;
import homeCourse.aui.activity.CreateHomeworkActivity;
import homeCourse.aui.activity.SignActivity;
import homeCourse.aui.activity.SignHistoryListActivity;
import homeCourse.aui.activity.StudentSignHistoryActivity;
import homeCourse.aui.adapter.MainCourseActivityPagerAdapter;
import homeCourse.event.CourseUpdateGroupsEvent;
import homeCourse.event.CourseUpdateInfoEvent;
import homeCourse.event.CourseUpdateStudentsEvent;
import homeCourse.model.CourseGroupActivityBean;
import homeCourse.model.StudentBean;
import homeCourse.model.StudentGroupBean;
import homeCourse.view.CourseGroupActivityView;
import homeCourse.view.OperatorActivityView;
import homeCourse.view.StudentGroupView;
import homeCourse.view.StudentsView;

import homework.SHomeworkDetailActivity;
import homework.THomeworkDetailActivity;

import image.SaveToSystemAlbumUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.presenter.MainPresenter;

import miPush.UpdateActivityInfoEvent;

import newCourse.presenter.CourseDetailPresenter;
import newCourse.view.CourseView;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import other.LoadingDialog;

import qrCode.QRCodeHelper;

import valdeNix.X5WebS1Activity;
import valdeNix.X5WebS2Activity;
import valdeNix.X5WebS3Activity;

import jalteNex.JalteNexConfigActivity;
import jalteNex.JalteNexStudentDetailActivity;
import jalteNex.JalteNexTeacherDetailActivity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayUtils;
import utils.IntentMsg;
import utils.SharedPreferencesUtils;
import utils.ToastUtils;

import webApi.model.PostCreateClassContent;
import webApi.model.PostDeleteClassContent;
import webApi.model.PostRenameClassContent;

/**
 * Every presenter request passes this activity as its callback, so results for directories,
 * activities, students, groups, cache loading and resource state all come back through the
 * interface methods near the end of the class, and each of them cancels the shared LoadingDialog.
 */
public class ClassGroupActivity extends BaseActivity implements CourseView, CourseGroupActivityView, StudentsView,
        MainCourseActivityPagerAdapter.ActivityItemListener, MainCourseActivityPagerAdapter.ActivityItemOperatorListener,
        OperatorActivityView, CreateClassContentView, RenameClassContentView, DeleteClassContentView, StudentGroupView, CourseInfoCacheInterface, UpdateResourceStateView {

    /**
     * ButterKnife injects these views from the layout given by getLayoutId; onCreate reads them
     * only after super.onCreate has returned.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    public TextView tvToolbarTitle;
    @BindView(R.id.classTool)
    public ClassToolView classToolView;
    @BindView(R.id.tabActivity)
    public CommonTabLayout tabActivity;
    @BindView(R.id.vpClassActivity)
    public SlidingConfigViewPager vpClassActivity;
    @BindView(R.id.ivRefreshActivity)
    public View ivRefreshActivity;

    /**
     * Panel whose state (ANCHORED, COLLAPSED, EXPANDED, DRAGGING) and slide offset decide the
     * sizes and visibility of the tool view, the sub header, the show-more row and the activity
     * tabs.
     */
    @BindView(R.id.slidingUpPanel)
    public SlidingUpPanelLayout slidingUpPanelLayout;
    @BindView(R.id.tvShowMore)
    public TextView tvShowMore;
    @BindView(R.id.ivShowMore)
    public ImageView ivShowMore;
    @BindView(R.id.vShowMore)
    public View vShowMore;
    @BindView(R.id.vMoreDivider)
    public View vMoreDivider;
    /**
     * Sub header whose height the slide listener stretches from 32dp at the anchor point up to
     * 64dp when the panel is fully expanded, and resets to 32dp when the panel collapses.
     */
    @BindView(R.id.rlSubHeader)
    public RelativeLayout rlSubHeader;
    @BindView(R.id.vSubHeaderTopLine)
    public View vSubHeaderTopLine;
    /**
     * Content directory list, laid out with sticky headers; it is scrolled back to the top
     * whenever the panel settles expanded or anchored.
     */
    @BindView(R.id.rcDir)
    public RecyclerView rcDir;

    public CourseDetailPresenter courseDetailPresenter;
    public ClassContentPresenter classContentPresenter;
    public MainPresenter mainPresenter;

    /**
     * Null until the intent supplies it or cacheSuccess reads it from CacheHelper;
     * courseInfoChange replaces it.
     */
    public CourseInfoCache courseInfoCache;
    public MainCourseActivityPagerAdapter mainCourseActivityPagerAdapter;
    public ClassContentDirAdapter classContentDirAdapter;

    /**
     * The role branches treat 1 as teacher and 0 as student; with any other value no tabs are
     * built and no offscreen limit is set.
     */
    public int userRole;
    /**
     * The tab counts also become the pager's offscreen page limit, and tab positions equal pager
     * page indices.
     */
    public String[] teacherTabTitles = new String[]{"全部", "未开始", "进行中", "已结束"};
    public String[] studentTabTitles = new String[]{"全部", "进行中", "已结束"};

    public AlertDialog renameDialog;
    public AlertDialog createFolderDialog;
    public AlertDialog createDirDialog;

    /**
     * These views are rebound from a freshly inflated layout on every shareActivity call, and
     * showShareQrCode needs them set before it runs.
     */
    public TextView shareNameText;
    public ImageView shareQrCodeView;
    public TextView copyLinkView;
    public TextView saveBarcodeView;

    public final int statusOngoing = 1;
    public final int statusFinished = 2;

    public final int sortModeDefault = 1;
    public final int sortModeAlternate = 2;

    /**
     * Last full directory list. The directory callbacks replace it, resourceDetailChanged replaces
     * it, and openContentDetail passes it to the detail screen.
     */
    public ArrayList<CoursePackageDir> packageDirs;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_group;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers all the @Subscribe methods below on the default EventBus; they run on the main
        // thread, so they may touch adapters and views directly.
        EventBus.getDefault().register(this);
        // Stored on the application object so this screen can be reached globally; onDestroy puts
        // null back.
        MyApplication.getInstance().setTempCourseGroupActivity(this);
        setSwipeBackEnable(true);

        // The presenters must exist before initFromData, which may call
        // courseDetailPresenter.getCourseInfoCache right away.
        mainPresenter = new MainPresenter(context);
        classContentPresenter = new ClassContentPresenter(context);
        courseDetailPresenter = new CourseDetailPresenter(context);

        initFromData();
        userRole = GetUserInfo.getRole();

        // When only a course id arrived, the cache is still null here and loading waits for
        // cacheSuccess, which runs the same four loads.
        if (courseInfoCache != null) {
            loadAllData();
        }
        // initView runs even with no course info yet: the toolbar title falls back to an empty
        // name and cacheSuccess sets it later, while menu clicks read the course id only when
        // tapped.
        initView();
    }

    @Override
    public void onDestroy() {
        // The cached course id is read before the caches are cleared on the following lines.
        MainPresenter.clearDBTempCourseAllInfo(CacheHelper.getCacheCourseId());
        CacheHelper.clearCourseInfoCache();
        CacheHelper.clearCourseChapterCache();
        MyApplication.getInstance().setTempCourseGroupActivity(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads two extras: "string" may carry a serialized CourseInfoCache and "string2" a course id.
     * When an id is present a loading dialog is shown and the course info is requested, with the
     * result arriving at cacheSuccess or cacheFailed. With neither extra the screen finishes, but
     * onCreate still runs to the end.
     */
    private void initFromData() {
        Intent fromIntent = getIntent();
        if (fromIntent != null && fromIntent.getSerializableExtra("string") != null) {
            Serializable serializable = fromIntent.getSerializableExtra("string");
            // The instanceof check ignores a "string" extra of any other serializable type,
            // leaving courseInfoCache null.
            if (serializable instanceof CourseInfoCache) {
                courseInfoCache = (CourseInfoCache) serializable;
                // The intent holds a copy of the caller's course; screens opened from here edit the cached one.
                CacheHelper.saveCourseInfoCache(courseInfoCache);
            }
        }
        // The id extra wins: it starts a fetch even when a CourseInfoCache was also passed, so
        // both loadAllData and cacheSuccess may load the lists.
        if (fromIntent != null && fromIntent.getStringExtra("string2") != null) {
            String courseId = fromIntent.getStringExtra("string2");
            LoadingDialog.show(context, "", false);
            courseDetailPresenter.getCourseInfoCache(courseId, this);
        } else {
            // Reached only without an id extra; with no usable cache either, there is nothing to
            // show.
            if (courseInfoCache == null) {
                finish();
            }
        }
    }

    // 获取当前课群Id,课群Name
    private String getCurrentCourseId() {
        // Unlike getCurrentCourseName it has no null check, so every loader and click handler that
        // calls it needs courseInfoCache set first.
        return courseInfoCache.getCourseId();
    }

    private String getCurrentCourseName() {
        return courseInfoCache == null ? "" : courseInfoCache.getCourseName();
    }

    //  获取目录列表
    private void loadCoursePackageDirs() {
        // The result arrives at getCourseDirSuccess or getCourseDirEmpty, which both refresh the
        // directory adapter.
        courseDetailPresenter.getCoursePackageDirList(getCurrentCourseId(), this);
    }

    // 获取课群活动
    private void loadActivityList() {
        // The result arrives at getCourseActivitySuccess or getCourseActivityFailed; many event
        // handlers and operation callbacks reuse this full reload.
        courseDetailPresenter.getCourseGroupActivityList(getCurrentCourseId(), 0, -1, this);
    }

    // 获取学生小组信息
    private void loadStudentGroups() {
        // On failure getGroupListFailed calls loadStudents, so group failures also trigger a
        // student request.
        mainPresenter.getCourseStudentGroupList(getCurrentCourseId(), this);
    }

    // 获取学生信息
    private void loadStudents() {
        mainPresenter.getCourseStudentsList(getCurrentCourseId(), this);
    }

    /**
     * The base class hook for an incoming notification is extended to reload the activity list.
     */
    @Override
    public void notificationArrived() {
        super.notificationArrived();
        loadActivityList();
    }

    /**
     * Four independent requests with no ordering between their callbacks; each callback cancels
     * the loading dialog on its own.
     */
    private void loadAllData() {
        loadCoursePackageDirs();
        loadActivityList();
        loadStudentGroups();
        loadStudents();
    }

    private void initView() {
        // The toolbar's back button finishes the screen and its right button opens the course
        // detail info screen.
        ToolbarHelper.init(context, getCurrentCourseName(), R.drawable.tool_bar_back_white, null,
                R.drawable.btn_stu, -1, null, null, (v) -> {
                    finish();
                }, (v) -> {
                    openCourseDetailInfo();
                }, null, -1, R.drawable.img_bg_dark);

        initRefreshButton();
        initDirList();
        initTabs();
        initActivityPager();
        initToolMenus();
        initSlidingPanel();

        // The panel starts anchored, so the tool bar and directory list show first; the scroll
        // helper decides how the panel treats nested scrolling views.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        slidingUpPanelLayout.setScrollableViewHelper(new SpScrollableViewHelper());
    }

    private void initRefreshButton() {
        // Manual refresh shows a blocking loading dialog that getCourseActivitySuccess or
        // getCourseActivityFailed cancels.
        ivRefreshActivity.setOnClickListener((v) -> {
            LoadingDialog.show(context, "", false);
            loadActivityList();
        });
    }

    private void initDirList() {
        // Starts with no data; getCourseDirSuccess or getCourseDirEmpty fills it once the
        // directory request returns.
        classContentDirAdapter = new ClassContentDirAdapter(context, null, userRole);
        classContentDirAdapter.setResourceDirListener(new ClassContentDirAdapter.ResourceDirListener() {
            @Override
            public void onParentMoreClick(CoursePackageDir parent) {
                // Action 1 is the directory "more" menu, which never offers "open", so the zero
                // position pair is never used.
                showDirActionSheet(1, parent, new int[]{0,0});
            }

            @Override
            public void onChildClick(CoursePackageDir child, int[] posArr) {
                // Fast repeated taps are dropped so the detail screen is not started twice.
                if (!ClickHelper.isFastClick()) {
                    openContentDetail(context, child, posArr);
                }
            }

            @Override
            public void onChildLongClick(CoursePackageDir child, int[] posArr) {
                // Action 2 is the child long-press menu; the child's position pair is kept so
                // "open" can reach the same detail position.
                showDirActionSheet(2, child, posArr);
            }

            @Override
            public void onFooterClick() {
                // The footer creates a new top-level directory.
                showCreateDirDialog();
            }
        });
        rcDir.setLayoutManager(new StickyHeaderLayoutManager());
        rcDir.setAdapter(classContentDirAdapter);
    }

    private void initToolMenus() {
        // 记录
        ArrayList<ClassToolView.MenuEntry> recordMenus = new ArrayList<>();
        // Record menu positions map to type codes: 0 is sign-in, 1 becomes 6, 2 becomes 2, 3
        // becomes 4 and 4 becomes 7, the same codes toActivityListItemDetail switches on. Position
        // 4 exists only when havePtAuth is true.
        recordMenus.add(new ClassToolView.MenuEntry(0, R.string.record_sign));
        recordMenus.add(new ClassToolView.MenuEntry(0, R.string.record_homework));
        recordMenus.add(new ClassToolView.MenuEntry(0, R.string.record_exercise));
        recordMenus.add(new ClassToolView.MenuEntry(0, R.string.record_vote));
        if (GetUserInfo.havePtAuth()) {
            recordMenus.add(new ClassToolView.MenuEntry(0, R.string.record_train));
        }
        classToolView.setRecordMenus(recordMenus);
        classToolView.setOnRecordClickListener((position) -> {
            Intent intent = null;
            int type = 0;
            if (position == 0) {
                type = 0;
                // A teacher gets sign type 1 and the sign history list; anyone else keeps type 0
                // and the student history screen.
                if (userRole == 1) {
                    type = 1;
                    intent = new Intent(context, SignHistoryListActivity.class);
                } else {
                    intent = new Intent(context, StudentSignHistoryActivity.class);
                }
            } else if (position == 1) {
                type = 6;
            } else if (position == 2) {
                type = 2;
            } else if (position == 3) {
                type = 4;
            } else if (position == 4) {
                type = 7;
            }
            // Every position except sign-in goes to ActivityRecordsActivity, and the chosen type
            // travels in the "type" extra in all cases.
            if (intent == null) {
                intent = new Intent(context, ActivityRecordsActivity.class);
            }
            intent.putExtra("type", type);
            startActivity(intent);
        });
        // 操作
        if (userRole == 1) {
            ArrayList<ClassToolView.MenuEntry> menus = new ArrayList<>();
            menus.add(new ClassToolView.MenuEntry(R.drawable.ic_menu_sign, R.string.class_sign));
            menus.add(new ClassToolView.MenuEntry(R.drawable.ic_menu_homework, R.string.create_homework));
            menus.add(new ClassToolView.MenuEntry(R.drawable.ic_menu_test, R.string.exam_practise));
            menus.add(new ClassToolView.MenuEntry(R.drawable.ic_menu_vote, R.string.vote_activity));
            if (GetUserInfo.havePtAuth()) {
                menus.add(new ClassToolView.MenuEntry(R.drawable.ic_menu_training, R.string.train_task));
            }
            classToolView.setMenus(menus);
            classToolView.setOnMenuClickListener((position -> {
                if (position == 0) {        // 签到
                    // Null ids and a zero count mean a brand new sign-in rather than an existing
                    // sign activity.
                    openBarcodeSignActivity(null, null, 0);
                }
                if (position == 1) {        // 作业
                    Intent toCreateHomework = new Intent(context, CreateHomeworkActivity.class);
                    // mode false opens the homework screen for creation; launchHomework and
                    // editActivity pass true to edit an existing homework.
                    toCreateHomework.putExtra("mode", false);
                    context.startActivity(toCreateHomework);
                }
                if (position == 2) {        // 测验
                    Intent examSetting = new Intent(context, ExamSettingsActivity.class);
                    // exerciseType 5 selects a test and 6 a vote in ExamSettingsActivity, the same
                    // codes editActivity and openActivityDetail use.
                    examSetting.putExtra("exerciseType", 5);
                    context.startActivity(examSetting);
                }
                if (position == 3) { // 投票
                    Intent voteSetting = new Intent(context, ExamSettingsActivity.class);
                    voteSetting.putExtra("exerciseType", 6);
                    context.startActivity(voteSetting);
                }
                if (position == 4) {        // 培训任务
                    Intent createJalteNex = new Intent(context, JalteNexConfigActivity.class);
                    createJalteNex.putExtra("courseID", getCurrentCourseId());
                    context.startActivity(createJalteNex);
                }
            }));
        } else {
            // Non-teachers get the role-specific tool view, whose callback opens the student
            // barcode sign-in with the course id in "string3".
            classToolView.setRole(userRole, (v) -> {
                Intent toCreateBarcodeSign = new Intent(context, CreateBarCodeSignStudentActivity.class);
                toCreateBarcodeSign.putExtra("string3", getCurrentCourseId());
                context.startActivity(toCreateBarcodeSign);
            });
        }
        classToolView.setOnCommentClickListener((position) -> {
            if (userRole == 1) {
                Intent intent = new Intent(context, ClassCommentActivity.class);
                // Integer.valueOf throws NumberFormatException if the course id is not numeric, so
                // this screen needs numeric course ids.
                intent.putExtra("courseId", Integer.valueOf(getCurrentCourseId()));
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, ClassCommentDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds tab entries for role 1 or role 0 only; any other role leaves the tab layout empty.
     */
    private void initTabs() {
        final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        if (userRole == 1) {
            for (String tabTitle : teacherTabTitles) {
                mTabEntities.add(new TabEntity(tabTitle, 0, 0));
            }
        }
        if (userRole == 0) {
            for (String tabTitle : studentTabTitles) {
                mTabEntities.add(new TabEntity(tabTitle, 0, 0));
            }
        }
        tabActivity.setTabData(mTabEntities);
        // Tab selection moves the pager and the page listener moves the tab back, which keeps the
        // two in step in both directions.
        tabActivity.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpClassActivity.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpClassActivity.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabActivity.setCurrentTab(position);
                // Looks up the selected page's RecyclerView so the sliding panel scrolls that list
                // instead of dragging the panel; the bounds check skips pages that are not
                // attached yet.
                if (position >=0 && position < vpClassActivity.getChildCount()) {
                    View childView = vpClassActivity.getChildAt(position);
                    RecyclerView rc = (RecyclerView) childView.findViewById(R.id.recyclerView);
                    if (rc != null) {
                        slidingUpPanelLayout.setScrollableView(rc);
                    }
                }
            }
        });
    }

    private void initActivityPager() {
        mainCourseActivityPagerAdapter = new MainCourseActivityPagerAdapter(
                context, userRole);
        mainCourseActivityPagerAdapter.setActivityItemListener(this);
        mainCourseActivityPagerAdapter.setActivityItemOperatorListener(this);
        vpClassActivity.setAdapter(mainCourseActivityPagerAdapter);
        if (userRole == 1) {
            // Keeping every page attached lets the listeners find each page with getChildAt by
            // index, including page 0 when the panel settles.
            vpClassActivity.setOffscreenPageLimit(teacherTabTitles.length);
        }
        if (userRole == 0) {
            vpClassActivity.setOffscreenPageLimit(studentTabTitles.length);
        }
        // Horizontal swiping between pages stays off until the panel reaches EXPANDED, so swipes
        // do not fight the panel drag.
        vpClassActivity.setSlidingEnable(false);
    }

    private void initSlidingPanel() {
        // rlBottomBarHeight is the full screen height, so below the anchor the tool view height
        // scales from zero toward the screen height.
        final int tvSubHeaderHeight = DisplayUtils.dp2px(context, 32);
        final int rlBottomBarHeight = DisplayUtils.getScreenH(context);
        final int vShowMoreHeight = DisplayUtils.dp2px(context, 48);

        final int anchor = DisplayUtils.dp2px(context, 172);
        // The anchor point is the fraction of usable height left above a 172dp band. For example,
        // with 516px for 172dp and 1920px of screen minus a 72px status bar, ap = 1 - 516/1848 ≈
        // 0.72.
        float ap = 1 - (anchor * 1.0f / (DisplayUtils.getScreenH(context) - getStatusBarHeight()));
        slidingUpPanelLayout.setAnchorPoint(ap);
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                float anchorPoint = slidingUpPanelLayout.getAnchorPoint();
                // Above the anchor, tabScale maps the offset from [anchor, 1] onto [0, 1]. With
                // anchor 0.72 and offset 0.86, tabScale = 0.14/0.28 = 0.5, so the sub header
                // becomes 32dp + 16dp = 48dp, the tabs fade to half, and the show-more row shrinks
                // to half.
                if (slideOffset >= anchorPoint) {
                    vSubHeaderTopLine.setVisibility(View.GONE);
                    float tabScale = ((slideOffset - anchorPoint) * (1 / (1 - anchorPoint)));
                    float moreScale = 1 - tabScale;
                    ViewGroup.LayoutParams layoutParams = rlSubHeader.getLayoutParams();
                    layoutParams.height = (int) (tvSubHeaderHeight + tabScale * tvSubHeaderHeight);
                    rlSubHeader.setLayoutParams(layoutParams);
                    tabActivity.setAlpha(tabScale);
                    vShowMore.setAlpha(moreScale);
                    vShowMore.setScaleX(moreScale);
                    vShowMore.setScaleY(moreScale);
                    // The divider shows only when the offset lands exactly on the anchor; anywhere
                    // above it the divider is hidden.
                    if (slideOffset == anchorPoint) {
                        vMoreDivider.setVisibility(View.VISIBLE);
                    } else {
                        vMoreDivider.setVisibility(View.INVISIBLE);
                    }
                    ViewGroup.LayoutParams lpMore = vShowMore.getLayoutParams();
                    // The show-more height follows moreScale, for example 48dp × 0.5 = 24dp in the
                    // example above.
                    lpMore.height = (int) (vShowMoreHeight * moreScale);
                }
                // Below the anchor, bottomBarScale = 1 - |offset - anchor| / anchor, which is 1 at
                // the anchor and 0 when fully collapsed. With anchor 0.72 and offset 0.36 it is
                // 0.5, so the tool view gets half of rlBottomBarHeight and half opacity.
                if (slideOffset < anchorPoint) {
                    slidingUpPanelLayout.setParallaxOffset(0);
                    vSubHeaderTopLine.setVisibility(View.GONE);
                    float bottomBarScale = 1 - Math.abs(slideOffset - (anchorPoint)) * (1 / anchorPoint);
                    ViewGroup.LayoutParams layoutParams = classToolView.getLayoutParams();
                    layoutParams.height = (int) (rlBottomBarHeight * bottomBarScale);
                    classToolView.setLayoutParams(layoutParams);
                    classToolView.setAlpha(bottomBarScale);
                    vMoreDivider.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The panel has just settled fully open: the activity pages become swipeable and
                // the directory list scrolls back to the top.
                if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING && newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    vpClassActivity.setSlidingEnable(true);
                    scrollDirListToTop();
                }
                // Leaving the expanded state turns swiping off again before the panel moves toward
                // the anchor.
                if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED && newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    vpClassActivity.setSlidingEnable(false);
                }
                // Settling at the anchor resets the activity area to page 0, scrolled to the top,
                // with the tabs hidden and the show-more arrow pointing down.
                if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING && newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    vShowMore.setVisibility(View.VISIBLE);
                    tvShowMore.setText(AcUtils.getResString(context, R.string.class_content_more));
                    ivShowMore.setRotation(0);
                    scrollDirListToTop();
                    vpClassActivity.setCurrentItem(0, false);
                    // Page 0 is expected to be attached and to contain R.id.recyclerView; the
                    // offscreen limit keeps every page attached.
                    RecyclerView rc = (RecyclerView) vpClassActivity.getChildAt(0).findViewById(R.id.recyclerView);
                    rc.scrollToPosition(0);
                    tabActivity.setAlpha(0);
                }
                // The slide callback does not reset the header sizes on the way down, so settling
                // collapsed restores the fixed 32dp sub header and 48dp show-more height, flips
                // the arrow and shows the top line.
                if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING && newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    vShowMore.setVisibility(View.VISIBLE);
                    tvShowMore.setText(AcUtils.getResString(context, R.string.class_content_collapsed));
                    ivShowMore.setRotation(180);
                    vpClassActivity.setCurrentItem(0, false);
                    RecyclerView rc = (RecyclerView) vpClassActivity.getChildAt(0).findViewById(R.id.recyclerView);
                    rc.scrollToPosition(0);
                    vSubHeaderTopLine.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams layoutParams = rlSubHeader.getLayoutParams();
                    layoutParams.height = tvSubHeaderHeight;
                    rlSubHeader.setLayoutParams(layoutParams);

                    tabActivity.setAlpha(0);
                    ViewGroup.LayoutParams lpMore = vShowMore.getLayoutParams();
                    lpMore.height = vShowMoreHeight;
                }
            }
        });

        // The show-more row toggles only between ANCHORED and COLLAPSED; a tap in any other state
        // does nothing.
        vShowMore.setOnClickListener((v) -> {
            if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            }
        });
    }

    private void scrollDirListToTop() {
        // Any exception from the smooth scroll is printed and swallowed, so a panel state change
        // never fails because of the directory list.
        try {
            if (rcDir != null) {
                rcDir.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the sheet for a directory (action 1) or a child item (action 2). All labels are
     * resolved here and passed to the click handler, because the handler identifies the choice by
     * comparing the tapped text with these strings.
     */
    private void showDirActionSheet(int action/* 1:目录更多点击 2:子项目长按 */, CoursePackageDir dir, int[] posArr) {
        String[] titles = {};
        String createRes = AcUtils.getResString(context, R.string.content_create_resource);
        String createEx = AcUtils.getResString(context, R.string.content_create_exam);
        String open = AcUtils.getResString(context, R.string.content_open);
        String rename = AcUtils.getResString(context, R.string.content_rename);
        String delete = AcUtils.getResString(context, R.string.content_delete);

        String publish = AcUtils.getResString(context, R.string.resource_publish);
        String notPublish = AcUtils.getResString(context, R.string.resource_not_publish);

        if (action == 1) {
            titles = new String[]{createRes, createEx, rename, delete};
        } else if (action == 2) {
            // Directory type 3 items also get a publish toggle whose label depends on whether the
            // item is currently visible, so "publish" and "unpublish" never appear together.
            if (dir.getDirectoryType() == 3) {
                String setPublish = dir.isIsView() ? notPublish : publish;
                titles = new String[]{open, rename, setPublish, delete};
            } else {
                titles = new String[]{open, rename, delete};
            }
        }
        ActionSheetDialog actionDialog = new ActionSheetDialog(context, titles, null);
        actionDialog.isTitleShow(false).show();
        // The handler receives the action so a delete can later tell whether to remove a top-level
        // directory or a child item.
        actionDialog.setOnItemClickDialog((parent, view, position, id) -> onDirMenuItemSelected(actionDialog, createRes, dir,
                createEx, open, posArr, rename, delete, action, publish, notPublish, parent, view, position, id));
    }
    
    /**
     * The choice is read from the TextView at child index 1 of the tapped row; rows with fewer
     * than two children only dismiss the sheet. Each label is compared separately and the sheet is
     * dismissed at the end in every path.
     */
    public void onDirMenuItemSelected(ActionSheetDialog actionDialog, String createRes, CoursePackageDir dir, String createEx, String open, int[] posArr, String rename, String delete, int action, String publish, String notPublish, AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof ViewGroup) {
            ViewGroup itemView = (ViewGroup) view;
            if (itemView.getChildCount() < 2) {
                actionDialog.dismiss();
                return;
            }
            View textView = itemView.getChildAt(1);
            if (textView instanceof TextView) {
                String menuName = ((TextView) textView).getText().toString();
                if (menuName.equals(createRes)) {
                    showCreateContentDialog(dir, 1);
                }
                if (menuName.equals(createEx)) {
                    showCreateContentDialog(dir, 2);
                }
                if (menuName.equals(open)) {
                    openContentDetail(context, dir, posArr);
                }
                if (menuName.equals(rename)) {
                    showRenameDialog(dir);
                }
                if (menuName.equals(delete)) {
                    // The action (1 or 2) is passed on as longClickType, and
                    // deleteClassContentSuccess uses it to pick the list it removes the item from.
                    showDeleteConfirm(dir, action);
                }
                if (menuName.equals(publish)) {
                    updateResourcePublish(dir, true);
                }
                if (menuName.equals(notPublish)) {
                    updateResourcePublish(dir, false);
                }
            }
        }
        actionDialog.dismiss();
    }

    private void showCreateDirDialog() {
        // The default name is a fixed prefix followed by DateUtils.getResourceTime() (see
        // buildDefaultTitle); confirming sends a create request with parent 0 and type 2.
        createDirDialog = DialogHelper.showCreateRcDirDialog(context, AcUtils.getResString(context, R.string.content_create_dir),
                buildDefaultTitle("项目"),
                AcUtils.getResString(context, R.string.content_create_dir_), (content) -> {
            LoadingDialog.show(context, "", false);
            String name = content.trim();
            // A null parent is passed, so createClassContentSuccess appends the new directory to
            // the top level.
            PostCreateClassContent post = new PostCreateClassContent(Integer.valueOf(getCurrentCourseId()), 0, name, 2);
            classContentPresenter.createClassContent(context, null, post, this);
            // The dialog closes right after the request is sent; the outcome comes back through
            // createClassContentSuccess or createClassContentFailed.
            createDirDialog.dismiss();
        });
        createDirDialog.show();
    }

    /**
     * createType 1 creates a resource child (server type 3) and createType 2 an exam child (type
     * 4); any other value leaves the title and hints empty and sends type 2.
     */
    private void showCreateContentDialog(CoursePackageDir dir, int createType) {
        String title = "";
        String bHint = "";
        String cHint = "";

        if (createType == 1) {
            title = AcUtils.getResString(context, R.string.content_create_resource);
            bHint = AcUtils.getResString(context, R.string.content_create_resource_hint);
            cHint = AcUtils.getResString(context, R.string.content_create_resource_hint_);
        }
        if (createType == 2) {
            title = AcUtils.getResString(context, R.string.content_create_exam);
            bHint = AcUtils.getResString(context, R.string.content_create_exam_hint);
            cHint = AcUtils.getResString(context, R.string.content_create_exam_hint_);
        }
        String defaultC = buildDefaultTitle("子项目");
        createFolderDialog = DialogHelper.showCreateRcFolderDialog(context, title,
                defaultC,
                cHint,
                bHint, (content) -> {
                    LoadingDialog.show(context, "", false);
                    String name = content.trim();
                    int type = 2;
                    if (createType == 1) {
                        type = 3;
                    }
                    if (createType == 2) {
                        type = 4;
                    }
                    // The parent id comes from the chosen directory, which is also passed along so
                    // the success callback can add the new item to its children.
                    PostCreateClassContent post = new PostCreateClassContent(Integer.valueOf(getCurrentCourseId()), dir.getId(), name, type);
                    classContentPresenter.createClassContent(context, dir, post, this);
                    createFolderDialog.dismiss();
                });
        createFolderDialog.show();
    }

    private void showRenameDialog(CoursePackageDir dir) {
        String cHint = null;
        // The hint follows the item type: 2 for a directory, 3 for a resource, 4 for an exam;
        // other types get no hint.
        switch (dir.getDirectoryType()){
            case 2:
                cHint = AcUtils.getResString(context, R.string.content_create_dir_);
                break;
            case 3:
                cHint = AcUtils.getResString(context, R.string.content_create_resource_hint_);
                break;
            case 4:
                cHint = AcUtils.getResString(context, R.string.content_create_exam_hint_);
                break;
        }

        renameDialog = DialogHelper.showDialogWithInput(context, AcUtils.getResString(context, R.string.rename),
                dir.getName(), cHint,
                AcUtils.getResString(context, R.string.input_name_empty),
                false, (content) -> {
                    LoadingDialog.show(context, "", false);
                    String name = content.trim();
                    // When the trimmed name is unchanged no request is sent and the loading dialog
                    // just cancels again.
                    if (dir.getName().equals(name)) {
                        LoadingDialog.cancel();
                    } else {
                        // The request carries the id plus the old and new names;
                        // renameClassContentSuccess only redraws the adapter and replaces no data.
                        PostRenameClassContent post = new PostRenameClassContent(dir.getId(), dir.getName(), name);
                        classContentPresenter.renameClassContent(context, dir, post, this);
                    }
                    renameDialog.dismiss();
                });
        renameDialog.show();
    }

    /**
     * longClickType is the sheet action (1 directory, 2 child) and it goes through the presenter
     * to deleteClassContentSuccess.
     */
    private void showDeleteConfirm(CoursePackageDir dir, int longClickType) {
        DialogHelper.showDeleteActionSheetDialog(context, AcUtils.getResString(context, R.string.content_delete_hint), null,
                () -> {
                    LoadingDialog.show(context, "", false);
                    PostDeleteClassContent post = new PostDeleteClassContent(dir.getId(), dir.getName());
                    classContentPresenter.deleteClassContent(context, dir, longClickType, post, this);
                });
    }

    private void updateResourcePublish(CoursePackageDir dir, boolean publish) {
        LoadingDialog.show(this, "", false);
        // publish true or false sets the item's visibility; the outcome arrives at
        // commitUpdateResourceStateSuccess or commitUpdateResourceStateFailed.
        classContentPresenter.updateResourceState(this, dir, publish, this);
    }

    private String buildDefaultTitle(String type) {
        // Concatenates the prefix and the time text with no separator, e.g. prefix "A" and time
        // "T" give "AT".
        return String.format("%s%s", type, DateUtils.getResourceTime());
    }

    // 打开活动
    @Override
    public void toActivityListItemDetail(CourseGroupActivityBean activityBean) {
        // Dispatches by activity type; a null bean or a type not in the switch does nothing. Votes
        // go straight to openActivityDetail, while practice goes through openPracticeActivity
        // first.
        if (activityBean == null) {
            return;
        }
        switch (activityBean.getType()) {
            case 1: //签到
                handleSignActivity(activityBean);
                break;
            case 2:     // 练习
                openPracticeActivity(activityBean);
                break;
            case 6:     // 作业
                openHomeworkActivity(activityBean);
                break;
            case 4:     // 投票
                openActivityDetail(activityBean);
                break;
            case 7: // 培训任务
                openJalteNexActivity(activityBean);
                break;
        }
    }

    private void handleSignActivity(CourseGroupActivityBean activityBean) {
        String activityForeignId = activityBean.getActivityForeignId();
        int activityStatus = activityBean.getStatus();
        String createTime = activityBean.getCreateTime();
        String name = activityBean.getName();
        int totalNumber = activityBean.getCubeGroups_TotalNumber();

        // 这里判断是否有签到活动
        if (activityStatus == 1) { //有签到
            if (userRole == 1) {//老师
                Intent intent = new Intent(context, CreateBarCodeSignTeacherActivity.class);
                putSignExtras(intent, activityForeignId, createTime, totalNumber);
                context.startActivity(intent);
            }
            if (userRole == 0) {//学生
                Intent toCreateBarcodeSign = new Intent(context, CreateBarCodeSignStudentActivity.class);
                // Students get a different extra layout from putSignExtras: the course info in
                // "string4", the activity name in "string" and the sign id in "string2".
                toCreateBarcodeSign.putExtra("string4", courseInfoCache);
                toCreateBarcodeSign.putExtra("string", name);
                toCreateBarcodeSign.putExtra("string2", activityForeignId);
                context.startActivity(toCreateBarcodeSign);
            }
        } else if (activityStatus == 0 || activityStatus == 2) {// 没签到
            if (userRole == 1) {
                if (activityStatus == 0) {
                    // A not-started sign-in (status 0) goes through the saved sign setting check
                    // with the existing ids and count.
                    openBarcodeSignActivity(activityForeignId, createTime, totalNumber);
                }
                if (activityStatus == 2) {
                    Intent intent = new Intent(context, SignActivity.class);
                    // A finished sign-in opens SignActivity in mode 0 with the name in "string2"
                    // and the id in "string", the reverse of the putSignExtras keys.
                    intent.putExtra("mode", 0);
                    intent.putExtra("string2", name);
                    intent.putExtra("string", activityForeignId);
                    context.startActivity(intent);
                }
            }
            if (userRole == 0) {
                Intent toSignHistory = new Intent(context, StudentSignHistoryActivity.class);
                context.startActivity(toSignHistory);
            }
        }
    }

    /**
     * Without a saved setting the teacher configures one first. Setting type 2 opens SignActivity
     * in mode 1 with no activity extras, type 1 opens the teacher barcode page, and any other type
     * does nothing.
     */
    private void openBarcodeSignActivity(String activityForeignId, String createTime, int totalNumber) {
        if (!hasSignSetting()) {//没签到配置
            Intent intent = new Intent(context, CreateBarcodeSignSettingActivity.class);
            putSignExtras(intent, activityForeignId, createTime, totalNumber);
            context.startActivity(intent);
        } else {//有签到设置
            int signSetting = getSignSettingType();
            if (signSetting == 2) {
                Intent intent = new Intent(context, SignActivity.class);
                intent.putExtra("mode", 1);
                context.startActivity(intent);
            } else if (signSetting == 1) {
                Intent intent = new Intent(context, CreateBarCodeSignTeacherActivity.class);
                putSignExtras(intent, activityForeignId, createTime, totalNumber);
                context.startActivity(intent);
            }
        }
    }

    private boolean hasSignSetting() {
        // Reads the whole "signSetting" preferences map; a missing value counts as no setting, and
        // a stored value that is not a Boolean would fail the cast.
        Object hadSettingObj = SharedPreferencesUtils.getAllSharedPreferences(context, "signSetting").get("hadSetting");
        return hadSettingObj != null && (Boolean) hadSettingObj;
    }

    private int getSignSettingType() {
        Object type = SharedPreferencesUtils.getAllSharedPreferences(context, "signSetting").get("type");
        if (type == null) {
            // A missing type defaults to 2, which openBarcodeSignActivity handles by opening
            // SignActivity in mode 1.
            return 2;
        }
        return (Integer) type;
    }

    /**
     * Shared extra layout for the teacher sign-in screens; the count is sent as a String, e.g. 30
     * becomes "30".
     */
    private void putSignExtras(Intent intent, String activityForeignId, String createTime, int totalNumber) {
        intent.putExtra("string", activityForeignId);
        intent.putExtra("string2", createTime);
        intent.putExtra("string3", String.valueOf(totalNumber));
        intent.putExtra("string4", courseInfoCache);
    }

    /**
     * Static so other screens can open homework the same way. For a teacher, status 0 opens the
     * homework editor for a result with request code 1004 and any other status opens the teacher
     * detail; role 0 always opens the student detail; other roles do nothing.
     */
    public static void launchHomework(Activity context, int role,
                                      String courseId,
                                      String activityId,
                                      String activityForeignId,
                                      int activityStatus) {
        //作业判断是完成还是未完成
        if (role == 1) {
            if (activityStatus == 0) {
                Intent toCreateHomework = new Intent(context, CreateHomeworkActivity.class);
                toCreateHomework.putExtra("string", activityForeignId);
                toCreateHomework.putExtra("courseId", courseId);
                toCreateHomework.putExtra("mode", true);
                context.startActivityForResult(toCreateHomework, 1004);
            } else {
                Intent toTeacherHomeworkDetail = new Intent(context, THomeworkDetailActivity.class);
                toTeacherHomeworkDetail.putExtra("homeworkId", activityForeignId);
                toTeacherHomeworkDetail.putExtra("courseId", courseId);
                toTeacherHomeworkDetail.putExtra("homeworkStatus", activityStatus);
                context.startActivity(toTeacherHomeworkDetail);
            }
        }
        if (role == 0) {
            Intent toStudentHomeworkDetail = new Intent(context, SHomeworkDetailActivity.class);
            toStudentHomeworkDetail.putExtra("activityId", activityId);
            toStudentHomeworkDetail.putExtra("string", activityForeignId);       //HomeWork_Id
            toStudentHomeworkDetail.putExtra("homeworkStatus", activityStatus);
            toStudentHomeworkDetail.putExtra("courseId", courseId);
            context.startActivity(toStudentHomeworkDetail);
        }
    }

    private void openHomeworkActivity(CourseGroupActivityBean activityBean) {
        String activityForeignId = activityBean.getActivityForeignId();
        String activityId = activityBean.getActivityId();
        int activityStatus = activityBean.getStatus();
        // This screen passes a null course id, so the homework screens get a null "courseId" extra
        // from here.
        launchHomework(this, userRole, null, activityId, activityForeignId, activityStatus);
    }

    // 学生提交了作业之后更新Dashboard的 courseActivity 的状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterStudentDoActivity(CourseGroupActivityBean newActivityBean) {
        // Updates the matching bean in place without a reload: submitted plus one, unsubmitted
        // minus one floored at zero. For example, 3 and 1 become 4 and 0, and a second event gives
        // 5 and 0.
        List<CourseGroupActivityBean> data = mainCourseActivityPagerAdapter.getData();
        if (data != null && data.size() > 0) {
            for (CourseGroupActivityBean activityBean : data) {
                String activityId = activityBean.getActivityId();
                // Every bean in the adapter needs a non-null activity id, because equals is called
                // on the listed id; only the first match is updated.
                if (activityId.equals(newActivityBean.getActivityId())) {
                    activityBean.setFinish(newActivityBean.isFinish());
                    activityBean.setSubmitNumber(Math.max(0, activityBean.getSubmitNumber() + 1));
                    activityBean.setUnSubmitNumber(Math.max(0, activityBean.getUnSubmitNumber() - 1));
                    mainCourseActivityPagerAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterRecordStatusChange(ClassRecordSycStatusEvent event) {
        // Any record sync status change reloads the whole activity list.
        loadActivityList();
    }

    // 老师创建签到后刷新状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterTeacherCreateSign(ClassGroupCreateEvent createEvent){
        loadActivityList();
    }


    // 收到推送时刷新活动信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateActivityInfoWhenNotificationArrived(UpdateActivityInfoEvent event){
        // Push updates are patched item by item in the pager adapter instead of reloading the
        // list.
        mainCourseActivityPagerAdapter.refreshItemData(event);
    }

    private void openPracticeActivity(CourseGroupActivityBean activityBean) {
        // Students start the practice through the prepare screen with the whole bean; teachers get
        // the same flow as tests and votes.
        if (userRole == 0) {//学生
            Intent toDoPractice = new Intent(context, ExamPrepareActivity.class);
            toDoPractice.putExtra("groupActivity", activityBean);
            startActivity(toDoPractice);
        } else {        // 老师
            openActivityDetail(activityBean);
        }
    }

    // 测验、投票: 老师跳转设置页/报告页/活动列表, 学生跳转 web 页
    private void openActivityDetail(CourseGroupActivityBean activityBean) {
        String activityForeignId = activityBean.getActivityForeignId();
        String activityId = activityBean.getActivityId(); // 活动id
        int activityType = activityBean.getType(); // 活动类型
        String previewUrl = activityBean.getPreviewUrl();
        boolean isAllowRedo = activityBean.isAllowRedo();
        String name = activityBean.getName();

        if (userRole == 1) {
            int activityBeanStatus = activityBean.getStatus();// 活动状态
            //老师的测验设置页
            if (activityType == 2) {
                //1 未开始: 设置页
                if (activityBeanStatus == 0) {
                    Intent examSetting = new Intent(context, ExamSettingsActivity.class);
                    examSetting.putExtra("activityId", activityId);
                    // Integer.valueOf throws if the foreign id is null or not numeric, so tests
                    // and votes need numeric foreign ids.
                    examSetting.putExtra("exerciseId", Integer.valueOf(activityForeignId));
                    examSetting.putExtra("exerciseType", 5);
                    context.startActivity(examSetting);
                    return;
                }
                //2 已开始/已结束
                if (activityBeanStatus == 1 || activityBeanStatus == 2) {
                    if (!activityBean.isValidate()) {
                        Intent toReport = new Intent(context, X5WebS2Activity.class);
                        toReport.putExtra("string", activityBean.getReportUrl());
                        toReport.putExtra("string2", name);
                        startActivity(toReport);
                        return;
                    }
                }
            }
            //老师的投票设定页
            if (activityType == 4) {
                //1 未开始：设置页
                if (activityBeanStatus == 0) {
                    Intent examSetting = new Intent(context, ExamSettingsActivity.class);
                    examSetting.putExtra("activityId", activityId);
                    examSetting.putExtra("exerciseId", Integer.valueOf(activityForeignId));
                    examSetting.putExtra("exerciseType", 6);
                    context.startActivity(examSetting);
                    return;
                }
                //2 已开始/已结束
                if (activityBeanStatus == 1 || activityBeanStatus == 2) {
                    Intent toReport = new Intent(context, X5WebS2Activity.class);
                    toReport.putExtra("string", activityBean.getReportUrl());
                    toReport.putExtra("string2", name);
                    startActivity(toReport);
                    return;
                }
            }
            //其它: 活动列表详情
            Intent toActivityList = new Intent(context, CourseGroupActivityListDetailActivity.class);
            toActivityList.putExtra("string", activityForeignId);
            toActivityList.putExtra("string2", activityId);
            toActivityList.putExtra("string3", activityType);
            toActivityList.putExtra("string4", previewUrl);
            toActivityList.putExtra("string5", isAllowRedo);
            context.startActivity(toActivityList);
        }
        if (userRole == 0) {//学生
            Intent toCrosswalk = new Intent(context, X5WebS3Activity.class);
            // The whole bean is passed so the web page has the ids and URLs it needs without
            // another request.
            toCrosswalk.putExtra("string", activityBean);
            toCrosswalk.putExtra("string2", activityBean.getName());
            context.startActivity(toCrosswalk);
        }
    }

    //培训任务
    private void openJalteNexActivity(CourseGroupActivityBean activityBean) {
        int status = activityBean.getStatus();
        String endDate = activityBean.getEndDate();
        String activityId = activityBean.getActivityId();
        int activityType = activityBean.getType();
        String taskId = activityBean.getActivityForeignId();

        if (userRole == 1) {
            //未开始
            if (status == 0) {
                Intent editJalteNex = new Intent(context, JalteNexConfigActivity.class);
                editJalteNex.putExtra("courseID", getCurrentCourseId());
                editJalteNex.putExtra("taskID", taskId);
                context.startActivity(editJalteNex);
            } else {
                Intent toJalteNexDetail = new Intent(context, JalteNexTeacherDetailActivity.class);
                toJalteNexDetail.putExtra("activityID", activityId);
                toJalteNexDetail.putExtra("activityType", activityType);
                toJalteNexDetail.putExtra("activityStatus", status);
                toJalteNexDetail.putExtra("taskID", taskId);
                toJalteNexDetail.putExtra("courseID", getCurrentCourseId());
                toJalteNexDetail.putExtra("endDate", endDate);
                startActivity(toJalteNexDetail);
            }
        }

        if (userRole == 0) {
            Intent toJalteNexDetail = new Intent(context, JalteNexStudentDetailActivity.class);
            toJalteNexDetail.putExtra("activityStatus", status);
            toJalteNexDetail.putExtra("taskID", taskId);
            toJalteNexDetail.putExtra("courseID", getCurrentCourseId());
            toJalteNexDetail.putExtra("endDate", endDate);
            // The status is sent under two keys, "activityStatus" and "taskStatus", together with
            // whether the student has finished.
            toJalteNexDetail.putExtra("taskStatus", status);
            toJalteNexDetail.putExtra("isCommit", activityBean.isFinish());
            startActivity(toJalteNexDetail);
        }
    }


    // 活动状态更新 (开始/结束)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityStatusChange(UpdateActivityStatusEvent event) {
        String activityId = event.getActivityId();
        int status = event.getStatus();

        List<CourseGroupActivityBean> data = mainCourseActivityPagerAdapter.getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                CourseGroupActivityBean activityBean = data.get(i);
                String id = activityBean.getActivityId();
                if (activityId.equals(id)) {
                    // Status -1 removes the item and any other value overwrites the status.
                    // Removing during the index loop is safe only because break follows right
                    // after.
                    if (status == -1) {//删除
                        data.remove(activityBean);
                    } else {
                        activityBean.setStatus(status);
                    }
                    mainCourseActivityPagerAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private int getJoinStudentCount() {
        // The stored count is parsed with Integer.valueOf, which throws on non-numeric text; a
        // null cache gives 0.
        return courseInfoCache == null ? 0 : Integer.valueOf(courseInfoCache.getJoinStudentCount());
    }

    // 签到Event(用于更新签到完成状态)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudentSignSuccess(ClassGroupStudentFinishEvent event) {
        String activityForeignId = event.getActivityForeignId();
        List<CourseGroupActivityBean> data = mainCourseActivityPagerAdapter.getData();
        // Without a sign id the whole list is reloaded; with one, only the first bean with that
        // foreign id is marked finished. Matching here uses the foreign id, not the activity id.
        if (activityForeignId == null) {
            loadActivityList();
        } else {
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    CourseGroupActivityBean activityBean = data.get(i);
                    if (activityBean.getActivityForeignId().equals(activityForeignId)) {
                        activityBean.setFinish(true);
                        mainCourseActivityPagerAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Needs the share views bound by shareActivity first. The QR bitmap is created once at 120dp,
     * and both click handlers reuse it and the captured names.
     */
    private void showShareQrCode(CourseGroupActivityBean activityBean, String url) {
        String courseName = getCurrentCourseName();
        String name = activityBean.getName();
        String copyStr = String.format("%s\n%s\n%s", courseName, name, url);
        shareNameText.setText(name);
        int barcodeSize = DisplayUtils.dp2px(context, 120);
        Bitmap qrCodeWithAppLogo = QRCodeHelper.createQRCodeWithAppLogo(url, barcodeSize);
        shareQrCodeView.setImageBitmap(qrCodeWithAppLogo);
        copyLinkView.setOnClickListener((v) -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // copyStr (course name, activity name and URL on three lines) becomes only the clip
            // label; the copied text itself is the bare URL.
            ClipData mClipData = ClipData.newPlainText(copyStr, url);
            cm.setPrimaryClip(mClipData);
            ToastUtils.showRes(R.string.copy_to_click_board_success);
        });
        saveBarcodeView.setOnClickListener((v) -> {
            // The file name joins the course name, the activity name and the QR label string with
            // no separators.
            String fileName = String.format("%s%s%s", courseName, name, AcUtils.getResString(context, R.string.qr_code));
            SaveToSystemAlbumUtil.saveToActivityBarcodeDir(context, qrCodeWithAppLogo, fileName);
        });
    }

    // 编辑测验, 刷新活动列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateEditExamUpdate(CreateEditExamUpdateEvent event) {
        event.getExerciseId();
        // Any exam create or edit reloads the whole activity list instead of patching a single
        // item.
        loadActivityList();
    }

    // 编辑培训任务, 刷新活动列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateEditJalteNex(CreateEditJalteNexEvent event) {
        event.getTaskId();
        // Training task edits also reload the whole list instead of updating one item.
        loadActivityList();
    }

    // 活跃列表操作项点击
    @Override
    public void moreOperatorActivityListItemDetail(CourseGroupActivityBean activityBean) {
        // A null bean opens no menu.
        if (activityBean == null) {
            return;
        }
        showActivityActionMenu(activityBean);
    }

    /**
     * The menu depends on type and status: status 0 gets start or edit items, 1 gets stop, and 2
     * gets delete. Share appears only for running anonymous tests and votes, and copy only for
     * tests; types not listed produce an empty sheet.
     */
    private void showActivityActionMenu(CourseGroupActivityBean activityBean) {
        String copy = AcUtils.getResString(context, R.string.activity_copy);
        String start = AcUtils.getResString(context, R.string.activity_start);
        String stop = AcUtils.getResString(context, R.string.activity_end);
        String edit = AcUtils.getResString(context, R.string.activity_edit);
        String preview = AcUtils.getResString(context, R.string.activity_preview);
        String share = AcUtils.getResString(context, R.string.activity_share);
        String delete = AcUtils.getResString(context, R.string.activity_delete);

        String activityId = activityBean.getActivityId(); // 活动id
        String activityForeignId = activityBean.getActivityForeignId(); // 测验Id
        int activityType = activityBean.getType(); // 活动类型
        int activityBeanStatus = activityBean.getStatus();// 活动状态
        // An activity counts as anonymous when isValidate is false, the same condition
        // openActivityDetail uses to send a running test to its report page.
        boolean isAnonymous = !activityBean.isValidate(); // 是否匿名
        String name = activityBean.getName();

        String[] itemTitles = {};
        switch (activityType) {
            case 1:     // 签到
                // 开始 / 删除
                if (activityBeanStatus == 0) {
                    itemTitles = new String[]{start, delete};
                }
                // 停止
                if (activityBeanStatus == 1) {
                    itemTitles = new String[]{stop};
                }
                // 删除
                if (activityBeanStatus == 2) {
                    itemTitles = new String[]{delete};
                }
                break;
            case 2:       // 测验
                // 开始 / 编辑 / 预览 / 复制 / 删除
                if (activityBeanStatus == 0) {
                    itemTitles = new String[]{start, edit, preview, copy, delete};
                }
                // (匿名 ? 分享 : none) / 预览 / 停止 / 复制
                if (activityBeanStatus == 1) {
                    if (isAnonymous) {
                        itemTitles = new String[]{share, preview, stop, copy};
                    } else {
                        itemTitles = new String[]{preview, stop, copy};
                    }
                }
                // 预览 / 复制 / 删除
                if (activityBeanStatus == 2) {
                    itemTitles = new String[]{preview, copy, delete};
                }
                break;
            case 4:   // 投票
                // 开始 / 编辑 / 预览 / 删除
                if (activityBeanStatus == 0) {
                    itemTitles = new String[]{start, edit, preview, delete};
                }
                // (匿名 ? 分享 : none) / 预览 / 停止
                if (activityBeanStatus == 1) {
                    if (isAnonymous) {
                        itemTitles = new String[]{share, preview, stop};
                    } else {
                        itemTitles = new String[]{preview, stop};
                    }
                }
                // 预览 / 删除
                if (activityBeanStatus == 2) {
                    itemTitles = new String[]{preview, delete};
                }
                break;
            case 6:  // 作业
                // 开始 / 编辑 / 删除
                if (activityBeanStatus == 0) {
                    itemTitles = new String[]{start, edit, delete};
                }
                // 停止
                if (activityBeanStatus == 1) {
                    itemTitles = new String[]{stop};
                }
                // 删除
                if (activityBeanStatus == 2) {
                    itemTitles = new String[]{delete};
                }
                break;
            case 7:   // 培训任务
                // 开始 / 编辑 / 删除
                if (activityBeanStatus == 0) {
                    itemTitles = new String[]{start, edit, delete};
                }
                // 停止
                if (activityBeanStatus == 1) {
                    itemTitles = new String[]{stop};
                }
                // 删除
                if (activityBeanStatus == 2) {
                    itemTitles = new String[]{delete};
                }
                break;
        }

        ActionSheetDialog actionDialog = new ActionSheetDialog(context, itemTitles, null);
        actionDialog.isTitleShow(false).show();
        actionDialog.setOnItemClickDialog((parent, view, position, id) -> onActivityMenuItemSelected(actionDialog, copy,
                activityForeignId, name, start, activityType, activityId, stop, edit, activityBean, delete, share, preview,
                parent, view, position, id));
    }

    /**
     * The choice is matched against the displayed label at child index 1 of the row. Delete and
     * share dismiss the sheet before opening their own dialogs and return early, while every other
     * path ends at the final dismiss.
     */
    public void onActivityMenuItemSelected(ActionSheetDialog actionDialog, String copy, String activityForeignId, String name, String start, int activityType, String activityId, String stop, String edit, CourseGroupActivityBean activityBean, String delete, String share, String preview, AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof ViewGroup) {
            ViewGroup itemView = (ViewGroup) view;
            if (itemView.getChildCount() < 2) {
                actionDialog.dismiss();
                return;
            }
            View textView = itemView.getChildAt(1);
            if (textView instanceof TextView) {
                String menuName = ((TextView) textView).getText().toString();
                if (copy.equals(menuName)) {  // 复制
                    Intent toCopy = new Intent(context, CopyToGroupActivity.class);
                    // Copy exists only for tests, whose foreign id is parsed as the exercise id.
                    toCopy.putExtra("exerciseId", Integer.valueOf(activityForeignId));
                    toCopy.putExtra("exerciseTitle", name);
                    context.startActivity(toCopy);
                }
                if (start.equals(menuName)) { // 开始
                    // The loading dialog is cancelled by the publish or stop callbacks, which also
                    // reload the list on success.
                    LoadingDialog.show(context, "", false);
                    if (activityType == 1) {
                        courseDetailPresenter.stopCourseActivity(name, activityId, activityType, this);
                    } else {
                        courseDetailPresenter.publishCourseActivity(name, activityId, activityType, this);
                    }
                }
                if (stop.equals(menuName)) {  // 停止
                    LoadingDialog.show(context, "", false);
                    courseDetailPresenter.stopCourseActivity(name, activityId, activityType, this);
                }
                if (edit.equals(menuName)) {  // 编辑
                    editActivity(activityBean);
                }
                if (delete.equals(menuName)) {  // 删除
                    actionDialog.dismiss();
                    deleteActivity(activityBean);
                    return;
                }
                if (share.equals(menuName)) {   // 分享
                    actionDialog.dismiss();
                    shareActivity(activityBean);
                    return;
                }
                if (preview.equals(menuName)) { //预览

                    actionDialog.dismiss();
                    previewActivity(activityBean);
                }
            }
        }
        actionDialog.dismiss();
    }

    private void openCourseDetailInfo() {
        // The course info is posted as a sticky event before the screen starts, so that screen can
        // read the latest value once it subscribes.
        Intent toClassGroupMember = new Intent(context, CourseDetailInfoActivity.class);
        CourseUpdateInfoEvent event = new CourseUpdateInfoEvent();
        event.setCourseInfoCache(courseInfoCache);
        EventBus.getDefault().postSticky(event);
        context.startActivityForResult(toClassGroupMember, 2056);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 课群信息页返回新名字：标题显示它，并以 1005 交给首页课群行（名字和人数）
        if (requestCode == 2056 && resultCode == 2057 && data != null && data.getStringExtra("string") != null) {
            tvToolbarTitle.setText(data.getStringExtra("string"));
            Intent toHome = new Intent();
            toHome.putExtra("string", data.getStringExtra("string"));
            toHome.putExtra("string2", CheckIsNull.checkStringIsNum(courseInfoCache.getJoinStudentCount()));
            setResult(1005, toHome);
        }
    }

    // 课群删除
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void courseDelete(ClassGroupDeleteEvent event){
        // Other screens are told to close through ClassGroupCloseEvent before this one finishes.
        EventBus.getDefault().post(new ClassGroupCloseEvent());
        finish();
    }

    // 编辑课群信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void courseInfoChange(ClassGroupCourseInfoChangeEvent event){
        // Only the stored info changes; the toolbar title keeps its old text.
        courseInfoCache = event.getCourseInfo();
    }

    // 复制试卷成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void copyExamSuccess(CopyExamSuccessEvent event) {
        // The target group id is compared as text with the cached course id to tell whether the
        // copy landed in this group.
        boolean copyToThisCourseGroup = (String.valueOf(event.getCourseGroupId())).equals(CacheHelper.getCacheCourseId());
        DialogHelper.showCopyExamDialog(context, event, (v) -> {
            if (copyToThisCourseGroup) {
                loadActivityList();
            } else {
                // For another group a new instance is opened with the id in "string2", which takes
                // the fetch path in initFromData, and this screen finishes.
                Intent toOtherClassGroup = new Intent(context, ClassGroupActivity.class);
                toOtherClassGroup.putExtra("string2", String.valueOf(event.getCourseGroupId()));
                startActivity(toOtherClassGroup);
                finish();
            }
        }).show();
    }

    // 活动发布
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishActivity(ClassGroupPublishEvent event) {
        String activityName = event.getActivityName();
        String activityId = event.getActivityId();
        int activityType = event.getActivityType();
        LoadingDialog.show(context, "", false);
        // Publishing requested from elsewhere runs here so the result reaches publishSuccess,
        // which reloads the list.
        courseDetailPresenter.publishCourseActivity(activityName, activityId, activityType, ClassGroupActivity.this);
    }

    private void openContentDetail(Activity context, CoursePackageDir dir, int[] posArr) {
        if (dir == null) {
            return;
        }
        // Sends the chosen item, the full directory list and the item's position pair;
        // resourceDetailChanged later receives an updated list through ClassContentDetailEvent.
        Intent toClassResourceDetail = new Intent(context, ClassContentDetailActivity.class);
        toClassResourceDetail.putExtra("string", dir);
        toClassResourceDetail.putExtra("string2", packageDirs);
        toClassResourceDetail.putExtra("string3", posArr);
        startActivity(toClassResourceDetail);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resourceDetailChanged(ClassContentDetailEvent event) {
        packageDirs = event.getDirs();
        // The whole stored list is replaced by the event's list before the adapter refreshes.
        classContentDirAdapter.refreshDataWithout(packageDirs);
    }

    // 预览
    private void previewActivity(CourseGroupActivityBean activityBean) {
        String name = CheckIsNull.checkString(activityBean.getName());
        String previewUrl = CheckIsNull.checkString(activityBean.getPreviewUrl());
        IntentMsg msg = new IntentMsg();
        msg.titleName = name;
        // The title and URL are passed through IntentMsg to the first web page activity.
        msg.url = CheckIsNull.checkString(previewUrl);
        AcUtils.launchActivity(context, X5WebS1Activity.class, msg);
    }

    // 编辑
    private void editActivity(CourseGroupActivityBean activityBean) {
        String activityId = activityBean.getActivityId(); // 活动id
        int activityType = activityBean.getType(); // 活动类型
        String activityForeignId = activityBean.getActivityForeignId();
        // -1 is sent as the exercise id when there is no foreign id; a non-null foreign id is
        // parsed for every type, so it must be numeric even for homework or training.
        int exerciseId = -1;
        if (activityForeignId != null) {
            exerciseId = Integer.valueOf(activityForeignId);
        }

        if (activityType == 1) { //签到
            // Editing a sign-in reuses the open flow, which picks the sign-in screen from status
            // and role.
            toActivityListItemDetail(activityBean);
        }
        if (activityType == 6) {//作业
            Intent toCreateHomework = new Intent(context, CreateHomeworkActivity.class);
            toCreateHomework.putExtra("string", activityForeignId);
            toCreateHomework.putExtra("string4", activityId);
            toCreateHomework.putExtra("string3", activityBean.getName());
            toCreateHomework.putExtra("mode", true);
            // Homework is edited in mode true for a result with request code 1004, the same as
            // launchHomework's teacher branch.
            context.startActivityForResult(toCreateHomework, 1004);
        }
        if (activityType == 2) { //测验
            Intent examSetting = new Intent(context, ExamSettingsActivity.class);
            examSetting.putExtra("activityId", activityId);
            examSetting.putExtra("exerciseId", exerciseId);
            examSetting.putExtra("exerciseType", 5);
            context.startActivity(examSetting);
        }
        if (activityType == 4) { //投票
            Intent examSetting = new Intent(context, ExamSettingsActivity.class);
            examSetting.putExtra("activityId", activityId);
            examSetting.putExtra("exerciseId", exerciseId);
            examSetting.putExtra("exerciseType", 6);
            context.startActivity(examSetting);
        }
        if (activityType == 7) {//培训任务
            Intent editJalteNex = new Intent(context, JalteNexConfigActivity.class);
            editJalteNex.putExtra("courseID", getCurrentCourseId());
            editJalteNex.putExtra("taskID", activityForeignId);
            context.startActivity(editJalteNex);
        }
    }

    // 分享
    private void shareActivity(CourseGroupActivityBean activityBean) {
        // A new layout is inflated on each share and the share fields are rebound, so
        // showShareQrCode always fills the dialog being shown.
        View content = LayoutInflater.from(context).inflate(R.layout.layout_share_activity, null);
        shareNameText = (TextView) content.findViewById(R.id.tvName);
        shareQrCodeView = (ImageView) content.findViewById(R.id.ivBarcode);
        copyLinkView = (TextView) content.findViewById(R.id.tvCopyToClickBoard);
        saveBarcodeView = (TextView) content.findViewById(R.id.tvSaveBarcode);
        String url = activityBean.getQrUrl();
        showShareQrCode(activityBean, url);
        new AlertDialog.Builder(context).setView(content).show();
    }

    // 删除活动
    private void deleteActivity(CourseGroupActivityBean activityBean) {
        String activityId = activityBean.getActivityId();
        int type = activityBean.getType();
        // The delete request is sent only after confirmation; deleteSuccess reloads the list and
        // deleteFailed only closes the loading dialog.
        DialogHelper.showDeleteCourseActivityActionSheetDialog(context,
                () -> {
                    LoadingDialog.show(context, "", false);
                    courseDetailPresenter.deleteCourseActivity(activityId, activityBean.getName(), type, this);
        });
    }

    @Override
    public void onBackPressed() {
        // The tool view handles back first, for example to close an open menu, and the screen
        // closes only when it declines.
        if (classToolView.onBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void getCourseDirSuccess(ArrayList<CoursePackageDir> dirs) {
        LoadingDialog.cancel();
        // The adapter is refreshed with the same list that is stored in packageDirs.
        packageDirs = dirs;
        classContentDirAdapter.refreshData(packageDirs);
    }

    @Override
    public void getCourseDirEmpty() {
        LoadingDialog.cancel();
        // An empty list, not null, keeps packageDirs usable for the detail screen and for later
        // refreshes.
        packageDirs = new ArrayList<>();
        classContentDirAdapter.refreshData(packageDirs);
    }

    @Override
    public void getCourseActivitySuccess(List<CourseGroupActivityBean> activities) {
        LoadingDialog.cancel();
        mainCourseActivityPagerAdapter.refreshData(activities);
        // Switching to page 1 and back to 0 forces onPageSelected to fire for page 0, since
        // selecting the page already shown dispatches nothing. This points the panel's scrollable
        // view at the refreshed first list.
        vpClassActivity.setCurrentItem(1);
        vpClassActivity.setCurrentItem(0);
    }

    @Override
    public void getCourseActivityFailed(String message) {
        // On failure only the loading dialog closes and the previous activity data stays.
        LoadingDialog.cancel();
    }

    @Override
    public void getGroupListSuccess(ArrayList<StudentGroupBean> studentGroupList) {
        LoadingDialog.cancel();
        postStudentGroups(studentGroupList);
    }

    @Override
    public void getGroupListEmpty() {
        LoadingDialog.cancel();
        // An empty group list is still posted so subscribers replace older data with nothing.
        postStudentGroups(new ArrayList<>());
    }

    @Override
    public void getGroupListFailed(String message) {
        LoadingDialog.cancel();
        // A group failure sends another student request, in addition to the one loadAllData
        // already made.
        loadStudents();
    }

    @Override
    public void getStudentsSuccess(ArrayList<StudentBean> studentInfoList) {
        LoadingDialog.cancel();
        postStudents(studentInfoList);
    }

    @Override
    public void getStudentsEmpty() {
        LoadingDialog.cancel();
        postStudents(new ArrayList<>());
    }

    private void postStudentGroups(ArrayList<StudentGroupBean> studentGroupBeen) {
        CourseUpdateGroupsEvent event = new CourseUpdateGroupsEvent();
        event.setStudentGroupBeen(studentGroupBeen);
        // Posted sticky so a screen that subscribes later, such as the course detail info screen,
        // still gets the latest groups.
        EventBus.getDefault().postSticky(event);
    }

    private void postStudents(ArrayList<StudentBean> studentBeen) {
        CourseUpdateStudentsEvent event = new CourseUpdateStudentsEvent();
        event.setStudents(studentBeen);
        // Also sticky, so the latest student list outlives this post for subscribers that register
        // later.
        EventBus.getDefault().postSticky(event);
    }

    //  活动发布成功 (刷新活动列表)
    @Override
    public void publishSuccess(String activityId) {
        LoadingDialog.cancel();
        // Publish, delete and stop all refresh the same way: close the loading dialog and reload
        // the whole activity list.
        loadActivityList();
    }

    //  活动删除成功 (刷新活动列表)
    @Override
    public void deleteSuccess(String activityId) {
        LoadingDialog.cancel();
        loadActivityList();
    }

    //  活动停止成功 (刷新活动列表)
    @Override
    public void stopSuccess(String activityId) {
        LoadingDialog.cancel();
        loadActivityList();
    }

    @Override
    public void publishFailed(String message) {
        // Publish, delete and stop failures only close the loading dialog, with no message shown.
        LoadingDialog.cancel();
    }

    @Override
    public void deleteFailed(String message) {
        LoadingDialog.cancel();
    }

    @Override
    public void stopFailed(String message) {
        LoadingDialog.cancel();
    }

    @Override
    public void onError(String message) {
        LoadingDialog.cancel();
    }

    // 创建课程包目录 成功
    @Override
    public void createClassContentSuccess(CoursePackageDir rootDir, CoursePackageDir dir) {
        // A null root appends to the top level. Otherwise the new item goes into the root's child
        // list, which is created first if missing, and the adapter is refreshed with its own data
        // list.
        LoadingDialog.cancel();
        List<CoursePackageDir> data = classContentDirAdapter.getData();
        if (rootDir == null) {
            data.add(dir);
        } else {
            ArrayList<CoursePackageDir> childDirs = rootDir.getChildDirs();
            if (childDirs == null) {
                childDirs = new ArrayList<>();
                rootDir.setChildDirs(childDirs);
            }
            childDirs.add(dir);
        }
        classContentDirAdapter.refreshData(data);
    }

    // 创建课程包目录 失败
    @Override
    public void createClassContentFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    // 重命名课程包目录 成功
    @Override
    public void renameClassContentSuccess(CoursePackageDir dir) {
        LoadingDialog.cancel();
        classContentDirAdapter.notifyDataSetChanged();
    }

    // 重命名课程包目录 失败
    @Override
    public void renameClassContentFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    // 删除课程包目录 成功
    @Override
    public void deleteClassContentSuccess(CoursePackageDir dir, int longClickType) {
        LoadingDialog.cancel();
        // longClickType 1 removes a top-level directory. Type 2 finds the first top-level entry
        // whose id equals the item's parent id and removes the item from its children, so removal
        // depends on CoursePackageDir equality.
        List<CoursePackageDir> data = classContentDirAdapter.getData();
        if (longClickType == 1) {   // 目录
            data.remove(dir);
        }
        if (longClickType == 2) { // 子项目item长按
            for (CoursePackageDir itemDir : data) {
                if (dir.getParentId() == itemDir.getId()) {
                    ArrayList<CoursePackageDir> childDirs = itemDir.getChildDirs();
                    childDirs.remove(dir);
                    break;
                }
            }
        }
        classContentDirAdapter.refreshData(data);
    }

    // 删除课程包目录 失败
    @Override
    public void deleteClassContentFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    // 课群信息缓存成功
    @Override
    public void cacheSuccess() {
        LoadingDialog.cancel();
        // The course info is read back from CacheHelper instead of the callback; the title is set
        // here because initView ran before any course name was known.
        courseInfoCache = CacheHelper.getCacheCourseInfo();
        tvToolbarTitle.setText(courseInfoCache.getCourseName());
        // These are the same four loads as loadAllData, started now that getCurrentCourseId has a
        // course.
        loadCoursePackageDirs();
        loadActivityList();
        loadStudentGroups();
        loadStudents();
    }

    @Override
    public void cacheFailed(String message) {
        LoadingDialog.cancel();
        // On failure the message is shown and the screen stays open with no course data loaded.
        ToastUtils.showString(message);
    }

    // 提交修改资源状态成功
    @Override
    public void commitUpdateResourceStateSuccess(String result) {
        LoadingDialog.cancel();
        // Only redraws, so the publish toggle label changes only through the item object the
        // adapter already holds.
        classContentDirAdapter.notifyDataSetChanged();
    }

    // 提交修改资源状态失败
    @Override
    public void commitUpdateResourceStateFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }
}
