/*
 * A card that shows one student's homework submission: a recommend marker, avatar, name, submit
 * time, answer text and a horizontal row of answer images. The card starts hidden, and bind fills
 * every field from a bean through the chained setters and then shows it. The setters return this
 * so they can be chained. Images go through loadImages, which stores the list and calls
 * showImages. On the first non-empty list showImages builds the adapter, layout manager and
 * spacing once; later calls only refresh that adapter. Tapping an image opens a photo preview at
 * the tapped position.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.listener.LoadPictureListener;

import com.jg.cloudapp.R;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import homework.adapter.HomeworkImageAdapter;
import homework.presenter.model.HomeworkStudentBean;
import homework.presenter.model.JobImgsBean;

import imgSelector.activity.PhotoPreviewActivity;
import imgSelector.model.PhotoModel;
import imgSelector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import utils.AcUtils;
import utils.DateUtils;
import utils.DisplayImgUtils;

public class BrowseStudentView extends LinearLayout implements HomeworkImageAdapter.OnImagesClickListener {

    public View recommendView;
    public ImageView headerImage;
    public TextView nameView;
    public TextView dateView;
    public TextView contentView;
    public RecyclerView imagesView;
    public LoadPictureListener pictureListener;

    /**
     * The list most recently passed to loadImages. It is handed to the adapter when the adapter is
     * created and checked again by updateImagesVisibility after each refresh.
     */
    public ArrayList<String> imageUrls;
    /**
     * Stays null until loadImages first receives at least one URL. Being non-null is what routes
     * later loads to refresh instead of setup.
     */
    public HomeworkImageAdapter imageAdapter;

    // 一排显示的图片个数
    public int columnCount = 4;
    // 图片之间的间距dimen资源
    public int imageSpaceDimen = R.dimen.dip_10;
    // imagesView的上边距
    public int imageTopMargin;
    // 每个Image的宽高
    public int imageWidth;

    public BrowseStudentView(Context context) {
        super(context);
        initView();
    }

    public BrowseStudentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Context context = getContext();

        // Inflated without attaching so the finished layout can be added as this view's only child
        // further down.
        View containerView = LayoutInflater.from(context).inflate(R.layout.view_browse_student, this, false);

        recommendView = containerView.findViewById(R.id.ivRecommend);
        headerImage = (ImageView) containerView.findViewById(R.id.civHeader);
        nameView = (TextView) containerView.findViewById(R.id.tvName);
        dateView = (TextView) containerView.findViewById(R.id.tvDate);
        contentView = (TextView) containerView.findViewById(R.id.tvContent);
        imagesView = (RecyclerView) containerView.findViewById(R.id.rcImages);

        Resources res = context.getResources();

        // 容器边距
        float containerSpaceWidth = res.getDimension(R.dimen.dip_15);
        // 手机屏幕宽度
        int screenWidth = res.getDisplayMetrics().widthPixels;

        float imageSpaceWidth = res.getDimension(imageSpaceDimen);
        imageTopMargin = (int) res.getDimension(R.dimen.dip_10);

        // Splits the screen width into columnCount equal squares after removing both container
        // margins and the gaps between columns. For example, on a 1080 px screen with 45 px
        // margins and 30 px gaps: (1080 - 90 - 3 * 30) / 4 = 225 px per image.
        imageWidth = (int) ((screenWidth - 2 * containerSpaceWidth - (columnCount - 1) * imageSpaceWidth) / columnCount);

        addView(containerView);

        // Hidden until bind receives a non-null bean.
        setVisibility(GONE);
    }

    /**
     * Builds new layout params each time, so the row height is exactly the given value. Passing
     * imageWidth makes the row one image tall.
     */
    private void setImagesLayout(int topMargin, int height) {
        LinearLayout.LayoutParams lpRcImages = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        lpRcImages.topMargin = topMargin;
        imagesView.setLayoutParams(lpRcImages);
    }

    // 是否推荐
    public BrowseStudentView recommend(boolean isRecommend) {
        if (isRecommend) {
            recommendView.setVisibility(VISIBLE);
        } else {
            recommendView.setVisibility(GONE);
        }
        return this;
    }

    // 头像
    public BrowseStudentView headImage(String stuName, String stuHead, int gender) {
        DisplayImgUtils.displayImageLoader(headerImage, stuName, stuHead, gender);
        return this;
    }

    // 姓名
    public BrowseStudentView name(String name) {
        nameView.setText(name);
        return this;
    }

    // 时间（作业提交时间）
    public BrowseStudentView date(String time) {
        dateView.setText(time);
        return this;
    }

    // 作答内容
    public BrowseStudentView content(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * 添加图片加载器
     */
    public BrowseStudentView pictureLoader(LoadPictureListener pictureListener) {
        // Read only when the adapter is created, so it must be set before the first loadImages
        // call that has images.
        this.pictureListener = pictureListener;
        return this;
    }

    /**
     * 加载作答图片
     */
    public BrowseStudentView loadImages(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;

        showImages();
        return this;
    }

    // 更新图片View的显示与隐藏，图片为空返回true
    private boolean updateImagesVisibility() {
        // An empty or null list collapses the row to zero height and zero margin, so no gap is
        // left under the text.
        if (imageUrls == null || imageUrls.size() == 0) {
            setImagesLayout(0, 0);
            imagesView.setVisibility(GONE);

            return true;
        }

        // The row gets its top margin back and a height equal to one square image.
        setImagesLayout(imageTopMargin, imageWidth);
        imagesView.setVisibility(VISIBLE);
        return false;
    }

    // 添加作答图片
    private void showImages() {
        // 当前还没有设置Adapter
        if (imageAdapter == null && imagesView.getAdapter() == null) {
            // 若作答图片为空则隐藏ImagesView
            if (updateImagesVisibility()) {
                // The adapter stays null here, so the next loadImages call tries the setup branch
                // again.
                return;
            }

            imageAdapter = new HomeworkImageAdapter(getContext(), this.imageUrls, imageWidth);

            imageAdapter.setLoadPictureListener(pictureListener);

            // 图片点击监听器
            imageAdapter.setOnImageClickListener(this);

            // Horizontal and not reversed, so images run left to right in list order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            imagesView.setLayoutManager(layoutManager);

            // 图片之间的间隔
            imagesView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                    .sizeResId(imageSpaceDimen)
                    .colorResId(R.color.transparent)
                    .build());

            // The layout manager and divider are attached only in this branch. Repeating
            // addItemDecoration on each load would stack the gaps.
            imagesView.setAdapter(imageAdapter);
        } else {
            // Reuses the existing adapter. The row's visibility is checked again afterwards
            // because the new list may be empty.
            imageAdapter.refresh(imageUrls);

            // 作答图片已经添加到图片列表，刷新图片之后需判断一下图片列表是否为空
            updateImagesVisibility();
        }
    }

    /**
     * A null bean hides the whole card. The image list is always replaced, so a bean without
     * images hides the images of a previously bound bean.
     */
    public void bind(HomeworkStudentBean homeworkStudentBean) {
        if (homeworkStudentBean == null) {
            setVisibility(GONE);
        } else {
            setVisibility(View.VISIBLE);

            Context context = getContext();

            // The server time is converted first, and at the date call below the submit suffix
            // string is appended to it.
            String date = DateUtils.getDateFromServiceTimeCN(homeworkStudentBean.getReplayTime());
            boolean isShare = homeworkStudentBean.isIsShare();
            String stuName = homeworkStudentBean.getStuName();
            String stuHead = homeworkStudentBean.getStuHead();
            int gender = homeworkStudentBean.getGender();
            String content = homeworkStudentBean.getJobContent();

            recommend(isShare)
                    .headImage(stuName, stuHead, gender)
                    .name(stuName)
                    .date(String.format("%s%s", date, AcUtils.getResString(context, R.string.homework_submit)))
                    .content(content);

            List<JobImgsBean> jobImgs = homeworkStudentBean.getJobImgs();
            // Built fresh on every bind so the URLs from the previous student never mix with this
            // one's.
            imageUrls = new ArrayList<>();
            if (jobImgs != null && jobImgs.size() > 0) {
                for (int j = 0; j < jobImgs.size(); j++) {
                    String jobImgUrl = jobImgs.get(j).getUrl();
                    imageUrls.add(jobImgUrl);
                }
            }
            loadImages(imageUrls);
        }
    }

    @Override
    public void onImageClick(int position, ArrayList<PhotoModel> photos) {
        Context context = getContext();
        // Clicks are ignored when the view was not created with an Activity context, because
        // launching the preview needs one.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // Marks the photos as remote URLs rather than local files. The position is also passed
            // as the launch call's last argument.
            bundle.putBoolean("isLocal", false);
            bundle.putSerializable("photos", photos);
            CommonUtils.launchActivity((Activity) getContext(), PhotoPreviewActivity.class, bundle, position);
        }
    }

}
