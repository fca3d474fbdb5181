/*
 * Lays out a comment settings screen as two fixed rows, positive comments and then negative ones.
 * Each row holds a three-column grid driven by its own CommentSettingItemAdapter. The constructor
 * splits the given list once with CommentHandler. Binding a row creates a fresh item adapter,
 * wires the click, add and delete listeners into it, and keeps it in a field. updateItem and
 * removeItem pick a row by the comment's score sign and then rebind rows. getCommentBeans gathers
 * the current comments back from both item adapters, positive first.
 */
package classComment.adapter;

import android.content.Context;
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

public class CommentSettingAdapter extends RecyclerView.Adapter<CommentSettingAdapter.Holder> {

    public final LayoutInflater inflater;
    /**
     * These listeners are copied into the item adapters at bind time, so they must be set before
     * the rows are bound.
     */
    public CommentSettingItemAdapter.OnItemActionListener
            itemClickListener, itemDeleteListener, itemAddListener;
    public final List<CommentBean> comments;
    /**
     * Filled once by CommentHandler in the constructor and handed to the item adapter on every
     * bind of row 0; negativeComments goes to row 1 the same way.
     */
    public List<CommentBean> positiveComments;
    public List<CommentBean> negativeComments;

    public CommentSettingItemAdapter positiveItemAdapter;
    public CommentSettingItemAdapter negativeItemAdapter;
    public final Context context;


    public CommentSettingAdapter(Context context, List<CommentBean> commentBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        comments = commentBeans;
        positiveComments = new ArrayList<>();
        negativeComments = new ArrayList<>();

        CommentHandler.filterComments(commentBeans, positiveComments, negativeComments);
    }

    public void setOnItemClickListener(CommentSettingItemAdapter.OnItemActionListener clickListener) {
        itemClickListener = clickListener;
    }
    public void setOnItemDeleteClickListener(CommentSettingItemAdapter.OnItemActionListener clickListener) {
        itemDeleteListener = clickListener;
    }
    public void setOnItemAddClickListener(CommentSettingItemAdapter.OnItemActionListener clickListener) {
        itemAddListener = clickListener;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_comment_setting, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // Row 0 lists positive comments, row 1 negative ones
        if (position == 0) {
            holder.titleView.setText(R.string.class_comment_setting_plus);
            // Every bind builds a new item adapter and replaces the field, so the field always
            // refers to the adapter from the latest bind.
            positiveItemAdapter = createItemAdapter(holder.listView, positiveComments);
            // The row index is passed to the item adapter.
            positiveItemAdapter.setBlockPosition(position);
        }
        if (position == 1) {
            holder.titleView.setText(R.string.class_comment_setting_det);
            negativeItemAdapter = createItemAdapter(holder.listView, negativeComments);
            negativeItemAdapter.setBlockPosition(position);
        }
    }

    private CommentSettingItemAdapter createItemAdapter(RecyclerView recyclerView, List<CommentBean> comments) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        // Auto-measure lets the inner grid size itself to its content inside the outer list row.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        CommentSettingItemAdapter adapter = new CommentSettingItemAdapter(context, comments);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemAddClickListener(itemAddListener);
        adapter.setOnItemDeleteClickListener(itemDeleteListener);
        recyclerView.setAdapter(adapter);
        return adapter;
    }


    /**
     * Returns a new list, positive comments before negative ones. It is empty if neither row has
     * been bound yet.
     */
    public List<CommentBean> getCommentBeans() {
        List<CommentBean> comments = new ArrayList<>();
        if (positiveItemAdapter != null && positiveItemAdapter.getCommentBeans() != null) {
            comments.addAll(positiveItemAdapter.getCommentBeans());
        }
        if (negativeItemAdapter != null && negativeItemAdapter.getCommentBeans() != null) {
            comments.addAll(negativeItemAdapter.getCommentBeans());
        }
        return comments;
    }

    /**
     * Both rows must already be bound, because the item adapters exist only after
     * onBindViewHolder. The score's sign picks the row: above zero goes to row 0, anything else to
     * row 1. The comment is taken out of the other row, in case its sign has changed.
     */
    public void updateItem(CommentBean commentBean) {
        int score = commentBean.getScore();
        if (score > 0) {
            negativeItemAdapter.removeItem(commentBean);
            positiveItemAdapter.updateItem(commentBean);
        } else {
            positiveItemAdapter.removeItem(commentBean);
            negativeItemAdapter.updateItem(commentBean);
        }
        // Both rows are notified because the comment may have moved between them. That rebinds
        // both rows and builds new item adapters for them.
        notifyItemChanged(0);
        notifyItemChanged(1);
    }
    public void removeItem(CommentBean commentBean) {
        // As in updateItem, the current sign picks the row, zero counting as negative, and both
        // item adapters must already exist. Only the affected row is rebound.
        int score = commentBean.getScore();
        if (score > 0) {
            positiveItemAdapter.removeItem(commentBean);
            notifyItemChanged(0);
        } else {
            negativeItemAdapter.removeItem(commentBean);
            notifyItemChanged(1);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two rows, even when one side has no comments.
        return 2;
    }


    public class Holder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final RecyclerView listView;


        public Holder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            listView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }

    }
}
