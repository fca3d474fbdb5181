// Stand-in for the maker's dialog library dialog.dialog (not served by any registry): a small working replacement with the members this app calls.
package dialog.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 底部菜单对话框: 可选的提示标题、菜单项列表和"取消"按钮;
 * 菜单项点击交给 setOnItemClickDialog 的监听, 点"取消"关闭.
 * 子类可在 setUiBeforeShow 里调用 itemTextColor / cancelTextColor / setHintTitle
 */
public class ActionSheetDialog extends Dialog {

    private final String[] items;
    private final TextView titleView;
    private final ListView listView;
    private final TextView cancelView;
    private final BaseAdapter adapter;

    private boolean isTitleShow = true;
    private String title = "提示";
    private int itemTextColor = Color.parseColor("#303030");

    /**
     * @param items       菜单项
     * @param animateView 显示动画的参照视图(本替身不用, 可为 null)
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items == null ? new String[0] : items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int margin = (int) (10 * density);
        int itemHeight = (int) (48 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(roundBackground(density));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setTextColor(Color.parseColor("#8F8F8F"));
        titleView.setPadding(margin, margin, margin, margin);
        titleView.setMinHeight(itemHeight);
        sheet.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        listView.setDivider(new ColorDrawable(Color.parseColor("#DDDDDD")));
        listView.setDividerHeight(1);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return ActionSheetDialog.this.items.length;
            }

            @Override
            public Object getItem(int position) {
                return ActionSheetDialog.this.items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            // 菜单行: 第 0 个子视图为图标位(不显示), 第 1 个为文字; 调用方按 getChildAt(1) 读菜单名
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(parent.getContext());
                    row.setGravity(Gravity.CENTER);
                    View icon = new View(parent.getContext());
                    icon.setVisibility(View.GONE);
                    row.addView(icon);
                    TextView textView = new TextView(parent.getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    textView.setMinHeight(itemHeight);
                    row.addView(textView);
                }
                TextView textView = (TextView) row.getChildAt(1);
                textView.setTextColor(itemTextColor);
                textView.setText(ActionSheetDialog.this.items[position]);
                return row;
            }
        };
        listView.setAdapter(adapter);
        sheet.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(sheet, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        cancelView.setTextColor(Color.parseColor("#303030"));
        cancelView.setMinHeight(itemHeight);
        cancelView.setBackground(roundBackground(density));
        cancelView.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancelView, cancelParams);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static GradientDrawable roundBackground(float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(5 * density);
        return drawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforeShow();
    }

    /**
     * 显示前按设置刷新标题; 子类可重写后再改颜色和提示标题
     */
    public void setUiBeforeShow() {
        titleView.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        adapter.notifyDataSetChanged();
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        if (isShowing()) {
            setUiBeforeShow();
        }
        return this;
    }

    public ActionSheetDialog title(String title) {
        return setHintTitle(title);
    }

    /**
     * 提示标题的文字
     */
    public ActionSheetDialog setHintTitle(String hintTitle) {
        this.title = hintTitle;
        titleView.setText(hintTitle);
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        this.itemTextColor = color;
        adapter.notifyDataSetChanged();
        return this;
    }

    public ActionSheetDialog cancelTextColor(int color) {
        cancelView.setTextColor(color);
        return this;
    }

    /**
     * 菜单项点击(position 为菜单项下标); OnItemClickDialog 也可传入
     */
    public void setOnItemClickDialog(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
