/*
 * Carries an HTTP server-error status code and message as a CustomHttpException.
 */
package webApi.rxCore.exception;

/**
 * Http5XX错误
 */

public class Http5XXException extends CustomHttpException {
    public Http5XXException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
