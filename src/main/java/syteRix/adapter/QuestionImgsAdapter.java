/*
 * Lays out a list of question image URLs in a flow layout. A new ImageView is inflated for each
 * URL, the picture is loaded into it, and a tap passes that URL to the optional
 * OnPictureClickListener.
 */
package syteRix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jg.cloudapp.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import syteRix.listener.OnPictureClickListener;

import java.util.List;

import utils.DisplayImgUtils;

public class QuestionImgsAdapter extends TagAdapter<String> {

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Read when a tap happens, so it can be set or replaced after views have been created.
     */
    public OnPictureClickListener pictureClickListener;

    /**
     * Keeps the same list reference passed to the constructor and handed to the TagAdapter base
     * class.
     */
    public List<String> datas;

    public QuestionImgsAdapter(Context context, List<String> data) {
        super(data);

        this.context = context;
        this.datas = data;
        this.inflater = LayoutInflater.from(context);
    }

    public void setPictureClickListener(OnPictureClickListener pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }

    public List<String> getData() {
        return datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // The URL is taken from the adapter's own item, not the s parameter, and captured for the
        // click handler.
        final String url = getItem(position);
        // A new view is inflated on every call, with no recycling.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.item_question_img, parent, false);
        imageView.setOnClickListener(v -> {
            if (pictureClickListener != null) {
                pictureClickListener.onPictureClick(url);
            }
        });

        DisplayImgUtils.loadExamPicture(context, imageView, url);
        return imageView;
    }
}
