/*
 * Callbacks telling a view whether changing the user's sex succeeded.
 */
package personal.view;

import base.BaseView;

public interface UpdateUserSexView extends BaseView{

    /**
     * 更改用户性别回调
     */
    void updateSexSuccess();

    void updateSexFailed(String msg);

}
