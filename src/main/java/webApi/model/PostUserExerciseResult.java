/*
 * Carries a user's answers to one exercise: the score, difficulty type, record and detail ids, and
 * a list of per-question answers. Both this class and the nested Question implement Serializable,
 * so the whole object, answer list included, can go through Java serialization. The list fields
 * are declared as ArrayList, which is itself serializable, rather than as the List interface.
 */
package webApi.model;

import java.io.Serializable;
import java.util.ArrayList;

// 用户答题提交
public class PostUserExerciseResult implements Serializable{

    /**
     * exerciseId : f80f7dde-dde1-4735-9a6f-0c35b56872af
     * userScore : 60.0
     * diffType : 0
     * userERecords : 2582
     * detailId : a56dff5f-fb84-6798-e9fb-46012827a465
     * questionsList : [{"quesId":"d5e65746-26db-5c08-f850-90e50c4233d5","quesType":0,"optionList":["B","A","C"]},{"quesId":"5fd82f78-d0bd-0a41-0d47-6c0efcd3a334","quesType":2,"userJudgeAnswer":true}]
     */

    public String exerciseId;
    public float userScore;
    public int diffType;
    /**
     * Held as a String even though the sample shows a bare number, so it is written out as text.
     */
    public String userERecords;
    public String detailId;
    public ArrayList<Question> questionsList;

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public int getDiffType() {
        return diffType;
    }

    public void setDiffType(int diffType) {
        this.diffType = diffType;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getUserERecords() {
        return userERecords;
    }

    public void setUserERecords(String userERecords) {
        this.userERecords = userERecords;
    }

    public ArrayList<Question> getQuestionsList() {
        return questionsList;
    }

    public void setQuestionsList(ArrayList<Question> questionsList) {
        this.questionsList = questionsList;
    }

    @Override
    public String toString() {
        // Leaves out diffType, detailId and questionsList, so logging this object does not show
        // the individual answers.
        return "PostUserExerciseResult{" +
                "exerciseId=" + exerciseId +
                ", userScore=" + userScore +
                ", userERecords=" + userERecords +
                "}";
    }

    /**
     * Each question carries both answer forms, optionList for chosen options and userJudgeAnswer
     * for a true or false answer, while the sample fills only one of them per question.
     */
    public static class Question implements Serializable{
        /**
         * quesId : d5e65746-26db-5c08-f850-90e50c4233d5
         * quesType : 0
         * optionList : ["B","A","C"]
         */

        public String quesId;
        public int quesType;
        /**
         * A primitive boolean, so a question with no judge answer still reports false, never null.
         */
        public boolean userJudgeAnswer;
        /**
         * Holds the chosen option letters in the order given; the sample keeps them unsorted.
         */
        public ArrayList<String> optionList;

        public String getQuesId() {
            return quesId;
        }

        public void setQuesId(String quesId) {
            this.quesId = quesId;
        }

        public int getQuesType() {
            return quesType;
        }

        public void setQuesType(int quesType) {
            this.quesType = quesType;
        }

        public boolean isUserJudgeAnswer() {
            return userJudgeAnswer;
        }

        public void setUserJudgeAnswer(boolean userJudgeAnswer) {
            this.userJudgeAnswer = userJudgeAnswer;
        }

        public ArrayList<String> getOptionList() {
            return optionList;
        }

        public void setOptionList(ArrayList<String> optionList) {
            this.optionList = optionList;
        }

        @Override
        public String toString() {
            // Unlike the outer toString, this one prints every field, including the option list.
            return "Question{" +
                    "quesId=" + quesId +
                    ", quesType=" + quesType +
                    ", userJudgeAnswer=" + userJudgeAnswer +
                    ", optionList=" + optionList +
                    "}";
        }
    }
}
