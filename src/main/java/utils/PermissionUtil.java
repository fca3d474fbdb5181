/*
 * Wraps AndPermission runtime permission requests for one Activity: the static request methods
 * build a fresh instance per call, which drops the permissions already held, asks for the rest,
 * and reports through PermissionListener on success or GrantFailedListener on failure. When a
 * rationale is due, a dialog lists the missing permissions and either resumes or cancels the
 * pending request. After a denial, unless ignoreDenied is set, a second dialog can send the user
 * to the app settings screen, and the permissions are checked again on return. The
 * rationaleCancelled flag links the rationale dialog to the denial handler so that a cancelled
 * rationale is not reported a second time.
 */
package utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.jg.cloudapp.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 动态权限请求封装类
 */
public class PermissionUtil{
    public static final String LOG_TAG = "PermissionUtil";


    /**
     * Used for permission checks, AndPermission calls, dialog building and resource string
     * lookups.
     */
    public Activity activity;
    /**
     * Defaults to false; the static request overload that takes a boolean sets it before the
     * request starts.
     */
    public boolean ignoreDenied;//拒绝时返回true 不再进行重复请求
    /**
     * May be null, as with the two-argument constructor; failure notifications are then dropped.
     */
    public GrantFailedListener grantFailedListener;
    public PermissionListener listener;
    /**
     * Checked first in the denial handler, so a denial that follows a cancelled rationale returns
     * without calling back again.
     */
    private boolean rationaleCancelled;//说明对话框取消时已回调失败

    /**
     * 请求权限
     *
     * @param activity    : activity
     * @param requiredPermissions : 请求的权限
     */
    public static void request(Activity activity, PermissionListener listener, String... requiredPermissions) {
        // Without a GrantFailedListener, failures produce no callback, yet the settings dialog can
        // still appear because ignoreDenied is false.
        new PermissionUtil(activity, listener).requestPermissions(requiredPermissions);
    }

    /**
     * 请求权限
     *
     * @param activity            : activity
     * @param grantFailedListener : 接口申请失败的回调类
     * @param requiredPermissions : 请求的权限
     */
    public static void request(Activity activity, PermissionListener listener, GrantFailedListener grantFailedListener, String... requiredPermissions) {
        // ignoreDenied stays false here, so a denial that leaves a permission ungranted opens the
        // settings dialog.
        new PermissionUtil(activity,listener, grantFailedListener).requestPermissions(requiredPermissions);
    }

    /**
     * 请求权限
     *
     * @param activity            : activity
     * @param grantFailedListener : 接口申请失败的回调类
     * @param requiredPermissions : 请求的权限
     */
    public static void request(Activity activity, PermissionListener listener, GrantFailedListener grantFailedListener, boolean ignoreDenied, String... requiredPermissions) {
        PermissionUtil permissionUtil = new PermissionUtil(activity,listener, grantFailedListener);
        // Set before the request starts so the denial handler sees the chosen value.
        permissionUtil.ignoreDenied = ignoreDenied;
        permissionUtil.requestPermissions(requiredPermissions);
    }

    public PermissionUtil(Activity activity, PermissionListener listener) {
        this(activity,listener,null);
    }

    public PermissionUtil(Activity activity, PermissionListener listener, GrantFailedListener grantFailedListener) {
        this.activity = activity;
        this.listener = listener;
        this.grantFailedListener = grantFailedListener;
    }

    /**
     * 请求权限
     *
     * @param requiredPermissions : 请求的权限数组
     */
    public void requestPermissions(String... requiredPermissions) {
        // Null when every permission is already held, otherwise an array of only the missing ones.
        String[] ungrantedPermissions = findUngrantedPermissions(requiredPermissions);

        // Null or empty means nothing to ask for, so success is reported at once without any
        // system prompt.
        if (ungrantedPermissions != null && ungrantedPermissions.length > 0) {

            //拼接的权限名字符串
            String requestPermissionsStr = joinPermissionNames(ungrantedPermissions);

            // The dialog's buttons decide whether the executor resumes or cancels the pending
            // request.
            Rationale<List<String>> rationale = (context, data, executor) -> {
                showRationaleDialog(requestPermissionsStr, executor);
            };

            // Only the missing permissions are requested, so the names joined for the dialogs
            // match what is asked for.
            AndPermission.with(activity)
                    .runtime()
                    .permission(ungrantedPermissions)
                    .rationale(rationale)
                    .onGranted(data -> {
                        notifyGranted();
                    })
                    .onDenied(data ->  {
                        // On this path the failure was already reported by the rationale dialog,
                        // so returning here keeps it to one callback.
                        if (rationaleCancelled) {
                            return;
                        }
                        // checkGranted is true only when every permission passes, so checkAllPass
                        // is true when at least one is still not granted; for example, camera
                        // granted and storage refused gives checkGranted false and checkAllPass
                        // true.
                        boolean checkAllPass = !checkGranted(activity, ungrantedPermissions);
                        AppLog.i(LOG_TAG, "onDenied: responseDenied: null checkAllPass:"+ checkAllPass);
                        // With ignoreDenied set, a denial skips the settings dialog and only
                        // grantFailed is raised here.
                        if(!ignoreDenied && checkAllPass){
                            // When ignoreDenied is false and every permission turns out granted,
                            // neither branch runs and no callback is made here.
                            showNeverAskDialog(requestPermissionsStr, data);
                        } else if (ignoreDenied) {
                            notifyGrantFailed();
                        }
                    })
                    .start();
        } else {
            notifyGranted();
        }

    }

    private boolean checkGranted(Activity activity, String[] permissions) {
        if(permissions!=null) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int result = activity.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
                AppLog.i(LOG_TAG, "permission :" + permission + " result:" + result);
                // Only the comparison with PERMISSION_GRANTED (0) decides the result, since -1
                // also differs from it; a null or empty array falls through to true.
                if(result == -1 || result != PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 说明
     */
    private void showRationaleDialog(String requestPermissionsStr, RequestExecutor executor) {
        // The message joins four parts without separators: permission_rationale_open, the joined
        // names, permission and permission_rationale_hint; the names carry their own padding
        // spaces.
        AlertDialog mDialog = new AlertDialog.Builder(activity)
                .setMessage(String.format("%s%s%s%s", AcUtils.getResString(activity, R.string.permission_rationale_open), requestPermissionsStr, AcUtils.getResString(activity, R.string.permission), AcUtils.getResString(activity, R.string.permission_rationale_hint)))
                .setPositiveButton(R.string.ensure, (dialog, which) -> {
                    // Resumes the pending AndPermission request.
                    executor.execute();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // The flag is set before cancelling so the denial handler, if the cancel leads
                    // to it, returns early.
                    rationaleCancelled = true;
                    executor.cancel();

                    notifyGrantFailed();
                    dialog.dismiss();
                }).create();
        // Back press or touching outside takes the same path as the negative button; dismiss()
        // from the buttons does not fire this listener, so failure is not reported twice.
        mDialog.setOnCancelListener(dialog -> {
            rationaleCancelled = true;
            executor.cancel();
            notifyGrantFailed();
        });

        mDialog.show();
    }

    /**
     * 引导设置
     */
    private void showNeverAskDialog(String requestPermissionsStr, List<String> permRequests) {

        // Same four-part pattern as the rationale message, built from the never-ask hint strings.
        String msg = String.format("%s%s%s%s", AcUtils.getResString(activity, R.string.permission_never_ask_hint), requestPermissionsStr, AcUtils.getResString(activity, R.string.permission), AcUtils.getResString(activity, R.string.permission_never_ask_hint2));
        AlertDialog mDialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(R.string.ensure, (dialog, which) -> {
                    // The outcome is reported later by onSettingsReturn, not here.
                    openSettingsAndWait(permRequests);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    notifyGrantFailed();
                    dialog.dismiss();
                }).create();
        mDialog.show();
    }

    /**
     * 找到没有授予的权限
     */
    private String[] findUngrantedPermissions(String[] requiredPermissions) {
        // One batch check comes first; only when something is missing is each permission checked
        // alone, so a fully granted set gives null rather than an empty array. Example: [A, B]
        // with only B missing gives [B].
        if (!AndPermission.hasPermissions(activity, requiredPermissions)) {
            ArrayList<String> ungrantedPermissionList = new ArrayList<>();
            for (String requiredPermission : requiredPermissions) {
                if (!AndPermission.hasPermissions(activity, requiredPermission)) {
                    ungrantedPermissionList.add(requiredPermission);
                }
            }
            return ungrantedPermissionList.toArray(new String[ungrantedPermissionList.size()]);
        }
        return null;
    }

    /**
     * 打开设置界面
     *
     */
    private void openSettingsAndWait(List<String> permissionList) {
        // The comeback callback re-checks the permissions from the denial list.
        AndPermission.with(activity)
                .runtime()
                .setting()
                .onComeback(() -> onSettingsReturn(permissionList))
                .start();
    }

    /**
     * 设置界面返回后调用
     *
     */
    private void onSettingsReturn(List<String> permissionList) {
        // Any permission still missing gives a toast naming it plus a failure callback; otherwise
        // success is reported.
        String[] stillUngrantedPermissions = findUngrantedPermissions(permissionList.toArray(new String[permissionList.size()]));
        if (stillUngrantedPermissions != null && stillUngrantedPermissions.length > 0) {
            String requestPermissionsStr = joinPermissionNames(stillUngrantedPermissions);
            // Five parts joined without separators: permission_setting_failed,
            // permission_setting_come_back, the names, permission and
            // permission_setting_come_back2.
            String msg = String.format("%s%s%s%s%s", AcUtils.getResString(activity, R.string.permission_setting_failed), AcUtils.getResString(activity, R.string.permission_setting_come_back), requestPermissionsStr, AcUtils.getResString(activity, R.string.permission), AcUtils.getResString(activity, R.string.permission_setting_come_back2));
            ToastUtils.showString(msg);
            notifyGrantFailed();
        } else {
            notifyGranted();
        }
    }

    /**
     * 拼接权限名字符串
     */
    private String joinPermissionNames(String[] permissions) {
        // Permission.transformText maps permission names to readable texts; they are joined with
        // commas and padded with one space on each side to sit inside the dialog text, so two
        // names X and Y give " X,Y ".
        String requestPermissionsStr = TextUtils.join(",", Permission.transformText(activity, permissions));
        requestPermissionsStr = String.format(" %s ", requestPermissionsStr);
        return requestPermissionsStr;
    }

    /**
     * 权限被允许
     */
    private void notifyGranted() {
        // A null listener means success is silently dropped.
        if (listener != null) {
            listener.activeUserFunction();
        }
    }

    /**
     * 某些权限被拒绝
     */
    private void notifyGrantFailed() {
        // Logs only when a listener exists.
        if (grantFailedListener != null) {
            AppLog.i(LOG_TAG, "Grant permission failed.");
            grantFailedListener.grantFailed();
        }
    }

    /**
     * Success callback, raised from notifyGranted.
     */
    public interface PermissionListener {
        void activeUserFunction();
    }

    /**
     * 权限申请失败
     */
    public interface GrantFailedListener {
        /**
         * 申请权限失败
         */
        void grantFailed();
    }
}
