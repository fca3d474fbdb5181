/*
 * Feeds MCDStudent records into a ranked list. buildConvertView inflates one row layout,
 * buildHolder binds its views into a ViewHolder, and bindViewData fills that holder for each
 * position. The row's position, not any field of the record, decides the rank label and its
 * colors, so the rank shown follows the order of the list the adapter is given.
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

/**
 * 学生活跃度排行列表
 */
public class MCDStuActivenessListAdapter extends HolderAdapter<MCDStudent> {

    public MCDStuActivenessListAdapter(Context _context) {
        super(_context);
    }

    @Override
    public View buildConvertView(LayoutInflater mInflater, ViewGroup parent) {
        return mInflater.inflate(R.layout.fragment_mcd_stu_activeness_item,parent,false);
    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewData(Object holder, MCDStudent object, int position) {

        // The holder comes from buildHolder, so the cast holds for every row this adapter
        // inflates.
        ViewHolder rHolder = (ViewHolder)holder;
        // Every branch sets both the tag and the activeness colors, because a recycled row would
        // otherwise keep the colors of the position it last showed. Positions 0 to 2 get the deep
        // red rank tag, and only position 0 gets a different activeness color from the rest.
        switch (position){
            case 0:
                rHolder.txtTag.setTextColor(context.getResources().getColor(R.color.red_deep));
                rHolder.txtActiveness.setTextColor(context.getResources().getColor(R.color.course_type_word));
                break;
            case 1:
                rHolder.txtTag.setTextColor(context.getResources().getColor(R.color.red_deep));
                rHolder.txtActiveness.setTextColor(context.getResources().getColor(R.color.course_type_live));
                break;
            case 2:
                rHolder.txtTag.setTextColor(context.getResources().getColor(R.color.red_deep));
                rHolder.txtActiveness.setTextColor(context.getResources().getColor(R.color.course_type_live));
                break;
            default:
                rHolder.txtTag.setTextColor(context.getResources().getColor(R.color.gray_txt));
                rHolder.txtActiveness.setTextColor(context.getResources().getColor(R.color.course_type_live));
                break;
        }
        DisplayImgUtils.displayImageLoader(rHolder.imgHead,object.getStuHead(),0);
        rHolder.txtName.setText(CheckIsNull.checkString(object.getStuName()));
        rHolder.txtNumber.setText(CheckIsNull.checkString(object.getStuNumber()));
        rHolder.txtActiveness.setText(CheckIsNull.checkStringZero(object.getActiveQuantity()));
        // The rank label is one-based: position 0 shows 1 and position 9 shows 10.
        rHolder.txtTag.setText(CheckIsNull.checkString((position+1)+""));
    }

    /**
     * Holds the five views of a row, which ButterKnife.bind fills through the matching ViewBinding
     * class when the holder is built.
     */
    public static class ViewHolder {

        @BindView(R.id.fragment_mcd_stu_activeness_item_head)
        public CircleImageView imgHead;
        @BindView(R.id.fragment_mcd_stu_activeness_item_name)
        public TextView txtName;
        @BindView(R.id.fragment_mcd_stu_activeness_item_number)
        public TextView txtNumber;
        @BindView(R.id.fragment_mcd_stu_activeness_item_activeness)
        public TextView txtActiveness;
        @BindView(R.id.fragment_mcd_stu_activeness_item_tag)
        public TextView txtTag;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
