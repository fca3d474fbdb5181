/*
 * Receives the server's reply to the check whether a user name is already used.
 */
package register.view;

import base.BaseView;

public interface RepeatNameView extends BaseView {
    void getResultSuccess(String result);

    void getResultFailed(String description);
}
