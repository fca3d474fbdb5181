/*
 * Feeds a RecyclerView that lists an exercise's questions: adapter position 0 is always a header
 * with the exercise title, question count and, for one task type, total score, and each later
 * position shows one QuestionBean card. getItemViewType chooses a layout from the question type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it, subtracting one
 * from the adapter position to index the question list. Cards and delete buttons carry their
 * QuestionBean as a view tag. Three shared click handlers built in the constructor read that tag
 * and forward to whichever listeners the setters installed. setExerciseBean supplies the header
 * data and the task type that changes how question titles and options render.
 */
package syteRix.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import fenvoDor.OpenFileHelper;

import syteRix.presenter.model.ExerciseBean;
import syteRix.presenter.model.QuestionBean;

import java.util.ArrayList;
import java.util.List;

import utils.AcUtils;
import utils.DisplayImgUtils;
import utils.DisplayUtils;

/**
 * Holders are inner classes rather than static ones because they read the adapter's context and
 * titleScoreClickHandler while being constructed.
 */
public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * A negative value keeps the header type apart from every question type; getItemViewType
     * returns it only for adapter position 0.
     */
    public static final int VIEW_TYPE_HEADER = -1;
    public static final int VIEW_TYPE_CHOICE = 1;
    public static final int VIEW_TYPE_JUDGE = 2;
    public static final int VIEW_TYPE_PICTURE = 3;
    public static final int VIEW_TYPE_TEXT = 4;

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Indexed from 0 while adapter positions start at 1, because the header takes position 0.
     */
    public List<QuestionBean> questionBeans;

    /**
     * Each handler is created once and shared by every bound card, so binding only has to set a
     * tag and attach the same instance.
     */
    public View.OnClickListener titleScoreClickHandler;
    public View.OnClickListener cardClickHandler;
    public View.OnClickListener deleteClickHandler;

    public OnTitleScoreClickListener titleScoreClickListener;
    public OnClickListener itemClickListener;
    public OnClickListener deleteCardListener;

    /**
     * Null until setExerciseBean is called; the header then shows nothing, and question rows bind
     * with task type -1.
     */
    public ExerciseBean exerciseBean;
    public QuestionAdapter(Context context, List<QuestionBean> questionBeen) {
        this.context = context;
        this.questionBeans = questionBeen;
        this.inflater = LayoutInflater.from(context);
        this.titleScoreClickHandler = (View v)->{
            if(titleScoreClickListener != null) {
                titleScoreClickListener.onTitleScoreClick(exerciseBean);
            }
        };
        // The position passed on is found with indexOf in the list given to the constructor, so it
        // is the question-list index (one less than the adapter position), the first match for an
        // equal item, and -1 if the item is no longer there.
        this.cardClickHandler = (View v)->{
            if(itemClickListener != null) {
                Object tag = v.getTag();
                if(tag instanceof QuestionBean) {
                    QuestionBean itemModel = (QuestionBean)tag;
                    int position = questionBeen.indexOf(itemModel);
                    itemClickListener.onClick(itemModel, position);
                }
            }
        };
        // Works like cardClickHandler, but reports to the delete listener, using the same indexOf
        // lookup for the position.
        this.deleteClickHandler = (View v)->{
            if(deleteCardListener != null) {
                Object tag = v.getTag();
                if(tag instanceof QuestionBean) {
                    QuestionBean itemModel = (QuestionBean)tag;
                    int position = questionBeen.indexOf(itemModel);
                    deleteCardListener.onClick(itemModel, position);

                }
            }
        };
    }

    public void setExerciseBean(ExerciseBean quesBean) {
        this.exerciseBean = quesBean;
    }

    public void setOnTitleScoreClickListener(OnTitleScoreClickListener titleScoreClickListener) {
        this.titleScoreClickListener = titleScoreClickListener;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setOnDeleteClickListener(OnClickListener deleteCardClickListener) {
        deleteCardListener = deleteCardClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // VIEW_TYPE_CHOICE, VIEW_TYPE_JUDGE and any other value fall through to the choice layout.
        // This includes the 0 that getItemViewType returns for an out-of-range position.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.layout_exam_question_header, parent, false));
            case VIEW_TYPE_PICTURE:
                return new PictureQuestionHolder(inflater.inflate(R.layout.layout_exam_question_picture, parent, false));
            case VIEW_TYPE_TEXT:
                return new TextQuestionHolder(inflater.inflate(R.layout.layout_exam_question_text, parent, false));
            case VIEW_TYPE_CHOICE:
            case VIEW_TYPE_JUDGE:
            default:
                return new ChoiceQuestionHolder(inflater.inflate(R.layout.layout_exam_question_choice, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so a null list still shows the header alone.
        return questionBeans != null ? 1 + questionBeans.size(): 1;
    }

    /**
     * Dereferences exerciseBean without a check; the only caller runs inside the header's non-null
     * test.
     */
    private int getRealQuestionCount() {
        return  exerciseBean.calculateRealQuestionCount();
    }

    public QuestionBean getItemModel(int position) {
        return questionBeans != null && position >= 0 && position < questionBeans.size() ?
                questionBeans.get(position) : null;
    }

    /**
     * Works out the number shown before a title. Question types 4 and 5 are not counted, so
     * numbering skips them. For example, with types [4, 0, 5, 1], position 3 finds two such items
     * before it and shows 3 + 1 - 2 = 2. Out-of-range positions just return position + 1.
     */
    private int getDisplaySort(int position) {
        if(questionBeans != null && position >= 0 && position < questionBeans.size()) {
            int preNotRealQuesTypeCount = 0;
            for(int i = 0; i < position; i++) {
                QuestionBean questionBean = questionBeans.get(i);
                int quesType = questionBean.getQuesType();
                if(quesType == 4 ) {
                    preNotRealQuesTypeCount++;
                } else if(quesType == 5) {
                    preNotRealQuesTypeCount++;
                }
            }
            return Math.max(0, position + 1 - preNotRealQuesTypeCount);
        }
        return position + 1;
    }

    /**
     * Builds "@ sort.title", adding the score and its unit unless taskType is 6. For question
     * types 0, 1 and 2, the leading "@" is covered by an icon span. Other types keep a literal
     * "@". Does nothing if the position has no model.
     */
    private void bindQuestionTitle(int position, TextView textView, int taskType) {
        QuestionBean itemModel = getItemModel(position);
        int sort = getDisplaySort(position);
        ImageSpan imageSpan = null;
        if(itemModel != null) {
            int quesType = itemModel.getQuesType();
            switch (quesType) {
                case 0: //单选
                    // The final argument 1 is ImageSpan's ALIGN_BASELINE vertical alignment.
                    imageSpan = new ImageSpan(context,
                            R.drawable.icon_single_choice, 1);
                    break;
                case 1: //多选
                    imageSpan = new ImageSpan(context,
                            R.drawable.icon_multi_choice, 1);
                    break;
                case 2: //判断
                    imageSpan = new ImageSpan(context,
                            R.drawable.icon_judge_choice, 1);
                    break;
            }
            String title;
            if(taskType == 6) {
                title = String.format("@ %s.%s", sort, itemModel.getQuesTitle());
            } else {
                title = String.format("@ %s.%s(%s%s)", sort, itemModel.getQuesTitle(),
                        itemModel.getScore(), AcUtils.getResString(context, R.string.score_unit));
            }

            if(imageSpan != null) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(title, 0, title.length());
                // Spans only character 0, so the icon replaces the "@" placeholder and the
                // following space keeps it apart from the number.
                ssb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(ssb);
            } else {
                textView.setText(title);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        int itemViewType = getItemViewType(listPosition);
        if(itemViewType == VIEW_TYPE_HEADER) {
            if(exerciseBean != null) {
                String exerciseTitle = exerciseBean.getExerciseTitle();
                int taskType = exerciseBean.getTaskType();
                ((HeaderHolder) holder).titleText.setText(exerciseTitle);
                ((HeaderHolder) holder).countText.setText(String.format("%s%s%s",
                        AcUtils.getResString(context, R.string.question_all_),
                        getRealQuestionCount(),
                        AcUtils.getResString(context, R.string.question_all_selected_unit)));
                // The total-score line is written only for task type 5; for other types scoreText
                // keeps whatever text it already had.
                if(taskType == 5) {
                    ((HeaderHolder) holder).scoreText.setText(String.format("%s%s%s",
                            AcUtils.getResString(context, R.string.exam_title_score),
                            exerciseBean.getTotalScore(),
                            AcUtils.getResString(context, R.string.score_unit)));
                }
            }
        } else {
            // -1 is passed on to bindQuestionTitle and OptionAdapter when no exercise is set. It
            // is not 6, so titles then include the score.
            int taskType = -1;
            if(exerciseBean != null) {
                taskType = exerciseBean.getTaskType();
            }
            // Converts the adapter position to a list index. The switch below only runs when that
            // index has a model.
            int position = listPosition - 1;
            QuestionBean model = getItemModel(position);
            if(model != null) {
                int quesType = model.getQuesType();
                switch (itemViewType) {
                    case VIEW_TYPE_PICTURE:
                        PictureQuestionHolder pictureQuestionHolder = (PictureQuestionHolder)holder;
                        String imageUrls = model.getImageUrls();
                        DisplayImgUtils.loadExamPicture(context,
                                pictureQuestionHolder.questionImage, imageUrls);
                        pictureQuestionHolder.cardView.setTag(model);
                        pictureQuestionHolder.cardView.setOnClickListener(cardClickHandler);
                        // Opens the same comma-free string that was loaded into the thumbnail. The
                        // context must be an Activity, or the tap does nothing.
                        pictureQuestionHolder.questionImage.setOnClickListener( (view)-> {
                            if(context instanceof Activity) {
                                OpenFileHelper.openPicture((Activity) context, false, imageUrls);
                            }
                        });
                        pictureQuestionHolder.deleteView.setTag(model);
                        pictureQuestionHolder.deleteView.setOnClickListener(deleteClickHandler);
                        break;
                    case VIEW_TYPE_TEXT:
                        TextQuestionHolder textQuestionHolder = (TextQuestionHolder)holder;
                        textQuestionHolder.contentView.setText(model.getQuesTitle());
                        textQuestionHolder.cardView.setTag(model);
                        textQuestionHolder.cardView.setOnClickListener(cardClickHandler);
                        textQuestionHolder.deleteView.setTag(model);
                        textQuestionHolder.deleteView.setOnClickListener(deleteClickHandler);
                        break;
                    case VIEW_TYPE_CHOICE:
                    case VIEW_TYPE_JUDGE:
                        ChoiceQuestionHolder choiceQuestionHolder = (ChoiceQuestionHolder)holder;
                        bindQuestionTitle(position, choiceQuestionHolder.contentView, taskType);
                        // An empty or null image string hides the image strip. Otherwise the
                        // string is split on commas, and each piece becomes one tag with its own
                        // URL.
                        if(TextUtils.isEmpty(model.getImageUrls())) {
                            choiceQuestionHolder.tagLayout.setVisibility(View.GONE);
                        } else {
                            choiceQuestionHolder.tagLayout.setVisibility(View.VISIBLE);
                            String[] split = model.getImageUrls().split(",");
                            ArrayList<String> urls = new ArrayList<>();
                            for(int i = 0; i < split.length; i++) {
                                urls.add(split[i]);
                            }
                            QuestionImgsAdapter adapter = new QuestionImgsAdapter(context, urls);
                            // Looks up the URL by tag position in this row's own adapter, so each
                            // tag opens its own image. Returning true marks the click as consumed.
                            choiceQuestionHolder.tagLayout.setOnTagClickListener((view, tagPosition, parent)-> {
                                String url = adapter.getItem(tagPosition);
                                if(context instanceof Activity) {
                                    OpenFileHelper.openPicture((Activity) context, false, url);
                                }
                                return true;
                            });
                            choiceQuestionHolder.tagLayout.setAdapter(adapter);
                        }
                        final String analysis = model.getAnalysis();
                        if(TextUtils.isEmpty(analysis)) {
                            choiceQuestionHolder.descLayout.setVisibility(View.GONE);
                        } else {
                            choiceQuestionHolder.descLayout.setVisibility(View.VISIBLE);
                            choiceQuestionHolder.descHintView.setText(String.format("%s: ",
                                    AcUtils.getResString(context, R.string.question_analysis)));
                            choiceQuestionHolder.descView.setText(analysis);
                        }
                        // An existing adapter only shows the layout manager was set on an earlier
                        // bind of this recycled holder. A fresh OptionAdapter is still built below
                        // on every bind.
                        OptionAdapter optionAdapter = (OptionAdapter)choiceQuestionHolder.optionsView.getAdapter();
                        if(optionAdapter == null) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                            // Auto-measure lets the nested option list size to its content inside
                            // the card.
                            layoutManager.setAutoMeasureEnabled(true);
                            choiceQuestionHolder.optionsView.setLayoutManager(layoutManager);
                        }
                        // Judgement questions build their options from the stored boolean answer
                        // rather than from model.getOptions().
                        if(quesType == 2) {
                            optionAdapter = new OptionAdapter(taskType, quesType, context,
                                    QuestionBean.getJudgementOptionBeen(model.isJudgeAnswer()));
                        } else {
                            optionAdapter = new OptionAdapter(taskType, quesType, context,
                                    model.getOptions());
                        }
                        choiceQuestionHolder.optionsView.setAdapter(optionAdapter);
                        // Paired with the touch forwarding in ChoiceQuestionHolder, so taps on
                        // options act on the card rather than on the options.
                        choiceQuestionHolder.optionsView.setClickable(false);
                        choiceQuestionHolder.cardView.setTag(model);
                        choiceQuestionHolder.cardView.setOnClickListener(cardClickHandler);
                        choiceQuestionHolder.deleteView.setTag(model);
                        choiceQuestionHolder.deleteView.setOnClickListener(deleteClickHandler);
                        break;
                }
            }
        }

    }

    @Override
    public int getItemViewType(int listPosition) {
        // The header is fixed at adapter position 0. Every other position maps to index position -
        // 1 in questionBeans.
        if(listPosition == 0) {
            return VIEW_TYPE_HEADER;
        }
        int position = listPosition - 1;
        QuestionBean itemModel = getItemModel(position);
        if(itemModel == null) {
            // Out-of-range positions fall back to the default type 0, which onCreateViewHolder
            // treats as a choice card.
            return super.getItemViewType(listPosition);
        }
        int quesType = itemModel.getQuesType();
        switch (quesType) {
            // Types 4 and 5 are the same two types that getDisplaySort leaves out of the
            // numbering.
            case 4:
                return VIEW_TYPE_TEXT;
            case 5:
                return VIEW_TYPE_PICTURE;
            case 2: //判断
                return VIEW_TYPE_JUDGE;
            // Every remaining question type, including the single- and multiple-choice ones,
            // shares the choice layout.
            default:
                return VIEW_TYPE_CHOICE;
        }
    }

    /**
     * The position given is the index in the question list, not the adapter position; it can be -1
     * as described for cardClickHandler.
     */
    public interface OnClickListener {
        void onClick(QuestionBean model, int position);
    }

    public interface OnTitleScoreClickListener {
        void onTitleScoreClick(ExerciseBean exerciseBean);
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView countText;
        public TextView scoreText;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleText = (TextView)itemView.findViewById(R.id.tvExamTitle);
            countText = (TextView)itemView.findViewById(R.id.tvCount);
            scoreText = (TextView)itemView.findViewById(R.id.tvScore);

            // The whole header row triggers the title-score listener with the current
            // exerciseBean, which may be null.
            itemView.setOnClickListener(titleScoreClickHandler);
        }
    }

    public class ChoiceQuestionHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final TextView contentView;
        public final TagFlowLayout tagLayout;
        public final RecyclerView optionsView;
        public final View descLayout;
        public final TextView descView;
        public final TextView descHintView;
        public final TextView deleteView;

        public ChoiceQuestionHolder(View itemView) {
            super(itemView);
            cardView = (CardView)itemView.findViewById(R.id.cardView);
            contentView = (TextView)itemView.findViewById(R.id.tvContent);
            tagLayout = (TagFlowLayout)itemView.findViewById(R.id.flowLayout);
            optionsView = (RecyclerView)itemView.findViewById(R.id.rvOptions);
            descHintView = (TextView)itemView.findViewById(R.id.tvDescHint);
            descLayout = itemView.findViewById(R.id.llDesc);
            descView = (TextView)itemView.findViewById(R.id.tvDesc);
            deleteView = (TextView)itemView.findViewById(R.id.tvDeleteCard);
            // Passes each touch on the option list to the card as well, so a tap there reaches the
            // card's own touch handling. Returning false leaves the event for the option list too.
            optionsView.setOnTouchListener((View v, MotionEvent event) -> {
                cardView.onTouchEvent(event);
                return false;
            });
        }
    }

    public class PictureQuestionHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final ImageView questionImage;
        public final TextView deleteView;

        public PictureQuestionHolder(View itemView) {
            super(itemView);
            cardView = (CardView)itemView.findViewById(R.id.cardView);
            questionImage = (ImageView)itemView.findViewById(R.id.ivQuestion);
            deleteView = (TextView)itemView.findViewById(R.id.tvDeleteCard);
            // Sizes the picture to a third of the screen width at a 3:2 ratio using integer
            // division. For example, 1080 gives 360 wide and 360 / 3 * 2 = 240 high.
            int screenW = DisplayUtils.getScreenW(context);
            int picWith = screenW / 3;
            int picHeight = picWith / 3 * 2;
            // LinearLayout parameters assume the image's parent in the picture layout is a
            // LinearLayout.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(picWith, picHeight);
            questionImage.setLayoutParams(lp);
        }
    }

    /**
     * Plain text questions show only the raw title, with no numbering, icon or score. The card and
     * delete view are wired in onBindViewHolder like the other types.
     */
    public class TextQuestionHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final TextView contentView;
        public final TextView deleteView;

        public TextQuestionHolder(View itemView) {
            super(itemView);
            cardView = (CardView)itemView.findViewById(R.id.cardView);
            contentView = (TextView)itemView.findViewById(R.id.tvContent);
            deleteView = (TextView)itemView.findViewById(R.id.tvDeleteCard);
        }
    }

}
