/*
 * Receives the comment templates from the presenter, or a failure message.
 */
package homework.presenter.view;

import java.util.ArrayList;

public interface CommentTemplateView {
    void getTeacherCommentTemplateSuccess(ArrayList<String> templates);

    void getTeacherCommentTemplateFailed(String message);

}
