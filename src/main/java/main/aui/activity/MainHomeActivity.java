/*
 * Sets up the home screen as four tabs over one frame, with a second tab that is a cloud fragment
 * for role 1 and a notification fragment for role 0. onCreate sends a user whose id is 0 to login;
 * otherwise it picks the role's titles and icons, builds the fragments, handles any intent push
 * message, shows the first stored push message and checks daily activity. Taps, new intents and
 * switchTab all funnel into selectTab. Presenter callbacks save the daily-active record and
 * refresh the stored profile.
 */
package main.aui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import application.MyApplication;

import mineVan.faceConfig.Config;
import mineVan.presenter.MineVanPresenter;

import base.BaseChangePicActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.PushMessage;
import com.jg.cloudapp.sqlModel.UserInfo;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.navigationTab.TabEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import login.LoginActivity;

import main.aui.fragment.MainMentorFragment;
import main.aui.fragment.MainMyCloudFragment;
import main.aui.fragment.MainMyCourseFragment;
import main.aui.fragment.MainMyNotificationFragment;
import main.aui.fragment.MainPersonalFragment;
import main.model.UserLevelInfo;
import main.presenter.MainPresenter;
import main.view.RecordDailyActiveView;
import main.view.UpdateUserLevelView;

import miPush.PushHandler;
import miPush.PushMsg;
import miPush.PushMsgManager;

import org.litepal.crud.DataSupport;

import other.singleton.BackIsNeedRefresh;

import utils.AcCollector;
import utils.AcUtils;
import utils.SharedPreferencesUtils;
import utils.ToastUtils;

import version.VUtils;

import webApi.rxDownload.FileDownloadHelper;
import utils.UploadPhotoUtil;

public class MainHomeActivity extends BaseChangePicActivity implements UpdateUserLevelView, RecordDailyActiveView {

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.tabLayout) public CommonTabLayout tabLayout;
    @BindView(R.id.ivFlyingCloudFile) public ImageView ivFlyingCloudFile;
    @BindView(R.id.ivToolbarRight) public ImageView ivToolbarRight;
    @BindView(R.id.vMyCloudAnchor) public View vMyCloudAnchor;
    @BindView(R.id.vUnRead) public View vUnRead;

    public MainPresenter mainPresenter;
    public MineVanPresenter facePresenter;

    public FragmentManager fragmentManager;
    public MainMyCourseFragment courseFragment;
    public MainMyCloudFragment cloudFragment;
    public MainPersonalFragment personalFragment;
    public MainMentorFragment mentorFragment;//答疑

    public MainMyNotificationFragment notificationFragment;//消息

    /**
     * Titles and both icon arrays are index-aligned with each other and with tabFragments;
     * onCreate swaps in the message variants for role 0 before initFragments reads them.
     */
    public String[] tabTitles = new String[]{"我的课群", "我的云盘", "个人中心", "答疑"};
    public String[] messageTabTitles = new String[]{"我的课群", "我的消息", "个人中心", "答疑"};
    public int[] tabIconsNormal = new int[]{R.drawable.home_mycourse_n, R.drawable.home_cloudspace_n, R.drawable.home_mine_n, R.drawable.home_mentor_n};
    public int[] tabIconsSelected = new int[]{R.drawable.home_mycourse_p, R.drawable.home_cloudspace_p, R.drawable.home_mine_p, R.drawable.home_mentor_p};
    public int[] messageIconsNormal = new int[]{R.drawable.home_mycourse_n, R.drawable.home_message_n, R.drawable.home_mine_n, R.drawable.home_mentor_n};
    public int[] messageIconsSelected = new int[]{R.drawable.home_mycourse_p, R.drawable.home_message_p, R.drawable.home_mine_p, R.drawable.home_mentor_p};

    /**
     * Filled once by initFragments.
     */
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Order is course, then cloud or notification, then personal, then mentor, so what index 1
     * holds depends on the role.
     */
    public ArrayList<Fragment> tabFragments = new ArrayList<>();

    @Override
    public void updateClassGroupImage(String filePath, String imgBase64) {

    }

    /**
     * Lets an already running instance be re-targeted: the int extra "string2" picks the tab (0
     * when absent), and a PushMsg extra is handled the same way as in onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            intent.getStringExtra("string");
            int position = intent.getIntExtra("string2", 0);
            selectTab(position);

            //推送消息处理
            PushMsg pushMsg = (PushMsg) intent.getSerializableExtra("PushMsg");
            if (pushMsg != null) {
                PushMsgManager pushMsgManager = new PushMsgManager(this);
                pushMsgManager.handlePushMsg(pushMsg);
            }
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_main_tab;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushMsgManager.registerPush(this);//注册推送平台
        StatusBarHelper.setStatusTextColor(true, context);
        mainPresenter = new MainPresenter(context);
        facePresenter = new MineVanPresenter(context);
        // Gives the application a reference to this instance; onDestroy sets it back to null.
        MyApplication.getInstance().setTempHomeActivity(MainHomeActivity.this);

        setSwipeBackEnable(false);//禁止侧滑返回
        setDoubleClickExit(true);
        AcCollector.addActivity(this);
        //百度人脸识别授权
        Config.prepareLicense(this,null);
        // Returns before initFragments, so when the user id is 0 no fragments, tab data or
        // listeners are ever created.
        if (GetUserInfo.getUserId() == 0){//未登录跳转到登录界面
            AcUtils.launchActivity(this, LoginActivity.class, null);
            finish();
            return;
        }else {
            // Must run before initFragments, because the tab entities are built from these arrays;
            // role 0 gets the message title and icons in the middle slot.
            if (GetUserInfo.getRole() == 0){
                tabTitles = messageTabTitles;
                tabIconsSelected = messageIconsSelected;
                tabIconsNormal = messageIconsNormal;

            }
        }
        initFragments();
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTab(MainHomeActivity.this, position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        //推送消息处理
        PushMsg pushMsg = (PushMsg) getIntent().getSerializableExtra("PushMsg");
        if (pushMsg != null) {
            PushMsgManager pushMsgManager = new PushMsgManager(this);
            pushMsgManager.handlePushMsg(pushMsg);
        }

        // Only the first PushMessage row stored through LitePal is shown; nothing happens when the
        // table is empty.
        showFirstPushMessage();

        //每日活跃记录
        boolean needRecordDailyActive = shouldRecordDailyActive();
        // The presenter answers through onRecordDailyActiveSuccess, which writes the record this
        // check reads next time.
        if (needRecordDailyActive) mainPresenter.recordDailyActive(this);

        //版本更新
        VUtils.checkVersionHttp(false, this);

        // Request code 4; granting does nothing further, while denial only shows the sd_not_use
        // toast.
        requestPermissionFA(4, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {

        }, () -> {
            ToastUtils.showRes(R.string.sd_not_use);
        });

        // Every change in the download count calls getDownCounts.
        FileDownloadHelper.getInstance().setDownloadCountListener(downloadingCount -> getDownCounts());

        // Sets result code 1005 with "finish" true for whichever activity started this one for a
        // result.
        Intent intent = new Intent();
        intent.putExtra("finish", true);
        setResult(1005, intent);
    }

    /**
     * Decides whether today's activity still needs reporting, using the "userDailyActiveFlag"
     * preferences: a call flag, a day of month, a timestamp and a set of recorded user id strings.
     * For example, recorded at 10:00 on the 5th and checked at 18:00 on the 5th with called true,
     * the day matches and the gap is 8 hours, so it returns false.
     */
    private boolean shouldRecordDailyActive(){
        final String userDailyActiveFlag = "userDailyActiveFlag";
        final String called = "called";
        final String day = "day";
        final String time = "time";
        final String users = "users";

        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        long timeStamp = new Date().getTime();

        Map<String, ?> sp = SharedPreferencesUtils.getAllSharedPreferences(context, userDailyActiveFlag);
        Boolean haveCalled = (Boolean) sp.get(called);
        Integer lastDay = (Integer) sp.get(day);
        Long lastTimeStamp = (Long) sp.get(time);
        Set<String> userList = (Set<String>) sp.get(users);

        // A missing set, or a current user who is not in it, means this user has not been recorded
        // yet, so it returns true at once without resetting anything.
        if (userList == null) return true;
        if (!userList.contains(GetUserInfo.getUserIdStr())) return true;

        boolean need;
        if (haveCalled == null || lastDay == null || lastTimeStamp == null) {
            need = true;
        } else {
            // Day of month alone would also match on the same date a month later, so the gap must
            // also be under 24 hours (86,400,000 ms) before the saved flag is trusted.
            if (lastDay == today) {
                if (Math.abs(timeStamp - lastTimeStamp) < 24 * 60 * 60 * 1000) {
                    need = !haveCalled;
                } else {
                    need = true;
                }

            } else {
                need = true;
            }
        }

        // Saves an empty user set, so the check keeps returning true until saveDailyActiveRecord
        // runs after a successful report.
        if (need) {
            HashMap<String, Object> resetMap = new HashMap<String, Object>();
            Set<String> resetUserList = new LinkedHashSet<>();
            resetMap.put(users, resetUserList);
            SharedPreferencesUtils.saveSharedPreferences(context, resetMap, userDailyActiveFlag);
        }

        return need;
    }

    /**
     * Runs only after the server accepts the daily-active report. It adds the current user id to
     * the saved set, keeping earlier users, and stores called=true with today's day of month and
     * the current time for shouldRecordDailyActive to compare.
     */
    private void saveDailyActiveRecord(){
        final String userDailyActiveFlag = "userDailyActiveFlag";
        final String called = "called";
        final String day = "day";
        final String time = "time";
        final String users = "users";

        Map<String, ?> saved = SharedPreferencesUtils.getAllSharedPreferences(context, userDailyActiveFlag);
        Set<String> userList = (Set<String>) saved.get(users);
        if (userList == null) userList = new LinkedHashSet<String>();
        userList.add(GetUserInfo.getUserIdStr());

        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        long timeStamp = new Date().getTime();

        HashMap<String, Object> save = new HashMap<String, Object>();
        save.put(called, true);
        save.put(day, today);
        save.put(time, timeStamp);
        save.put(users, userList);
        SharedPreferencesUtils.saveSharedPreferences(context, save, userDailyActiveFlag);

    }

    /**
     * 暴露给外部静态方法切换Tab页
     *
     */
    public static void switchTab(MainHomeActivity mainTabActivity, int position) {
        // The tab listener also goes through here, so taps and outside callers share selectTab.
        mainTabActivity.selectTab(position);
    }

    /**
     * 切换Tab页
     *
     * @param position 下标
     */
    private void selectTab(int position) {
        getDownCounts();
        if (position == 0) {
            courseFragment.initToolbar(tabTitles[position]);
        }
        // At index 1 only the fragment that exists for the role gets its toolbar set.
        if (position == 1) {
            if (GetUserInfo.getRole() == 1){
                cloudFragment.initToolbar(tabTitles[position]);
            }
             if (GetUserInfo.getRole() == 0){
                notificationFragment.initToolbar(tabTitles[position]);
            }
        }
        if (position == 2) {
            personalFragment.initToolbar(tabTitles[position]);
        }
        if (position == 3) {
            mentorFragment.initToolbar(tabTitles[position]);
            mentorFragment.firstLoad();
        }
        // Shows the fragment at the same index as position and hides every other one in a single
        // transaction, so only one tab's content is visible.
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();

        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment frg = tabFragments.get(i);
            if (position == i) {
                beginTransaction.show(frg);
            } else {
                beginTransaction.hide(frg);
            }
        }
        beginTransaction.commit();

        // Keeps the tab bar indicator in step when the switch came from code such as onNewIntent
        // rather than a tap.
        tabLayout.setCurrentTab(position);

    }

    /**
     * Builds the tab entities from the role's arrays, creates the course, personal and mentor
     * fragments plus the role's second fragment, and adds them all to one frame with only the course
     * fragment shown. The add order matches tabFragments, so selectTab's indices line up.
     */
    private void initFragments() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], tabIconsSelected[i], tabIconsNormal[i]));
        }

        courseFragment = MainMyCourseFragment.newInstance(tabTitles[0]);
        personalFragment = MainPersonalFragment.newInstance(tabTitles[2]);
        tabFragments.add(courseFragment);
        if (GetUserInfo.getRole() == 1){
            cloudFragment = MainMyCloudFragment.newInstance(tabTitles[1]);
            tabFragments.add(cloudFragment);
        }
        if (GetUserInfo.getRole() == 0){
            notificationFragment = MainMyNotificationFragment.newInstance(tabTitles[1]);
            tabFragments.add(notificationFragment);
        }
        tabFragments.add(personalFragment);
        mentorFragment = MainMentorFragment.newInstance(tabTitles[3]);
        tabFragments.add(mentorFragment);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored != null && restored.getId() == R.id.activity_main_tab_frame) beginTransaction.remove(restored);
        }

        beginTransaction.add(R.id.activity_main_tab_frame, courseFragment);
        if (GetUserInfo.getRole() == 1){
            beginTransaction.add(R.id.activity_main_tab_frame, cloudFragment);
        }
        if (GetUserInfo.getRole() == 0){
            beginTransaction.add(R.id.activity_main_tab_frame, notificationFragment);
        }
        beginTransaction.add(R.id.activity_main_tab_frame, personalFragment);
        beginTransaction.add(R.id.activity_main_tab_frame, mentorFragment);

        // The commit sits inside these role branches, so the adds and the first show/hide take
        // effect together in one transaction.
        if (GetUserInfo.getRole() == 1){
            beginTransaction.show(courseFragment).hide(cloudFragment).hide(personalFragment).hide(mentorFragment).commit();
        }
        if (GetUserInfo.getRole() == 0){
            beginTransaction.show(courseFragment).hide(notificationFragment).hide(personalFragment).hide(mentorFragment).commit();
        }
    }

    /**
     * GONE also gives up the dot's layout space, unlike INVISIBLE.
     */
    public void showUnRead(boolean flag) {
        if (flag) {
            vUnRead.setVisibility(View.VISIBLE);
        } else {
            vUnRead.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for role 1, where no notification fragment is created.
     */
    public void refreshNotificationList(PushMessage pushMessage) {
        if (notificationFragment != null) notificationFragment.refreshData(pushMessage);
    }

    /**
     * 展示第一个推送消息的通知框
     */
    private void showFirstPushMessage() {
        PushMessage pushMessage = DataSupport.findFirst(PushMessage.class);
        if (pushMessage != null) {
            PushHandler.showNotificationDialog(this, pushMessage);
        }
    }

    /**
     * While the course tab is visible, codes 9800 to 9802 go to the superclass handler. Otherwise
     * each known code is passed to the fragment that owns it, and any other code is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //当前在课群fragment时,这些请求码交给父类处理
        if (courseFragment.isVisible() && (requestCode == UploadPhotoUtil.TAKE_PHOTO ||
                requestCode == UploadPhotoUtil.GALLERY ||
                requestCode == UploadPhotoUtil.PHOTO_CROP)){
            super.onActivityResult(requestCode, resultCode, intent);
        } else {//其余结果分发给对应的子fragment
            if (requestCode == 100) courseFragment.onActivityResult(requestCode, resultCode, intent);
            if (requestCode == UploadPhotoUtil.TAKE_PHOTO ||
                    requestCode == UploadPhotoUtil.GALLERY ||
                    requestCode == UploadPhotoUtil.PHOTO_CROP)
                cloudFragment.onActivityResult(requestCode, resultCode, intent);
            if (requestCode == 2006)
                courseFragment.onActivityResult(requestCode, resultCode, intent);
            if (requestCode == 1008)
                personalFragment.onActivityResult(requestCode, resultCode, intent);
            if (requestCode == 1010)
                notificationFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override public void onResume() {
        if (BackIsNeedRefresh.getInstance().isNeed()){
            BackIsNeedRefresh.getInstance().resetInstance();
        }
        getDownCounts();
        //刷新用户等级、存储空间等信息
        mainPresenter.getUserLevelInfo(this);

        // The new-notification flag is cleared only when a notification fragment exists to
        // refresh, so for role 1 it stays set.
        if (MyApplication.getInstance().isHaveNewNotification()){
            if (notificationFragment != null){
                notificationFragment.refreshData();
                MyApplication.getInstance().setHaveNewNotification(false);
            }
        }

        super.onResume();
    }

    public void getDownCounts() {
    }

    /**
     * Undoes the registrations made in onCreate with the application and AcCollector.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().setTempHomeActivity(null);
        AcCollector.removeActivity(this);
        FileDownloadHelper.getInstance().setDownloadCountListener(downloadingCount -> {});

    }

    @Override
    public void onRecordDailyActiveSuccess() {
        saveDailyActiveRecord();
    }

    @Override
    public void onError(String message) {

    }

    /**
     * Copies the fetched level fields into the stored UserInfo and saves it. Storage sizes and the
     * enterprise id are stored as strings, so a max size of 1024.0 is stored as "1024.0". The
     * personal fragment's views are then rebound, if that fragment was created.
     */
    @Override
    public void getUserLevelInfoSuccess(UserLevelInfo userLevelInfo) {
        UserInfo userInfo = GetUserInfo.getUserInfo();
        int approve = userLevelInfo.getApprove();
        int userLevel = userLevelInfo.getUserLevel();
        double currentStorageSize = userLevelInfo.getCurrentStorageSize();
        double maxStorageSize = userLevelInfo.getMaxStorageSize();
        boolean enterpriseIsActive = userLevelInfo.isEnterpriseIsActive();
        int enterpriseid = userLevelInfo.getEnterpriseid();
        int gender = userLevelInfo.getGender();
        int role = userLevelInfo.getRole();
        String trueName = userLevelInfo.getTrueName();
        userInfo.setApprove(approve);
        userInfo.setUserLevel(userLevel);
        userInfo.setCurrentStorageSize(String.valueOf(currentStorageSize));
        userInfo.setMaxStorageSize(String.valueOf(maxStorageSize));
        userInfo.setEnterpriseIsActive(enterpriseIsActive);
        userInfo.setEnterpriseid(String.valueOf(enterpriseid));
        userInfo.setGender(gender);
        userInfo.setRole(role);
        userInfo.setTrueName(trueName);
        userInfo.save();
        if (personalFragment != null) personalFragment.bindViewData();
    }

    @Override
    public void getUserLevelInfoFailed(String message) {

    }
}
