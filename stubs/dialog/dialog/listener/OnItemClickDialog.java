// Stand-in for the maker's dialog library dialog.dialog (not served by any registry): a small working replacement with the members this app calls.
package dialog.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * 对话框列表项点击; 也是一个 AdapterView.OnItemClickListener, 可直接交给 setOnItemClickDialog
 */
public interface OnItemClickDialog extends AdapterView.OnItemClickListener {

    void onItemClickDialog(AdapterView<?> parent, View view, int position, long id);

    @Override
    default void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClickDialog(parent, view, position, id);
    }
}
