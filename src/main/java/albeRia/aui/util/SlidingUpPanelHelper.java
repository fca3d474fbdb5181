/*
 * Drives a sliding-up action panel for a course exam list. The panel holds a six-row menu of icon
 * and label entries, rows are hidden by the exam's task type and status, and helpers open and
 * close the panel together with a cancel view. Call initSlidingPanel and initCourseExamListMenus
 * once, then call changeCourseExamListMenus for the chosen exam after the rows are laid out, and
 * use showSlidingPanel to toggle the panel.
 */
package albeRia.aui.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

import albeRia.model.CourseExam;

import utils.AcUtils;

public class SlidingUpPanelHelper {


    /**
     * Fixes the row order as publish, end, preview, delete, assign, comment, and
     * changeCourseExamListMenus relies on this order by index. menuClicks must follow the same
     * order.
     */
    public static void initCourseExamListMenus(Context context, RecyclerView rvMenu, View.OnClickListener[] menuClicks) {
        ArrayList<SlidingMenu> menus = new ArrayList<>();
        SlidingMenu publishMenu = new SlidingMenu(R.drawable.task_start, AcUtils.getResString(context, R.string.publish));
        SlidingMenu endMenu = new SlidingMenu(R.drawable.task_end, AcUtils.getResString(context, R.string.end));
        SlidingMenu previewMenu = new SlidingMenu(R.drawable.task_preview, AcUtils.getResString(context, R.string.preview));
        SlidingMenu deleteMenu = new SlidingMenu(R.drawable.task_delete, AcUtils.getResString(context, R.string.delete));
        SlidingMenu assignMenu = new SlidingMenu(R.drawable.task_assign, AcUtils.getResString(context, R.string.assign));
        SlidingMenu commentMenu = new SlidingMenu(R.drawable.task_comment, AcUtils.getResString(context, R.string.start_evaluate));
        menus.add(publishMenu);
        menus.add(endMenu);
        menus.add(previewMenu);
        menus.add(deleteMenu);
        menus.add(assignMenu);
        menus.add(commentMenu);

        // Listeners are attached only when exactly six are given. Any other count, or null, leaves
        // every row without a listener.
        if (menuClicks != null && menuClicks.length == menus.size()) {
            for (int i = 0; i < menus.size(); i++) {
                SlidingMenu menu = menus.get(i);
                menu.setClickListener(menuClicks[i]);
            }
        }

        initSlidingMenu(context, rvMenu, menus);
    }


    /**
     * 按任务类型和任务状态显示或隐藏菜单项
     */
    public static void changeCourseExamListMenus(CourseExam courseExam, RecyclerView rvMenu) {
        int taskType = courseExam.getTaskType();
        int taskStatus = courseExam.getTaskStatus();

        // Rows are read by child index, so all six rows must be attached children in menu order. A
        // missing child returns null, and the setVisibility call below then throws.
        View vPublish = rvMenu.getChildAt(0);
        View vEnd = rvMenu.getChildAt(1);
        View vPreview = rvMenu.getChildAt(2);
        View vDelete = rvMenu.getChildAt(3);
        View vAssign = rvMenu.getChildAt(4);
        View vComment = rvMenu.getChildAt(5);
        // Every row is reset to visible first, because the same views still hold the visibility
        // set for the previous exam.
        vPublish.setVisibility(View.VISIBLE);
        vEnd.setVisibility(View.VISIBLE);
        vPreview.setVisibility(View.VISIBLE);
        vDelete.setVisibility(View.VISIBLE);
        vAssign.setVisibility(View.VISIBLE);
        vComment.setVisibility(View.VISIBLE);

        // Types 1, 3 and 4 follow the same rule. Assign and comment are always hidden; status 0
        // also hides end, status 1 hides publish and delete, and status 2 hides publish and end.
        // For type 1 with status 1, the rows left are end and preview.
        if (taskType == 1) {
            vAssign.setVisibility(View.GONE);
            vComment.setVisibility(View.GONE);
            if (taskStatus == 0) {
                vEnd.setVisibility(View.GONE);
            }
            if (taskStatus == 1) {
                vPublish.setVisibility(View.GONE);
                vDelete.setVisibility(View.GONE);
            }
            if (taskStatus == 2) {
                vPublish.setVisibility(View.GONE);
                vEnd.setVisibility(View.GONE);
            }
        }

        // Type 2 keeps assign and comment only when the status is 1. Status 0 leaves publish,
        // preview and delete, and status 2 leaves preview and delete. A type outside 1 to 4 leaves
        // all six rows visible.
        if (taskType == 2) {
            if (taskStatus == 0) {
                vEnd.setVisibility(View.GONE);
                vAssign.setVisibility(View.GONE);
                vComment.setVisibility(View.GONE);
            }
            if (taskStatus == 1) {
                vPublish.setVisibility(View.GONE);
                vDelete.setVisibility(View.GONE);
            }
            if (taskStatus == 2) {
                vPublish.setVisibility(View.GONE);
                vEnd.setVisibility(View.GONE);
                vAssign.setVisibility(View.GONE);
                vComment.setVisibility(View.GONE);
            }
        }

        if (taskType == 3) {
            vAssign.setVisibility(View.GONE);
            vComment.setVisibility(View.GONE);
            if (taskStatus == 0) {
                vEnd.setVisibility(View.GONE);
            }
            if (taskStatus == 1) {
                vPublish.setVisibility(View.GONE);
                vDelete.setVisibility(View.GONE);
            }
            if (taskStatus == 2) {
                vPublish.setVisibility(View.GONE);
                vEnd.setVisibility(View.GONE);
            }
        }

        if (taskType == 4) {
            vAssign.setVisibility(View.GONE);
            vComment.setVisibility(View.GONE);

            if (taskStatus == 0) {
                vEnd.setVisibility(View.GONE);
            }
            if (taskStatus == 1) {
                vPublish.setVisibility(View.GONE);
                vDelete.setVisibility(View.GONE);
            }
            if (taskStatus == 2) {
                vPublish.setVisibility(View.GONE);
                vEnd.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Each row takes the listener stored in its SlidingMenu at bind time, so setClickListener must
     * be called before the rows are bound. The divider's left margin comes from the dip_55
     * dimension.
     */
    public static void initSlidingMenu(Context context, RecyclerView rvMenu, ArrayList<SlidingMenu> menus) {
        BaseRecyclerAdapter<SlidingMenu> adapter = new BaseRecyclerAdapter<SlidingMenu>(menus, R.layout.layout_sliding_menu_item1) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, SlidingMenu model, int position) {

                holder.text(R.id.tvName, model.getName());
                holder.image(R.id.ivIcon, model.getDrawableRes());
                holder.itemView.setOnClickListener(model.getClickListener());
            }
        };

        RecyclerViewHelper.initRecyclerView(context, rvMenu, adapter, R.dimen.dip_55, R.dimen.dip_0);
    }


    /**
     * Touch dragging is turned off, so the panel moves through setPanelState calls like the ones
     * below, not by dragging. The cancel view collapses the panel, hides itself and then notifies
     * the optional listener.
     */
    public static void initSlidingPanel(Context context, SlidingUpPanelLayout slidingUpPanelLayout, View vCancel, OnSlidingPanelCancelListener onSlidingPanelCancelListener) {
        slidingUpPanelLayout.setTouchEnabled(false);
        slidingUpPanelLayout.setCoveredFadeColor(AcUtils.getResColor(context, R.color.colorMask));
        vCancel.setVisibility(View.GONE);
        vCancel.setOnClickListener(v -> {
            cancelSlidingPanel(slidingUpPanelLayout, vCancel);
            if (onSlidingPanelCancelListener != null) {
                onSlidingPanelCancelListener.onCancel();
            }
        });
    }


    /**
     * 收起滑动面板
     */
    public static void cancelSlidingPanel(SlidingUpPanelLayout slidingUpPanelLayout, View vCancel) {
        // Collapses the panel whatever its current state and hides the cancel view.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        vCancel.setVisibility(View.GONE);
    }

    /**
     * 滑动状态切换
     */
    public static void showSlidingPanel(SlidingUpPanelLayout slidingUpPanelLayout, View vCancel) {
        // A collapsed, anchored or hidden panel expands and shows the cancel view, and an expanded
        // panel collapses. Any other state hides the panel. In every case the cancel view stays
        // visible only after expanding.
        SlidingUpPanelLayout.PanelState panelState = slidingUpPanelLayout.getPanelState();
        if (panelState == SlidingUpPanelLayout.PanelState.COLLAPSED ||
                panelState == SlidingUpPanelLayout.PanelState.ANCHORED
                || panelState == SlidingUpPanelLayout.PanelState.HIDDEN) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            vCancel.setVisibility(View.VISIBLE);
        } else if (panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            vCancel.setVisibility(View.GONE);
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            vCancel.setVisibility(View.GONE);
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }


    /**
     * One panel menu entry with an icon resource, a label and an optional click listener;
     * initSlidingMenu binds the icon, label and click listener.
     */
    public static class SlidingMenu {
        public int drawableRes;
        public String name;
        public View.OnClickListener clickListener;

        public SlidingMenu(int drawableRes, String name, View.OnClickListener clickListener) {
            this.drawableRes = drawableRes;
            this.name = name;
            this.clickListener = clickListener;
        }

        /**
         * Creates an entry with no listener. initCourseExamListMenus adds one later through
         * setClickListener when the listener count matches.
         */
        public SlidingMenu(int drawableRes, String name) {
            this(drawableRes, name, null);
        }

        public int getDrawableRes() {
            return drawableRes;
        }

        public void setDrawableRes(int drawableRes) {
            this.drawableRes = drawableRes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }


    /**
     * Called after the cancel view has collapsed the panel and hidden itself.
     */
    public interface OnSlidingPanelCancelListener {
        void onCancel();
    }


}
