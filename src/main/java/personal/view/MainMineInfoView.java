/*
 * Callbacks a profile view receives after each field edit. Each edited field pairs a success
 * method with no arguments and a failure method that takes a message string.
 */
package personal.view;

import base.BaseView;

public interface MainMineInfoView extends BaseView {

    void changeUserNameSuccess();

    void changeUserNameFailed(String msg);

    void changeUserNumberSuccess();

    void changeUserNumberFailed(String msg);


    void changeUserClassSuccess();

    void changeUserClassFailed(String msg);

    void changeUserMajorSuccess();

    void changeUserMajorFailed(String msg);

    void changeEmailSuccess();

    void changeEmailFailed(String msg);

    void changePhoneNumSuccess();

    void changePhoneNumFailed(String msg);

}
