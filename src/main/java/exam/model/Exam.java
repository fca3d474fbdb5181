/*
 * Holds one exercise paper with its settings, its ordered questions (sub-title entries of type 4
 * and 5 mixed in) and the user's answers, and grades those answers. Saved answers come back
 * through setQuestionRecord, which grades each question and sets the right, wrong and undone
 * counts. Answers given now go through updatePostUserExerciseResult into a temp map, and
 * calculateUserScore grades them, sets the counts, right rate and score, and fills the submit
 * payload. initForLastExam turns the stored results into display tags and show numbers.
 * makeRandomQuestionAndOptionsSort shuffles questions within the blocks between sub-titles and
 * shuffles each question's options.
 */
package exam.model;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import utils.GsonUtils;

import webApi.model.PostUserExerciseResult;

public class Exam implements Serializable {

    /**
     * The USER_* codes are the values written as a question's tag result status. They are separate
     * from the answer result codes this class also sets: 0 wrong, 1 right, 2 not answered.
     */
    public static final int USER_UNSELECTED = 0;//未选
    public static final int USER_SELECTED = 1;//已选
    public static final int USER_RIGHT = 2;//正确
    public static final int USER_WRONG = 3;//错误

    public static final int SORT_ORDERED = 0;//排序，按照顺序
    public static final int SORT_DIS_ORDERED = 1;//打乱顺序

    public static final int STATUS_UNSTART = 0;     //未开始
    public static final int STATUS_ONGOING = 1;  //进行中
    public static final int STATUS_END = 2;    //已结束

    public static final int VIEW_ANSWER_COMMIT = 0;
    public static final int VIEW_ANSWER_FINISH = 1;

    public int taskType;
    public int activityType;
    public String exerciseId;//习题id
    public String exerciseTitle;//试卷
    public float totalScore;//总分
    public int timeLimit;//时间

    public boolean isAllowRedo;//是否允许重做
    public int timeToViewAnswer;//查看答案时间设置
    public int cubeStatus;//完结状态 0未开始 2已完成，1开始
    public boolean isValidate;//是否校验用户答案
    public float userScore;//用户得分
    public String userName;//用户名
    public int answerTimes;//总答题次数
    public boolean isFinish;//是否考试结束

    public int userErrorCount;//用户答错的题目数
    public int userRightCount;//用户答对的题目数
    public int userUnDoCount;//用户未完成的题目数
    public String detailId;//用户指定/分配任务id
    /**
     * setQuestionRecord re-grades saved answers only when this is 1. calculateUserScore copies it
     * into the submit payload.
     */
    public int diffType;//0为练习模式，1为考试模式
    public String submitTime;//任务完成时间
    public int isDisorder;//是否随机序列

    /**
     * Order matters: show numbers are worked out from each entry's predecessor. Entries of type 4
     * and 5 are sub-titles, not questions. The shuffle method may replace this list with a new
     * one.
     */
    public ArrayList<Question> questionLists;
    /**
     * calculateUserScore and initForLastExam recompute this as the count of real questions.
     * setQuestionRecord leaves it as it is.
     */
    public int totalCount;//题目总数
    /**
     * A percentage from 0 to 100: 3 right out of 4 counted questions gives 75.0.
     */
    public double rightRate;//用户正确率

    //上次考试保存的题目答题记录
    public ArrayList<QuestionRecord> questionRecords;
    /**
     * Keyed by cube question id and rebuilt on each setQuestionRecord call. If two records share
     * an id, the later one in the list wins.
     */
    public HashMap<String, QuestionRecord> questionRecordsMap;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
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

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public boolean isAllowRedo() {
        return isAllowRedo;
    }

    public void setAllowRedo(boolean allowRedo) {
        isAllowRedo = allowRedo;
    }

    public int getTimeToViewAnswer() {
        return timeToViewAnswer;
    }

    public void setTimeToViewAnswer(int timeToViewAnswer) {
        this.timeToViewAnswer = timeToViewAnswer;
    }

    public int getCubeStatus() {
        return cubeStatus;
    }

    public void setCubeStatus(int cubeStatus) {
        this.cubeStatus = cubeStatus;
    }

    public boolean isValidate() {
        return isValidate;
    }

    public void setValidate(boolean validate) {
        isValidate = validate;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public int getAnswerTimes() {
        return answerTimes;
    }

    public void setAnswerTimes(int answerTimes) {
        this.answerTimes = answerTimes;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public int getUserRightCount() {
        return userRightCount;
    }

    public void setUserRightCount(int userRightCount) {
        this.userRightCount = userRightCount;
    }

    public int getUserErrorCount() {
        return userErrorCount;
    }

    public void setUserErrorCount(int userErrorCount) {
        this.userErrorCount = userErrorCount;
    }

    public int getUserUnDoCount() {
        return userUnDoCount;
    }

    public void setUserUnDoCount(int userUnDoCount) {
        this.userUnDoCount = userUnDoCount;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public int getDiffType() {
        return diffType;
    }

    public void setDiffType(int diffType) {
        this.diffType = diffType;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public int getIsDisorder() {
        return isDisorder;
    }

    public void setIsDisorder(int isDisorder) {
        this.isDisorder = isDisorder;
    }

    public ArrayList<Question> getQuestionLists() {
        return questionLists;
    }

    /**
     * Returns null instead of throwing for a null or empty list or an index out of range; the
     * neighbour lookups used for show numbers rely on this.
     */
    public Question getQuestion(int position) {
        if (getQuestionLists() == null || getQuestionLists().size() <= 0)
            return null;
        if (position < 0 || position >= getQuestionLists().size())
            return null;

        return getQuestionLists().get(position);
    }

    public void setQuestionLists(ArrayList<Question> questionLists) {
        this.questionLists = questionLists;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getRightRate() {
        return rightRate;
    }

    public void setRightRate(double rightRate) {
        this.rightRate = rightRate;
    }

    /**
     * Saved answers are only applied to questions already in questionLists, so the question list
     * must be set first. If the list is null, the records are stored and mapped but nothing is
     * graded.
     */
    public void setQuestionRecord(ArrayList<QuestionRecord> questionRecords) {
        this.questionRecords = questionRecords;
        if (questionRecordsMap == null) {
            questionRecordsMap = new HashMap<>();
        }
        // Clearing stops records from an earlier call from matching questions now.
        questionRecordsMap.clear();
        if (questionRecords != null && questionRecords.size() > 0) {
            for (QuestionRecord questionRecord : questionRecords) {
                questionRecordsMap.put(questionRecord.getCubeQuestionId(), questionRecord);
            }
        }

        // With no records at all, control skips to the final loop, which marks every question as
        // not answered.
        if (questionRecordsMap.size() > 0) {
            if (this.questionLists != null) {
                // Only the right and wrong counts are reset here; userUnDoCount is derived after
                // the loop, and totalCount and rightRate are not touched.
                this.userErrorCount = 0;
                this.userRightCount = 0;
                for (Question question : this.questionLists) {
                    // A question with no matching record gets result 2 below.
                    QuestionRecord questionRecord = questionRecordsMap.get(question.getQuesId());
                    if (questionRecord != null) {
                        question.setUserSelectOptions(questionRecord.getUserOptionIds());
                        // The judge answer is stored as a string; anything but "true" in any case,
                        // null included, becomes false here.
                        question.setUserJudgeAnswer("true".equalsIgnoreCase(questionRecord.getUserJudgeAnswer()));
                        // Outside diffType 1 the server's own right flag is used as it stands.
                        boolean isRight = questionRecord.isRight();
                        // The switch handles types 0, 1 and 2 only; any other type gets no new
                        // result here and is counted by whatever result it already held.
                        if (diffType == 1) {
                            //根据选定结果重新判定答案
                            int queType = question.getQuesType();
                            switch (queType) {
                                case 0://多选
                                case 1://单选
                                    ArrayList<String> userOptionIds = questionRecord.getUserOptionIds();
                                    ArrayList<Option> options = question.getQuesOptions();
                                    if (userOptionIds != null && userOptionIds.size() > 0) {
                                        if (options == null) {//用户选定答案，服务器未下发答案选项，算未作答
                                            question.setUserAnswerResult(2);
                                        } else {
                                            // Right until a correct option is found missing or a
                                            // wrong option is found picked, as in calculateUserScore.
                                            question.setUserAnswerResult(1);
                                            // Example: options A and B are answers, C is not, and
                                            // the user picked A and C. A matches, but B is an
                                            // answer the user left out, so the result becomes 0
                                            // and the loop stops.
                                            for (Option option : options) {
                                                boolean isAnswer = option.isAnswer();
                                                //漏选一个正确选项就算错
                                                if (isAnswer != userOptionIds.contains(option.getOptionId())) {
                                                    question.setUserAnswerResult(0);
                                                    break;
                                                }
                                            }
                                        }
                                    } else {//用户没有选定答案，算未作答
                                        question.setUserAnswerResult(2);
                                    }
                                    break;
                                case 2://判断
                                    // Here a value that is neither "true" nor "false" counts as
                                    // not answered (2), while the line that copies the answer onto
                                    // the question turns it into false.
                                    String markTime = questionRecord.getUserJudgeAnswer();
                                    Boolean isAnswerTrue = null;
                                    if ("true".equalsIgnoreCase(markTime)) {
                                        isAnswerTrue = true;
                                    } else if ("false".equalsIgnoreCase(markTime)) {
                                        isAnswerTrue = false;
                                    }
                                    if (isAnswerTrue == null) {
                                        question.setUserAnswerResult(2);
                                    } else {
                                        // Example: stored "FALSE" and the question's answer is
                                        // false, so the result is 1.
                                        isRight = (isAnswerTrue) == question.isJudgeAnswer();
                                        question.setUserAnswerResult(isRight ? 1 : 0);
                                    }
                                    break;
                            }
                        } else {
                            question.setUserAnswerResult(isRight ? 1 : 0);
                        }
                    } else {
                        question.setUserAnswerResult(2);
                    }
                    // 0 答错，1 答对，2 未作答
                    switch (question.getUserAnswerResult()) {
                        // The counters are reset before the loop and only added to here.
                        case 0:
                            this.userErrorCount++;
                            break;
                        case 1:
                            this.userRightCount++;
                            break;
                    }
                }
                //剩下的为用户未做的
                this.userUnDoCount = getRealQuestionTotalCount() - this.userErrorCount - this.userRightCount;
                // The undone count just above counts all entries except types 4 and 5: 10 such
                // questions with 6 right and 2 wrong leave 2 undone. Returning here keeps the loop
                // below from overwriting the results.
                return;
            }

        }

        // Reached when there are no records. Every entry, sub-titles included, is marked not
        // answered, and the counters keep their old values.
        if (this.questionLists != null) {
            for (Question question : this.questionLists) {
                question.setUserAnswerResult(2);
            }
        }
    }

    /**
     * The submit payload. calculateUserScore fills it only when it already exists, so
     * getPostUserExerciseResult must be called before grading for the score and records to be
     * copied in.
     */
    public PostUserExerciseResult postUserExerciseResult;
    /**
     * Answers given in this session, one entry per question id, written by
     * updatePostUserExerciseResult and read by calculateUserScore.
     */
    public HashMap<String, PostUserExerciseResult.Question> tempQuestions;

    /**
     * Created on first use. The exercise id is set only at creation, so a later id change reaches
     * the payload only when calculateUserScore copies it again.
     */
    @NonNull
    public PostUserExerciseResult getPostUserExerciseResult() {
        if (postUserExerciseResult == null) {
            postUserExerciseResult = new PostUserExerciseResult();
            postUserExerciseResult.setExerciseId(getExerciseId());
        }
        return postUserExerciseResult;
    }

    @NonNull
    private HashMap<String, PostUserExerciseResult.Question> getTempQuestions() {
        if (tempQuestions == null) {
            tempQuestions = new HashMap<>();
        }
        return tempQuestions;
    }

    public void setPostUserExerciseResult(PostUserExerciseResult postUserExerciseResult) {
        this.postUserExerciseResult = postUserExerciseResult;
    }

    /**
     * Keeps one entry per question id: the first call creates it with the id and type, and every
     * call overwrites its judge answer and option list with the current values from the question's
     * tag. A null question is ignored.
     */
    public void updatePostUserExerciseResult(Question question) {
        if (question != null) {
            HashMap<String, PostUserExerciseResult.Question> questionMap = getTempQuestions();
            PostUserExerciseResult.Question mgQ = questionMap.get(question.getQuesId());
            if (mgQ == null) {
                mgQ = new PostUserExerciseResult.Question();
                mgQ.setQuesId(question.getQuesId());
                mgQ.setQuesType(question.getQuesType());
                questionMap.put(question.getQuesId(), mgQ);
            }
            mgQ.setUserJudgeAnswer(question.getQuestionTagPostJudgeAnswer());
            mgQ.setOptionList(question.getQuestionTagPostAnswers());
        }
    }

    /**
     * Returns the same instance as getPostUserExerciseResult and creates it if needed. It does no
     * grading; the score and records come from calculateUserScore.
     */
    public PostUserExerciseResult buildPostUserExerciseResult() {
        return getPostUserExerciseResult();
    }

    /**
     * The next get builds a new payload holding only the exercise id.
     */
    public void clearPostUserExerciseResult() {
        this.postUserExerciseResult = null;
    }

    /**
     * After this, calculateUserScore grades from the selections stored on the questions, since no
     * temp entry overrides them.
     */
    public void clearTempQuestions() {
        this.tempQuestions = null;
    }

    /**
     * 检查并计算用户分数
     */
    public float calculateUserScore() {
        // Sums the scores of the questions judged right; this becomes userScore.
        float satisfiedValue = 0f;
        ArrayList<Question> questions = getQuestionLists();
        // All four counters start again. totalCount begins at the list size and drops by one for
        // each sub-title.
        totalCount = 0;
        userRightCount = 0;
        userErrorCount = 0;
        userUnDoCount = 0;
        // A temp entry's judge answer and options replace the question's stored ones before
        // grading.
        HashMap<String, PostUserExerciseResult.Question> queries = getTempQuestions();
        if (questions != null && questions.size() > 0) {
            // Replaced on each call. Only answered questions that are not sub-titles get a record;
            // unanswered ones are left out.
            questionRecords = new ArrayList<>();
            //计算作答数
            totalCount = questions.size();
            for (int i = 0; i < questions.size(); i++) {
                Question question = questions.get(i);
                if (question != null) {

                    PostUserExerciseResult.Question mgQ = queries.get(question.getQuesId());
                    if (mgQ != null) {
                        question.setUserJudgeAnswer(mgQ.isUserJudgeAnswer());
                        question.setUserSelectOptions(mgQ.getOptionList());
                    }

                    int queType = question.getQuesType();
                    // The question tag's done flag decides between not answered (status
                    // USER_UNSELECTED, result 2) and grading.
                    boolean icAnswerHasDo = question.getQuestionTagHadDone();
                    QuestionRecord questionRecord = new QuestionRecord();
                    questionRecord.setCubeQuestionId(question.getQuesId());
                    questionRecord.setPattern(queType);
                    switch (queType) {
                        case 4://子标题
                        case 5://子标题
                            // Sub-titles are neither counted nor recorded.
                            totalCount--;
                            break;
                        default:
                            if (!icAnswerHasDo) {//没作答
                                question.setQuestionTagResultStatus(0);
                                question.setUserAnswerResult(2);
                            } else {//作答了
                                switch (queType) {
                                    case 0://多选
                                    case 1://单选
                                        ArrayList<Option> options = question.getQuesOptions();
                                        ArrayList<String> userOptionList = null;
                                        // Without an entry in the temp map, the selection stored
                                        // on the question is used.
                                        if (mgQ == null) {
                                            userOptionList = question.getUserSelectOptions();
                                        } else {
                                            userOptionList = mgQ.getOptionList();
                                        }
                                        // isRight is set true on each pass and set false at the
                                        // first mismatch. Example: A is the answer, B is not, and
                                        // the user picked A, so both pass and the question is
                                        // right. With an empty option list the loop never runs,
                                        // and the question is counted neither right nor wrong.
                                        // With a null list it gets a record carrying no result.
                                        if (options != null) {
                                            boolean isRight = false;
                                            for (Option option : options) {
                                                String optionId = option.getOptionId();
                                                boolean isAnswer = option.isAnswer();
                                                isRight = true;
                                                //如果错一个选项就全都算错
                                                if (isAnswer) {
                                                    if (userOptionList != null && !userOptionList.contains(optionId)) {
                                                        isRight = false;
                                                        break;
                                                    }
                                                } else {
                                                    if (userOptionList != null && userOptionList.contains(optionId)) {
                                                        isRight = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (isRight) {
                                                question.setQuestionTagResultStatus(Exam.USER_RIGHT);
                                                question.setUserAnswerResult(1);
                                                userRightCount++;
                                                satisfiedValue += question.getScore();
                                                questionRecord.setUserScore(question.getScore());
                                            } else if (options.size() > 0) {
                                                question.setQuestionTagResultStatus(Exam.USER_WRONG);
                                                question.setUserAnswerResult(0);
                                                userErrorCount++;
                                            }
                                            // The question's own selection is saved; when a temp
                                            // entry exists, its list was already copied onto the
                                            // question above.
                                            questionRecord.setUserOptionIds(question.getUserSelectOptions());
                                            questionRecord.setRight(isRight);
                                        }
                                        break;
                                    case 2://判断
                                        boolean isSelectTrue = false;
                                        // With no temp entry, the answer stored on the question is used.
                                        if (question.isUserJudgeAnswer()) {
                                            isSelectTrue = true;
                                        } else {
                                            isSelectTrue = false;
                                        }
                                        question.setUserJudgeAnswer(isSelectTrue);

                                        boolean isRight = isSelectTrue == question.isJudgeAnswer();
                                        // Stored as "true" or "false", the form setQuestionRecord
                                        // parses back.
                                        questionRecord.setUserJudgeAnswer(String.valueOf(isSelectTrue));
                                        if (isRight) {
                                            question.setQuestionTagResultStatus(Exam.USER_RIGHT);
                                            question.setUserAnswerResult(1);
                                            userRightCount++;
                                            satisfiedValue += question.getScore();
                                            questionRecord.setUserScore(question.getScore());
                                        } else {
                                            question.setQuestionTagResultStatus(Exam.USER_WRONG);
                                            question.setUserAnswerResult(0);
                                            userErrorCount++;
                                        }
                                        questionRecord.setRight(isRight);
                                        break;
                                }
                                questionRecords.add(questionRecord);
                            }
                            break;
                    }
                }
            }//for end
        }
        //剩下的为用户未做的
        userUnDoCount = Math.max(0, this.totalCount - this.userRightCount - this.userErrorCount);

        // Example: 8 counted questions with 6 right give 75.0. With none counted the rate is 0
        // rather than a division by zero.
        this.rightRate = this.totalCount == 0 ? 0d : (double) this.userRightCount / (double) totalCount * 100d;
        this.userScore = satisfiedValue;
        // The payload is filled only if it was created before this call.
        if (postUserExerciseResult != null) {
            this.postUserExerciseResult.setExerciseId(this.exerciseId);
            this.postUserExerciseResult.setUserScore(this.userScore);
            this.postUserExerciseResult.setDiffType(this.diffType);
            this.postUserExerciseResult.setDetailId(this.detailId);
            // The records go into the payload as a JSON string.
            String erecord = GsonUtils.toJson(this.questionRecords);
            this.postUserExerciseResult.setUserERecords(erecord);
        }
        return this.userScore;
    }


    /**
     * 最后一次考试结束，将最后一次的结果计算出来，并确定界面选项状态
     */
    public void initForLastExam() {
        // Works from the result codes already on each question, usually set by setQuestionRecord,
        // and sets the display tags and counters. It walks from index 0 upward, because each show
        // number is read from the one before it.
        ArrayList<Question> questions = getQuestionLists();
        //计算作答数
        totalCount = 0;
        userErrorCount = 0;
        userRightCount = 0;
        userUnDoCount = 0;
        if (questions != null && questions.size() > 0) {
            // Below, every type other than 0, 1 and 2 lowers this count, a wider set than the
            // types 4 and 5 skipped elsewhere.
            totalCount = questions.size();

            for (int i = 0; i < questions.size(); i++) {
                Question question = questions.get(i);
                int ExamResult = question.getUserAnswerResult();
                Question.QuestionTag questionTag = question.getQuestionTag();
                // The show number is computed in index order; getQuestionShowIndex reads the
                // predecessor's stored number, so it must already be set.
                questionTag.setIndex(i);
                question.setShowIndex(getQuestionShowIndex(i));
                int queType = question.getQuesType();
                switch (queType) {
                    case 0://多选
                    case 1://单选
                        ArrayList<String> userOptionList = question.getUserSelectOptions();
                        ArrayList<Option> options = question.getQuesOptions();
                        // A missing option list leaves no option tags to set.
                        for (Option option : options == null ? new ArrayList<Option>() : options) {
                            String optionId = option.getOptionId();
                            // With a null selection, the option tags keep their earlier status.
                            if (userOptionList != null) {
                                if (userOptionList.contains(optionId)) {
                                    option.setOptionTagStatus(1);
                                } else {
                                    option.setOptionTagStatus(0);
                                }
                            }

                        }
                        // 0 答错，1 答对，2 未作答
                        switch (ExamResult) {
                            // Result 2 adds to neither counter; such questions end up in the
                            // undone count.
                            case 0:
                                questionTag.setResultStatus(Exam.USER_WRONG);
                                this.userErrorCount++;
                                break;
                            case 1:
                                questionTag.setResultStatus(Exam.USER_RIGHT);
                                this.userRightCount++;
                                break;
                            case 2:
                                questionTag.setResultStatus(Exam.USER_UNSELECTED);
                                break;
                        }
                        break;
                    case 2://判断
                        boolean selectTrue = question.isUserJudgeAnswer();
                        boolean isAnswerTrue = question.isJudgeAnswer();
                        // The entry marked is the one the user chose: entry 0 is true and entry 1
                        // is false. For example, if the answer is true and the result is wrong,
                        // the user picked false, so entry 1 is marked.
                        ArrayList<Option> judgeOptions = question.generateJudgeOptions();
                        // Copies the saved judge answer into the tag, so a later
                        // updatePostUserExerciseResult sends it again.
                        question.setQuestionTagPostJudgeAnswer(selectTrue);

                        switch (ExamResult) {
                            case 0:
                                questionTag.setHadUserDoneThisQuestion(true);
                                judgeOptions.get(0).setOptionTagStatus(!isAnswerTrue ? 1 : 0);
                                judgeOptions.get(1).setOptionTagStatus(isAnswerTrue ? 1 : 0);
                                questionTag.setResultStatus(Exam.USER_WRONG);
                                this.userErrorCount++;
                                break;
                            case 1:
                                questionTag.setHadUserDoneThisQuestion(true);
                                judgeOptions.get(0).setOptionTagStatus(isAnswerTrue ? 1 : 0);
                                judgeOptions.get(1).setOptionTagStatus(!isAnswerTrue ? 1 : 0);
                                questionTag.setResultStatus(Exam.USER_RIGHT);
                                this.userRightCount++;
                                break;
                            case 2:
                                questionTag.setHadUserDoneThisQuestion(false);
                                judgeOptions.get(0).setOptionTagStatus(0);
                                judgeOptions.get(1).setOptionTagStatus(0);
                                questionTag.setResultStatus(Exam.USER_UNSELECTED);
                                break;
                        }
                        break;
                    default:
                        // Any type other than 0, 1 and 2 is treated as not a question and is not
                        // counted.
                        this.totalCount--;
                        break;
                }
            }
        }

        //剩下的为用户未做的
        this.userUnDoCount = Math.max(0, this.totalCount - this.userRightCount - this.userErrorCount);
        // Same formula as in calculateUserScore: right divided by counted, times 100, or 0 when
        // nothing is counted.
        this.setRightRate((this.totalCount == 0 ? 0d : (double) this.userRightCount / (double) this.totalCount * 100d));
    }

    private int getQuestionListSize() {
        return getQuestionLists() == null ? 0 : getQuestionLists().size();
    }

    /**
     * Real questions are numbered in order. A sub-title takes the number of the first question
     * after it, or the previous number when no question follows. Trace for [T, Q, Q, T, Q]: T gets
     * 1 (first, with a next), Q gets 1, Q gets 2, T gets 3, and the last Q gets 3. The result is
     * also stored on the question.
     */
    public int getQuestionShowIndex(int currPageIndex) {
        int showIndex = 0;
        // An index out of range returns 0 and stores nothing.
        if (currPageIndex < 0 || currPageIndex >= getQuestionListSize()) return showIndex;
        Question question = getQuestion(currPageIndex);
        if (question == null) return showIndex;
        Question preQuestion = getPreQuestion(currPageIndex);
        Question nextQuestion = getNextQuestion(currPageIndex);

        if (questionIsRealQuestion(question)) {
            if (preQuestion == null) {
                showIndex = 1;
            } else {
                if (questionIsRealQuestion(preQuestion)) {
                    showIndex = preQuestion.getShowIndex() + 1;
                } else {
                    showIndex = preQuestion.getShowIndex();
                }
            }
        } else {
            // Only a sub-title that is the sole entry gets 0.
            if (preQuestion == null && nextQuestion == null) {
                showIndex = 0;
            }
            if (preQuestion == null && nextQuestion != null) {
                showIndex = 1;
            }
            if (preQuestion != null && nextQuestion != null) {
                if (questionIsRealQuestion(preQuestion)) {
                    // The number goes up only if a real question comes later; a trailing run of
                    // sub-titles keeps the previous number.
                    if (nextHasRealQuestion(currPageIndex)) {
                        showIndex = preQuestion.getShowIndex() + 1;
                    } else {
                        showIndex = preQuestion.getShowIndex();
                    }
                } else {
                    showIndex = preQuestion.getShowIndex();
                }
            }
            if (preQuestion != null && nextQuestion == null) {
                showIndex = preQuestion.getShowIndex();
            }
        }

        question.setShowIndex(showIndex);
        return showIndex;
    }

    /**
     * Counts the entries whose type is not 4 or 5; a null or empty list gives 0.
     */
    public int getRealQuestionTotalCount() {
        int count = 0;
        ArrayList<Question> questions = this.questionLists;
        if (questions != null && questions.size() > 0) {
            for (Question question : questions) {

                int queType = question.getQuesType();
                switch (queType) {
                    case 4://子标题
                    case 5://子标题
                        break;
                    default:
                        count++;
                        break;
                }

            }
        }
        return count;
    }

    /**
     * Every type other than 4 and 5 counts as a real question.
     */
    private boolean questionIsRealQuestion(Question question) {
        boolean realMiku = true;
        int queType = question.getQuesType();
        switch (queType) {
            case 4://子标题
            case 5://子标题
                realMiku = false;
                break;
        }
        return realMiku;
    }

    /**
     * Scans every later entry for a real question, so distant questions count as well as the next
     * one.
     */
    private boolean nextHasRealQuestion(int currPageIndex) {
        if (getQuestionLists() == null) return false;
        if (currPageIndex < 0 || currPageIndex >= getQuestionListSize()) return false;

        for (int i = (currPageIndex + 1); i < getQuestionListSize(); i++) {
            Question question = getQuestionLists().get(i);
            if (questionIsRealQuestion(question)) {
                return true;
            }
        }
        return false;
    }

    private Question getPreQuestion(int currPageIndex) {

        int index = currPageIndex - 1;
        if (index >= 0 && index < getQuestionListSize()) {
            return getQuestion(index);
        }
        return null;
    }

    private Question getNextQuestion(int currPageIndex) {
        int index = currPageIndex + 1;
        if (index >= 0 && index < getQuestionListSize()) {
            return getQuestion(index);
        }
        return null;
    }


    /**
     * 将题目显示顺序打乱（以子标题为阻隔）
     * 并将各个题目中的选项，进行乱序显示
     */
    public void makeRandomQuestionAndOptionsSort() {
        // Example: [Q1, Q2, T1, Q3, Q4, T2, Q5] becomes shuffled {Q1, Q2}, T1, shuffled {Q3, Q4},
        // T2, shuffled {Q5}. Sub-titles keep their order and their places between blocks. Show
        // numbers are not recomputed here.
        if (this.questionLists != null) {
            //随机题目，从而乱序
            //1.先找出标题题，并将选项乱序
            ArrayList<Question> dividers = new ArrayList<>();
            for (Question question : questionLists) {
                int quesType = question.getQuesType();
                switch (quesType) {
                    case 4://子标题
                    case 5://子标题
                        dividers.add(question);
                        break;
                }

                ArrayList<Option> options = question.getQuesOptions();
                if (options != null) {
                    // Options are shuffled in place for every entry, sub-titles included.
                    Collections.shuffle(options);
                }
            }
            if (dividers.size() > 0) {
                //2.生成新的题目list,并将标题插入
                ArrayList<Question> newQuestionList = new ArrayList<>();
                for (int i = 0; i < dividers.size(); i++) {
                    Question divider = dividers.get(i);
                    int preIndex = i - 1;
                    Question lastDivider = null;
                    if (preIndex >= 0 && preIndex < dividers.size()) {
                        lastDivider = dividers.get(preIndex);
                    }
                    //3.取两个标题中间的拼装list
                    int start = lastDivider == null ? 0 : this.questionLists.indexOf(lastDivider) + 1;
                    int end = this.questionLists.indexOf(divider);

                    ArrayList<Question> needShuffleQuestions = new ArrayList<>();
                    for (int j = start; j < end; j++) {
                        needShuffleQuestions.add(this.questionLists.get(j));
                    }
                    //4.将两个标题中间的list乱序
                    Collections.shuffle(needShuffleQuestions);
                    newQuestionList.addAll(needShuffleQuestions);
                    newQuestionList.add(divider);
                    // After the last sub-title, the remaining tail is shuffled and appended as its
                    // own block.
                    if (i == dividers.size() - 1) {
                        needShuffleQuestions = new ArrayList<>();
                        for (int j = (end + 1); j < this.questionLists.size(); j++) {
                            needShuffleQuestions.add(this.questionLists.get(j));
                        }
                        Collections.shuffle(needShuffleQuestions);
                        newQuestionList.addAll(needShuffleQuestions);
                    }
                }
                // With sub-titles, a new list replaces the field; without them, the existing list
                // is shuffled in place.
                this.questionLists = newQuestionList;

            } else {//5.无标题的直接乱序
                Collections.shuffle(this.questionLists);
            }
        }
    }
}
