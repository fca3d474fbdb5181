/*
 * Shows question-bank entries in a RecyclerView and tracks which questions the user has picked for
 * a paper. Each entry's question type picks one of three card layouts: types 4 and 5 are text and
 * picture stems, type 2 is judgement, and every other type is a choice card. Stems are skipped
 * when numbering questions. On a choice card the selector adds the entry to or removes it from a
 * shared selection list, matched by id, and reports the new count to a listener. buildQuestionBeen
 * later turns that list into QuestionBean objects, taking per-type scores from locally saved score
 * settings.
 */
package syteRix.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import fenvoDor.OpenFileHelper;

import syteRix.ScoreSettingActivity;
import syteRix.presenter.model.JsonAnswerBean;
import syteRix.presenter.model.JsonOptionBean;
import syteRix.presenter.model.JsonQuestionBean;
import syteRix.presenter.model.OptionBean;
import syteRix.presenter.model.QuestionBankDisplayBean;
import syteRix.presenter.model.QuestionBean;
import syteRix.view.SelectorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.AcUtils;
import utils.DateUtils;
import utils.DisplayImgUtils;
import utils.DisplayUtils;

/**
 * Binds QuestionBankDisplayBean items to three holder types. It also owns the selection state that
 * outlives view recycling.
 */
public class QuestionBankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, resources, images and opening pictures. Pictures open only when this is
     * an Activity.
     */
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Held by reference. refresh and loadMore mutate this list in place once it is set, so a list
     * passed in by the caller changes with it.
     */
    public List<QuestionBankDisplayBean> questionList;
    /**
     * View-type codes returned by getItemViewType. They are not question types: question type 2
     * maps to TYPE_JUDGEMENT, 4 to TYPE_TEXT, 5 to TYPE_PICTURE, and anything else to TYPE_CHOICE.
     */
    public static final int TYPE_CHOICE = 1;
    public static final int TYPE_JUDGEMENT = 2;
    public static final int TYPE_PICTURE = 3;
    public static final int TYPE_TEXT = 4;
    /**
     * One listener shared by every choice card. It reads the Integer position tag that bindView
     * stores on the card and forwards that item to clickListener.
     */
    public View.OnClickListener itemClickListener;

    /**
     * Receives the tapped item and its adapter position. The item is null when the tag falls
     * outside the current list.
     */
    public interface OnClickListener {
        void onClick(QuestionBankDisplayBean itemModel, int position);
    }

    public OnClickListener clickListener;
    public OnQuestionSelectedListener questionSelectedListener;

    /**
     * Called after each selector toggle with the new state, the toggled item and the total number
     * of selected entries.
     */
    public interface OnQuestionSelectedListener {
        void onQuestionSelected(boolean selected, QuestionBankDisplayBean itemModel, int selectedCount);
    }
    public void setOnQuestionSelectedListener(OnQuestionSelectedListener questionSelectedListener) {
        this.questionSelectedListener = questionSelectedListener;
    }

    /**
     * Null until the first selection is made. Membership is decided by comparing getId values, not
     * object identity.
     */
    public ArrayList<QuestionBankDisplayBean> selectedQuestions;
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Appends without checking whether an entry with the same id is already present. The selector
     * only calls it when switching on.
     */
    private void addSelected(QuestionBankDisplayBean selectedQuestion) {
        if (selectedQuestion == null) return;
        if (selectedQuestions == null) {
            selectedQuestions = new ArrayList<>();
        }

        selectedQuestions.add(selectedQuestion);
    }
    /**
     * Scans the list and removes each entry whose getId equals the unselected item's id. It does
     * nothing when there is no selection yet.
     */
    private void removeSelected(QuestionBankDisplayBean unSelectedQuestion) {
        if (unSelectedQuestion == null) return;
        if (selectedQuestions == null || selectedQuestions.size() == 0) return;

        for (int i = 0; i < selectedQuestions.size(); i++) {
            QuestionBankDisplayBean displayBean = selectedQuestions.get(i);
            String unSelectedId = unSelectedQuestion.getId();
            if (displayBean.getId().equals(unSelectedId)) {
                selectedQuestions.remove(displayBean);
            }
        }
    }
    /**
     * Gives the count that is passed to OnQuestionSelectedListener. It returns 0 before anything
     * was ever selected.
     */
    private int countSelected() {
        return selectedQuestions == null ? 0 : selectedQuestions.size();
    }
    /**
     * Linear search by id. bindView calls it so a recycled card shows the right selector state.
     */
    private boolean isSelected(QuestionBankDisplayBean currentItem) {
        if (currentItem == null) return false;
        if (selectedQuestions == null || selectedQuestions.size() == 0) return false;
        for (int i = 0; i < selectedQuestions.size(); i++) {
            QuestionBankDisplayBean displayBean = selectedQuestions.get(i);
            String temp = displayBean.getId();
            String currentId = currentItem.getId();
            if (temp.equals(currentId)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 获取已刷选题目
     */
    public ArrayList<QuestionBean> buildQuestionBeen() {
        if (selectedQuestions == null || selectedQuestions.size() == 0) return null;
        //尝试读取本地分数
        HashMap<Integer, Float> localData = ScoreSettingActivity.getFromSharedPreferences(context);
        float localJudgementScore = ScoreSettingActivity.getLastLocalScoreByType(localData, 2);
        float localSingleScore = ScoreSettingActivity.getLastLocalScoreByType(localData, 0);
        float localMultiScore = ScoreSettingActivity.getLastLocalScoreByType(localData, 1);
        //转换至最终数据
        ArrayList<QuestionBean> builtBeen = new ArrayList<>();
        for (int i = 0; i < selectedQuestions.size(); i++) {
            QuestionBankDisplayBean selectedBean = selectedQuestions.get(i);
            if (selectedBean == null) continue;
            QuestionBean targetBean = new QuestionBean();
            // Bank id and question id (set at the end of the loop) are both taken from getQuesId.
            targetBean.setBankId(selectedBean.getQuesId());//题库ID
            String quesId = selectedBean.getQuesId();
            JsonQuestionBean questionBean = selectedBean.getJsonQuestionBean();
            // Without a question bean, the type, title, images, score and options stay unset on
            // the target. Answer, analysis and id are still copied.
            if (questionBean != null) {
                String title = questionBean.getTitle();
                String imgUrls = questionBean.getTitle_Imgs();
                //获取题目类型及分数值
                int questionType = selectedBean.getQuestionType();
                float finalScore;
                // Example: a question of type 1 gets localMultiScore whatever score the entry
                // itself carries. Only types outside 0–2 keep the entry's own getScore value.
                switch (questionType) {
                    case 0:
                        finalScore = localSingleScore;
                        break;
                    case 1:
                        finalScore = localMultiScore;
                        break;
                    case 2:
                        finalScore = localJudgementScore;
                        break;
                    default:
                        finalScore = selectedBean.getScore();
                        break;
                }
                targetBean.setQuesType(questionType);
                targetBean.setQuesTitle(title);
                targetBean.setImageUrls(imgUrls);
                targetBean.setScore(finalScore);
                //选项
                ArrayList<OptionBean> options = buildOptionBeen(selectedBean);
                targetBean.setOptions(options);
            }
            JsonAnswerBean answerBean = selectedBean.getJsonAnswerBean();
            // The judgement answer is copied for every type whenever an answer bean exists, not
            // only for type 2.
            if (answerBean != null) {
                boolean judgeAnswer = answerBean.getJudgeAnswerBoolean();
                targetBean.setJudgeAnswer(judgeAnswer);
            }
            String analysis = selectedBean.getAnalysis();
            targetBean.setAnalysis(analysis);
            targetBean.setQuesId(quesId);//试题ID
            //builtBeen集合
            builtBeen.add(targetBean);
        }
        return builtBeen;
    }
    /**
     * 获取选择题选项
     */
    private ArrayList<OptionBean> buildOptionBeen(QuestionBankDisplayBean currentItem) {
        if (currentItem == null) return null;
        JsonQuestionBean questionBean = currentItem.getJsonQuestionBean();
        if (questionBean == null) return null;
        List<JsonOptionBean> jsonOptionBeen = questionBean.getOptions();
        if (jsonOptionBeen == null || jsonOptionBeen.size() == 0) return null;
        //转换
        ArrayList<OptionBean> targetOptionBeen = new ArrayList<>();
        for (int i = 0; i < jsonOptionBeen.size(); i++) {
            JsonOptionBean optionBean = jsonOptionBeen.get(i);
            if (optionBean == null) continue;
            int order = optionBean.getOrder();
            String title = optionBean.getTitle();
            String images = optionBean.getImages();
            boolean isCorrect = optionBean.isAnswer();
            OptionBean targetBean = new OptionBean();//目标对象
            // Option ids follow list positions, not the stored order field, and null entries still
            // use up a number. Example: options [A, null, C] give ids 1 and 3.
            int optionId = i + 1;
            targetBean.setOptionId(optionId);
            targetBean.setOrder(order);
            targetBean.setOptionTitle(title);
            targetBean.setImageUrls(images);
            targetBean.setIsAnswer(isCorrect);
            //最终集合
            targetOptionBeen.add(targetBean);
        }
        return targetOptionBeen;
    }
    /**
     * The list is stored as given. Card clicks resolve their item through getItemModel at click
     * time, so they always see the current list contents.
     */
    public QuestionBankAdapter(Context context, List<QuestionBankDisplayBean> questionBeen) {
        this.context = context;
        this.questionList = questionBeen;
        this.inflater = LayoutInflater.from(context);
        itemClickListener = (view -> {
            if (clickListener == null) return;
            Integer index = (Integer) view.getTag();
            if (index == null) return;
            QuestionBankDisplayBean itemModel = getItemModel(index);
            clickListener.onClick(itemModel, index);
        });
    }

    /**
     * Replaces the contents and redraws. When the same list instance is passed back, clear is
     * skipped, because clearing would empty the source before addAll could copy it.
     */
    public void refresh(List<QuestionBankDisplayBean> questionBeen) {
        if (questionList == null) {
            questionList = questionBeen;
        } else if (questionList != questionBeen) {
            questionList.clear();
            questionList.addAll(questionBeen);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the next page to the current list. When no list is held yet, it adopts the argument
     * itself, so later calls grow that caller-owned list.
     */
    public void loadMore(List<QuestionBankDisplayBean> questionBeen) {
        if (questionList == null) {
            questionList = questionBeen;
        } else {
            questionList.addAll(questionBeen);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        // Unknown view types, including the 0 returned for a missing item, fall through to the
        // choice layout. That matches the holder cast in bindView.
        switch (viewType) {
            case TYPE_PICTURE:
                itemView = inflater.inflate(R.layout.layout_exam_question_bank_picture,
                        parent, false);
                viewHolder = new PictureQuestionHolder(itemView);
                break;
            case TYPE_TEXT:
                itemView = inflater.inflate(R.layout.layout_exam_question_bank_text, parent,
                        false);
                viewHolder = new TextQuestionHolder(itemView);
                break;
            case TYPE_CHOICE:
            case TYPE_JUDGEMENT:
            default:
                itemView = inflater.inflate(R.layout.layout_exam_question_bank_choice, parent,
                        false);
                viewHolder = new QuestionChoiceHolder(itemView);
                break;
        }

        return viewHolder;
    }

    /**
     * Must stay in step with the layout mapping in onCreateViewHolder.
     */
    @LayoutRes
    public int getItemLayoutId(int position) {
        int layoutId;
        switch (getItemViewType(position)) {
            case TYPE_PICTURE:
                layoutId = R.layout.layout_exam_question_bank_picture;
                break;
            case TYPE_TEXT:
                layoutId = R.layout.layout_exam_question_bank_text;
                break;
            case TYPE_CHOICE:
            case TYPE_JUDGEMENT:
            default:
                layoutId = R.layout.layout_exam_question_bank_choice;
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemCount() {
        return questionList == null ? 0 : questionList.size();
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing. Click and selector callbacks
     * depend on it when a stale position arrives.
     */
    public QuestionBankDisplayBean getItemModel(int position) {
        if (questionList == null) return null;
        if (position < 0 || position >= questionList.size()) return null;
        return questionList.get(position);
    }

    /**
     * 当存在题干时，题干的题号是不计算在内的
     * 根据当前position获取真实的题号
     */
    private int getDisplayNumber(int position) {
        if (questionList == null) return position + 1;
        if (position < 0 || position >= questionList.size()) return position + 1;
        int preNotRealQuesTypeCount = 0;
        for (int i = 0; i < position; i++) {
            QuestionBankDisplayBean questionBean = questionList.get(i);
            int quesType = questionBean.getQuestionType();
            if (quesType == 4 || quesType == 5) {
                preNotRealQuesTypeCount++;
            }
        }
        return Math.max(0, (position + 1 - preNotRealQuesTypeCount));
    }

    /**
     * 设置标题内容，并添加题型图标
     */
    private void setTitleWithIcon(int position, TextView textView) {
        QuestionBankDisplayBean itemModel = getItemModel(position);
        int sort = getDisplayNumber(position);
        ImageSpan imageSpan = null;
        if (itemModel != null) {
            switch (itemModel.getQuestionType()) {
                case 0:
                    imageSpan = new ImageSpan(context, R.drawable.icon_single_choice,
                            ImageSpan.ALIGN_BASELINE);
                    break;
                case 1:
                    imageSpan = new ImageSpan(context, R.drawable.icon_multi_choice,
                            ImageSpan.ALIGN_BASELINE);
                    break;
                case 2:
                    imageSpan = new ImageSpan(context, R.drawable.icon_judge_choice,
                            ImageSpan.ALIGN_BASELINE);
                    break;
            }
            String title = "";
            JsonQuestionBean questionBean = itemModel.getJsonQuestionBean();
            if (questionBean == null || questionBean.getTitle() == null) {
                title = "";
            } else {
                title = questionBean.getTitle();
            }
            // The leading "@" is a placeholder character. For types 0–2 the ImageSpan over range
            // [0,1) draws the type icon in its place. Example: number 3, title "X" gives "@ 3.X".
            title = String.format("@ %s.%s", sort, title);
            if (imageSpan == null) {
                textView.setText(title);
            } else {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(title, 0,
                        title.length());
                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionBankDisplayBean itemModel = getItemModel(position);
        bindView(holder, itemModel, position, true);
    }

    /**
     * The view type is worked out from the position, while the content comes from itemModel. The
     * caller must pass the item at that position, or the holder cast can fail.
     */
    public void bindView(RecyclerView.ViewHolder holder, QuestionBankDisplayBean itemModel,
                         int position, boolean onlyShowTitle) {
        int viewType = getItemViewType(position);
        if (itemModel == null) return;
        // Runs on every bind, before the JSON question and answer beans are read.
        itemModel.transformDataBean();
        JsonQuestionBean questionBean = itemModel.getJsonQuestionBean();
        JsonAnswerBean answerBean = itemModel.getJsonAnswerBean();
        String title = null;
        List<JsonOptionBean> options = null;
        if (questionBean != null) {
            title = questionBean.getTitle();
            options = questionBean.getOptions();
        }
        int quesType = itemModel.getQuestionType();
        switch (viewType) {
            case TYPE_JUDGEMENT:
            case TYPE_CHOICE://选择题/判断题
                QuestionChoiceHolder questionHolder = (QuestionChoiceHolder) holder;
                setTitleWithIcon(position, questionHolder.contentText);
                //设置文件链接
                if (questionBean != null && !TextUtils.isEmpty(
                        questionBean.getTitle_Imgs())) {
                    String optionImgUrls = questionBean.getTitle_Imgs();
                    //显示文件
                    questionHolder.picFlowLayout.setVisibility(View.VISIBLE);
                    String[] imgUrlsArray = optionImgUrls.split(",");
                    final ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < imgUrlsArray.length; i++) {
                        urls.add(imgUrlsArray[i]);
                    }
                    final QuestionImgsAdapter adapter = new QuestionImgsAdapter(context, urls);
                    questionHolder.picFlowLayout.setOnTagClickListener(
                            (view, position1, parent) -> {
                                String filePath = adapter.getItem(position1);
                                if (context instanceof Activity) {
                                    OpenFileHelper.openPicture((Activity) context, false,
                                            filePath);
                                }
                                return true;
                            });
                    questionHolder.picFlowLayout.setAdapter(adapter);

                } else {
                    questionHolder.picFlowLayout.setVisibility(View.GONE);
                }
                // Hidden by default here. Only analysis or knowledge content switches the divider
                // back on further down.
                questionHolder.dividerView.setVisibility(View.GONE);
                //题目解析
                String analysis = itemModel.getAnalysis();
                if (!TextUtils.isEmpty(analysis)) {
                    questionHolder.descHintView.setText(String.format("%s: ",
                            AcUtils.getResString(context, R.string.question_analysis)));
                    questionHolder.descText.setText(analysis);
                    questionHolder.descView.setVisibility(View.VISIBLE);
                    questionHolder.dividerView.setVisibility(View.VISIBLE);
                } else {
                    questionHolder.descView.setVisibility(View.GONE);
                }
                //设置选择题/判断题
                String someType = "";
                int type = itemModel.getQuestionType();
                switch (type) {
                    case 0:
                        someType = AcUtils.getResString(context,
                                R.string.exam_operate_single_choice);
                        break;
                    case 1:
                        someType = AcUtils.getResString(context,
                                R.string.exam_operate_multi_choice);
                        break;
                    case 2:
                        someType = AcUtils.getResString(context,
                                R.string.exam_operate_judgement);
                        break;
                    default:
                        break;
                }
                String knowledge = itemModel.getKnowledge();
                String updateTime = itemModel.getCreationTime();
                updateTime = DateUtils.getDateFromServiceTimeSimple(updateTime);
                int importCount = itemModel.getUseCount();
                if (!TextUtils.isEmpty(someType)) {
                    questionHolder.updateTimeView.setText(
                            String.format("%s:  ", someType));
                }
                // Example: a use count of 5 is shown as the used-count label, then 5, then the
                // unit string, with no separators added.
                questionHolder.importCountView.setText(
                        String.format("%s%s%s",
                                AcUtils.getResString(context, R.string.question_used_count),
                                importCount,
                                AcUtils.getResString(context, R.string.question_used_count_unit)));
                ArrayList<String> tags = new ArrayList<>();
                if (!TextUtils.isEmpty(knowledge)) {
                    tags.add(knowledge);
                }
                questionHolder.updateTimeView.setText(updateTime);
                questionHolder.knowledgeHintView.setText(
                        String.format("%s: ", AcUtils.getResString(context,
                                R.string.question_knowledge_hint)));

                // Knowledge is the only tag source, so the flow layout holds at most one tag.
                if (tags.size() > 0) {
                    questionHolder.knowledgeFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                        @Override
                        public View getView(FlowLayout parent, int position,
                                            String s) {
                            TextView tv = (TextView) inflater.inflate(
                                    R.layout.layout_question_bank_tag, parent, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                    questionHolder.knowledgeView.setVisibility(View.VISIBLE);
                    questionHolder.dividerView.setVisibility(View.VISIBLE);
                } else {
                    questionHolder.knowledgeView.setVisibility(View.GONE);
                }
                //是否已被选中
                boolean selected = isSelected(itemModel);
                // The label names the action the tap will perform. A selected item shows the
                // unselect text, and the holder's listener swaps it on each toggle.
                if (selected) {
                    questionHolder.selectorView.setText(R.string.question_un_selected_this);
                } else {
                    questionHolder.selectorView.setText(R.string.question_selected_this);
                }
                questionHolder.selectorView.selectTag(selected);
                // Recycled holders reuse the same selector, so position and id are bound again on
                // every bind.
                questionHolder.selectorView.bindCode(0, position, 0, itemModel.getId());
                //设置选项
                RecyclerView.Adapter recyclerAdapter = questionHolder.optionsView.getAdapter();
                // A holder without an adapter is being bound for the first time, so the layout
                // manager is set up once. A fresh option adapter is still built on every bind.
                if (recyclerAdapter == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                            LinearLayoutManager.VERTICAL, false);
                    layoutManager.setAutoMeasureEnabled(true);
                    questionHolder.optionsView.setLayoutManager(layoutManager);
                }
                // Judgement questions carry no option list. Their true/false rows are generated
                // from the answer bean, and they default to false when there is none.
                if (quesType == 2) {
                    boolean rightAnswer = false;
                    if (answerBean != null) {
                        rightAnswer = answerBean.getJudgeAnswerBoolean();
                    }
                    recyclerAdapter = new OptionAdapter(
                            -1, quesType, context,
                            QuestionBean.getJudgementOptionBeen(rightAnswer));
                } else {
                    recyclerAdapter = new OptionBankAdapter(quesType, context, options);
                }
                questionHolder.optionsView.setAdapter(recyclerAdapter);
                //避免RecyclerView不能将点击事件传递给Item
                questionHolder.optionsView.setClickable(false);
                // Read back by itemClickListener to find the tapped item.
                questionHolder.cardView.setTag(position);
                // In compact mode every body section is hidden, even ones made visible above. In
                // full mode the card's click listener is removed, so the full card does not
                // re-open itself.
                if (onlyShowTitle) {
                    questionHolder.dividerView.setVisibility(View.GONE);
                    questionHolder.picFlowLayout.setVisibility(View.GONE);
                    questionHolder.optionsView.setVisibility(View.GONE);
                    questionHolder.knowledgeView.setVisibility(View.GONE);
                    questionHolder.descView.setVisibility(View.GONE);
                } else {
                    questionHolder.cardView.setOnClickListener(null);
                }
                break;
            case TYPE_TEXT:
                TextQuestionHolder textHolder = (TextQuestionHolder) holder;
                // Stems show only the raw title, with no number or icon.
                textHolder.contentView.setText(title);
                textHolder.cardView.setTag(position);
                break;
            case TYPE_PICTURE:
                PictureQuestionHolder pictureHolder = (PictureQuestionHolder) holder;
                DisplayImgUtils.loadExamPicture(context,
                        pictureHolder.pictureView, itemModel.getImageUrls());
                pictureHolder.cardView.setTag(position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        QuestionBankDisplayBean questionBean = getItemModel(position);
        // A missing item yields the base adapter's type 0, which onCreateViewHolder treats as a
        // choice card.
        if (questionBean == null) return super.getItemViewType(position);
        int type;
        switch (questionBean.getQuestionType()) {
            case 4://文字题干
                type = TYPE_TEXT;
                break;
            case 5://图片题干
                type = TYPE_PICTURE;
                break;
            case 2://判断题
                type = TYPE_JUDGEMENT;
                break;
            default://选择题
                type = TYPE_CHOICE;
                break;
        }
        return type;
    }

    /**
     * Holds the views of a choice or judgement card. Its selector listener updates the adapter's
     * shared selection list.
     */
    public class QuestionChoiceHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final TextView contentText;
        public final TagFlowLayout picFlowLayout;
        public final RecyclerView optionsView;
        public final View descView;
        public final TextView descHintView;
        public final TextView descText;
        public final View knowledgeView;
        public final TextView knowledgeHintView;
        public final TagFlowLayout knowledgeFlowLayout;
        public final TextView importCountView;
        public final TextView updateTimeView;
        public final SelectorView selectorView;
        public final View dividerView;

        public QuestionChoiceHolder(final View itemView) {
            super(itemView);
            this.cardView = (CardView) itemView.findViewById(R.id.cardView);
            this.contentText = (TextView) itemView.findViewById(R.id.tvContent);
            this.picFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowLayoutPic);
            this.optionsView = (RecyclerView) itemView.findViewById(R.id.rvOptions);
            this.dividerView = itemView.findViewById(R.id.vFixDivider);
            this.descView = itemView.findViewById(R.id.llDesc);
            this.descHintView = (TextView) itemView.findViewById(R.id.tvDescHint);
            this.descText = (TextView) itemView.findViewById(R.id.tvDesc);
            this.knowledgeView = itemView.findViewById(R.id.llKnowledge);
            this.knowledgeHintView = (TextView) itemView.findViewById(R.id.tvKnowledgeHint);
            this.knowledgeFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowLayout);
            this.updateTimeView = (TextView) itemView.findViewById(R.id.tvUpdateTime);
            this.importCountView = (TextView) itemView.findViewById(R.id.tvImportCount);
            this.selectorView = (SelectorView) itemView.findViewById(R.id.selectorView);
            selectorView.selectedTextColor(R.color.cor_ff3737).unSelectedTextColor(R.color.white).
                    setSelectorBackground(R.drawable.selector_round_corner_blue)
                    .setOnTagSelectedListener(
                            (view, position, selected, currentCode, currentTag) -> {
                                // The listener flips the selector state itself. The selected
                                // argument is the state before the tap, and isSelected is read
                                // afterwards as the new state.
                                selectorView.setSelected(!selected);
                                selectorView.setTextColor();
                                // The position is resolved against the current list at tap time. A
                                // null item is ignored by addSelected and removeSelected, but it
                                // is still reported to the listener.
                                QuestionBankDisplayBean itemModel = getItemModel(position);
                                if (selectorView.isSelected()) {
                                    addSelected(itemModel);
                                    selectorView.setText(R.string.question_un_selected_this);
                                } else {
                                    removeSelected(itemModel);
                                    selectorView.setText(R.string.question_selected_this);
                                }
                                if (questionSelectedListener != null) {
                                    questionSelectedListener.onQuestionSelected(
                                            selectorView.isSelected(), itemModel, countSelected());
                                }
                            }
                    ).setTextColor();

            // Set once per holder. bindView clears it again for cards bound in full mode.
            cardView.setOnClickListener(itemClickListener);
            // Feeds the option list's touches to the card so a tap on the options still triggers
            // the card. Returning false lets the inner RecyclerView handle the event as well.
            optionsView.setOnTouchListener((view, motionEvent) -> {
                cardView.onTouchEvent(motionEvent);
                return false;
            });
        }
    }

    /**
     * Holds the views of a picture stem, with a thumbnail sized from the screen width.
     */
    public class PictureQuestionHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final ImageView pictureView;

        public PictureQuestionHolder(View itemView) {
            super(itemView);
            this.cardView = (CardView) itemView.findViewById(R.id.cardView);
            this.pictureView = (ImageView) itemView.findViewById(R.id.ivQuestion);
            // Width is a third of the screen and height is two thirds of that width, using integer
            // division. Example: a 1080-pixel screen gives 360 × 240.
            int parentWith = DisplayUtils.getScreenW(context) / 3;
            int parentHeight = (1 * parentWith / 3) * 2;
            //设置缩略图大小
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(parentWith,
                    parentHeight);
            pictureView.setLayoutParams(params);
        }
    }

    /**
     * Holds the views of a text stem. bindView fills only its content text and position tag.
     */
    public class TextQuestionHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final TextView contentView;

        public TextQuestionHolder(View itemView) {
            super(itemView);
            this.cardView = (CardView) itemView.findViewById(R.id.cardView);
            this.contentView = (TextView) itemView.findViewById(R.id.tvContent);
        }
    }
}
