/*
 * Shows a RecyclerView list of student submissions, optionally preceded by caller-supplied header
 * views. Adapter positions cover the headers first and then one row per student, so getItem,
 * getStudentPosition and getStudentListPosition all shift by the header count. Each student row
 * shows avatar, name, submit date and content, an optional horizontal strip of attached images
 * driven by a nested HomeworkImageAdapter, and, only when the homework status allows comments, the
 * teacher's comment, rating and share marker. Tapping a row reports the bean and its adapter
 * position to OnItemClickListener, and tapping an image opens PhotoPreviewActivity at that image.
 */
package homework.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.listener.LoadPictureListener;

import com.jg.cloudapp.R;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import homework.presenter.model.HomeworkStudentBean;
import homework.presenter.model.JobImgsBean;
import homework.view.RatingStarView;

import imgSelector.activity.PhotoPreviewActivity;
import imgSelector.model.PhotoModel;
import imgSelector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayImgUtils;
import utils.DisplayUtils;

import views.round.CircleImageView;

public class HomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements HomeworkImageAdapter.OnImagesClickListener {

    //header view types are counted down from this value
    public static final int headerTypeBase = -10;

    /**
     * The only non-header view type; header types are always below headerTypeBase, so the two
     * ranges never overlap.
     */
    public static final int contentViewType = 1;

    public final String unCommentedLabel;

    public final String commentedLabel;

    public Context context;

    public ArrayList<HomeworkStudentBean> studentBeans;
    public final LayoutInflater inflater;

    public boolean showImages;
    public final int imageSize;
    public final int imagesTopMargin;
    public final int dividerSizeRes = R.dimen.dip_10;
    /**
     * Number of image cells that must fit across the screen width; it only drives the imageSize
     * calculation, since the strip itself uses a horizontal LinearLayoutManager.
     */
    public final int spanCount = 4;

    public OnItemClickListener onItemClickListener;

    public LoadPictureListener loadPictureListener;

    //当前作业状态
    public int homeworkStatus;

    //列表头view
    public SparseArray<View> headers;
    /**
     * Last header key handed out; addHeaderView decrements it before use, so the first header gets
     * -11 and the next -12, and keys are never reused, even after removeHeaderView.
     */
    public int nextHeaderKey = headerTypeBase;

    public HomeworkAdapter(Context context, ArrayList<HomeworkStudentBean> studentBeen) {
        this.context = context;
        studentBeans = studentBeen;
        inflater = LayoutInflater.from(context);

        unCommentedLabel = AcUtils.getResString(context, R.string.homework_un_comment);
        commentedLabel = AcUtils.getResString(context, R.string.homework_comment);

        Resources resources = context.getResources();
        imagesTopMargin = (int) resources.getDimension(R.dimen.dip_10);

        float margin = resources.getDimension(R.dimen.dip_15);
        float between = resources.getDimension(R.dimen.dip_10);
        int screenW = DisplayUtils.getScreenW(context);
        // Width of one image cell so that four fit between two outer margins with three gaps; for
        // example screenW 1080, margin 45 and between 30 give (1080 - 90 - 90) / 4 = 225 pixels.
        // The same value is used as the strip height and as each cell's width and height.
        imageSize = (int) (((screenW - (2 * margin) - ((spanCount - 1) * between)) / spanCount));
    }

    @Override
    public void onImageClick(int clickIndex, ArrayList<PhotoModel> photoModels) {
        // Preview needs an Activity to launch from, so with any other Context the tap is ignored.
        // The bundle carries the tapped index, a non-local flag and the full photo list so the
        // preview can page through all images.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", clickIndex);
            bundle.putBoolean("isLocal", false);
            bundle.putSerializable("photos", photoModels);
            CommonUtils.launchActivity((Activity) context, PhotoPreviewActivity.class, bundle, clickIndex);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void pictureLoader(LoadPictureListener loadPictureListener) {
        this.loadPictureListener = loadPictureListener;
    }

    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public int getHomeworkStatus() {
        return this.homeworkStatus;
    }

    private boolean isCommentable() {
        // Only statuses 1 and 2 show the comment block; any other value makes bindView hide the
        // comments and the share marker.
        return homeworkStatus == 1 || homeworkStatus == 2;
    }

    public void refresh(ArrayList<HomeworkStudentBean> datas) {
        if (studentBeans == null) {
            // With no list yet the caller's list is adopted by reference; later refreshes copy
            // into that same list, and the identity check stops clear() from emptying the source
            // before addAll copies from it.
            studentBeans = datas;
        } else if (studentBeans != datas) {
            studentBeans.clear();
            studentBeans.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header view types are the negative keys from addHeaderView, all below headerTypeBase,
        // and the stored header view is wrapped as it is, so headers are never inflated here.
        if (viewType < headerTypeBase) {
            return new HeaderHolder(headers.get(viewType));
        }
        View root = inflater.inflate(R.layout.layout_homework_student, parent, false);
        return new Holder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int itemViewType = getItemViewType(position);
        HomeworkStudentBean item = getItem(position);

        // Header rows are left unbound because their views come ready-made; getItem returns null
        // for them anyway.
        if (itemViewType == contentViewType) { //bindContent
            bindView(holder, item, position, showImages, false);
        }
    }

    /**
     * Fills a student row from item. position is the adapter position including headers and is
     * stored on the card for the click handler. showImages decides whether the image strip is
     * rebound; selfOnly false clamps content and comment to two lines, while true leaves the
     * current line limits untouched. The holder must be a Holder and item must be non-null, as
     * both are used directly.
     */
    public void bindView(RecyclerView.ViewHolder holder, HomeworkStudentBean item, int position, boolean showImages, boolean selfOnly) {
        Holder vh = (Holder) holder;
        String stuName = item.getStuName();
        String stuHead = item.getStuHead();
        boolean recommend = item.isIsShare();
        int gender = item.getGender();
        String submitDate = item.getReplayTime();
        // Server time is converted for display; the comment time below goes through the same
        // conversion.
        submitDate = DateUtils.getDateFromServiceTimeCN(submitDate);

        List<JobImgsBean> jobImgs = item.getJobImgs();
        String jobContent = item.getJobContent();

        if (showImages) {
            //图片
            HomeworkImageAdapter imageAdapter = (HomeworkImageAdapter) vh.imagesRecycler.getAdapter();
            bindImages(jobImgs, imageAdapter, vh.imagesRecycler);
        }

        if (!selfOnly) {
            vh.contentText.setMaxLines(2);
            vh.commentText.setMaxLines(2);
        }

        //学生头像
        DisplayImgUtils.displayImageLoader(vh.headerImage, stuName, stuHead, gender);
        vh.nameText.setText(stuName);
        vh.dateText.setText(String.format("%s%s", submitDate, AcUtils.getResString(context, R.string.homework_submit)));
        vh.contentText.setText(jobContent);

        // The card's click listener reads this tag to learn which row was tapped, because that
        // listener is created once per holder and the holder is reused for other rows.
        vh.cardView.setTag(position);

        //留言
        if (!isCommentable()) {
            if (vh.recommendIcon != null) {
                vh.recommendIcon.setVisibility(View.GONE);
            }
            vh.commentView.setVisibility(View.GONE);
            return;
        }

        vh.commentView.setVisibility(View.VISIBLE);
        String teacherComment = item.getTeacherComment();
        String teacherCommentTime = item.getTeacherCommentTime();
        teacherCommentTime = DateUtils.getDateFromServiceTimeCN(teacherCommentTime);
        // Whether a comment exists is judged from its converted time, not its text: a row with a
        // time but empty text shows the commented label and date with the text hidden.
        boolean hasCommented = !TextUtils.isEmpty(teacherCommentTime);
        String commentStatus = hasCommented ? commentedLabel : unCommentedLabel;
        String teacherGrade = item.getTeacherGrade();
        // A null rating means no usable grade; see parseRating.
        Integer rating = parseRating(teacherGrade);

        vh.commentStatusText.setText(commentStatus);

        // Each view is set both ways because recycled holders may still carry visibility from
        // another student.
        if (hasCommented) {
            vh.commentText.setVisibility(View.VISIBLE);
            vh.ratingStar.setVisibility(View.VISIBLE);
            vh.commentDateText.setVisibility(View.VISIBLE);

            boolean commentIsNull = CheckIsNull.checkStringBoolean(teacherComment);
            if (commentIsNull) {
                vh.commentText.setVisibility(View.GONE);
            } else {
                vh.commentText.setVisibility(View.VISIBLE);
                vh.commentText.setText(teacherComment);
            }
            vh.commentDateText.setText(teacherCommentTime);

        } else {
            vh.commentText.setVisibility(View.GONE);
            vh.ratingStar.setVisibility(View.GONE);
            vh.commentDateText.setVisibility(View.GONE);
        }

        //评价
        if (rating != null) {
            vh.ratingStar.rating(rating);
            vh.rateText.setVisibility(View.VISIBLE);
            vh.rateText.setTextColor(vh.ratingStar.getRateColor());
            vh.rateText.setText(vh.ratingStar.getRateStr());
        } else {
            vh.rateText.setVisibility(View.GONE);
        }
        // The star view is told not to show its own rate string; rateText shows it instead.
        vh.ratingStar.showRateStr(false);

        //作业分享
        if (vh.recommendIcon != null) {
            if (recommend) {
                vh.recommendIcon.setVisibility(View.VISIBLE);
            } else {
                vh.recommendIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives the strip an explicit size, which assumes its parent is a LinearLayout; a height of 0
     * with no margin collapses it.
     */
    private void setImagesLayout(int topMargin, int height, RecyclerView rcImages) {
        LinearLayout.LayoutParams lpRcImages = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lpRcImages.topMargin = topMargin;
        rcImages.setLayoutParams(lpRcImages);
    }

    private boolean updateImagesVisibility(List<JobImgsBean> jobImgsBeen, RecyclerView rcImages) {
        // Returns true when there are no images, telling bindImages to stop before building URLs
        // or an adapter.
        if (jobImgsBeen == null || jobImgsBeen.size() == 0) {
            setImagesLayout(0, 0, rcImages);
            rcImages.setVisibility(View.GONE);
            return true;
        } else {
            setImagesLayout(imagesTopMargin, imageSize, rcImages);
            rcImages.setVisibility(View.VISIBLE);
            return false;
        }
    }

    private void bindImages(List<JobImgsBean> jobImgsBeen, HomeworkImageAdapter adapter, RecyclerView rcImages) {
        if (updateImagesVisibility(jobImgsBeen, rcImages)) {
            return;
        }

        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < jobImgsBeen.size(); i++) {
            JobImgsBean jobImgsBean = jobImgsBeen.get(i);
            String url = jobImgsBean.getUrl();
            urls.add(url);
        }

        // The first bind of a holder sets up the strip once: adapter, horizontal layout manager
        // and a transparent dip_10 divider between cells. Later binds of the recycled holder reuse
        // that adapter and only hand it the new URLs.
        if (adapter == null && rcImages.getAdapter() == null) {
            adapter = new HomeworkImageAdapter(context, urls, imageSize);
            adapter.setLoadPictureListener(loadPictureListener);
            adapter.setOnImageClickListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            layoutManager.setAutoMeasureEnabled(true);

            rcImages.setLayoutManager(layoutManager);
            rcImages.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                    .sizeResId(dividerSizeRes)
                    .colorResId(R.color.transparent)
                    .build());
            rcImages.setAdapter(adapter);

        } else {
            // refresh copies the URLs into the adapter's own list, because urls is a new list on
            // every bind.
            if (adapter != null) {
                adapter.refresh(urls);
            }

            updateImagesVisibility(jobImgsBeen, rcImages);
        }

    }

    /**
     * Turns a grade string into an integer: "4" gives 4, while null, "" or a non-integer such as
     * "4.5" give null.
     */
    private Integer parseRating(String teacherGrade) {
        Integer rating = null;
        try {
            if (TextUtils.isEmpty(teacherGrade)) {
                return null;
            }
            rating = Integer.valueOf(teacherGrade);
        } catch (NumberFormatException ignore) {
        }
        return rating;
    }

    public HomeworkStudentBean getItem(int listPosition) {
        // Adapter positions count headers first; with two headers, adapter position 2 is student
        // 0.
        int studPosition = listPosition - getHeadersCount();
        if (studentBeans != null && studPosition >= 0 && studPosition < getStudentCount()) {
            return studentBeans.get(studPosition);
        }
        return null;
    }

    public int getStudentPosition(int listPosition) {
        int studPosition = listPosition - getHeadersCount();
        // Header positions clamp to 0, so with two headers adapter positions 0, 1 and 2 all give
        // student 0, and 5 gives 3.
        return Math.max(0, studPosition);
    }

    //get student list position by student id
    public int getStudentListPosition(int studId) {
        // Linear scan for the first student with this id, returning its adapter position after the
        // headers; -1 when none matches or the list is null or empty.
        if (studentBeans != null && studentBeans.size() > 0) {
            for (int i = 0; i < studentBeans.size(); i++) {
                HomeworkStudentBean itemBean = studentBeans.get(i);
                if (studId == itemBean.getStuId()) {
                    int studPosition = i;
                    return getHeadersCount() + studPosition;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it need a notify
     * call before they show.
     */
    public ArrayList<HomeworkStudentBean> getData() {
        return studentBeans;
    }

    private int getStudentCount() {
        return studentBeans == null ? 0 : studentBeans.size();
    }

    public void addHeaderView(View headerView) {
        if (headers == null) {
            headers = new SparseArray<>();
        }
        // Headers appear in the order they were added; see getItemViewType.
        headers.put(--nextHeaderKey, headerView);
    }

    public void removeHeaderView(View headerView) {
        if (headers == null || headerView == null) return;

        // Lookup is by view identity, so a view that was never added is ignored; the removed key
        // is not handed out again.
        int indexOfValue = headers.indexOfValue(headerView);
        if (indexOfValue >= 0 && indexOfValue < headers.size()) {
            headers.removeAt(indexOfValue);
        }
    }

    private int getHeadersCount() {
        return headers == null ? 0 : headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headersCount = getHeadersCount();
        if (headersCount == 0) { //无头部
            return contentViewType;
        }

        if (position < headersCount) { //有头部 and 是头部
            // SparseArray keeps its keys ascending, which puts the newest header first because
            // keys count down, so the index is reversed. With two headers keyed -11 and -12,
            // position 0 gives index 1 and key -11, the first added, and position 1 gives key -12.
            int index = headersCount - position - 1;
            return headers.keyAt(index);
        }
        return contentViewType;
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getStudentCount();
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one student row's views; the click listener is attached once here and finds its row
     * through the card's tag, which bindView sets.
     */
    public class Holder extends RecyclerView.ViewHolder {

        public final View cardView;
        public final ImageView recommendIcon;
        public final RecyclerView imagesRecycler;
        public final CircleImageView headerImage;
        public final TextView nameText;
        public final TextView dateText;
        public final TextView contentText;
        public final TextView rateText;
        public final View commentView;
        public final RatingStarView ratingStar;
        public final TextView commentStatusText;
        public final TextView commentText;
        public final TextView commentDateText;
        public final TextView moreText;

        public Holder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.vCardContent);
            recommendIcon = itemView.findViewById(R.id.ivRecommend);
            imagesRecycler = itemView.findViewById(R.id.rcImages);
            headerImage = itemView.findViewById(R.id.civHeader);
            nameText = itemView.findViewById(R.id.tvName);
            dateText = itemView.findViewById(R.id.tvDate);
            contentText = itemView.findViewById(R.id.tvContent);
            rateText = itemView.findViewById(R.id.tvRateDisplay);
            commentView = itemView.findViewById(R.id.vComment);
            ratingStar = itemView.findViewById(R.id.ratingStarView);
            commentStatusText = itemView.findViewById(R.id.tvCommentStatus);
            // The stars only display a grade here and do not take input.
            ratingStar.onlyDisplay(true);
            commentText = itemView.findViewById(R.id.tvComment);
            commentDateText = itemView.findViewById(R.id.tvCommentDate);
            moreText = itemView.findViewById(R.id.tvMore);

            cardView.setOnClickListener(view -> {
                // The tag holds the adapter position set in bindView; getItem turns it into a
                // student by subtracting the headers.
                Integer listPosition = (Integer) view.getTag();
                if (onItemClickListener != null) {
                    HomeworkStudentBean item = getItem(listPosition);
                    onItemClickListener.onItemClick(item, listPosition);
                }
            });
        }

        /**
         * Turns a row into a bare view of the content: no tap handling, no top margin above the
         * text, and no avatar, name, date or more link. The cast assumes contentText sits in a
         * LinearLayout, and missing layout params are replaced by full-width, wrap-content ones.
         */
        public void selfAnswerHide() {
            //关闭点击事件
            cardView.setOnClickListener(null);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentText.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.topMargin = 0;
            contentText.setLayoutParams(lp);
            headerImage.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            dateText.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the tapped student and its adapter position, which includes the header count.
     */
    public interface OnItemClickListener {
        void onItemClick(HomeworkStudentBean studentBean, int position);
    }
}
