/*
 * Serializable holder for one option of a question: its id, title, order, whether it is a correct
 * answer, and an image URL string.
 */
package syteRix.presenter.model;

import java.io.Serializable;

public class OptionBean implements Serializable {

    public int optionId;
    public String optionTitle;
    public int cubeQuestionId;
    public int order;
    /**
     * Marks this option as a correct answer; read through isIsAnswer and written through
     * setIsAnswer.
     */
    public boolean isAnswer;
    public String imageUrls;

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public int getCubeQuestionId() {
        return cubeQuestionId;
    }

    public void setCubeQuestionId(int cubeQuestionId) {
        this.cubeQuestionId = cubeQuestionId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

}
