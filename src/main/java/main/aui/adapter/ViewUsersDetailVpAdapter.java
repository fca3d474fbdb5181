/*
 * Builds a two-page pager over a resource's users, with those who have not viewed it on page 0 and
 * those who have on page 1. The constructor splits the list once by isView. Each page builds, when
 * created, its own RecyclerView adapter over its sublist, shows an empty hint when that sublist is
 * empty, and sends a tab title such as "label (3)" to the listener. The listener must be set
 * before the pager creates its pages, or the counts are never reported. Each page view is also its
 * key, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package main.aui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import java.util.ArrayList;
import java.util.List;

import main.model.ResUsersViewDetail;

import albeRia.aui.util.RecyclerViewHelper;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayImgUtils;
import utils.DisplayUtils;

public class ViewUsersDetailVpAdapter extends PagerAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public OnUpdateTabTextListener tabTextListener;

    /**
     * Filled only by splitUsers and stays null when the constructor gets a null list.
     */
    public List<ResUsersViewDetail> unViewUsers;

    public List<ResUsersViewDetail> viewUsers;

    /**
     * These pieces build tab titles in the form "label (count)".
     */
    public static final String openParen = "(";

    public static final String space = " ";

    public static final String closeParen = ")";

    public ViewUsersDetailVpAdapter(Context context, List<ResUsersViewDetail> usersViewDetails) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        splitUsers(usersViewDetails);
    }

    public void setOnUpdateTabTextListener(OnUpdateTabTextListener listener) {
        this.tabTextListener = listener;
    }

    /**
     * Keeps the input order in each sublist; a null input leaves both lists null.
     */
    private void splitUsers(List<ResUsersViewDetail> from) {
        if (from != null) {
            this.unViewUsers = new ArrayList<>();
            this.viewUsers = new ArrayList<>();
            for (ResUsersViewDetail user : from) {
                if (user.isView()) {
                    this.viewUsers.add(user);
                } else {
                    this.unViewUsers.add(user);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // There are always two pages, indexed 0 and 1 in instantiateItem.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View rootView = inflater.inflate(R.layout.layout_view_users_detail, container, false);

        TextView emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);

        if (position == 0) {

            // The same empty check sets the count in the title to 0 and shows the hint.
            boolean isEmpty = CheckIsNull.checkList(unViewUsers);

            String emptyHint = AcUtils.getResString(context,
                    R.string.resource_view_users_everybody_hint);

            String tabText = AcUtils.getResString(context, R.string.resource_view_users_un_view)
                    .concat(space).concat(openParen)
                    .concat(String.valueOf(isEmpty ? 0 : unViewUsers.size())).concat(closeParen);

            if (tabTextListener != null) {
                tabTextListener.onUpdateUnViewTabText(tabText);
            }

            emptyView.setText(emptyHint);

            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

            BaseRecyclerAdapter<ResUsersViewDetail> adapter = new BaseRecyclerAdapter<ResUsersViewDetail>(unViewUsers, R.layout.item_homework_un_submit) {
                @Override
                public void onBindViewHolder(SmartViewHolder holder, ResUsersViewDetail data, int position) {
                    ImageView userHeader = (ImageView) holder.view(R.id.civHeader);
                    DisplayImgUtils.displayImageLoader(userHeader, data.getUserName(), data.getUserImg(), data.getSex());
                    holder.text(R.id.tvName, data.getUserName());
                }
            };

            // The grid has five columns, or four when getScreenW reports a width below 720.
            int spanCount = 5;
            if (DisplayUtils.getScreenW(context) < 720) {
                spanCount = 4;
            }
            GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // The list gets 10dp of side padding and 15dp at top and bottom, converted to pixels.
            int dis = DisplayUtils.dp2px(context, 10);
            int topDis = DisplayUtils.dp2px(context, 15);
            recyclerView.setPadding(dis, topDis, dis, topDis);

            recyclerView.setAdapter(adapter);
        }

        if (position == 1) {
            boolean isEmpty = CheckIsNull.checkList(viewUsers);

            String emptyHint = AcUtils.getResString(context,
                    R.string.resource_view_users_nobody_hint);

            String tabText = AcUtils.getResString(context, R.string.resource_view_users_view)
                    .concat(space).concat(openParen)
                    .concat(String.valueOf(isEmpty ? 0 : viewUsers.size())).concat(closeParen);

            if (tabTextListener != null) {
                tabTextListener.onUpdateViewTabText(tabText);
            }

            emptyView.setText(emptyHint);

            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

            BaseRecyclerAdapter<ResUsersViewDetail> adapter = new BaseRecyclerAdapter<ResUsersViewDetail>(viewUsers, R.layout.layout_view_users_detail_item) {
                @Override
                public void onBindViewHolder(SmartViewHolder holder, ResUsersViewDetail data, int position) {
                    ImageView userHeader = (ImageView) holder.view(R.id.ivHeader);

                    DisplayImgUtils.displayImageLoader(userHeader, data.getUserName(), data.getUserImg(), data.getSex());

                    holder.text(R.id.tvName, data.getUserName());

                    // The view duration is shown as minutes and seconds via formatTime.
                    holder.text(R.id.tvTime, formatTime(data.getTimeLong()));

                    String dateStr = DateUtils.getDateFromServiceTime(data.getViewTime());
                    holder.text(R.id.tvDate, dateStr);
                }
            };

            // The viewed page uses a plain list without dividers instead of the grid used on page
            // 0.
            RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, adapter);
        }

        container.addView(rootView);


        return rootView;
    }

    /**
     * Turns seconds into zero-padded "mm:ss", for example 125 → 2 min 5 s → "02:05" and 42 →
     * "00:42". Minutes are not capped, so 6000 gives "100:00".
     */
    private String formatTime(int timeInt) {
        int second = timeInt;
        int min = 0;
        if (timeInt >= 60) {
            second = timeInt % 60;
            min = timeInt / 60;
        }

        String secondS;
        String minS;
        if (second < 10) {
            secondS = String.format("0%s", second);
        } else {
            secondS = String.valueOf(second);
        }

        if (min < 10) {
            minS = String.format("0%s", min);
        } else {
            minS = String.valueOf(min);
        }

        return String.format("%s:%s", minS, secondS);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the root view returned by instantiateItem, so the cast and removal always
        // apply to that same view.
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * Gets one call per page each time that page is created, carrying the finished tab title with
     * its count.
     */
    public interface OnUpdateTabTextListener {
        void onUpdateUnViewTabText(String tabText);

        void onUpdateViewTabText(String tabText);
    }
}
