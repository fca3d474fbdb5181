/*
 * Builds the compound view for commenting on one student's homework: a star rating, a recommend
 * checkbox, a row of comment templates, a comment field, and a read-only display of the saved
 * comment. bind fills the view from a HomeworkStudentBean. For homework status 1 or 2, bind also
 * wires the template tags and picks edit or display mode from whether a comment time exists.
 * Template selection, the edit text and the display text are kept in step through
 * selectedPositions, setTeacherComment and a text watcher. The commit button packages the current
 * values into a PostTeacherComment and hands it to the registered OnCommitComment.
 */
package homework.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.listener.SimpleTextWatcher;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import syteRix.Helper;

import homework.presenter.model.HomeworkStudentBean;

import java.util.ArrayList;

import utils.DisplayUtils;
import utils.KeyboardHelper;
import utils.NumberUtils;

import webApi.model.PostTeacherComment;

public class TeacherCommentView extends RelativeLayout {

    public CheckBox recommendCheckBox;
    public View commentLayout;
    public DownListenerEditText commentEdit;
    public LinearLayout ratingStarLayout;
    public RatingStarView ratingStarView;
    public RecommendListener recommendListener;
    public int whiteColor;
    public int grayColor;
    public Drawable modifyIcon;
    public Drawable checkedDrawable;
    public TagFlowLayout tagFlowLayout;
    /**
     * Indices of selected templates. Every addition goes through selectPosition, which clears the
     * list first, so it holds at most one entry and acts as a single selection.
     */
    public ArrayList<Integer> selectedPositions;
    public View startCommentView;
    public View cantCommentView;
    public TextView commitView;
    public OnCommitComment commitListener;
    public int stuId;
    public int taskReplayId;
    public View displayCommentView;
    public TextView commentDisplay;
    public View commentDisplayDivider;
    public TextView modifyCommentView;
    public TagAdapter<String> tagAdapter;
    public LayoutInflater inflater;
    public boolean editing;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Builds a fresh adapter each time so every tag is redrawn with its current selected or
     * unselected colours; callers use it as the refresh after changing selectedPositions.
     */
    private void setTagAdapter(ArrayList<String> templates) {
        tagAdapter = new TagAdapter<String>(templates) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView templateView = (TextView) inflater.inflate(R.layout.layout_comment_template, parent, false);
                templateView.setText(s);
                // Rendering also re-applies state: a selected tag is re-selected (list cleared,
                // same index re-added) and an unselected one is removed by value, which leaves the
                // single selection unchanged.
                if (isPositionSelected(position)) {
                    templateView.setTextColor(whiteColor);
                    templateView.setBackgroundResource(R.drawable.bg_comment_template_selected);
                    selectPosition(position);
                } else {
                    templateView.setTextColor(grayColor);
                    templateView.setBackgroundResource(R.drawable.bg_comment_template_un_selected);
                    deselectPosition(position);
                }
                return templateView;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }

    /**
     * Selects the first template whose text equals the saved comment exactly, e.g. templates
     * ["Good", "Great"] with comment "Great" select 1; an empty comment or no templates leave the
     * selection as it is.
     */
    private void preselectMatchingTemplate(String teacherComment, ArrayList<String> templates) {
        if (TextUtils.isEmpty(teacherComment) ||
                templates == null ||
                templates.size() <= 0) {
            return;
        }
        for (int i = 0; i < templates.size(); i++) {
            String tag = templates.get(i);
            if (tag.equals(teacherComment)) {
                selectPosition(i);
                break;
            }
        }
    }

    /**
     * A null list and an empty list both read as nothing selected.
     */
    private boolean isPositionSelected(Integer position) {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            return selectedPositions.contains(position);
        }
        return false;
    }

    /**
     * Clearing before adding makes this a single-select replace; passing an index with no
     * template, such as -1, leaves no real tag selected.
     */
    private void selectPosition(Integer position) {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }
        selectedPositions.clear();
        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
        }
    }

    /**
     * The Integer parameter makes remove use the remove(Object) overload, so it removes the value
     * rather than the element at that index; int arguments from callers are boxed first.
     */
    private void deselectPosition(Integer position) {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            selectedPositions.remove(position);
        }
    }

    /**
     * Receives the view itself together with the bound student id and the built request.
     */
    public interface OnCommitComment {
        void commitComment(
                TeacherCommentView thisView,
                int stuId,
                PostTeacherComment postTeacherComment);
    }

    public void setOnCommitListener(OnCommitComment commitListener) {
        this.commitListener = commitListener;
    }

    public interface RecommendListener {
        void recommendChange(boolean isRecommend);
    }

    public void setRecommendListener(RecommendListener listener) {
        this.recommendListener = listener;
    }

    public TeacherCommentView(Context context) {
        super(context);
        initView();
    }

    public TeacherCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The root is inflated without attaching and only added at the end, after all children are
     * found and wired.
     */
    private void initView() {
        Context context = getContext();
        Resources resources = context.getResources();
        whiteColor = resources.getColor(R.color.white);
        grayColor = resources.getColor(R.color.cor_999999);
        checkedDrawable = resources.getDrawable(R.drawable.selector_checked);
        modifyIcon = resources.getDrawable(R.drawable.ic_modify);

        inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_teacher_comment, this, false);

        recommendCheckBox = rootView.findViewById(R.id.cbRecommend);
        commentLayout = rootView.findViewById(R.id.vComment);
        ratingStarLayout = rootView.findViewById(R.id.ratingStarLayout);
        ratingStarView = rootView.findViewById(R.id.ratingStarView);
        tagFlowLayout = rootView.findViewById(R.id.flowLayout);
        commentEdit = rootView.findViewById(R.id.edtComment);
        startCommentView = rootView.findViewById(R.id.vStartComment);
        commitView = rootView.findViewById(R.id.tvCommit);
        // Nothing is read or sent unless a commit listener has been set.
        commitView.setOnClickListener(view -> {
            if (commitListener != null) {
                String commentContent = commentEdit.getText().toString();

                // The display text is updated before sending so it shows the submitted text; this
                // handler itself does not leave edit mode.
                setDisplayComment(commentContent);

                int score = ratingStarView.getRating();
                boolean isRecommend = recommendCheckBox.isChecked();
                // The star rating is read at click time and the recommend state is sent as 1 or 0.
                int recommend = isRecommend ? 1 : 0;

                PostTeacherComment postTeacherComment =
                        new PostTeacherComment(taskReplayId, commentContent, score, recommend);

                commitListener.commitComment(
                        this,
                        stuId,
                        postTeacherComment);
            }
        });

        displayCommentView = rootView.findViewById(R.id.vDisplayComment);
        commentDisplay = rootView.findViewById(R.id.tvCommentDisplay);
        commentDisplayDivider = rootView.findViewById(R.id.vCommentDisplayDivider);
        modifyCommentView = rootView.findViewById(R.id.tvModifyComment);

        int cbDrawableWH = DisplayUtils.dp2px(context, 15);
        int cbDrawablePadding = DisplayUtils.dp2px(context, 5);
        // Bounds must be set before setCompoundDrawables, which draws with the drawable's own
        // bounds; both icons are sized as 15dp squares.
        checkedDrawable.setBounds(0, 0, cbDrawableWH, cbDrawableWH);
        recommendCheckBox.setCompoundDrawables(checkedDrawable, null, null, null);
        recommendCheckBox.setCompoundDrawablePadding(cbDrawablePadding);
        // Each checked change, including one caused by setChecked in bind, is forwarded as true or
        // false.
        recommendCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (recommendListener != null) {
                if (b) {
                    recommendListener.recommendChange(true);
                } else {
                    recommendListener.recommendChange(false);
                }
            }
        });

        int btnModifyWH = DisplayUtils.dp2px(context, 15);
        modifyIcon.setBounds(0, 0, btnModifyWH, btnModifyWH);
        modifyCommentView.setCompoundDrawables(modifyIcon, null, null, null);

        cantCommentView = rootView.findViewById(R.id.tvCantComment);

        // Tapping the start overlay hides it, unlocks the field, focuses it and raises the
        // keyboard; finishEditing reverses each of these steps.
        startCommentView.setOnClickListener(view -> {
            view.setEnabled(false);
            view.setVisibility(GONE);
            commentEdit.setEnabled(true);
            commentEdit.requestFocus();
            KeyboardHelper.getInstance(context).showKeyboard(commentEdit);
        });

        // The field starts locked, so typing first needs a tap on the start overlay.
        commentEdit.setEnabled(false);

        // finishEditing is registered as the field's down listener and also runs on the keyboard
        // Done action.
        commentEdit.setDownListener(this::finishEditing);

        commentEdit.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                finishEditing();
            }
            // Returning false leaves the editor action to default handling as well.
            return false;
        });

        modifyCommentView.setOnClickListener(view -> editMode(true));

        addView(rootView);
    }

    private void finishEditing() {
        Context context = getContext();
        KeyboardHelper.getInstance(context).hiddenKeyboard(commentEdit);
        commentEdit.clearFocus();
        commentEdit.setEnabled(false);
        startCommentView.setEnabled(true);
        startCommentView.setVisibility(VISIBLE);
    }

    /**
     * true shows the editable controls (left-aligned stars, checkbox, comment area) and hides the
     * saved-comment display; false does the opposite with centred, display-only stars.
     */
    public void editMode(boolean editMode) {
        if (editMode) {
            ratingStarLayout.setGravity(Gravity.LEFT);
            ratingStarView.onlyDisplay(false);
            recommendCheckBox.setEnabled(true);
            recommendCheckBox.setVisibility(VISIBLE);
            commentLayout.setVisibility(VISIBLE);
            displayCommentView.setVisibility(GONE);
        } else {
            ratingStarLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            ratingStarView.onlyDisplay(true);
            recommendCheckBox.setEnabled(false);
            recommendCheckBox.setVisibility(GONE);
            commentLayout.setVisibility(GONE);
            displayCommentView.setVisibility(VISIBLE);

            // For role 0 the divider and modify link are hidden and the link disabled, so its
            // click no longer enters edit mode; other roles keep them as laid out.
            int role = GetUserInfo.getRole();
            if (role == 0) {
                commentDisplayDivider.setVisibility(INVISIBLE);
                modifyCommentView.setVisibility(INVISIBLE);
                modifyCommentView.setEnabled(false);
            }
        }
    }

    /**
     * Sets the ids, rating, comment and recommend state for any status; only status 1 or 2 also
     * enables templates and chooses the mode.
     */
    public void bind(HomeworkStudentBean studentBean,
                     int homeworkStatus,
                     ArrayList<String> templates) {
        stuId = studentBean.getStuId();
        taskReplayId = studentBean.getTaskReplayId();

        String teacherGrade = studentBean.getTeacherGrade();
        String teacherComment = studentBean.getTeacherComment();
        boolean isShare = studentBean.isIsShare();

        // Stars default to 3 unless the stored grade is non-empty and NumberUtils.isNumeric
        // accepts it: "4" gives 4, "" gives 3.
        int grade = 3;
        if (!TextUtils.isEmpty(teacherGrade) &&
                NumberUtils.isNumeric(teacherGrade)) {
            grade = Integer.valueOf(teacherGrade);
        }
        ratingStarView
                .isSmall(false)
                .rating(grade)
                .apply();

        setTeacherComment(teacherComment);

        // When the text stops matching a template exactly, e.g. after typing over a chosen one,
        // the selection is cleared through selectPosition(-1) and the tags redrawn; text set by a
        // tag click matches, so that selection survives.
        commentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String content = editable.toString();
                boolean isSelectTemplate = false;
                if (templates != null) {
                    isSelectTemplate = templates.contains(content);
                }
                if (!isSelectTemplate) {
                    selectPosition(-1);
                    if (templates != null &&
                            templates.size() > 0) {
                        setTagAdapter(templates);
                    }
                }
            }
        });

        recommendCheckBox.setChecked(isShare);

        // Other statuses skip the template and mode setup, leaving those views as inflated.
        if (homeworkStatus == 1 ||
                homeworkStatus == 2) {

            cantCommentView.setVisibility(GONE);

            if (templates != null && templates.size() > 0) {
                tagFlowLayout.setVisibility(VISIBLE);
                // 预选评语对应模板
                selectedPositions = new ArrayList<>();
                // Runs on the fresh list so an earlier binding's choice is dropped before the
                // saved comment's template is marked.
                preselectMatchingTemplate(teacherComment, templates);
                setTagAdapter(templates);
                // Clicking the selected tag only deselects it and keeps the text; clicking another
                // selects it and replaces the comment with its text. The adapter is rebuilt
                // afterwards to recolour, and returning true consumes the click.
                tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                    String content = tagAdapter.getItem(position);
                    boolean contain = isPositionSelected(position);
                    if (contain) {
                        deselectPosition(position);
                    } else {
                        selectPosition(position);
                        setTeacherComment(content);
                    }
                    setTagAdapter(templates);
                    return true;
                });
            }

            ratingStarView.onlyDisplay(false);

            String teacherCommentTime = studentBean.getTeacherCommentTime();

            // No comment time means no comment yet, so the view opens in edit mode; otherwise it
            // shows the saved comment.
            editMode(TextUtils.isEmpty(teacherCommentTime));
        }
    }

    /**
     * Hands the field, the text and a 200 limit to Helper.setEditTextLimit, then mirrors the same
     * text into the display.
     */
    private void setTeacherComment(String teacherComment) {
        Helper.setEditTextLimit(commentEdit, teacherComment, 200);
        setDisplayComment(teacherComment);
    }

    /**
     * Alignment is chosen from the line count after the text is set: more than one line aligns
     * left, otherwise it is centred.
     */
    private void setDisplayComment(String teacherComment) {
        commentDisplay.setText(teacherComment);
        if (commentDisplay.getLineCount() > 1) {
            commentDisplay.setGravity(Gravity.LEFT);
        } else {
            commentDisplay.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        commentDisplay.setText(teacherComment);
    }

    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDetachedFromWindow();
    }
}
