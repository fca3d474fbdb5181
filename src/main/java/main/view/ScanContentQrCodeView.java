/*
 * Receives the result of a course content QR scan from QrCodePresenter.scanCourseContentQrCode, or
 * the error message.
 */
package main.view;

import main.model.ExamQrCodeResult;

public interface ScanContentQrCodeView {
    /**
     * 扫描二维码成功的回调
     * @param examQrCodeResult 课程二维码扫描结果
     */
    void scanContentQrCodeSuccess(ExamQrCodeResult examQrCodeResult);

    /**
     * 扫描二维码失败的回调
     * @param errorMessage 错误回调信息
     */
    void scanContentQrCodeFailed(String errorMessage);
}
