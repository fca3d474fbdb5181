/*
 * Base for screens. onCreate stores this as context, registers the activity with AcCollector and
 * sets the status bar text colour from isDartStatusBar; onDestroy unregisters it, so subclasses
 * must call through to both. Back presses can be switched to a two-press exit, and compose gives
 * Rx chains io-thread subscription, main-thread delivery and lifecycle-bound disposal.
 */
package base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleTransformer;

import baseHelper.ui.StatusBarHelper;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import swipeBack.SwipeBackActivity;
import utils.AcCollector;
import utils.PermissionUtil;
import utils.SystemBarManager;
import utils.ToastUtils;

/**
 * 所有页面的基类：设置布局并绑定 ButterKnife，登记到 AcCollector（退出登录时一并关闭），状态栏文字颜色，
 * 双击返回退出，动态权限请求，以及网络请求的线程切换与生命周期绑定。
 */
public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * 两次返回键的最长间隔（毫秒）
     */
    private static final long DOUBLE_CLICK_EXIT_INTERVAL = 2000;

    protected BaseActivity context;

    private boolean doubleClickExit = false;
    private long lastBackPressedTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AcCollector.addActivity(this);
        StatusBarHelper.setStatusTextColor(isDartStatusBar(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AcCollector.removeActivity(this);
    }

    /**
     * 状态栏文字是否为深色，浅色背景的页面用默认值 true
     */
    public boolean isDartStatusBar() {
        return true;
    }

    /**
     * 是否开启双击返回键退出
     */
    public void setDoubleClickExit(boolean doubleClickExit) {
        this.doubleClickExit = doubleClickExit;
    }

    @Override
    public void onBackPressed() {
        if (doubleClickExit) {
            long now = System.currentTimeMillis();
            // Example: a first press at t=10000 with lastBackPressedTime 0 differs by more than
            // 2000, so it records the time and shows the hint. A second press at t=11500 (1500 ms
            // later) falls through to finish, while a press at 12500 would restart the wait.
            // Because lastBackPressedTime starts at 0, the first press always shows the hint.
            if (now - lastBackPressedTime > DOUBLE_CLICK_EXIT_INTERVAL) {
                lastBackPressedTime = now;
                ToastUtils.showString("再按一次退出程序");
                return;
            }
            finish();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 请求单个权限，已授权时直接执行 granted
     *
     * @param requestCode 请求码
     * @param permission  权限
     * @param granted     授权后执行
     * @param denied      拒绝后执行
     */
    public void requestPermissionFA(int requestCode, String permission, PermissionUtil.PermissionListener granted,
            PermissionUtil.GrantFailedListener denied) {
        PermissionUtil.request(this, granted, denied, permission);
    }

    /**
     * 状态栏高度
     */
    public int getStatusBarHeight() {
        return SystemBarManager.getStatusBarHeight(this);
    }

    /**
     * 静默重新登录成功后调用，需要时由子类重新加载数据
     */
    public void reloadData() {
    }

    /**
     * 推送消息到达时调用（页面在前台时）
     */
    public void notificationArrived() {
    }

    /**
     * 网络请求在 io 线程执行、主线程回调，并在 lifecycleTransformer 指定的生命周期事件时解除订阅
     */
    public <T> ObservableTransformer<T, T> compose(LifecycleTransformer<T> lifecycleTransformer) {
        // unsubscribeOn(io) moves disposal off the main thread. Applying the lifecycle transformer
        // last means disposal at the chosen event also stops main-thread delivery.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer);
    }
}
