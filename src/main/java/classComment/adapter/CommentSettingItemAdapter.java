/*
 * Backs a grid of at most six comment cells: each comment in the list gets an item cell, and while
 * fewer than six exist, one extra "add" cell follows the last item. The item count and view type
 * both come from the list size, so updateItem and removeItem change the list and then send the
 * matching RecyclerView notification. Each bound cell stores its adapter position as a view tag.
 * Click handlers read that tag back and call the listener with blockPosition, that position and
 * the bean at it.
 */
package classComment.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import classComment.presenter.model.CommentBean;

import com.jg.cloudapp.R;

import java.util.ArrayList;
import java.util.List;

public class CommentSettingItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_ADD = 1;
    public static final int VIEW_TYPE_ITEM = 2;

    public static final int MAX_COUNT = 6;

    private final LayoutInflater inflater;

    /**
     * Holds the caller's own list reference, also returned by getCommentBeans; it may be null
     * until the first add creates an empty ArrayList.
     */
    private List<CommentBean> commentBeans;

    /**
     * Never read by the adapter itself; it is passed unchanged as the first argument of every
     * listener callback.
     */
    private int blockPosition;

    private OnItemActionListener itemClickListener, deleteClickListener, addClickListener;

    public CommentSettingItemAdapter(Context context, List<CommentBean> commentBeans) {
        this.inflater = LayoutInflater.from(context);
        this.commentBeans = commentBeans;
    }

    public void setBlockPosition(int position) {
        this.blockPosition = position;
    }

    public void setOnItemClickListener(OnItemActionListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnItemActionListener listener) {
        this.deleteClickListener = listener;
    }

    public void setOnItemAddClickListener(OnItemActionListener listener) {
        this.addClickListener = listener;
    }

    public List<CommentBean> getCommentBeans(){
        return commentBeans;
    }

    /**
     * Matches on level id: if an existing comment has the same id, its name and score are
     * overwritten in place and only that cell is refreshed; otherwise the bean is added after the
     * last comment.
     */
    public void updateItem(CommentBean commentBean) {
        if (getCommentCount() > 0) {
            for (int i = 0; i < getCommentCount(); i++) {
                CommentBean model = getItem(i);
                if (model != null) {
                    int modelId = model.getLevelId();
                    int id = commentBean.getLevelId();
                    if (id == modelId) {
                        model.setName(commentBean.getName());
                        model.setScore(commentBean.getScore());
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
            // With five comments the grid already shows six cells, the last being the add cell; a
            // sixth comment replaces that cell rather than adding a row, so the item count stays 6
            // and the whole set is refreshed instead of reporting an insertion.
            if (getCommentCount() == (MAX_COUNT - 1)) {
                appendItem(commentBean);
            } else {
                insertItem(commentBean, getCommentCount());
            }
        } else {
            insertItem(commentBean, 0);
        }
    }

    private void appendItem(CommentBean commentBean) {
        if (this.commentBeans == null) {
            this.commentBeans = new ArrayList<>();
        }
        commentBeans.add(commentBean);
        notifyDataSetChanged();
    }

    /**
     * Always appends to the list; callers pass the current comment count as position, so the
     * reported insert index matches the appended element and the add cell moves down one.
     */
    private void insertItem(CommentBean model, int position) {
        if (this.commentBeans == null) {
            this.commentBeans = new ArrayList<>();
        }
        commentBeans.add(model);
        notifyItemInserted(position);
    }

    /**
     * Removes the comment whose level id equals the given bean's and reports that index as
     * removed; a list that is null or empty is left alone.
     */
    public void removeItem(CommentBean commentBean) {
        if (this.getCommentCount() > 0) {
            for (int i = 0; i < getCommentCount(); i++) {
                CommentBean model = getItem(i);
                if (model != null) {
                    int modelId = model.getLevelId();
                    int id = commentBean.getLevelId();
                    if (id == modelId) {
                        commentBeans.remove(model);
                        notifyItemRemoved(i);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any unknown view type falls back to the ordinary item layout.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new Holder(inflater.inflate(R.layout.layout_comment_setting_item, parent, false));
            case VIEW_TYPE_ADD:
                return new AddHolder(inflater.inflate(R.layout.layout_comment_setting_add, parent, false));
            default:
                return new Holder(inflater.inflate(R.layout.layout_comment_setting_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ITEM) {
            Holder itemHolder = (Holder) holder;
            bindHolder(itemHolder, position);
        }
        if (viewType == VIEW_TYPE_ADD) {
            AddHolder addHolder = (AddHolder) holder;
            bindAddHolder(addHolder, position);
        }
    }

    private void bindHolder(Holder holder, int position) {
        // For the add cell or a stale position this is null, and only the tags below are set.
        final CommentBean model = getItem(position);
        if (model != null) {
            final String name = model.getName();
            final int score = model.getScore();
            holder.contentText.setText(name);
            // Each band of three points picks its own background. A score of 0, or one outside
            // -9..9, is left with no background.
            holder.numberText.setBackgroundResource(0);
            if (score > 0 && score <= 3) {
                holder.numberText.setBackgroundResource(R.drawable.class_comment_add1);
            }
            if (score > 3 && score <= 6) {
                holder.numberText.setBackgroundResource(R.drawable.class_comment_add2);
            }
            if (score > 6 && score <= 9) {
                holder.numberText.setBackgroundResource(R.drawable.class_comment_add3);
            }
            if (score < 0 && score >= -3) {
                holder.numberText.setBackgroundResource(R.drawable.class_comment_sub1);
            }
            if (score < -3 && score >= -6) {
                holder.numberText.setBackgroundResource(R.drawable.class_comment_sub2);
            }
            if (score < -6 && score >= -9) {
                holder.numberText.setBackgroundResource(R.drawable.class_comment_sub3);
            }
            // Positive scores get an explicit plus sign, e.g. 4 becomes "+4"; negative scores keep
            // their own minus sign and 0 shows as "0".
            String val = String.valueOf(score);
            if (score > 0) {
                val = String.format("+%s", score);
            }
            holder.numberText.setText(val);
        }
        // The click listeners in Holder read these tags to recover the position at click time.
        holder.deleteButton.setTag(position);
        holder.cardView.setTag(position);
    }

    private void bindAddHolder(AddHolder holder, int position) {
        holder.cardView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // One cell more than the comments, capped at six: 3 comments give 4 cells, 5 or 6 comments
        // give 6.
        return Math.min(MAX_COUNT, getCommentCount() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell exists only while under the cap and is always the last position; e.g. with
        // 3 comments position 3 is the add cell, and with 6 every position is an item.
        if (getCommentCount() < MAX_COUNT) {
            if (position == (getItemCount() - 1)) {
                return VIEW_TYPE_ADD;
            } else {
                return VIEW_TYPE_ITEM;
            }
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    private int getCommentCount() {
        return this.commentBeans == null ? 0 : commentBeans.size();
    }

    /**
     * Returns null for positions outside the comment list, which includes the add cell's position.
     */
    private CommentBean getItem(int position) {
        int realItemCount = getCommentCount();
        if (realItemCount > 0 && position >= 0 && position < realItemCount) {
            return commentBeans.get(position);
        }
        return null;
    }

    public class Holder extends RecyclerView.ViewHolder {
        final CardView cardView;
        final View deleteButton;
        final TextView numberText, contentText;

        public Holder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            numberText = itemView.findViewById(R.id.tvNumber);
            contentText = itemView.findViewById(R.id.tvContent);

            cardView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The tag is the position written in bindHolder, so the bean is looked up
                    // afresh from the current list.
                    final int position = ((int) v.getTag());
                    itemClickListener.itemAction(blockPosition, position, getItem(position));
                }
            });

            deleteButton.setOnClickListener(v -> {
                if (deleteClickListener != null) {
                    final int position = ((int) v.getTag());
                    deleteClickListener.itemAction(blockPosition, position, getItem(position));
                }
            });
        }
    }

    public class AddHolder extends RecyclerView.ViewHolder {
        final CardView cardView;

        public AddHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            cardView.setOnClickListener(v -> {
                if (addClickListener != null) {
                    // The reported position is the add cell's index, which equals the current
                    // comment count; no bean exists yet, so null is passed.
                    addClickListener.itemAction(blockPosition, ((int) v.getTag()), null);
                }
            });
        }
    }

    /**
     * lastPosition receives the adapter's blockPosition; commentBean is null for add clicks or
     * when the position no longer maps to a comment.
     */
    public interface OnItemActionListener {
        void itemAction(int lastPosition, int position, CommentBean commentBean);
    }
}
