/*
 * Callback for a tap on a registered child view, given the row's adapter position.
 */
package base.adapter.recycler.adapter;

public interface ClickListener {

    void onClick(int position);

}
