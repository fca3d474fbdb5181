/*
 * Preview screen that fills the inherited photos list in one of two ways and then shows the page
 * at "position". With a "photos" extra it takes the list straight from the extras. With an "album"
 * extra it loads that album in the background through PhotoSelectorDomain, which reports back on
 * the main thread through onPhotoLoaded.
 */
package imgSelector.activity;

import android.os.Bundle;

import com.jg.cloudapp.R;

import imgSelector.domain.PhotoSelectorDomain;
import imgSelector.model.PhotoModel;

import java.util.List;

/**
 * 图片预览：传入 "photos" 时预览这些图片；传入 "album" 时加载该相册（最近照片或某个相册）的图片。
 * "position" 为打开时显示的第几张。
 */
public class PhotoPreviewActivity extends BasePhotoPreviewActivity implements PhotoSelectorActivity.OnLocalRecentListener {

    public PhotoSelectorDomain photoSelectorDomain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getIntent().getExtras());
    }

    @SuppressWarnings("unchecked")
    private void init(Bundle extras) {
        // Without extras nothing is bound, so the screen stays empty.
        if (extras == null) {
            return;
        }
        current = extras.getInt("position", 0);
        if (extras.containsKey("photos")) {
            //预览选中的图片或网络图片
            photos = (List<PhotoModel>) extras.getSerializable("photos");
            if (photos != null) {
                updatePercent();
                bindData(current);
            }
        } else if (extras.containsKey("album")) {
            //预览相册中的图片
            String albumName = extras.getString("album");
            photoSelectorDomain = new PhotoSelectorDomain(getApplicationContext());
            // The recent-photos entry is matched by its localized label, the same string
            // queryAlbums uses for its first album. Because of this it loads the newest photos
            // rather than a bucket of that name.
            if (getString(R.string.recent_photos).equals(albumName)) {
                photoSelectorDomain.getRecent(this);
            } else {
                photoSelectorDomain.getAlbum(albumName, this);
            }
        }
    }

    @Override
    public void onPhotoLoaded(List<PhotoModel> list) {
        // The background query can finish after the screen has closed, so late results are
        // dropped.
        if (isFinishing()) {
            return;
        }
        photos = list;
        updatePercent();
        bindData(current);
    }
}
