/*
 * Shows a row of image cells, one per URL, each sized to a square of imageSize and filled through
 * LoadPictureListener. A PhotoModel list built from the same URLs, with one model per URL, is kept
 * in step with them, so a tapped cell can report its index together with the whole list to
 * OnImagesClickListener. refresh swaps the URLs in and rebuilds those models before redrawing.
 */
package homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.listener.LoadPictureListener;

import com.jg.cloudapp.R;

import imgSelector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class HomeworkImageAdapter extends RecyclerView.Adapter<HomeworkImageAdapter.ImageHolder> {

    public final LayoutInflater inflater;
    public final int imageSize;
    public Context context;
    public List<String> imageUrls;
    public ArrayList<PhotoModel> photoModels;

    public LoadPictureListener loadPictureListener;
    public OnImagesClickListener onImageClickListener;
    public View.OnClickListener itemClickListener;

    public void setLoadPictureListener(LoadPictureListener loadPictureListener) {
        this.loadPictureListener = loadPictureListener;
    }

    public void setOnImageClickListener(OnImagesClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public HomeworkImageAdapter(Context context, ArrayList<String> imageUrls, int imageSize) {
        this.context = context;
        //就当引用来使用
        this.imageUrls = imageUrls;
        this.imageSize = imageSize;

        //生成预览图片地址模型
        if (imageUrls != null) {
            photoModels = new ArrayList<>();
            for (String url : imageUrls) {
                PhotoModel p = new PhotoModel();
                p.setOriginalPath(url);
                p.setSmallPath(url);
                photoModels.add(p);
            }
        }

        inflater = LayoutInflater.from(context);
        // One listener serves every cell; it reads the cell's tagged position and ignores taps
        // whose tag is missing or no longer within the current item count.
        itemClickListener = view -> {
            Integer clickIndex = (Integer) view.getTag();
            if (clickIndex != null && clickIndex >= 0 && clickIndex < getItemCount()) {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(clickIndex, photoModels);
                }
            }
        };
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.layout_homework_image, parent, false);
        return new ImageHolder(root);
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    private String getItem(int itemPos) {
        // No list or an out-of-range position gives an empty string instead of throwing.
        if (imageUrls == null) return "";
        if (itemPos >= 0 && itemPos < getItemCount()) {
            return imageUrls.get(itemPos);
        }
        return "";
    }

    /**
     * The passed list must not be null when a list already exists; if it is the same list the
     * caller gave, its contents are kept as they are.
     */
    public void refresh(List<String> imageUrls) {
        //通过引用 设置数据源
        if (this.imageUrls == null) {
            this.imageUrls = imageUrls;
        } else if (this.imageUrls != imageUrls) {
            // The identity check matters: clearing the list that was passed in would empty it
            // before addAll could copy from it.
            this.imageUrls.clear();
            this.imageUrls.addAll(imageUrls);
        }

        //生成预览图片地址模型
        if (this.imageUrls != null) {
            // Models are rebuilt from scratch so that their count and order match the current
            // URLs.
            photoModels = new ArrayList<>();
            for (String url : this.imageUrls) {
                PhotoModel p = new PhotoModel();
                p.setOriginalPath(url);
                p.setSmallPath(url);
                photoModels.add(p);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Without a loader the cell is neither sized, filled, tagged nor made clickable.
        if (loadPictureListener != null) {
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            // Layout params are replaced only when they are not already a square of imageSize, so
            // cells that are already the right size are left alone.
            if (lp == null || lp.height != imageSize || lp.width != imageSize) {
                LinearLayout.LayoutParams lpImageView = new LinearLayout.LayoutParams(imageSize, imageSize);
                holder.imageView.setLayoutParams(lpImageView);
            }
            loadPictureListener.onLoadPicture(holder.imageView, getItem(position));
            // The tag is the cell position that itemClickListener reads back.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    public interface OnImagesClickListener {
        void onImageClick(int clickIndex, ArrayList<PhotoModel> imagesModelList);
    }
}
