/*
 * Backs a two-page pager in the comment dialog. The constructor splits the comments once into
 * positive ones and the rest, each sorted by score, and each page shows one side. A side with no
 * comments shows an empty card whose click goes to the empty listener. Otherwise the page is a
 * three-column grid backed by CommentDialogAdapter, passing taps to the shared item listener. Both
 * listeners are read when a page is created, so they must be set before the pager creates its
 * pages.
 */
package classComment.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import classComment.presenter.model.CommentBean;

import com.jg.cloudapp.R;

import java.util.ArrayList;
import java.util.List;

import utils.AcUtils;
import utils.DisplayUtils;

public class CommentDialogVpAdapter extends PagerAdapter {

    public final Context context;
    public final List<CommentBean> comments;
    public final LayoutInflater inflater;
    public CommentDialogAdapter.OnItemClickListener itemClickListener;
    public View.OnClickListener emptyClickListener;

    /**
     * Grid padding in pixels, converted from 7dp horizontally and 5dp vertically.
     */
    public final int horizontalPadding, verticalPadding;

    public List<CommentBean> positiveComments;
    public List<CommentBean> negativeComments;

    public final String positiveEmptyTitle, negativeEmptyTitle;
    public final String positiveEmptyAction, negativeEmptyAction;


    public CommentDialogVpAdapter(Context context, List<CommentBean> commentBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        horizontalPadding = DisplayUtils.dp2px(context, 7);
        verticalPadding = DisplayUtils.dp2px(context, 5);

        comments = commentBeans;
        positiveComments = new ArrayList<>();
        negativeComments = new ArrayList<>();

        positiveEmptyTitle = AcUtils.getResString(context, R.string.class_comment_setting_empty_hint1);
        negativeEmptyTitle = AcUtils.getResString(context, R.string.class_comment_setting_empty_hint2);
        positiveEmptyAction = AcUtils.getResString(context, R.string.class_comment_setting_empty_add);
        negativeEmptyAction = AcUtils.getResString(context, R.string.class_comment_setting_empty_det);

        // The split runs only here, so later changes to the passed list do not reach the pages.
        CommentHandler.filterComments(commentBeans, positiveComments, negativeComments);
    }

    public void setOnItemClickListener(CommentDialogAdapter.OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setOnEmptyClickListener(View.OnClickListener clickListener) {
        emptyClickListener = clickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the page view itself, as returned by instantiateItem.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Page 0 holds positive comments, page 1 negative ones
        List<CommentBean> comments = null;
        // getCount returns 2, so only positions 0 and 1 reach this code.
        String emptyHintTitle = "", emptyAdd = "";
        if (position == 0) {
            comments = positiveComments;
            emptyHintTitle = positiveEmptyTitle;
            emptyAdd = positiveEmptyAction;
        }
        if (position == 1) {
            comments = negativeComments;
            emptyHintTitle = negativeEmptyTitle;
            emptyAdd = negativeEmptyAction;
        }

        if (comments == null || comments.size() == 0) {

            View emptyView = inflater.inflate(R.layout.layout_comment_dialog_empty, container, false);
            // The whole card takes the empty-click listener as it stands at this moment.
            emptyView.findViewById(R.id.cardView).setOnClickListener(emptyClickListener);

            TextView hintView = (TextView) emptyView.findViewById(R.id.tvEmptyTitle);
            hintView.setText(emptyHintTitle);
            TextView addView = (TextView) emptyView.findViewById(R.id.tvEmpty);
            addView.setText(emptyAdd);

            // The view is added to the container before it is returned, as PagerAdapter expects.
            container.addView(emptyView);
            return emptyView;
        }

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // Three fixed columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Each page gets its own adapter over that side's list.
        CommentDialogAdapter adapter = new CommentDialogAdapter(context, comments);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object == null) {
            return;
        }
        // The key is the view added in instantiateItem, so casting it back to View removes that
        // same page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
