/*
 * Pages through every question of an Exam with one QuestionView each; unlike the answer card, no
 * question type is skipped. Questions are stamped with their list index at construction and on
 * refresh. In answering mode, option and next clicks are forwarded to QuestionActionListener with
 * the page position, a last-question flag and a done flag. With onlyShowResult, options are locked
 * and answers shown. getUndoQuesCount counts the questions still at answer status 0.
 */
package exam.ex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import exam.model.Exam;
import exam.model.Option;
import exam.model.Question;
import exam.view.QuestionView;

import java.util.ArrayList;

/**
 * viewPager adapter
 */
public class VpExamAdapter extends PagerAdapter {
    public Context context;
    public Exam exam;
    /**
     * Read when a page is created. The setter does not notify, so it must be set before the pager
     * builds its pages.
     */
    public boolean onlyShowResult;
    public QuestionActionListener actionListener;

    public void setQuestionActionListener(QuestionActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnlyShowResult(boolean onlyShowResult) {
        this.onlyShowResult = onlyShowResult;
    }

    public VpExamAdapter(Context context, Exam exam) {
        this.context = context;
        this.exam = exam;
        assignQuestionTagIndexes();
    }

    /**
     * Re-stamps indexes and notifies the pager. With PagerAdapter's default getItemPosition, pages
     * already built keep their old views.
     */
    public void refresh(Exam exam) {
        this.exam = exam;
        assignQuestionTagIndexes();
        notifyDataSetChanged();
    }

    private void assignQuestionTagIndexes() {
        if (exam == null
                || exam.getQuestionLists() == null
                || exam.getQuestionLists().size() <= 0) {
            return;
        }
        for (int i = 0; i < exam.getQuestionLists().size(); i++) {
            Question question = exam.getQuestionLists().get(i);
            question.setQuestionTagIndex(i);
            exam.getQuestionShowIndex(i);
        }
    }

    /**
     * 未答题数量
     * @return 数量
     */
    public int getUndoQuesCount() {
        // Only status 0 counts as unanswered. Statuses [0, 1, 0] give 2.
        int count = 0;
        int listSize = getQuestionListSize();
        if (listSize > 0) {//避免为空
            for (int i = 0; i < listSize; i++) {
                Question questionAt = getQuestionAt(i);
                if (questionAt != null) {
                    int status = questionAt.getQuestionTagStatus();
                    if (status == 0) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each page gets a fresh view with no recycling; destroyItem removes it from the
        // container.
        QuestionView view = new QuestionView(context);
        final Question question = getQuestionAt(position);
        // A missing question still gets a view, but without click handling.
        if (question != null) {
            view.setOptionClickListener(new QuestionView.OptionClickListener() {
                @Override
                public void onOptionClick(@NonNull Option option) {
                    if (actionListener != null) {
                        // Computed at click time against the current list size. With 10 questions,
                        // only position 9 is last.
                        boolean lastQues = position == getQuestionListSize() - 1;
                        boolean hadDone = question.getQuestionTagHadDone();
                        actionListener.onQuestionOptionClick(position, lastQues, hadDone, question, option);
                    }
                }

                @Override
                public void onNextQuesClick() {
                    boolean lastQues = position == getQuestionListSize() - 1;
                    boolean hadDone = question.getQuestionTagHadDone();
                    if (actionListener != null) {
                        actionListener.onQuestionNextClick(position, lastQues, hadDone, question);
                    }
                }
            });
        }
        view.setExam(exam);
        // Result mode locks the options and reveals the answer; answering mode does the reverse.
        view.setOptionClickable(!onlyShowResult);
        view.showAnswer(onlyShowResult);
        view.bindQuestion(question);
        // The view itself is the page key, and isViewFromObject matches it by equality.
        container.addView(view);
        return view;
    }

    private ArrayList<Question> getQuestionList() {
        return exam == null ? null : exam.getQuestionLists();
    }

    public int getQuestionListSize() {
        ArrayList<Question> list = getQuestionList();
        return list == null ? 0 : list.size();
    }

    private Question getQuestionAt(int position) {
        ArrayList<Question> list = getQuestionList();
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public int getCount() {
        return getQuestionListSize();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view added in instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }

    public interface QuestionActionListener {
        /**
         * question option click listener
         *
         * @param currentIndex current question position
         * @param isLastQues   current question is last one
         * @param hadDone      whether the current question had been done
         * @param question     current question
         * @param option       current option
         */
        void onQuestionOptionClick(int currentIndex,
                                   boolean isLastQues,
                                   boolean hadDone,
                                   @NonNull Question question,
                                   @NonNull Option option);

        /**
         * question next button click listener
         *
         * @param currentIndex    current question position
         * @param isLastQues      current question is last one
         * @param hadDone         whether the current question had been done
         * @param question        current question
         */
        void onQuestionNextClick(int currentIndex,
                                 boolean isLastQues,
                                 boolean hadDone,
                                 @NonNull Question question);
    }
}
