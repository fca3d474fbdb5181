/*
 * Carries the status code and message of another HTTP failure as a CustomHttpException.
 */
package webApi.rxCore.exception;

public class HttpOtherException extends CustomHttpException {

    public HttpOtherException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
