/*
 * Reports whether a password change succeeded, giving an error message on failure.
 */
package main.view;

import base.BaseView;

public interface MainMinePasswordView extends BaseView {
    /**
     * 修改密码成功
     */
    void changePasswordSuccess();

    /**
     * 修改密码失败
     * @param errorMessage 错误回调信息
     */
    void changePasswordFailed(String errorMessage);
}
