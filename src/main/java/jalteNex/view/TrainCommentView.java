/*
 * Inflates the comment layout into a vertical LinearLayout and exposes its score text, tag flow,
 * comment input and commit button as public fields, so the owning screen fills them and wires the
 * actions.
 */
package jalteNex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 学生给成绩以及给老师评教的组件
 */

public class TrainCommentView extends LinearLayout {

    public View rootView;
    public TextView scoreView;
    public TagFlowLayout tagLayout;
    public EditText commentEdit;
    public TextView commitView;

    public TrainCommentView(Context context) {
        super(context);
        init();
    }

    public TrainCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        Context context = getContext();
        // Inflated without attaching so the views can be looked up first; addView then places the
        // layout as this view's only child.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_train_comment, this, false);
        scoreView = (TextView) rootView.findViewById(R.id.tvScore);
        tagLayout = (TagFlowLayout) rootView.findViewById(R.id.flowLayout);
        commentEdit = (EditText) rootView.findViewById(R.id.edtComment);
        commitView = (TextView) rootView.findViewById(R.id.tvCommit);
        addView(rootView);
    }
}
