/*
 * Renders one exam question as a ListView. The question's title, images and optional timer spacer
 * become header views, its options become the adapter rows, and a commit button or the answer
 * analysis becomes a footer. Callers set the exam, the answer mode and clickability first, then
 * call bindQuestion, which reads those fields while it builds the views. A tap on an option row
 * goes through mOptionClick, which finds the option by the position stored on its tag view. It
 * then updates the option and question answer state by question type, reports the result to the
 * exam, refreshes the rows and finally tells the OptionClickListener.
 */
package exam.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.zzhoujay.richtext.RichText;

import fenvoDor.OpenFileHelper;

import exam.adapter.GVImageAdapter;
import exam.model.Exam;
import exam.model.Option;
import exam.model.Question;

import java.util.ArrayList;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayUtils;
import utils.UIUtil;

public class QuestionView extends ListView {
    public final Context mContext;
    public final LayoutInflater mInflater;
    public OptionAdapter mOptionAdapter;
    /**
     * Optional. When it is present, it decides whether the timer spacer is added, and it receives
     * each answer change through updatePostUserExerciseResult.
     */
    public Exam mExam;
    /**
     * The question currently shown. It is set by bindQuestion and read live by the adapter, so the
     * option rows follow this object's option list.
     */
    public Question mQuestion;
    /**
     * Without a listener, mOptionClick ignores option taps entirely, including the answer state
     * update, because it checks this before doing anything.
     */
    public OptionClickListener mOptionClickListener;
    public int tagColorBlack; // tag文字颜色
    public boolean mShowAnswer; // 当 mShowAnswer = true 的时候, 显示自己的答案和正确答案
    public boolean mOptionClickable; // 选项是否可以点击

    public void setOptionClickListener(OptionClickListener optionClickListener) {
        mOptionClickListener = optionClickListener;
    }

    public void showAnswer(boolean showAnswer) {
        mShowAnswer = showAnswer;
    }

    public void setOptionClickable(boolean optionClickable) {
        mOptionClickable = optionClickable;
    }

    public QuestionView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Resolved once here so every getView call can reset unselected tags to this color.
        tagColorBlack = AcUtils.getResColor(context, R.color.cor_333333);

        setVerticalScrollBarEnabled(false);
        setDivider(null);
    }

    public void setExam(Exam exam) {
        mExam = exam;
    }

    /**
     * Type codes follow setTypeIcon: 0 is single choice, 1 is multiple choice and 2 is true/false.
     * Any other type changes no option state but is still reported to the exam and redrawn.
     * mOptionAdapter is non-null here because taps only arrive through rows that it created.
     */
    private void updateOptionStatus(final Option quesOption) {
        if (mQuestion != null) {
            int quesType = mQuestion.getQuesType();
            switch (quesType) {
                case 0:
                    setSingleOptionStatus(quesOption);
                    break;
                case 1:
                    setMultiOptionStatus(quesOption);
                    break;
                case 2:
                    setJudgeOptionStatus(quesOption);
                    break;
            }
            // The exam is told after the type-specific update, so it sees the final answer list
            // and done flag.
            if (mExam != null) {
                mExam.updatePostUserExerciseResult(mQuestion);
            }
            // Redraws every row, since a single-choice or true/false tap can also clear the
            // selection on other options.
            mOptionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works as a radio group that allows deselecting. Tapping an unselected option clears every
     * option, selects this one and makes its id the only posted answer; tapping the selected one
     * empties the selection. Example with A selected: tapping B gives A=0, B=1, answers [B] and
     * done; tapping B again gives B=0, answers [] and not done.
     */
    private void setSingleOptionStatus(final Option quesOption) {
        final ArrayList<String> quesTagPostAnswers = mQuestion.getQuestionTagPostAnswers();
        String optionId = quesOption.getOptionId();
        if (quesOption.getOptionTagStatus() != 1) {
            ArrayList<Option> quesOptions = getQuesOptions();
            for (Option option : quesOptions) {
                option.setOptionTagStatus(0);//option状态设置为default
            }
            quesOption.setOptionTagStatus(1);
            quesTagPostAnswers.clear();
            quesTagPostAnswers.add(optionId);
            mQuestion.setQuestionTagHadDone(true);
        } else {
            quesOption.setOptionTagStatus(0);
            quesTagPostAnswers.remove(optionId);
            mQuestion.setQuestionTagHadDone(false);
        }
    }

    /**
     * Same radio behaviour as single choice, but the choice is stored as a boolean on the question
     * instead of as an id list: option id "0" records true and any other id records false.
     */
    private void setJudgeOptionStatus(Option quesOption) {
        if (quesOption.getOptionTagStatus() != 1) {
            ArrayList<Option> quesOptions = getQuesOptions();
            for (Option option : quesOptions) {
                option.setOptionTagStatus(0);//option状态设置为default
            }
            quesOption.setOptionTagStatus(1);
            String optionId = quesOption.getOptionId();
            mQuestion.setQuestionTagPostJudgeAnswer(optionId.equals("0"));
            mQuestion.setQuestionTagHadDone(true);

        } else {
            quesOption.setOptionTagStatus(0);
            // Clearing resets the judgement to false, so the done flag, not the boolean, is what
            // separates an unanswered question from an answer of false.
            mQuestion.setQuestionTagPostJudgeAnswer(false);
            mQuestion.setQuestionTagHadDone(false);
        }
    }

    /**
     * Toggles one option independently of the others. The done flag is true whenever at least one
     * id remains posted.
     */
    private void setMultiOptionStatus(Option quesOption) {
        ArrayList<String> quesTagPostAnswers = mQuestion.getQuestionTagPostAnswers();
        String optionId = quesOption.getOptionId();
        int optionTagStatus = quesOption.getOptionTagStatus();
        if (optionTagStatus != 1) {
            quesOption.setOptionTagStatus(1);
            // The contains check keeps the posted list free of duplicate ids even if the list
            // already holds an id that the option itself does not mark as selected.
            if (!quesTagPostAnswers.contains(optionId))
                quesTagPostAnswers.add(optionId);
            mQuestion.setQuestionTagHadDone(quesTagPostAnswers.size() > 0);
        } else {
            quesOption.setOptionTagStatus(0);
            quesTagPostAnswers.remove(optionId);
            mQuestion.setQuestionTagHadDone(quesTagPostAnswers.size() > 0);
        }
    }

    /**
     * mShowAnswer and mExam must already be set, because the choice of headers and footers depends
     * on them. Headers are added before the adapter is set and footers after it.
     */
    public void bindQuestion(Question question) {
        mQuestion = question;

        if (mQuestion.getQuesType() == 2) { // 如果是判断题(自动生成正确和错误的选项)
            // Replaces whatever option list the question had with freshly generated true/false
            // options on every bind. The user's judgement is kept on the question, and getView
            // reads it from there for this type.
            mQuestion.setQuesOptions(mQuestion.generateJudgeOptions());
        }
        /**
         * 只有当没有展示答案时才添加计时器的占位视图
         */
        if (!mShowAnswer) {
            setTimerPaddingView();
        }
        // The call order sets the header order: spacer, then title, then image grid.
        bindQuesTitle();
        bindQuesImage();
        bindQuesOptions();

        // 1. 未展示答案时, 多选题需要添加提交按钮
        if (!mShowAnswer && mQuestion.getQuesType() == 1) {
            bindQuesCommitButton();
        }
        // 2. 添加答案和解析部分
        if (mShowAnswer) {
            bindQuesAnswers();
        }
    }

    @NonNull
    private ArrayList<Option> getQuesOptions() {
        // Never returns null for any type; a missing option list becomes an empty list, so callers
        // like getCount can assume it is non-null.
        if (mQuestion == null) return new ArrayList<>();
        ArrayList<Option> quesOptions = mQuestion.getQuesOptions();
        int quesType = mQuestion.getQuesType();
        switch (quesType) {
            case 0:
            case 1:
            case 2:
                if (quesOptions == null) return new ArrayList<>();
                break;
        }
        return quesOptions != null ? quesOptions : new ArrayList<>();
    }

    /**
     * Returns null instead of throwing for an out-of-range position, which mOptionClick treats as
     * nothing to do.
     */
    private Option getQuesOption(int position) {
        ArrayList<Option> quesOptions = getQuesOptions();
        if (position < 0 || position >= quesOptions.size()) return null;
        return quesOptions.get(position);
    }

    private void setTimerPaddingView() {
        /**
         * 第一条header
         * 用于和页面顶部的timeview区隔开
         */
        if (mExam != null && mExam.getTimeLimit() > 0) {
            View paddingView = new View(mContext);
            int dp2px = DisplayUtils.dp2px(mContext, 30);
            // The spacer is 30 dp tall and uses AbsListView layout params because it sits directly
            // in the list as a header.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp2px);
            paddingView.setLayoutParams(lp);
            addHeaderView(paddingView);
        }
    }


    /**
     * Adds the title header in one of three ways by type. A section heading (4) shows only its
     * rich-text title, an image-only question (5) gets no title header at all, and any other type
     * shows its index, type icon, title and score.
     */
    private void bindQuesTitle() {
        if (mQuestion != null) {
            View mExamQuesTitle = mInflater.inflate(R.layout.layout_ques_title, null);
            TextView tvId = mExamQuesTitle.findViewById(R.id.tvId);
            ImageView ivType = mExamQuesTitle.findViewById(R.id.ivType);
            TextView tvContent1 = mExamQuesTitle.findViewById(R.id.tvContent1);
            TextView tvContent2 = mExamQuesTitle.findViewById(R.id.tvContent2);

            int quesType = mQuestion.getQuesType();
            String quesTitle = mQuestion.getQuesTitle();
            float score = mQuestion.getScore();
            ArrayList<String> imageUrlList = mQuestion.getImageUrlList();

            if (quesType == 4) { // 如果是某个部分的标题
                RichText.
                        from(CheckIsNull.checkString(quesTitle)).
                        type(0).
                        into(tvContent1);
                addHeaderView(mExamQuesTitle);
                return;
            }
            if (quesType == 5) { // 如果是只有图片的题目
                return;
            }

            // 默认是处理问题 所以使用正常的处理选项逻辑, 往 headerView 里面添加控件
            tvId.setText(String.format("%s.", mQuestion.getShowIndex()));
            addHeaderView(mExamQuesTitle);

            // 设置问题的类型展示, 例如单选, 多选, 等等...
            setTypeIcon(ivType, quesType);

            // 当为普通问题的时候, 设置问题标题和分数
            UIUtil.handleExamTitle(quesTitle, score, tvContent1, tvContent2);

            // 如果有答案, 则显示正确或者错误的不同图标
            if (mShowAnswer) {
                ImageView ivRightOrWrong1 = mExamQuesTitle.findViewById(R.id.ivRightOrWrong1);
                ImageView ivRightOrWrong2 = mExamQuesTitle.findViewById(R.id.ivRightOrWrong2);

                int questionTagResultStatus = mQuestion.getQuestionTagResultStatus();
                // Result codes 0 and 3 both show the wrong icon and 2 shows the right icon. Any
                // other code leaves both icons as inflated.
                switch (questionTagResultStatus) {
                    case 0:
                        ivRightOrWrong1.setImageResource(R.drawable.exam_wrong);
                        ivRightOrWrong2.setImageResource(R.drawable.exam_wrong);
                        break;
                    case 2:
                        ivRightOrWrong1.setImageResource(R.drawable.exam_right);
                        ivRightOrWrong2.setImageResource(R.drawable.exam_right);
                        break;
                    case 3:
                        ivRightOrWrong1.setImageResource(R.drawable.exam_wrong);
                        ivRightOrWrong2.setImageResource(R.drawable.exam_wrong);
                        break;
                }
                UIUtil.reHandleExamTitle(tvContent1, tvContent2, ivRightOrWrong1, ivRightOrWrong2);
            }
        }
    }


    /**
     * Other type codes leave the icon as inflated.
     */
    private void setTypeIcon(ImageView ivType, int quesType) {
        switch (quesType) {
            case 0:
                ivType.setImageResource(R.drawable.icon_single_choice);
                break;
            case 1:
                ivType.setImageResource(R.drawable.icon_multi_choice);
                break;
            case 2:
                ivType.setImageResource(R.drawable.icon_judge_choice);
                break;
        }
    }

    /**
     * Adds one header holding a grid of all question images, only when the list is non-empty. An
     * image-only question (type 5) also gets 15 dp of top padding and is flagged to the adapter as
     * picture-only.
     */
    private void bindQuesImage() {
        /**
         * 添加图片
         * 假如有题目的显示图片需要单独添加一条header, 图片可以包含多张
         */
        if (mQuestion != null && mQuestion.getImageUrlList() != null && mQuestion.getImageUrlList().size() > 0) {
            final ArrayList<String> imageUrlList = mQuestion.getImageUrlList();
            int quesTagIndex = mQuestion.getQuestionTagIndex();

            View ll = mInflater.inflate(R.layout.layout_ques_image, null);
            GridView gvQuesImage = ll.findViewById(R.id.gvQuesImage);
            addHeaderView(ll);
            boolean isPicOnly = false;

            // 如果是只有图片的题目, 则增加顶部间距
            if (mQuestion.getQuesType() == 5) {
                isPicOnly = true;
                int dimen18dp = DisplayUtils.dp2px(getContext(), 15);
                ll.setPadding(0, dimen18dp, 0, 0);
            }
            GVImageAdapter gvImageAdapter = new GVImageAdapter(
                    2, 15, 15, getContext(), imageUrlList
            );
            gvImageAdapter.setPicOnly(isPicOnly);

            // The grid is given an explicit size computed by the adapter instead of wrapping its
            // content inside the header.
            int width = gvImageAdapter.calcuGvWidth();
            int height = gvImageAdapter.calcuGvHeight();

            LinearLayout.LayoutParams quesImagesLayoutParams = new LinearLayout.LayoutParams(width, height);
            gvQuesImage.setLayoutParams(quesImagesLayoutParams);
            gvQuesImage.setAdapter(gvImageAdapter);
            // A tap opens the tapped image through OpenFileHelper only when the context is an
            // Activity; otherwise nothing happens.
            gvQuesImage.setOnItemClickListener((parent, gView, position, id) -> {
                String imageUrl = imageUrlList.get(position);
                if (getContext() instanceof Activity) {
                    OpenFileHelper.openPicture((Activity) getContext(), false, imageUrl);
                }
            });
        }
    }

    /**
     * The adapter is created once; later binds only notify it. Because it reads mQuestion on every
     * call, the rows switch to the new question's options.
     */
    private void bindQuesOptions() {
        if (mOptionAdapter == null) {
            mOptionAdapter = new OptionAdapter();
            setAdapter(mOptionAdapter);
        } else {
            mOptionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike bindQuesOptions, this always creates and sets a new adapter.
     */
    private void reBindQuesOptions() {
        mOptionAdapter = new OptionAdapter();
        setAdapter(mOptionAdapter);
    }

    /**
     * Its click only calls onNextQuesClick. It changes no answer state and does nothing without a
     * listener.
     */
    private void bindQuesCommitButton() {
        if (mQuestion != null) {
            View multiChoiceCommitButton = mInflater.inflate(R.layout.layout_multi_choice_commit_button, null);
            TextView tvCommit = multiChoiceCommitButton.findViewById(R.id.tvMultiChoiceCommit);
            tvCommit.setOnClickListener(v -> {
                if (mOptionClickListener != null) {
                    mOptionClickListener.onNextQuesClick();
                }
            });

            addFooterView(multiChoiceCommitButton);
        }
    }

    /**
     * Section headings and image-only questions get no answer footer. Other types show the
     * analysis and the correct answer from buildAnswerDesc, each passed through
     * CheckIsNull.checkString.
     */
    private void bindQuesAnswers() {
        if (mQuestion != null) {


            int quesType = mQuestion.getQuesType();
            if (quesType == 5 || quesType == 4) {
                return;
            }

            View footerView = mInflater.inflate(R.layout.layout_footer_view, null);
            TextView tvAnswerDesc = footerView.findViewById(R.id.tvAnswerDesc); // 答案描述
            TextView tvRightAnswer = footerView.findViewById(R.id.tvRightAnswer); // 正确答案

            addFooterView(footerView);

            // 答案描述
            String analysis = mQuestion.getAnalysis();
            tvAnswerDesc.setText(CheckIsNull.checkString(analysis));

            // 正确答案
            tvRightAnswer.setText(String.format("正确答案: %s",
                    CheckIsNull.checkString(buildAnswerDesc())));
        }
    }

    /**
     * For true/false, the answer is the right or wrong string resource, chosen by isJudgeAnswer.
     * Otherwise it joins, with no separator and in list order, the labels of the options marked as
     * answers. An empty or null option list, or one with no marked options, gives an empty string.
     */
    private String buildAnswerDesc() {
        String rightAnswers = "";
        int quesType = mQuestion.getQuesType();
        String[] optionTags = Option.OptionTag.OPTION_TAGS;
        if (quesType == 2) {
            String right = AcUtils.getResString(mContext, R.string.option_right);
            String wrong = AcUtils.getResString(mContext, R.string.option_wrong);
            rightAnswers = mQuestion.isJudgeAnswer() ? right : wrong;
        } else {
            ArrayList<Option> quesOptions = mQuestion.getQuesOptions();
            if (quesOptions != null && quesOptions.size() > 0) {
                StringBuilder answerBuilder = new StringBuilder();
                for (int i = 0; i < quesOptions.size(); i++) {
                    Option option = quesOptions.get(i);
                    if (option.isAnswer()) {
                        // Same labelling as buildOptionTagName: indices inside OPTION_TAGS use the
                        // tag, and with N tags, index N becomes 1 and index N+1 becomes 2.
                        if (i < optionTags.length) { // 在选项标签范围内则使用标签
                            answerBuilder.append(optionTags[i]);
                        } else if (i >= optionTags.length) {
                            answerBuilder.append(i - optionTags.length + 1);
                        }
                    }
                }
                rightAnswers = answerBuilder.toString();
            }
        }
        return rightAnswers;
    }

    /**
     * Serves the current question's options as rows. Every method calls getQuesOptions afresh, so
     * counts and items follow whatever mQuestion holds at that moment.
     */
    public class OptionAdapter extends BaseAdapter {
        private OptionAdapter() {}

        @Override
        public int getCount() {
            return getQuesOptions().size();
        }

        @Override
        public Option getItem(int position) {
            ArrayList<Option> quesOptions = getQuesOptions();
            if (position < 0 || position >= quesOptions.size())
                return null;
            return quesOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids. They are adapter positions, so header views are not
            // counted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row caches its child views in a Holder on the row's tag; a recycled row reuses
            // them.
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.layout_ques_option, parent, false);
                holder.tvTag = convertView.findViewById(R.id.tvTag);
                holder.tvTitle = convertView.findViewById(R.id.tvTitle);
                holder.gvImage = convertView.findViewById(R.id.gvImage);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Rewritten on every bind because rows are recycled. mOptionClick reads this adapter
            // position back to find the option, so header views never shift it.
            holder.tvTag.setTag(position);
            Option quesOption = getItem(position);
            if (quesOption != null) {

                // Records the row's display position on the option itself.
                quesOption.setOptionTagIndex(position);
                String optionId = quesOption.getOptionId();
                String optionTitle = quesOption.getOptionTitle();
                ArrayList<String> imageUrlList = quesOption.getImageUrlList();
                String optionTagName = buildOptionTagName(position);
                int optionTagStatus = quesOption.getOptionTagStatus();

                holder.tvTag.setText(optionTagName); // 设置选项的标签
                holder.tvTitle.setText(optionTitle);

                if (imageUrlList != null && imageUrlList.size() > 0) { // 设置选项里面的图片
                    // A new image adapter is built each time the row binds. The GONE branch hides
                    // the grid so a recycled row does not keep a previous option's images.
                    GVImageAdapter adapter = new GVImageAdapter(2, 15, 15, getContext(), imageUrlList);
                    holder.gvImage.setAdapter(adapter);
                    holder.gvImage.setVisibility(View.VISIBLE);
                    holder.gvImage.setOnItemClickListener((gvParent, gView, iPosition, id) -> {
                        if (getContext() instanceof Activity) {
                            OpenFileHelper.openPicture((Activity) getContext(), false, imageUrlList.get(iPosition));
                        }
                    });
                } else { // 如果没有图片, 则需要让图片视图消失
                    holder.gvImage.setVisibility(View.GONE);
                }

                // 是否展示答案的样式不同
                if (mShowAnswer) {

                    if (mQuestion.getQuesType() == 2) { // 如果是判断题
                        // With result status 0, neither option is highlighted. Otherwise the
                        // option matching the stored judgement is highlighted: true matches id "0"
                        // and false matches id "1".
                        if (mQuestion.getQuestionTagResultStatus() != 0) {

                            // 这里需要注意: 因为使用的是自动产生的正确和错误的选项，所以此处筛选的是0或1
                            boolean postAnswer = mQuestion.getQuestionTagPostJudgeAnswer();
                            if (postAnswer && "0".equals(quesOption.getOptionId())
                                    || !postAnswer && "1".equals(quesOption.getOptionId())) {
                                holder.tvTag.setTextColor(Color.WHITE);
                                holder.tvTag.setBackgroundResource(R.drawable.choice_user_selected);
                            } else {
                                holder.tvTag.setTextColor(tagColorBlack);
                                holder.tvTag.setBackgroundResource(R.drawable.choice_default);
                            }
                        } else {
                            holder.tvTag.setTextColor(tagColorBlack);
                            holder.tvTag.setBackgroundResource(R.drawable.choice_default);
                        }
                    } else { // 如果不是判断题

                        // Other types are styled from the option's own tag status, where 1 means
                        // selected.
                        if (optionTagStatus != 1) {
                            holder.tvTag.setTextColor(tagColorBlack);
                            holder.tvTag.setBackgroundResource(R.drawable.choice_default);
                        } else {
                            holder.tvTag.setTextColor(Color.WHITE);
                            holder.tvTag.setBackgroundResource(R.drawable.choice_user_selected);
                        }
                    }

                } else { // not show answer

                    /**
                     * 假如是判断题
                     * [一]假如用户没有点击选项, 两个选项都是default状态
                     * [二]假如用户点击了选项, 用户所选的选项显示为选中状态, 白色文字
                     */
                    if (mQuestion.getQuesType() == 2) { // 如果是判断题
                        // The done flag decides whether anything is highlighted, because a cleared
                        // judgement is stored as false and would otherwise highlight id "1".
                        if (mQuestion.getQuestionTagHadDone()) {

                            // 这里需要注意: 因为使用的是自动产生的正确和错误的选项，所以此处筛选的是0或1
                            boolean postAnswer = mQuestion.getQuestionTagPostJudgeAnswer();
                            if (postAnswer && "0".equals(quesOption.getOptionId())
                                    || !postAnswer && "1".equals(quesOption.getOptionId())) {
                                holder.tvTag.setTextColor(Color.WHITE);
                                holder.tvTag.setBackgroundResource(R.drawable.choice_selected);
                            } else {
                                holder.tvTag.setTextColor(tagColorBlack);
                                holder.tvTag.setBackgroundResource(R.drawable.choice_default);
                            }
                        } else {
                            holder.tvTag.setTextColor(tagColorBlack);
                            holder.tvTag.setBackgroundResource(R.drawable.choice_default);
                        }
                    } else { // 如果不是判断题
                        if (optionTagStatus != 1) {
                            holder.tvTag.setTextColor(tagColorBlack);
                            holder.tvTag.setBackgroundResource(R.drawable.choice_default);
                        } else {
                            holder.tvTag.setTextColor(Color.WHITE);
                            holder.tvTag.setBackgroundResource(R.drawable.choice_selected);
                        }
                    }
                }
            }

            // The listener is attached even when options are not clickable, because mOptionClick
            // checks mOptionClickable itself. Only clickable rows get the pressed-state
            // background.
            convertView.setOnClickListener(mOptionClick);
            if (mOptionClickable) {
                convertView.setBackgroundResource(R.drawable.press_white_gray);
            } else {
                convertView.setBackgroundColor(Color.WHITE);
            }
            return convertView;
        }

        /**
         * Indices from 0 use OPTION_TAGS. Past its end, numbering counts from 1, so with N tags
         * index N gives "1" and index N+2 gives "3". A negative index gives an empty label.
         */
        private String buildOptionTagName(int position) {
            if (position >= 0 && position < Option.OptionTag.OPTION_TAGS.length) {
                return Option.OptionTag.OPTION_TAGS[position];
            }
            if (position >= Option.OptionTag.OPTION_TAGS.length) {
                return String.valueOf(position - Option.OptionTag.OPTION_TAGS.length + 1);
            }
            return "";
        }
    }

    /**
     * Caches a row's child views so that recycled rows skip the lookups.
     */
    public class Holder {
        public TextView tvTag;
        public TextView tvTitle;
        public GridView gvImage;

        private Holder() {}
    }

    /**
     * One listener shared by every option row. The answer state is updated before onOptionClick,
     * so the listener already sees the changed question. Every failed check returns without
     * changing anything.
     */
    public View.OnClickListener mOptionClick = v -> {
        if (!mOptionClickable) return;
        if (mOptionClickListener != null) {
            View tvTag = v.findViewById(R.id.tvTag);
            // Rows without an Integer position tag are ignored.
            if (tvTag == null || tvTag.getTag() == null || !(tvTag.getTag() instanceof Integer))
                return;
            Integer position = (Integer) tvTag.getTag();
            Option quesOption = getQuesOption(position);
            if (quesOption != null) {
                updateOptionStatus(quesOption);
                mOptionClickListener.onOptionClick(quesOption);
            }
        }
    };

    /**
     * onOptionClick follows every accepted option tap; onNextQuesClick comes only from the
     * multiple-choice commit footer.
     */
    public interface OptionClickListener {
        void onOptionClick(@NonNull Option option);

        void onNextQuesClick();
    }
}
