package syteRix.listener;

/**
 * Callback for a tap on a picture preview, given its path.
 */
public interface OnPictureClickListener {
    /**
     * 点击事件
     * @param path 预览图片路径
     */
    void onPictureClick(String path);
}
