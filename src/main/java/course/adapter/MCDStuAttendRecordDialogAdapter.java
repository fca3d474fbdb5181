/*
 * Fills a dialog list with one row per MCDStuAttendDayRecord, showing the record's time and then
 * one of two texts. An attended record gets a plain attended text, and any other record gets an
 * absence text with its count highlighted. buildConvertView and buildHolder prepare each row's
 * views, and bindViewData picks the text by the record's attendance flag.
 */
package course.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.Color;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brace.bracelistview.adapter.HolderAdapter;
import com.jg.cloudapp.R;

import course.model.MCDStuAttendDayRecord;

import utils.CheckIsNull;
import utils.SpannableUtils;

/**
 * 出勤记录弹窗
 */

public class MCDStuAttendRecordDialogAdapter extends HolderAdapter<MCDStuAttendDayRecord> {

    public MCDStuAttendRecordDialogAdapter(Context _context) {
        super(_context);
    }

    @Override
    public View buildConvertView(LayoutInflater mInflater, ViewGroup parent) {
        return mInflater.inflate(R.layout.ac_mcd_stu_attend_record_bottom_dialog_item,parent,false);
    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewData(Object holder, MCDStuAttendDayRecord object, int position) {
        ViewHolder rHolder = (ViewHolder)holder;
        // Both branches set the time and the name, so a recycled row never keeps the previous
        // record's text.
        if (!object.isIsAttendance()) {
            rHolder.txtTime.setText(CheckIsNull.checkString(object.getTime()));
            rHolder.txtName.setText(buildAbsenceSpan(object.getAbsenceTimes()));
        }else {
            rHolder.txtTime.setText(CheckIsNull.checkString(object.getTime()));
            rHolder.txtName.setText(R.string.attendance_rate_zero);
        }
    }
    /**
     * 缺勤节数着色
     */
    private SpannableString buildAbsenceSpan(String str){
        String result = context.getResources().getString(R.string.attendance_rate_no_zero)
                +"("+CheckIsNull.checkString(str)+")";
        // The colored range runs from just after the first "(" to the first ")", so only the count
        // is colored. For a resource text of length 6 and a count of 2, "(" sits at index 6, so
        // start is 7 and end is 8. The resource text must contain no parentheses of its own, or
        // indexOf would pick those instead.
        int end = result.indexOf(")");
        int start = result.indexOf("(")+1;
        return SpannableUtils.setTextForeground(result,start,end, Color.RED);
    }
    public static class ViewHolder {

        @BindView(R.id.ac_mcd_stu_attend_record_bottom_dialog_item_time)
        public TextView txtTime;
        @BindView(R.id.ac_mcd_stu_attend_record_bottom_dialog_item_name)
        public TextView txtName;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }


}
