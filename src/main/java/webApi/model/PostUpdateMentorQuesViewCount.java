/*
 * Request body with one int id. No constructor is declared, so the default one is used and the id
 * starts at zero.
 */
package webApi.model;

public class PostUpdateMentorQuesViewCount {
    /**
     * metorQuestionId : 1
     */

    public int metorQuestionId;

    public int getMetorQuestionId() {
        return metorQuestionId;
    }

    public void setMetorQuestionId(int metorQuestionId) {
        this.metorQuestionId = metorQuestionId;
    }
}
