/*
 * Callbacks telling a view whether creating a school major succeeded or failed.
 */
package personal.view;

import base.BaseView;

public interface CreateSchoolMajorView extends BaseView {

    void createMajorSuccess();

    void createMajorFailed(String msg);
}
