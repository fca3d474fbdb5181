/*
 * Turns one student's score history into a flat list that mixes date-group header strings with
 * score entries, and draws them with two view types. buildItems walks the score details in order,
 * labels each one as today, yesterday or its plain date, and inserts a header only the first time
 * that label is seen. getItemViewType then tells headers from entries by their runtime class.
 * refreshData swaps the source bean, rebuilds the list and redraws everything. Each entry shows
 * its name, its time of day and a signed score coloured by its sign.
 */
package classComment.adapter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import classComment.presenter.model.ClassCommentDetailBean;

import com.jg.cloudapp.R;

import java.util.ArrayList;
import java.util.List;

import utils.AcUtils;
import utils.DateUtils;

public class CommentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LayoutInflater inflater;
    public ClassCommentDetailBean detailBean;
    /**
     * Holds String headers and ScoreDetailListsBean entries. It stays null until a build finds
     * score details, and getItemCount reports that as zero rows.
     */
    public List<Object> items;
    public final String scoreUnit, todayText, yesterdayText;
    public final int positiveColor, negativeColor;

    /**
     * The two view types returned by getItemViewType, one for header strings and one for score
     * entries.
     */
    public final int TYPE_DATE = 1;
    public final int TYPE_ITEM = 2;


    public CommentDetailAdapter(Context context, ClassCommentDetailBean commentDetailBean) {
        inflater = LayoutInflater.from(context);
        detailBean = commentDetailBean;
        scoreUnit = AcUtils.getResString(context, R.string.score_unit);
        todayText = AcUtils.getResString(context, R.string.today);
        yesterdayText = AcUtils.getResString(context, R.string.yesterday);
        positiveColor = AcUtils.getResColor(context, R.color.cor_comment_score_plus);
        negativeColor = AcUtils.getResColor(context, R.color.cor_comment_score_det);

        // The list is built at once, so the adapter has rows before the view first asks for them.
        buildItems();
    }


    // Flattens the score details into a list where each date group header precedes its entries
    private void buildItems() {

        // Each early return leaves items as it was. When refreshData gets a bean without details,
        // the previous rows are redrawn unchanged.
        if (detailBean == null) {
            return;
        }

        ClassCommentDetailBean.ScoreDetailBean totalScoreDetail = detailBean.getTotalScoreDetail();
        if (totalScoreDetail == null) {
            return;
        }
        List<ClassCommentDetailBean.ScoreDetailListsBean> scoreDetailLists = totalScoreDetail.getScoreDetailLists();
        if (scoreDetailLists == null) {
            return;
        }
        // The list is reused and cleared, not replaced, so headers from an earlier build do not
        // stay behind.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        for (int i = 0; i < scoreDetailLists.size(); i++) {

            ClassCommentDetailBean.ScoreDetailListsBean item = scoreDetailLists.get(i);
            String dateTime = item.getCreateDate();

            // The creation date string is split into a date part (first) and a time part (second).
            Pair<String, String> dateTimeFrom = DateUtils.getDateTimeFrom(dateTime);
            String date = dateTimeFrom.first;
            String time = dateTimeFrom.second;

            // 1 = today, 2 = yesterday
            int query = DateUtils.isWitchDay(date);
            if (query == 1) {
                item.setDateGroup(todayText);
            } else if (query == 2) {
                item.setDateGroup(yesterdayText);
            } else {
                item.setDateGroup(date);
            }

            String dateGroup = item.getDateGroup();
            // contains makes each label appear once. Entries dated A, B, A give [A, e1, B, e2,
            // e3], so the third entry lands under header B with no second A header.
            if (!items.contains(dateGroup)) {
                items.add(dateGroup);
            }
            items.add(item);
            // Only the time is shown on the entry, because the header above it already carries the
            // day.
            item.setDisplayDate(time);
        }
    }

    public void refreshData(ClassCommentDetailBean detail) {
        detailBean = detail;
        buildItems();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // An unknown view type falls back to the entry layout, so a view is always returned.
        if (viewType == TYPE_DATE) {
            View view = inflater.inflate(R.layout.layout_comment_detail_date, parent, false);
            return new DateHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.layout_comment_detail_item, parent, false);
            return new Holder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_comment_detail_item, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // Holders of any other view type are left unbound.
        if (viewType == TYPE_DATE) {
            DateHolder dateHolder = (DateHolder) holder;
            bindDateHolder(dateHolder, position);
        } else if (viewType == TYPE_ITEM) {
            Holder itemHolder = (Holder) holder;
            bindItemHolder(itemHolder, position);
        }
    }


    private void bindDateHolder(DateHolder holder, int position) {
        Object item = getItem(position);
        if (item == null) {
            return;
        }
        if (item instanceof String) {
            holder.textView.setText((String) item);
        }
    }

    private void bindItemHolder(Holder holder, int position) {

        Object o = getItem(position);
        if (o == null) {
            return;
        }
        if (!(o instanceof ClassCommentDetailBean.ScoreDetailListsBean)) {
            return;
        }
        ClassCommentDetailBean.ScoreDetailListsBean item = (ClassCommentDetailBean.ScoreDetailListsBean) o;
        String name = item.getName();
        int score = item.getScore();
        String date = item.getDisplayDate();

        holder.nameView.setText(name);
        holder.dateView.setText(date);

        // Example: score 5 shows "+5" plus the unit in the positive colour. Zero counts with the
        // negatives: 0 shows "0" and -2 shows "-2", both in the negative colour.
        if (score > 0) {
            holder.scoreView.setText(String.format("+%s%s", score, scoreUnit));
            holder.scoreView.setTextColor(positiveColor);
        } else {
            holder.scoreView.setText(String.format("%s%s", score, scoreUnit));
            holder.scoreView.setTextColor(negativeColor);
        }

        // Only the last row of the whole list hides its divider. The last entry of each date group
        // keeps it.
        if (position == getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof String) {
            return TYPE_DATE;
        } else if (item instanceof ClassCommentDetailBean.ScoreDetailListsBean) {
            return TYPE_ITEM;
        }
        // The base class returns 0 here, and onCreateViewHolder turns that into an entry holder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        // An out-of-range position, or an empty list, gives null rather than throwing.
        if (getItemCount() <= 0 || position < 0 || position >= getItemCount()) {
            return null;
        }
        return items.get(position);
    }



    public class  Holder extends RecyclerView.ViewHolder {

        public final TextView nameView, dateView, scoreView;
        public final View topLine, bottomLine;


        public Holder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tvName);
            dateView = (TextView) itemView.findViewById(R.id.tvDate);
            scoreView = (TextView) itemView.findViewById(R.id.tvScore);
            topLine = itemView.findViewById(R.id.vTopLine);
            bottomLine = itemView.findViewById(R.id.vBottomLine);
        }

    }

    public class DateHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public DateHolder(View itemView) {
            super(itemView);
            // The date layout's root view is itself the TextView, so it is cast directly with no
            // lookup.
            textView = (TextView) itemView;
        }
    }
}
