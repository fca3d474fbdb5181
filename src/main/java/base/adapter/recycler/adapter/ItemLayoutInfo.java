/*
 * Pairs a row view type with the layout inflated for it; the one-argument constructor leaves the
 * type at 0, the type used for null data.
 */
package base.adapter.recycler.adapter;

import android.support.annotation.LayoutRes;

public class ItemLayoutInfo {
    public int viewType = 0;
    @LayoutRes
    public int layoutId;

    public ItemLayoutInfo(@LayoutRes int layoutId){
        this.layoutId = layoutId;
    }

    public ItemLayoutInfo(int viewType, @LayoutRes int layoutId) {
        this.viewType = viewType;
        this.layoutId = layoutId;
    }

}
