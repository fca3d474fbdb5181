/*
 * Fills a grid of icon-and-name cells from CourseWareMoreGrid entries through HolderAdapter:
 * buildConvertView inflates a cell, buildHolder wraps it in a Butter Knife ViewHolder, and
 * bindViewData fills that holder for each position.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jg.cloudapp.R;

import course.model.CourseWareMoreGrid;

public class CourseWareMoreGridAdapter extends HolderAdapter<CourseWareMoreGrid> {

    public CourseWareMoreGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.fragment_mcd_course_ware_list_more_grid_item, parent, false);
        return convertView;
    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewData(Object viewHolder, CourseWareMoreGrid entity, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Selection is the inverse of isClick: a clicked entry shows its name unselected and any
        // other entry shows it selected. Both branches set the state, so a recycled cell never
        // keeps its earlier value.
        if (entity.isClick()) {
            holder.name.setSelected(false);
        } else {
            holder.name.setSelected(true);
        }

        // The resource id is loaded through Glide, which shows bg_common until the image is ready.
        Glide.with(context).load(entity.getResId())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.bg_common))
                .into(holder.icon);
        holder.name.setText(entity.getName());
    }

    public static class ViewHolder {

        @BindView(R.id.fragment_mcd_course_ware_list_more_grid_item_img)
        public ImageView icon;

        @BindView(R.id.fragment_mcd_course_ware_list_more_grid_item_name)
        public TextView name;

        public ViewHolder(View view) {
            // Fills icon and name through the generated ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
