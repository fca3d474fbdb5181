/*
 * Shows MCDTask rows and keeps statusList in step with them: one CWListStatus per task, at the
 * same index, recording which actions apply and whether the row's "more" control is expanded.
 * setList rebuilds statusList from scratch, while appendList only adds entries for the new tasks,
 * so the two lists keep the same length while data arrives only through these two methods.
 * bindViewData fills each row from its task and reads statusList at the row position for the
 * "more" control. Clicks on that control go to the listener given to setClickListener, with the
 * row position stored as the view's tag.
 */
package course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brace.bracelistview.adapter.HolderAdapter;
import com.jg.cloudapp.R;

import course.model.CWListStatus;
import course.model.MCDTask;

import java.util.ArrayList;
import java.util.List;

import other.singleton.CourseInfoSingleton;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.ViewReset;

public class MCDTaskListAdapter extends HolderAdapter<MCDTask> {
    /**
     * Each adapter holds its own list, created empty by the constructor.
     */
    public List<CWListStatus> statusList;
    /**
     * When true, buildStatusList leaves the delete, edit and publish flags unset and bindViewData
     * hides the "more" control.
     */
    public boolean hideMore = false;

    /**
     * Rebinds the rows, so changes made directly to statusList entries, such as the expand flag,
     * show up on screen.
     */
    public void update() {notifyDataSetChanged();}

    @Override
    public void setList(List<MCDTask> listData) {
        super.setList(listData);
        // Clearing first drops the entries for the old list, so index i of statusList matches task
        // i of the new list.
        statusList.clear();
        buildStatusList(listData);
    }

    @Override
    public void appendList(List<MCDTask> listData) {
        super.appendList(listData);
        // No clear here: the entries for the appended tasks go after the existing ones, which
        // keeps earlier positions unchanged.
        buildStatusList(listData);
    }

    private void buildStatusList(List<MCDTask> listData) {
        // A null or empty list adds nothing, so setList(null) leaves statusList empty.
        if (listData != null && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                CWListStatus entity = new CWListStatus();
                // Every entry starts visible, collapsed and not yet animated, whatever the task
                // status.
                entity.setLook(true);
                entity.setExpand(false);
                entity.setAnim(false);
                if (!hideMore) {
                    // Once the course has ended, no row offers delete, edit or publish, whatever
                    // its own status.
                    if (CourseInfoSingleton.getInstance().isEnd()) {
                        entity.setDelete(false);
                        entity.setEdit(false);
                        entity.setPublish(false);
                    } else {
                        MCDTask task = listData.get(i);
                        // Status 1 offers only publish, status 2 offers only delete, and any other
                        // value, for example 0, offers all three actions.
                        switch (task.getStauts()) {
                            case 1://进行中
                                entity.setDelete(false);
                                entity.setEdit(false);
                                entity.setPublish(true);
                                break;
                            case 2://已结束
                                entity.setDelete(true);
                                entity.setEdit(false);
                                entity.setPublish(false);
                                break;
                            default:
                                entity.setDelete(true);
                                entity.setEdit(true);
                                entity.setPublish(true);
                                break;
                        }
                    }
                }
                // An entry is added for every task, even when hideMore is set, so positions stay
                // aligned with the task list.
                statusList.add(entity);
            }
        }
    }

    public MCDTaskListAdapter(Context context) {
        super(context);
        statusList = new ArrayList<CWListStatus>();
    }
    public View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {this.clickListener = clickListener;}

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot leaves adding the row to the parent to the list view.
        return inflater.inflate(R.layout.fragment_mcd_task_item, parent, false);
    }

    @Override
    public Object buildHolder(View convertView) {return new MCDTaskListAdapter.ViewHolder(convertView);}

    @Override
    public void bindViewData(Object viewHolder, MCDTask entity, int position) {
        MCDTaskListAdapter.ViewHolder holder = (MCDTaskListAdapter.ViewHolder) viewHolder;
        // The logo is reset before the image load for this task starts, so a reused row view does
        // not keep the previous task's image.
        ViewReset.setCourseWareLogo(context, holder.imgLogo);
        DisplayImgUtils.displayGlide(context, holder.imgLogo, entity.getTaskImg(), 1);
        holder.txtTitle.setText(CheckIsNull.checkString(entity.getTaskName()));
        holder.txtTime.setText(CheckIsNull.checkString(entity.getTaskTime()));
        // This uses the same codes as buildStatusList: 1 and 2 have their own style, and any other
        // value gets the not-started text, background and color.
        switch (entity.getStauts()) {
            case 1://进行中
                holder.txtState.setText(AcUtils.getResString(context, R.string.task_going));
                holder.txtState.setBackgroundResource(R.drawable.shape_task_going);
                holder.txtState.setTextColor(context.getResources().getColor(R.color.title_bg));
                break;
            case 2://已结束
                holder.txtState.setText(AcUtils.getResString(context, R.string.task_end));
                holder.txtState.setBackgroundResource(R.drawable.shape_task_end);
                holder.txtState.setTextColor(context.getResources().getColor(R.color.bf));
                break;
            default:
                holder.txtState.setText(AcUtils.getResString(context, R.string.task_no_start));
                holder.txtState.setBackgroundResource(R.drawable.shape_task_no_start);
                holder.txtState.setTextColor(context.getResources().getColor(R.color.course_type_live));
                break;
        }
        // The participant text is the checked join count followed by the label string, for example
        // "5" and then the label.
        holder.txtParticipate.setText(CheckIsNull.checkStringZero(entity.getJoinCount()) + AcUtils.getResString(context, R.string.task_participate));

        if (hideMore) {
            holder.imgMore.setVisibility(View.GONE);
        } else {
            holder.imgMore.setVisibility(View.VISIBLE);
            // The position tag is how the one shared click listener tells which row's "more"
            // control was tapped.
            holder.imgMore.setTag(position);
            // The selected state is reset first because the row view may be reused from another
            // position.
            holder.imgMore.setSelected(false);
            holder.imgMore.setOnClickListener(clickListener);
            // The entry must exist at this position; if statusList is shorter than the task list,
            // get throws IndexOutOfBoundsException.
            final CWListStatus status = statusList.get(position);
            if (status.isExpand()) {
                holder.imgMore.setSelected(true);
                // isAnim records that the expanded state has already been shown; collapsing clears
                // it, so the next expand counts as new again.
                if (!status.isAnim()) status.setAnim(true);
            } else {
                status.setAnim(false);
                holder.imgMore.setSelected(false);
            }
        }
    }
    public static class ViewHolder{
        @BindView(R.id.fragment_mcd_task_item_logo)
        public ImageView imgLogo;
        @BindView(R.id.fragment_mcd_task_item_more)
        public ImageView imgMore;
        @BindView(R.id.fragment_mcd_task_item_title)
        public TextView txtTitle;
        @BindView(R.id.fragment_mcd_task_item_time)
        public TextView txtTime;
        @BindView(R.id.fragment_mcd_task_item_state)
        public TextView txtState;
        @BindView(R.id.fragment_mcd_task_item_participate)
        public TextView txtParticipate;
        /**
         * The Unbinder returned by bind is not kept, so the fields stay set for the holder's whole
         * life.
         */
        public ViewHolder(View view) {ButterKnife.bind(this, view);}
    }
}
