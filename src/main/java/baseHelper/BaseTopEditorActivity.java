/*
 * Base screen with an editable top text field above content that a subclass supplies through
 * addContentView. onCreate wires the field's listeners, then inserts that content into
 * flPlaceHolder. The field stays disabled until the edit icon is tapped. Then the keyboard's Done
 * action or the field's down listener ends editing through saveEditorContent, which commits the
 * text into editorContent.
 */
package baseHelper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import utils.CheckIsNull;
import utils.KeyboardHelper;

public abstract class BaseTopEditorActivity extends BaseActivity {

    @BindView(R.id.rootLayout)
    public View rootLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.edtTop)
    public DownListenerEditText edtTop;
    @BindView(R.id.flPlaceHolder)
    public FrameLayout flPlaceHolder;

    /**
     * Last committed text; saveEditorContent writes it back into edtTop when the typed text is
     * blank.
     */
    public String editorContent;

    public String getTopEditorContent() {
        return editorContent;
    }

    public void setTopEditorContent(String topEditorContent) {
        this.editorContent = topEditorContent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_top_eidtor;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disables edtTop before the subclass content appears, so the field starts read-only.
        setupListeners();
        View view = addContentView();
        // addContentView must return a view without a parent, since FrameLayout.addView throws
        // IllegalStateException otherwise.
        flPlaceHolder.addView(view);
    }

    @OnClick(R.id.ivEdit)
    public void editClick(View view) {
        edtTop.setEnabled(true);
        edtTop.requestFocus();
        String s = edtTop.getText().toString();
        edtTop.setSelection(s.length());
        KeyboardHelper.getInstance(context).showKeyboard(edtTop);
    }

    public abstract View addContentView();

    private void setupListeners() {
        rootLayout.requestFocus();
        edtTop.setEnabled(false);
        edtTop.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveEditorContent();
            }
            // Returning false leaves the Done action unconsumed, so the keyboard's default
            // handling still runs.
            return false;
        });
        edtTop.setDownListener(() -> saveEditorContent());
    }

    // Keeps the new text if it is not blank, otherwise restores the previous content
    private void saveEditorContent() {
        edtTop.clearFocus();
        edtTop.setEnabled(false);
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtTop);
        Editable text = edtTop.getText();
        // The trim makes whitespace-only input count as blank, while non-blank text is stored as
        // typed, untrimmed.
        if (text != null && !CheckIsNull.checkStringBoolean(text.toString().trim())) {
            editorContent = text.toString();
        } else {
            edtTop.setText(editorContent);
        }
    }

}
