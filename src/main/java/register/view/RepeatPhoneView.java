/*
 * Receives the server's reply to the check whether a phone number is already used.
 */
package register.view;

import base.BaseView;

public interface RepeatPhoneView extends BaseView {
    void getCheckResultSuccess(String result);

    void getCheckResultFailed(String message);
}
