package classGroup.resource;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;

import java.util.Collection;
import java.util.List;

import albeRia.model.CourseExam;

/**
 * Base for the task list adapters, handling two things shared by the role-specific subclasses.
 * mMoreClick turns a tapped view's Integer position tag into the task at that row and sends both
 * to the registered listener. updateCourseExam copies a finished attempt's score and finish flag
 * onto the row with the same task id.
 */
public abstract class ContentTaskListAdapter extends BaseRecyclerAdapter<CourseExam> {

    public interface MoreClickListener {
        void onMoreClick(CourseExam courseExam, int position);
    }

    public ContentTaskListAdapter.MoreClickListener moreClickListener;

    public ContentTaskListAdapter(Collection<CourseExam> collection, @LayoutRes int layoutId) {
        super(collection,layoutId);
    }

    public void setMoreClickListener(ContentTaskListAdapter.MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * A tap does nothing when no listener is set or the view carries no position tag; otherwise
     * the tag must hold an Integer position.
     */
    public View.OnClickListener mMoreClick = v -> {
        if (ContentTaskListAdapter.this.moreClickListener != null) {
            if (v.getTag() == null) return;
            Integer pos = (Integer) v.getTag();
            CourseExam task = getItem(pos);
            ContentTaskListAdapter.this.moreClickListener.onMoreClick(task, pos);
        }
    };

    /**
     * Stops at the first row whose non-null task id equals the update's. Rows with null task ids
     * are skipped, and when nothing matches, nothing changes or redraws.
     */
    public void updateCourseExam(CourseExam updateCourseExam) {
        List<CourseExam> data = getAdapterData();
        if (data != null && data.size() > 0) {
            for (CourseExam courseExam : data) {
                if (courseExam.getTaskId() != null && courseExam.getTaskId().equals(updateCourseExam.getTaskId())) {
                    courseExam.setScore(updateCourseExam.getScore());
                    courseExam.setIsFinish(updateCourseExam.isIsFinish());
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
