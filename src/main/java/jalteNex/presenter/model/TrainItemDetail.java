/*
 * Describes one resource of a training item: its type code, ids, name, file type, size, url and
 * hash, plus report preview, write and detail urls. The type code chooses a display color in
 * getResColor. The other fields are plain values with getters and setters, and none of them is
 * validated or derived from another.
 */
package jalteNex.presenter.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 数据项小数据对象
 * <p>
 * 1 参考视频
 * 2 参考资料
 * 3巡诊手册
 * 4 电子报告
 */

public class TrainItemDetail {

    /**
     * These four codes are the only values getResColor maps; ptDirResType is a plain int, so the
     * setter still accepts any other value.
     */
    public static final int RES_TYPE_VIDEO = 1;
    public static final int RES_TYPE_BOOK = 2;
    public static final int RES_TYPE_REPORT = 3;
    public static final int RES_TYPE_ELC_REPORT = 4;


    //    "ptResourceId": "1122",//资源id 资源的唯一标识(最核心关键字段)
    //    "ptDirResType":1,//1 训练项目视频2 训练项目资料3 巡诊手册模板4 电子报告类型
    //    "ptResourceName": "资料2",//资源名称
    //    "ptReportId":"",//报告的唯一标识 ptDirResType=3 时候为必填项
    //    "ptResourceFileType": "pdf",//文件类型
    //    "ptResourceFileSize": "21",//文件大小
    //    "ptResourceFileUrl": "/resource/s.pdf",//文件路径
    //    "ptResourceHash":"fac0adcfe5643f48aa6d90f114dae22c",//文件hash
    //    "ptReportPreviewUrl":".....",//预览Url
    //    "ptReportWriteUrl":".....",//编写Url
    //    "ptReportDetailUrl":".....",//详情（个人报告）

    public int ptDirResType;
    public String ptResourceId;
    public String ptReportId;
    public String ptResourceName;
    public String ptResourceFileType;
    /**
     * File size is stored as a string, such as "21", so callers must parse it before doing any
     * arithmetic.
     */
    public String ptResourceFileSize;
    public String ptResourceFileUrl;
    public String ptResourceHash;
    public String ptReportPreviewUrl;
    public String ptReportWriteUrl;
    /**
     * Report urls sit alongside the resource url; nothing here chooses between them by type.
     */
    public String ptReportDetailUrl;

    /**
     * Maps the type code to an Android Color int. For example, ptDirResType 2 matches
     * RES_TYPE_BOOK and returns Color.LTGRAY. A value of 0, which is the int default before
     * setPtDirResType is called, or any code outside 1 to 4, falls to default and returns
     * Color.TRANSPARENT.
     */
    public int getResColor(){
        switch (ptDirResType) {
            case RES_TYPE_VIDEO:
                return Color.CYAN;
            case RES_TYPE_BOOK:
                return Color.LTGRAY;
            case RES_TYPE_REPORT:
                return Color.DKGRAY;
            case RES_TYPE_ELC_REPORT:
                return Color.GREEN;
            default:
                return Color.TRANSPARENT;
        }
    }
    public Drawable getResDrawable(Context context){

        return null;
    }

    public int getPtDirResType() {
        return ptDirResType;
    }

    /**
     * Changing the type also changes what getResColor returns on its next call, because the color
     * is computed each time and not cached.
     */
    public void setPtDirResType(int ptDirResType) {
        this.ptDirResType = ptDirResType;
    }

    public String getPtResourceId() {
        return ptResourceId;
    }

    public void setPtResourceId(String ptResourceId) {
        this.ptResourceId = ptResourceId;
    }

    public String getPtReportId() {
        return ptReportId;
    }

    public void setPtReportId(String ptReportId) {
        this.ptReportId = ptReportId;
    }

    public String getPtResourceName() {
        return ptResourceName;
    }

    public void setPtResourceName(String ptResourceName) {
        this.ptResourceName = ptResourceName;
    }

    public String getPtResourceFileType() {
        return ptResourceFileType;
    }

    public void setPtResourceFileType(String ptResourceFileType) {
        this.ptResourceFileType = ptResourceFileType;
    }

    public String getPtResourceFileSize() {
        return ptResourceFileSize;
    }

    public void setPtResourceFileSize(String ptResourceFileSize) {
        this.ptResourceFileSize = ptResourceFileSize;
    }

    public String getPtResourceFileUrl() {
        return ptResourceFileUrl;
    }

    public void setPtResourceFileUrl(String ptResourceFileUrl) {
        this.ptResourceFileUrl = ptResourceFileUrl;
    }

    /**
     * The hash string is kept verbatim; nothing here computes or compares it.
     */
    public String getPtResourceHash() {
        return ptResourceHash;
    }

    public void setPtResourceHash(String ptResourceHash) {
        this.ptResourceHash = ptResourceHash;
    }

    public String getPtReportPreviewUrl() {
        return ptReportPreviewUrl;
    }

    public void setPtReportPreviewUrl(String ptReportPreviewUrl) {
        this.ptReportPreviewUrl = ptReportPreviewUrl;
    }

    public String getPtReportWriteUrl() {
        return ptReportWriteUrl;
    }

    public void setPtReportWriteUrl(String ptReportWriteUrl) {
        this.ptReportWriteUrl = ptReportWriteUrl;
    }

    public String getPtReportDetailUrl() {
        return ptReportDetailUrl;
    }

    public void setPtReportDetailUrl(String ptReportDetailUrl) {
        this.ptReportDetailUrl = ptReportDetailUrl;
    }

}
