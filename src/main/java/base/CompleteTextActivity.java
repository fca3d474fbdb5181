/*
 * A single-field edit screen driven by the intent, which supplies the id, title, starting text,
 * input type, length limit and an event code. Save posts the trimmed text on EventBus as the event
 * type picked by that code, then closes the screen. Save stays grey and inert until a text change
 * leaves the field non-empty. The keyboard opens half a second after setup.
 */
package base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.listener.SimpleTextWatcher;

import baseHelper.EditTextDecimalFilter;

import butterknife.BindView;

import classComment.event.ChangeCommentSettingTitleEvent;

import classGroup.event.ChangeCourseNameEvent;

import com.jg.cloudapp.R;

import fenvoDor.OpenFileHelper;

import syteRix.event.ChangeExamTitleEvent;
import syteRix.event.ChangeQuestionScoreEvent;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import jalteNex.event.ChangeJalteNexNameEvent;

import utils.AcUtils;
import utils.KeyboardHelper;
import utils.ToastUtils;

import views.widget.EditTextWithDel;

public class CompleteTextActivity extends BaseActivity {

    /**
     * Event codes read from the "event" extra; any other value, including the -1 default, posts
     * ChangeExamTitleEvent.
     */
    public static final int EVENT_CHANGE_SCORE = 2;
    public static final int EVENT_CHANGE_COMMENT_SETTING_TITLE = 3;
    public static final int EVENT_CHANGE_COURE_NAME_SETTING_TITLE = 4;
    public static final int EVENT_CHANGE_TTAIN_TASK_NAME = 5;

    public static final int INPUT_TYPE_NUMBER = 1;//输入类型：整数
    /**
     * Decimal mode, where EditTextDecimalFilter(1) limits input to one digit after the point.
     */
    public static final int INPUT_TYPE_FLOAT = 2;//输入类型：可输入浮点类型（小数点后只能输入一位）

    @BindView(R.id.tvToolbarRight)
    public TextView tvToolbarRight;
    @BindView(R.id.edtContent)
    public EditTextWithDel edtContent;

    public int id;
    public String title;
    public String content;
    public int inputType;
    public boolean selectedAll;
    /**
     * Maximum character count, or -1 for no length filter.
     */
    public int limitTextCount;
    public int event;
    public Handler handler;
    public View.OnClickListener clickListener;

    public int enabledColor;
    public int disabledColor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView reads the fields it fills.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to -1, null or false; a null intent leaves every field at
            // its Java default.
            id = intent.getIntExtra("id", -1);
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            event = intent.getIntExtra("event", -1);
            inputType = intent.getIntExtra("inputType", -1);
            selectedAll = intent.getBooleanExtra("selectedAll", false);
            limitTextCount = intent.getIntExtra("limitTextCount", -1);
        }
    }

    private void initView() {
        if (title == null) {
            title = "";
        }

        enabledColor = AcUtils.getResColor(context, R.color.cor_5895ff);
        disabledColor = AcUtils.getResColor(context, R.color.cor_bfbfbf);
        clickListener = v -> {
            // Shadows the content field, so the current trimmed text is posted rather than the
            // starting value from the intent.
            String content = edtContent.getText().toString().trim();
            if (event == EVENT_CHANGE_SCORE) {
                // The score path converts the text with Float.valueOf, so "2.5" is posted as 2.5f
                // together with the question id.
                ChangeQuestionScoreEvent changeQuestionScoreEvent = new ChangeQuestionScoreEvent(id, Float.valueOf(content));
                EventBus.getDefault().post(changeQuestionScoreEvent);
            } else if (event == EVENT_CHANGE_COMMENT_SETTING_TITLE) {
                EventBus.getDefault().post(new ChangeCommentSettingTitleEvent(content));
            } else if (event == EVENT_CHANGE_COURE_NAME_SETTING_TITLE) {
                // Course names that fail isValidFileName show a toast listing the invalid
                // characters and keep the screen open without posting.
                if(!OpenFileHelper.isValidFileName(content)){
                    ToastUtils.showString(String.format("%s%s%s","名称不能包含",OpenFileHelper.INVALID_FILE_NAME,"字符"));
                    return;
                }
                EventBus.getDefault().post(new ChangeCourseNameEvent(content));
            } else if (event == EVENT_CHANGE_TTAIN_TASK_NAME) {
                EventBus.getDefault().post(new ChangeJalteNexNameEvent(content));
            } else {
                EventBus.getDefault().post(new ChangeExamTitleEvent(content));
            }

            // Every posted event ends the screen through back navigation.
            onBackPressed();
        };

        ToolbarHelper.initWithNormalBack(context, title);
        tvToolbarRight.setText(AcUtils.getResString(context, R.string.save));
        if (!TextUtils.isEmpty(content)) {
            edtContent.setText(content);
            // Puts the cursor after the prefilled text; with selectedAll, the whole text is
            // selected when the field gains focus.
            edtContent.setSelection(content.length());
            edtContent.setSelectAllOnFocus(selectedAll);
        }

        // The prefilled text was set before the watcher is attached, so Save starts disabled even
        // when content is non-empty.
        tvToolbarRight.setOnClickListener(null);
        tvToolbarRight.setTextColor(disabledColor);
        edtContent.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Length is counted on the untrimmed text, while the click handler trims before
                // posting.
                if (length <= 0) {
                    tvToolbarRight.setTextColor(disabledColor);
                    tvToolbarRight.setOnClickListener(null);
                } else {
                    tvToolbarRight.setTextColor(enabledColor);
                    tvToolbarRight.setOnClickListener(clickListener);
                }
            }
        });

        if (limitTextCount != -1) {
            InputFilter[] filters = {new InputFilter.LengthFilter(limitTextCount)};
            edtContent.setFilters(filters);
        }

        if (inputType == INPUT_TYPE_NUMBER) {
            edtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == INPUT_TYPE_FLOAT) {
            edtContent.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            // Replaces the filter array set above, keeping any length limit and adding the
            // one-decimal filter.
            InputFilter[] filters = limitTextCount != -1
                    ? new InputFilter[]{new InputFilter.LengthFilter(limitTextCount), new EditTextDecimalFilter(1)}
                    : new InputFilter[]{new EditTextDecimalFilter(1)};
            edtContent.setFilters(filters);
        }

        handler = new Handler();
        // Shows the keyboard 500 ms after setup through the activity's handler.
        handler.postDelayed(() -> KeyboardHelper.getInstance(context).showKeyboard(edtContent), 500);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
