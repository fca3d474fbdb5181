/*
 * Editable answer option row for an exercise: a check box marking the answer, a text field, an
 * upload icon, a delete icon and an embedded EditPictureView for the option's picture. Callers
 * chain setters; exerciseType() must come before type(), which reads the exercise type to hide the
 * check box and uses the row type to switch between editable and read-only. Check and text changes
 * reach the caller through two small listener interfaces, each wrapped once into an Android
 * listener. isAnswer() and content() detach these listeners while writing, so updates made in code
 * are not reported as user edits. Picture state lives in the embedded view, which also decides
 * whether the upload icon is active.
 */
package syteRix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.listener.LoadPictureListener;

import com.jg.cloudapp.R;

import syteRix.Helper;
import syteRix.listener.UploadPictureListener;

import utils.DisplayUtils;

/**
 * 选项视图
 */
public class OptionView extends RelativeLayout {

    /**
     * Receives the trimmed option text after every change while it is registered.
     */
    public interface EditOptionListener {
        void onEditOption(String newContent);
    }

    public interface CheckOptionListener {

        /**
         * singleCheck is true when the row type is 0 or 2 and false otherwise.
         */
        void onCheckOption(boolean isChecked, boolean singleCheck);
    }

    public LayoutInflater inflater;
    public View rootView;
    public CheckBox cbOption;
    public EditText etOption;
    public ImageView ivUpload;
    public ImageView ivDelete;
    public EditPictureView editPicture;
    public View divider;

    //是否为答案
    public boolean isAnswer;
    /**
     * Value last passed to content(); typing in the field does not update it.
     */
    public String content;

    /**
     * Exercise type from exerciseType(); only the value 6 is tested, and it hides the check box.
     */
    public int examType;
    /**
     * Row type from type(); 0 and 1 are editable, 2 is read-only, and loadPicture() also shows no
     * picture for 4 and 5.
     */
    public int type;
    public String picPath;

    /**
     * The Android wrappers below are created once and read the current listener field when called,
     * so replacing a listener reuses them.
     */
    public EditOptionListener editListener;
    public TextWatcher textWatcher;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public CheckOptionListener checkListener;

    /**
     * Kept so loadPicture() can attach it again each time it refreshes the upload icon.
     */
    public View.OnClickListener uploadClickListener;

    public OptionView(Context context) {
        super(context);
        initView();
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(R.layout.layout_option_view, this, false);

        cbOption = rootView.findViewById(R.id.cbOption);
        etOption = rootView.findViewById(R.id.edtOption);
        ivUpload = rootView.findViewById(R.id.ivUpload);
        ivDelete = rootView.findViewById(R.id.ivOptionDelete);
        editPicture = rootView.findViewById(R.id.editPicture);
        divider = rootView.findViewById(R.id.vOptionDivider);

        //设置图片
        ivUpload.setImageResource(R.drawable.ic_add_pic_n);
        ivDelete.setImageResource(R.drawable.ic_delete_option_n);
        //编辑图片样式
        editPicture
                .pictureSize(30)
                .deleteIcon(R.drawable.ic_delete_pic_n);

        addView(rootView);
    }

    //region 选项数据

    /**
     * 【类型1:多选,其余为单选样式】
     * 设置下方CheckBox的样式
     */
    private void setCheckBoxDrawable(int type) {
        setCheckBoxDrawable(type, cbOption);
    }

    /**
     * Public and static so other check boxes can share the style: type 1 gets the multi-select
     * selector, any other type the single-select one, both drawn at 13 dp.
     */
    public static void setCheckBoxDrawable(int type, CheckBox cbOption) {
        Context context = cbOption.getContext();
        Drawable cbDrawable;
        if (type != 1) {
            cbDrawable = context.getResources().getDrawable(R.drawable.selector_checked);
        } else {
            cbDrawable = context.getResources().getDrawable(R.drawable.selector_multi_checked);
        }
        int cbDrawableSize = DisplayUtils.dp2px(context, 13);
        cbDrawable.setBounds(0, 0, cbDrawableSize, cbDrawableSize);
        cbOption.setCompoundDrawables(cbDrawable, null, null, null);
    }

    /**
     * 是否为答案
     */
    public OptionView isAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
        // The check listener is removed while setChecked runs and restored afterwards, so marking
        // an answer in code does not fire onCheckOption.
        CheckOptionListener listener = checkListener;
        optionCheckListener(null);
        cbOption.setChecked(isAnswer);
        optionCheckListener(listener);
        return this;
    }

    /**
     * 内容
     */
    public OptionView content(String content) {
        this.content = content;
        // Same detach, write and reattach pattern as isAnswer(), so filling in text does not call
        // onEditOption; 500 is passed to Helper.setEditTextLimit as the limit.
        EditOptionListener listener = editListener;
        editContentListener(null);
        Helper.setEditTextLimit(etOption, content, 500);
        editContentListener(listener);
        return this;
    }

    /**
     * 考试类型
     * 类型为6时隐藏选项框
     */
    public OptionView exerciseType(int exerciseType) {
        // Only stored here; call it before type(), because type() is where the value 6 hides the
        // check box.
        examType = exerciseType;
        return this;
    }

    /**
     * 【类型 0:单选 1:多选 2:只读（不能编辑,隐藏选项图标）】
     */
    public OptionView type(int type) {
        // Assigned first because disableEdit() below reads it. Example: type(2) with examType 6
        // hides the check box, divider, upload, delete and picture and disables the text, while
        // type(1) shows all editing controls with the multi-select box.
        this.type = type;
        if (type == 0 || type == 1) {
            divider.setVisibility(VISIBLE);
            //不显示选项框
            if (examType == 6) {
                cbOption.setVisibility(GONE);
            }
        }
        if (type == 2) {
            //只读
            disableEdit(true);
            ivUpload.setVisibility(GONE);
            ivDelete.setVisibility(GONE);
            editPicture.setVisibility(GONE);
            divider.setVisibility(GONE);
            //不显示选项框
            if (examType == 6) {
                cbOption.setVisibility(GONE);
            }
            setCheckBoxDrawable(type);
            return this;
        } else {
            disableEdit(false);
            ivUpload.setVisibility(VISIBLE);
            ivDelete.setVisibility(VISIBLE);
            editPicture.setVisibility(VISIBLE);
        }

        //不显示选项框
        if (examType == 6) {
            cbOption.setVisibility(GONE);
        }
        setCheckBoxDrawable(type);
        return this;
    }

    /**
     * 选项checkbox监听
     */
    public OptionView optionCheckListener(CheckOptionListener checkListener) {
        this.checkListener = checkListener;
        if (checkListener != null) {
            if (checkedChangeListener == null) {
                checkedChangeListener = (buttonView, isChecked) -> {
                    // Computed on each change from the current type, so a later type() call
                    // changes what is reported.
                    boolean singleCheck = type == 0 || type == 2;
                    // Reads the field rather than a captured argument, so the one lambda serves
                    // whichever listener is set.
                    this.checkListener.onCheckOption(isChecked, singleCheck);
                };
            }
            cbOption.setOnCheckedChangeListener(checkedChangeListener);
        } else {
            // Detaching here is what lets isAnswer() set the box without notifying anyone.
            cbOption.setOnCheckedChangeListener(null);
        }
        return this;
    }

    /**
     * 监听发生编辑的选项
     */
    public OptionView editContentListener(EditOptionListener editListener) {
        this.editListener = editListener;
        if (editListener != null) {
            if (textWatcher == null) {
                textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Trimmed, so leading and trailing spaces are not reported.
                        String newContent = s.toString().trim();
                        OptionView.this.editListener.onEditOption(newContent);
                    }
                };
            }
            // Removed before adding, so repeated registration leaves a single copy and each edit
            // is reported once.
            etOption.removeTextChangedListener(textWatcher);
            etOption.addTextChangedListener(textWatcher);
        } else {
            if (textWatcher != null) {
                // A null listener detaches the watcher; content() relies on this to write text
                // silently.
                etOption.removeTextChangedListener(textWatcher);
            }
        }
        return this;
    }


    public OptionView uploadIconClick(OnClickListener clickListener) {
        this.uploadClickListener = clickListener;
        //已有图片时不设置上传点击
        if (TextUtils.isEmpty(editPicture.getPicPath())) {
            ivUpload.setOnClickListener(clickListener);
        }
        return this;
    }

    public OptionView deletePicIconClick(OnClickListener clickListener) {
        editPicture.deleteIconClick(clickListener);
        return this;
    }


    public OptionView pictureClick(OnClickListener clickListener) {
        editPicture.pictureClick(clickListener);
        return this;
    }

    public ImageView getIvPicture() {
        return editPicture.getIvPicture();
    }

    /**
     * 标准上传图片逻辑
     */
    public OptionView uploadPicture(UploadPictureListener listener
            , String picLocalPath, int uploadId) {
        if (listener != null) {
            editPicture.uploadPicture(listener, picLocalPath, uploadId);
        }
        return this;
    }

    /**
     * 标准加载图片逻辑
     */
    public OptionView loadPicture(LoadPictureListener loadPictureListener, String picPath) {
        // Types 2, 4 and 5 hide the picture and return before the upload icon is changed.
        if (type == 2 || type == 4 || type == 5) {
            //只读等类型不显示图片
            editPicture.setVisibility(GONE);
            return this;
        }
        // No listener or an empty path means no picture: hide it and make the upload icon fully
        // opaque and enabled.
        if (loadPictureListener == null || TextUtils.isEmpty(picPath)) {
            editPicture.setVisibility(GONE);
            ivUpload.setAlpha(1.0f);
            ivUpload.setOnClickListener(uploadClickListener);
            ivUpload.setEnabled(true);
        } else {
            // Also stores the path in the embedded view, so getPicPath() and uploadIconClick()
            // then see a picture.
            editPicture.loadPicture(loadPictureListener, picPath);
            //显示图片
            editPicture.setVisibility(VISIBLE);
            // With a picture present the upload icon is dimmed and disabled; its listener is still
            // set, but a disabled view does not deliver clicks.
            ivUpload.setAlpha(0.5f);
            ivUpload.setOnClickListener(uploadClickListener);
            ivUpload.setEnabled(false);
        }


        return this;
    }

    /**
     * 删除按钮icon
     */
    public OptionView deleteIcon(@DrawableRes int drawableRes) {
        ivDelete.setImageResource(drawableRes);
        return this;
    }

    public OptionView deleteIconClick(OnClickListener clickListener) {
        ivDelete.setOnClickListener(clickListener);
        return this;
    }

    public OptionView editFocusChangeListener(OnFocusChangeListener focusListener) {
        etOption.setOnFocusChangeListener(focusListener);
        return this;
    }

    /**
     * 禁用编辑内容
     */
    public OptionView disableEdit(boolean flag) {
        // Type 2 stays disabled whatever the flag is, so a read-only row cannot be enabled here.
        if (type != 2) {
            etOption.setEnabled(!flag);
        } else {
            etOption.setEnabled(false);
        }
        return this;
    }

    public OptionView showPic(boolean flag) {
        if (flag) {
            editPicture.setVisibility(VISIBLE);
        } else {
            editPicture.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 显示图片删除按钮
     */
    public OptionView showPicDelete(boolean flag) {
        editPicture.showDelete(flag);
        return this;

    }

    //endregion

    public String getPicPath() {
        // Reads the embedded view's path, which loadPicture() sets, not the picPath field of this
        // class.
        return editPicture.getPicPath();
    }

}
