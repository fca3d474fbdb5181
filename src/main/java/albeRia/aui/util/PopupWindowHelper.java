/*
 * Builds and shows small anchored menu popups whose rows are text labels from a string list, each
 * held in a RecyclerView prepared through RecyclerViewHelper. Every method inflates or obtains a
 * popup content view, finds its recyclerView, binds a BaseRecyclerAdapter over the labels and then
 * shows the popup at the anchor view. A row click goes to one of three places: a caller's item
 * listener, an OnFilterClick callback, or the View.OnClickListener at the same index in an array.
 * The filter variant splits the work in two, so showPopUpFilterWindowClick needs the window that
 * initPopUpFilterWindow returns.
 */
package albeRia.aui.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.popupWindow.DeleteFilePopupWindow;
import com.shjg.uilibrary.popupWindow.SortCloudFilePopupWindow;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import homeCourse.aui.activity.SortStudentScorePopupWindow;

import java.util.ArrayList;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayUtils;

public class PopupWindowHelper {
    /**
     * The shown window is returned so the caller can dismiss it, because nothing here dismisses it
     * on a row click. The clicked position goes to the listener unchanged, and the window is
     * created with focusable set to false.
     */
    public static PopupWindow showPopUpWindow(Context context, View anchor, ArrayList<String> menuName, AdapterView.OnItemClickListener listener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_popup_window, null);
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);

        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(menuName, R.layout.layout_popup_window_menu_item) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, String model, int position) {
                holder.text(R.id.menu, model);
            }
        };
        adapter.setOnItemClickListener(listener);
        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter);

        popupWindow.setContentView(inflate);
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }

    /**
     * Uses a SortCloudFilePopupWindow as the frame and maps row i to menuClicks[i]. The popup
     * stays open after the callback runs.
     */
    public static void showPopupWindow(Context context, View anchor, ArrayList<String> menuName, View.OnClickListener[] menuClicks) {
        SortCloudFilePopupWindow sortCloudFilePopupWindow = new SortCloudFilePopupWindow(context);
        View view = sortCloudFilePopupWindow.getPopupWindowView();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(menuName, R.layout.layout_popup_window_menu_item) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, String model, int position) {
                holder.text(R.id.menu, CheckIsNull.checkString(model));
            }
        };
        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter);

        adapter.setOnItemClickListener((parent, view1, position, id) -> {
            // A null array, or a row past the end of the array, does nothing. For example, three
            // labels with two listeners leave the third row inert.
            if (menuClicks != null && (position >= 0 && position < menuClicks.length)) {
                menuClicks[position].onClick(view1);
            }
        });

        sortCloudFilePopupWindow.showPopupWindow(anchor);
    }

    /**
     * Only creates the window around the filter layout and does not show it. Keep the returned
     * window and pass it to showPopUpFilterWindowClick, which fills its recyclerView.
     */
    public static PopupWindow initPopUpFilterWindow(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_popup_filter_window, null);
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setContentView(inflate);
        return popupWindow;
    }

    /**
     * Binds a fresh adapter to the existing window's list on every call, so the labels can change
     * between calls while the window object is reused. The popupWindow must come from
     * initPopUpFilterWindow, because the recyclerView id is looked up in its content view.
     */
    public static void showPopUpFilterWindowClick(PopupWindow popupWindow, Context context, View anchor, ArrayList<String> menuName, OnFilterClick listener) {
        RecyclerView recyclerView = (RecyclerView) popupWindow.getContentView().findViewById(R.id.recyclerView);
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(menuName, R.layout.layout_popup_filter_window_menu_item) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, String model, int position) {
                holder.text(R.id.menu, model);
            }
        };
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onClick(position);
            }
            // Dismissal comes after the callback, so the listener runs while the popup is still
            // showing, and a null listener still closes it.
            popupWindow.dismiss();
        });
        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter);
        popupWindow.showAsDropDown(anchor);
    }

    public interface OnFilterClick {
        void onClick(int pos);
    }


    /**
     * Works like showPopupWindow, but highlights the row at selectedPosition and shapes each row's
     * background by its position. A selectedPosition outside the list, such as -1, highlights
     * nothing.
     */
    public static void showPopupSortWindow(Context context, View anchor, int selectedPosition, ArrayList<String> menuName, View.OnClickListener[] menuClicks) {
        SortCloudFilePopupWindow sortCloudFilePopupWindow = new SortCloudFilePopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = sortCloudFilePopupWindow.getPopupWindowView();
        // Passes a negative x offset of 50dp, converted to pixels for the current density, to the
        // popup.
        sortCloudFilePopupWindow.setOffsetX(-DisplayUtils.dp2px(context, 50));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(menuName, R.layout.layout_popup_window_menu_item) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, String model, int position) {
                TextView tvMenu = holder.textView(R.id.menu);
                tvMenu.setText(CheckIsNull.checkString(model));
                // The highlight comes from the selectedPosition captured at call time, so it marks
                // the row that was selected when the popup opened.
                styleMenuItem(tvMenu, position, selectedPosition == position);
            }

            // Text color depends on selection, and the background depends on where the row sits. A
            // single row gets the middle shape, the first row the start shape, the last row the
            // end shape, and every row between them the middle shape. For five labels, rows 0 to 4
            // get start, middle, middle, middle, end.
            private void styleMenuItem(TextView textView, int position, boolean isSelected) {

                if (isSelected) {
                    textView.setTextColor(AcUtils.getResColor(context, R.color.cor_5575ff));
                } else {
                    textView.setTextColor(AcUtils.getResColor(context, R.color.white));
                }

                if (menuName.size() == 1) {
                    textView.setBackground(AcUtils.getResDrawable(context, R.drawable.popup_sort_middle));
                }

                if (menuName.size() == 2) {
                    if (position == 0) {
                        textView.setBackground(AcUtils.getResDrawable(context, R.drawable.popup_sort_start));
                    }
                    if (position == 1) {
                        textView.setBackground(AcUtils.getResDrawable(context, R.drawable.popup_sort_end));
                    }
                }

                if (menuName.size() > 2) {
                    if (position == 0) {
                        textView.setBackground(AcUtils.getResDrawable(context, R.drawable.popup_sort_start));
                    } else if (position == menuName.size() - 1) {
                        textView.setBackground(AcUtils.getResDrawable(context, R.drawable.popup_sort_end));
                    } else {
                        textView.setBackground(AcUtils.getResDrawable(context, R.drawable.popup_sort_middle));
                    }
                }

            }

        };

        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter);
        // Runs the matching callback, redraws the rows and closes the popup. A position with no
        // matching listener leaves the popup open.
        adapter.setOnItemClickListener((parent, view1, position, id) -> {
            if (menuClicks != null && (position >= 0 && position < menuClicks.length)) {
                menuClicks[position].onClick(view1);
                adapter.notifyDataSetChanged();
                sortCloudFilePopupWindow.dismiss();
            }
        });

        sortCloudFilePopupWindow.showPopupWindow(anchor);
    }

    /**
     * Same flow and row styling as showPopupSortWindow, but framed by SortStudentScorePopupWindow
     * and given offsets of -85dp horizontally and -15dp vertically.
     */
    public static void showPopupStudentScoreSortWindow(Context context, View anchor, int selectedPosition, ArrayList<String> menuName, View.OnClickListener[] menuClicks) {
        SortStudentScorePopupWindow sortScorePopupWindow = new SortStudentScorePopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = sortScorePopupWindow.getPopupWindowView();
        sortScorePopupWindow.setOffsetX(-DisplayUtils.dp2px(context, 85));
        sortScorePopupWindow.setOffsetY(-DisplayUtils.dp2px(context, 15));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(menuName, R.layout.layout_popup_window_menu_item) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, String model, int position) {
                TextView tvMenu = holder.textView(R.id.menu);
                tvMenu.setText(CheckIsNull.checkString(model));
                styleMenuItem(tvMenu, position, selectedPosition == position);
            }

            private void styleMenuItem(TextView textView, int position, boolean isSelected) {
                if (isSelected) {
                    textView.setTextColor(AcUtils.getResColor(context, R.color.cor_5575ff));
                } else {
                    textView.setTextColor(AcUtils.getResColor(context, R.color.white));
                }

                if (menuName.size() == 1) {
                    textView.setBackground(AcUtils.getResDrawable(context, R.drawable.popup_sort_middle));
                }

                if (menuName.size() == 2) {
                    if (position == 0) {
                        textView.setBackground(AcUtils.getResDrawable(context, R.drawable.popup_sort_start));
                    }
                    if (position == 1) {
                        textView.setBackground(AcUtils.getResDrawable(context, R.drawable.popup_sort_end));
                    }
                }

                if (menuName.size() > 2) {
                    if (position == 0) {
                        textView.setBackground(AcUtils.getResDrawable(context, R.drawable.popup_sort_start));
                    } else if (position == menuName.size() - 1) {
                        textView.setBackground(AcUtils.getResDrawable(context, R.drawable.popup_sort_end));
                    } else {
                        textView.setBackground(AcUtils.getResDrawable(context, R.drawable.popup_sort_middle));
                    }
                }
            }

        };

        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter);
        adapter.setOnItemClickListener((parent, view1, position, id) -> {
            if (menuClicks != null && (position >= 0 && position < menuClicks.length)) {
                menuClicks[position].onClick(view1);
                adapter.notifyDataSetChanged();
                sortScorePopupWindow.dismiss();
            }
        });

        sortScorePopupWindow.showPopupWindow(anchor);
    }


    /**
     * Shows a one-row popup labeled with the delete string. Because the list has a single row,
     * only the first listener in menuClicks can ever run, and a call with no listeners makes the
     * row do nothing.
     */
    public static void showPopupDeleteWindow(Context context, View anchor, View.OnClickListener... menuClicks) {
        ArrayList<String> itemLongClickMenuNames = new ArrayList<>();
        itemLongClickMenuNames.add(AcUtils.getResString(context, R.string.delete));
        DeleteFilePopupWindow deleteCloudFilePopupWindow = new DeleteFilePopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = deleteCloudFilePopupWindow.getPopupWindowView();
        // The offsets come from the anchor's measured size, so the anchor must already be laid
        // out, or both sizes read as 0.
        deleteCloudFilePopupWindow.setOffsetX(anchor.getWidth() / 2);
        // Unary minus applies before the division, and integer division truncates toward zero. A
        // 100px tall anchor gives -100 / 3 = -33, then times 2 = -66.
        deleteCloudFilePopupWindow.setOffsetY(-anchor.getHeight() / 3 * 2);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(itemLongClickMenuNames, R.layout.layout_popup_window_menu_item) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, String model, int position) {
                TextView menu = holder.textView(R.id.menu);
                // Each row gets the rounded background and a fixed text color, not a shape chosen
                // by position.
                menu.setBackgroundResource(R.drawable.round_corners);
                menu.setText(CheckIsNull.checkString(model));
                menu.setTextColor(AcUtils.getResColor(context, R.color.cor_333333));
            }
        };

        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter);
        adapter.setOnItemClickListener((parent, view1, position, id) -> {
            // The popup closes only after a matching listener has run.
            if (menuClicks != null && (position >= 0 && position < menuClicks.length)) {
                menuClicks[position].onClick(view1);
                deleteCloudFilePopupWindow.dismiss();
            }
        });
        deleteCloudFilePopupWindow.showPopupWindow(anchor);
    }
}
