/*
 * Callbacks for a barcode sign-in flow: starting it, generating the barcode image as Base64 text,
 * fetching real-time sign data, and stopping it. Each step reports either its result or an error
 * message.
 */
package homeCourse.view;

import base.BaseView;

import homeCourse.model.StudentSignBarcodeStartBean;
import homeCourse.model.StudentSignRealTimeBean;

public interface BarCodeSignView extends BaseView {

    void startBarCodeSignSuccess(StudentSignBarcodeStartBean startBarcodeBean);

    void startBarCodeSignFailed(String errorInfo);

    void generateSignBarcodeSuccess(String barCodeBase64);

    void generateSignBarcodeFailed(String errorInfo);

    void getSignRealTimeSuccess(StudentSignRealTimeBean realTimeBean);

    void getSignRealTimeFailed(String errorInfo);

    void stopBarCodeSignSuccess();

    void stopBarCodeSignFailed(String errorInfo);
}
