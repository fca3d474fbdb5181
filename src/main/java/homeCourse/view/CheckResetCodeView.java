/*
 * Reports a reset code check; only the valid outcome carries a user id.
 */
package homeCourse.view;

import base.BaseView;

public interface CheckResetCodeView extends BaseView {

    void checkResetCodeValid(String userId);

    void checkResetCodeInvalid();
}
