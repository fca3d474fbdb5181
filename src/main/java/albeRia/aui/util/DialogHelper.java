/*
 * Builds and wires the app's dialogs: text-input prompts, a score-split slider, join-course QR
 * dialogs, hint pop-ups and action sheets. Each factory inflates a layout, fills its views,
 * attaches click handlers that call the caller's listener, and returns the dialog; some show it
 * themselves and others leave `show()` to the caller. The score-split dialog keeps its current
 * value in the static `scoreRate` field, so all dialogs opened by that method share one value. The
 * course-exam sheet has two halves: `getCourseExamMenus` picks menu labels from the exam's type
 * and status, and `runMenuAction` maps a tapped label back to one of six listeners by comparing
 * text.
 */
package albeRia.aui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;

import fenvoDor.OpenFileHelper;

import dialog.dialog.listener.OnBtnClickL;
import dialog.dialog.widget.ActionSheetDialog;
import dialog.dialog.widget.MaterialDialog;

import syteRix.event.CopyExamSuccessEvent;

import homeCourse.model.JoinCourseGroupQrBean;

import image.SaveToSystemAlbumUtil;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import albeRia.model.CourseExam;

import qrCode.QRCodeHelper;

import jalteNex.view.ProgressRateView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayUtils;
import utils.KeyboardHelper;
import utils.ToastUtils;

/**
 * Stateless apart from `scoreRate`; every method is static and builds a fresh dialog on each call.
 */
public class DialogHelper {
    /**
     * Last rate chosen in the score-rate dialog, from 0 to 100. It is set when that dialog opens
     * and on every slider move, and the commit button reads it. Being static, a second open dialog
     * would overwrite the first one's value.
     */
    public static int scoreRate;

    /**
     * Returns the value last stored by `setScoreRate` or written directly to the public field.
     */
    public static int getScoreRate() {
        return scoreRate;
    }

    /**
     * Returns its argument unchanged, so a caller can store and use the rate in one expression.
     */
    public static int setScoreRate(int rate) {
        scoreRate = rate;
        return rate;
    }

    /**
     * Needs an `AppCompatActivity` because the dialog is attached through its support fragment
     * manager. The dialog dims the background by half, closes on an outside tap, and is already
     * shown when returned.
     */
    public static BaseBottomDialog showBottomDialog(AppCompatActivity activity, int layoutId, BottomDialog.ViewListener listener) {
        return BottomDialog.create(activity.getSupportFragmentManager())
                .setViewListener(listener)
                .setLayoutRes(layoutId)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("BottomDialog")
                .show();
    }

    /**
     * The title row appears only for a non-empty title; otherwise the dialog's default title
     * visibility stays.
     */
    public static MaterialDialog showMaterialDialog(Context context, String title, String content, OnBtnClickL cancel, OnBtnClickL ensure) {
        MaterialDialog dialog = new MaterialDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.isTitleShow(true);
            dialog.title(title);
        }
        dialog.content(CheckIsNull.checkString(content));
        dialog.show();
        // A null cancel handler becomes one that cancels the dialog, so the left button always
        // closes it; `ensure` is passed through as given, even when null.
        dialog.setOnBtnClickL(cancel != null ? cancel : () -> dialog.cancel(), ensure);
        return dialog;
    }

    /**
     * Accepts null, so callers can pass a dialog field that may never have been created.
     */
    public static void cancelMaterialDialog(MaterialDialog dialog) {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Returns an unshown dialog; the caller must call `show()`. A valid name goes to the listener,
     * but this code does not dismiss the dialog, so the listener or caller must close it. `flag`
     * is not read here.
     */
    public static AlertDialog showDialogWithInput(Context context, String title, String content, String contentHint, String toastHint,
                                                  boolean flag, DialogHelper.OnCommitListener onCommitListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input, null);

        TextView tvTitle = contentView.findViewById(R.id.tvTitle);

        EditText edtInput = contentView.findViewById(R.id.edtInput);
        TextView tvNavigate = contentView.findViewById(R.id.tvNavigate);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);
        View vClear = contentView.findViewById(R.id.vClear);
        View ivClear = contentView.findViewById(R.id.ivClear);

        // The text is set before the watcher is attached, so the prefilled value does not trigger
        // it; the clear button's first visibility comes from the layout.
        edtInput.setText(CheckIsNull.checkString(content));
        if (contentHint != null) {
            edtInput.setHint(CheckIsNull.checkString(contentHint));
        }
        // Puts the cursor after the prefilled text by using the length of the same checked string
        // passed to `setText`.
        edtInput.setSelection(CheckIsNull.checkString(content).length());
        // Shows the clear area and icon only while the field has text. Typing into an empty field
        // reveals them, and clearing the field hides them again.
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    vClear.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    vClear.setVisibility(View.GONE);
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        // The clear area is half transparent; tapping it empties the field, which through the
        // watcher also hides the clear controls.
        vClear.setAlpha(0.5f);
        vClear.setOnClickListener(v -> edtInput.setText(null));

        AlertDialog dialog = builder
                .setView(contentView)
                .create();
        tvTitle.setText(CheckIsNull.checkString(title));
        tvNavigate.setOnClickListener(v -> dialog.cancel());
        tvPositive.setOnClickListener(v -> {
            Editable text = edtInput.getText();
            // Whitespace-only input counts as empty and gets the empty-name toast instead of
            // reaching the validity check.
            if (text != null && !TextUtils.isEmpty(text.toString().trim())) {
                // Validity is checked on the untrimmed text, but the listener receives the trimmed
                // text. An invalid name shows a toast listing the forbidden characters, and the
                // dialog stays open.
                if (!OpenFileHelper.isValidFileName(text.toString())) {
                    String tHint = String.format("%s%s%s", "名称不能包含", OpenFileHelper.INVALID_FILE_NAME, "字符");
                    ToastUtils.showString(tHint);
                } else {
                    if (onCommitListener != null) {
                        onCommitListener.onCommit(text.toString().trim());
                    }
                }

            } else {
                // The default message is the empty-folder-name string; a non-null `toastHint`
                // replaces it.
                String tHint = AcUtils.getResString(context, R.string.folder_name_cant_empty);
                if (toastHint != null) {
                    tHint = toastHint;
                }
                ToastUtils.showString(tHint);
            }
        });
        return dialog;
    }

    /**
     * Convenience overload with no custom hint and no custom empty-input toast, so the layout hint
     * and the default message are used.
     */
    public static AlertDialog showDialogWithInput(Context context, String title, String content,
                                                  boolean flag, DialogHelper.OnCommitListener onCommitListener) {
        return showDialogWithInput(context, title, content, null, null, flag, onCommitListener);
    }

    /**
     * Returns an unshown dialog. The slider has 20 steps of 5 percent, and on commit the listener
     * gets the chosen rate plus its complement to 100.
     */
    public static AlertDialog showDialogTrainScoreRate(Context context, String title, int reportScoreRate, DialogHelper.OnCommitListener2 onCommitListener) {
        final int maxRate = 100;
        final int max = 20;
        // Seeds the shared field so that committing without touching the slider returns the rate
        // passed in.
        setScoreRate(reportScoreRate);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input4, null);
        ProgressRateView pre = contentView.findViewById(R.id.prv);
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        TextView tvReportScoreRate = contentView.findViewById(R.id.tvReportScoreRate);
        TextView tvProcessScoreRate = contentView.findViewById(R.id.tvProcessScoreRate);
        // The percent sign is passed as an argument rather than written into the pattern, so
        // `format` does not read it as a conversion.
        tvReportScoreRate.setText(String.format("%s%s", reportScoreRate, "%"));
        tvProcessScoreRate.setText(String.format("%s%s", maxRate - reportScoreRate, "%"));
        SeekBar skRate = contentView.findViewById(R.id.seekBar);
        skRate.setMax(max);
        // Maps the rate onto the 0–20 scale. The product is integer arithmetic, then it is divided
        // as a float and truncated. For example, 37 gives 740 / 100.0 = 7.4, so the thumb sits at
        // 7, while the labels and `scoreRate` keep 37 until the slider moves.
        skRate.setProgress((int) (max * reportScoreRate / (float) maxRate));
        skRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The chosen rate goes into the shared static field, which the commit button
                // reads; it starts at reportScoreRate when the dialog is built.
                setScoreRate(progress * 5);
                pre.updateProgress(progress);
                tvReportScoreRate.setText(String.format("%s%s", getScoreRate(), "%"));
                tvProcessScoreRate.setText(String.format("%s%s", maxRate - getScoreRate(), "%"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        TextView tvNavigate = contentView.findViewById(R.id.tvNavigate);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);
        AlertDialog dialog = builder.setView(contentView).create();
        tvTitle.setText(CheckIsNull.checkString(title));
        tvNavigate.setOnClickListener(v -> {
            dialog.cancel();
        });
        // Reads the static field rather than the slider, so the value sent is the seed or the last
        // slider position. For example, progress 12 sends 60 and 40. The dialog is then dismissed
        // whether or not a listener exists.
        tvPositive.setOnClickListener(v -> {
            if (onCommitListener != null) {
                onCommitListener.onCommit(scoreRate, maxRate - scoreRate);

            }
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Returns an unshown dialog. The positive button always commits a string and always dismisses:
     * the trimmed input, or `defaultNum` as a string when the input is blank.
     */
    public static AlertDialog showDialogNumInput(Context context, String title, Integer num, Integer defaultNum,
                                                 DialogHelper.OnCommitListener onCommitListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input3, null);
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        EditText edtInput = contentView.findViewById(R.id.edtInput);
        TextView tvNavigate = contentView.findViewById(R.id.tvNavigate);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);

        // The number is shown through `String.valueOf`; selecting and highlighting it happens only
        // when `num` is non-null.
        edtInput.setText(String.valueOf(num));
        edtInput.setHintTextColor(AcUtils.getResColor(context, R.color.cor_333333));
        // Moves the cursor to the end, then selects everything, so the first keystroke replaces
        // the whole prefilled number.
        if (num != null) {
            edtInput.setSelection(CheckIsNull.checkString(edtInput.getText().toString()).length());
            edtInput.selectAll();
        }
        // The keyboard is requested for the field before the dialog is created or shown.
        KeyboardHelper.getInstance(context).showKeyboard(edtInput);
        AlertDialog dialog = builder
                .setView(contentView)
                .create();
        tvTitle.setText(CheckIsNull.checkString(title));
        tvNavigate.setOnClickListener(v -> dialog.cancel());
        tvPositive.setOnClickListener(v -> {
            Editable text = edtInput.getText();
            if (text != null && !TextUtils.isEmpty(text.toString().trim())) {
                if (onCommitListener != null) {
                    onCommitListener.onCommit(text.toString().trim());

                }
            } else {
                // Blank input falls back to the default, so the listener still receives a value
                // rather than nothing.
                if (onCommitListener != null) {
                    onCommitListener.onCommit(String.valueOf(defaultNum));
                }
            }
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 弹出创建资源库目录对话框
     */
    public static AlertDialog showCreateRcDirDialog(Context context, String title, String content, String contentHint,
                                                    DialogHelper.OnCommitListener onCommitListener) {
        // Same flow as `showDialogWithInput`: the dialog is returned unshown, a valid name goes to
        // the listener, and the dialog stays open. The hint is always taken from `contentHint`,
        // and a blank name always shows the input-name-empty message.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input, null);

        TextView tvTitle = contentView.findViewById(R.id.tvTitle);

        EditText edtInput = contentView.findViewById(R.id.edtInput);
        edtInput.setHint(R.string.input_name);
        TextView tvNavigate = contentView.findViewById(R.id.tvNavigate);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);
        View vClear = contentView.findViewById(R.id.vClear);
        View ivClear = contentView.findViewById(R.id.ivClear);

        // The hint from resources set a few lines earlier is replaced here by `contentHint`, so
        // that later value is the one that shows.
        edtInput.setText(CheckIsNull.checkString(content));
        edtInput.setHint(CheckIsNull.checkString(contentHint));
        edtInput.setSelection(CheckIsNull.checkString(content).length());
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    vClear.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    vClear.setVisibility(View.GONE);
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        vClear.setAlpha(0.5f);
        vClear.setOnClickListener(v -> edtInput.setText(null));

        AlertDialog dialog = builder
                .setView(contentView)
                .create();
        tvTitle.setText(CheckIsNull.checkString(title));
        tvNavigate.setOnClickListener(v -> dialog.cancel());
        // Same checks as the other name dialogs: blank input, then forbidden characters tested on
        // the raw text, then the trimmed value to the listener.
        tvPositive.setOnClickListener(v -> {
            Editable text = edtInput.getText();
            if (text != null && !TextUtils.isEmpty(text.toString().trim())) {
                if (!OpenFileHelper.isValidFileName(text.toString())) {
                    String tHint = String.format("%s%s%s", "名称不能包含", OpenFileHelper.INVALID_FILE_NAME, "字符");
                    ToastUtils.showString(tHint);
                } else {
                    if (onCommitListener != null) {
                        onCommitListener.onCommit(text.toString().trim());
                    }
                }

            } else {
                String tHint = AcUtils.getResString(context, R.string.input_name_empty);
                ToastUtils.showString(tHint);
            }
        });
        return dialog;
    }

    /**
     * Variant of the name-input dialog whose layout adds a hint line under the field, filled from
     * `bottomHint`. It is returned unshown and does not close on commit.
     */
    public static AlertDialog showCreateRcFolderDialog(Context context, String title, String content, String contentHint,
                                                       String bottomHint, OnCommitListener onCommitListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input2, null);

        TextView tvTitle = contentView.findViewById(R.id.tvTitle);

        EditText edtInput = contentView.findViewById(R.id.edtInput);
        TextView tvBHint = contentView.findViewById(R.id.tvBHint);
        TextView tvNavigate = contentView.findViewById(R.id.tvNavigate);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);
        View vClear = contentView.findViewById(R.id.vClear);
        View ivClear = contentView.findViewById(R.id.ivClear);

        edtInput.setText(CheckIsNull.checkString(content));
        edtInput.setHint(CheckIsNull.checkString(contentHint));
        edtInput.setSelection(CheckIsNull.checkString(content).length());
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    vClear.setVisibility(View.VISIBLE);
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    vClear.setVisibility(View.GONE);
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        vClear.setAlpha(0.5f);
        // Clears with an empty string rather than null; either way the watcher sees empty text and
        // hides the clear controls.
        vClear.setOnClickListener(v -> edtInput.setText(""));

        AlertDialog dialog = builder
                .setView(contentView)
                .create();
        tvTitle.setText(CheckIsNull.checkString(title));
        tvBHint.setText(CheckIsNull.checkString(bottomHint));
        tvNavigate.setOnClickListener(v -> dialog.cancel());
        tvPositive.setOnClickListener(v -> {
            Editable text = edtInput.getText();
            if (text != null && !TextUtils.isEmpty(text.toString().trim())) {
                if (!OpenFileHelper.isValidFileName(text.toString())) {
                    String tHint = String.format("%s%s%s", "名称不能包含", OpenFileHelper.INVALID_FILE_NAME, "字符");
                    ToastUtils.showString(tHint);
                } else {
                    if (onCommitListener != null) {
                        onCommitListener.onCommit(text.toString().trim());
                    }
                }

            } else {
                String tHint = AcUtils.getResString(context, R.string.input_name_empty);
                ToastUtils.showString(tHint);
            }
        });
        return dialog;
    }

    /**
     * Shows the dialog before returning. Both actions close it after calling their callback:
     * scanning, or joining with the typed code.
     */
    public static AlertDialog showStudentBarcodeDialog(Context context, OnViewClickListener onScanBarcodeClick, OnCommitListener onCommitListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_student_barcode_dialog, null);

        View vScanBarcode = contentView.findViewById(R.id.ivScanBarcode);
        EditText edtInput = contentView.findViewById(R.id.edtInput);
        View vJoinCourseGroup = contentView.findViewById(R.id.vJoinCourseGroup);

        AlertDialog dialog = builder
                .setView(contentView)
                .create();
        vScanBarcode.setOnClickListener(v -> {
            if (onScanBarcodeClick != null) {
                onScanBarcodeClick.onClick();
            }
            dialog.dismiss();
        });
        vJoinCourseGroup.setOnClickListener(v -> {
            if (onCommitListener != null) {
                // The code is only trimmed; no empty check is made, so the listener can receive an
                // empty string.
                onCommitListener.onCommit(edtInput.getText().toString().trim());
            }
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }

    /**
     * 老师端-邀请加入课群-弹出二维码对话框
     */
    public static AlertDialog showTeacherBarcodeDialog(Context context, CourseInfoCache courseInfo) {
        // Shows the course name and join code, and when a code exists, a QR image the teacher can
        // save to the album. The dialog is shown before returning.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_teacher_barcode_dialog, null);

        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        TextView tvJoinCode = contentView.findViewById(R.id.tvJoinCode);
        ImageView ivBarcode = contentView.findViewById(R.id.ivBarcode);
        View vSaveBarcode = contentView.findViewById(R.id.tvSaveBarcode);
        // `courseInfo` is dereferenced without a null check, so callers must pass a loaded course.
        String code = courseInfo.getCourseCode();
        String courseId = courseInfo.getCourseId();
        JoinCourseGroupQrBean joinCourseGroupQrBean = new JoinCourseGroupQrBean("", courseId, code);
        // Serialises a bean of an empty first field, course id and join code with Gson, and
        // appends the JSON to the join URL encoded in the QR image.
        String json = new Gson().toJson(joinCourseGroupQrBean);

        String joinUrl = String.format("%s%s%s", "https://api.courseapp.example", "/CubeExercise/ScanCodeUrl?JGJCS=", json);
        tvTitle.setText(CheckIsNull.checkString(courseInfo.getCourseName()));
        tvJoinCode.setText(CheckIsNull.checkString(courseInfo.getCourseCode()));
        // Builds the bitmap only when `CheckIsNull.checkStringBoolean` returns false for the code.
        // The save action is wired only in that branch, so otherwise tapping save does nothing.
        if (!CheckIsNull.checkStringBoolean(code)) {
            // The QR side is 120 dp converted to pixels for this screen's density, so its physical
            // size matches across devices.
            int barcodeSize = DisplayUtils.dp2px(context, 120);
            final Bitmap qrCodeWithAppLogo = QRCodeHelper.createQRCodeWithAppLogo(joinUrl, barcodeSize);
            ivBarcode.setImageBitmap(qrCodeWithAppLogo);
            ivBarcode.setVisibility(View.VISIBLE);
            vSaveBarcode.setOnClickListener(v -> {
                // Saves under the course name followed by a fixed suffix, reusing the bitmap
                // already on screen rather than drawing it again.
                String fileName = String.format("%s%s", courseInfo.getCourseName(), "课群邀请码");
                SaveToSystemAlbumUtil.saveToClassGroupBarcodeDir(context, qrCodeWithAppLogo, fileName);
            });
        } else {
            // `INVISIBLE` rather than `GONE` keeps the image's space in the layout, so the dialog
            // keeps its size without a code.
            ivBarcode.setVisibility(View.INVISIBLE);
            ivBarcode.setOnClickListener(null);
        }

        AlertDialog dialog = builder
                .setView(contentView)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Shows the dialog before returning. The positive button passes the displayed message text,
     * trimmed, to the listener; no user input is collected.
     */
    public static AlertDialog showDialog(Context context, String content, boolean commitDismiss, DialogHelper.OnCommitListener onCommitListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_hint, null);
        TextView tvContent = contentView.findViewById(R.id.tvContent);
        TextView tvNavigate = contentView.findViewById(R.id.tvNavigate);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);
        tvContent.setText(CheckIsNull.checkString(content));
        AlertDialog dialog = builder.setView(contentView).create();
        tvNavigate.setOnClickListener(v -> {
            dialog.cancel();
        });
        tvPositive.setOnClickListener(v -> {
            CharSequence text = tvContent.getText();
            // Blank content makes the positive button do nothing, and the dialog stays open.
            if (text != null && !TextUtils.isEmpty(text.toString().trim())) {
                if (onCommitListener != null) {
                    onCommitListener.onCommit(text.toString().trim());
                    // Closes only when `commitDismiss` is true and a listener exists; otherwise
                    // the listener must close the dialog itself.
                    if (commitDismiss) {
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
        return dialog;


    }

    /**
     * Call after the dialog is shown, since its window must exist. `whRatio` must be non-zero, or
     * the division throws `ArithmeticException`.
     */
    public static void resize(Context context, AlertDialog dialog, int whRatio) {
        final Window window = dialog.getWindow();
        if (window != null) {
            // 宽为屏幕宽度除以 whRatio，高为宽的三分之二，单位：像素
            int w = DisplayUtils.getScreenW(context) / whRatio;
            // Integer steps truncate: a 1080 px screen with ratio 2 gives w = 540 and h = 180 × 2
            // = 360. With w = 541, w / 3 is 180, so h stays 360.
            int h = (w / 3) * 2;
            window.setLayout(w, h);
        }

    }

    /**
     * Keeps the dialog open after commit by passing `commitDismiss = false`.
     */
    public static AlertDialog showDialog(Context context, String content, DialogHelper.OnCommitListener onCommitListener) {
        return showDialog(context, content, false, onCommitListener);
    }

    /**
     * Fixed hint dialog whose only button closes it. It is returned unshown, so the caller must
     * call `show()`; the teacher-data and PC-upload hints below work the same way.
     */
    public static AlertDialog showAddStudentEmptyDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_hint2, null);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);
        AlertDialog dialog = builder.setView(contentView).create();
        tvPositive.setOnClickListener(v -> {
            dialog.dismiss();
        });
        return dialog;
    }

    public static AlertDialog showTeacherDataHintDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_hint3, null);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);
        AlertDialog dialog = builder.setView(contentView).create();
        tvPositive.setOnClickListener(v -> {
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * The caller's listener replaces dismissal, so this dialog stays open on a positive tap unless
     * that listener closes it. It is returned unshown.
     */
    public static AlertDialog showRobotHintDialog(Context context, View.OnClickListener onPositiveClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_robot_hint, null);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);
        AlertDialog dialog = builder.setView(contentView).create();
        tvPositive.setOnClickListener(onPositiveClick);
        return dialog;
    }

    /**
     * 文件上传限制提示对话框
     */
    public static AlertDialog showUploadLimitHintDialog(Context context) {
        // Single-button notice returned unshown; its text comes entirely from the layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_hint6, null);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);
        AlertDialog dialog = builder.setView(contentView).create();
        tvPositive.setOnClickListener(v -> {
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 显示成绩算法说明对话框
     */
    public static AlertDialog showTrainScoreDescDialog(Context context) {
        // Returned unshown. Both text lines are assembled at runtime so literal percent signs can
        // sit between resource strings.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_hint5, null);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);
        TextView tvContent2 = contentView.findViewById(R.id.tvContent2);
        TextView tvContent3 = contentView.findViewById(R.id.tvContent3);
        String s2 = AcUtils.getResString(context, R.string.train_task_score_hint2);
        String s3 = AcUtils.getResString(context, R.string.train_task_score_hint3);
        String s4 = AcUtils.getResString(context, R.string.train_task_score_hint4);
        String s5 = AcUtils.getResString(context, R.string.train_task_score_hint5);
        // Joins s2, "%", s3, "%" and s4; s5 is not used in this line. Passing "%" as an argument
        // keeps it out of the format pattern, where it would start a conversion.
        tvContent2.setText(String.format("%s%s%s%s%s", s2, "%", s3, "%", s4));
        // In this pattern the "%" is an argument again, so the output begins with "x%" followed by
        // " : " and s5.
        tvContent3.setText(String.format("x%s : %s", "%", s5));
        AlertDialog dialog = builder.setView(contentView).create();
        tvPositive.setOnClickListener(v -> {
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Returns null for a null event, so callers must check before calling `show()`; otherwise the
     * dialog is returned unshown. `confirmClick` is invoked without a null check.
     */
    public static AlertDialog showCopyExamDialog(Context context, CopyExamSuccessEvent event, View.OnClickListener confirmClick) {
        if (event == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_copy_exam_success, null);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);
        TextView tvNavigate = contentView.findViewById(R.id.tvNavigate);
        TextView tvContent = contentView.findViewById(R.id.tvContent);
        tvNavigate.setText(AcUtils.getResString(context, R.string.exam_copy_back));
        tvPositive.setText(AcUtils.getResString(context, R.string.exam_copy_enter));
        tvContent.setText(String.format("“%s” %s", event.getExerciseTitle(), AcUtils.getResString(context, R.string.exam_copy_success_hint)));
        AlertDialog dialog = builder.setView(contentView).create();
        // The caller's action runs before the dialog closes, receiving the clicked button view.
        tvPositive.setOnClickListener(v -> {
            confirmClick.onClick(v);
            dialog.dismiss();
        });
        tvNavigate.setOnClickListener(v -> {
            dialog.dismiss();
        });
        return dialog;
    }


    public static AlertDialog showPCUploadHintDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_hint4, null);
        TextView tvPositive = contentView.findViewById(R.id.tvPositive);
        AlertDialog dialog = builder.setView(contentView).create();
        tvPositive.setOnClickListener(v -> {
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 底部弹窗，role 为 0 时只显示删除
     */
    public static ActionSheetDialog showMentorActionSheetDialog(Context context, boolean isRecommend, int role,
                                                                String title, OnActionSheetListener... listen) {
        // When not recommended, the first item offers to recommend the mentor; when recommended,
        // it offers to cancel that. The second item is always delete.
        String actionStr = AcUtils.getResString(context, R.string.mentor_set_mentor_to_recommend);
        if (isRecommend) {
            actionStr = AcUtils.getResString(context, R.string.mentor_cancel_mentor_to_recommend);
        }
        String[] menus = new String[]{actionStr,
                AcUtils.getResString(context, R.string.delete)
        };
        // Role 0 leaves delete as the only item. The click handler below still maps that item to
        // `listen[1]`, so callers must pass at least two listeners, with delete second.
        if (role == 0) {
            menus = new String[]{AcUtils.getResString(context, R.string.delete)};
        }
        ActionSheetDialog dialog = new ActionSheetDialog(context, menus, null);
        dialog.isTitleShow(false);
        // For other roles the tapped position picks the listener directly: index 0 for the
        // recommend toggle and index 1 for delete. The sheet closes after each tap.
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            if (role == 0) {
                listen[1].click();
            } else {
                listen[position].click();
            }
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows the sheet before the click handler is attached. Listener 0 is for taking a photo and
     * listener 1 for picking from the gallery.
     */
    public static ActionSheetDialog showUploadPictureActionSheetDialog(Context context, OnActionSheetListener... listeners) {
        ActionSheetDialog dialog = new ActionSheetDialog(context, new String[]
                {AcUtils.getResString(context, R.string.upload_take_photo),
                        AcUtils.getResString(context, R.string.upload_from_gallery)
                }, null);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            // Runs only a listener whose index equals the tapped position. With fewer listeners
            // than items, a tap on an unmatched item only closes the sheet; extra listeners are
            // never called.
            for (int i = 0; i < listeners.length; i++) {
                if (position == i) {
                    listeners[i].click();
                }
            }
            dialog.dismiss();

        });
        return dialog;
    }

    /**
     * Three items in this order: upload from PC, take photo, gallery. Listeners map to them by
     * index, with the same loop rule as the picture sheet.
     */
    public static ActionSheetDialog showMyCloudUploadActionSheetDialog(Context context, OnActionSheetListener... listeners) {
        ActionSheetDialog dialog = new ActionSheetDialog(context, new String[]
                {AcUtils.getResString(context, R.string.upload_from_pc),
                        AcUtils.getResString(context, R.string.upload_take_photo),
                        AcUtils.getResString(context, R.string.upload_from_gallery)
                }, null);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            for (int i = 0; i < listeners.length; i++) {
                if (position == i) {
                    listeners[i].click();
                }
            }
            dialog.dismiss();

        });
        return dialog;
    }

    /**
     * Delete confirmation with a cannot-recover warning as its title. Passing null for the item
     * text selects the default ensure-delete label.
     */
    public static ActionSheetDialog showMyCloudDeleteFileActionSheetDialog(Context context, OnActionSheetListener... listeners) {
        return showDeleteActionSheetDialog(context, AcUtils.getResString(context, R.string.cant_recovery_delete_file), null, listeners);
    }

    /**
     * Same confirmation sheet, titled with the delete-activity question and using the default
     * delete label.
     */
    public static ActionSheetDialog showDeleteCourseActivityActionSheetDialog(Context context, OnActionSheetListener... listeners) {
        return showDeleteActionSheetDialog(context, AcUtils.getResString(context, R.string.ensure_delete_activity), null, listeners);
    }

    /**
     * 结束课堂条码签到
     */
    public static ActionSheetDialog showFinishCoursBarCodeSignActionSheetDialog(Context context, OnActionSheetListener... listeners) {
        // Reuses the single-item confirmation sheet, with a custom item label in place of the
        // delete label.
        return showDeleteActionSheetDialog(context, AcUtils.getResString(context, R.string.finish_course_barcode_sign_hint),
                AcUtils.getResString(context, R.string.ensure_finish_course_barcode_sign), listeners);
    }

    /**
     * 删除课群
     */
    public static ActionSheetDialog showDeleteCourseGroupActionSheetDialog(Context context, OnActionSheetListener... listeners) {
        // Confirmation sheet for deleting a course group: a warning title and a custom confirm
        // label; only `listeners[0]` can fire.
        return showDeleteActionSheetDialog(context, AcUtils.getResString(context, R.string.delete_course_group_cant_recovery),
                AcUtils.getResString(context, R.string.delete_course_group_ensure), listeners);
    }

    /**
     * 关闭课群
     */
    public static ActionSheetDialog showCloseCourseGroupActionSheetDialog(Context context, OnActionSheetListener... listeners) {
        // Confirmation sheet for closing a course group, built the same way as the delete one.
        return showDeleteActionSheetDialog(context, AcUtils.getResString(context, R.string.close_course_group_cant_recovery),
                AcUtils.getResString(context, R.string.close_course_group_ensure), listeners);
    }

    /**
     * 开启课群
     */
    public static ActionSheetDialog showStartCourseGroupActionSheetDialog(Context context, OnActionSheetListener... listeners) {
        // Confirmation sheet for opening a course group, with its own hint and confirm label.
        return showDeleteActionSheetDialog(context, AcUtils.getResString(context, R.string.open_course_group_ensure_hint),
                AcUtils.getResString(context, R.string.open_course_group_ensure), listeners);
    }

    /**
     * Confirmation sheet for quitting a course group.
     */
    public static ActionSheetDialog showQuitCourseGroupActionSheetDialog(Context context, OnActionSheetListener... listeners) {
        return showDeleteActionSheetDialog(context, AcUtils.getResString(context, R.string.quit_course_group_ensure_hint),
                AcUtils.getResString(context, R.string.quit_course_group_ensure), listeners);
    }

    /**
     * Confirmation sheet for resetting group configuration, using the generic ensure label as its
     * item.
     */
    public static ActionSheetDialog showResetMachineGroupConfigActionSheedDialog(Context context,
                                                                                 OnActionSheetListener... listeners) {
        return showDeleteActionSheetDialog(context, AcUtils.getResString(context, R.string.train_task_group_config_reset_hint),
                AcUtils.getResString(context, R.string.ensure), listeners);
    }

    /**
     * Shows a one-item sheet with a visible title, already displayed when returned. Because the
     * only item is at position 0, only `listeners[0]` can ever be called; with no listeners a tap
     * only closes the sheet.
     */
    public static ActionSheetDialog showDeleteActionSheetDialog(Context context, String hintTitle, String deleteMenu,
                                                                OnActionSheetListener... listeners) {
        String deleteMenuStr;
        if (deleteMenu == null) {
            deleteMenuStr = AcUtils.getResString(context, R.string.ensure_delete);
        } else {
            deleteMenuStr = deleteMenu;
        }
        // The anonymous subclass reapplies item colour, cancel colour and hint title in
        // `setUiBeforeShow`, so they are set as part of showing rather than before it.
        ActionSheetDialog dialog = new ActionSheetDialog(context, new String[]{
                deleteMenuStr
        }, null) {
            @Override
            public void setUiBeforeShow() {
                super.setUiBeforeShow();
                itemTextColor(AcUtils.getResColor(context, R.color.cor_de4a0a));
                cancelTextColor(AcUtils.getResColor(context, R.color.cor_5575ff));
                setHintTitle(hintTitle);
            }
        };
        dialog.isTitleShow(true).show();
        // Matches position to listener index in the same way as the other sheets, then always
        // dismisses.
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            for (int i = 0; i < listeners.length; i++) {
                if (position == i) {
                    listeners[i].click();
                }
            }
            dialog.dismiss();

        });
        return dialog;
    }

    /**
     * Menus come from the exam's type and status. A tap is turned back into an action by matching
     * the label text, so `listeners` must follow the `getAllExamMenus` order.
     */
    public static ActionSheetDialog showCourseExamActionSheetDialog(Context context, CourseExam courseExam, OnActionSheetListener... listeners) {
        String[] courseExamMenus = getCourseExamMenus(context, courseExam);
        // Unknown type or status yields null; an empty array keeps the sheet and the bounds check
        // below working, with no items to tap.
        if (courseExamMenus == null) {
            courseExamMenus = new String[]{
            };
        }
        // Copied into a variable that is not reassigned so the click lambda can capture it;
        // `courseExamMenus` is reassigned above, so it cannot be captured.
        String[] menus = courseExamMenus;
        ActionSheetDialog dialog = new ActionSheetDialog(context, menus, null);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            // Ignores positions outside the menu, so a stray index cannot reach the array.
            if (position >= 0 && position < menus.length) {
                runMenuAction(context, menus[position], listeners);
            }
            dialog.dismiss();

        });
        return dialog;
    }

    /**
     * 按菜单文字调用对应的监听，listeners 顺序同 getAllExamMenus
     */
    public static void runMenuAction(Context context, String menu, OnActionSheetListener... listeners) {
        // Any other listener count makes the call do nothing. Labels are compared with current
        // resource strings, so a menu built under another locale would match nothing.
        if (listeners.length == 6) {
            // Checks run in `getAllExamMenus` order, so if two resources ever held the same text,
            // the earlier listener would win.
            if (AcUtils.getResString(context, R.string.publish).equals(menu)) {
                listeners[0].click();
            } else if (AcUtils.getResString(context, R.string.end).equals(menu)) {
                listeners[1].click();
            } else if (AcUtils.getResString(context, R.string.preview).equals(menu)) {
                listeners[2].click();

            } else if (AcUtils.getResString(context, R.string.delete).equals(menu)) {
                listeners[3].click();

            } else if (AcUtils.getResString(context, R.string.assign).equals(menu)) {
                listeners[4].click();

            } else if (AcUtils.getResString(context, R.string.start_evaluate).equals(menu)) {
                listeners[5].click();
            }

        }
    }

    /**
     * Canonical order of the six exam actions: publish, end, preview, delete, assign, start
     * evaluation. Listener arrays passed to `runMenuAction` must follow it.
     */
    public static String[] getAllExamMenus(Context context) {
        String[] menus = new String[]{
                AcUtils.getResString(context, R.string.publish),
                AcUtils.getResString(context, R.string.end),
                AcUtils.getResString(context, R.string.preview),
                AcUtils.getResString(context, R.string.delete),
                AcUtils.getResString(context, R.string.assign),
                AcUtils.getResString(context, R.string.start_evaluate)
        };
        return menus;
    }

    /**
     * Returns null unless the type is 1–4 and the status is 0–2. Types 1, 3 and 4 give the same
     * menus: not yet published gets publish, preview and delete; in progress gets end and preview;
     * finished gets preview and delete.
     */
    public static String[] getCourseExamMenus(Context context, CourseExam courseExam) {
        String[] menus = null;
        int taskType = courseExam.getTaskType();
        // 0待发布 1进行中 2已结束
        int taskStatus = courseExam.getTaskStatus();
        if (taskType == 1) {
            if (taskStatus == 0) {
                menus = new String[]{
                        AcUtils.getResString(context, R.string.publish),
                        AcUtils.getResString(context, R.string.preview),
                        AcUtils.getResString(context, R.string.delete)
                };
            }
            if (taskStatus == 1) {
                menus = new String[]{
                        AcUtils.getResString(context, R.string.end),
                        AcUtils.getResString(context, R.string.preview)
                };
            }
            if (taskStatus == 2) {
                menus = new String[]{
                        AcUtils.getResString(context, R.string.preview),
                        AcUtils.getResString(context, R.string.delete)
                };
            }
        }
        // Type 2 differs only while in progress, adding assign and start evaluation, so that
        // status shows four items.
        if (taskType == 2) {
            if (taskStatus == 0) {
                menus = new String[]{
                        AcUtils.getResString(context, R.string.publish),
                        AcUtils.getResString(context, R.string.preview),
                        AcUtils.getResString(context, R.string.delete)
                };
            }
            if (taskStatus == 1) {
                menus = new String[]{
                        AcUtils.getResString(context, R.string.end),
                        AcUtils.getResString(context, R.string.preview),
                        AcUtils.getResString(context, R.string.assign),
                        AcUtils.getResString(context, R.string.start_evaluate)
                };
            }
            if (taskStatus == 2) {
                menus = new String[]{
                        AcUtils.getResString(context, R.string.preview),
                        AcUtils.getResString(context, R.string.delete)
                };
            }
        }
        if (taskType == 3) {
            if (taskStatus == 0) {
                menus = new String[]{
                        AcUtils.getResString(context, R.string.publish),
                        AcUtils.getResString(context, R.string.preview),
                        AcUtils.getResString(context, R.string.delete)
                };
            }
            if (taskStatus == 1) {
                menus = new String[]{
                        AcUtils.getResString(context, R.string.end),
                        AcUtils.getResString(context, R.string.preview)
                };
            }
            if (taskStatus == 2) {
                menus = new String[]{
                        AcUtils.getResString(context, R.string.preview),
                        AcUtils.getResString(context, R.string.delete)
                };
            }
        }
        if (taskType == 4) {
            if (taskStatus == 0) {
                menus = new String[]{
                        AcUtils.getResString(context, R.string.publish),
                        AcUtils.getResString(context, R.string.preview),
                        AcUtils.getResString(context, R.string.delete)
                };
            }
            if (taskStatus == 1) {
                menus = new String[]{
                        AcUtils.getResString(context, R.string.end),
                        AcUtils.getResString(context, R.string.preview)
                };
            }
            if (taskStatus == 2) {
                menus = new String[]{
                        AcUtils.getResString(context, R.string.preview),
                        AcUtils.getResString(context, R.string.delete)
                };
            }
        }
        // The result holds localised labels, not action codes, which is why `runMenuAction` must
        // compare text.
        return menus;
    }

    /**
     * Receives the committed text, usually trimmed; the number dialog may send the default
     * instead.
     */
    public interface OnCommitListener {
        void onCommit(String content);
    }

    /**
     * Receives the report rate and its complement, which always add up to 100.
     */
    public interface OnCommitListener2 {
        void onCommit(int reportRate, int processRate);
    }

    /**
     * No-argument callback, used for the scan action in the student join dialog.
     */
    public interface OnViewClickListener {
        void onClick();
    }

    /**
     * One callback per sheet item; callers supply them in the same order as the items.
     */
    public interface OnActionSheetListener {
        void click();
    }


}
