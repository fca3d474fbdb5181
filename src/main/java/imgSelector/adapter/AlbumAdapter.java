/*
 * List adapter for the album picker. It keeps its own ArrayList of AlbumModel, which update
 * refills in place, and it builds every row in code through ViewHolder.build instead of inflating
 * a layout. getView reuses recycled rows through the holder stored as the view tag, then fills in
 * the name, count, check mark and a thumbnail that Glide loads from the album's recent path.
 */
package imgSelector.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jg.cloudapp.R;

import imgSelector.model.AlbumModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表的Adapter:每行是最近一张图、相册名和数量,选中的相册后面打勾
 */
public class AlbumAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<AlbumModel> models;

    public AlbumAdapter(Context context, ArrayList<AlbumModel> models) {
        this.context = context;
        // A null list becomes an empty one, so getCount and update never meet a null models field.
        this.models = models == null ? new ArrayList<AlbumModel>() : models;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are swapped inside
     * the same list object and the view is refreshed.
     */
    public void update(List<AlbumModel> list) {
        if (list == null) return;
        models.clear();
        models.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable across update.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row builds its views and stores its holder as the tag. A recycled row gets
        // its holder back from the tag, which relies on every row coming from build.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.build(context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumModel album = models.get(position);
        holder.name.setText(album.getName());
        // Shows the count in brackets; for example, 12 becomes "(12)".
        holder.count.setText("(" + album.getCount() + ")");
        holder.check.setVisibility(album.isCheck() ? View.VISIBLE : View.GONE);
        if (album.getRecent() != null) {
            Glide.with(context).load(new File(album.getRecent()))
                    .apply(new RequestOptions().placeholder(R.drawable.bg_common).centerCrop()).into(holder.image);
        } else {
            // Rows are recycled, so without this a row for an album with no image would keep the
            // previous album's thumbnail.
            holder.image.setImageResource(R.drawable.bg_common);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView count;
        public ImageView check;

        public View build(Context context) {
            int padding = dp(context, 10);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(Color.WHITE);
            // AbsListView.LayoutParams is used because the row is handed straight to a list view
            // as its child.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(dp(context, 60), dp(context, 60)));

            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setTextColor(Color.BLACK);
            name.setSingleLine(true);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.leftMargin = padding;
            row.addView(name, nameParams);

            count = new TextView(context);
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            count.setTextColor(Color.GRAY);
            // Zero width with weight 1 lets the count take all the space left over, which pushes
            // the check mark to the right edge.
            LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            countParams.leftMargin = dp(context, 4);
            row.addView(count, countParams);

            check = new ImageView(context);
            check.setImageResource(R.drawable.choice_selected);
            row.addView(check, new LinearLayout.LayoutParams(dp(context, 20), dp(context, 20)));
            return row;
        }

        /**
         * Converts dp to pixels, rounded to the nearest pixel. At density 1.5, 10 dp gives
         * 10*1.5+0.5 = 15.5, which the cast turns into 15; 3 dp gives 4.5+0.5 = 5.
         */
        public static int dp(Context context, int dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
