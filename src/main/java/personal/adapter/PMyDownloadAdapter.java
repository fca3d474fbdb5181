/*
 * Fills the rows of a downloaded-items list whose entries may be either Chapter or
 * MCDCourseResource records, both stored as DataSupport. buildConvertView inflates one row layout
 * and buildHolder caches its logo, title and size views in a ViewHolder. bindViewData then fills
 * those views per item, taking icon rules, title and size from whichever record type it is given.
 * Both record types share the same layout and ids; only the getters and the CWType method differ.
 */
package personal.adapter;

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
import com.jg.cloudapp.sqlModel.Chapter;
import com.jg.cloudapp.sqlModel.MCDCourseResource;

import course.utils.CWType;

import org.litepal.crud.DataSupport;

import utils.CheckIsNull;
import utils.ViewReset;

public class PMyDownloadAdapter extends HolderAdapter<DataSupport> {

    public PMyDownloadAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_p_my_download_item, parent, false);
    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewData(Object obj_holder, DataSupport obj, int position) {
        final ViewHolder holder = (ViewHolder) obj_holder;
        // Applied before the type checks so every row starts from the same logo. A record of
        // neither type gets only this call, and its two text views are left untouched.
        ViewReset.setCourseWareLogo(context, holder.imgLogo);
        if (obj instanceof Chapter) {
            Chapter entity = (Chapter) obj;
            CWType.setType(entity.getResourceType(), entity.getFileExtension(), holder.imgLogo);
            holder.txtName.setText(CheckIsNull.checkString(entity.getTitle()));
            holder.txtSize.setText(CheckIsNull.checkStringZero(entity.getFileSize()));
        } else if (obj instanceof MCDCourseResource) {
            MCDCourseResource entity = (MCDCourseResource) obj;
            // Resource records pick their icon from two type fields, while chapters use resource
            // type plus file extension.
            CWType.setTempResourceType(entity.getResType(), entity.getType(), holder.imgLogo);
            holder.txtName.setText(CheckIsNull.checkString(entity.getName()));
            holder.txtSize.setText(CheckIsNull.checkStringZero(entity.getSize()));
        }
    }

    public static class ViewHolder {

        @BindView(R.id.activity_p_my_download_item_logo)
        public ImageView imgLogo;
        @BindView(R.id.activity_p_my_download_item_title)
        public TextView txtName;
        @BindView(R.id.activity_p_my_download_item_size)
        public TextView txtSize;

        /**
         * ButterKnife.bind fills the three annotated fields by looking them up under view, so the
         * holder is usable as soon as it is constructed.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
