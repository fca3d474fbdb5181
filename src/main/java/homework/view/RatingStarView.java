/*
 * A horizontal row of five star images followed by a grade label, for both showing and picking a
 * rating from 1 to 5. rating(n) fills stars 1..n red, empties the rest and sets the label from A+
 * down to D. Tapping a star calls rating with that star's index unless onlyDisplay has disabled
 * the stars. The small or large size is a mode flag with an ordering rule: isSmall must come
 * before rating, because rating picks the drawables from it. apply then applies the matching
 * margins and text size and requests layout. Stars show no image until rating is called with a
 * value from 1 to 5.
 */
package homework.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;

import utils.DisplayUtils;

public class RatingStarView extends LinearLayout implements View.OnClickListener {

    /**
     * Grade labels shown for ratings 5, 4, 3, 2 and 1 respectively.
     */
    public static final String AP = "A+";
    public static final String A = "A";
    public static final String B = "B";
    public static final String C = "C";
    public static final String D = "D";

    public final int starCount = 5;

    /**
     * Laid out left to right in this order. onClick maps each one to its 1-based index.
     */
    public ImageView star1, star2, star3, star4, star5;
    /**
     * The small and large sets are chosen by smallMode when rating runs, not when the mode
     * changes.
     */
    public Drawable emptyStar, redStar, emptySmallStar, redSmallStar;
    /**
     * Plain numbers passed to TextView.setTextSize, which treats them as sp.
     */
    public int largeTextSize, smallTextSize, mediumTextSize, minTextSize;
    /**
     * Pixel values converted from dp in initView. Star margins go before stars 2 to 5, and rate
     * margins go before the label.
     */
    public int largeStarMargin, smallStarMargin, largeRateMargin, smallRateMargin;
    public TextView rateText;

    /**
     * Read by rating, apply's helpers and nothing else, so changing it needs a following rating
     * and apply call to take effect.
     */
    public boolean smallMode;

    public int rateColor;

    /**
     * Stored as given even when it is outside 1 to 5. In that case the stars and label are left
     * unchanged.
     */
    public int rating = 0;

    public RatingStarView(Context context) {
        super(context);
        initView();
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Context context = getContext();
        Resources resources = context.getResources();

        largeTextSize = 25;
        smallTextSize = 16;
        mediumTextSize = 14;
        minTextSize = 10;

        // Converted once here, so the margins follow the screen density at construction.
        largeStarMargin = DisplayUtils.dp2px(context, 15);
        smallStarMargin = DisplayUtils.dp2px(context, 10);
        largeRateMargin = DisplayUtils.dp2px(context, 20);
        smallRateMargin = DisplayUtils.dp2px(context, 10);

        emptyStar = resources.getDrawable(R.drawable.ic_star_empty);
        redStar = resources.getDrawable(R.drawable.ic_star_red);
        emptySmallStar = resources.getDrawable(R.drawable.ic_star_empty_small);
        redSmallStar = resources.getDrawable(R.drawable.ic_star_red_small);

        rateColor = resources.getColor(R.color.star_red);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        star1 = createStar();
        star2 = createStar();
        star3 = createStar();
        star4 = createStar();
        star5 = createStar();

        rateText = new TextView(context);
        // Full height with vertical centring keeps the label aligned with the star images.
        LayoutParams lpText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lpText.leftMargin = smallRateMargin;
        rateText.setGravity(Gravity.CENTER_VERTICAL);
        rateText.setLayoutParams(lpText);
        // Starts in the small size and margin until apply switches it for the current mode.
        rateText.setTextSize(smallTextSize);
        rateText.setIncludeFontPadding(false);

        addView(star1);
        addView(star2);
        addView(star3);
        addView(star4);
        addView(star5);
        addView(rateText);
    }

    private ImageView createStar() {
        Context context = getContext();
        // No drawable is set here, so a wrap-content star has no visible size until rating assigns
        // one.
        ImageView ivStar = new ImageView(context);

        LayoutParams lpStar = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivStar.setLayoutParams(lpStar);

        // Every star shares this view as its click listener, and onClick tells them apart by
        // reference.
        ivStar.setOnClickListener(this);
        return ivStar;
    }

    /**
     * Only stars 2 to 5 get a left margin, so the row starts flush with the first star. The params
     * are fetched, changed and set back so the new margins take effect.
     */
    private void updateStarMargins() {
        LayoutParams lp1 = (LayoutParams) star2.getLayoutParams();
        LayoutParams lp2 = (LayoutParams) star3.getLayoutParams();
        LayoutParams lp3 = (LayoutParams) star4.getLayoutParams();
        LayoutParams lp4 = (LayoutParams) star5.getLayoutParams();

        if (smallMode) {
            lp1.leftMargin = smallStarMargin;
            lp2.leftMargin = smallStarMargin;
            lp3.leftMargin = smallStarMargin;
            lp4.leftMargin = smallStarMargin;
        } else {
            lp1.leftMargin = largeStarMargin;
            lp2.leftMargin = largeStarMargin;
            lp3.leftMargin = largeStarMargin;
            lp4.leftMargin = largeStarMargin;
        }

        star2.setLayoutParams(lp1);
        star3.setLayoutParams(lp2);
        star4.setLayoutParams(lp3);
        star5.setLayoutParams(lp4);
    }

    /**
     * Switches the label's size and left margin to match smallMode.
     */
    private void updateRateText() {
        LayoutParams lp = (LayoutParams) rateText.getLayoutParams();

        if (smallMode) {
            rateText.setTextSize(smallTextSize);
            lp.leftMargin = smallRateMargin;
        } else {
            rateText.setTextSize(largeTextSize);
            lp.leftMargin = largeRateMargin;
        }

        rateText.setLayoutParams(lp);
    }

    /**
     * Only records the flag. Call it before rating so the right drawables are used, then call
     * apply for the sizes.
     */
    public RatingStarView isSmall(boolean small) {
        smallMode = small;

        return this;
    }

    public int getRating() {
        return rating;
    }

    /**
     * Each case fills stars 1..rating red and the rest empty, then sets the grade text and colour.
     * For example, 3 gives three red stars, two empty ones and "B".
     */
    public RatingStarView rating(int rating) {
        this.rating = rating;
        switch (rating) {
            case 5:
                if (smallMode) {
                    star1.setImageDrawable(redSmallStar);
                    star2.setImageDrawable(redSmallStar);
                    star3.setImageDrawable(redSmallStar);
                    star4.setImageDrawable(redSmallStar);
                    star5.setImageDrawable(redSmallStar);
                } else {
                    star1.setImageDrawable(redStar);
                    star2.setImageDrawable(redStar);
                    star3.setImageDrawable(redStar);
                    star4.setImageDrawable(redStar);
                    star5.setImageDrawable(redStar);
                }

                rateText.setText(AP);
                rateText.setTextColor(rateColor);
                break;

            case 4:
                if (smallMode) {
                    star1.setImageDrawable(redSmallStar);
                    star2.setImageDrawable(redSmallStar);
                    star3.setImageDrawable(redSmallStar);
                    star4.setImageDrawable(redSmallStar);
                    star5.setImageDrawable(emptySmallStar);
                } else {
                    star1.setImageDrawable(redStar);
                    star2.setImageDrawable(redStar);
                    star3.setImageDrawable(redStar);
                    star4.setImageDrawable(redStar);
                    star5.setImageDrawable(emptyStar);
                }

                rateText.setText(A);
                rateText.setTextColor(rateColor);
                break;

            case 3:
                if (smallMode) {
                    star1.setImageDrawable(redSmallStar);
                    star2.setImageDrawable(redSmallStar);
                    star3.setImageDrawable(redSmallStar);
                    star4.setImageDrawable(emptySmallStar);
                    star5.setImageDrawable(emptySmallStar);
                } else {
                    star1.setImageDrawable(redStar);
                    star2.setImageDrawable(redStar);
                    star3.setImageDrawable(redStar);
                    star4.setImageDrawable(emptyStar);
                    star5.setImageDrawable(emptyStar);
                }

                rateText.setText(B);
                rateText.setTextColor(rateColor);
                break;

            case 2:
                if (smallMode) {
                    star1.setImageDrawable(redSmallStar);
                    star2.setImageDrawable(redSmallStar);
                    star3.setImageDrawable(emptySmallStar);
                    star4.setImageDrawable(emptySmallStar);
                    star5.setImageDrawable(emptySmallStar);
                } else {
                    star1.setImageDrawable(redStar);
                    star2.setImageDrawable(redStar);
                    star3.setImageDrawable(emptyStar);
                    star4.setImageDrawable(emptyStar);
                    star5.setImageDrawable(emptyStar);
                }

                rateText.setText(C);
                rateText.setTextColor(rateColor);
                break;

            case 1:
                if (smallMode) {
                    star1.setImageDrawable(redSmallStar);
                    star2.setImageDrawable(emptySmallStar);
                    star3.setImageDrawable(emptySmallStar);
                    star4.setImageDrawable(emptySmallStar);
                    star5.setImageDrawable(emptySmallStar);
                } else {
                    star1.setImageDrawable(redStar);
                    star2.setImageDrawable(emptyStar);
                    star3.setImageDrawable(emptyStar);
                    star4.setImageDrawable(emptyStar);
                    star5.setImageDrawable(emptyStar);
                }

                rateText.setText(D);
                rateText.setTextColor(rateColor);
                break;
        }

        return this;
    }

    /**
     * GONE rather than invisible, so a hidden label takes no width in the row.
     */
    public void showRateStr(boolean show) {
        if (show) {
            rateText.setVisibility(VISIBLE);
        } else {
            rateText.setVisibility(GONE);
        }
    }

    /**
     * Returns the label currently shown. It stays empty until rating has been given a value from 1
     * to 5.
     */
    public String getRateStr() {
        return rateText.getText().toString();
    }

    public int getRateColor() {
        return rateColor;
    }

    /**
     * Applies the size-dependent margins and text size for the current mode, then requests a new
     * layout so the changes are measured.
     */
    public void apply() {
        updateStarMargins();
        updateRateText();

        requestLayout();
    }

    /**
     * Disabled stars do not fire their click listener, so the rating can no longer be changed by
     * tapping.
     */
    public RatingStarView onlyDisplay(boolean display) {
        star1.setEnabled(!display);
        star2.setEnabled(!display);
        star3.setEnabled(!display);
        star4.setEnabled(!display);
        star5.setEnabled(!display);

        return this;
    }

    @Override
    public void onClick(View v) {
        // Each tapped star sets the rating to its own position, redrawing the stars and label.
        if (v == star1) {
            rating(1);
        }
        if (v == star2) {
            rating(2);
        }
        if (v == star3) {
            rating(3);
        }
        if (v == star4) {
            rating(4);
        }
        if (v == star5) {
            rating(5);
        }
    }

}
