/*
 * Grid adapter for the pictures of a training report, holding items that are already uploaded
 * (they have a URL) and pending ones (they carry an UploadTask). refresh rebuilds previewUrls and
 * attaches upload callbacks to each pending item. On success an item is rewritten to its remote
 * URL and the URL is collected; when the success count reaches TOTAL_COUNT, the
 * UploadCompleteListener receives the uploaded URLs and the failed tasks. getUploadTasks sets
 * TOTAL_COUNT and clears errorCount, so it has to run before uploads report back. Item size and
 * padding follow from screen width, span and the haveReport flag.
 */
package jalteNex;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sydaZo.UploadTask;
import sydaZo.callback.UploadUICallback;

import com.jg.cloudapp.R;

import java.util.ArrayList;
import java.util.List;

import other.LoadingDialog;

import jalteNex.adapter.RcAdapter;
import jalteNex.presenter.model.ReportFileItem;

import utils.AppLog;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.DisplayUtils;
import utils.ToastUtils;

public class TrainReportPicAdapter extends RcAdapter<ReportFileItem> {
    public TrainReportPicAdapter.OnRemovePicListener removePicListener;//监听删除事件
    public UploadCompleteListener mUploadCompleteListener;
    public int span;//每行多少条
    public int itemSize;
    public int padding;
    /**
     * Number of pending upload tasks, set only in getUploadTasks and compared with count to detect
     * completion.
     */
    public int TOTAL_COUNT=0;
    /**
     * Successful uploads so far; the first error resets it to 0.
     */
    public int count=0;
    public int errorCount=0;
    /**
     * Starts from the URLs of items already uploaded when getUploadTasks runs, and each success
     * adds its URL; it is passed to the listener as it is. failedTasks is created on the first
     * error.
     */
    public ArrayList<String> uploadedUrls;
    public ArrayList<UploadTask> failedTasks;
    public final String logTag = "BosUtil";
    /**
     * Only stored and returned; nothing in this adapter reads it.
     */
    public int actionType;
    /**
     * Hides every delete button; setPreview also recomputes padding and item size.
     */
    public boolean preview;
    /**
     * Rebuilt on each refresh with one entry per item in list order, using the local file path for
     * items that are not uploaded yet.
     */
    public ArrayList<String> previewUrls;

    public boolean haveReport;//是否有学习报告

    public TrainReportPicAdapter(Activity context, boolean haveReport, List<ReportFileItem> data) {
        super(context, data);
        this.haveReport = haveReport;
        // The layout is fixed here, so haveReport also drives the padding and size formulas below.
        if (this.haveReport) {
            setItemRes(R.layout.layout_train_report_pic);
        } else {
            setItemRes(R.layout.layout_train_report_pic2);
        }
        int screenW = DisplayUtils.getScreenW(context);
        // Screens wider than 720 px get four columns, narrower ones three; padding is computed
        // after span because the item size needs both.
        span = screenW > 720 ? 4 : 3;
        computePadding();
    }

    public void setUploadCompleteListener(UploadCompleteListener uploadCompleteListener) {
        mUploadCompleteListener = uploadCompleteListener;
    }

    public ArrayList<String> getPreviewUrls() {
        return previewUrls;
    }

    public void setOnRemovePicListener(TrainReportPicAdapter.OnRemovePicListener onRemovePicListener) {
        this.removePicListener = onRemovePicListener;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
        computePadding();
    }

    /**
     * Applies the same horizontal padding that computeItemSize subtracted, so columns of itemSize
     * fill the row.
     */
    public void resizeRecycler(RecyclerView recyclerView) {
        recyclerView.setPadding(padding, 0, padding, 0);
    }

    public int getSpan() {
        return span;
    }

    public int getItemSize() {
        return itemSize;
    }

    public interface OnRemovePicListener {
        void onRemovePic(int remainCount);
    }

    public interface UploadCompleteListener {
        void onComplete(ArrayList<String> urls, ArrayList<UploadTask> failedTasks);
    }

    private void computePadding() {
        if (haveReport) {
            padding = DisplayUtils.dp2px(context, 8);
        } else {
            padding = DisplayUtils.dp2px(context, 10);
        }
        computeItemSize();
    }

    /**
     * With a report the width is divided by span + 1.2, e.g. (1080 - 24) / 5.2 gives 203; without
     * one, both side paddings are removed, e.g. (720 - 60) / 3 gives 220.
     */
    private void computeItemSize() {
        if (haveReport) {
            itemSize = (int) ((DisplayUtils.getScreenW(context) - padding) / (span + 1.2f));
        } else {
            itemSize = (DisplayUtils.getScreenW(context) - padding * 2) / span;
        }
    }

    /**
     * Only data items are scanned, in order; TOTAL_COUNT becomes the number of tasks (0 when there
     * are none), count and the failed tasks start over, and the collected URLs start from those of
     * items already uploaded, so a retry after a failed upload commits every picture.
     */
    public ArrayList<UploadTask> getUploadTasks() {
        final int count = getDataItemCount();
        List<ReportFileItem> data = getData();
        ArrayList<UploadTask> tasks = new ArrayList<>();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ReportFileItem reportFileItem = data.get(i);
                UploadTask uploadTask = reportFileItem.getUploadTask();
                if (uploadTask != null) {
                    tasks.add(uploadTask);
                }
            }
        }
        TOTAL_COUNT = CheckIsNull.checkList(tasks) ? 0 : tasks.size();
        errorCount = 0;
        this.count = 0;
        uploadedUrls = getUploadUrls();
        failedTasks = null;
        return tasks;
    }

    /**
     * Items still pending have no URL and are skipped, so partially finished uploads return fewer
     * URLs than there are items.
     */
    public ArrayList<String> getUploadUrls() {
        final int count = getDataItemCount();
        List<ReportFileItem> data = getData();
        ArrayList<String> urls = new ArrayList<>();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ReportFileItem reportFileItem = data.get(i);
                String url = reportFileItem.getUrl();
                if (url != null) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    @Override
    public void refresh(List<ReportFileItem> datas) {
        previewUrls = new ArrayList<>();
        if (!CheckIsNull.checkList(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                final ReportFileItem reportFileItem = datas.get(i);
                String url = reportFileItem.getUrl();
                final UploadTask uploadTask = reportFileItem.getUploadTask();
                if (uploadTask != null) {
                    // A pending item with an empty URL is previewed from its local file.
                    if (CheckIsNull.checkStringBoolean(url)) {//如果未上传
                        url = uploadTask.getLocalFilePath();
                    }
                    // Each refresh installs a new callback that captures this item and task, so
                    // completion updates the right entry.
                    uploadTask.setUploadUICallback(context, new UploadUICallback() {
                        @Override
                        public void onUpload(long currentSize, long totalSize) {
                            // 512 of 2048 bytes gives 0.25; float division by a zero total gives
                            // Infinity or NaN rather than an exception.
                            float progress = currentSize / (float) totalSize;
                            uploadTask.setProgress(progress);
                        }

                        @Override
                        public void onUploadComplete(String url, String objectKey) {
                            uploadTask.setStatusComplete();
                            if (uploadedUrls == null) {
                                uploadedUrls = new ArrayList<>();
                            }
                            uploadedUrls.add(url);
                            // Swapping the task for the remote URL makes later getUploadTasks skip
                            // this item and makes bindView load the remote image.
                            reportFileItem.setUrl(url);
                            reportFileItem.setUploadTask(null);
                            count++;
                            notifyCompleteUpload();
                        }

                        @Override
                        public void onUploadError(sydaZo.error.Error error) {
                            uploadTask.setStatusError();
                            if (failedTasks == null) {
                                failedTasks = new ArrayList<>();
                            }
                            failedTasks.add(uploadTask);
                            // errorCount is raised before showUploadFailed reads it, so the first
                            // failure sees the value 1.
                            errorCount++;
                            notifyCompleteUpload();
                            showUploadFailed();
                        }
                    });
                }
                previewUrls.add(url);
            }
        }

        // Callbacks and preview URLs are set up before the base class takes the new list.
        super.refresh(datas);
    }

    @Override
    public void bindView(Holder holder, ReportFileItem bean, int position) {
        // Rows are forced square at itemSize, reusing existing layout params when present.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null) {
            params.height = params.width = itemSize;
        } else {
            params = new ViewGroup.LayoutParams(itemSize, itemSize);
            holder.itemView.setLayoutParams(params);
        }
        ImageView ivPic = (ImageView) holder.getView(R.id.ivPic);
        View vDelete = holder.getView(R.id.ivDelete);
        TextView tvSort = (TextView) holder.getView(R.id.tvSort);

        // The position is kept in the tag for the click handler, and the listener receives the
        // item count left after removal.
        vDelete.setTag(position);
        vDelete.setOnClickListener(v -> {
            Integer p = (Integer) v.getTag();
            AppLog.i("TrainReportPicAdapter", "vDelete click p:" + p);
            if (p != null) {
                remove(p);
            }
            if (removePicListener != null) {
                removePicListener.onRemovePic(getDataItemCount());
            }
        });

        vDelete.setVisibility(preview ? View.GONE : View.VISIBLE);
        tvSort.setVisibility(View.GONE);
        if (bean != null) {
            String url = bean.getUrl();

            UploadTask uploadTask = bean.getUploadTask();
            String picPath = "";
            if (url != null && uploadTask == null) {
                if (!url.startsWith("file://")) {
                    picPath = String.format("%s@w_200", url);
                } else {
                    picPath = url;
                }
            }
            if (url == null && uploadTask != null) {
                picPath = uploadTask.getLocalFilePath();
            }
            DisplayImgUtils.displayImageLoader(ivPic, picPath, 5);
        }
    }

    private void notifyCompleteUpload() {
        AppLog.i(logTag, "##notifyCompleteUpload##" +
                "getDataItemCount:" + TOTAL_COUNT +
                " \ncount:" + count +
                " \nmUploadCompleteListener!=null:" + (mUploadCompleteListener != null));
        // Errors never raise count, so the listener fires only when successes since the last reset
        // equal TOTAL_COUNT, e.g. on the third success of three tasks.
        if (TOTAL_COUNT == count) {
            if (mUploadCompleteListener != null) {
                mUploadCompleteListener.onComplete(uploadedUrls, failedTasks);
            }
        }
    }

    private void showUploadFailed() {
        // Only the first error cancels the dialog, shows the toast and resets count; later errors
        // change nothing here.
        if (errorCount == 1) {
            LoadingDialog.cancel();
            ToastUtils.showRes(R.string.train_task_upload_failed);
            count = 0;
        }
    }

}
