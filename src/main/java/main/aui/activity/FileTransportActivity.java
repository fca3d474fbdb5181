/*
 * Lists the current user's file transfer records from the local database, in the reverse of the
 * query's order, showing each row's name, size, icon and a progress or status line. Each bound row
 * registers its own listener with the shared download manager, so progress for its download id
 * redraws the list; a rebind replaces that row's listener and onDestroy removes them all. Tapping
 * a row starts, pauses or opens its file depending on its status. A long press offers deleting one
 * file with its records, and the clear button removes every file and record of the user. The empty
 * view is refreshed after each removal.
 */
package main.aui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;
import com.jg.cloudapp.sqlModel.FileTransportBean;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import course.utils.CWType;

import fenvoDor.OpenFileHelper;

import download.DownloadManager;
import download.DownloadManagerFactory;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import albeRia.aui.util.PopupWindowHelper;
import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;
import albeRia.model.CourseResource;

import org.litepal.crud.DataSupport;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.ToastUtils;

public class FileTransportActivity extends BaseActivity implements DownloadManager.DownloadListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.emptyView)
    View emptyView;

    private BaseRecyclerAdapter<FileTransportBean> adapter;
    private DownloadManager downloadManager;
    /**
     * Status texts and colors are read once in onCreate, before the adapter is built, so every
     * bind reuses them.
     */
    private String unStartText;
    private String pausedText;
    private int finishedColor;
    private int downloadingColor;
    // The download listener of each row view, so a rebind replaces it and leaving removes them.
    private final Map<SmartViewHolder, DownloadManager.DownloadListener> rowListeners = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_transport;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        downloadManager = DownloadManagerFactory.getInstance(context);
        // Only rows whose userId matches the logged-in user are loaded, and the next line flips
        // the order the query returned.
        List<FileTransportBean> dbTransportFiles = DataSupport.where("userId=?", GetUserInfo.getUserIdStr()).find(FileTransportBean.class);
        // The list may be null, in which case the reversal is skipped.
        if (dbTransportFiles != null)Collections.reverse(dbTransportFiles);
        unStartText = AcUtils.getResString(context, R.string.download_is_un_start);
        pausedText = AcUtils.getResString(context, R.string.download_is_paused);
        finishedColor = AcUtils.getResColor(context, R.color.cor_999999);
        downloadingColor = AcUtils.getResColor(context, R.color.cor_5895ff);
        (adapter = new BaseRecyclerAdapter<FileTransportBean>(dbTransportFiles, R.layout.layout_file_transport_item) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final FileTransportBean model, int position) {
                String fileName = model.getName();
                String fileSize = model.getSize();
                String fileEndDate = model.getBusinessTime();
                int fileStatus = model.getStatus();
                int progress = model.getProgress();
                String fileExtension = model.getFileExtension();
                String fileUrl = model.getDownloadUrl();
                holder.text(R.id.tvName, CheckIsNull.checkString(fileName));
                holder.text(R.id.tvSize, CheckIsNull.checkString(fileSize));
                TextView tvDate = holder.textView(R.id.tvDate);
                if (CWType.isImage(fileExtension)){//由于下载图片是根据用户可读写的私密文件，故此处要特殊处理
                    // For image files, the icon is loaded from the saved local copy when the
                    // manager finds one, by turning its absolute path into a file URL; otherwise
                    // the download URL is used.
                    File saveFile = downloadManager.getHidedAppFile(GetUserInfo.getUserId(), model.getDownloadId(), String.format("%s%s", fileName, fileExtension));
                    if (saveFile != null)fileUrl = "file://" + saveFile.getAbsolutePath();
                }
                // When setFileIcon returns false the unsupported-format label is shown; otherwise
                // it is hidden.
                if (!CWType.setFileIcon(fileExtension, fileUrl, holder.imageView(R.id.ivFile)))holder.visible(R.id.tvUnSupportPlay);
                else holder.gone(R.id.tvUnSupportPlay);
                ProgressBar progressBar = (ProgressBar) holder.view(R.id.progressBar);
                progressBar.setProgress(progress);
                // A status value that matches no case leaves the progress bar and date line as the
                // reused row view last showed them.
                switch (fileStatus){
                    case -1://未开始
                        progressBar.setVisibility(View.GONE);
                        tvDate.setText(unStartText);
                        tvDate.setTextColor(downloadingColor);
                        break;
                    case 0://暂停
                        progressBar.setVisibility(View.VISIBLE);
                        tvDate.setText(pausedText);
                        tvDate.setTextColor(downloadingColor);
                        break;
                    case 2://下载中
                        progressBar.setVisibility(View.VISIBLE);
                        // For example, a stored progress of 45 is shown as 缓存45%.
                        tvDate.setText(String.format("缓存%s%s", progress,"%"));
                        tvDate.setTextColor(downloadingColor);
                        break;
                    case 3://下载完成
                        progressBar.setVisibility(View.GONE);
                        tvDate.setText(fileEndDate);
                        tvDate.setTextColor(finishedColor);
                        break;
                }
                // Each bind replaces the row view's listener, which only updates the row whose
                // download id matches.
                downloadManager.unregisterDownloadListener(rowListeners.get(holder));
                // The listener holds this row's model, so a matching callback writes the new
                // status and progress straight into the bean the adapter shows, then redraws every
                // row.
                DownloadManager.DownloadListener rowListener = new DownloadManager.DownloadListener() {
                    @Override
                    public void downloadCallback(int downloadId, int status, int progress) {
                        if (model.getDownloadId() == downloadId){
                            model.setStatus(status);
                            model.setProgress(progress);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void infoChangedCallback(int courseId, int status, int progress) {
                    }
                };
                // Keyed by holder, so the map never holds more listeners than the number of row
                // views ever bound.
                rowListeners.put(holder, rowListener);
                downloadManager.registerDownloadListener(rowListener);
            }
        }).setOnItemClickListener((parent, item, position, id) -> {
            FileTransportBean bean = adapter.getItem(position);
            String userId = GetUserInfo.getUserIdStr();
            int downloadId = bean.getDownloadId();
            String fileName = bean.getName();
            String fileExtension = bean.getFileExtension();
            int status = bean.getStatus();
            // Records are looked up by the download id: a course resource matches it as fileId and
            // a cloud file as resourceId. Either or both may be null.
            CourseResource fileBean = DataSupport.where("userId=? and fileId=?", userId, String.valueOf(downloadId)).findFirst(CourseResource.class);
            CloudFile cloudFile = DataSupport.where("userId=? and resourceId=?", userId, String.valueOf(downloadId)).findFirst(CloudFile.class);
            switch (status){
                // Rows that are not started or paused begin downloading through whichever records
                // exist; if both exist, both are passed to download.
                case -1:
                case 0:
                    if (cloudFile != null)downloadManager.download(cloudFile);
                    if (fileBean != null)downloadManager.download(fileBean);
                    break;
                case 3:
                    // A finished row opens its saved file. When the manager finds no file, the
                    // row, its stored bean and the manager's cached records are deleted, the
                    // change is broadcast, and the row is removed.
                    File saveFile = downloadManager.getHidedAppFile(GetUserInfo.getUserId(), downloadId, String.format("%s%s", fileName, fileExtension));
                    if (saveFile != null)OpenFileHelper.openFile(context, saveFile);
                    else {
                        ToastUtils.showRes(R.string.file_not_exists_please_re_download);
                        bean.delete();
                        FileTransportBean fileTransportBeanCache = downloadManager.getFileTransportBeanCache(downloadId);
                        CourseResource courseResourceDbCache = downloadManager.getCourseResourceDbCache(downloadId);
                        if (fileTransportBeanCache != null)fileTransportBeanCache.delete();
                        if (courseResourceDbCache != null)courseResourceDbCache.delete();
                        downloadManager.notifyInfoChangedDownloadStatus(downloadId);
                        adapter.removeItemData(position);
                        updateEmptyView();
                    }
                    break;
                // A downloading row is paused through the same records.
                case 2:
                    if (cloudFile != null)downloadManager.pause(cloudFile);
                    if (fileBean != null)downloadManager.pause(fileBean);
                    break;
            }
        });
        adapter.setOnItemLongClickListener((parent, item, position, id) -> {
            // The delete choice re-reads the bean at the pressed position. It removes the row and
            // its three kinds of database records only when the saved file exists and deleting it
            // succeeds.
            PopupWindowHelper.showPopupDeleteWindow(context, item, v -> {
                String userId = GetUserInfo.getUserIdStr();
                FileTransportBean bean = adapter.getItem(position);
                int downloadId = bean.getDownloadId();
                String fileName = bean.getName();
                String fileExtension = bean.getFileExtension();
                File saveFile = downloadManager.getHidedAppFile(GetUserInfo.getUserId(), downloadId, String.format("%s%s", fileName, fileExtension));
                if (saveFile != null){
                    boolean isDeleted = saveFile.delete();
                    if (isDeleted){
                        adapter.removeItemData(position);
                        DataSupport.deleteAll(CourseResource.class, "userId=? and fileId=?", userId, String.valueOf(downloadId));
                        DataSupport.deleteAll(CloudFile.class, "userId=? and resourceId=?", userId, String.valueOf(downloadId));
                        DataSupport.deleteAll(FileTransportBean.class, "userId=? and downloadId=?", userId, String.valueOf(downloadId));
                    }
                }
                updateEmptyView();
            });
            return false;
        });
        tvClear.setOnClickListener(view -> {
            // Each row's saved file is deleted. The three deleteAll calls remove every record of
            // the user, and they give the same result on each pass.
            for (int i = 0; i < adapter.getAdapterData().size(); i++) {
                String userId = GetUserInfo.getUserIdStr();
                FileTransportBean bean = adapter.getAdapterData().get(i);
                int downloadId = bean.getDownloadId();
                String fileName = bean.getName();
                String fileExtension = bean.getFileExtension();
                File saveFile = downloadManager.getHidedAppFile(GetUserInfo.getUserId(), downloadId, String.format("%s%s", fileName, fileExtension));
                if (saveFile != null)saveFile.delete();
                DataSupport.deleteAll(CourseResource.class, "userId=?", userId);
                DataSupport.deleteAll(CloudFile.class, "userId=?", userId);
                DataSupport.deleteAll(FileTransportBean.class, "userId=?", userId);
            }
            // The adapter is emptied after the loop, because the loop reads its rows.
            adapter.removeAll();
            updateEmptyView();
        });
        initView();
    }

    @Override
    public void onDestroy() {
        // Unregisters every row listener before teardown, so the shared manager holds none of this
        // screen's row listeners afterwards.
        for (DownloadManager.DownloadListener rowListener : rowListeners.values()) {
            downloadManager.unregisterDownloadListener(rowListener);
        }
        super.onDestroy();
    }

    @Override
    public void downloadCallback(int downloadId, int status, int progress) {
        // Updates only the first bean with the matching download id, then redraws the whole list
        // even when none matched.
        List<FileTransportBean> adapterData = adapter.getAdapterData();
        for (int i = 0; i < adapterData.size(); i++) {
            FileTransportBean bean = adapterData.get(i);
            int transportId = bean.getDownloadId();
            if (transportId == downloadId){
                bean.setProgress(progress);
                bean.setStatus(status);
                break;
            }
        }
        adapter.notifyListDataSetChanged();
    }

    @Override
    public void infoChangedCallback(int courseId, int status, int progress) {
        // The arguments are not used; the whole list is redrawn.
        adapter.notifyListDataSetChanged();
    }

    /**
     * 更新空视图
     */
    private void updateEmptyView() {
        // The empty view is shown exactly when the adapter has no rows. This runs after every
        // removal and once in initView.
        if (adapter.getItemCount() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else emptyView.setVisibility(View.GONE);
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.my_download));
        // The adapter is attached here, after onCreate has built it and set its listeners.
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, adapter);
        updateEmptyView();
    }
}
