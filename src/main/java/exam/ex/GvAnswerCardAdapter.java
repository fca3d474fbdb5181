/*
 * Backs a grid of numbered answer-card cells, one per exam question except types 4 and 5. The
 * constructor builds that filtered list and stamps each question with its position in the full
 * exam list. getView colours each cell from either the result status or the answer status,
 * depending on useQuestionTagResultStatus. A single click listener reads the cell's position back
 * from its tag and hands the matching question to the CardClickListener.
 */
package exam.ex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jg.cloudapp.R;

import exam.model.Exam;
import exam.model.Question;

import java.util.ArrayList;

/**
 * answer card adapter
 */
public class GvAnswerCardAdapter extends BaseAdapter {
    public Exam exam;
    /**
     * Filtered card list. It stays null when the exam or its question list is null, and then the
     * grid shows no cells.
     */
    public ArrayList<Question> questionList;
    public LayoutInflater inflater;
    /**
     * When false (the default), cells use getQuestionTagStatus. When true, they use
     * getQuestionTagResultStatus.
     */
    public boolean useQuestionTagResultStatus;
    public CardClickListener cardClickListener;
    public int correctColor;
    /**
     * One listener is shared by every cell; the cell's position comes from the Integer tag set in
     * getView.
     */
    public View.OnClickListener tagClickListener;

    public void setCardClickListener(CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public void setUseQuestionTagResultStatus(boolean useQuestionTagResultStatus) {
        this.useQuestionTagResultStatus = useQuestionTagResultStatus;
    }

    public GvAnswerCardAdapter(Context context, Exam exam) {
        this.exam = exam;
        buildQuestionList();
        inflater = LayoutInflater.from(context);
        correctColor = Color.parseColor("#10c55b");

        tagClickListener = v -> {
            if (cardClickListener == null) return;
            Object answerCardTag = v.getTag();
            // Views without an Integer tag are ignored. An out-of-range index reaches onCardClick
            // as a null question.
            if (answerCardTag == null || !(answerCardTag instanceof Integer)) return;
            Integer index = (Integer) answerCardTag;
            cardClickListener.onCardClick(getQuestionAt(index));
        };
    }

    private void buildQuestionList() {
        if (exam == null
                || exam.getQuestionLists() == null) {
            return;
        }
        // Only the constructor calls this, so the list is built once from the exam given there.
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        for (int i = 0; i < exam.getQuestionLists().size(); i++) {
            Question question = exam.getQuestionLists().get(i);
            // The index is stamped before the type filter, so it is the position in the full exam
            // list. For exam types [1, 4, 1], the card list holds the questions tagged 0 and 2.
            question.setQuestionTagIndex(i);
            int quesType = question.getQuesType();
            // question types 4 and 5 are left off the answer card
            boolean hiddenType = quesType == 4 || quesType == 5;
            if (hiddenType) continue;
            questionList.add(question);
        }

    }

    private ArrayList<Question> getQuestionList() {
        return questionList == null ? null : questionList;
    }

    private int getQuestionCount() {
        return questionList == null ? 0 : questionList.size();
    }

    private Question getQuestionAt(int position) {
        ArrayList<Question> list = getQuestionList();
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    private String getQuestionShowIndexText(Question question) {
        return String.valueOf(exam.getQuestionShowIndex(question.getQuestionTagIndex()));
    }

    @Override
    public int getCount() {
        return getQuestionCount();
    }

    @Override
    public Question getItem(int i) {
        return getQuestionAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder hodler;
        if (view == null) {
            hodler = new Holder();
            // A new cell keeps its Holder in its tag, and recycled cells read it back in the else
            // branch.
            view = inflater.inflate(R.layout.grid_view_item, null);
            hodler.tv = (TextView) view.findViewById(R.id.tv);
            view.setTag(hodler);
        } else {
            hodler = (Holder) view.getTag();
        }
        // Tag and listener are reset on every bind, because a recycled cell still carries the
        // previous position.
        hodler.tv.setTag(Integer.valueOf(i));
        hodler.tv.setOnClickListener(tagClickListener);
        Question question = getQuestionAt(i);
        if (question == null) {
            return view;
        }
        // The label is the card position plus one, not the exam index. With a type 4 question
        // hidden at exam index 1, exam question 2 is labelled 2.
        hodler.tv.setText(String.valueOf(i + 1));
        if (useQuestionTagResultStatus) {
            // Result status 0 is unanswered, 1 is answered, 2 is right (green text) and 3 is
            // wrong. Other values leave the cell's current look.
            switch (question.getQuestionTagResultStatus()) {
                case 0:
                    hodler.tv.setBackgroundResource(R.drawable.exam_item_unselect);
                    hodler.tv.setTextColor(Color.WHITE);
                    break;
                case 1:
                    hodler.tv.setBackgroundResource(R.drawable.exam_item_had_done);
                    hodler.tv.setTextColor(Color.WHITE);
                    break;
                case 2:
                    hodler.tv.setBackgroundResource(R.drawable.exam_item_right);
                    hodler.tv.setTextColor(correctColor);
                    break;
                case 3:
                    hodler.tv.setBackgroundResource(R.drawable.exam_item_error);
                    hodler.tv.setTextColor(Color.WHITE);
                    break;
            }
        } else {
            // Only statuses 0 and 1 restyle the cell in answer mode.
            switch (question.getQuestionTagStatus()) {
                case 0:
                    hodler.tv.setBackgroundResource(R.drawable.exam_item_unselect);
                    hodler.tv.setTextColor(Color.WHITE);
                    break;
                case 1:
                    hodler.tv.setBackgroundResource(R.drawable.exam_item_had_done);
                    hodler.tv.setTextColor(Color.WHITE);
                    break;
                default:
                    break;
            }
        }

        return view;
    }

    public class Holder {
        public TextView tv;
    }

    public interface CardClickListener {
        void onCardClick(Question question);
    }
}
