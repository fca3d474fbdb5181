/*
 * Reports whether a checked register code is valid; neither outcome carries data.
 */
package homeCourse.view;

import base.BaseView;

public interface CheckRegisterCodeView extends BaseView {

    void checkRegisterCodeValid();

    void checkRegisterCodeInvalid();
}
