/*
 * Shows MCDStudent entries as rows with an avatar, a name and a number, through HolderAdapter.
 * buildConvertView inflates the row, and buildHolder binds its four views with Butter Knife.
 * bindViewData fills the avatar, name and number for each position. The ViewHolder also binds a
 * time view, which bindViewData leaves as it is.
 */
package course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brace.bracelistview.adapter.HolderAdapter;
import com.jg.cloudapp.R;

import course.model.MCDStudent;

import utils.CheckIsNull;
import utils.DisplayImgUtils;

import views.round.CircleImageView;

public class MCDCWDetailStuAdapter extends HolderAdapter<MCDStudent> {
    public MCDCWDetailStuAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_mcdcw_detail_stu_item, parent, false);

    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);

    }

    @Override
    public void bindViewData(Object viewHolder, MCDStudent entity, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The avatar image is loaded through DisplayImgUtils.displayGlide into the
        // CircleImageView, with 0 as the last argument.
        DisplayImgUtils.displayGlide(context,holder.head, entity.getStuHead(), 0);
        // The name passes through CheckIsNull.checkString before it reaches setText.
        holder.txtName.setText(CheckIsNull.checkString(entity.getStuName()));
        // The student number goes through CheckIsNull.checkStringZero instead of checkString.
        holder.txtNumber.setText(CheckIsNull.checkStringZero(entity.getStuNumber()));
    }

    public static class ViewHolder {
        @BindView(R.id.activity_mcdcw_detail_stu_item_head)
        public CircleImageView head;
        @BindView(R.id.activity_mcdcw_detail_stu_item_name)
        public TextView txtName;
        @BindView(R.id.activity_mcdcw_detail_stu_item_number)
        public TextView txtNumber;
        @BindView(R.id.activity_mcdcw_detail_stu_item_time)
        public TextView txtTime;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
