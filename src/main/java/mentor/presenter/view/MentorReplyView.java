/*
 * Callbacks reporting a posted reply with the returned Reply, or a failure message.
 */
package mentor.presenter.view;

import mentor.presenter.model.Reply;

public interface MentorReplyView {
    void replySuccess(Reply returnreply);

    void replyFailed(String msg);
}
