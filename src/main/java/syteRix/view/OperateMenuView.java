/*
 * Square menu tile showing an icon above a label on a light gray background. initView builds both
 * children in code: a 16 dp icon scaled to fit, then a 15 sp centered label 10 dp below it, inside
 * a vertical, centered layout at least 70 dp on each side. The icon and the text are set
 * afterwards through chained setters that return the tile.
 */
package syteRix.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;

import utils.AcUtils;
import utils.DisplayUtils;

/**
 * 【考试】选项菜单标签(图标+文字)
 */
public class OperateMenuView extends LinearLayout {

    public ImageView ivMenu;
    public TextView tvMenu;

    /**
     * Icon edge in pixels, converted from 16 dp; tvMenuSize, by contrast, is a text size in sp.
     */
    public int ivMenuSize;
    public int tvMenuSize;

    public OperateMenuView(Context context) {
        super(context);
        initView();
    }

    public OperateMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Context context = getContext();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        int menuSize = DisplayUtils.dp2px(context, 70);
        // These are minimums only, so larger content can grow the tile beyond 70 dp.
        setMinimumHeight(menuSize);
        setMinimumWidth(menuSize);
        setBackgroundColor(context
                .getResources()
                .getColor(R.color.cor_f6f6f6));

        ivMenuSize = DisplayUtils.dp2px(context, 16);
        tvMenuSize = 15;

        ivMenu = new ImageView(context);
        LinearLayout.LayoutParams lpMenu = new LinearLayout.LayoutParams(ivMenuSize, ivMenuSize);
        // FIT_CENTER keeps the icon's aspect ratio inside the fixed 16 dp square.
        ivMenu.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivMenu.setLayoutParams(lpMenu);

        tvMenu = new TextView(context);
        LinearLayout.LayoutParams lpMenu2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpMenu2.topMargin = DisplayUtils.dp2px(context, 10);

        tvMenu.setTextSize(tvMenuSize);
        tvMenu.setGravity(Gravity.CENTER);
        tvMenu.setTextColor(AcUtils.getResColor(context, R.color.cor_333333));
        tvMenu.setLayoutParams(lpMenu2);

        addView(ivMenu);
        addView(tvMenu);
    }

    /**
     * 选项图标资源
     */
    public OperateMenuView icon(@DrawableRes int menuIcon) {
        if (ivMenu != null) {
            ivMenu.setImageResource(menuIcon);
        }
        return this;
    }

    /**
     * 选项名称
     */
    public OperateMenuView name(String menuName) {
        if (tvMenu != null) {
            tvMenu.setText(menuName);
        }
        return this;
    }
}
