/*
 * Paged question bank callbacks, with separate signals for the first page, later pages, an empty
 * result, no more pages and errors.
 */
package syteRix.presenter.view;

import syteRix.presenter.model.QuestionBankDisplayBean;

import java.util.List;

public interface GetQuestionBankPageListView {

    void getFirstPageSuccess(List<QuestionBankDisplayBean> questionBanks);

    void getPageEmpty();

    void getMorePageSuccess(List<QuestionBankDisplayBean> questionBanks);

    void getPageError(String msg);

    void getPageNoMore();
}
