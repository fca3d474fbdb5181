/*
 * Callbacks for the main class-comment screen that cover three requests: today's student scores,
 * the course's score levels, and recording a score for a student. Each request has a success
 * callback and a failure callback that receives only the message.
 */
package classComment.presenter.view;

import classComment.presenter.model.CommentBean;
import classComment.presenter.model.CommentStudentBean;

import java.util.List;

public interface ClassCommentView {

    void getTodayCourseStudentScoresSuccess(List<CommentStudentBean> commentStudentBeans);

    void getTodayCourseStudentScoresFailed(String msg);

    void getCourseScoreLevelsSuccess(List<CommentBean> commentBeans);

    void getCourseScoreLevelsFailed(String msg);

    /**
     * Receives the position and objects that were passed to the insert call, not data read from
     * the server.
     */
    void insertStudentCourseScoreSuccess(int position, CommentStudentBean commentStudentBean, CommentBean commentBean);

    void insertStudentCourseScoreFailed(String msg);
}
