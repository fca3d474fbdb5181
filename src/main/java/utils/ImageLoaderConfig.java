/*
 * Builds, once per process, the Universal Image Loader configuration and default display options,
 * with a disk cache under the app's own cache directory. fromContext fills the singleton in a
 * fixed order: cache directory, then display options, then the configuration, which reads both.
 * Later calls return the same instance and ignore the context they pass.
 */
package utils;

import android.content.Context;

import com.jg.cloudapp.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

@SuppressWarnings("unused")
public class ImageLoaderConfig {
    /**
     * Set by the first fromContext call and never reset.
     */
    public static ImageLoaderConfig instance = null;
    public Context context;
    public DisplayImageOptions displayImageOptions;
    public ImageLoaderConfiguration imageLoaderConfiguration;
    public File cacheDir;

    public static ImageLoaderConfig fromContext(Context context) {
        if (instance == null) {
            instance = new ImageLoaderConfig();
            instance.context = context;
            // Must be set before initLoaderConfiguration runs, because that method hands it to the
            // disk cache.
            instance.cacheDir = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), "imageLoader/Cache");
            // The display options must exist before the configuration is built, since they become
            // its defaults.
            instance.initDisplayOptions();
            instance.initLoaderConfiguration();
        }
        return instance;
    }

    public ImageLoaderConfiguration getImageLoaderConfiguration() {
        return imageLoaderConfiguration;
    }

    private void initDisplayOptions() {
        // Shows bg_common while loading, for an empty URI and on failure, and honours EXIF
        // orientation when decoding.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_common)
                .showImageForEmptyUri(R.drawable.bg_common)
                .showImageOnFail(R.drawable.bg_common)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    private void initLoaderConfiguration() {
        // Runs four loader threads one step below normal priority, and the LIFO order serves the
        // newest request first. The memory cache holds 2 × 1024 × 1024 bytes and keeps one decoded
        // size per URI. Disk files are named by the MD5 of the URI. Downloads time out after 5000
        // ms to connect and 30000 ms to read.
        imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(4)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(100)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .defaultDisplayImageOptions(displayImageOptions)
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();
    }
}
