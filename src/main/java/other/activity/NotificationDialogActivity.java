/*
 * Shows a push notification as a dialog-styled activity, with title and content taken from the
 * str_title and str_content extras. The tvCancel button and the back key both finish it with a
 * fade animation. A new intent to a running instance refreshes the texts in place. The static
 * click listeners and texts are shared by every instance and reset in onDestroy, which also
 * deletes all stored PushMessage rows.
 */
package other.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.PushMessage;

import org.litepal.crud.DataSupport;

import utils.CheckIsNull;
import utils.SystemBarManager;

public class NotificationDialogActivity extends Activity implements View.OnClickListener {
	
	public static final String STR_TITLE = "str_title";
	public static final String STR_CONTENT = "str_content";
    public static final String defaultEnsureText = "确认";
    public static final String defaultCancelText = "取消";

    public TextView cancelView;
    public TextView titleView, contentView;
    public View outsideView;

    /**
     * Static, so a caller can set them before starting the activity; when cancelClick is non-null
     * it replaces this activity's own click handler.
     */
    public static View.OnClickListener ensureClick, cancelClick;

    public String title;
    public String content;

    public static String ensureText, cancelText;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        SystemBarManager.setTopState(this, null);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        Intent intent = getIntent();
        // Missing extras leave title and content null; both go through CheckIsNull.checkString
        // before display.
        if (intent != null) {
            title = intent.getStringExtra(STR_TITLE);
        	content = intent.getStringExtra(STR_CONTENT);
        }

        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView = (TextView) findViewById(R.id.tvContent);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        titleView.setText(CheckIsNull.checkString(title));
        contentView.setText(CheckIsNull.checkString(content));
        RelativeLayout rlWindow = (RelativeLayout) findViewById(R.id.rlWindow);
        outsideView = findViewById(R.id.vOutSide);

        cancelView.setText(defaultEnsureText);
        // The activity is stored as the button's tag so a cancelClick supplied from outside can
        // reach it through the clicked view.
        cancelView.setTag(this);

        cancelView.setOnClickListener(cancelClick == null ? this : cancelClick);

        // Passing null still marks the layout clickable, so taps inside the window are consumed by
        // it.
        rlWindow.setOnClickListener(null);
    }

	@Override
	public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.tvCancel:
        	finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        	break;
        case R.id.vOutSide:
        	finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        	break;
        default:
            break;
        }
	}
	
	@Override
	public void onDestroy() {
        ensureClick = null;
        cancelClick = null;
        ensureText = null;
        cancelText = null;
        // Closing the dialog removes every PushMessage record, not only the one shown.
        DataSupport.deleteAll(PushMessage.class);
		super.onDestroy();
	}

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest notification.
        setIntent(intent);
        if (intent != null) {
            title = intent.getStringExtra(STR_TITLE);
            content = intent.getStringExtra(STR_CONTENT);
            if (titleView != null)
                titleView.setText(CheckIsNull.checkString(title));
            if (contentView != null)
                contentView.setText(CheckIsNull.checkString(content));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key code is tested, so both the down and up back events finish the activity
        // before normal dispatch continues.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.dispatchKeyEvent(event);
    }
}
