// Stand-in for the maker's swipe-back library swipeBack (not served by any registry): a small working replacement with the members this app calls.
package swipeBack;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * 侧滑返回的页面基类: 按 getLayoutId() 设置布局并绑定 ButterKnife;
 * 开启侧滑返回时(默认开启), 从屏幕左边缘向右滑过三分之一屏宽即关闭页面
 */
public abstract class SwipeBackActivity extends RxAppCompatActivity {

    private boolean swipeBackEnable = true;
    private float edgeSize;
    private float downX = -1;
    private float downY;

    /**
     * 页面布局
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edgeSize = 20 * getResources().getDisplayMetrics().density;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX() <= edgeSize ? ev.getX() : -1;
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (downX >= 0) {
                        float dx = ev.getX() - downX;
                        float dy = Math.abs(ev.getY() - downY);
                        int width = getWindow().getDecorView().getWidth();
                        downX = -1;
                        if (width > 0 && dx > width / 3f && dx > dy) {
                            finish();
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
