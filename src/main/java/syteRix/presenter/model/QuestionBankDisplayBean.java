/*
 * Holds one question-bank entry with its question stem and answer kept as JSON strings, and turns
 * them into JsonQuestionBean and JsonAnswerBean objects through transformDataBean. That method
 * must run after questionStem and answer are set and before jsonQuestionBean, jsonAnswerBean,
 * getImageUrls or the options' answer flags are read, because nothing else in this class fills
 * those objects. It also builds the display string of correct option tags. The score field starts
 * at ExerciseBean.DEFAULT_SCORE and does not depend on the parsed data.
 */
package syteRix.presenter.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import syteRix.Helper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionBankDisplayBean implements Serializable{

    public String id;
    public String quesId;
    public int questionType;
    public String questionStem;
    public JsonQuestionBean jsonQuestionBean;
    public String answer;
    public JsonAnswerBean jsonAnswerBean;
    public String analysis;
    public double difficulty;
    public double distinction;
    public double cognition;
    public int useCount;
    public int recommendLevel;
    public int questionBankType;
    public int enterpriseId;
    public String knowledge;
    public String creationTime;
    public int structureId;
    public String structureTitle;

    /**
     * Returns the Title_Imgs string of the parsed question, or null until transformDataBean has
     * produced jsonQuestionBean.
     */
    public String getImageUrls() {
        if(jsonQuestionBean == null){
            return null;
        }
        return  jsonQuestionBean.getTitle_Imgs();
    }

    /**
     * Each new instance starts at the exercise default score; setScore takes only whole numbers,
     * which are widened to float.
     */
    public float score = ExerciseBean.DEFAULT_SCORE;

    public void setScore(int score) {
        this.score = score;
    }

    public float getScore() {

        return score;
    }

    /**
     * Builds a new Gson instance on each call; transformDataBean calls it once for each JSON
     * string it parses.
     */
    @NonNull
    private Gson getGson() {
        return new Gson();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getQuestionStem() {
        return questionStem;
    }

    public void setQuestionStem(String questionStem) {
        this.questionStem = questionStem;
    }

    public JsonQuestionBean getJsonQuestionBean() {
        return jsonQuestionBean;
    }

    public void setJsonQuestionBean(JsonQuestionBean jsonQuestionBean) {
        this.jsonQuestionBean = jsonQuestionBean;
    }

    public JsonAnswerBean getJsonAnswerBean() {
        return jsonAnswerBean;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Parses questionStem and answer with Gson. When both parsed objects and both option lists
     * exist, it collects the Order of every correct answer, sets each option's answer flag to
     * whether its order is among them, and appends a tag name for each correct option in
     * option-list order. For answer orders 1 and 3 and options ordered 1, 2, 3, options 1 and 3
     * are flagged true and option 2 false, and Helper.buildOptionTagName receives 0 and then 2.
     * Malformed JSON makes Gson throw, which ends the method.
     */
    public void transformDataBean(){


        // An empty stem leaves any jsonQuestionBean already set in place instead of clearing it.
        if (!TextUtils.isEmpty(questionStem)){
            this.jsonQuestionBean =   getGson().fromJson(this.questionStem,JsonQuestionBean.class);
        }
        if (!TextUtils.isEmpty(this.answer)){
            this.jsonAnswerBean = getGson().fromJson(this.answer,JsonAnswerBean.class);
        }
        if (jsonQuestionBean!=null&&jsonAnswerBean!=null){

            List<JsonAnswerBean.OptionAnswersBean> answersBeanList = this.jsonAnswerBean.getOptionAnswers();
            List<JsonOptionBean> jsonOptionBeenList = this.jsonQuestionBean.getOptions();
            if (answersBeanList!=null&&jsonOptionBeenList!=null){
                ArrayList<Integer> successList = new ArrayList<>();
                //记录标准答案
                for (int i = 0; i <answersBeanList.size() ; i++) {
                    JsonAnswerBean.OptionAnswersBean optionAnswersBean = answersBeanList.get(i);
                    int order = optionAnswersBean.getOrder();
                    successList.add(order);

                }
                //将答案标记为是否正确
                jsonAnswerBean.setDisplayAnswerStr("");
                // With no correct orders, the option flags are left as they were rather than all
                // set to false.
                if (successList.size()>0){
                    StringBuilder displayAnswerstr = new StringBuilder();

                    for (int i = 0; i < jsonOptionBeenList.size(); i++) {
                        JsonOptionBean jsonOptionBean = jsonOptionBeenList.get(i);
                        int order = jsonOptionBean.getOrder();
                        boolean isSuccess = successList.contains(order);
                        if (isSuccess){
                            // Order values are shifted down by one before naming, so order 1 is
                            // passed as index 0.
                            displayAnswerstr.append(Helper.buildOptionTagName(order-1));
                        }
                        jsonOptionBean.setAnswer(isSuccess);
                    }
                    jsonAnswerBean.setDisplayAnswerStr(displayAnswerstr.toString());
                }
            }

        }
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(double difficulty) {
        this.difficulty = difficulty;
    }

    public double getDistinction() {
        return distinction;
    }

    public void setDistinction(double distinction) {
        this.distinction = distinction;
    }

    public double getCognition() {
        return cognition;
    }

    public void setCognition(double cognition) {
        this.cognition = cognition;
    }
    /**
     * int overload of setCognition; the value is widened to double and stored in the same field
     * that the double setter writes.
     */
    public void setCognition(int cognition) {
        this.cognition = cognition;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getRecommendLevel() {
        return recommendLevel;
    }

    public void setRecommendLevel(int recommendLevel) {
        this.recommendLevel = recommendLevel;
    }

    public int getQuestionBankType() {
        return questionBankType;
    }

    public void setQuestionBankType(int questionBankType) {
        this.questionBankType = questionBankType;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public int getStructureId() {
        return structureId;
    }

    public void setStructureId(int structureId) {
        this.structureId = structureId;
    }

    public String getStructureTitle() {
        return structureTitle;
    }

    public void setStructureTitle(String structureTitle) {
        this.structureTitle = structureTitle;
    }
}
