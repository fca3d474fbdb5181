/*
 * Callback through which presenters report an error message to the screen.
 */
package base;

public interface BaseView {
    void onError(String msg);
}
