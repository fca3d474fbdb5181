/*
 * Callback for a long press on a registered child view, given the row's adapter position.
 */
package base.adapter.recycler.adapter;

public interface LongClickListener {

    void onLongClick(int position);

}
