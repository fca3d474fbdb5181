/*
 * Grid cell for picking photos: it inflates a layout holding an image and a check box, binds a
 * PhotoModel through setImageDrawable, and reports two kinds of events. Toggling the check box
 * runs onCheckedChanged, which dims or restores the image and writes the state into the bound
 * photo. Unless suppressCallback is set, it also tells the checked listener; setSelected sets that
 * flag so changes made from code stay silent. A tap on the cell goes to onClick, which passes on
 * the position stored by setOnClickListener(listener, position). A photo must be bound before the
 * check box changes state, since onCheckedChanged writes to it.
 */
package imgSelector.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jg.cloudapp.R;

import imgSelector.model.PhotoModel;

import java.io.File;

import utils.CheckIsNull;
import utils.DisplayImgUtils;

public class PhotoItem extends LinearLayout implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{
    public Context context;
    public ImageView imageView;
    public CheckBox checkBox;
    /** 照片 */
    public PhotoModel photo;
    /** 是否忽略子控件的响应事件 */
    public boolean suppressCallback;
    /** 選中照片的事件回調 */
    public onPhotoItemCheckedListener checkedListener;
    /** 控件的点击事件回调 */
    public onItemClickListener itemClickListener;
    /** 控件的位置下标 */
    public int position;

    /**
     * Plain constructor: inflates nothing and leaves context, imageView and checkBox null, so only
     * the two-argument constructor gives a usable item.
     */
    public PhotoItem(Context context) {
        super(context);
    }


    /**
     * 照片筛选组件的构造方法
     * @param context
     */
    public PhotoItem(Context context, onPhotoItemCheckedListener checkedListener) {
        this(context);
        this.context = context;
        // 引入子布局内容
        LayoutInflater.from(context).inflate(R.layout.layout_photoitem, this,
                true);
        this.checkedListener = checkedListener;
        // Registers the item itself as its View click handler; the two-argument setOnClickListener
        // below only stores the callback and position that onClick forwards.
        setOnClickListener(this);
        // 初始化控件
        imageView = (ImageView) findViewById(R.id.iv_photo_lpsi);
        checkBox = (CheckBox) findViewById(R.id.cb_photo_lpsi);

        // 设置事件
        checkBox.setOnCheckedChangeListener(this);


    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The drawing cache is built before the filter is applied, so it is drawn from the
            // undimmed image.
            cacheImageView();
            // MULTIPLY with gray darkens every pixel to mark the photo as chosen; clearColorFilter
            // in the other branch restores it.
            imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

        } else {
            imageView.clearColorFilter();
        }
        // 将选中状态保存
        photo.setChecked(isChecked);

        // The flag is true only while setSelected runs, so changes made from code update the view
        // and model without notifying the listener, while user taps do notify.
        if (!suppressCallback) {
            checkedListener.onCheckedChanged(photo, buttonView, isChecked,
                    imageView);
        }

    }

    public void setImageDrawable(boolean camera, int position,PhotoModel photo) {
        this.photo = photo;

        // With camera true, position 0 is the camera tile: it gets no check box, and its image
        // comes from a resource rather than a file. Every other case loads the photo's path as a
        // local file, showing a placeholder until the image arrives.
        if (camera){
            if (position==0){
                checkBox.setVisibility(View.GONE);
                int isNum =CheckIsNull.checkStringIsNum(photo.getOriginalPath());
                if (isNum >0){
                    Glide.with(context).load(Integer.parseInt(photo.getOriginalPath())).into(imageView);
                }else {
                    DisplayImgUtils.displayImageLoader(imageView,"drawable://"+photo.getOriginalPath(),8);
                }
            }else {
                checkBox.setVisibility(View.VISIBLE);
                Glide.with(context).load(new File(photo.getOriginalPath()))
                        .apply(new RequestOptions().placeholder(R.drawable.bg_common)).into(imageView);
            }
        }else {
            checkBox.setVisibility(View.VISIBLE);
            Glide.with(context).load(new File(photo.getOriginalPath()))
                    .apply(new RequestOptions().placeholder(R.drawable.bg_common)).into(imageView);
        }

    }

    // 暫存圖片資源
    private void cacheImageView() {
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
    }

    /**
     * 将该照片标记为选中状态
     */
    @Override
    public void setSelected(boolean value) {
        // With no bound photo, onCheckedChanged would have no model to write to, so the call is
        // ignored.
        if (photo == null) {
            return;
        }

        // 不关心事件
        suppressCallback = true;
        // 保存选中状态
        checkBox.setChecked(value);
        // Reset right away so the next user toggle notifies again. setChecked runs
        // onCheckedChanged only when the state actually changes; setting the current value does
        // nothing.
        suppressCallback = false;
    }

    /**
     * 设置控件的点击事件
     * @param listener
     */
    public void setOnClickListener(onItemClickListener listener, int position) {
        this.itemClickListener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps are ignored; position is whatever the last
        // setOnClickListener(listener, position) stored, 0 by default.
        if (itemClickListener!=null){
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * itme控件的点击事件
     */
    public interface onItemClickListener{
        /**
         * item控件的点击事件
         * @param position 控件的位置小坐标
         */
        void onItemClick(int position);
    }

    // 选中照片的事件回调接口
    public interface onPhotoItemCheckedListener {
        /**
         * Receives the bound photo, the toggled check box, the new state and the image view, which
         * is already dimmed or cleared.
         */
        void onCheckedChanged(PhotoModel photo, CompoundButton buttonView,
                              boolean isChecked, ImageView imageView);
    }

}
