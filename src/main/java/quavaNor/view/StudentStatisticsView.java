/*
 * Delivers one student's statistics object, or a failure message.
 */
package quavaNor.view;

import base.BaseView;

import quavaNor.model.StudentStatisticsInfo;

public interface StudentStatisticsView extends BaseView {

    void getInfoSuccess(StudentStatisticsInfo bean);

    void getInfoFailed(String message);
}
