/*
 * Reports whether resetting the password succeeded, giving an error message on failure.
 */
package register.view;

import base.BaseView;

public interface ResetPasswordView extends BaseView {
    /**
     * 重置密码成功
     */
    void resetPasswordSuccess();

    /**
     * 重置密码失败
     * @param description 错误回调信息
     */
    void resetPasswordFailed(String description);
}
