/*
 * Plays one video in a full-screen-capable player, choosing its source in prepareUrl: a URL handed
 * in directly, a local file, a training server reached over a ping, or a download URL fetched from
 * the resource center. Every successful path ends in startPlayback, which starts the player and
 * the resource record. The background ping and the resource-center request report back on the UI
 * thread; the request reports through this activity's own OnGetVideoUrlCallback methods. havePing
 * and videoUrl are saved across recreation so a restored activity replays without pinging again.
 * onDestroy interrupts the worker thread, disposes the pending request and releases the player.
 */
package player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import base.BaseActivity;
import base.IpHelper;

import butterknife.BindView;

import com.baidu.idl.face.platform.utils.MD5Utils;
import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import course.model.ResourceRecord;

import download.DownloadPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import jalteNex.event.UnAuthFinishEvent;

import utils.AppLog;
import utils.CheckIsNull;
import utils.FormatterUtil;
import utils.ToastUtils;

import webApi.model.BaseEntity;

/**
 * Implements the URL callback itself, so videoUrlCallback is always this activity and
 * resource-center results come back to onGetVideoUrl and onGetVideoError.
 */
public class NormalPlayer extends BaseActivity implements OnGetVideoUrlCallback{
    /**
     * Keys for the intent extras read in readIntentExtras.
     */
    public static final String FILE_NAME = "fileName";
    public static final String FILE_PATH = "filePath";
    public static final String IS_LOCAL_FILE = "isLocalFile";
    public static final String RESOURCE_URL = "resourceUrl";
    public static final String VIDEO_URL = "videoUrl";
    public static final String TRAIN_URL = "trainUrl";
    public static final String RESOURCE_ID = "resourceID";
    public static final String RESOURCE_RECORD_TYPE = "resRecordType";
    public static final String RESOURCE_RECORD_OBJECT_NAME = "resRecordObjectName";
    public static final String RESOURCE_RECORD_MODULE_NAME = "resRecordModuleName";


    public static final String LOG_TAG = "NormalPlayerLog";
    /**
     * Bundle keys used only by onSaveInstanceState and onCreate to restore ping and URL state.
     */
    public static final String VIDEO_URL_KEY = "videoUrlKey";
    public static final String HAVE_PING_KEY = "havePingKey";
    public static final String RECORD_RES_ID="recordResID";

    public static final String IS_JG_VIDEO = "isJGVideo";


    @BindView(R.id.video_player)
    public NormalVideoPlayer videoPlayer;

    public DownloadPresenter downloadPresenter;
    public String fileName;
    public boolean isLocalFile;
    public String resourceUrl;
    public OnGetVideoUrlCallback videoUrlCallback;
    public String videoUrl;
    public String trainUrl;

    /**
     * Shared by pingServerThenPlay and playLocalFile; only the latest thread is kept, and
     * onDestroy interrupts it.
     */
    public Thread workerThread;
    public Disposable urlDisposable;
    public String enterprisePtServerIp;
    public boolean havePing;
    public String resRecordObjectName;
    public String resRecordModuleName;

    public String filePath;

    public ResourceRecord resourceRecord;
    public int recordResId;
    public String resourceId;

    public static final byte[] FLAG_BYTES = {0x01,0x01,0x01,0x01,0x01,0x01,0x01,0x00};
    public OrientationUtils orientationUtils;
    /**
     * The "0" default survives only when there is no intent; getStringExtra returns null when the
     * extra is absent, which then overwrites it.
     */
    public String resRecordType="0";

    public boolean isJgVideo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent extras are read first so that saved state can override them, and the views are
        // set up before prepareUrl because startPlayback drives videoPlayer.
        super.onCreate(savedInstanceState);
        AppLog.i(LOG_TAG, "onCreate:" + this);
        EventBus.getDefault().register(this);
        readIntentExtras();
        // A restored non-null videoUrl makes prepareUrl play it directly, so the ping and the
        // resource-center request are not repeated.
        if (savedInstanceState != null) {
            havePing = savedInstanceState.getBoolean(HAVE_PING_KEY);
            videoUrl = savedInstanceState.getString(VIDEO_URL_KEY);
        }
        videoUrlCallback = this;
        downloadPresenter = new DownloadPresenter(context);
        initPlayerViews();
        prepareUrl();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void unAuthEvent(UnAuthFinishEvent unAuthFinishEvent) {
        // The event is sticky, so it arrives even if posted before register; removing it keeps
        // later subscribers from finishing too.
        if (unAuthFinishEvent != null) {
            EventBus.getDefault().removeStickyEvent(unAuthFinishEvent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_play;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            fileName = intent.getStringExtra(FILE_NAME);
            filePath = intent.getStringExtra(FILE_PATH);
            // Defaults to true, so an intent without this extra takes the local-file path unless
            // videoUrl is set.
            isLocalFile = intent.getBooleanExtra(IS_LOCAL_FILE, true);
            videoUrl = intent.getStringExtra(VIDEO_URL);
            trainUrl = intent.getStringExtra(TRAIN_URL);
            resourceId = intent.getStringExtra(RESOURCE_ID);
            resourceUrl = intent.getStringExtra(RESOURCE_URL);
            resRecordType = intent.getStringExtra(RESOURCE_RECORD_TYPE);
            resRecordObjectName = intent.getStringExtra(RESOURCE_RECORD_OBJECT_NAME);
            resRecordModuleName = intent.getStringExtra(RESOURCE_RECORD_MODULE_NAME);
            // 0 when the extra is missing; passed unchanged to ResourceRecord.startRecord.
            recordResId = intent.getIntExtra(RECORD_RES_ID, 0);
            resourceRecord = new ResourceRecord();

            isJgVideo =intent.getBooleanExtra(IS_JG_VIDEO,false);
        }
        enterprisePtServerIp = GetUserInfo.getEnterprisePTServerIP();
        AppLog.i(LOG_TAG, "fileName:" + fileName + " filePath:" + filePath + " isLocalFile:" + isLocalFile);
    }

    private void initPlayerViews() {
        // 开启请求url逻辑
        videoPlayer.setOnPrepareVideoUrlListener(() -> {
            // 开始获取url
            prepareUrl();
        });
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);//显示标题
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);//显示返回键
        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(v -> orientationUtils.resolveByClick());
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //退出按钮
        videoPlayer.getBackButton().setOnClickListener(v -> onBackPressed());
    }

    /**
     * 开始获取url
     */
    private void prepareUrl() {
        AppLog.i(LOG_TAG, "prepareUrl");
        // Checked before isLocalFile, so a direct or restored URL always wins over a file path.
        if (videoUrl != null) {
            // 直接播放
            String checkedVideoUrl = CheckIsNull.checkString(videoUrl);
            startPlayback(checkedVideoUrl);
            return;
        }
        if (isLocalFile) {
            if (isJgVideo){
                // 核心_金管家自定义用户文件判断播放
                playLocalFile(filePath);
            }else {
                // 直接播放
                filePath = String.format("file://%s", filePath);
                String checkedFilePath = CheckIsNull.checkString(filePath);
                startPlayback(checkedFilePath);
            }
            return;
        }
        // 非本地，需从资源中心拿到资源地址后再播放
        videoPlayer.changeUiToPreparingShow();
        // Once a ping has run, havePing is true, so a failed ping's second call to prepareUrl
        // falls through to the resource center.
        if (shouldPing()) {
            pingServerThenPlay();
        } else {
            // 从资源中心获取资源下载地址
            Observer<BaseEntity<String>> mGetUrlObserver = new Observer<BaseEntity<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    urlDisposable = d;
                }

                @Override
                public void onNext(BaseEntity<String> result) {
                    // An error takes priority over a result; if both are null nothing is reported
                    // and the preparing UI stays shown.
                    if (result != null) {
                        String downloadUrl = result.getResult();
                        webApi.model.Error error = result.getError();
                        if (error != null) {
                            String errorMessage = error.getMessage();
                            onGetVideoError(resourceUrl, errorMessage);
                            AppLog.i(LOG_TAG, "get url onError:" + errorMessage + " thread:" + Thread.currentThread());
                        } else if (downloadUrl != null) {
                            AppLog.i(LOG_TAG, "get url success:" + downloadUrl + " thread:" + Thread.currentThread());
                            onGetVideoUrl(resourceUrl, downloadUrl);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onGetVideoError(resourceUrl, e.getMessage());
                }

                @Override
                public void onComplete() {
                    // do nothing
                }
            };
            // Object and module names are null-checked and UTF-encoded, while the id, record type
            // and resource URL are only null-checked.
            downloadPresenter.getResourceDownloadUrl(FormatterUtil.getUTFEncodeStr(CheckIsNull.checkString(resRecordObjectName)),
                    FormatterUtil.getUTFEncodeStr((CheckIsNull.checkString(resRecordModuleName))),
                    CheckIsNull.checkString(resourceId), CheckIsNull.checkString(resRecordType),
                    CheckIsNull.checkString(resourceUrl), mGetUrlObserver
            );
        }
    }

    /**
     * The parameter shadows the field; existence checks run on the worker thread and failures are
     * posted to the UI through showDecryptError.
     */
    private void playLocalFile(final String filePath) {
        String fileNotExists = "file not exists.";
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (filePath == null) {
                    showDecryptError(fileNotExists);
                    return;
                }
                File file = new File(filePath);
                if (!file.exists()) {
                    showDecryptError(fileNotExists);
                    return;
                }
                verifyJgVideo(file);
            }
        });
        workerThread.start();
    }

    private void verifyJgVideo(File file) {
        // Compares the enterprise id stored at the end of the file with the MD5 of the signed-in
        // user's enterprise GUID, case-insensitively.
        String userEnterpriseGuid =GetUserInfo.getEnterpriseGuid();
        String userEnterpriseGuidMD5 =MD5Utils.encryption(userEnterpriseGuid.getBytes());

        Log.i("#D","decrypt userEnterpriseGuid:"+userEnterpriseGuid+" userEnterpriseGuidMD5:"+userEnterpriseGuidMD5);


        if (TextUtils.isEmpty(userEnterpriseGuid)){
            showDecryptError("enterpriseGuid is null.");
            return;
        }

        FileInputStream fis=null;
        FileOutputStream fos=null;
        try {

            fis=new FileInputStream(file);

            String jgVideoFilePath=file.getAbsolutePath();

            // Splits at the last slash, so the file name keeps its leading slash: "/data/v/clip"
            // gives "/data/v" and "/clip", and the temp file resolves to "/data/v/clip.mp4".
            int index=jgVideoFilePath.lastIndexOf("/");

            String directory=jgVideoFilePath.substring(0,index);
            String fileName=jgVideoFilePath.substring(index);

            Log.d("#D","directory:"+directory+" fileName:"+fileName);

            File tempFile=new File(directory,fileName+".mp4");
            if (!tempFile.exists()){
                tempFile.createNewFile();
            }
            String tempFilePath=tempFile.getAbsolutePath();

            Log.i("#D","jgVideoFilePath:"+jgVideoFilePath+" tempFilePath:"+tempFilePath+" exists "+tempFile.exists());

            fos=new FileOutputStream(tempFile);

            long jgVideoFileTotalByteSize=file.length();

            if (jgVideoFileTotalByteSize<=0){
                showDecryptError("invalid video file.");
                return ;
            }

            // The trailer is 40 bytes: a 32-byte enterprise id followed by an 8-byte code.
            int verifyDataByteSize=32+8;//企业ID+随机码
            byte[] verifyDataBytes =new byte[verifyDataByteSize];

            // Positions the stream at the trailer; for a 1000-byte file it skips 960 bytes and
            // reads the last 40.
            long skipSize=fis.skip(jgVideoFileTotalByteSize-verifyDataByteSize);

            int readSize=fis.read(verifyDataBytes);

            //前32字节内容为企业id
            byte[] fileEnterpriseGuidBytes=Arrays.copyOfRange(verifyDataBytes,0,32);
            byte[] randomCodeBytes=Arrays.copyOfRange(verifyDataBytes,32,verifyDataByteSize);


            byte[] userEnterpriseGuidBytes=userEnterpriseGuid.getBytes();

            String fileEnterpriseGuid=new String(fileEnterpriseGuidBytes);
            
            Log.i("#D","decrypt fileEnterpriseGuid:"+fileEnterpriseGuid);

            // A file of exactly 40 bytes skips 0 and is rejected, as is any short read of the
            // trailer.
            if (skipSize==0||(readSize!=verifyDataByteSize)){
                showDecryptError("invalid video file.");
                return ;
            }
            // The first 32 trailer bytes hold the id as text, compared as a hex string with the
            // computed MD5.
            boolean isEqual=userEnterpriseGuidMD5.equalsIgnoreCase(fileEnterpriseGuid);

            if (!isEqual){
                showDecryptError("no permission");
            }
        } catch (IOException e) {
            Log.i("#D","decrypt error :"+e.toString());
            e.printStackTrace();
        } finally {
            if (fis!=null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callable from worker threads; the toast is posted to the UI thread, prefixed with a fixed
     * Chinese failure label.
     */
    private void showDecryptError(final String message){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showString("视频文件解密失败:"+message);
            }
        });
    }

    private void startPlayback(String url) {
        AppLog.i(LOG_TAG, "playUrl:" + url);
        // 标志已获取url
        videoPlayer.setGetVideoUrl(true);
        // The third argument is the null-checked file name, used as the player title.
        videoPlayer.setUp(url, true, CheckIsNull.checkString(fileName));
        videoPlayer.startPlayLogic();// 开始播放

        // resourceRecord is non-null only when an intent was present, so recording starts only
        // then.
        if (resourceRecord != null) {
            resourceRecord.startRecord(recordResId);
        }
    }

    /**
     * Pings only when neither the server IP nor trainUrl is flagged by checkStringBoolean and no
     * ping has happened yet in this activity or its restored state.
     */
    private boolean shouldPing() {
        return !CheckIsNull.checkStringBoolean(enterprisePtServerIp)
                && !CheckIsNull.checkStringBoolean(trainUrl) && !havePing;
    }

    private void pingServerThenPlay() {
        workerThread = new Thread(() -> {
            // Runs off the UI thread; the outcome and every state change below are handled on the
            // UI thread.
            boolean seccess = IpHelper.ping(enterprisePtServerIp, 3, new StringBuffer());
            context.runOnUiThread(() -> {
                havePing = true;
                if (seccess) {
                    videoPlayer.changeUiToNormal();
                    videoUrl = String.format("http://%s%s", enterprisePtServerIp, trainUrl);
                    startPlayback(videoUrl);
                } else {
                    // 实训服务器不通，改从资源中心获取在线地址
                    prepareUrl();
                }
            });
        });
        workerThread.start();
    }

    @Override
    public void onGetVideoUrl(String originalUrl, String playUrl) {
        // 正常播放
        AppLog.i(LOG_TAG, "getVideoUrl success playUrl:" + playUrl);
        startPlayback(playUrl);
    }

    @Override
    public void onGetVideoError(String originalUrl, String message) {
        AppLog.i(LOG_TAG, "getVideoUrl error:" + message);
        ToastUtils.showString(message);
        // Clears the got-URL flag that startPlayback sets and returns the player to its normal UI.
        videoPlayer.setGetVideoUrl(false);
        videoPlayer.changeUiToNormal();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // havePing and videoUrl are enough for onCreate to skip the ping and play the URL it
        // already has.
        outState.putBoolean(HAVE_PING_KEY, havePing);
        outState.putString(VIDEO_URL_KEY, videoUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the in-flight request so its observer does not reach this destroyed activity.
        if (workerThread != null) {
            workerThread.interrupt();
        }
        if (urlDisposable != null && !urlDisposable.isDisposed()) {
            urlDisposable.dispose();
        }

        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        if (resourceRecord != null) {
            resourceRecord.stopRecord();
        }
        AppLog.i(LOG_TAG, "onDestroy:" + this);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape, back first leaves full screen through the fullscreen button and is
            // consumed; only a second press closes the activity.
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Clears the player's callbacks before the activity finishes.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

}
