/*
 * Reports whether removing a student succeeded, with an error message otherwise.
 */
package homeCourse.view;

import base.BaseView;

public interface StudentRemoveView extends BaseView {

    void removeSuccess();

    void removeFailed(String errorInfo);
}
