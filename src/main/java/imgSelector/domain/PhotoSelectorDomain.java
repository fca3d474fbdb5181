/*
 * Reads images from the shared MediaStore, skipping files at or below MIN_SIZE bytes and paths
 * whose file is missing. The three listener methods each start a new thread, run a blocking query
 * there, and post the result to the main looper, so listeners always run on the UI thread.
 * queryPhotos and queryAlbums run synchronously on whichever thread calls them. Nothing cancels a
 * running query, so callers must ignore results that arrive after they are gone.
 */
package imgSelector.domain;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.jg.cloudapp.R;

import imgSelector.activity.PhotoSelectorActivity;
import imgSelector.model.AlbumModel;
import imgSelector.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import utils.logUtil.AppLog;

/**
 * 从系统媒体库读取图片和相册,在后台线程查询,结果在主线程交给监听
 */
public class PhotoSelectorDomain {
    /**
     * 最近照片最多显示的张数
     */
    public static final int RECENT_LIMIT = 100;
    /**
     * 小于这个字节数的图片不显示
     */
    public static final String MIN_SIZE = "10000";

    /**
     * Column order matters: both query methods read index 0 as the file path and index 1 as the
     * bucket name.
     */
    public static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.SIZE};
    /**
     * Newest first, so the recent limit keeps the newest images and the first path seen for each
     * album is its newest image.
     */
    public static final String ORDER = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";

    public Context context;
    public ContentResolver resolver;
    /**
     * Bound to the main looper, so posted results run on the UI thread no matter which thread
     * created this object.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public PhotoSelectorDomain(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
    }

    /**
     * 最近的照片
     */
    public void getRecent(final PhotoSelectorActivity.OnLocalRecentListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoModel> photos = queryPhotos(null, RECENT_LIMIT);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotoLoaded(photos);
                    }
                });
            }
        }).start();
    }

    /**
     * 某个相册的照片
     */
    public void getAlbum(final String name, final PhotoSelectorActivity.OnLocalRecentListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A limit of 0 means every matching image in the bucket is returned.
                final List<PhotoModel> photos = queryPhotos(name, 0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotoLoaded(photos);
                    }
                });
            }
        }).start();
    }

    /**
     * 相册列表,第一项是"最近照片"并处于选中状态
     */
    public void updateAlbum(final PhotoSelectorActivity.OnLocalAlbumListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AlbumModel> albums = queryAlbums();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAlbumLoaded(albums);
                    }
                });
            }
        }).start();
    }

    /**
     * @param album 相册名,null 为所有相册
     * @param limit 最多张数,0 为不限
     */
    public List<PhotoModel> queryPhotos(String album, int limit) {
        List<PhotoModel> photos = new ArrayList<>();
        // The size and album name are passed as selection arguments rather than pasted into the
        // SQL text.
        String selection = MediaStore.Images.ImageColumns.SIZE + " > ?";
        String[] args;
        if (album == null) {
            args = new String[]{MIN_SIZE};
        } else {
            selection += " AND " + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?";
            args = new String[]{MIN_SIZE, album};
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, args, ORDER);
            // A null cursor gives an empty list rather than an error.
            if (cursor == null) {
                return photos;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path or no file on disk are skipped and do not count toward the
                // limit.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                photos.add(new PhotoModel(path));
                // The check comes after adding, so a limit of 100 stops once the hundredth image
                // is in the list.
                if (limit > 0 && photos.size() >= limit) {
                    break;
                }
            }
        } catch (Exception e) {
            AppLog.e("PhotoSelectorDomain", e.getMessage() + "");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }

    public List<AlbumModel> queryAlbums() {
        List<AlbumModel> albums = new ArrayList<>();
        // The recent entry is added before the query, so it stays first even when the cursor is
        // null or the query throws.
        AlbumModel recent = new AlbumModel(context.getString(R.string.recent_photos), 0, null, true);
        albums.add(recent);
        // LinkedHashMap keeps first-seen order, and the rows come newest first, so albums end up
        // ordered by their newest image. For rows a (Camera), b (Screenshots), c (Camera), the
        // list is recent, Camera, Screenshots.
        LinkedHashMap<String, AlbumModel> map = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    MediaStore.Images.ImageColumns.SIZE + " > ?", new String[]{MIN_SIZE}, ORDER);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    String name = cursor.getString(1);
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    // 最近照片:数量和最新的一张
                    recent.increaseCount();
                    // Only the first surviving row, which is the newest image, becomes the recent
                    // thumbnail.
                    if (recent.getRecent() == null) {
                        recent.setRecent(path);
                    }
                    // Images without a bucket name still count toward recent photos but join no
                    // album.
                    if (name == null) {
                        continue;
                    }
                    AlbumModel album = map.get(name);
                    if (album == null) {
                        // The album's thumbnail path is the first path seen for it, which is its
                        // newest image.
                        album = new AlbumModel(name, 0, path);
                        map.put(name, album);
                    }
                    album.increaseCount();
                }
            }
        } catch (Exception e) {
            AppLog.e("PhotoSelectorDomain", e.getMessage() + "");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        albums.addAll(map.values());
        return albums;
    }
}
