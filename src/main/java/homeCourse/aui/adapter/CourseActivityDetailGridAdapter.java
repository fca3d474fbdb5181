/*
 * Adapts a list of CourseStudentBean for an AdapterView, giving each student one cell with an
 * avatar and a name. Cells are reused through a ViewHolder stored in the view's tag, and each bind
 * fills that holder from the item at the given position.
 */
package homeCourse.aui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.adapter.SimpleBaseAdapter;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseStudentBean;

import java.util.List;

import utils.CheckIsNull;
import utils.DisplayImgUtils;

import views.round.CircleImageView;

public class CourseActivityDetailGridAdapter extends SimpleBaseAdapter<CourseStudentBean> {

    public LayoutInflater inflater;

    public CourseActivityDetailGridAdapter(Context context, List<CourseStudentBean> list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // If a recycled view carries a tag that is not a ViewHolder, holder stays null and the
        // view is returned without being rebound.
        if (convertView != null) {
            Object obj = convertView.getTag();
            if (obj instanceof ViewHolder) {
                holder = (ViewHolder) obj;
            }

        } else {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_mcd_course_dir_detail_un_submit, parent, false);

            holder.headImage = (CircleImageView) convertView.findViewById(R.id.iv_header);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        }

        if (holder != null) {
            CourseStudentBean detailBean = getItem(position);

            // checkString normalizes the name and avatar fields before they reach the view.
            String name = CheckIsNull.checkString(detailBean.getName());
            String headImg = CheckIsNull.checkString(detailBean.getHeadimg());
            CheckIsNull.checkString(detailBean.getStuNumber());
            int gender = detailBean.getGender();
            // The avatar loader receives the name and gender together with the image path.
            DisplayImgUtils.displayImageLoader(holder.headImage, name, headImg, gender);
            holder.nameView.setText(name);

        }

        return convertView;
    }

    public static class ViewHolder {

        public CircleImageView headImage;
        public TextView nameView;

    }

}
