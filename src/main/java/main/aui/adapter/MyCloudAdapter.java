/*
 * Shows cloud-drive entries, which are folders and files, as list rows and sends each tap to the
 * right viewer or callback. A row tap first goes to openCloudFile. It opens a local copy when the
 * download cache record has status 3 and a saved file is found, and opens the online version
 * otherwise. Only file types it does not handle reach the folder callback (dirType 0) or the
 * more-menu listener (dirType 1). Call init and setDownloadManager before taps arrive, because
 * openCloudFile uses activity and downloadManager for every type it handles. Each row's arrow area
 * stores its position as a tag, and moreClickAction reads it back.
 */
package main.aui.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.fastScrollRecyclerView.FastScroller;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import course.utils.CWType;

import fenvoDor.OpenFileHelper;

import download.DownloadManager;

import java.io.File;
import java.util.Collection;
import java.util.List;

import albeRia.aui.util.DialogHelper;

import org.litepal.crud.DataSupport;

import player.AudioPlayerActivity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.NetWorkUtils;
import utils.ToastUtils;

/**
 * 描述：我的网盘菜单recyclerview适配器
 */

public class MyCloudAdapter extends BaseRecyclerAdapter<CloudFile> implements FastScroller.SectionIndexer{
    public OnDirectoryClick directoryClickListener;
    public BaseActivity activity;
    /**
     * Index of the expanded menu, where -1 means none. The adapter only stores it; refresh,
     * refreshUi and deleteLastExpandItem set it back to -1.
     */
    public int lastExpandMenu=-1;
    public DownloadManager downloadManager;
    public MoreClickListener moreClickListener;
    public MyCloudAdapter(List<CloudFile> collection, @LayoutRes int layoutResId) {
        super(collection, layoutResId);
    }
    public void  setMoreClickListener(MoreClickListener listener){
        this.moreClickListener=listener;
    }
    /**
     * Returns an empty string for every position, so the fast scroller has no section label to
     * show.
     */
    @Override
    public String getSectionText(int position) {
        return "";
    }
    public void setDownloadManager(DownloadManager downloadManager){
        this.downloadManager=downloadManager;
    }
    public void setLastExpandMenu(int lastExpandMenu){
        this.lastExpandMenu=lastExpandMenu;
    }
    public void init(BaseActivity context,OnDirectoryClick onDirectoryClick){
        this.activity=context;
        this.directoryClickListener=onDirectoryClick;
        // The tap handler is installed here, so taps do nothing until init has been called.
        setOnItemClickListener((parent, view, position, id) -> {
            CloudFile model = getItem(position);
            int itemType = model.getDirType();
           // True means the file type was audio, video, an X5-supported document or an image and
           // has been opened, so the dirType handling below is skipped.
           boolean playOnline=openCloudFile(model);
           if (playOnline)
               return;
            // Only dirType 0 and 1 are handled; a tap on any other value does nothing.
            if (itemType == 0){//如果是文件夹，展开该文件夹内所有子文件
                collapseItem(model);
            }else if (itemType==1){
                //如果是文件，则弹出进行重命名，删除，下载等操作的dialog
                if (moreClickListener!=null){
                    moreClickListener.onMoreClick(model);
                }
            }
        });
    }

    /**
     * 打开云盘文件
     * @param cloudFile
     */
    private boolean openCloudFile(CloudFile cloudFile){
        // The extension is checked against audio, video, X5 document and image in that order, and
        // the first match decides how the file opens.
        final String resFileExtension = cloudFile.getFileType();
        if (CWType.isMp3(resFileExtension)) {
            // A null cache record means the file was never queued for download, so it is streamed.
            CloudFile dbCache = downloadManager.getCloudFileDbCache(cloudFile);
            if (dbCache == null) {
                AudioPlayerActivity.playOnline(activity, cloudFile.getUrl(), cloudFile.getTitle(),cloudFile.getResourceId());
            } else {
                int downstatus = dbCache.getDownloadStatus();
                // Status 3 marks a finished download, the same meaning the document branch below
                // states.
                if (downstatus == 3) {
                    // The local file is looked up by user id, resource id and a name made of the
                    // title directly followed by the file type, with no separator.
                    File saveFile = downloadManager
                            .getHidedAppFile(GetUserInfo.getUserId(),
                                    cloudFile.getResourceId(), String.format("%s%s",
                                            cloudFile.getTitle(),
                                            cloudFile.getFileType()));
                    // The record can say finished while no saved file is found; in that case
                    // playback falls back to streaming.
                    if (saveFile != null) {
                        AudioPlayerActivity.play(activity,
                                saveFile, cloudFile.getTitle(),cloudFile.getResourceId());
                    } else {
                        AudioPlayerActivity.playOnline(activity,
                                cloudFile.getUrl(), cloudFile.getTitle(),cloudFile.getResourceId());
                    }
                } else {
                    AudioPlayerActivity.playOnline(activity,
                            cloudFile.getUrl(), cloudFile.getTitle(),cloudFile.getResourceId());
                }
            }
            return true;
        } else if (CWType.isVideo(resFileExtension)) {
            CloudFile dbCache = downloadManager.getCloudFileDbCache(cloudFile);
            if (dbCache == null) {
                // Video that is not available locally always goes through the network check before
                // it opens online.
                checkNetworkAndOpenVideo(cloudFile);
            } else {
                int downstatus = dbCache.getDownloadStatus();
                if (downstatus == 3) {
                    File saveFile = downloadManager
                            .getHidedAppFile(GetUserInfo.getUserId(),
                                    cloudFile.getResourceId(), String.format("%s%s",
                                            cloudFile.getTitle(),
                                            cloudFile.getFileType()));
                    if (saveFile != null) {
                        OpenFileHelper.openFile(activity,saveFile);
                    } else {
                        checkNetworkAndOpenVideo(cloudFile);
                    }
                } else {
                    checkNetworkAndOpenVideo(cloudFile);
                }
            }
            return true;
        } else if (CWType.isX5Support(resFileExtension)) {
            CloudFile dbCache = downloadManager.getCloudFileDbCache(cloudFile);
            String fileName = cloudFile.getTitle();
            String fileExt = resFileExtension;
            String sourceId = String.valueOf(cloudFile.getResourceId());
            String originUrl = cloudFile.getUrl();
            if (null == dbCache) {
                //非缓存文件
                OpenFileHelper.openOnLineDocsConvert(activity,
                        fileName, fileExt, sourceId, originUrl);
            } else {
                int downstatus = dbCache.getDownloadStatus();
                if (downstatus == 3) {
                    // 文件已经下载完成,那直接打开
                    File saveFile = downloadManager.getHidedAppFile(GetUserInfo.getUserId(), cloudFile.getResourceId(),
                            String.format("%s%s", cloudFile.getTitle(), cloudFile.getFileType()));
                    if (saveFile != null) {
                        OpenFileHelper.openFile(activity, saveFile);
                    } else {
                        // 需要打开在线
                        OpenFileHelper.openOnLineDocsConvert(activity,
                                fileName, fileExt, sourceId, originUrl);
                    }
                } else {
                    // 未下载完成,则打开在线office
                    OpenFileHelper.openOnLineDocsConvert(activity,
                            fileName, fileExt, sourceId, originUrl);
                }
            }
            return true;
        } else if (CWType.isImage(resFileExtension)) {
            // 原始地址
            String originUrl = cloudFile.getUrl();
            CloudFile dbCache = downloadManager
                    .getCloudFileDbCache(cloudFile);
            if (dbCache == null) {
                // The same openPicture arguments are used on every online path, so an image opens
                // the same way whether or not it has a cache record.
                OpenFileHelper.openPicture(activity, false,
                        1, String.valueOf(cloudFile.getResourceId()),
                        originUrl);
            } else {
                int downstatus = dbCache.getDownloadStatus();
                if (downstatus == 3) {
                    // 文件已经下载完成,那直接打开
                    File saveFile = downloadManager
                            .getHidedAppFile(GetUserInfo.getUserId(),
                                    cloudFile.getResourceId(), String.format("%s%s",
                                            cloudFile.getTitle(),
                                            cloudFile.getFileType()));
                    if (saveFile != null) {
                        OpenFileHelper.openFile(activity,saveFile);
                    } else {
                        // 需要打开在线
                        OpenFileHelper.openPicture(activity, false,
                                1, String.valueOf(cloudFile.getResourceId()),
                                originUrl);
                    }
                } else {
                    // 未下载完成,则打开在线图片
                    OpenFileHelper.openPicture(activity, false,
                            1, String.valueOf(cloudFile.getResourceId()),
                            originUrl);
                }
            }
            return true;
        } else {
            // False tells the click handler to fall back to the dirType handling.
            return false;
        }
    }

    /**
     * 手机流量播放
     *
     * @param dbData    缓存数据
     */
    private void confirmMobileNetDownload(final DataSupport dbData) {
        // On confirm, sets acceptMobileNetDownload on the download manager first and then opens
        // the video. If the record is not a CloudFile, only the flag is set.
        DialogHelper.showDialog(activity,
                AcUtils.getResString(activity, R.string.no_wifi_alert_playing), true,
                content -> {
                    downloadManager.acceptMobileNetDownload = true;
                    if (dbData instanceof CloudFile) {
                        CloudFile cloudFile = (CloudFile) dbData;
                        openOnlineVideo(cloudFile);

                    }
                });
    }
    private void checkNetworkAndOpenVideo(CloudFile cloudFile) {
        // An APN type of -1 shows a no-signal toast and opens nothing. Every other value opens the
        // online video.
        int apnType = NetWorkUtils.getAPNType(activity);
        if (apnType == -1) {
            ToastUtils.showRes(R.string.no_network_signal);
        } else if (apnType == 1) {
            openOnlineVideo(cloudFile);
        } else {
            openOnlineVideo(cloudFile);
        }
    }

    /*
 	* 打开在线视频
 	 */
    private void openOnlineVideo(CloudFile cloudFile) {


        // The title is passed twice, and the last argument is a fixed label string.
        OpenFileHelper.openOnLineVideoConvert(activity,String.valueOf(cloudFile.getResourceId()),
                cloudFile.getUrl(), cloudFile.getTitle(),cloudFile.getTitle(),"\u6211\u7684\u4e91\u76d8");

    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, CloudFile model, int position) {
        ImageView imgIcon= holder.imageView(R.id.activity_mcd_cw_zone_item_img);
        ImageView imgStatus= holder.imageView(R.id.status);
        ProgressBar pbDownload= (ProgressBar) holder.view(R.id.pbDownload);
        TextView itemName=holder.textView(R.id.activity_mcd_cw_zone_item_name);
        TextView tvDate= holder.textView(R.id.tvDate);
        TextView tvSize=holder.textView(R.id.tvSize);
        ImageView itemArrow=holder.imageView(R.id.activity_mcd_cw_zone_item_rac);
        View rlArrow=holder.view(R.id.rlArrow);
        // The position is stored on every bind because row views are reused; moreClickAction
        // relies on this tag being current.
        rlArrow.setTag(position);
        String fileName=model.getTitle();
        int dirType=model.getDirType();
        String fileType=model.getFileType();
        String picturePath=model.getPicturePath();
        model.getUrl();
        if (model.isExpand()){
            itemArrow.setImageResource(R.drawable.space_arrow_up);
        }else {
            itemArrow.setImageResource(R.drawable.space_arrow_down);
        }
        rlArrow.setOnClickListener(moreClickAction);
        tvDate.setText(model.getDateTimeView());
        // Folder rows clear the size text and hide the progress bar, status icon and unsupported
        // label that a reused file row may have shown.
        if (dirType==0){
            imgIcon.setImageResource(R.drawable.space_type_folder);
            tvSize.setText("");
            pbDownload.setVisibility(View.GONE);
            holder.gone(imgStatus);
            holder.gone(R.id.tvUnSupportPlay);
        }else if (dirType==1){
            // When setFileIcon returns false, the label marking the file as unsupported is shown.
            if (!CWType.setFileIcon(fileType,picturePath,imgIcon)){
                holder.visible(R.id.tvUnSupportPlay);
            }else
                holder.gone(R.id.tvUnSupportPlay);
            holder.visible(imgStatus);
            tvSize.setText(model.getFileSize());
            // These checks are separate ifs. -1 hides the status icon, 2 swaps it for the progress
            // bar, 3 sets the finished drawable and 0 a transparent one. Any other status keeps
            // the icon visible with the background left from earlier binds.
            int downloadStatus = model.getDownloadStatus();
            pbDownload.setVisibility(View.GONE);
            if (downloadStatus == -1) {
                holder.gone(imgStatus);
            }

            if (downloadStatus == 2) {
                imgStatus.setVisibility(View.GONE);
                pbDownload.setVisibility(View.VISIBLE);
            }

            if (downloadStatus == 3) {
                imgStatus.setBackgroundResource(R.drawable.file_download_finish);
            }

            if (downloadStatus == 0) {
                imgStatus.setBackgroundResource(R.drawable.transparent_drawable);
            }

            // The progress is set even when the bar is hidden, so it is already correct if the row
            // later shows it.
            pbDownload.setProgress(model.getDownloadProgress());
        }
        // The file type is added only when the title does not already end with it. For example,
        // "notes.pdf" with type ".pdf" stays "notes.pdf", and "notes" becomes "notes.pdf".
        String title= CheckIsNull.checkString(fileName);
        String  type=CheckIsNull.checkString(fileType);
        if (title.endsWith(type)){
            itemName.setText(CheckIsNull.checkString(title));
        }else
        itemName.setText(String.format("%s%s",CheckIsNull.checkString(title),CheckIsNull.checkString(fileType)));

    }
    /**
     * Marks the folder as not expanded, then passes it to the directory listener if one is set.
     */
    private void collapseItem(CloudFile cloudFile) {
        cloudFile.setExpand(false);
        if (directoryClickListener!=null){
            directoryClickListener.onClick(cloudFile);
        }
    }
  /**
   * Finds the first non-null entry whose resource id equals itemId. position stays -1 when the
   * list is empty or nothing matches, and removeItemData receives that value either way.
   */
  public void deleteLastExpandItem(int itemId){
        List<CloudFile> cloudFileList=this.getAdapterData();
        int position=-1;
      if (cloudFileList!=null && cloudFileList.size()>0){
          for (int i=0;i<cloudFileList.size();i++){
              CloudFile cloudFile=cloudFileList.get(i);
              if (cloudFile!=null && cloudFile.getResourceId()==itemId){
                  position=i;
                  break;
              }
          }
      }
  removeItemData(position);
  lastExpandMenu=-1;

  }

    public void refreshUi(){
        lastExpandMenu=-1;
        notifyDataSetChanged();
    }

    public interface OnDirectoryClick{
        void onClick(CloudFile cloudFile);
    }

    /**
     * A new data set changes the positions, so the stored expanded index is reset before the base
     * class replaces the data.
     */
    @Override
    public BaseRecyclerAdapter<CloudFile> refresh(Collection<CloudFile> collection) {
        lastExpandMenu=-1;
        return super.refresh(collection);

    }

    @Override
    public BaseRecyclerAdapter<CloudFile> loadmore(Collection<CloudFile> collection) {
        return super.loadmore(collection);
    }
    /**
     * Reads the position stored on the arrow view and checks it against the current list size, so
     * a position that no longer fits after the data changed is ignored. Nothing happens when no
     * listener is set.
     */
    public View.OnClickListener moreClickAction=view -> {
        if (moreClickListener!=null){
            int position=(Integer)view.getTag();
            List<CloudFile> cloudFileList=getAdapterData();
            if (cloudFileList!=null && cloudFileList.size()>0 && position>=0 && position <cloudFileList.size()){
                moreClickListener.onMoreClick(cloudFileList.get(position));
            }
        }
    };

    public interface MoreClickListener{
        void onMoreClick(CloudFile cloudFile);
    }
}
