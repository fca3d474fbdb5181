package login.view;

import base.BaseView;

/**
 * View contract for login; account login success or failure, plus a check that an account is
 * registered.
 */
public interface LoginView extends BaseView {

    /**
     * 账号密码登陆成功
     * @param isFirst
     */
    void loginSuccess(boolean isFirst);
    /**
     * 登陆失败
     * @param errorInfo
     */
    void loginError(String errorInfo);

   //检测账号是否注册
    void loginCheckSuccess(String account);
    //错误
    void loginCheckError(String error);


}
