/*
 * Carries an HTTP client-error status code and message as a CustomHttpException.
 */
package webApi.rxCore.exception;

public class Http4XXException extends CustomHttpException {
    public Http4XXException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
