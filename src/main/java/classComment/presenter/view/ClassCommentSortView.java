/*
 * Callbacks that receive the ranked student list for a course, or only the error message on
 * failure.
 */
package classComment.presenter.view;

import classComment.presenter.model.ClassCommentSortBean;

import java.util.List;

public interface ClassCommentSortView {

    void getCommentSortSuccess(List<ClassCommentSortBean> commentSortBeans);

    void getCommentSortFailed(String msg);
}
