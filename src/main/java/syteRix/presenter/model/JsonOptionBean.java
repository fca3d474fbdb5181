package syteRix.presenter.model;

import java.io.Serializable;

/**
 * One option of a question stem parsed by Gson; the capitalised field names match the JSON keys.
 */
public class JsonOptionBean implements Serializable {

    public int Order;
    public String Title;
    public String Images;
    /**
     * Not read from JSON; QuestionBankDisplayBean.transformDataBean marks the correct options.
     */
    public boolean isAnswer;

    public int getOrder() {
        return Order;
    }

    public String getTitle() {
        return Title;
    }

    public String getImages() {
        return Images;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }
}
