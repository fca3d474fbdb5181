/*
 * Builds a class tool bar: an activity-records button with a pop-up bubble list, a comment button,
 * and a create button that opens an animated three-column grid menu. initView inflates the layout,
 * wires the three buttons and only then adds the root view to this layout. The host must call
 * setRecordMenus and setMenus to fill the two lists, and their adapters report taps back through
 * the three OnMenuClickListener fields. The visibility of menuRootView is the shared state that
 * the button handlers, the two animator sets and onBackPress all read to decide whether the grid
 * menu is open.
 */
package classGroup.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.view.DividerItemDecoration;

import com.jg.cloudapp.R;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.util.ArrayList;

/**
 * 一个班级预览工具view, 包括了日志、菜单等
 */

public class ClassToolView extends RelativeLayout {
    public View rootView;
    public LayoutInflater layoutInflater;
    public View activityRecordsButton;
    public View commentButton;
    public ImageView createButton;
    public RecyclerView recordRecycler;
    public View menuRootView;
    public RecyclerView menuRecycler;
    public View menuOutsideView;

    public Drawable activityNormalDrawable;
    public Drawable activityPressedDrawable;
    public Drawable commentNormalDrawable;
    public Drawable commentPressedDrawable;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    public static final long ANIMATION_DURATION = 500L;
    public BubbleDialog recordBubbleDialog;
    public int spacing;
    public int bubbleOffset;
    /**
     * Listeners stay null until the host sets them, and each tap handler checks for null before
     * calling.
     */
    public OnMenuClickListener recordClickListener;
    public OnMenuClickListener menuClickListener;
    public OnMenuClickListener commentClickListener;

    public void setOnRecordClickListener(OnMenuClickListener recordClickListener) {
        this.recordClickListener = recordClickListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public void setOnCommentClickListener(OnMenuClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public ClassToolView(Context context) {
        super(context);
        initView();
    }

    public ClassToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Context context = getContext();
        layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, so findViewById works on rootView at once, and the
        // view is attached only by the addView at the end of initView.
        rootView = layoutInflater.inflate(R.layout.layout_class_tool_view, this, false);
        activityRecordsButton = rootView.findViewById(R.id.vActivityRecords);
        commentButton = rootView.findViewById(R.id.vClassComment);
        createButton = (ImageView) rootView.findViewById(R.id.ivCreate);
        activityNormalDrawable = loadDrawable(R.drawable.class_tool_activity_n);
        activityPressedDrawable = loadDrawable(R.drawable.class_tool_activity_p);
        commentNormalDrawable = loadDrawable(R.drawable.class_tool_comment_n);
        commentPressedDrawable = loadDrawable(R.drawable.class_tool_comment_p);
        // Must run after rootView is inflated, because initMenu looks up its views inside it;
        // every click handler below also reads menuRootView.
        initRecordRecycler();
        initMenu();
        // Closes an open grid menu at once, with no animation, and then toggles the bubble.
        // recordBubbleDialog stays null until setRecordMenus has run, so before that the button
        // does nothing.
        activityRecordsButton.setOnClickListener(v -> {
            if (menuRootView.getVisibility() == View.VISIBLE)
                menuRootView.setVisibility(GONE);
            if (recordBubbleDialog != null) {
                if (recordBubbleDialog.isShowing())
                    recordBubbleDialog.dismiss();
                else {
                    recordBubbleDialog.setClickedView(activityRecordsButton);
                    int[] loc = new int[2];
                    activityRecordsButton.getLocationOnScreen(loc);
                    recordBubbleDialog.show();
                }
            }
        });
        // Toggles the grid menu from its current visibility. setRole with role 0 replaces this
        // listener entirely.
        createButton.setOnClickListener(v -> {
            if (menuRootView.getVisibility() == View.VISIBLE)
                hideMenu();
            else
                showMenu();
        });
        // Closes the grid menu without animation and always reports position 0, since this button
        // has no list of its own.
        commentButton.setOnClickListener(v -> {
            if (menuRootView.getVisibility() == View.VISIBLE)
                menuRootView.setVisibility(GONE);
            if (commentClickListener != null)
                commentClickListener.onMenuClick(0);
        });
        addView(rootView);
    }

    /**
     * Only role 0 changes anything: it sets a different icon and the caller's click handler on the
     * create button. Any other role keeps the menu toggle set in initView.
     */
    public void setRole(int role, OnClickListener ivCreateClick) {
        if (role == 0) {
            createButton.setImageResource(R.drawable.class_tool_sign);
            createButton.setOnClickListener(ivCreateClick);
        }
    }

    private Drawable loadDrawable(@DrawableRes int drawableRes) {
        return getResources().getDrawable(drawableRes);
    }

    private void initRecordRecycler() {
        // Built in code rather than from the layout, because setRecordMenus later places it inside
        // the bubble dialog instead of the view tree.
        recordRecycler = new RecyclerView(getContext());
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_activity_records_menu_divider);
        // The divider drawable is applied only when the resource resolves; otherwise the
        // decoration keeps its default.
        if (drawable != null)
            dividerItemDecoration.setDrawable(drawable);
        recordRecycler.addItemDecoration(dividerItemDecoration);
    }

    private void initMenu() {
        menuRootView = rootView.findViewById(R.id.rootViewMenu);
        menuRecycler = (RecyclerView) menuRootView.findViewById(R.id.rcMenu);
        menuOutsideView = menuRootView.findViewById(R.id.vMenuOutside);
        // A tap on the area around the grid closes the menu with the hide animation.
        menuOutsideView.setOnClickListener(v -> {
            hideMenu();
        });
    }

    /**
     * Each call builds a new adapter and a new BubbleDialog, replacing the old one. bubbleOffset
     * is read now, so it must be set before this call to take effect.
     */
    public void setRecordMenus(ArrayList<MenuEntry> menus) {
        MenuAdapter recordMenuAdapter = new RecordMenuAdapter();
        recordMenuAdapter.setMenus2(menus);
        recordMenuAdapter.setItemClickListener(view -> {
            // The tag is the adapter position stored in onBindViewHolder. The bubble is dismissed
            // only when a record listener is set.
            Integer position = (Integer) view.getTag();
            if (recordClickListener != null) {
                recordClickListener.onMenuClick(position);
                if (recordBubbleDialog != null && recordBubbleDialog.isShowing())
                    recordBubbleDialog.dismiss();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recordRecycler.setLayoutManager(linearLayoutManager);
        recordRecycler.setAdapter(recordMenuAdapter);
        BubbleLayout bubbleLayout = (BubbleLayout) layoutInflater.inflate(R.layout.layout_bubble_layout, this, false);
        recordBubbleDialog = new BubbleDialog(getContext())
                .addContentView(recordRecycler)
                .setBubbleLayout(bubbleLayout)
                .setPosition(BubbleDialog.Position.TOP)
                .setRelativeOffset(bubbleOffset)
                .setTransParentBackground()
                .calBar(true);
    }

    public void setMenus(ArrayList<MenuEntry> menus) {
        // Same flow as the record list, but shown in a three-column grid. The menu hides after a
        // tap only when a menu listener is set.
        MenuAdapter menuAdapter = new GridMenuAdapter();
        menuAdapter.setMenus2(menus);
        menuAdapter.setItemClickListener(view -> {
            Integer position = (Integer) view.getTag();
            if (menuClickListener != null) {
                menuClickListener.onMenuClick(position);
                hideMenu();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        menuRecycler.setLayoutManager(gridLayoutManager);
        menuRecycler.setAdapter(menuAdapter);
        // forward touches on the menu list to the outside area as well
        menuRecycler.setOnTouchListener((v, event) -> {
            if (menuOutsideView != null)
                menuOutsideView.onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
            // its items still get clicks.
            return false;
        });
    }

    private void showMenu() {
        // Made visible before the animation so the fade-in and scale-up are seen.
        menuRootView.setVisibility(VISIBLE);
        // The set is built once and reused. The start offset for translationY is the recycler's
        // measured height at that first call: for a 300-pixel list, the grid rises from 300 to 0
        // while its scale grows from 0 to 1 and the create button turns 225 degrees, all over 500
        // ms.
        if (showAnimator == null) {
            showAnimator = new AnimatorSet();
            ObjectAnimator buttonRotation = ObjectAnimator.ofFloat(createButton, "rotation", 0.0F, 225.0F);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(menuRootView, "alpha", 0.0F, 1.0F);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(menuRecycler, "translationY", menuRecycler.getMeasuredHeight(), 0.0F);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(menuRecycler, "scaleX", 0.0F, 1.0F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(menuRecycler, "scaleY", 0.0F, 1.0F);
            showAnimator.playTogether(buttonRotation, alphaAnimator, translationY, scaleX, scaleY);
            showAnimator.setDuration(ANIMATION_DURATION);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // If a hide interrupts the show, the menu is set to GONE.
                    menuRootView.setVisibility(GONE);
                    super.onAnimationCancel(animation);
                }
            });
        }
        // A repeated tap during the show does nothing. A running hide is cancelled first so the
        // two sets never drive the same properties at once.
        if (!showAnimator.isRunning()) {
            if (hideAnimator != null && hideAnimator.isRunning())
                hideAnimator.cancel();
            showAnimator.start();
        }
    }

    private void hideMenu() {
        // Mirrors showMenu with fixed start values, 225 to 0 degrees and alpha 1 to 0. An
        // interrupted show therefore jumps to the fully open values before hiding.
        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();
            ObjectAnimator buttonRotation = ObjectAnimator.ofFloat(createButton, "rotation", 225.0F, 0.0F);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(menuRootView, "alpha", 1.0F, 0.0F);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(menuRecycler, "translationY", 0.0F, menuRecycler.getMeasuredHeight());
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(menuRecycler, "scaleX", 1.0F, 0.0F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(menuRecycler, "scaleY", 1.0F, 0.0F);
            hideAnimator.playTogether(buttonRotation, alphaAnimator, translationY, scaleX, scaleY);
            hideAnimator.setDuration(ANIMATION_DURATION);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // Restores visibility when showMenu cancels this set partway.
                    menuRootView.setVisibility(VISIBLE);
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE only after the fade-out ends, so the menu stays visible while it
                    // animates away.
                    menuRootView.setVisibility(GONE);
                    super.onAnimationEnd(animation);
                }
            });
        }
        if (!hideAnimator.isRunning()) {
            if (showAnimator != null && showAnimator.isRunning())
                showAnimator.cancel();
            hideAnimator.start();
        }
    }

    /**
     * Returns true when it started hiding an open menu, so the caller can consume the back press;
     * returns false when the menu was already closed.
     */
    public boolean onBackPress() {
        if (menuRootView.getVisibility() == VISIBLE) {
            hideMenu();
            return true;
        }
        return false;
    }

    /**
     * Holds two resource ids, one drawable for the icon and one string for the label, which the
     * adapters resolve when binding.
     */
    public static class MenuEntry {
        @DrawableRes
        public int iconRes;
        @StringRes
        public int nameRes;

        public MenuEntry(@DrawableRes int iconRes, @StringRes int nameRes) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }
    }

    /**
     * Inner class, because its subclasses use the outer view's layoutInflater. Subclasses only
     * choose the item layout.
     */
    public abstract class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
        public OnClickListener itemClickListener;
        public ArrayList<MenuEntry> menus;

        public void setItemClickListener(OnClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setMenus2(ArrayList<MenuEntry> menus) {
            this.menus = menus;
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = createItemView(parent, viewType);
            MenuViewHolder menuViewHolder = new MenuViewHolder(itemView);
            // The listener is bound when the holder is created, so setItemClickListener must be
            // called before the adapter is attached, as both setMenus and setRecordMenus do.
            menuViewHolder.bindClickListener(itemClickListener);
            return menuViewHolder;
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            MenuEntry menu = getItem(position);
            // An out-of-range position yields null from getItem, and the row is left unbound.
            if (menu == null)
                return;
            if (holder.iconView != null)
                holder.iconView.setImageResource(menu.iconRes);
            if (holder.titleView != null)
                holder.titleView.setText(menu.nameRes);
            // Stores the position that both item click listeners read back as an Integer.
            holder.itemView.setTag(position);
        }

        /**
         * With no list yet, the new one is adopted. Otherwise the held list, which is the same
         * object passed to setMenus2, is cleared and refilled in place, and then every row is
         * rebound.
         */
        public void refresh(ArrayList<MenuEntry> newMenus) {
            if (menus == null)
                menus = newMenus;
            else {
                menus.clear();
                menus.addAll(newMenus);
            }
            notifyDataSetChanged();
        }

        public abstract View createItemView(ViewGroup parent, int viewType);

        private MenuEntry getItem(int position) {
            // Guards the empty and null list before menus.size() is read.
            if (getItemCount() <= 0)
                return null;
            if (position < 0 || position >= menus.size())
                return null;
            return menus.get(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return menus == null ? 0 : menus.size();
        }
    }

    public class GridMenuAdapter extends MenuAdapter {
        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.layout_class_tool_menu, parent, false);
        }
    }

    public class RecordMenuAdapter extends MenuAdapter {

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.layout_class_tool_record_menu, parent, false);
        }
    }

    /**
     * Either view is null when the item layout lacks that id, which is why onBindViewHolder checks
     * both.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.ivMenu);
            titleView = (TextView) itemView.findViewById(R.id.tvMenu);
        }

        public void bindClickListener(OnClickListener clickListener) {
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnMenuClickListener {
        /**
         * The position is the tapped row's adapter position, or 0 from the comment button.
         */
        void onMenuClick(int position);
    }
}
