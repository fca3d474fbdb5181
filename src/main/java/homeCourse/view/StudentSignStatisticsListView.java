/*
 * Receives sign statistics as one rate bean, or an error message when loading fails.
 */
package homeCourse.view;

import base.BaseView;

import homeCourse.model.StudentSignStatisticsRateBean;

public interface StudentSignStatisticsListView extends BaseView {

    void getStatisticsListSuccess(StudentSignStatisticsRateBean studentSignStatisticsBeen);

    void getStatisticsListFailed(String errorInfo);

}
