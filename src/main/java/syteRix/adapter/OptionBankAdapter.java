/*
 * Binds JsonOptionBean options into the same row layout OptionAdapter uses, reading answer state,
 * title and images from the JSON model's getters. questionType selects the checkbox drawable and
 * whether the label is a letter-tagged title or a fixed right/wrong label. With no task type, the
 * checkbox's visibility is never changed here. Answer options are checked and drawn in the
 * selected color. A picture is shown only when the image string is non-empty, and tapping it
 * forwards that string to the listener.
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
import syteRix.presenter.model.JsonOptionBean;
import syteRix.view.OptionView;

import java.util.List;

import utils.AcUtils;
import utils.DisplayImgUtils;

/**
 * 试题选项适配器
 */

public class OptionBankAdapter extends RecyclerView.Adapter<OptionBankAdapter.OptionBankViewHolder> {
    public final LayoutInflater inflater;
    public final int questionType;
    public final Context context;
    /**
     * Held by reference, with null treated as an empty list by getItemCount and getItemModel.
     */
    public List<JsonOptionBean> options;
    public int selectedColor;
    public int unselectedColor;
    public OnPictureClickListener pictureClickListener;

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        pictureClickListener = listener;
    }

    public OptionBankAdapter(int questionType, Context context, List<JsonOptionBean> optionBeen) {
        this.questionType = questionType;
        this.context = context;
        options = optionBeen;
        inflater = LayoutInflater.from(context);
        // Resolved once in the constructor and reused for every row.
        selectedColor = context.getResources().getColor(R.color.cor_5895ff);
        unselectedColor = context.getResources().getColor(R.color.cor_333333);
    }

    @Override
    public OptionBankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionBankViewHolder(inflater.inflate(R.layout.layout_exam_display_option, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionBankViewHolder holder, int position) {
        JsonOptionBean model = getItemModel(position);
        if (model != null) {
            // Drawable, checked state and color are reset on each bind so recycled holders do not
            // keep the previous row's look.
            OptionView.setCheckBoxDrawable(questionType, holder.checkBox);
            holder.checkBox.setChecked(model.isAnswer());
            holder.contentView.setTextColor(model.isAnswer() ? selectedColor : unselectedColor);

            if (questionType != 2) {
                // The label is the positional tag from Helper.buildOptionTagName, a dot, then the
                // title.
                holder.contentView.setText(String.format("%s.%s", Helper.buildOptionTagName(position), model.getTitle()));
            } else {
                // 判断题：第一个选项为正确，第二个为错误
                String optionContent = "";
                // Any position past 1 keeps the empty label.
                if (position == 0) {
                    optionContent = AcUtils.getResString(context, R.string.option_right);
                }

                if (position == 1) {
                    optionContent = AcUtils.getResString(context, R.string.option_wrong);
                }

                holder.contentView.setText(optionContent);
            }

            // A null or empty string hides the image, and a hidden image keeps its previous click
            // listener but cannot be tapped.
            final String imageUrls = model.getImages();
            if (TextUtils.isEmpty(imageUrls)) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                // Attached only if a listener exists when this row binds.
                if (pictureClickListener != null)
                    holder.imageView.setOnClickListener(v -> pictureClickListener.onPictureClick(imageUrls));
                DisplayImgUtils.loadExamPicture(context, holder.imageView, imageUrls);
            }
        }
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    public JsonOptionBean getItemModel(int position) {
        // Out-of-range positions give null, and the bind then skips the row.
        return options != null && position >= 0 && position < options.size() ? options.get(position) : null;
    }

    public class OptionBankViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView contentView;
        public final ImageView imageView;

        public OptionBankViewHolder(View itemView) {
            super(itemView);
            // Looked up once when the holder is created.
            checkBox = itemView.findViewById(R.id.cbOption);
            contentView = itemView.findViewById(R.id.tvContent);
            imageView = itemView.findViewById(R.id.ivOption);
        }
    }
}
