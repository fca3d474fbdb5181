/*
 * Callbacks for the hot-reply request; success delivers a single Reply object.
 */
package mentor.presenter.view;

import mentor.presenter.model.Reply;

public interface HotReplyListView {
    void getHotReplySuccess(Reply courseList);

    void getHotReplyFailed(String code);
}
