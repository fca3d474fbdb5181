/*
 * Callbacks for the homework detail screen, one success/failure pair for each presenter request:
 * course detail, submitted students, recommended students and the unsubmitted count.
 * getUnSubmitStudentCountFailed may receive the raw unparsable count string instead of an error
 * message.
 */
package homework.presenter.view;

import homeCourse.model.CourseActivityDetailBean;

import homework.presenter.model.HomeworkStudentBean;

import java.util.ArrayList;

public interface HomeworkDetailView {
    void getCourseDetailSuccess(CourseActivityDetailBean courseDetailData);

    void getCourseDetailFailed(String message);

    void getHomeworkSubmitStudentsSuccess(ArrayList<HomeworkStudentBean> studentBeen);

    void getHomeworkSubmitStudentsFailed(String message);

    void getHomeworkRecommendStudentsSuccess(ArrayList<HomeworkStudentBean> studentBeen);

    void getHomeworkRecommendStudentsFailed(String message);

    void getUnSubmitStudentCountSuccess(int count);

    void getUnSubmitStudentCountFailed(String s);


}
