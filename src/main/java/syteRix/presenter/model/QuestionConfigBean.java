/*
 * Holds four filter lists (question type, cognition, structure, knowledge) and lazily wraps them
 * in Config entries, each pairing a label from Android string resources with one list.
 * getQuestionConfigs builds the entries on its first call in that fixed order, so index 3 is the
 * knowledge entry when the list was built here. Each Config keeps the list reference it was given,
 * so replacing a list through its setter afterwards does not reach its Config. resetKnowledgeList
 * is the only method that updates both.
 */
package syteRix.presenter.model;

import android.content.Context;
import android.support.annotation.NonNull;

import application.MyApplication;

import com.jg.cloudapp.R;

import java.util.ArrayList;
import java.util.List;

import utils.AcUtils;

public class QuestionConfigBean {

    public List<FilterBean> quesTypeList;
    public List<FilterBean> cognitionList;
    public List<FilterBean> stuctureList;
    public List<FilterBean> knowledgeList;
    public List<Config> questionConfigs;

    public List<FilterBean> getQuesTypeList() {
        return quesTypeList;
    }

    public void setQuesTypeList(List<FilterBean> quesTypeList) {
        this.quesTypeList = quesTypeList;
    }

    public List<FilterBean> getCognitionList() {
        return cognitionList;
    }

    public void setCognitionList(List<FilterBean> cognitionList) {
        this.cognitionList = cognitionList;
    }

    public List<FilterBean> getStuctureList() {
        return stuctureList;
    }

    public void setStuctureList(List<FilterBean> stuctureList) {
        this.stuctureList = stuctureList;
    }

    public List<FilterBean> getKnowledgeList() {
        return knowledgeList;
    }

    public void setKnowledgeList(List<FilterBean> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }

    /**
     * Stores the new knowledge list and also pushes it into the fourth Config, building the
     * configs first if needed, so both stay in step.
     */
    public void resetKnowledgeList(List<FilterBean> knowledgeList){


        this.knowledgeList = knowledgeList;
        Config kownconfig = getQuestionConfigs().get(3);
        if (kownconfig==null){
            return;
        }
        kownconfig.setFilterList(knowledgeList);
    }

    @NonNull
    public List<Config> getQuestionConfigs() {
        // Built only once; MyApplication.getContext must be able to supply the label resources at
        // the first call.
        if(questionConfigs == null){
            questionConfigs = new ArrayList<>();

            Context context = MyApplication.getContext();
            String strQsType = AcUtils.getResString(context, R.string.question_filter_quesType);
            String strCog = AcUtils.getResString(context,R.string.question_filter_cognition);
            String strStruct = AcUtils.getResString(context, R.string.question_filter_structure);
            String strKnow = AcUtils.getResString(context,R.string.question_filter_knowledge);

            questionConfigs.add(new Config(strQsType,quesTypeList));
            questionConfigs.add(new Config(strCog,cognitionList));
            questionConfigs.add(new Config(strStruct,stuctureList));
            questionConfigs.add(new Config(strKnow,knowledgeList));
        }

        return questionConfigs;

    }

    /**
     * Triggers the lazy build, so the size is 4 unless questionConfigs was assigned from outside.
     */
    public int getQuestionConfigSize() {
        if (questionConfigs==null){
            getQuestionConfigs();
        }
        return questionConfigs.size();
    }


    /**
     * Non-static inner class, so each Config is tied to the QuestionConfigBean that created it.
     */
    public class Config{
        public Config(String name, List<FilterBean> filterList) {
            this.name = name;
            this.filterList = filterList;
        }
        public String name;
        public List<FilterBean> filterList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<FilterBean> getFilterList() {
            return filterList;
        }

        public void setFilterList(List<FilterBean> filterList) {
            this.filterList = filterList;
        }
    }

}
