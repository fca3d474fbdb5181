/*
 * A card that shows the homework set for a course activity: title, a colour-coded status, the
 * number of submissions, the task text and a horizontal row of task images. It stays hidden until
 * bind gets a non-null bean. bind then fills the fields through chained setters, and if images are
 * present it passes them to loadImages. Image handling follows one path: the first non-empty list
 * builds the adapter, horizontal layout manager and transparent spacer; later lists refresh that
 * adapter and re-check whether the row should collapse. Tapping an image opens the photo preview.
 */
package homework.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.listener.LoadPictureListener;

import com.jg.cloudapp.R;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import homeCourse.model.CourseActivityDetailBean;

import homework.adapter.HomeworkImageAdapter;

import imgSelector.activity.PhotoPreviewActivity;
import imgSelector.model.PhotoModel;
import imgSelector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import utils.AcUtils;

public class HomeworkView extends LinearLayout implements HomeworkImageAdapter.OnImagesClickListener {

    public View rootView;
    public TextView titleView;
    public TextView statusView;
    public TextView countView;
    public TextView contentView;
    public RecyclerView imagesView;
    public LoadPictureListener pictureListener;

    /**
     * The list last given to loadImages. It is shared with the adapter at creation and re-checked
     * for emptiness after each refresh.
     */
    public ArrayList<String> imageUrls;
    /**
     * Stays null until a non-empty image list arrives. Once it is set, every later load takes the
     * refresh branch.
     */
    public HomeworkImageAdapter imageAdapter;

    // 一排显示的图片个数
    public int columnCount = 4;
    // 图片之间的间距dimen资源
    public int imageSpaceDimen = R.dimen.dip_10;
    // 每个Image的宽高
    public int imageWidth;
    // imagesView的上边距
    public int imageTopMargin;


    public HomeworkView(Context context) {
        super(context);
        initView();
    }

    public HomeworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Vertical so the inflated layout stacks as a single full-width child.
        setOrientation(VERTICAL);

        Context context = getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_homework, this, false);

        Resources res = context.getResources();
        // 容器边距
        float containerSpaceWidth = res.getDimension(R.dimen.dip_15);
        // 手机屏幕宽度
        int screenWidth = res.getDisplayMetrics().widthPixels;

        float imageSpaceWidth = res.getDimension(imageSpaceDimen);
        imageTopMargin = (int) res.getDimension(R.dimen.dip_10);

        // Gives equal square cells: the screen width minus two container margins and (columnCount
        // - 1) gaps, divided by columnCount. If the margin is 40 px and the gap 20 px on a 720 px
        // screen, the result is (720 - 80 - 60) / 4 = 145 px.
        imageWidth = (int) ((screenWidth - 2 * containerSpaceWidth - (columnCount - 1) * imageSpaceWidth) / columnCount);

        // 标题
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        // 状态：未开始、进行中、已结束
        statusView = (TextView) rootView.findViewById(R.id.tvStatus);
        // 提交作业人数
        countView = (TextView) rootView.findViewById(R.id.tvCount);
        // 作业内容
        contentView = (TextView) rootView.findViewById(R.id.tvContent);
        // 作业图片
        imagesView = (RecyclerView) rootView.findViewById(R.id.rcImages);

        addView(rootView);

        // Hidden until bind receives a bean.
        setVisibility(GONE);
    }

    /**
     * Replaces the row's layout params entirely. A height of 0 removes the row's space, and
     * imageWidth makes it one image tall.
     */
    private void setImagesLayout(int topMargin, int height) {
        LinearLayout.LayoutParams lpRcImages = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        lpRcImages.topMargin = topMargin;
        imagesView.setLayoutParams(lpRcImages);
    }

    public HomeworkView title(String title) {
        titleView.setText(title);
        return this;
    }

    // 1：进行中，2：已结束，其他：未开始
    public HomeworkView status(int status) {
        Context context = getContext();

        // The text and its colour are changed together in each branch, so any value other than 1
        // or 2, including 0 or negatives, shows as not started.
        switch (status) {
            case 1:
                statusView.setText(AcUtils.getResString(context, R.string.task_going));
                statusView.setTextColor(context.getResources().getColor(R.color.status_started));
                break;
            case 2:
                statusView.setText(AcUtils.getResString(context, R.string.task_end));
                statusView.setTextColor(context.getResources().getColor(R.color.status_end));
                break;
            default:
                statusView.setText(AcUtils.getResString(context, R.string.task_no_start));
                statusView.setTextColor(context.getResources().getColor(R.color.status_un_start));
        }

        return this;
    }

    /**
     * @param count 提交人数
     */
    public HomeworkView joinCount(int count) {
        Context context = getContext();
        String countDesc = context.getResources().getString(R.string.homework_join_count);

        // The count comes first with the resource text straight after it, so 12 gives "12"
        // followed by that suffix.
        countView.setText(String.format("%s%s", count, countDesc));
        return this;
    }

    public HomeworkView content(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * 添加图片加载器
     */
    public HomeworkView pictureLoader(LoadPictureListener pictureListener) {
        // Only passed on when the adapter is built, so it has to be set before the first image
        // load.
        this.pictureListener = pictureListener;
        return this;
    }

    /**
     * 加载作业图片
     */
    public HomeworkView loadImages(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;

        showImages();

        return this;
    }

    // 更新图片View的显示与隐藏，图片为空返回true
    private boolean updateImagesVisibility() {
        // A null or empty list collapses the row, and the caller returns early.
        if (imageUrls == null || imageUrls.size() == 0) {
            setImagesLayout(0, 0);
            imagesView.setVisibility(GONE);

            return true;
        }

        setImagesLayout(imageTopMargin, imageWidth);
        imagesView.setVisibility(VISIBLE);
        return false;
    }

    // 添加作业图片
    private void showImages() {
        // 当前还没有设置Adapter
        if (imageAdapter == null && imagesView.getAdapter() == null) {
            // 若图片为空则隐藏ImagesView
            if (updateImagesVisibility()) {
                // No adapter is created, so a later non-empty load still goes through setup.
                return;
            }

            imageAdapter = new HomeworkImageAdapter(getContext(), this.imageUrls, imageWidth);

            imageAdapter.setLoadPictureListener(pictureListener);

            // 图片点击监听器
            imageAdapter.setOnImageClickListener(this);

            // Images scroll horizontally in list order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            imagesView.setLayoutManager(layoutManager);

            // 图片之间的间隔
            imagesView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                    .sizeResId(imageSpaceDimen)
                    .colorResId(R.color.transparent)
                    .build());

            // The layout manager and decoration are added only here, once per view.
            imagesView.setAdapter(imageAdapter);
        } else {
            // The existing adapter is reused. Visibility is re-evaluated because the refreshed
            // list may be empty.
            imageAdapter.refresh(imageUrls);

            // 图片已经添加到图片列表，刷新图片之后需判断一下图片列表是否为空
            updateImagesVisibility();
        }
    }

    public void bind(CourseActivityDetailBean activityBean) {
        if (activityBean == null) {
            // 当前课程无作业
            setVisibility(GONE);
        } else {
            // 当前课程有作业
            setVisibility(View.VISIBLE);
            title(activityBean.getTitle())
                    .status(activityBean.getActivityStatus())
                    .joinCount(activityBean.getJoinCount())
                    .content(activityBean.getContent());

            List<CourseActivityDetailBean.TaskImgsBean> taskImgs = activityBean.getTaskImgs();

            // Images are loaded only when the bean lists at least one. Otherwise the image row is
            // left as it already was.
            if (taskImgs != null && taskImgs.size() > 0) {
                imageUrls = new ArrayList<>();
                for (int j = 0; j < taskImgs.size(); j++) {
                    String jobImgUrl = taskImgs.get(j).getUrl();
                    imageUrls.add(jobImgUrl);
                }
                loadImages(imageUrls);
            }
        }
    }


    @Override
    public void onImageClick(int position, ArrayList<PhotoModel> photos) {
        Context context = getContext();
        // The preview is started only from an Activity context. Otherwise the tap does nothing.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putBoolean("isLocal", false);
            bundle.putSerializable("photos", photos);
            CommonUtils.launchActivity((Activity) getContext(), PhotoPreviewActivity.class, bundle, position);
        }
    }

}
