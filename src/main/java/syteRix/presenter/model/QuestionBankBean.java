package syteRix.presenter.model;

import java.util.List;

/**
 * One page of the teacher's question bank.
 */
public class QuestionBankBean {

    public List<QuestionBankDisplayBean> items;

    public List<QuestionBankDisplayBean> getItems() {
        return items;
    }
}
