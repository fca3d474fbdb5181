/*
 * Reports the result of registering an account; success carries the new user id.
 */
package register.view;

import base.BaseView;

public interface RegisterView extends BaseView {
    /**
     * 注册成功
     * @param userId 新用户ID
     */
    void registerSuccess(String userId);

    /**
     * 注册失败
     * @param description 错误回调信息
     */
    void registerFailed(String description);
}
