/*
 * Declares one callback through which views receive an action code, the exception and an error
 * code.
 */
package other.mvp;

public interface MvpView {
    void showFailure(int action, Exception e, int errorCode);
}
