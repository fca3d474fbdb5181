/*
 * Picture thumbnail with a delete icon, inflated from a layout and set up through chained setters
 * that each return the view. The stored path feeds loading: picture() only records it, so it must
 * come before onLoadPicture(), while loadPicture() records and loads in one call. Uploading hands
 * the picture view, the local path, an id and a compressed image to a listener, and leaves the
 * stored path unchanged. pictureSize() sizes the picture and enlarges the outer layout so the
 * delete icon can overhang it.
 */
package syteRix.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.listener.LoadPictureListener;

import com.jg.cloudapp.R;

import syteRix.listener.UploadPictureListener;

import utils.DisplayUtils;
import utils.ImageUtils;

/**
 * 编辑图片按钮(带删除图标)
 */
public class EditPictureView extends RelativeLayout {

    public LayoutInflater inflater;
    public View rootView;

    public ImageView ivPicture;
    public ImageView ivDelete;

    /**
     * Path last passed to picture() or loadPicture(); uploadPicture() does not set it.
     */
    public String picPath;

    public EditPictureView(Context context) {
        super(context);
        initView();
    }

    public EditPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());
        // Inflated without attaching so the root keeps the layout parameters from its XML, then
        // added explicitly below.
        rootView = inflater.inflate(R.layout.layout_edit_picture, this, false);

        ivPicture = rootView.findViewById(R.id.ivPic);
        ivDelete = rootView.findViewById(R.id.ivDelete);

        addView(rootView);
    }


    public EditPictureView picture(String picPath) {
        this.picPath = picPath;
        return this;
    }

    /**
     * Loads with the previously stored picPath, which is null until picture() or loadPicture() has
     * run.
     */
    public EditPictureView onLoadPicture(LoadPictureListener loadPictureListener) {
        if (loadPictureListener != null) {
            loadPictureListener.onLoadPicture(ivPicture, picPath);
        }
        return this;
    }

    /**
     * 标准上传图片逻辑
     */
    public EditPictureView uploadPicture(UploadPictureListener listener
            , String picLocalPath, int uploadId) {
        if (listener != null) {
            // compressImg runs here, before the listener is called, so the listener receives both
            // the raw local path and the compressed result.
            listener.onUploadPicture(ivPicture, picLocalPath, uploadId, ImageUtils.compressImg(getContext(), picLocalPath));
        }
        return this;
    }

    public EditPictureView loadPicture(LoadPictureListener loadPictureListener, String picPath) {
        this.picPath = picPath;
        if (loadPictureListener != null) {
            loadPictureListener.onLoadPicture(ivPicture, picPath);
        }
        return this;
    }

    public EditPictureView pictureClick(OnClickListener clickListener) {
        ivPicture.setOnClickListener(clickListener);
        return this;
    }

    /**
     * @param size 图片尺寸(单位dp)
     */
    public EditPictureView pictureSize(int size) {
        ViewGroup.LayoutParams epvLp = rootView.getLayoutParams();
        ViewGroup.LayoutParams lp = ivPicture.getLayoutParams();

        Context context = getContext();

        int finalSize = DisplayUtils.dp2px(context, size);
        int deleteSize = (int) context.getResources().getDimension(R.dimen.iv_delete_pic_icon_size);

        // Missing params are created as RelativeLayout params; existing ones are edited in place
        // and set again below so the new size is laid out.
        if (lp == null) {
            lp = new LayoutParams(finalSize, finalSize);
        } else {
            lp.height = finalSize;
            lp.width = finalSize;
        }
        // 外层尺寸留出半个删除图标的位置
        int epvSize = deleteSize / 2 + finalSize;
        // Example: size 30 dp at density 2 gives finalSize 60; with a 20 px delete icon epvSize is
        // 10 + 60 = 70, so the icon overhangs the picture by 10 px.
        if (epvLp == null) {
            epvLp = new LayoutParams(epvSize, epvSize);
        } else {
            epvLp.height = epvSize;
            epvLp.width = epvSize;
        }
        ivPicture.setLayoutParams(lp);
        rootView.setLayoutParams(epvLp);
        return this;

    }


    public EditPictureView deleteIcon(@DrawableRes int deleteIcon) {
        ivDelete.setImageResource(deleteIcon);
        return this;
    }

    public EditPictureView deleteIconClick(OnClickListener clickListener) {
        ivDelete.setOnClickListener(clickListener);
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden icon takes no space.
     */
    public EditPictureView showDelete(boolean flag) {
        if (flag) {
            ivDelete.setVisibility(VISIBLE);
        } else {
            ivDelete.setVisibility(GONE);
        }
        return this;
    }

    public ImageView getIvPicture() {
        return ivPicture;
    }

    public String getPicPath() {
        return picPath;
    }
}
