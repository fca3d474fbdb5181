/*
 * Lists each student's average attendance rate in rows that expand to show counts per sign status.
 * A parallel list of StuAttendanceListStatus entries carries each row's expanded and animated
 * flags, and setList and appendList keep it in step with the data. bindViewData reads the entry at
 * the row's position to decide whether the bottom panel shows. It also tags the head and top area
 * with the position, so the shared click listener can tell which row was tapped. An entry changed
 * through getStatuses shows on the next bind, for example after update.
 */
package course.adapter;

import android.content.Context;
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

import course.model.StuAttendanceListStatus;

import homeCourse.model.StudentSignStatisticsRateItemBean;
import homeCourse.model.StudentSignStatisticsRateMBean;

import java.util.ArrayList;
import java.util.List;

import utils.AnimUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.OtherUtils;

import views.round.CircleImageView;

/**
 * 学生出勤率列表
 */

public class MCDStuAttendRateAdapter extends HolderAdapter<StudentSignStatisticsRateMBean> {

    /**
     * Shared by the top area and head image of every row. It is read at bind time, so rows already
     * bound keep the old listener until they are bound again.
     */
    public View.OnClickListener clickListener;
    /**
     * Each adapter holds its own list: one entry per row, in the same order as the data.
     */
    public List<StuAttendanceListStatus> attendStatusList;

    /**
     * Returns the list field itself, so a flag changed on an entry takes effect the next time its
     * row is bound.
     */
    public List<StuAttendanceListStatus> getStatuses() {
        return attendStatusList;
    }

    public void setClickListener(View.OnClickListener groupListener) {
        this.clickListener = groupListener;
    }

    /**
     * The status list is cleared after the data is replaced and then rebuilt from the new list, so
     * index i again matches row i. A null or empty list leaves it empty.
     */
    @Override
    public void setList(List<StudentSignStatisticsRateMBean> list) {
        super.setList(list);
        attendStatusList.clear();
        createStatuses(list);
    }

    @Override
    public void appendList(List<StudentSignStatisticsRateMBean> list) {
        super.appendList(list);
        createStatuses(list);
    }

    /**
     * Adds one collapsed, not-yet-animated entry per item; three items add three entries with both
     * flags false.
     */
    private void createStatuses(List<StudentSignStatisticsRateMBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                StuAttendanceListStatus status = new StuAttendanceListStatus();
                status.setExpand(false);
                status.setAnim(false);
                attendStatusList.add(status);
            }
        }
    }

    public void update() {
        this.notifyDataSetChanged();
    }

    public MCDStuAttendRateAdapter(Context _context) {
        super(_context);
        // The status list is created here, before any setList or appendList call can reach
        // createStatuses.
        attendStatusList = new ArrayList<>();
    }

    @Override
    public View buildConvertView(LayoutInflater mInflater, ViewGroup parent) {
        return mInflater.inflate(R.layout.ac_mcd_stu_attend_rate_item, parent, false);
    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewData(Object holder, StudentSignStatisticsRateMBean object, int position) {
        ViewHolder rHolder = (ViewHolder) holder;
        DisplayImgUtils.displayImageLoader(rHolder.imgHead, object.getUserImg(), 0);
        rHolder.txtName.setText(CheckIsNull.checkString(object.getUserName()));
        rHolder.txtNumber.setText(CheckIsNull.checkString(object.getStudentNumber()));
        rHolder.txtStatus.setText(OtherUtils.getPercentNumber(object.getAvgAttendanceRate()));
        rHolder.more.setSelected(false);
        // The tag carries the row position, for example 4 for the fifth row, so one listener can
        // find the data and status of the tapped row.
        rHolder.layoutTop.setTag(position);
        rHolder.layoutTop.setOnClickListener(clickListener);
        rHolder.imgHead.setTag(position);
        rHolder.imgHead.setOnClickListener(clickListener);

        StuAttendanceListStatus status ;
        // Needs a status entry for every data position, which setList and appendList provide; a
        // missing entry makes get throw IndexOutOfBoundsException.
        status = attendStatusList.get(position);
        if (status.isExpand()) {
            rHolder.more.setSelected(true);
            rHolder.layoutBottom.setVisibility(View.VISIBLE);
            // The anim flag makes the expand animation play once per expansion. The first bind
            // after expanding animates and sets the flag, and later rebinds of the same row only
            // show the panel.
            if (!status.isAnim()) {
                AnimUtils.itemExpand(rHolder.layoutBottom);
                status.setAnim(true);
            }

        } else {
            // Collapsing resets the flag so the next expansion animates again.
            status.setAnim(false);
            rHolder.more.setSelected(false);
            rHolder.layoutBottom.setVisibility(View.GONE);

        }

        // A no-op listener makes the bottom panel clickable, so taps on it are consumed by the
        // panel instead of passing to its parent.
        rHolder.layoutBottom.setOnClickListener((v) -> {
        });
        // Sign status 5 maps to the second cell and any status other than 1 to 5 to the first.
        // Cells are reset first, so a cell with no matching record shows zero.
        rHolder.bottomOne.setText("0");
        rHolder.bottomTwo.setText("0");
        rHolder.bottomThree.setText("0");
        rHolder.bottomFour.setText("0");
        rHolder.bottomFive.setText("0");
        rHolder.bottomSix.setText("0");
        for (StudentSignStatisticsRateItemBean bean : object.getAttendanceRecords()) {
            // Statuses 1 to 4 fill cells three to six in order; for example, a record with status
            // 2 and times 7 sets the fourth cell. When two records share a status, the later one
            // overwrites the earlier.
            switch (bean.getSignStatue()) {
                case 1:
                    rHolder.bottomThree.setText(CheckIsNull.checkStringZero(bean.getTimes()));
                    break;
                case 2:
                    rHolder.bottomFour.setText(CheckIsNull.checkStringZero(bean.getTimes()));
                    break;
                case 3:
                    rHolder.bottomFive.setText(CheckIsNull.checkStringZero(bean.getTimes()));
                    break;
                case 4:
                    rHolder.bottomSix.setText(CheckIsNull.checkStringZero(bean.getTimes()));
                    break;
                case 5:
                    rHolder.bottomTwo.setText(CheckIsNull.checkStringZero(bean.getTimes()));
                    break;
                default:
                    rHolder.bottomOne.setText(CheckIsNull.checkStringZero(bean.getTimes()));
                    break;
            }
        }

    }

    public static class ViewHolder {

        @BindView(R.id.ac_mcd_stu_attend_rate_item_top)
        public RelativeLayout layoutTop;
        @BindView(R.id.ac_mcd_stu_attend_rate_item_head)
        public CircleImageView imgHead;
        @BindView(R.id.ac_mcd_stu_attend_rate_item_name)
        public TextView txtName;
        @BindView(R.id.ac_mcd_stu_attend_rate_item_number)
        public TextView txtNumber;
        @BindView(R.id.ac_mcd_stu_attend_rate_item_status)
        public TextView txtStatus;
        @BindView(R.id.ac_mcd_stu_attend_rate_item_more)
        public ImageView more;
        @BindView(R.id.ac_mcd_stu_attend_rate_item_bottom_layout)
        public LinearLayout layoutBottom;
        @BindView(R.id.ac_mcd_stu_attend_rate_item_bottom_one)
        public TextView bottomOne;
        @BindView(R.id.ac_mcd_stu_attend_rate_item_bottom_two)
        public TextView bottomTwo;
        @BindView(R.id.ac_mcd_stu_attend_rate_item_bottom_three)
        public TextView bottomThree;
        @BindView(R.id.ac_mcd_stu_attend_rate_item_bottom_four)
        public TextView bottomFour;
        @BindView(R.id.ac_mcd_stu_attend_rate_item_bottom_five)
        public TextView bottomFive;
        @BindView(R.id.ac_mcd_stu_attend_rate_item_bottom_six)
        public TextView bottomSix;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
