/*
 * Receives the result of scanning a course activity QR code.
 * QrCodePresenter.scanCourseActivityQrCode sets the activity type and anonymous flag on the result
 * before calling it.
 */
package main.view;

import base.BaseView;

import main.model.ExamQrCodeResult;

public interface ScanActivityQrCodeView extends BaseView{
    /**
     * 扫描二维码成功的回调
     * @param examQrCodeResult 课程二维码扫描结果
     */
    void scanActivityQrCodeSuccess(ExamQrCodeResult examQrCodeResult);

    /**
     * 扫描二维码失败的回调
     * @param errorMessage 错误回调信息
     */
    void scanActivityQrCodeFailed(String errorMessage);
}
