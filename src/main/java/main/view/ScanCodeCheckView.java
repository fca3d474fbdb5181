/*
 * Receives the string result or the error message from QrCodePresenter.scanCodeCheck.
 */
package main.view;

public interface ScanCodeCheckView {


    void onScanCodeCheckSuccess(String courseId);

    void onScanCodeCheckError(String errorMsg);
}
