/*
 * Holds at most one upload progress dialog in static fields shared across the process. show
 * cancels any dialog already held and builds a new one for the given activity with a message.
 * updateProgress writes to that dialog's progress bar, and cancel dismisses it and clears both
 * static references. show and updateProgress look up their views by the tv_hint and pb ids, so
 * they rely on the layout containing them.
 */
package base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jg.cloudapp.R;

/**
 * 全局只持有一个上传进度对话框
 */

public class UploadingDialog {

    public static Context context;

    public static Dialog dialog;

    public static void show(Activity activity, String msg, boolean isCancel) {
        // With a null or finishing activity nothing is shown, and any dialog already held is left
        // as is.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The previous dialog is cancelled even when it belongs to another activity, so only the
        // latest one is kept.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        dialog = createDialog(activity);

        TextView tvHint = (TextView) dialog.findViewById(R.id.tv_hint);

        // This affects only taps outside the dialog; the back key can still cancel it, because
        // createDialog sets it cancelable, unless setCancel(false) is called.
        dialog.setCanceledOnTouchOutside(isCancel);

        tvHint.setText(msg);

        dialog.show();
    }

    public static void updateProgress(int position, int total) {
        if (dialog ==null) {
            return;
        }

        ProgressBar pb = (ProgressBar) dialog.findViewById(R.id.pb);

        // The max is set before the progress, since the progress is clamped to the current max.
        // Example: moving from total 5 to total 20 at position 10 would clamp the progress to 5 if
        // the order were reversed.
        pb.setMax(total);
        pb.setProgress(position);
    }

    public static Dialog getDialog() {
        return dialog;
    }

    public static boolean haveDialogShow() {
        return dialog != null && dialog.isShowing();
    }

    public static void setCancel(boolean isCancel) {
        if (dialog != null) {
            dialog.setCancelable(isCancel);
        }
    }

    /**
     * Can be called repeatedly; it also drops the stored context.
     */
    public static void cancel() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            dialog = null;
        }
        context = null;
    }

    /**
     * 得到自定义的progressDialog
     */
    public static Dialog createDialog(Context context) {
        // Keeps the context in a static field, which holds the activity until cancel or the next call.
        UploadingDialog.context = context;
        // Inflated with no parent, so the root layout's XML size attributes are dropped and the
        // WRAP_CONTENT params passed to setContentView apply instead.
        View customView = LayoutInflater.from(context).inflate(R.layout.uploading_dialog_layout, null);

        View pb = customView.findViewById(R.id.pb);
        pb.setBackgroundColor(context.getResources().getColor(R.color.cor_5895ff));

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        loadingDialog.setContentView(customView, params);
        return loadingDialog;
    }

}
