/*
 * Callbacks delivering a loaded reply list, or a failure string passed as code.
 */
package mentor.presenter.view;

import java.util.List;

import mentor.presenter.model.Reply;

public interface AllReplyListView {
    void getAllReplySuccess(List<Reply> replyArrayList);

    void getAllReplyFailed(String code);
}
