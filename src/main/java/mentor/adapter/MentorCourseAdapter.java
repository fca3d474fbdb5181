package mentor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;

import java.util.List;

import mentor.presenter.model.MentorCourse;

public class MentorCourseAdapter extends RecyclerView.Adapter<MentorCourseAdapter.Holder> {

    public List<MentorCourse> courses;
    public final LayoutInflater inflater;
    public OnItemClickListener onItemClickListener;

    public MentorCourseAdapter(Context context, List<MentorCourse> data) {
        inflater = LayoutInflater.from(context);
        courses = data;
    }

    public interface OnItemClickListener {
        void onItemClick(MentorCourse courseBean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Clears and refills the existing list in place, so the list given to the constructor is
     * changed. Only when no list was held does it adopt data itself.
     */
    public void refresh(List<MentorCourse> data) {

        if (courses == null) {
            courses = data;
        } else {
            courses.clear();
            if (data != null)
                courses.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_mentor_course_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MentorCourse itemBean = getItem(position);
        if (itemBean != null) {
            String courseName = itemBean.getCourseName();
            String courseImg = itemBean.getCourseImg();
            int unView = itemBean.getCommentCount();

            holder.courseNameText.setText(courseName);

            // The badge is hidden for zero or negative counts, shows the number for 1-99, and
            // shows "N+" above 99, e.g. 150 becomes "150+".
            String unViewText = String.valueOf(unView);
            holder.unViewCountText.setVisibility(View.VISIBLE);
            if (unView > 0) {
                holder.unViewCountText.setText(unViewText);
            }
            if (unView > 99) {
                unViewText = String.format("%s+", unViewText);
                holder.unViewCountText.setText(unViewText);
            }
            if (unView <= 0) {
                holder.unViewCountText.setVisibility(View.GONE);
            }
        }
        // The position is stored on the view so the shared click listener can read it without
        // looking up the holder.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    public MentorCourse getItem(int position) {
        // Returns null for an out-of-range position instead of throwing.
        return getItemCount() > 0 && position >= 0 && position < getItemCount() ? courses.get(position) : null;
    }

    public class Holder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public TextView courseNameText;
        public TextView unViewCountText;
        public Holder(View itemView) {
            super(itemView);

            coverImage = (ImageView) itemView.findViewById(R.id.draweeView);
            courseNameText = (TextView) itemView.findViewById(R.id.tvCourseName);
            unViewCountText = (TextView) itemView.findViewById(R.id.tvUnView);

            // itemBean can be null if the tag is stale or the list has shrunk; the listener must
            // allow for that.
            itemView.setOnClickListener(view -> {
                Integer position = (Integer) view.getTag();
                MentorCourse itemBean = getItem(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(itemBean, position);
                }
            });
        }

    }

}
