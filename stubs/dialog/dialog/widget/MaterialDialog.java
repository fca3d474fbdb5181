// Stand-in for the maker's dialog library dialog.dialog (not served by any registry): a small working replacement with the members this app calls.
package dialog.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import dialog.dialog.listener.OnBtnClickL;

/**
 * 提示对话框: 标题(默认不显示)、内容和"取消"/"确定"两个按钮;
 * setOnBtnClickL 的监听依次对应左、右按钮, 没有监听的按钮点击后关闭对话框.
 * 子类可在 setUiBeforeShow 里改 tv_title / tv_content / tv_btn_left / tv_btn_right
 */
public class MaterialDialog extends Dialog {

    protected TextView tv_title;
    protected TextView tv_content;
    protected TextView tv_btn_left;
    protected TextView tv_btn_right;
    protected LinearLayout ll_container;

    private boolean isTitleShow = false;
    private String title = "温馨提示";
    private String content = "";
    private OnBtnClickL[] onBtnClickLs = new OnBtnClickL[0];

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        ll_container = new LinearLayout(context);
        ll_container.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * density);
        ll_container.setBackground(background);

        tv_title = new TextView(context);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setTextColor(Color.parseColor("#DE000000"));
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setPadding(padding, padding, padding, 0);
        ll_container.addView(tv_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv_content = new TextView(context);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_content.setTextColor(Color.parseColor("#8A000000"));
        tv_content.setPadding(padding, padding, padding, padding);
        ll_container.addView(tv_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(padding / 2, 0, padding / 2, padding / 2);
        tv_btn_left = createButton(context, "取消", 0);
        tv_btn_right = createButton(context, "确定", 1);
        buttons.addView(tv_btn_left);
        buttons.addView(tv_btn_right);
        ll_container.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(ll_container);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private TextView createButton(Context context, String text, final int index) {
        TextView button = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.parseColor("#5575FF"));
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index < onBtnClickLs.length && onBtnClickLs[index] != null) {
                    onBtnClickLs[index].onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.88f);
            getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforeShow();
    }

    /**
     * 显示前按设置刷新标题、内容; 子类可重写后再改控件
     */
    public void setUiBeforeShow() {
        tv_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        tv_title.setText(title);
        tv_content.setText(content);
    }

    public MaterialDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        if (isShowing()) {
            setUiBeforeShow();
        }
        return this;
    }

    public MaterialDialog title(String title) {
        this.title = title;
        if (isShowing()) {
            setUiBeforeShow();
        }
        return this;
    }

    public MaterialDialog content(String content) {
        this.content = content;
        if (isShowing()) {
            setUiBeforeShow();
        }
        return this;
    }

    /**
     * 按钮监听, 依次对应左、右按钮
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        this.onBtnClickLs = onBtnClickLs == null ? new OnBtnClickL[0] : onBtnClickLs;
    }
}
