// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.editText;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * 输入框: 软键盘收起(输入法显示时按返回键)时回调 DownListener
 */
public class DownListenerEditText extends AppCompatEditText {

    /**
     * 软键盘收起
     */
    public interface DownListener {
        void onDown();
    }

    private DownListener downListener;

    public DownListenerEditText(Context context) {
        super(context);
    }

    public DownListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownListener(DownListener downListener) {
        this.downListener = downListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && downListener != null) {
            downListener.onDown();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
