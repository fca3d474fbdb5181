/*
 * Shows a list of image URLs as image cells, each loaded through DisplayImgUtils. Tapping a cell
 * opens that picture through OpenFileHelper when the context is an Activity.
 */
package mentor.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jg.cloudapp.R;

import fenvoDor.OpenFileHelper;

import java.util.List;

import utils.DisplayImgUtils;

public class MentorImageAdapter extends RecyclerView.Adapter<MentorImageAdapter.Holder> {

    public final Context context;
    public final LayoutInflater inflater;

    public List<String> imageUrls;

    public MentorImageAdapter(Context context, List<String> imgUrls) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageUrls = imgUrls;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_mentor_image_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String imageUrl = getItem(position);
        if (imageUrl != null) {
            DisplayImgUtils.displayImageLoader(holder.imageView, imageUrl, 5);
            // The position tag is set only for non-null URLs; the click handler reads it back to
            // find the URL.
            holder.imageView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    private String getItem(int position) {
        // Gives null for a null or empty list and for any out-of-range position, negative ones
        // included.
        if (getItemCount() > 0 && position >= 0 && position < getItemCount()) {
            return imageUrls.get(position);
        }
        return null;
    }

    public class Holder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivMentor);
            // Set once per holder and resolved from the tag at click time, so it follows
            // recycling; with a context that is not an Activity, the click does nothing.
            imageView.setOnClickListener(v -> {
                if (context instanceof Activity) {
                    Integer position = (Integer) v.getTag();
                    String imagePath = getItem(position);
                    OpenFileHelper.openPicture((Activity) context, false, imagePath);
                }
            });
        }
    }
}
