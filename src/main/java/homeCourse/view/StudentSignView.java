/*
 * Reports a student sign attempt; both outcomes pass the sign uid rather than a message.
 */
package homeCourse.view;

import base.BaseView;

public interface StudentSignView extends BaseView {

    void studentSignSuccess(String signUid);

    void studentSignFailed(String signUid);

}
