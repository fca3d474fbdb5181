/*
 * Two success and failure pairs: one delivers a question configuration bean, the other a filter
 * list obtained by structure.
 */
package syteRix.presenter.view;

import syteRix.presenter.model.FilterBean;
import syteRix.presenter.model.QuestionConfigBean;

import java.util.List;

public interface GetQuestionConfigView {

    void getQuestionConfigSuccess(QuestionConfigBean configBean);

    void getQuestionConfigFailed(String msg);

    void getQuestionConfigByStructSuccess(List<FilterBean> filters);

    void getQuestionConfigByStructFailed(String msg);

}
