/*
 * Reports the result of updating the sign-in barcode's code: the server reply, or the error
 * message.
 */
package qrCode;

public interface UpdateBarcodeView {

    void updateBarcodeSuccess(String result);

    void updateBarcodeFailed(String error);
}
