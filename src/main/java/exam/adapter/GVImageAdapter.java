/*
 * Shows a list of image URLs in a grid. The constructor works out the item size and the pixel size
 * of the whole grid once, so the caller can read calcuGvWidth and calcuGvHeight and size the
 * GridView to hold every item. getView applies these sizes and the picOnly scale mode only to
 * views it inflates. setPicOnly changes the sizes, so it has to be called before any views are
 * created.
 */
package exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jg.cloudapp.R;

import java.util.ArrayList;

import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.DisplayUtils;

public class GVImageAdapter extends BaseAdapter{
    public int gvWidth;
    public int gvHeight;
    public int itemWidth;
    public int itemHeight;
    public boolean picOnly;
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<String> data;
    public GVImageAdapter(int col,int gvHSpace,int gvVSpace,
                          Context mContext, ArrayList<String> data){
        this.context=mContext;
        this.data=data;
        this.inflater=LayoutInflater.from(mContext);

        //dp转px，适配屏幕
        gvHSpace=DisplayUtils.dp2px(context,gvHSpace);
        gvVSpace=DisplayUtils.dp2px(context,gvVSpace);

        // The sizes depend only on the item count at construction; later changes to the list do
        // not recompute them.
        int num=getCount();
        if(num<=1){
            itemWidth=DisplayUtils.getScreenW(context)*8/9;
            itemHeight=itemWidth/2;
            gvHeight=itemHeight;
            gvWidth=itemWidth;
        }
        else{
            itemWidth=(int)(DisplayUtils.getScreenW(context)*3.8/9);
            // width/8 is truncated before the *5. On a 1080 px screen the width is 456 and the
            // height is 57*5 = 285.
            itemHeight=itemWidth/8*5;
            int row;
            // The row count rounds up: 5 images in 2 columns give 3 rows, so gvHeight = 3*285 +
            // 2*gvVSpace. col must not be 0, or num%col throws an ArithmeticException.
            if(num%col==0)
                row=num/col;
            else
                row=num/col+1;

            gvHeight=itemHeight*row+(row-1)*gvVSpace;
            gvWidth=itemWidth*col+(col-1)*gvHSpace;
        }
    }
    public int calcuGvHeight(){
        return gvHeight;
    }
    public int calcuGvWidth(){
        return gvWidth;
    }
    //设置为展示图片模式
    public void setPicOnly(boolean flag){
        this.picOnly=flag;
        // Only the height changes, to 6.8/9 of the screen height, and the grid becomes one item
        // tall; the width stays as computed.
        if(picOnly){
            itemHeight=(int)(DisplayUtils.getScreenH(context)*6.8/9);
            gvHeight=itemHeight;
        }
    }

    public class ViewHolder{
        public ImageView imageView;
    }
    @Override
    public int getCount(){
        return data == null ?0:data.size();
    }

    @Override
    public String getItem(int position) {
        return data == null ?null:data.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_view_image_item, null);
            holder.imageView=(ImageView)convertView.findViewById(R.id.iv);
            holder.imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            // The scale type and size are set only when a view is inflated, so a recycled view
            // keeps the picOnly value it was created with.
            if(picOnly)
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            else
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url=getItem(position);
        // A blank URL clears the recycled view's previous image.
        if(!CheckIsNull.checkStringBoolean(url)){
            DisplayImgUtils.displayImageLoader(holder.imageView,url,5);
        } else {
            holder.imageView.setImageDrawable(null);
        }

        return convertView;
    }
}
