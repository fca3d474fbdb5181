/*
 * A vertical LinearLayout that inflates the teacher-comment layout and holds a score text, a flow
 * of comment-template tags, a comment edit box and a commit view. Setters such as score, comment,
 * tags and the on* methods return this so calls can be chained. Tag selection lives in
 * selectedPositions, which holds at most one position because every selection clears it first.
 * tags() preselects the template that equals the existing teacher comment before it builds the
 * adapter, and the adapter then colours each tag from that state. getScore and getComment read the
 * entered values back.
 */
package jalteNex.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import utils.CheckIsNull;
import utils.FormatterUtil;

/**
 * Description: 教师评论
 */
public class TrainTeacherCommentView extends LinearLayout {
    /**
     * Taken from getContext() in init, which both constructors call.
     */
    public Context context;
    public LayoutInflater inflater;

    public TextView scoreView;
    public TagFlowLayout flowLayout;
    public EditText commentEdit;
    public View commitView;

    /**
     * Stays null until tags() runs; the click handler reads tag text from it.
     */
    public TagAdapter<String> tagAdapter; //模板adapter
    /**
     * Created lazily by setSingleSelection. Null or empty means no tag is selected.
     */
    public ArrayList<Integer> selectedPositions; //选中的模板position
    /**
     * Resolved once in init and applied by the adapter's getView.
     */
    public int selectedColor, unselectedColor; //选中的颜色,未选中的颜色

    public TrainTeacherCommentView(Context context) {
        super(context);
        init();
    }

    public TrainTeacherCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        context = getContext();
        inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        selectedColor = resources.getColor(R.color.white);
        unselectedColor = resources.getColor(R.color.cor_999999);

        // Inflated with attachToRoot false and added as this layout's only child at the end of
        // init.
        View inflate = inflater.inflate(R.layout.layout_train_teacher_comment,this,false);
        scoreView = (TextView) inflate.findViewById(R.id.tvScore);
        flowLayout = (TagFlowLayout) inflate.findViewById(R.id.flowLayout);
        commentEdit = (EditText) inflate.findViewById(R.id.edtComment);
        commitView = inflate.findViewById(R.id.tvCommit);

        // A click on a tag toggles it: a selected tag is cleared, and any other tag replaces the
        // current selection.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            String comment = tagAdapter.getItem(position);
            boolean tagSelected = isPositionSelected(position);
            if (tagSelected){
                removeSelection(position);
            }else {
                setSingleSelection(position);
            }
            // The listener gets the tag text for both selecting and deselecting, so it cannot tell
            // the two apart from the argument alone.
            if (tagSelectedListener!=null){
                tagSelectedListener.onTagSelected(comment);
            }
            return true;
        });
        addView(inflate);
    }

    public TrainTeacherCommentView score(double score){
        scoreView.setText(FormatterUtil.doubleCut2Dot1(score));
        return this;
    }

    public TrainTeacherCommentView comment(String comment){
        commentEdit.setText(comment);
        return this;
    }

    public TrainTeacherCommentView onScore(OnClickListener onClickListener){
        scoreView.setOnClickListener(onClickListener);
        return this;
    }

    public TrainTeacherCommentView onComment(OnClickListener onClickListener){
        commitView.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Preselection runs before the adapter is built so the first getView pass already sees the
     * matching tag as selected.
     */
    public TrainTeacherCommentView tags(String teacherComment, ArrayList<String> tags){
        selectMatchingTemplate(teacherComment,tags);
        tagAdapter = new TagAdapter<String>(tags){

            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView view = (TextView) inflater.inflate(R.layout.layout_comment_template, parent, false);
                view.setText(text);
                // getView also writes the state back: a selected position is set again as the
                // single selection, and an unselected one is removed.
                if (isPositionSelected(position)){
                    view.setTextColor(selectedColor);
                    view.setBackgroundResource(R.drawable.bg_comment_template_selected);
                    //单选
                    setSingleSelection(position);
                }else {
                    view.setTextColor(unselectedColor);
                    view.setBackgroundResource(R.drawable.bg_comment_template_un_selected);
                    removeSelection(position);
                }
                return view;
            }
        };
        flowLayout.setAdapter(tagAdapter);
        return this;
    }

    public TrainTeacherCommentView onTagSelected(TagSelectedListener tagSelectedListener){
        this.tagSelectedListener = tagSelectedListener;
        return this;
    }

    /**
     * Parses the score text shown in scoreView and drops the fraction, so "8.7" gives 8. An empty
     * text gives 0.
     */
    public int getScore() {
        String scoreStr = scoreView.getText().toString();
        int score = 0;
        if (!CheckIsNull.checkStringBoolean(scoreStr)){
            score =Double.valueOf(scoreStr).intValue();
        }
        return score;
    }

    public String getComment(){
        String comment = commentEdit.getText().toString();
        // checkString turns null or empty text into "" before trim, so the result is never null.
        return CheckIsNull.checkString(comment).trim();
    }

    /**
     * 自动选中匹配的模板
     * @param teacherComment
     */
    private void selectMatchingTemplate(String teacherComment, ArrayList<String> comments){
        // With no teacher comment or no templates, the selection is left as it is.
        if (TextUtils.isEmpty(teacherComment) || comments == null || comments.size() <= 0) {
            return;
        }
        for (int i = 0; i < comments.size(); i++) {
            String s = comments.get(i);
            // The first template that exactly equals the comment is selected and the search stops,
            // so a later duplicate is never picked.
            if (s.equals(teacherComment)){
                setSingleSelection(i);
                break;
            }
        }
    }

    //////////////
    /*Tag 选中*/
    //////////////

    /**
     * Description:判断某个Tag是否选中
     *
     * @param pos：标签的position
     * @return true：选中 false：未选中
     */
    private boolean isPositionSelected(Integer pos) {
        // contains compares by equals, so the boxed int given by the click handler matches a
        // stored position.
        if (selectedPositions != null && selectedPositions.size() > 0) {
            return selectedPositions.contains(pos);
        }
        return false;
    }

    /**
     * Description:设置单个标签选中
     *
     * @param pos：标签的position
     */
    private void setSingleSelection(Integer pos) {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }
        // Clearing first keeps the list at one entry. For example, selecting 3 while 1 is selected
        // leaves only [3].
        selectedPositions.clear();
        if (!selectedPositions.contains(pos)) {
            selectedPositions.add(pos);
        }
    }

    /**
     * Description:设置单个标签未选中
     *
     * @param pos：标签的position
     */
    private void removeSelection(Integer pos) {
        if (selectedPositions == null || selectedPositions.size() <= 0) {
            return;
        }
        // Because pos is an Integer, this calls remove(Object) and deletes the matching value, not
        // the element at that index.
        selectedPositions.remove(pos);
    }

    ////////////////////
    /*评论模板选中*/
    ////////////////////
    public interface TagSelectedListener{
        void onTagSelected(String comment);
    }
    /**
     * Null until onTagSelected sets it. The click handler checks for null before calling it.
     */
    public TagSelectedListener tagSelectedListener;

}
