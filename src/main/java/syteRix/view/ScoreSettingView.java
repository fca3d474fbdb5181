/*
 * Shows one scoring row with a name, a question count and a per-question score, and computes the
 * row's total; the setters update both the stored value and its label and return the view for
 * chaining.
 */
package syteRix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;

public class ScoreSettingView extends LinearLayout {
    public View itemView;
    public TextView nameView, descView, scoreView;
    public String countPrefix, countSuffix, scoreSuffix, itemName;
    public int count;
    public float perScore;

    public ScoreSettingView(Context context) {
        super(context);
        init();
    }

    public ScoreSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context ctx = getContext();
        countPrefix = getResources().getString(R.string.question_all_);
        countSuffix = getResources().getString(R.string.question_all_selected_unit);
        scoreSuffix = getResources().getString(R.string.score_unit);
        // Inflating without attaching and then calling addView puts the layout inside this
        // LinearLayout; the setters rely on the three views found here.
        itemView = LayoutInflater.from(ctx).inflate(R.layout.view_score_setting, this, false);
        nameView = itemView.findViewById(R.id.tvName);
        descView = itemView.findViewById(R.id.tvDesc);
        scoreView = itemView.findViewById(R.id.tvScore);
        addView(itemView);
    }

    public ScoreSettingView name(String name) {
        this.itemName = name;
        nameView.setText(name);
        return this;
    }

    public ScoreSettingView count(int count) {
        this.count = count;
        descView.setText(String.format("%s%s%s", countPrefix, count, countSuffix));
        return this;
    }

    public ScoreSettingView perScore(float score) {
        this.perScore = score;
        // The float is printed in Java's default format, so 2 shows as 2.0 before the suffix.
        scoreView.setText(String.format("%s%s", score, scoreSuffix));
        return this;
    }

    public float getPerScore() {
        return perScore;
    }

    public float getTotalScore() {
        // For example, count 10 and perScore 2.5 give 25.0; a negative product is clamped to 0.
        return Math.max(0, count * perScore);
    }
}
