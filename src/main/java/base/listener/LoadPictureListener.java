package base.listener;

import android.widget.ImageView;

/**
 * Callback that lets the caller pick how an image URL is loaded into a view.
 */
public interface LoadPictureListener {
    /**
     * 加载图片的监听，由接口实现类具体去加载
     * @param target 加载的容器
     * @param url 图片的URL
     */
    void onLoadPicture(ImageView target,String url);
}
