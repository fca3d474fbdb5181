/*
 * Holds one exercise's settings and its question list, and adds helpers that walk questionsList to
 * total the scores, count questions by type and overwrite scores by type. calculateScore stores
 * its sum in totalScore, so getTotalScore reflects the list only as of the last calculateScore or
 * setTotalScore call. getNewQuesId is static and works on any question list passed to it. Every
 * list helper treats a null or empty questionsList as holding no questions.
 */
package syteRix.presenter.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.NumberUtils;

public class ExerciseBean implements Serializable{


    /**
     * Starting score for a question; QuestionBankDisplayBean initialises its score field from this
     * value.
     */
    public final static float DEFAULT_SCORE = 5.0f;
    public final static int TASK_TYPE_EXAM_PRACTISE = 5;

    /**
     * 投票
     */
    public final static int TASK_TYPE_VOTE = 6;

    public int activityId;
    public int exerciseId;
    public String exerciseTitle;
    public int timeLimit;
    public boolean isValidate;
    public int taskType;
    public boolean isAllowRedo;
    public int isDisorder;
    public int timeToViewAnswer;
    public int cubeCourseId;
    public boolean isActivity;
    /**
     * getQuestionsList returns this same list and setQuestionsList stores the given one, so score
     * changes made by the helpers below are visible to whoever holds the list.
     */
    public ArrayList<QuestionBean> questionsList;
    public float totalScore;

    /**
     * Returns one more than the largest numeric quesId, as a string, ignoring ids that are empty
     * or fail NumberUtils.isNumeric. For ids "3", "abc", "7" the maximum is 7 and the result is
     * "8". A null or empty list, or one with no numeric id, gives "1".
     */
    public static String getNewQuesId(List<QuestionBean> questionBeanList){
        String newQuesId = "1";
        if (questionBeanList != null&&questionBeanList.size()>0){
            Integer questionId = -1;
            for (int i = 0; i < questionBeanList.size(); i++) {
                QuestionBean questionBean = questionBeanList.get(i);
                String temp = questionBean.getQuesId();
                boolean isNum = !TextUtils.isEmpty(temp)&& NumberUtils.isNumeric(temp);
                if (isNum) {
                    int tempId = Integer.valueOf(temp);
                    questionId = Math.max(questionId, tempId);
                }
            }
            if(questionId==-1){
                return newQuesId;
            }
            questionId++;
            return String.valueOf(questionId);
        }

        return newQuesId;
    }

    /**
     * Sums getScore over the non-null questions, stores the sum in totalScore and returns it; a
     * null or empty list resets totalScore to 0. For scores 5, 5 and 2.5 the result is 12.5.
     */
    public float calculateScore(){
        if (questionsList!=null&&questionsList.size()>0){
            float tempScore = 0.0f;
            for (int i = 0; i < questionsList.size(); i++) {
                QuestionBean questionBean = questionsList.get(i);
                if (questionBean!=null){
                    float score = questionBean.getScore();
                    tempScore+=score;
                }
            }
            totalScore = tempScore;
        }else{
            totalScore = 0.0f;
        }
        return totalScore;
    }

    /**
     * For question types 0, 4, 1, 5 the count is 2; a null or empty list gives 0.
     */
    public int calculateRealQuestionCount(){
        int count = 0;
        if (questionsList!=null&&questionsList.size()>0){
            for (int i = 0; i < questionsList.size(); i++) {
                QuestionBean questionBean = questionsList.get(i);
                int questionType = questionBean.getQuesType();
                // question types 4 and 5 are not counted
                if (questionType!=4&&questionType!=5){
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts the questions whose getQuesType equals type exactly; 0 when the list is null or empty
     * or nothing matches.
     */
    public int getQuestionCountByType(int type){
        int count = 0;
        if (questionsList!=null&&questionsList.size()>0){
            for (int i = 0; i < questionsList.size(); i++) {
                QuestionBean questionBean = questionsList.get(i);
                int questionType = questionBean.getQuesType();
                if (questionType==type){
                    count++;
                }
            }
        }
        return  count;
    }

    /**
     * Gives every question of the given type the same whole-number score and leaves other types
     * alone. totalScore is not updated, so calculateScore must run again for the total to follow.
     */
    public void setQuestionScoreByType(int type,int score){
        if (questionsList!=null&&questionsList.size()>0){
            for (int i = 0; i < questionsList.size(); i++) {
                QuestionBean questionBean = questionsList.get(i);
                int questionType = questionBean.getQuesType();
                if (questionType==type){
                    questionBean.setScore(score);
                }
            }
        }
    }

    /**
     * Key 0 of the map scores type 0 questions, key 1 type 1 and key 2 type 2; other types keep
     * their score. With {0:2.0, 1:4.0, 2:1.0}, questions of types 0, 1, 3 end with 2.0, 4.0 and
     * their old score. A null map changes nothing, and totalScore is not recomputed.
     */
    public void resetQuestionScore(HashMap<Integer,Float> questionScoreMap){
        if (questionScoreMap!=null){
            // The three values are read once before the loop; a key absent from the map yields
            // null here.
            Float SINGLE_SCORE = questionScoreMap.get(0);
            Float MULTI_SCORE = questionScoreMap.get(1);
            Float TRUE_FALSE_SCORE = questionScoreMap.get(2);
            if (questionsList!=null&&questionsList.size()>0){
                for (int i = 0; i < questionsList.size(); i++) {
                    QuestionBean questionBean = questionsList.get(i);
                    int questionType = questionBean.getQuesType();
                    if (questionType==0){
                        questionBean.setScore(SINGLE_SCORE);
                    }if (questionType==1){
                        questionBean.setScore(MULTI_SCORE);
                    }if (questionType==2){
                        questionBean.setScore(TRUE_FALSE_SCORE);
                    }
                }
            }
        }
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public boolean isIsValidate() {
        return isValidate;
    }

    public void setIsValidate(boolean isValidate) {
        this.isValidate = isValidate;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public boolean isIsAllowRedo() {
        return isAllowRedo;
    }

    public void setIsAllowRedo(boolean isAllowRedo) {
        this.isAllowRedo = isAllowRedo;
    }

    public int isIsDisorder() {
        return isDisorder;
    }

    public void setIsDisorder(int isDisorder) {
        this.isDisorder = isDisorder;
    }

    public int getTimeToViewAnswer() {
        return timeToViewAnswer;
    }

    public void setTimeToViewAnswer(int timeToViewAnswer) {
        this.timeToViewAnswer = timeToViewAnswer;
    }

    public int getCubeCourseId() {
        return cubeCourseId;
    }

    public void setCubeCourseId(int cubeCourseId) {
        this.cubeCourseId = cubeCourseId;
    }

    public boolean isIsActivity() {
        return isActivity;
    }

    public void setIsActivity(boolean isActivity) {
        this.isActivity = isActivity;
    }

    public ArrayList<QuestionBean> getQuestionsList() {
        return questionsList;
    }

    public void setQuestionsList(ArrayList<QuestionBean> questionsList) {
        this.questionsList = questionsList;
    }

}
