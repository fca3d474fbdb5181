package mentor.presenter.view;

import java.util.List;

import mentor.presenter.model.MentorCourse;

/**
 * @description：获取课程列表数据
 */

public interface MentorCourseListView {
    //获得课程列表成功
    void getMentorCourseListSuccess(List<MentorCourse> mentorCourseList);

    //获得课程列表失败
    void getMentorCourseListFailed(String msg);
}
