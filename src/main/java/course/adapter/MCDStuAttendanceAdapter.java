/*
 * Binds each student's attendance row: photo, name, number, a status label, and an expandable
 * bottom panel of six status buttons. Row state lives in statusList, which setList and appendList
 * keep index-aligned with the data list. bindViewData reads entry position, and the status buttons
 * write to it through selectStatus, which redraws every row via update. The chosen status is
 * copied back into each bound MCDStuAttendance. setHistory must be called before the data is set,
 * because it decides the initial status seeded for each row.
 */
package course.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brace.bracelistview.adapter.HolderAdapter;
import com.jg.cloudapp.R;

import course.model.MCDStuAttendance;
import course.model.StuAttendanceListStatus;

import java.util.ArrayList;
import java.util.List;

import utils.AnimUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;

import views.round.CircleImageView;

/**
 * 签到Adapter
 */

public class MCDStuAttendanceAdapter extends HolderAdapter<MCDStuAttendance> {

    /**
     * Shows the more arrow on each row and lets changed statuses be drawn in their own color
     * instead of R.color.bf.
     */
    public boolean showMore;

    public boolean history = false;

    public View.OnClickListener clickListener;

    /**
     * Each adapter holds its own list; setList clears it. Entry i holds the row state for data
     * item i.
     */
    public List<StuAttendanceListStatus> statusList;

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /**
     * Returns the live list rather than a copy, so edits to an entry, such as its expand flag,
     * show on the next update.
     */
    public List<StuAttendanceListStatus> getStatuses() {
        return statusList;
    }

    public MCDStuAttendanceAdapter(Context context) {
        super(context);
        statusList = new ArrayList<>();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Static, so it is shared by every instance; selectStatus sets it, and nothing in this class
     * resets it to false.
     */
    public static boolean isChange = false;

    public static boolean isChange() {
        return isChange;
    }

    @Override
    public void setList(List<MCDStuAttendance> listData) {
        super.setList(listData);
        statusList.clear();
        // Rebuilt after super.setList so that statusList.get(position) in bindViewData finds one
        // entry per row; if statusList were shorter, that lookup would throw
        // IndexOutOfBoundsException.
        addStatuses(listData);
    }

    @Override
    public void appendList(List<MCDStuAttendance> listData) {
        super.appendList(listData);
        // Only the new rows get fresh entries, so existing rows keep their expand and change
        // state.
        addStatuses(listData);
    }


    private void addStatuses(List<MCDStuAttendance> listData) {
        // A null or empty list adds nothing.
        if (listData != null && listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                StuAttendanceListStatus entity = new StuAttendanceListStatus();
                entity.setExpand(false);
                entity.setAnim(false);
                entity.setChange(false);
                // With history off, every row starts at -1, which bindViewData handles in its
                // default case; with it on, an entity whose signStatue is 3 starts at 3 and is
                // labelled attendance_type_five.
                entity.setSelectedType(history ? listData.get(i).getSignStatue() : -1);
                statusList.add(entity);
            }
        }
    }

    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.ac_mcd_stu_attendance_item, parent, false);
    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewData(Object viewHolder, MCDStuAttendance entity, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        DisplayImgUtils.displayImageLoader(holder.imgHead, entity.getUserImg(), 0);
        holder.txtName.setText(CheckIsNull.checkString(entity.getUserName()));
        holder.txtNumber.setText(CheckIsNull.checkString(entity.getStudentNumber()));

        holder.more.setSelected(false);
        holder.more.setVisibility(showMore ? View.VISIBLE : View.GONE);

        // The row and the photo carry their position so the one shared clickListener can tell
        // which row was tapped.
        holder.layoutTop.setTag(position);
        holder.layoutTop.setOnClickListener(clickListener);
        holder.imgHead.setTag(position);
        holder.imgHead.setOnClickListener(clickListener);

        final StuAttendanceListStatus status = statusList.get(position);

        // AnimUtils.itemExpand plays only on the first bind after expand turns on. anim then stays
        // true, so rebinding the same row on update or scrolling shows the panel without replaying
        // the animation. Collapsing clears anim so the next expand animates again.
        if (status.isExpand()) {
            holder.more.setSelected(true);
            holder.layoutBottom.setVisibility(View.VISIBLE);
            if (!status.isAnim()) {
                AnimUtils.itemExpand(holder.layoutBottom);
                status.setAnim(true);
            }
        } else {
            status.setAnim(false);
            holder.more.setSelected(false);
            holder.layoutBottom.setVisibility(View.GONE);
        }
        // Copies the row's chosen status into the entity so the data list carries the selection. A
        // row with history off and no choice yet gets -1 written back.
        entity.setSignStatue(status.getSelectedType());
        // Example: a tap on bottomTwo stores 5. That shows attendance_type_two, coloured
        // attendance_type_two when showMore is on and the row has changed, otherwise R.color.bf.
        switch (status.getSelectedType()) {
            case -1:
            default:
                setStatusText(holder.txtStatus, history ? R.string.attendance : R.string.attendance_type_one, R.color.bf);
                break;
            case 0:
                setStatusText(holder.txtStatus, R.string.attendance, showMore && status.isChange() ? R.color.title_bg : R.color.bf);
                break;
            case 1:
                setStatusText(holder.txtStatus, R.string.attendance_type_three, showMore && status.isChange() ? R.color.attendance_type_three : R.color.bf);
                break;
            case 2:
                setStatusText(holder.txtStatus, R.string.attendance_type_four, showMore && status.isChange() ? R.color.attendance_type_four : R.color.bf);
                break;
            case 3:
                setStatusText(holder.txtStatus, R.string.attendance_type_five, showMore && status.isChange() ? R.color.attendance_type_five : R.color.bf);
                break;
            case 4:
                setStatusText(holder.txtStatus, R.string.attendance_type_six, showMore && status.isChange() ? R.color.attendance_type_six : R.color.bf);
                break;
            case 5:
                setStatusText(holder.txtStatus, R.string.attendance_type_two, showMore && status.isChange() ? R.color.attendance_type_two : R.color.bf);
                break;
        }
        // An empty listener still makes the panel clickable, so taps in gaps between the buttons
        // stop at the panel instead of reaching its parent.
        holder.layoutBottom.setOnClickListener(v -> {
        });
        // Button order does not follow type order: bottomOne to bottomSix store 0, 5, 1, 2, 3, 4.
        // Each lambda captures this position's status entry, so a recycled view gets fresh
        // listeners on its next bind.
        holder.bottomOne.setOnClickListener(v -> selectStatus(status, 0));
        holder.bottomTwo.setOnClickListener(v -> selectStatus(status, 5));
        holder.bottomThree.setOnClickListener(v -> selectStatus(status, 1));
        holder.bottomFour.setOnClickListener(v -> selectStatus(status, 2));
        holder.bottomFive.setOnClickListener(v -> selectStatus(status, 3));
        holder.bottomSix.setOnClickListener(v -> selectStatus(status, 4));
    }

    /**
     * Collapses the panel, marks the row and the adapter as changed, and stores the type. It then
     * redraws all rows so the new label and colour appear.
     */
    private void selectStatus(StuAttendanceListStatus status, int type) {
        isChange = true;
        status.setExpand(false);
        status.setChange(true);
        status.setSelectedType(type);

        update();
    }

    private void setStatusText(TextView status, @StringRes int str, @ColorRes int color) {
        status.setText(str);
        status.setTextColor(context.getResources().getColor(color));
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    /**
     * Holds one row's views; ButterKnife.bind in the constructor fills the fields through
     * MCDStuAttendanceAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder {
        @BindView(R.id.ac_mcd_stu_attendance_item_top)
        public RelativeLayout layoutTop;
        @BindView(R.id.ac_mcd_stu_attendance_item_head)
        public CircleImageView imgHead;
        @BindView(R.id.ac_mcd_stu_attendance_item_name)
        public TextView txtName;
        @BindView(R.id.ac_mcd_stu_attendance_item_number)
        public TextView txtNumber;
        @BindView(R.id.ac_mcd_stu_attendance_item_status)
        public TextView txtStatus;
        @BindView(R.id.ac_mcd_stu_attendance_item_more)
        public ImageView more;

        @BindView(R.id.ac_mcd_stu_attendance_item_bottom_layout)
        public LinearLayout layoutBottom;
        @BindView(R.id.ac_mcd_stu_attendance_item_bottom_one)
        public TextView bottomOne;
        @BindView(R.id.ac_mcd_stu_attendance_item_bottom_two)
        public TextView bottomTwo;
        @BindView(R.id.ac_mcd_stu_attendance_item_bottom_three)
        public TextView bottomThree;
        @BindView(R.id.ac_mcd_stu_attendance_item_bottom_four)
        public TextView bottomFour;
        @BindView(R.id.ac_mcd_stu_attendance_item_bottom_five)
        public TextView bottomFive;
        @BindView(R.id.ac_mcd_stu_attendance_item_bottom_six)
        public TextView bottomSix;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
