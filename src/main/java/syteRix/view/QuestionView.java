/*
 * A RelativeLayout editor for a single question: its title, up to three pictures, its answer
 * options, a score and an analysis text. The whole form is one RecyclerView: the first row is the
 * title/picture view, the last row is the score/description view, and each row between is an
 * OptionView bound to one Option. Callers configure it through chained setters, load a
 * QuestionBean with bindQuestionBean, and later call buildQuestionBean to write the edits back
 * into that same bean, which isQuestionValid then checks. Call order matters: exerciseType must
 * precede type, and type must precede bindQuestionBean and score, because each of these reads the
 * stored type values. Picture picking is handed to listeners, and results come back through
 * loadPicture and, for options, through loadOptionPicture, matched by the option's UUID.
 */
package syteRix.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.listener.LoadPictureListener;

import com.jg.cloudapp.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import syteRix.Helper;
import syteRix.listener.UploadPictureListener;
import syteRix.presenter.model.OptionBean;
import syteRix.presenter.model.QuestionBean;
import syteRix.presenter.model.UploadObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import utils.AcUtils;

public class QuestionView extends RelativeLayout {
    /**
     * Result codes of isQuestionValid; a valid question yields 0, which none of these constants
     * uses.
     */
    public static final int INVALID_QUESTION_NO_TITLE = 1;
    public static final int INVALID_NO_CHOOSE_OPTION = 2;
    public static final int INVALID_OPTION_NO_TITLE = 3;
    public static final int INVALID_TEXT_NO_TITLE = 4;
    private EditText questionEdit;
    private EditText descriptionEdit;
    private TagFlowLayout imageFlowLayout;
    private ImageView uploadPicView;
    private TextView scoreText;
    /**
     * Limit on question pictures: reaching it disables the upload button in loadPicture, and
     * deleting below it re-enables the button in ImageAdapter.
     */
    private int maxPictureCount = 3;
    private ImageAdapter imageAdapter;
    private View questionTitleView;
    public View optionsView;
    private View addOptionView;
    private RecyclerView optionsRecycler;
    private OptionAdapter optionsAdapter;
    private UploadPictureListener uploadPictureListener;
    private LoadPictureListener loadPictureListener;
    private OnAddOptionListener addOptionListener;
    private OnDeleteToMinLimitOptionListener minLimitListener;
    private OnUploadPictureClickListener uploadPictureClickListener;
    private OnUploadOptionPictureClickListener uploadOptionPictureClickListener;
    private OnPictureClickListener pictureClickListener;
    /**
     * Stays null until setupOptionList runs; adapter rows map to it with a one-row offset for the
     * header.
     */
    private ArrayList<Option> options;
    private float scoreValue;
    private int questionType;
    /**
     * Delete is only offered while the list holds more options than this; ensureOptions also pads
     * new lists up to this count.
     */
    private int minOptionsCount = 2;
    private View addScoreView;
    private View scoreDivider;
    private View descriptionDivider;
    private float defaultScore = 5;
    private LayoutInflater inflater;
    private View bottomView;
    /**
     * The bean last bound or built; buildQuestionBean updates it in place rather than creating a
     * new one.
     */
    private QuestionBean questionBean;
    private int exerciseTypeCode;

    public QuestionView(Context context) {
        super(context);
        initViews();
    }

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Only optionsView is attached to this layout. The title and bottom views are inflated
     * unattached and later served by OptionAdapter as the first and last RecyclerView rows, so
     * they scroll together with the options.
     */
    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        optionsView = inflater.inflate(R.layout.layout_question_view, this, false);
        questionTitleView = inflater.inflate(R.layout.layout_question_title_view, this, false);
        bottomView = inflater.inflate(R.layout.layout_question_bottom_view, this, false);
        questionEdit = (EditText) questionTitleView.findViewById(R.id.edtQuestion);
        imageFlowLayout = (TagFlowLayout) questionTitleView.findViewById(R.id.flowLayout);
        uploadPicView = (ImageView) questionTitleView.findViewById(R.id.ivUploadPic);
        optionsRecycler = (RecyclerView) optionsView.findViewById(R.id.rcOptions);
        addOptionView = bottomView.findViewById(R.id.addOption);
        addScoreView = bottomView.findViewById(R.id.addScore);
        scoreText = (TextView) bottomView.findViewById(R.id.tvScore);
        scoreDivider = bottomView.findViewById(R.id.vScoreDivider);
        descriptionEdit = (EditText) bottomView.findViewById(R.id.edtDescription);
        descriptionDivider = bottomView.findViewById(R.id.edtDescriptionDivider);
        uploadPicView.setImageResource(R.drawable.ic_add_pic_n);
        // The new option gets the next free id and is passed to the listener before it is added,
        // so the listener sees it while it is not yet in the list.
        addOptionView.setOnClickListener(v -> {
            Option option = new Option();
            option.id = getMaxOptionId() + 1;
            if (addOptionListener != null) {
                addOptionListener.onAddOptionClick(option);
            }
            addOption(option);
        });
        uploadPicView.setVisibility(View.VISIBLE);
        // Runs while questionType is still 0, so scoreValue starts at 5 until type and score
        // change it.
        defaultScore(defaultScore);
        this.addView(optionsView);
    }

    /**
     * Returns 0 for a null or empty list, so the first generated id is 1. Ids come from the
     * current maximum, so an id is handed out again only after the highest one is deleted.
     */
    private int getMaxOptionId() {
        int max = 0;
        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                Option option = options.get(i);
                max = Math.max(max, option.id);
            }
            return max;
        }
        return max;
    }

    /**
     * Read by applyExerciseTypeVisibility and passed to every OptionView, so set it before type.
     */
    public QuestionView exerciseType(int exerciseTypeCode) {
        this.exerciseTypeCode = exerciseTypeCode;
        return this;
    }

    /**
     * Every type not listed, including 0 and 1, shows the add-option button; type 1 raises the
     * minimum to 3 and type 0 resets it to 2, while other types keep the current minimum. Type 2
     * hides add-option because its two fixed options come from addJudgeOptions. Type 4 hides the
     * pictures, score and description, and type 5 hides the title, score and description but
     * leaves the upload icon visible.
     */
    public QuestionView type(int type) {
        questionType = type;
        switch (type) {
            default:
                addOptionView.setVisibility(View.VISIBLE);
                if (type == 1) {
                    minOptionsCount = 3;
                }
                if (type == 0) {
                    minOptionsCount = 2;
                } applyExerciseTypeVisibility();
                break;
            case 2:
                addOptionView.setVisibility(View.GONE);
                applyExerciseTypeVisibility();
                break;
            case 4:
                questionEdit.setHint(AcUtils.getResString(getContext(), R.string.option_text_hint));
                imageFlowLayout.setVisibility(View.GONE);
                uploadPicView.setVisibility(View.GONE);
                addOptionView.setVisibility(View.GONE);
                addScoreView.setVisibility(View.GONE);
                descriptionEdit.setVisibility(View.GONE);
                descriptionDivider.setVisibility(View.GONE);
                scoreDivider.setVisibility(View.GONE);
                break;
            case 5:
                questionEdit.setVisibility(View.GONE);
                imageFlowLayout.setVisibility(View.GONE);
                addOptionView.setVisibility(View.GONE);
                addScoreView.setVisibility(View.GONE);
                descriptionEdit.setVisibility(View.GONE);
                descriptionDivider.setVisibility(View.GONE);
                scoreDivider.setVisibility(View.GONE);
                break;
        }
        return this;
    }

    /**
     * For exercise type 6, hides the score row and the description together with their dividers;
     * the other exercise types change nothing here.
     */
    private void applyExerciseTypeVisibility() {
        if (exerciseTypeCode == 6) {
            addScoreView.setVisibility(View.GONE);
            scoreDivider.setVisibility(View.GONE);
            descriptionEdit.setVisibility(View.GONE);
            descriptionDivider.setVisibility(View.GONE);
        }
    }

    public QuestionView content(String content) {
        Helper.setEditTextLimit(questionEdit, content, 1010);
        return this;
    }

    public QuestionView description(String description) {
        Helper.setEditTextLimit(descriptionEdit, description, 500);
        return this;
    }

    /**
     * Negative values are clamped, so defaultScore(-2) stores and shows 0.
     */
    public QuestionView defaultScore(float score) {
        if (score < 0) {
            score = 0;
        }
        defaultScore = score;
        score(score);
        return this;
    }

    private String getContent() {
        return questionEdit.getText().toString().trim();
    }

    private String getDescription() {
        return descriptionEdit.getText().toString().trim();
    }

    public float getScore() {
        return scoreValue;
    }

    public QuestionView uploadPictureListener(UploadPictureListener listener) {
        uploadPictureListener = listener;
        return this;
    }

    /**
     * The click reports the current picture count, which is 0 while no adapter or list exists yet;
     * a null listener removes the click handler.
     */
    public QuestionView uploadPictureClickListener(OnUploadPictureClickListener listener) {
        uploadPictureClickListener = listener;
        if (listener != null) {
            uploadPicView.setOnClickListener((v) -> {
                uploadPictureClickListener.onUploadPictureClick(imageAdapter != null && imageAdapter.getData() != null ? imageAdapter.getData().size() : 0);
            });
        } else {
            uploadPicView.setOnClickListener(null);
        }
        return this;
    }

    public QuestionView pictureClickListener(OnPictureClickListener listener) {
        pictureClickListener = listener;
        return this;
    }

    /**
     * Enabling swaps back the normal icon and restores the click only if a click listener was set;
     * disabling uses the greyed icon and drops the click.
     */
    public QuestionView enableUploadPictureClick(boolean enable) {
        if (enable) {
            uploadPicView.setImageResource(R.drawable.ic_add_pic_n);
            if (uploadPictureClickListener != null) {
                if (imageAdapter == null) {
                    uploadPicView.setOnClickListener((v) -> {
                        uploadPictureClickListener.onUploadPictureClick(imageAdapter != null && imageAdapter.getData() != null ? imageAdapter.getData().size() : 0);
                    });
                } else {
                    // This is the adapter's own list, and pictures are added or removed in place,
                    // so the count passed on click stays current until the adapter is replaced.
                    List<String> data = imageAdapter.getData();
                    uploadPicView.setOnClickListener((v) -> {
                        uploadPictureClickListener.onUploadPictureClick(data == null ? 0 : data.size());
                    });
                }
            }
        } else {
            uploadPicView.setImageResource(R.drawable.ic_add_pic_d);
            uploadPicView.setOnClickListener(null);
        }
        return this;
    }

    public QuestionView uploadOptionPictureClickListener(OnUploadOptionPictureClickListener listener) {
        uploadOptionPictureClickListener = listener;
        return this;
    }

    public QuestionView loadPictureListener(LoadPictureListener listener) {
        loadPictureListener = listener;
        return this;
    }

    /**
     * With no load listener or an empty path, the picture strip is hidden and uploading is
     * re-enabled. A null object or null position means a full comma-separated list replaces the
     * adapter. Otherwise the single path is appended to the existing list.
     */
    public QuestionView loadPicture(UploadObject object, String picPath) {
        if (loadPictureListener == null || TextUtils.isEmpty(picPath)) {
            enableUploadPictureClick(true);
            imageFlowLayout.setVisibility(View.GONE);
            return this;
        }
        // Example: "a,b,c" splits into three entries, which equals maxPictureCount, so the upload
        // button is disabled.
        if (object == null || object.getPosition() == null) {
            String[] picArray = picPath.split(",");
            ArrayList<String> picStrings = new ArrayList<>();
            for (int i = 0; i < picArray.length; i++) {
                picStrings.add(picArray[i]);
            }
            if (picStrings.size() == maxPictureCount) {
                enableUploadPictureClick(false);
            }
            if (picStrings.size() > 0) {
                imageAdapter = new ImageAdapter(picStrings);
                imageFlowLayout.setAdapter(imageAdapter);
                imageFlowLayout.setVisibility(View.VISIBLE);
            } else {
                imageFlowLayout.setVisibility(View.GONE);
            }
        } else {
            // The first upload creates the adapter; later ones append to the same list and refresh
            // it.
            if (imageAdapter == null || imageAdapter.getData() == null) {
                ArrayList<String> picStrings = new ArrayList<>();
                picStrings.add(picPath);
                imageAdapter = new ImageAdapter(picStrings);
                imageFlowLayout.setAdapter(imageAdapter);
            } else {
                List<String> data = imageAdapter.getData();
                data.add(picPath);
                imageAdapter.notifyDataChanged();
            } Integer position = object.getPosition();
            // Position is 0-based, so the upload at position 2 is the third and last allowed
            // picture: 2 + 1 == 3 disables the button.
            if (position + 1 == maxPictureCount) {
                enableUploadPictureClick(false);
            } imageFlowLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Sets the picture on the option whose uuid matches the one reported by
     * uploadOptionPictureClick, then redraws the list; without a match, nothing changes.
     */
    public QuestionView loadOptionPicture(UploadObject object, String picPath) {
        if (loadPictureListener == null || TextUtils.isEmpty(picPath) || object == null || object.getUuid() == null) {
            return this;
        }
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                Option option = options.get(i);
                if (option.uuid.compareTo(object.getUuid()) == 0) {
                    option.picture = picPath;
                    optionsAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        return this;
    }

    public QuestionView showDelete(boolean show) {
        return this;
    }

    /**
     * Only types 0, 1 and 2 keep a score; any other type stores 0. The label still shows the value
     * passed in: for type 4, score(5) stores 0 but displays "5.0" followed by the unit string.
     */
    public QuestionView score(float score) {
        switch (questionType) {
            case 0:
            case 1:
            case 2:
                scoreValue = score;
                break;
            default:
                scoreValue = 0;
        }
        scoreText.setText(String.format("%s%s", score, AcUtils.getResString(getContext(), R.string.score_unit)));
        return this;
    }

    /**
     * A non-null listener also moves focus to the score row; a null listener only removes the
     * click.
     */
    public QuestionView scoreClickListener(OnClickListener listener) {
        if (listener != null) {
            addScoreView.requestFocus();
        } addScoreView.setOnClickListener(listener);
        return this;
    }

    /**
     * setupOptionList runs first so the list and adapter exist even on the first call.
     */
    public QuestionView addOption(Option option) {
        setupOptionList(null);
        if (option != null) {
            options.add(option);
            // At up to min+1 options, every row is redrawn, because crossing the minimum changes
            // the delete icon on existing rows too. With min 2, the third option flips the first
            // two rows to an enabled delete.
            if (options.size() <= minOptionsCount + 1) {
                optionsAdapter.notifyDataSetChanged();
            } else {
                // Option i sits at adapter row i+1, so the new last option is at row
                // options.size().
                optionsAdapter.notifyItemInserted(options.size());
            }
        }
        return this;
    }

    public QuestionView addOptionListener(OnAddOptionListener listener) {
        addOptionListener = listener;
        return this;
    }

    public QuestionView uploadOptionPictureClick(Option option) {
        if (uploadOptionPictureClickListener != null) {
            uploadOptionPictureClickListener.onUploadOptionPictureClick(option.uuid);
        }
        return this;
    }

    /**
     * Deleting at or below the minimum only calls the min-limit listener. Otherwise the option is
     * removed from the list and its bean is removed from the bound question, so syncOptionBeans
     * will not write it back.
     */
    public QuestionView deleteOption(Option option) {
        if (options != null && option != null && options.contains(option)) {
            if (options.size() <= minOptionsCount) {
                if (minLimitListener != null) {
                    minLimitListener.onDeleteToMinLimitOption();
                }
            } else {
                options.remove(option);
                if (questionBean != null && questionBean.getOptions() != null) {
                    List<OptionBean> optionBeans = questionBean.getOptions();
                    OptionBean optionBean = findOptionBeanInList(optionBeans, option.id);
                    if (optionBean != null) {
                        optionBeans.remove(optionBean);
                    }
                }

                // Dropping back to the minimum redraws every row so that the delete icons turn
                // disabled; above it, only the removed row is animated out.
                if (options.size() <= minOptionsCount) {
                    optionsAdapter.notifyDataSetChanged();
                } else {
                    optionsAdapter.notifyItemRemoved(option.position);
                }

                // Shifts the stored rows of later options to match the adapter. Example: rows A1
                // B2 C3 D4 with min 2; deleting B notifies row 2, then C becomes 2 and D becomes
                // 3.
                for (int i = 0; i < options.size(); i++) {
                    Option optionInList = options.get(i);
                    int pos = optionInList.position;
                    if (pos > option.position) {
                        pos -= 1;
                        optionInList.position = pos;
                    }
                }
            }
        }
        return this;
    }

    public QuestionView deleteToMinLimitOption(OnDeleteToMinLimitOptionListener listener) {
        minLimitListener = listener;
        return this;
    }

    /**
     * Overrides the minimum set by type, so call it after type.
     */
    public QuestionView minOptionsCount(int minCount, OnDeleteToMinLimitOptionListener listener) {
        minOptionsCount = minCount;
        minLimitListener = listener;
        return this;
    }

    /**
     * Only has an effect while no option list exists yet, because ensureOptions ignores its
     * argument once a list is set.
     */
    public QuestionView initOptions(ArrayList<Option> options) {
        setupOptionList(options);
        return this;
    }

    /**
     * Builds the two fixed options with ids 1 and 2. A non-null judge answer on the bound bean
     * marks exactly one of them; otherwise neither is marked. syncOptionBeans reads these ids
     * back.
     */
    private void addJudgeOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
        Option o1 = new Option(1, false, AcUtils.getResString(getContext(), R.string.option_right), null);
        Option o2 = new Option(2, false, AcUtils.getResString(getContext(), R.string.option_wrong), null);
        options.add(o1);
        options.add(o2);
        if (questionBean != null && questionBean.isJudgeAnswer() != null) {
            o1.isAnswer = questionBean.isJudgeAnswer();
            o2.isAnswer = !questionBean.isJudgeAnswer();
        }
    }

    /**
     * Adopts the given list, or creates one, only when none exists yet. Either way it pads the
     * list with blank options up to minOptionsCount, each taking the next id. Example: min 3 and a
     * list with only id 4 gives ids 4, 5 and 6.
     */
    private void ensureOptions(ArrayList<Option> options) {
        if (this.options == null) {
            if (options == null) {
                this.options = new ArrayList<Option>();
                if (minOptionsCount > 0) {
                    for (int i = 0; i < minOptionsCount; i++) {
                        int maxOptionId = getMaxOptionId();
                        Option option = new Option();
                        option.id = maxOptionId + 1;
                        this.options.add(option);
                    }
                }
            } else {
                this.options = options;
                if (minOptionsCount > 0 && minOptionsCount > options.size()) {
                    // fill up to the minimum option count
                    int missingCount = minOptionsCount - this.options.size();
                    for (int i = 0; i < missingCount; i++) {
                        int maxOptionId = getMaxOptionId();
                        Option option = new Option();
                        option.id = maxOptionId + 1;
                        this.options.add(option);
                    }
                }
            }
        }
    }

    /**
     * Types 4 and 5 keep whatever list exists, which may be null; the adapter is still created so
     * header and footer rows can show.
     */
    private void setupOptionList(ArrayList<Option> options) {
        switch (questionType) {
            case 4:
            case 5:
                break;
            case 2:
                addJudgeOptions();
                break;
            default:
                ensureOptions(options);
                break;
        }

        if (optionsAdapter == null) {
            optionsAdapter = new OptionAdapter();
        }

        // The layout manager and adapter are attached only once, on the first call.
        if (optionsRecycler != null && optionsRecycler.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            optionsRecycler.setLayoutManager(layoutManager);
            optionsRecycler.setAdapter(optionsAdapter);
        }
    }

    /**
     * A null bean yields only the default options.
     */
    public void bindQuestionBean(QuestionBean bean) {
        // Assigned before initOptions so that addJudgeOptions can read the judge answer and
        // deleteOption can remove beans from it.
        questionBean = bean;
        if (bean == null) {
            initOptions(null);
            return;
        }
        switch (questionType) {
            case 5:
                loadPicture(null, bean.getImageUrls());
                break;
            case 4:
                content(bean.getQuesTitle());
                break;
            default:
                content(bean.getQuesTitle());
                loadPicture(null, bean.getImageUrls());
                description(bean.getAnalysis());
                score(bean.getScore());
                break;
        }
        // Each bean becomes an Option keeping its id, which later lets syncOptionBeans and
        // deleteOption match options back to their beans.
        List<OptionBean> optionBeen = bean.getOptions();
        if (optionBeen != null && optionBeen.size() > 0) {
            ArrayList<Option> options = new ArrayList<>();
            for (int i = 0; i < optionBeen.size(); i++) {
                OptionBean optionBean = optionBeen.get(i);
                Option option = new Option();
                option.id = optionBean.getOptionId();
                option.isAnswer = optionBean.isIsAnswer();
                option.content = optionBean.getOptionTitle();
                option.picture = optionBean.getImageUrls();
                options.add(option);
            }
            initOptions(options);
        } else {
            initOptions(null);
        }
    }

    /**
     * Creates a fresh type 5 bean with an empty title that holds only the comma-separated image
     * list.
     */
    public static QuestionBean buildQuestionImageBean(String newQuesId, String imgUrls) {
        QuestionBean bean = new QuestionBean();
        bean.setQuesTitle("");
        bean.setQuesId(newQuesId);
        bean.setQuesType(5);
        bean.setImageUrls(imgUrls);
        return bean;
    }

    /**
     * Creates a bean only when none is bound, so newQuesId is used just in that case. The type
     * always comes from the view. Title, images, score, analysis and options are written according
     * to the same type branches that bindQuestionBean reads.
     */
    public QuestionBean buildQuestionBean(String newQuesId) {
        if (questionBean == null) {
            questionBean = new QuestionBean();
            questionBean.setQuesId(newQuesId);
        } questionBean.setQuesType(questionType);
        switch (questionType) {
            case 5:
                questionBean.setImageUrls(getImageUrls());
                break;
            case 4:
                questionBean.setQuesTitle(getContent());
                break;
            default:
                questionBean.setQuesTitle(getContent());
                questionBean.setImageUrls(getImageUrls());
                questionBean.setScore(getScore());
                questionBean.setAnalysis(getDescription());
                syncOptionBeans();
                break;
        }
        return questionBean;
    }

    /**
     * Returns 0 both for a valid question and for a null bean. A missing title is checked first,
     * except for image questions, which have no title.
     * Text questions report INVALID_TEXT_NO_TITLE and all others INVALID_QUESTION_NO_TITLE. For
     * option questions, an empty option title is reported before a missing answer.
     */
    public int isQuestionValid(QuestionBean bean) {
        if (bean == null) {
            return 0;
        }
        String quesTitle = bean.getQuesTitle();
        int quesType = bean.getQuesType();
        if (quesType != 5 && TextUtils.isEmpty(quesTitle)) {
            return quesType == 4 ? INVALID_TEXT_NO_TITLE : INVALID_QUESTION_NO_TITLE;
        }
        switch (quesType) {
            case 0:
            case 1:
                boolean haveOptionChoose = false;
                boolean haveEmptyTitle = false;
                List<OptionBean> options = bean.getOptions();
                if (options != null) {
                    // Scans every option, so an empty title is found even when an earlier option
                    // is already marked as an answer.
                    for (int i = 0; i < options.size(); i++) {
                        OptionBean optionBean = options.get(i);
                        boolean answer = optionBean.isIsAnswer();
                        String optionTitle = optionBean.getOptionTitle();
                        if (answer) {
                            haveOptionChoose = true;
                        }
                        if (TextUtils.isEmpty(optionTitle)) {
                            haveEmptyTitle = true;
                        }
                    }
                }
                if (haveEmptyTitle) {
                    return INVALID_OPTION_NO_TITLE;
                }
                if (!haveOptionChoose) {
                    return INVALID_NO_CHOOSE_OPTION;
                } break;
            case 2:
                // The judge answer is a nullable Boolean; null means neither fixed option was
                // picked.
                Boolean judgeAnswer = bean.isJudgeAnswer();
                if (judgeAnswer == null) {
                    return INVALID_NO_CHOOSE_OPTION;
                } break;
            case 4:
                break;
        }
        return 0;
    }

    /**
     * Joins the adapter's paths with commas, the same format that loadPicture splits. ["a","b"]
     * gives "a,b", and an empty or missing list gives null.
     */
    private String getImageUrls() {
        String imgUrls = null;
        if (imageAdapter != null) {
            List<String> data = imageAdapter.getData();
            if (data != null && data.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    String imgStr = data.get(i);
                    builder.append(imgStr);
                    if (i != data.size() - 1) {
                        builder.append(",");
                    }
                }
                imgUrls = builder.toString();
            }
        }
        return imgUrls;
    }

    /**
     * Searches the bound question's beans by option id; returns null when no question or bean list
     * exists.
     */
    private OptionBean findOptionBeanById(int id) {
        if (questionBean != null && questionBean.getOptions() != null) {
            List<OptionBean> optionBeen = questionBean.getOptions();
            for (int i = 0; i < optionBeen.size(); i++) {
                OptionBean optionBean = optionBeen.get(i);
                if (optionBean.getOptionId() == id) {
                    return optionBean;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the first bean with this id, or null for a null list or no match.
     */
    private OptionBean findOptionBeanInList(List<OptionBean> optionBeen, int id) {
        if (optionBeen == null) {
            return null;
        }
        OptionBean optionBean = null;
        for (int i = 0; i < optionBeen.size(); i++) {
            OptionBean o = optionBeen.get(i);
            if (id == o.getOptionId()) {
                optionBean = o;
                break;
            }
        }
        return optionBean;
    }

    /**
     * Writes the edited options back into the bean. Types 0 and 1 update beans matched by id and
     * append beans for new ids, while type 2 only sets the judge answer. For other types, the
     * bean's list is stored back unchanged.
     */
    private void syncOptionBeans() {
        List<OptionBean> optionBeen = questionBean.getOptions();
        if (options != null) {
            switch (questionType) {
                case 0:
                case 1: {
                    if (optionBeen == null) {
                        optionBeen = new ArrayList<OptionBean>();
                    }
                    for (int i = 0; i < options.size(); i++) {
                        Option truthOption = options.get(i);
                        OptionBean optionBean = findOptionBeanInList(optionBeen, truthOption.id);
                        // toOptionBean may return the very bean found above, in which case the
                        // copies below just set its values again.
                        OptionBean temp = toOptionBean(truthOption);
                        if (optionBean == null) {
                            temp.setOptionId(truthOption.id);
                            optionBeen.add(temp);
                        } else {
                            optionBean.setOptionTitle(temp.getOptionTitle());
                            optionBean.setOrder(temp.getOrder());
                            optionBean.setIsAnswer(temp.isIsAnswer());
                            optionBean.setImageUrls(temp.getImageUrls());
                        }
                    }
                    break;
                }
                case 2: {
                    // The first answered option decides the result; an unanswered option before it
                    // sets null, which a later hit overrides. With id 1 unmarked and id 2 marked,
                    // the answer goes null and then false.
                    for (int i = 0; i < options.size(); i++) {
                        Option truthOption = options.get(i);
                        if (truthOption.id == 1 && truthOption.isAnswer) {
                            questionBean.setJudgeAnswer(true);
                            break;
                        } else if (truthOption.id == 2 && truthOption.isAnswer) {
                            questionBean.setJudgeAnswer(false);
                            break;
                        } else {
                            questionBean.setJudgeAnswer(null);
                        }
                    }
                    break;
                }
            }
        }
        questionBean.setOptions(optionBeen);
    }

    /**
     * Reuses the bound bean with this option's id when one exists, and otherwise makes a new one;
     * either way, it copies over the title, answer flag and picture.
     */
    @NonNull
    private OptionBean toOptionBean(Option option) {
        OptionBean optionBean = findOptionBeanById(option.id);
        if (optionBean == null) {
            optionBean = new OptionBean();
        }
        optionBean.setOptionTitle(option.content);
        optionBean.setIsAnswer(option.isAnswer);
        optionBean.setImageUrls(option.picture);
        return optionBean;
    }

    /**
     * Keeps the very list it is given and exposes it, so the rest of the view can add or remove
     * paths in place and then call notifyDataChanged.
     */
    public class ImageAdapter extends TagAdapter<String> {

        private List<String> data;

        public ImageAdapter(List<String> data) {
            super(data);
            this.data = data;
        }

        public List<String> getData() {
            return data;
        }

        /**
         * Each picture tile shows a delete icon. Deleting removes the first list entry equal to
         * this path, re-enables upload once fewer than maxPictureCount remain, and refreshes the
         * strip: with 3 pictures, one delete leaves 2 < 3 and upload turns back on.
         */
        @Override
        public View getView(FlowLayout parent, int position, String url) {
            EditPictureView pictureView = new EditPictureView(getContext());
            String item = getItem(position);
            pictureView
                    .pictureSize(40)
                    .deleteIcon(R.drawable.ic_delete_pic_n)
                    .deleteIconClick(v -> {
                        pictureView.loadPicture(loadPictureListener, null);
                        data.remove(item);
                        enableUploadPictureClick(data.size() < maxPictureCount);
                        notifyDataChanged();
                    })
                    .pictureClick(v -> {
                        if (pictureClickListener != null) {
                            pictureClickListener.onPictureClickListener(pictureView.getPicPath());
                        }
                    })
                    .loadPicture(loadPictureListener, item)
                    .showDelete(true);
            return pictureView;
        }
    }

    /**
     * The header and footer holders wrap the shared title and bottom views; headerView and
     * footerView are set only when the view tag is the matching string.
     */
    public class OptionHolder extends RecyclerView.ViewHolder {
        OptionView optionView;
        View headerView;
        View footerView;

        public OptionHolder(View view) {
            super(view);
            Object tag = view.getTag();
            if ("header".equals(tag)) {
                headerView = view;
            }
            if ("footer".equals(tag)) {
                footerView = view;
            }
        }

        public OptionHolder(OptionView view) {
            super(view);
            optionView = view;
        }
    }

    /**
     * Row 0 is the title view and the last row is the bottom view; each row between shows the
     * option at index row-1.
     */
    public class OptionAdapter extends RecyclerView.Adapter<OptionHolder> {

        /**
         * View types 1 and 2 return holders around the single title and bottom views made in
         * initViews, rather than inflating new ones.
         */
        @Override
        public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new OptionHolder(QuestionView.this.questionTitleView);
            }
            if (viewType == 2) {
                return new OptionHolder(QuestionView.this.bottomView);
            }
            return new OptionHolder(new OptionView(getContext()));
        }

        /**
         * Only option rows are bound; header and footer rows keep their own state.
         */
        @Override
        public void onBindViewHolder(OptionHolder holder, int position) {
            int p = holder.getAdapterPosition();
            if (getItemViewType(p) == 0) {
                // Subtracting one skips the header row, so row 1 shows options[0].
                Option option = options.get(p - 1);
                // Stores the row so that deleteOption can notify the right row and shift later
                // rows down.
                option.position = p;
                OptionView optionView = holder.optionView;
                optionView.exerciseType(exerciseTypeCode)
                        .type(questionType)
                        .content(option.content)
                        .isAnswer(option.isAnswer)
                        .loadPicture(loadPictureListener, option.picture)
                        .uploadIconClick(v -> uploadOptionPictureClick(option))
                        .editContentListener((text) -> {
                            option.content = text;
                        })
                        .optionCheckListener((check, singleCheck) -> {
                            // A single-choice check first clears every answer, so at most one
                            // option stays marked.
                            if (singleCheck) {
                                clearAllAnswers();
                            }
                            option.isAnswer = check;
                            // Redraws every row, because clearing answers can change other
                            // options' check marks.
                            optionsAdapter.notifyDataSetChanged();
                        })
                        .pictureClick(v -> {
                            if (pictureClickListener != null) {
                                pictureClickListener.onPictureClickListener(optionView.getPicPath());
                            }
                        })
                        .deletePicIconClick(v -> {
                            // Clears both the shown picture and the option's path, so a later
                            // buildQuestionBean writes no picture for it.
                            optionView.loadPicture(loadPictureListener, null);
                            option.picture = null;
                        });
                // Delete is active only above the minimum count; at the minimum, the disabled icon
                // is shown and clicks are dropped.
                if (options != null && options.size() > minOptionsCount) {
                    optionView.deleteIcon(R.drawable.ic_delete_option_n).deleteIconClick(v -> {
                        deleteOption(option);
                    });
                } else {
                    optionView.deleteIcon(R.drawable.ic_delete_option_d).deleteIconClick(null);
                }
            }
        }

        /**
         * Marks every option as not an answer; this only changes the data, so the caller redraws
         * the rows afterwards.
         */
        private void clearAllAnswers() {
            if (options != null) {
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).isAnswer = false;
                }
            }
        }

        @Override
        public int getItemCount() {
            // header and footer rows
            int extends_view = 2;
            // With no option list, only the two fixed rows remain; three options give 5 rows.
            return options != null ? (options.size() + extends_view) : extends_view;
        }

        /**
         * Returns 1 for the first row and 2 for the last, and the default type 0 for option rows.
         * With no options, the footer is row 1.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            }
            if (position == (getItemCount() - 1)) {
                return 2;
            }
            return super.getItemViewType(position);
        }
    }

    /**
     * Editable state of one option row; both constructors give it a fresh random uuid.
     */
    public static class Option {
        public int id;
        public String content;
        public boolean isAnswer;
        /**
         * Unique per instance; loadOptionPicture matches it to route an uploaded picture back to
         * this option.
         */
        public UUID uuid;
        public String picture;
        /**
         * The adapter row last bound for this option, set in onBindViewHolder and shifted by
         * deleteOption.
         */
        public int position;

        public Option() {
            uuid = UUID.randomUUID();
        }

        public Option(int id, boolean answer, String content, String picture) {
            this.id = id;
            this.isAnswer = answer;
            this.content = content;
            this.picture = picture;
            uuid = UUID.randomUUID();
        }
    }

    public interface OnAddOptionListener {
        void onAddOptionClick(Option option);
    }

    public interface OnDeleteToMinLimitOptionListener {
        void onDeleteToMinLimitOption();
    }

    /**
     * Receives the number of pictures already on the question.
     */
    public interface OnUploadPictureClickListener {
        void onUploadPictureClick(Integer pictureCount);
    }

    public interface OnPictureClickListener {
        void onPictureClickListener(String picturePath);
    }

    /**
     * Receives the uuid that loadOptionPicture expects back along with the uploaded path.
     */
    public interface OnUploadOptionPictureClickListener {
        void onUploadOptionPictureClick(UUID uuid);
    }
}
