/*
 * Lists MCDCWZone entries, which are folders and files, through HolderAdapter. bindViewData builds
 * a display name from the title and the file type, avoiding a doubled extension. It then picks the
 * row style from getDirType. Directories get the folder drawable and a visible imgRac. Other
 * entries hide imgRac and let CWType choose the icon from the resource type and the file type.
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

import course.model.MCDCWZone;
import course.utils.CWType;

import utils.CheckIsNull;

public class MCDCWZoneAdapter extends HolderAdapter<MCDCWZone> {
    public MCDCWZoneAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_mcd_cw_zone_item, parent, false);

    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);

    }

    @Override
    public void bindViewData(Object viewHolder, MCDCWZone entity, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        String title = entity.getTitle();
        String fileType = entity.getFileType();
        // The type is appended only when the title does not already end with it. A title "notes"
        // with type ".pdf" shows "notes.pdf". A title "notes.pdf" with type ".pdf" stays
        // "notes.pdf".
        if (CheckIsNull.checkString(title).endsWith(CheckIsNull.checkString(fileType))) {
            holder.txtName.setText(CheckIsNull.checkString(title));
        } else {
            holder.txtName.setText(CheckIsNull.checkString(title) + CheckIsNull.checkString(fileType));
        }
        // A dirType of 0 is treated as a directory, and any other value is treated as a file.
        if (entity.getDirType() == 0) {
            // imgRac visibility is set in both branches because recycled rows would otherwise keep
            // the state from a previous entity.
            holder.imgRac.setVisibility(View.VISIBLE);
            holder.imgLogo.setImageResource(R.drawable.space_type_folder);
        } else {
            holder.imgRac.setVisibility(View.GONE);
            // CWType.setSpaceType sets the icon on imgLogo from the entity's resource type and the
            // raw fileType.
            CWType.setSpaceType(entity.getResourceType(), fileType, holder.imgLogo);
        }
    }

    public static class ViewHolder {
        @BindView(R.id.activity_mcd_cw_zone_item_img)
        public ImageView imgLogo;
        @BindView(R.id.activity_mcd_cw_zone_item_name)
        public TextView txtName;
        @BindView(R.id.activity_mcd_cw_zone_item_rac)
        public ImageView imgRac;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
