/*
 * Receives the success signal or the error message for completing personal info.
 */
package homeCourse.view;

import base.BaseView;

public interface CompletePersonalInfoView extends BaseView {

    void completeInfoSuccess();

    void completeInfoFailed(String errorInfo);
}
