/*
 * Declares the single detach callback that each implementing presenter must provide.
 */
package other.mvp;

public interface MvpPresenter {
    void detach();
}
