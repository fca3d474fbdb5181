/*
 * Lists MCCSettingHistory entries, one name per row, through HolderAdapter. HolderAdapter calls
 * buildConvertView to inflate the row and buildHolder to bind it with Butter Knife. It then calls
 * bindViewData for each position.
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

import course.model.MCCSettingHistory;

public class MCCSettingListAdapter extends HolderAdapter<MCCSettingHistory> {
    public MCCSettingListAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_mcc_set_name_history_item, parent, false);

    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);

    }

    @Override
    public void bindViewData(Object viewHolder, MCCSettingHistory entity, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Only the entity's name is shown, so the holder carries no other state from row to row.
        holder.name.setText(entity.getName());
    }

    /**
     * The holder is built once per inflated row, and bindViewData reuses it for every entity the
     * row later shows.
     */
    public static class ViewHolder {
        @BindView(R.id.activity_mcc_set_name_history_item_name)
        public TextView name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
