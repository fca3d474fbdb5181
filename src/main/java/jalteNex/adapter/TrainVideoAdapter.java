/*
 * Shows training videos as a horizontal strip of cards whose size is computed once from the screen
 * width. The static bind methods build the adapter, set the width factor, spacing, available width
 * and aspect ratio, call computeItemSize, and attach the adapter with a horizontal
 * LinearLayoutManager. bindView then sizes each card's image, mask and info bar to the cached
 * itemWidth and itemHeight, formats the duration and loads the cover. Tapping the play icon either
 * hands the item to an OnVideoPlayListener or opens the video directly.
 */
package jalteNex.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import fenvoDor.OpenFileHelper;

import java.util.List;

import jalteNex.presenter.model.TrainVideo;

import utils.AppLog;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.DisplayUtils;

public class TrainVideoAdapter extends RcAdapter<TrainVideo> {

    public float widthFactor;

    public int itemSpacing;

    public int availableWidth;

    public int itemWidth;
    public int itemHeight;
    public float aspectRatio;

    /**
     * Read once when the adapter is built, then used by bindView to build cover URLs.
     */
    public final String serverIp;

    public OnVideoPlayListener videoPlayListener;

    public View.OnClickListener itemClickListener;

    public void setOnVideoPlayListener(OnVideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    // 根据可用宽度、间距和宽高比计算条目尺寸
    private void computeItemSize() {
        // widthFactor is how many items fit across, fractional so the next item peeks in; spacing
        // counts (int)widthFactor - 1 gaps. Example: availableWidth 1030, spacing 30, factor 3.3
        // gives (1030 - 2*30) / 3.3 = 293 px wide.
        itemWidth = (int) ((availableWidth - (((int) widthFactor - 1) * itemSpacing)) / widthFactor);
        // With the default 29:16 ratio, a width of 293 gives a height of 161.
        itemHeight = (int) (itemWidth / aspectRatio);
    }

    public TrainVideoAdapter(Activity context, List<TrainVideo> list) {
        super(context, list);
        setItemRes(R.layout.layout_train_task_video);

        // 获取服务器IP地址
        serverIp = GetUserInfo.getEnterprisePTServerIP();

        // One listener is shared by all rows. The row comes from the position that bindView stores
        // as the play icon's tag, so the tag must be set before a tap can arrive.
        itemClickListener = v -> {
            Integer p = (Integer) v.getTag();
            TrainVideo videoInfo = getItem(p);
            if (videoPlayListener != null) {
                videoPlayListener.onVideoPlay(videoInfo);
            } else {
                String videoUrl = videoInfo.getVideoUrl();
                String localVideoUrl = videoInfo.getLocalVideoUrl();
                // Without a listener, the video opens through OpenFileHelper with the remote and
                // local URLs, an empty string as the second argument, and the name.
                OpenFileHelper.openTrainVideo(context, "", videoUrl, localVideoUrl, videoInfo.getName());
            }
        };
    }

    @Override
    public void bindView(Holder holder, TrainVideo bean, int p) {
        ImageView ivVideo = holder.getView(R.id.ivVideo);
        resizeView(ivVideo, itemWidth, itemHeight);

        resizeView(holder.getView(R.id.vMask), itemWidth, itemHeight);

        // A height of 0 makes resizeView use WRAP_CONTENT, so the info bar matches the card width
        // but keeps its own height.
        resizeView(holder.getView(R.id.llVideoInfo), itemWidth, 0);

        ImageView ivPlay = holder.getView(R.id.ivPlay);
        ivPlay.setTag(p);
        ivPlay.setOnClickListener(itemClickListener);

        TextView tvName = holder.getView(R.id.tvName);
        TextView tvLength = holder.getView(R.id.tvLength);

        if (bean != null) {
            String name = bean.getName();
            String length = bean.getTimeLong();
            String videoCoverUrl = bean.getVideoImgUrl();

            // 合成：视频封面路径
            if (!CheckIsNull.checkStringBoolean(serverIp) && CheckIsNull.checkStringBoolean(videoCoverUrl)) {
                videoCoverUrl = String.format("http://%s%s", serverIp, bean.getLocalVideoImgUrl());
            }

            // 显示视频：名称、长度
            tvName.setText(CheckIsNull.checkString(name));
            if (!CheckIsNull.checkStringBoolean(length)) {
                String time;
                // The length string is in milliseconds. Whole seconds are split into zero-padded
                // minutes and seconds with no hours part: 45000 gives 00:45, 125000 gives 02:05,
                // and 3725000 gives 62:05.
                int pre = Integer.valueOf(length) / 1000;
                if (pre < 60)
                    time = String.format("00:%s", pre >= 10 ? pre : ("0" + pre));
                else {
                    int m = pre / 60;
                    int s = pre % 60;
                    time = String.format("%s:%s", m >= 10 ? m : ("0" + m), s >= 10 ? s : ("0" + s));
                }
                tvLength.setText(time);
            } else {
                tvLength.setText("");
            }

            // loadCover skips the image loader when CheckIsNull.checkStringBoolean is true for the
            // URL, so a recycled view keeps whatever image it already shows.
            loadCover(videoCoverUrl, ivVideo);
        }
    }

    private void loadCover(String videoCoverUrl, ImageView ivVideoCover) {
        if (!CheckIsNull.checkStringBoolean(videoCoverUrl)) {
            DisplayImgUtils.displayImageLoader(ivVideoCover, videoCoverUrl, 5);
        }
    }

    /**
     * A height of 0 stands for WRAP_CONTENT. Existing layout params are edited in place; plain
     * ViewGroup.LayoutParams are created only when the view has none.
     */
    private void resizeView(View view, int width, int height) {
        AppLog.i("trainVideoResize", "width:" + width + " height:" + height);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        if (lp == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
        }
    }

    /**
     * The available width is the screen width minus 50 dp, and the factor 2.3 rises to 3.3 when
     * that width exceeds 720 px. Example on a 1080 px screen at density 3: 1080 - 150 = 930,
     * factor 3.3, spacing 30, so the width is (930 - 60) / 3.3 = 263 and, at 29:16, the height is
     * 145. The RecyclerView's context must be an Activity for the cast.
     */
    public static TrainVideoAdapter bind(View headerView, RecyclerView rv, List<TrainVideo> list, int widthRatio, int heightRatio) {
        Activity activity = (Activity) rv.getContext();
        TrainVideoAdapter adapter = new TrainVideoAdapter(activity, list);
        adapter.widthFactor = 2.3f;
        adapter.itemSpacing = DisplayUtils.dp2px(activity, 10);
        adapter.availableWidth = DisplayUtils.getScreenW(activity) - DisplayUtils.dp2px(activity, 50);
        adapter.aspectRatio = (float) widthRatio / (float) heightRatio;
        if (adapter.availableWidth > 720) {
            adapter.widthFactor += 1f;
        }
        adapter.computeItemSize();

        if (headerView != null)
            adapter.addHeaderView(headerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        return adapter;
    }

    /**
     * Both short forms use the 29:16 ratio; this one adds no header and does not return the
     * adapter.
     */
    public static void bind(RecyclerView rv, List<TrainVideo> list) {
        TrainVideoAdapter.bind(null, rv, list, 29, 16);
    }

    public static TrainVideoAdapter bind(View headerView, RecyclerView rv, List<TrainVideo> list) {
        return TrainVideoAdapter.bind(headerView, rv, list, 29, 16);
    }

    public interface OnVideoPlayListener {
        void onVideoPlay(TrainVideo trainVideo);
    }
}
