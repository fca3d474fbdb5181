/*
 * Keeps at most one loading dialog alive across the app in the static field dialog. show replaces
 * any existing dialog with a fresh one from createDialog, sets its text and shows it, while
 * haveDialogShow, setCancel and cancel act on that same shared instance. Each of those three does
 * nothing while dialog is null, so they only matter after show.
 */
package other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;

import utils.AcUtils;

public class LoadingDialog {

    // 被拉起的页面的上下文
    public static Context context;

    public static Dialog dialog;

    /**
     * Returns without a dialog when the activity is null or finishing, because a window cannot be
     * shown on it. isCancel only controls dismissal by touching outside; the back key can still
     * cancel, since createDialog sets cancelable to true.
     */
    public static void show(final Activity activity, final String message, final boolean isCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The previous dialog is cancelled first so two loading dialogs never stack.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        dialog = createDialog(activity);
        TextView content = (TextView) dialog.findViewById(R.id.dialog_loading_content_txt);
        dialog.setCanceledOnTouchOutside(isCancel);
        String show = "";
        // A null or empty message falls back to the please_waiting string.
        if (TextUtils.isEmpty(message)) {
            show = AcUtils.getResString(activity, R.string.please_waiting);
        } else {
            show = message;
        }
        content.setText(show);
        dialog.show();
    }

    // 返回loading条的Dialog
    public static Dialog getDialog(){
        return dialog;
    }

    // 外部调用判断是否有Loading加载动画开启
    public static boolean haveDialogShow() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    // 外部调用，设置Loading条能否被取消
    public static void setCancel(boolean isCancel) {
        if (dialog != null) {
            dialog.setCancelable(isCancel);
        }
    }

    // 关闭加载动画
    public static void cancel() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            // Cleared even when not showing, so haveDialogShow returns false and the next show
            // starts fresh.
            dialog = null;
        }
        context = null;
    }

    public static Dialog createDialog(Context context) {
        // The static context field holds the context of the most recent dialog built until cancel.
        LoadingDialog.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog_layout, null);
        View loadingview = v.findViewById(R.id.dialog_loading_progress);
        loadingview.setBackgroundColor(context.getResources().getColor(R.color.cor_5895ff));
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true); // 可以用“返回键”取消
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
        return loadingDialog;
    }

}
