/*
 * Reports whether a verification code was sent to the phone.
 */
package register.view;

import base.BaseView;

public interface RegisterCodeView extends BaseView {
    /**
     * 验证码发送成功
     */
    void getCodeSuccess();

    /**
     * 验证码发送失败
     * @param message 错误回调信息
     */
    void getCodeFailed(String message);
}
