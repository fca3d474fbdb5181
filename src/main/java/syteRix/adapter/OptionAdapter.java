/*
 * Binds a list of OptionBean options into RecyclerView rows, each with a checkbox, a text label
 * and an optional picture. questionType selects the checkbox drawable and the label form:
 * letter-tagged titles for most types, and fixed right/wrong labels for type 2. Options flagged as
 * answers are checked and drawn in the selected color. taskType 6 hides every checkbox. Picture
 * taps go to the listener set through setOnPictureClickListener.
 */
package syteRix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;

import syteRix.Helper;
import syteRix.listener.OnPictureClickListener;
import syteRix.presenter.model.OptionBean;
import syteRix.view.OptionView;

import java.util.List;

import utils.AcUtils;
import utils.DisplayImgUtils;

/**
 * 试题选项适配器
 */

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    public final int taskType;
    public final int questionType;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Kept as the caller's list instance. getItemCount and getItemModel both treat null as an
     * empty list.
     */
    public List<OptionBean> options;
    public final int selectedColor;
    public final int unselectedColor;
    public OnPictureClickListener pictureClickListener;

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        pictureClickListener = listener;
    }
    public OptionAdapter(int taskType, int questionType, Context context, List<OptionBean> optionBeen) {
        this.taskType = taskType;
        this.questionType = questionType;
        this.context = context;
        options = optionBeen;
        inflater = LayoutInflater.from(context);
        // Both colors are resolved once and reused for every row: selected for answer options,
        // unselected otherwise.
        selectedColor = context.getResources().getColor(R.color.cor_5895ff);
        unselectedColor = context.getResources().getColor(R.color.cor_333333);
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(inflater.inflate(R.layout.layout_exam_display_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        OptionBean model = getItemModel(position);
        if(model != null){
            // Drawable, checked state and text color are set on every bind, so a recycled holder
            // shows the new row's state.
            OptionView.setCheckBoxDrawable(questionType, holder.checkBox);
            holder.checkBox.setChecked(model.isIsAnswer());
            holder.contentView.setTextColor(model.isIsAnswer() ? selectedColor : unselectedColor);

            if (questionType != 2) {
                // The label is the tag Helper.buildOptionTagName derives from the position, a dot,
                // then the option title.
                holder.contentView.setText(String.format("%s.%s", Helper.buildOptionTagName(position), model.getOptionTitle()));
            } else {
                // Judgment rows ignore the title: position 0 reads as right, position 1 as wrong,
                // and any later position gets an empty label.
                String optionContent = "";
                if (position == 0) {
                    optionContent = AcUtils.getResString(context, R.string.option_right);
                }

                if (position == 1) {
                    optionContent = AcUtils.getResString(context, R.string.option_wrong);
                }

                holder.contentView.setText(optionContent);
            }

            final String imageUrls = model.getImageUrls();
            if (TextUtils.isEmpty(imageUrls)) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                // The listener is read when the row binds, so a listener set later only reaches
                // rows bound after that.
                if (pictureClickListener != null)
                    holder.imageView.setOnClickListener(v -> pictureClickListener.onPictureClick(imageUrls));
                DisplayImgUtils.loadExamPicture(context, holder.imageView, model.getImageUrls());
            }

            // taskType is final and nothing here makes the checkbox visible again, so either every
            // row hides it or none does.
            if (taskType == 6) {
                holder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    public OptionBean getItemModel(int position) {
        // Returns null instead of throwing for a null list or a position outside 0..size-1.
        // onBindViewHolder then leaves that row as it is.
        return options != null && position >= 0 && position < options.size() ? options.get(position) : null;
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView contentView;
        public final ImageView imageView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            checkBox = itemView.findViewById(R.id.cbOption);
            contentView = itemView.findViewById(R.id.tvContent);
            imageView = itemView.findViewById(R.id.ivOption);
        }
    }
}
