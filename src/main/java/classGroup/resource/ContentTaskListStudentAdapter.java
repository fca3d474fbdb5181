/*
 * Binds each CourseExam row in the student's task list. It picks an icon, fills the title, date,
 * status tag and score text, and decides whether the score label or the action label is shown.
 * Visibility is set in three passes, in this order: by task type through setScoreActionVisible,
 * then by the preview flag, then by bindTaskAction from type and status. Each pass overwrites the
 * one before, so the last pass that touches a label decides what the row shows.
 */
package classGroup.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import java.util.Collection;

import albeRia.model.CourseExam;

import utils.CheckIsNull;

public class ContentTaskListStudentAdapter extends ContentTaskListAdapter {

    public ContentTaskListStudentAdapter(Collection<CourseExam> collection, @LayoutRes int
            layoutResId) {
        super(collection, layoutResId);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, CourseExam model, int position) {

        int taskType = model.getTaskType();
        View itemView = holder.view(R.id.mcd_course_item_view_stu);
        ImageView ivExam = holder.imageView(R.id.fragment_mcd_course_ware_item_logo);
        TextView tvAction = holder.textView(R.id.tvAction);
        TextView tvScore = holder.textView(R.id.tvScore);

        // Students get no per-row menu, so the more view is hidden on every bind.
        holder.gone(R.id.more);

        // Type 2 gets the group icon, while types 3, 1 and 4 get the test icon. Type 3 hides both
        // labels and the others show both, but the next passes set them again.
        if (taskType == 2) {
            ivExam.setImageResource(R.drawable.img_activity_group_test);
            setScoreActionVisible(false, tvScore, tvAction);
        }
        if (taskType == 3) {
            ivExam.setImageResource(R.drawable.img_activity_test);
            setScoreActionVisible(true, tvScore, tvAction);
        }
        if (taskType == 1 || taskType == 4) {
            ivExam.setImageResource(R.drawable.img_activity_test);
            setScoreActionVisible(false, tvScore, tvAction);

        }

        holder.text(R.id.fragment_mcd_course_ware_item_title, CheckIsNull.checkString(model.getName()));
        holder.text(R.id.tvDate, CheckIsNull.checkString(model.getUpdateDate()));
        holder.text(R.id.fragment_mcd_course_ware_item_status, CheckIsNull.checkString(model
                .getTaskStatusTag()));
        // The score is formatted with %s, so a score of 85 shows as 85分.
        tvScore.setText(String.format("%s分", model.getScore()));

        // A previewed row shows its score and any other row shows the action label; this replaces
        // what the type pass set.
        if (model.isIsPreview()) {
            tvAction.setVisibility(View.GONE);
            tvScore.setVisibility(View.VISIBLE);
        } else {
            tvAction.setVisibility(View.VISIBLE);
            tvScore.setVisibility(View.GONE);
        }
        // Runs last, so its type- and status-based choices override the preview pass. A row whose
        // type or status matches no branch keeps the preview result.
        bindTaskAction(model, itemView, tvAction, tvScore);
    }

    /**
     * True hides both labels and false shows both.
     */
    private void setScoreActionVisible(boolean isClassInter, TextView tvScore, TextView tvAction) {
        if (isClassInter) {
            tvScore.setVisibility(View.GONE);
            tvAction.setVisibility(View.GONE);
        } else {
            tvScore.setVisibility(View.VISIBLE);
            tvAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定任务的按钮
     *
     * @param task
     */
    private void bindTaskAction(CourseExam task, final View convertView,
                                TextView tvAction, TextView tvScore
    ) {
        // The pressable white background is set only for unanswered, ended or assistant-evaluation
        // rows. Answered tests and the 评价中 case leave the background as it was.
        Context context = convertView.getContext();
        Drawable default_draw = context.getResources().getDrawable(R.drawable.press_selector_white);
        int taskType = task.getTaskType();
        int taskStatus = task.getTaskStatus();
        if (taskType == 1 || taskType == 3 || taskType == 4) {
            if (taskStatus == 1) {//未完成
                if (task.isIsFinish()) {//已答题
                    // Example: type 4, status 1, answered and redo not allowed shows 评分中 and hides
                    // the score; with redo allowed, nothing changes here. Types 1 and 3 show the
                    // score once answered.
                    if (taskType == 4) {
                        if (!task.isIsAllowRedo()) {
                            tvAction.setText("评分中");
                            tvAction.setVisibility(View.VISIBLE);
                            tvScore.setVisibility(View.GONE);
                        }

                    } else {
                        tvAction.setVisibility(View.GONE);
                        tvScore.setVisibility(View.VISIBLE);
                    }
                } else {//未答题
                    tvAction.setText("开始答题");
                    tvAction.setVisibility(View.VISIBLE);
                    tvScore.setVisibility(View.GONE);
                    convertView.setBackground(default_draw);
                }
            } else if (taskStatus == 2) {//已结束
                tvAction.setVisibility(View.GONE);
                tvScore.setVisibility(View.VISIBLE);
                convertView.setBackground(default_draw);
            }
        } else if (taskType == 2) { //评教
            if (taskStatus == 1) {//未完成
                if (task.isIsTraingAgent()) { //是助教评老师
                    tvAction.setText("开始评价");
                    tvAction.setVisibility(View.VISIBLE);
                    tvScore.setVisibility(View.GONE);
                    convertView.setBackground(default_draw);
                } else {
                    tvAction.setText("评价中");
                    tvAction.setVisibility(View.VISIBLE);
                    tvScore.setVisibility(View.GONE);
                }
            } else if (taskStatus == 2) {//已结束
                tvAction.setVisibility(View.GONE);
                tvScore.setVisibility(View.VISIBLE);
                convertView.setBackground(default_draw);
            }
        }
    }

}
