/*
 * Picks the icon shown in an ImageView for a course, space or temporary resource, and sorts files
 * into coarse upload categories, working from a numeric or string resource type plus a file
 * extension. The public static extension arrays are non-final shared state, and the array-based
 * is* predicates read them, so any change to an array changes every caller of those predicates.
 * Each extension test lowercases and then matches by suffix with endsWith, so "REPORT.PDF", ".pdf"
 * and "pdf" all match. For image files that have a preview URL, the icon comes from
 * DisplayImgUtils.displayImageLoader instead of a drawable.
 */
package course.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jg.cloudapp.R;

import java.io.File;

import utils.DisplayImgUtils;

public class CWType {

    /**
     * Each entry is compared as a suffix of the lowercased extension, so the order inside an array
     * only changes how soon a predicate returns, not its answer.
     */
    public static String[] imageExtensions = {"png", "jpg", "jpeg"};
    public static String[] pdfExtensions = {"pdf"};
    public static String[] pptExtensions = {"ppt", "pptx"};
    public static String[] docExtensions = {"doc", "docx"};
    public static String[] xlsExtensions = {"xls", "xlsx"};
    public static String[] txtExtensions = {"txt"};
    /**
     * Read by isVideo, which getFileUploadType and setFileIcon call; the course and temp fallback
     * helpers check only "mp4" and ignore this list.
     */
    public static String[] videoExtensions = {"mp4", "avi", "wmv", "rmvb", "mpg", "mpeg", "mov",
                                              "mkv", "rm", "asf", "divx", "mpe", "vob"};
    public static String[] mp3Extensions = {"mp3"};
    public static String[] html5Extensions = {"html"};


    /**
     * Type 0 shows the video icon, 2 the picture icon and any other value the unknown icon; only
     * type 1 reads the extension, so extension may be null for every type except 1, where
     * toLowerCase would throw.
     */
    public static void setType(int type, String extension, ImageView view) {
        switch (type) {
            case 0://视频
                view.setImageResource(R.drawable.cw_type_vedio);
                break;
            case 1://文档
                extension = extension.toLowerCase();
                if (extension.endsWith("pdf")) {
                    view.setImageResource(R.drawable.cw_type_pdf);
                }else if (extension.endsWith("ppt") || extension.endsWith("pptx")) {
                    view.setImageResource(R.drawable.cw_type_ppt);
                } else if (extension.endsWith("doc") || extension.endsWith("docx")) {
                    view.setImageResource(R.drawable.cw_type_word);
                } else if (extension.endsWith("xls") || extension.endsWith("xlsx")) {
                    view.setImageResource(R.drawable.cw_type_excel);
                } else if (extension.endsWith("txt")) {
                    view.setImageResource(R.drawable.cw_type_txt);
                } else {
                    view.setImageResource(R.drawable.cw_type_unknow);
                }
                break;
            case 2://图片
                view.setImageResource(R.drawable.cw_type_pic);
                break;
            default:
                view.setImageResource(R.drawable.cw_type_unknow);
                break;
        }
    }

    /**
     * Same decision tree as setType but with the space_type_ drawables, so a new format added to
     * one should be mirrored in the other.
     */
    public static void setSpaceType(int type, String extension, ImageView view) {
        switch (type) {
            case 0://视频
                view.setImageResource(R.drawable.space_type_vedio);
                break;
            case 1://文档
                extension = extension.toLowerCase();
                if (extension.endsWith("pdf")) {
                    view.setImageResource(R.drawable.space_type_pdf);
                }else if (extension.endsWith("ppt") || extension.endsWith("pptx")) {
                    view.setImageResource(R.drawable.space_type_ppt);
                } else if (extension.endsWith("doc") || extension.endsWith("docx")) {
                    view.setImageResource(R.drawable.space_type_word);
                } else if (extension.endsWith("xls") || extension.endsWith("xlsx")) {
                    view.setImageResource(R.drawable.space_type_excel);
                } else if (extension.endsWith("txt")) {
                    view.setImageResource(R.drawable.space_type_txt);
                } else {
                    view.setImageResource(R.drawable.space_type_unknow);
                }
                break;
            case 2://图片
                view.setImageResource(R.drawable.space_type_pic);
                break;
            default:
                view.setImageResource(R.drawable.space_type_unknow);
                break;
        }
    }

    /**
     * 设置课程对应资源类型的图标
     */
    public static void setCourseResourceType(String type, String extension, String previewUrl, ImageView view) {
        // Types are compared with "video".equals(type), so a null type does not throw and falls
        // through to the extension-only fallback.
        if ("video".equals(type)) {
            view.setImageResource(R.drawable.icon_vedio);
        } else if ("text".equals(type)) {
            // Only the "text" branch and the fallback read the extension, so a null extension
            // throws here or in the fallback but not for "video" or "img".
            extension = extension.toLowerCase();
            if (extension.endsWith("pdf")) {
                view.setImageResource(R.drawable.res_pdf_logo);
            }else if (extension.endsWith("ppt") || extension.endsWith("pptx")) {
                view.setImageResource(R.drawable.res_ppt_logo);
            } else if (extension.endsWith("doc") || extension.endsWith("docx")) {
                view.setImageResource(R.drawable.res_doc_logo);
            } else if (extension.endsWith("xls") || extension.endsWith("xlsx")) {
                view.setImageResource(R.drawable.res_xls_logo);
            } else if (extension.endsWith("txt")) {
                view.setImageResource(R.drawable.res_txt_logo);
            } else {
                view.setImageResource(R.drawable.icon_unknow);
            }
        } else if ("img".equals(type)) {
            // For "img" the extension is ignored and the preview URL is loaded as the icon; the 7
            // is passed through unchanged.
            DisplayImgUtils.displayImageLoader(view, previewUrl, 7);
        }else {
            // Reached for any type other than "video", "text" or "img", including null.
            otherCourseFileExtension(extension, previewUrl, view);
        }
    }

    /**
     * Extends the document checks of the "text" branch with "mp4" and the png/jpg/jpeg suffixes;
     * for example "clip.mp4" gets the video icon, while "clip.mkv" gets the unknown icon because
     * the full video list is not consulted.
     */
    public static void otherCourseFileExtension(String extension, String previewUrl, ImageView view) {
        extension = extension.toLowerCase();
        if (extension.endsWith("pdf")) {
            view.setImageResource(R.drawable.res_pdf_logo);
        } else if (extension.endsWith("ppt") || extension.endsWith("pptx")) {
            view.setImageResource(R.drawable.res_ppt_logo);
        } else if (extension.endsWith("doc") || extension.endsWith("docx")) {
            view.setImageResource(R.drawable.res_doc_logo);
        } else if (extension.endsWith("xls") || extension.endsWith("xlsx")) {
            view.setImageResource(R.drawable.res_xls_logo);
        } else if (extension.endsWith("txt")) {
            view.setImageResource(R.drawable.res_txt_logo);
        } else if (extension.endsWith("mp4")) {
            view.setImageResource(R.drawable.icon_vedio);
        } else if (extension.endsWith("png") || extension.endsWith("jpg") || extension.endsWith("jpeg")) {
            DisplayImgUtils.displayImageLoader(view, previewUrl, 7);
        } else {
            view.setImageResource(R.drawable.icon_unknow);
        }
    }

    /**
     * Mirrors setCourseResourceType with the cw_type_ drawables, but "img" shows a fixed picture
     * icon instead of loading a preview, which is why no previewUrl parameter exists.
     */
    public static void setTempResourceType(String type, String extension, ImageView view) {
        if ("video".equals(type)) {
            view.setImageResource(R.drawable.cw_type_vedio);
        } else if ("text".equals(type)) {
            extension = extension.toLowerCase();
            if (extension.endsWith("pdf")) {
                view.setImageResource(R.drawable.cw_type_pdf);
            } else if (extension.endsWith("ppt") || extension.endsWith("pptx")) {
                view.setImageResource(R.drawable.cw_type_ppt);
            } else if (extension.endsWith("doc") || extension.endsWith("docx")) {
                view.setImageResource(R.drawable.cw_type_word);
            } else if (extension.endsWith("xls") || extension.endsWith("xlsx")) {
                view.setImageResource(R.drawable.cw_type_excel);
            } else if (extension.endsWith("txt")) {
                view.setImageResource(R.drawable.cw_type_txt);
            } else {
                view.setImageResource(R.drawable.cw_type_unknow);
            }
        } else if ("img".equals(type)) {
            view.setImageResource(R.drawable.cw_type_pic);
        }else {
            otherTempResourceExtension(extension, view);
        }
    }

    /**
     * Same suffix order as otherCourseFileExtension; images get the static picture icon rather
     * than a loaded preview.
     */
    public static void otherTempResourceExtension(String extension, ImageView view) {
        extension = extension.toLowerCase();
        if (extension.endsWith("pdf")) {
            view.setImageResource(R.drawable.cw_type_pdf);
        } else if (extension.endsWith("ppt") || extension.endsWith("pptx")) {
            view.setImageResource(R.drawable.cw_type_ppt);
        } else if (extension.endsWith("doc") || extension.endsWith("docx")) {
            view.setImageResource(R.drawable.cw_type_word);
        } else if (extension.endsWith("xls") || extension.endsWith("xlsx")) {
            view.setImageResource(R.drawable.cw_type_excel);
        } else if (extension.endsWith("txt")) {
            view.setImageResource(R.drawable.cw_type_txt);
        } else if (extension.endsWith("mp4")) {
            view.setImageResource(R.drawable.cw_type_vedio);
        } else if (extension.endsWith("png") || extension.endsWith("jpg") || extension.endsWith("jpeg")) {
            view.setImageResource(R.drawable.cw_type_pic);
        } else {
            view.setImageResource(R.drawable.cw_type_unknow);
        }
    }

    /**
     * The extension is lowercased before the type is checked, so a null extension throws even when
     * the type alone would decide the result.
     */
    public static boolean needResourceHint(String type, String extension) {
        extension = extension.toLowerCase();
        // The four known types never need a hint, whatever the extension.
        if ("video".equals(type) || "img".equals(type) || "text".equals(type) || "html".equals(type)) {
            return false;
        }else {
            // For other types the result is true only when no listed suffix matches; for example
            // type "file" with "zip" gives true, and with "MP3" (lowercased to "mp3") gives false.
            return !(extension.endsWith("pdf") || extension.endsWith("ppt") || extension.endsWith("pptx")
                    || extension.endsWith("doc") || extension.endsWith("docx") || extension.endsWith("xls")
                    || extension.endsWith("xlsx") || extension.endsWith("txt") || extension.endsWith("mp4")
                    || extension.endsWith("png") || extension.endsWith("jpeg") || extension.endsWith("jpg")
                    || extension.endsWith("mp3"));
        }
    }

    /**
     * Appends size parameters after an "@"; for example "a.png" with px 1, width 200, height 100
     * gives "a.png@s_1,w_200,h_100", while a null or empty URL gives "".
     */
    public static String generateImgPreviewUrl(String previewUrl, int px, int width, int height) {
        if (!TextUtils.isEmpty(previewUrl)) {
            return String.format("%s@s_%s,w_%s,h_%s", previewUrl, px, width, height);
        }else {
            return "";
        }
    }

    //------------------------------------------------------------------------
    // 根据文件类型显示文件图标
    //------------------------------------------------------------------------
    /**
     * 获取上传或者下载文件所属类型
     *
     * @param file 文件
     * @return 文件所属类型,有如下类型(pdf,word,ppt,excel,img,video,other)
     */
    public static String getFileUploadType(File file) {
        // The substring keeps the dot, e.g. "Photo.JPG" gives ".jpg", which still matches by
        // suffix; pos > 0 sends names with no dot, or whose only dot is the first character such
        // as ".profile", to "other".
        String fileName = file.getName();
        int pos = fileName.lastIndexOf(".");
        String extension = null;
        if (pos > 0) {
            extension = fileName.substring(pos).toLowerCase();
        }
        if (extension == null) {
            return "other";
        } else if (isImage(extension)) {
            return "img";
        } else if (isPdf(extension)) {
            return "pdf";
        } else if (isPpt(extension)) {
            return "ppt";
        } else if (isDoc(extension)) {
            return "word";
        } else if (isXls(extension)) {
            return "excel";
        } else if (isVideo(extension)) {
            return "video";
        } else {
            return "other";
        }
    }

    /**
     * 判断是文件类型是否是MP4
     *
     * @param extension 文件的类型
     * @return true表示是MP4，false表示不是MP4
     */
    public static boolean isMp4(String extension) {
        // Unlike the array-based predicates, this does not lowercase, so "MP4" returns false
        // unless the caller lowercases first.
        return extension.endsWith("mp4");
    }

    /**
     * 判断是文件类型是否是MP3
     *
     * @param extension 文件的类型
     * @return true表示是MP3，false表示不是MP3
     */
    public static boolean isMp3(String extension) {
        // Case-sensitive like isMp4; setFileIcon lowercases the extension before calling it.
        return extension.endsWith("mp3");
    }

    /**
     * 判断是文件类型是否是视频类型
     *
     * @param extension 文件的类型
     * @return true表示是视频类型，false表示不是视频类型
     */
    public static boolean isVideo(String extension) {
        // The extension is lowercased again on every loop pass; the first matching suffix returns
        // true.
        for (String s: videoExtensions) {
            if (extension.toLowerCase().endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for the pdf, ppt/pptx, doc/docx, xls/xlsx and txt suffixes; images, videos, audio and
     * html all return false.
     */
    public static boolean isX5Support(String extension) {
        return isPdf(extension) || isPpt(extension) || isDoc(extension) || isXls(extension) || isTxt(extension);
    }

    public static boolean isPdf(String extension) {
        for (String s: pdfExtensions) {
            if (extension.toLowerCase().endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPpt(String extension) {
        for (String s: pptExtensions) {
            if (extension.toLowerCase().endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDoc(String extension) {
        for (String s: docExtensions) {
            if (extension.toLowerCase().endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isXls(String extension) {
        for (String s: xlsExtensions) {
            if (extension.toLowerCase().endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTxt(String extension) {
        for (String s: txtExtensions) {
            if (extension.toLowerCase().endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImage(String extension) {
        for (String s: imageExtensions) {
            if (extension.toLowerCase().endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHtml5(String extension) {
        for (String s: html5Extensions) {
            if (extension.toLowerCase().endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据文件的类型设置显示的图标
     *
     * @param extension  文件扩展名
     * @param previewUrl 文件的图片预览地址
     * @param view 要显示图标的ImageView
     * @return 是否设置图标成功
     */
    public static boolean setFileIcon(String extension, String previewUrl, ImageView view) {
        // Returns false without touching the view when either argument is null.
        if (extension == null || view == null) {
            return false;
        }
        // Lowercasing here is what lets the case-sensitive isMp3 match "MP3".
        extension = extension.toLowerCase();
        // Image suffixes are tested first and load the preview URL; the rest map to fixed
        // drawables in the order shown.
        if (isImage(extension)) {
            DisplayImgUtils.displayImageLoader(view, previewUrl, 7);
        }else if (isPdf(extension)) {
            view.setImageResource(R.drawable.res_pdf_logo);
        }else if(isPpt(extension)){
            view.setImageResource(R.drawable.res_ppt_logo);
        } else if (isDoc(extension)) {
            view.setImageResource(R.drawable.res_doc_logo);
        } else if (isXls(extension)) {
            view.setImageResource(R.drawable.res_xls_logo);
        } else if (isTxt(extension)) {
            view.setImageResource(R.drawable.res_txt_logo);
        } else if (isVideo(extension)) {
            view.setImageResource(R.drawable.icon_vedio);
        } else if (isMp3(extension)) {
            view.setImageResource(R.drawable.img_mp3);
        } else {
            // The unknown icon is still set, but false tells callers that no format was
            // recognised, so they can replace it.
            view.setImageResource(R.drawable.icon_unknow);
            return false;
        }
        return true;
    }

    /**
     * When the extension is null or unrecognised, resType is tested as an html suffix; for example
     * extension "zip" with resType "html" first sets the unknown icon, then overwrites it with the
     * h5 logo and returns true.
     */
    public static boolean setFileIcon(String extension, String resType,  String previewUrl, ImageView view) {
        if (!setFileIcon(extension, previewUrl, view)) {
            if (isHtml5(resType)) {
                view.setImageResource(R.drawable.res_h5_logo);
                return true;
            }
            return false;
        }
        return true;
    }

}
