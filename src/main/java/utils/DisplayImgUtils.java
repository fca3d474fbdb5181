/*
 * Puts images into ImageViews through two loaders: Universal Image Loader for the
 * displayImageLoader methods and getImageDrawable, and Glide for the load* methods and
 * displayGlide. The Universal Image Loader paths share one ImageLoader singleton, fetched lazily
 * into imageLoader. Each of those calls builds a new DisplayImageOptions from one of three factory
 * methods, which decide what the view shows while loading, on an empty URI and on failure. An
 * integer style or source-type argument picks the placeholder and the fallback for each call. The
 * shared ImageLoader has to be initialised with a configuration, such as the one ImageLoaderConfig
 * builds, before any display call.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import baseHelper.ui.ChapterImageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.jg.cloudapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

@SuppressWarnings("unused")
public class DisplayImgUtils {
    /**
     * Filled on first use by whichever method runs first. Every Universal Image Loader path reads
     * it, so replacing it changes every later call.
     */
    public static ImageLoader imageLoader = null;

    /***
     * 显示图片
     *
     * @param image              显示图片的ImageView
     * @param url                网络地址
     * @param displayImageOption 要显示的选项
     * @param imgStyle           图片样式 如果图片下载失败显示的图片样式
     */
    public static void displayImageLoaderOptions(ImageView image, String url, DisplayImageOptions displayImageOption, int imgStyle) {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        // With no view there is nothing to display into, so the call ends without asking the
        // loader for anything.
        if (image == null) {
            return;
        }

        switch (imgStyle) {
            case 0:
                if (TextUtils.isEmpty(url)) {
                    url = "drawable://2131231180";
                }
                break;
            case 1:
                if (TextUtils.isEmpty(url)) {
                    url = "drawable://2131231180";
                }
                break;
            default:

                break;
        }

        imageLoader.displayImage(url, image, displayImageOption);


    }

    /**
     * loadImageSync blocks the caller until the image is decoded, so this belongs off the main
     * thread. It returns null when the loader yields no bitmap.
     */
    public static Drawable getImageDrawable(String url) {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        Bitmap bitmap = imageLoader.loadImageSync(url, DisplayImgUtils.createDefaultOptions());
        if (bitmap == null) {
            return null;
        } else {
            return new BitmapDrawable(bitmap);
        }
    }

    public static void displayImageLoader(ImageView image, String name, String url, int gender) {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        if (image == null) {
            return;
        }
        // The drawable built by ChapterImageHelper.createChapterBitmap from name and gender serves
        // as the loading, empty-URI and failure image alike.
        Drawable defaultDrawable = ChapterImageHelper.createChapterBitmap(image.getContext(), name, gender);
        // A null url becomes "", which the loader treats as an empty URI and answers with the
        // generated drawable.
        if (url == null) {
            url = "";
        }
        imageLoader.displayImage(url, image, createDrawableOptions(defaultDrawable));
    }

    public static void displayImageLoader(ImageView image, String url, int imgStyle) {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        if (image == null) {
            return;
        }
        switch (imgStyle) {
            case 0:
                if (TextUtils.isEmpty(url)) {
                    url = "drawable://2131231076";
                }
                imageLoader.displayImage(url, image, createResourceOptions(R.drawable.default_user_bg));
                break;
            case 1:
                if (TextUtils.isEmpty(url)) {
                    url = "drawable://2131231286";
                }
                imageLoader.displayImage(url, image, createResourceOptions(R.drawable.img_course_group_default));
                break;
            case 2:
                if (TextUtils.isEmpty(url)) {
                    url = "drawable://2131231537";
                }
                imageLoader.displayImage(url, image, createResourceOptions(R.drawable.task_unsubmit_student));
                break;
            case 3:
                if (TextUtils.isEmpty(url)) {
                    url = "drawable://2131231537";
                }
                imageLoader.displayImage(url, image, createResourceOptions(R.drawable.task_unsubmit_student));
                break;
            case 4:
                // With an empty url no load starts and nothing is reset, so the view keeps
                // whatever it showed before.
                if (!TextUtils.isEmpty(url)) {
                    imageLoader.displayImage(url, image, createResourceOptions(R.drawable.bg_common));
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(url)) {
                    imageLoader.displayImage(url, image, createDefaultOptions());
                } else {
                    // Setting the resource directly, without the loader, replaces any image the
                    // view held from an earlier call.
                    image.setImageResource(R.drawable.transparent_drawable);
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(url)) {
                    imageLoader.displayImage(url, image, createDefaultOptions());
                }
                break;
            case 7:
                if (TextUtils.isEmpty(url)) {
                    url = "drawable://2131231248";
                }
                imageLoader.displayImage(url, image, createResourceOptions(R.drawable.icon_picture));
                break;
        }


    }

    /**
     * Uses the given drawable for loading, empty URI and failure. resetViewBeforeLoading(true)
     * clears the view before each load, and both memory and disk caching are on.
     */
    public static DisplayImageOptions createDrawableOptions(Drawable imgDrawable) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(imgDrawable)
                .showImageForEmptyUri(imgDrawable)
                .showImageOnLoading(imgDrawable)
                .build();
    }

    /**
     * Caching only, with no placeholder images; the view is cleared before each load.
     */
    public static DisplayImageOptions createDefaultOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * Uses one resource for all three placeholder states. resetViewBeforeLoading is false here,
     * while the other two factories set it true.
     */
    public static DisplayImageOptions createResourceOptions(@DrawableRes int resId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(false)
                .build();
    }

    //组的背景图片
    public static void loadCourseCover(Context context, ImageView ivGroupCover, String coverUrl) {
        // Center-crops, then rounds the corners by the radius from DisplayUtils.dp2px(context, 3).
        // Margin 0 puts the rounding at the bitmap edge, and the course-group default drawable
        // shows until the image arrives.
        Glide.with(context).load(coverUrl)
                .apply(RequestOptions.centerCropTransform().transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(DisplayUtils.dp2px(context, 3), 0))).placeholder(R.drawable.img_course_group_default))
                .into(ivGroupCover);
    }

    public static void loadCourseCover(Context context, ImageView ivGroupCover, String coverUrl, RequestListener<Drawable> listener) {
        // Here center-crop and rounding are combined in one transformation, so the rounded
        // corners land on the cropped edges.
        Glide.with(context).load(coverUrl)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(DisplayUtils.dp2px(context, 3), 0)))
                        .placeholder(R.drawable.img_course_group_default)
                ).listener(listener).into(ivGroupCover);
    }

    /**
     * Same crop and rounding as the covers, with no placeholder. The listener hears of success or
     * failure, and by returning true it can stop Glide from setting the result on the view.
     */
    public static void loadExamPicture(Context context, ImageView ivExamPicture, String path, RequestListener<Drawable> listener) {
        Glide.with(context).load(path)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(DisplayUtils.dp2px(context, 3), 0)))
                ).listener(listener).into(ivExamPicture);
    }

    /**
     * Same crop and rounding as the listener variant above, for callers that need no callbacks.
     */
    public static void loadExamPicture(Context context, ImageView ivExamPicture, String path) {
        Glide.with(context).load(path)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(DisplayUtils.dp2px(context, 3), 0)))
                ).into(ivExamPicture);
    }

    /**
     * Center-crop only, with no rounding and no placeholder.
     */
    public static void loadHomeworkPicture(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).apply(new RequestOptions().centerCrop()).into(imageView);
    }


    public static void loadCourseCoverBlur(Context context, ImageView ivGroupCoverBlur, String coverUrl) {
        // Only a center crop and the course-group default placeholder are applied; no other
        // transformation is requested.
        Glide.with(context).load(coverUrl)
                .apply(new RequestOptions().placeholder(R.drawable.img_course_group_default).centerCrop()).into(ivGroupCoverBlur);
    }

    /***
     * imageView中显示图片
     * @param context
     * @param imageView
     * @param url 图片url
     * @param picSourceType 图片样式
     */
    public static void displayGlide(Context context, ImageView imageView, String url, int picSourceType) {
        // Glide.with needs a context and into needs a target, so the call returns early when
        // either is missing.
        if (context == null || imageView == null) {
            return;
        }

        // One RequestOptions object is created per call, and the chosen case adds its placeholder
        // to it.
        RequestOptions requestOptions = new RequestOptions();
        // Types 2 and 5 treat url as a local file path and load a File; every other type loads the
        // url string. Types 0, 1, 3, 4 and 6 set a placeholder, type 7 sets none, and an unknown
        // value loads nothing.
        switch (picSourceType) {
            case 0:
                Glide.with(context).load(url).apply(requestOptions.placeholder(R.drawable.default_user_bg)).into(imageView);
                break;
            case 1:
                Glide.with(context).load(url).apply(requestOptions.placeholder(R.drawable.bg_common)).into(imageView);
                break;
            case 2:
                // new File(url) throws NullPointerException for a null url, so types 2 and 5 need
                // a non-null path.
                File file = new File(url);
                Glide.with(context).load(file).apply(requestOptions.placeholder(R.drawable.bg_common)).into(imageView);
                break;
            case 3:
                Glide.with(context).load(url).apply(requestOptions.placeholder(R.drawable.default_bg_4_3)).into(imageView);
                break;

            case 4:
                Glide.with(context).load(url).apply(requestOptions.placeholder(R.drawable.default_user_bg2)).into(imageView);
                break;
            case 5:
                File file2 = new File(url);

                Glide.with(context).load(file2).apply(requestOptions.placeholder(R.drawable.default_bg_4_3)).into(imageView);

                break;
            case 6:
                Glide.with(context).load(url).apply(requestOptions.placeholder(R.drawable.bg_common)).into(imageView);
                break;
            case 7:
                Glide.with(context).load(url).into(imageView);
                break;
        }
    }
}
