/*
 * Callbacks after a zan request: success gives the new count and an id string.
 */
package mentor.presenter.view;

public interface ZanReplyView {
    void zanSuccess(int zanCounts, String zanId);

    void zanFailed(String msg);
}
