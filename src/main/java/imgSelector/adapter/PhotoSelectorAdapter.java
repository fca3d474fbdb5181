/*
 * Supplies square PhotoItem cells for a grid of PhotoModel entries, sized so columnCount cells
 * plus the spacing between them fill the screen width. setList replaces the whole list and
 * refreshes the grid; getView reuses recycled cells and pushes each model's image, check state and
 * click position into them. The camera flag is passed through to every cell when it is bound.
 */
package imgSelector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jg.cloudapp.R;

import imgSelector.model.PhotoModel;
import imgSelector.view.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片筛选器的Adapter
 */
public class PhotoSelectorAdapter extends BaseAdapter {

    //图片实体类
    public ArrayList<PhotoModel> models;
    //上下文
    public Context context;
    //每行多少个条目
    public int columnCount = 3;
    //选择框勾选监听
    public PhotoItem.onPhotoItemCheckedListener checkedListener;
    //条目点击监听
    public PhotoItem.onItemClickListener itemClickListener;
    /**
     * Shared by every newly created cell and rebuilt by setItemWidth; recycled cells keep the
     * params they were created with.
     */
    public AbsListView.LayoutParams itemLayoutParams;
    public int itemWidth;
    public boolean cameraEnabled = false;

    public PhotoSelectorAdapter(Context context, int screenWidth, PhotoItem.onPhotoItemCheckedListener checkedListener,
                                PhotoItem.onItemClickListener itemClickListener) {
        this.context = context;
        models = new ArrayList<>();
        // Must run after context is assigned, because setItemWidth reads resources through it.
        setItemWidth(screenWidth);
        this.checkedListener = checkedListener;
        this.itemClickListener = itemClickListener;
    }

    public void setCamera(boolean enabled) {
        this.cameraEnabled = enabled;
    }

    public boolean isCamera() {
        return this.cameraEnabled;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids are not stable across setList calls.
        return i;
    }

    public void setList(List<PhotoModel> list) {
        // A null list is ignored and the current models stay shown.
        if (list != null) {
            models.clear();
            models.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置ImageView的宽度
     *
     * @param screenWidth 屏幕宽度
     */
    public void setItemWidth(int screenWidth) {
        int horizontalSpace = context.getResources().getDimensionPixelSize(R.dimen.sticky_item_horizontalSpacing);
        // Example: width 1080, spacing 6, 3 columns gives (1080 - 2*6) / 3 = 356; integer division
        // drops any remainder.
        itemWidth = ((screenWidth - ((columnCount - 1) * horizontalSpace)) / columnCount);
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItem item;
        if (convertView == null) {
            item = new PhotoItem(context, checkedListener);
            item.setLayoutParams(itemLayoutParams);
            convertView = item;
            convertView.setTag(item);
        } else {
            // A non-null convertView is assumed to be a PhotoItem made by this adapter; any other
            // view type would fail the cast.
            item = (PhotoItem) convertView;
        }

        // Image, selection and listener are reapplied on every call because a recycled cell still
        // shows its previous position's state.
        item.setImageDrawable(cameraEnabled, position, models.get(position));
        item.setSelected(models.get(position).isChecked());
        item.setOnClickListener(itemClickListener, position);
        return convertView;
    }

}
