/*
 * Holds one exam question as a serializable object: its content (title, score, images, type,
 * options or true/false answer), the user's answer fields, and a nested QuestionTag with
 * per-question progress (position index, status, score, posted answers, done flag). The
 * QuestionTag accessors on Question all go through getQuestionTag(), which creates the tag on
 * first use, so they never hit a null tag. For true/false questions, generateJudgeOptions() builds
 * the two choices from judgeAnswer instead of using quesOptions.
 */
package exam.model;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

/**custom 轮盘题目对象*/
public class Question implements Serializable {
    /**
     * Used as the titles of the two options that generateJudgeOptions() builds.
     */
    public static final String WRONG = "错误";
    public static final String RIGHT = "正确";

    public String quesId;//题目id
    public String quesTitle;//题目标题
    public float score;//题目分数
    public String imageUrls;//题目配图URLs
    public int order;//题目在本场考试顺序，排序号
    /**
     * The shown values match the TYPE_ constants below; types 4 and 5 are treated as view-only by
     * getQuestionTagStatus().
     */
    public int quesType;//题目类型：0:单选题 1:多选题 2:判断题 4:只可浏览 5:图片纯浏览

    public ArrayList<String> imageUrlList;//图片url列表

    public String analysis;// 资料解析

    public ArrayList<String> userSelectOptions;
    public boolean userJudgeAnswer;
    public int userAnswerResult;
    public String submitTime;

    /**
     * The correct answer of a true/false question: true marks the RIGHT option as the answer and
     * false marks the WRONG option, as generateJudgeOptions() reads it.
     */
    public boolean judgeAnswer;

    public ArrayList<Option> quesOptions;//（单选或多选）的选项集合
    public String answerDesc;

    /**
     * Read through getQuestionTag() rather than directly, because the field stays null until that
     * getter first runs.
     */
    public QuestionTag questionTag;
    public int showIndex;

    /*getter and setters*/
    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getQuesTitle() {
        return quesTitle;
    }

    public void setQuesTitle(String quesTitle) {
        this.quesTitle = quesTitle;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getQuesType() {
        return quesType;
    }

    public void setQuesType(int quesType) {
        this.quesType = quesType;
    }

    public ArrayList<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(ArrayList<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public ArrayList<String> getUserSelectOptions() {
        return userSelectOptions;
    }

    public void setUserSelectOptions(ArrayList<String> userSelectOptions) {
        this.userSelectOptions = userSelectOptions;
    }

    public boolean isUserJudgeAnswer() {
        return userJudgeAnswer;
    }

    public void setUserJudgeAnswer(boolean userJudgeAnswer) {
        this.userJudgeAnswer = userJudgeAnswer;
    }

    public int getUserAnswerResult() {
        return userAnswerResult;
    }

    public void setUserAnswerResult(int userAnswerResult) {
        this.userAnswerResult = userAnswerResult;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public boolean isJudgeAnswer() {
        return judgeAnswer;
    }

    public void setJudgeAnswer(boolean judgeAnswer) {
        this.judgeAnswer = judgeAnswer;
    }

    public ArrayList<Option> getQuesOptions() {
        return quesOptions;
    }

    public void setQuesOptions(ArrayList<Option> quesOptions) {
        this.quesOptions = quesOptions;
    }

    public String getAnswerDesc() {
        return answerDesc;
    }

    public void setAnswerDesc(String answerDesc) {
        this.answerDesc = answerDesc;
    }

    /*自定义的部分*/
    public static final int TYPE_SINGLE_OPTION = 0;
    public static final int TYPE_MULTI_OPTION = 1;
    public static final int TYPE_JUDGE_OPTION = 2;
    public static final int TYPE_TEXT_ONLY = 4;
    public static final int TYPE_PICTURE_ONLY = 5;
    //生成判断题选项
    @NonNull
    public ArrayList<Option> generateJudgeOptions() {
        // A new list is built on each call, so edits to it do not carry over to the next call.
        // Option "0" is RIGHT and option "1" is WRONG, and exactly one is marked as the answer;
        // for example, judgeAnswer false gives "0" answer=false and "1" answer=true.
        ArrayList<Option> judgeOptions = new ArrayList<>();
        boolean isJudgeRight = isJudgeAnswer();
        Option judgeRight = new Option();//正确
        judgeRight.setOptionId("0");
        judgeRight.setOptionTitle(Question.RIGHT);
        judgeRight.setAnswer(isJudgeRight);
        Option judgeWrong = new Option();//错误
        judgeWrong.setOptionId("1");
        judgeWrong.setOptionTitle(Question.WRONG);
        judgeWrong.setAnswer(!isJudgeRight);
        judgeOptions.add(judgeRight);
        judgeOptions.add(judgeWrong);
        return judgeOptions;
    }


    /**
     * Creates and stores an empty tag on first access. Later calls return that same object, so
     * changes made through the delegating setters below persist.
     */
    @NonNull
    public QuestionTag getQuestionTag() {
        if (questionTag == null) {
            questionTag = new QuestionTag();
        }
        return questionTag;
    }

    public void setQuestionTag(QuestionTag questionTag) {
        this.questionTag = questionTag;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    /**
     * Each of these delegates writes into the lazily created tag, so a setter may be the call that
     * first creates it.
     */
    public void setQuestionTagIndex(int index) {
        getQuestionTag().setIndex(index);
    }


    public int getQuestionTagIndex() {
        return getQuestionTag().getIndex();
    }

    public void setQuestionTagStatus(int status) {
        getQuestionTag().setStatus(status);
    }

    public int getQuestionTagStatus() {
        // View-only questions always report status 1 (done), whatever the tag holds, so
        // setQuestionTagStatus() has no visible effect for them. This path also returns without
        // creating a tag.
        if (quesType == TYPE_TEXT_ONLY || quesType == TYPE_PICTURE_ONLY) {
            return 1;
        }
        return getQuestionTag().getStatus();
    }

    public void setQuestionTagScore(float score) {
        getQuestionTag().setScore(score);
    }

    public float getQuestionTagScore() {
        return getQuestionTag().getScore();
    }

    public void setQuestionTagPostJudgeAnswer(boolean isJudge) {
        getQuestionTag().setPostJudgeAnswer(isJudge);
    }

    public boolean getQuestionTagPostJudgeAnswer() {
        return getQuestionTag().isPostJudgeAnswer();
    }

    public void setQuestionTagResultStatus(int resultStatus) {
        getQuestionTag().setResultStatus(resultStatus);
    }

    public int getQuestionTagResultStatus() {
        return getQuestionTag().getResultStatus();
    }

    public void setQuestionTagPostAnswers(ArrayList<String> answerList) {
        getQuestionTag().setPostAnswers(answerList);
    }

    @NonNull
    public ArrayList<String> getQuestionTagPostAnswers() {
        // Never null, since the tag's getter creates and stores an empty list. Adding to the
        // returned list therefore changes the tag's posted answers directly.
        return getQuestionTag().getPostAnswers();
    }

    public void setQuestionTagHadDone(boolean done) {
        // Keeps status in step with the done flag: true gives status 1 and false gives 0.
        // setQuestionTagStatus() changes status alone, so the two can still differ.
        if (done) {
            getQuestionTag().setStatus(1);
        } else {
            getQuestionTag().setStatus(0);
        }
        getQuestionTag().setHadUserDoneThisQuestion(done);
    }

    public boolean getQuestionTagHadDone() {
        return getQuestionTag().isHadUserDoneThisQuestion();
    }

    /**
     * Per-question progress and display state, separate from the question's content. Question
     * creates it lazily and reaches it through its getQuestionTag* and setQuestionTag* delegates.
     */
    public static class QuestionTag implements Serializable {
        public int index;//在轮盘中的序号
        /**
         * setQuestionTagHadDone() writes 0 or 1 here, matching the values in the comment.
         */
        public int status;//答题状态 : 0:未做题 1:已做完
        public float score;//题目分数
        public boolean postJudgeAnswer;//对判断题的答案
        public int resultStatus;//题目结果状态
        public ArrayList<String> postAnswers;
        public boolean hadUserDoneThisQuestion;//完成状态标识

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public boolean isPostJudgeAnswer() {
            return postJudgeAnswer;
        }

        public void setPostJudgeAnswer(boolean postJudgeAnswer) {
            this.postJudgeAnswer = postJudgeAnswer;
        }

        public int getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(int resultStatus) {
            this.resultStatus = resultStatus;
        }

        @NonNull
        public ArrayList<String> getPostAnswers() {
            // Creates the list on first read and stores it, so callers can append without a null
            // check, even after setPostAnswers(null).
            if (postAnswers == null) {
                postAnswers = new ArrayList<>();
            }
            return postAnswers;
        }

        public void setPostAnswers(ArrayList<String> postAnswers) {
            this.postAnswers = postAnswers;
        }


        public boolean isHadUserDoneThisQuestion() {
            return hadUserDoneThisQuestion;
        }

        public void setHadUserDoneThisQuestion(boolean hadUserDoneThisQuestion) {
            this.hadUserDoneThisQuestion = hadUserDoneThisQuestion;
        }
    }


}
