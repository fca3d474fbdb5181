/*
 * Renders a grid of comment choices, each showing the comment's name and signed score over a
 * background picked by score band. Taps are reported to a listener with the tapped comment.
 * Binding writes each row's position into its view so that the single click handler set up in the
 * holder can find the comment again.
 */
package classComment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import classComment.presenter.model.CommentBean;

import com.jg.cloudapp.R;

import java.util.List;

public class CommentDialogAdapter extends RecyclerView.Adapter<CommentDialogAdapter.Holder> {

    public final LayoutInflater inflater;
    /**
     * The list passed in is kept by reference. getItemCount and getItem read it live.
     */
    public final List<CommentBean> comments;

    public interface OnItemClickListener {
        void onItemClick(CommentBean commentBean);
    }
    /**
     * May stay null; taps are then ignored.
     */
    public OnItemClickListener onItemClickListener;


    public CommentDialogAdapter(Context context, List<CommentBean> commentBeans) {
        inflater = LayoutInflater.from(context);
        comments = commentBeans;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        onItemClickListener = clickListener;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.layout_comment_student_dialog_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        CommentBean item = getItem(position);
        if (item == null) {
            return;
        }
        int score = item.getScore();
        String name = item.getName();

        // The bands are 1..3, 4..6 and 7..9 on the positive side, mirrored down to -9 on the
        // negative side. A zero score, or one beyond nine either way, is left with no background.
        holder.scoreView.setBackgroundResource(0);
        if (score > 0 && score <= 3) {
            holder.scoreView.setBackgroundResource(R.drawable.class_comment_add1);
        }
        if (score > 3 && score <= 6) {
            holder.scoreView.setBackgroundResource(R.drawable.class_comment_add2);
        }
        if (score > 6 && score <= 9) {
            holder.scoreView.setBackgroundResource(R.drawable.class_comment_add3);
        }

        if (score < 0 && score >= -3) {
            holder.scoreView.setBackgroundResource(R.drawable.class_comment_sub1);
        }
        if (score < -3 && score >= -6) {
            holder.scoreView.setBackgroundResource(R.drawable.class_comment_sub2);
        }
        if (score < -6 && score >= -9) {
            holder.scoreView.setBackgroundResource(R.drawable.class_comment_sub3);
        }

        // String.valueOf already keeps the minus sign, so only positive scores get an explicit
        // "+". For example 4 gives "+4", -4 gives "-4" and 0 gives "0".
        String scoreText = String.valueOf(score);
        if (score > 0) {
            scoreText = String.format("+%s", score);
        }
        holder.scoreView.setText(scoreText);
        holder.nameView.setText(name);
        // The tag is rewritten on every bind, so a recycled view reports its current position when
        // tapped.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Returns null for an out-of-range position or an empty or null list.
     */
    public CommentBean getItem(int position) {
        if (getItemCount() <= 0 || position < 0 || position >= getItemCount()) {
            return null;
        }
        return comments.get(position);
    }


    public class Holder extends RecyclerView.ViewHolder{

        public final TextView nameView, scoreView;

        public Holder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tvName);
            scoreView = (TextView) itemView.findViewById(R.id.tvScore);
            // The bound position is stored as the item view's tag
            itemView.setOnClickListener(v -> {
                Integer i = (Integer) v.getTag();
                int position = i;
                // A position that is out of range by now yields null, and the listener receives
                // that null.
                CommentBean item = getItem(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            });
        }
    }
}
