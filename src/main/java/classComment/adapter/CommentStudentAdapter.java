/*
 * Lists students as rows showing an avatar, the name, and the score after a localized header
 * string. refresh swaps the whole data set, and refreshItem patches one row's score. Each bound
 * row stores its position as a tag, and a click reports that position with the student at it.
 */
package classComment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import classComment.presenter.model.CommentStudentBean;

import com.jg.cloudapp.R;

import java.util.List;

import utils.AcUtils;
import utils.DisplayImgUtils;

import views.round.CircleImageView;

public class CommentStudentAdapter extends RecyclerView.Adapter<CommentStudentAdapter.Holder> {

    private final LayoutInflater inflater;
    private final String scoreHeader;

    private OnItemClickListener itemClickListener;
    private List<CommentStudentBean> students;

    private Context context;



    public CommentStudentAdapter(Context context, List<CommentStudentBean> studentBeans) {

        this.context=context;
        students = studentBeans;
        inflater = LayoutInflater.from(context);
        // The header is resolved once here and prefixed to every score, e.g. header followed by
        // 12.
        scoreHeader = AcUtils.getResString(context, R.string.class_comment_student_score_header);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * If no list is held yet, the caller's list is adopted as is; otherwise the held list is
     * cleared and refilled, so it stays the same instance, and a null argument simply empties it.
     */
    public void refresh(List<CommentStudentBean> studentBeans) {
        if (this.students == null) {
            this.students = studentBeans;
        } else {
            this.students.clear();
            if (studentBeans != null) {
                this.students.addAll(studentBeans);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only the score is copied from model onto the existing bean; name, image and gender of that
     * row are untouched, and out-of-range positions or a null model are ignored.
     */
    public void refreshItem(int position, CommentStudentBean model) {
        if (getItemCount() > 0 && position >= 0 && position < getItemCount() && model != null) {
            CommentStudentBean studentBean = getItem(position);
            studentBean.setScore(model.getScore());
            notifyItemChanged(position);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_students_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CommentStudentBean studentBean = getItem(position);
        if (studentBean != null) {
            final String name = studentBean.getStuName();
            final String head = studentBean.getStuImg();
            final int score = studentBean.getScore();
            final int gender = studentBean.getGender();

            DisplayImgUtils.displayImageLoader(holder.avatarView, name, head, gender);
            holder.nameText.setText(name);
            holder.numberText.setText(String.format("%s%s", scoreHeader, score));
            // The tag is set only when a bean exists at this position; onClick relies on it being
            // present.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return this.students == null ? 0 : students.size();
    }

    private CommentStudentBean getItem(int position) {
        if (getItemCount() > 0 && position >= 0 && position < getItemCount()) {
            return this.students.get(position);
        } else {
            return null;
        }
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CircleImageView avatarView;
        private final TextView nameText, numberText;

        public Holder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivHeader);
            nameText = itemView.findViewById(R.id.tvName);
            numberText = itemView.findViewById(R.id.tvNumber);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Unboxed to int when passed to onItemClick, so a row without a tag would fail
                // here.
                final Integer position = (Integer) v.getTag();
                itemClickListener.onItemClick(position, getItem(position));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CommentStudentBean model);
    }
}
