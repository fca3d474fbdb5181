/*
 * Callbacks for two mentor actions: setting recommendation, reporting the new flag and resulting
 * Mentor, and deletion, reporting the deleted id.
 */
package mentor.presenter.view;

import mentor.presenter.model.Mentor;

/**
 * 质疑操作动作处理
 */

public interface MentorActionView {

    void setMentorRecommendSuccess(boolean isRecommend,Mentor resultMentor);

    void setMentorRecommendFailed(String errorMsg);

    void deleteMentorSuccess(int deleteMentorId);

    void deleteMentorFailed(String errorMsg);
}
