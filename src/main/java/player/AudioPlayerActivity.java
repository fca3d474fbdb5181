/*
 * Plays one audio item chosen by the launching intent: a local file, or a remote resource whose
 * play url is first requested by resource id. onCreate reads the extras, builds the controls
 * disabled, starts a loading text that gains a dot every second, then calls startPlayback to pick
 * the source. The url request calls startPlayback again once remoteUrl is set. prepareMediaPlayer
 * creates the player and prepares it asynchronously. Its prepared callback enables the controls
 * and calls startPlayer, which starts a 100 ms progress timer, the cover rotation and the resource
 * record. onDestroy disposes the request and releases the player.
 */
package player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import com.jg.cloudapp.BuildConfig;
import com.jg.cloudapp.R;

import course.model.ResourceRecord;

import download.DownloadManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import albeRia.aui.util.ToolbarHelper;

import utils.CheckIsNull;
import utils.DateUtils;
import utils.FileProviderUtil;
import utils.FormatterUtil;
import utils.ToastUtils;

import webApi.model.BaseEntity;
import webApi.rxCore.RetrofitFactory;

import xUtils.exception.HttpException;
import xUtils.http.ResponseInfo;
import xUtils.http.callback.RequestCallBack;

/**
 * Plays a local audio file or a remote audio resource with {@link MediaPlayer}.<br>
 * A remote resource is played from the url requested for its resource id.
 */
public class AudioPlayerActivity extends BaseActivity
{
	/**
	 * Tag used for debug logging.
	 */
	public static final String LOG_TAG    = "#D";
	/**
	 * Sent URL-encoded as the second argument of the url request.
	 */
	public static final String SOURCE_NAME = "Android audio player";

	/**
	 * MediaPlayer object to control audio playback.
	 */
	public MediaPlayer mediaPlayer;

	public ImageView  coverImage;
	public SeekBar    seekBar;
	public ImageView  playButton;
	public TextView   playTimeView;
	public TextView   totalTimeView;
	public TextView   loadingView;
	/**
	 * Ticks every 100 ms while a player exists, moving the seek bar and play time; replaced on
	 * each startPlayer.
	 */
	public Timer      progressTimer;
	/**
	 * Drives PrepareHintTask; cancelled by hideLoading.
	 */
	public Timer      loadingTimer;
	/**
	 * True while the user drags the seek bar, so the progress timer leaves the thumb alone. It is
	 * cleared when the drag ends and the seek is issued.
	 */
	public boolean    seeking;
	public ObjectAnimator         rotateAnimator;
	public ObjectAnimator         blinkAnimator;
	/**
	 * Cover angle at the last pause. The next rotation runs from this angle to this angle plus
	 * 360, so resuming continues where the cover stopped.
	 */
	public float                  savedRotation;
	/**
	 * Intent extras:<br>
	 * title The title shown on toolbar(optional).<br>
	 * filePath The local path to be played(optional).<br>
	 * resourceUrl The resource url sent when requesting the play url(optional).<br>
	 * resourceId The resource id(optional).<br>
	 */
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_FILE_PATH = "filePath";
	public static final String EXTRA_RESOURCE_URL = "resourceUrl";
	public static final String EXTRA_RESOURCE_ID = "resourceId";
	public String                 title;
	public String                 localFilePath;
	public String                 resourceUrl;
	public int resourceId;
	/**
	 * Url returned by the url request; once set, startPlayback plays from it instead of requesting
	 * again.
	 */
	public String                 remoteUrl;
	public Disposable             requestDisposable;
	/**
	 * Default for a missing resource id extra. With no local path and no remote url, startPlayback
	 * only requests a url when the id differs from this.
	 */
	public static final int   NO_RECORD_ID   = -1;
	public static final String MSG_INVALID_RESOURCE = "Invalid resource.";
	public static final String MSG_INVALID_URI = "Invalid resource by error URI.";
	public static final String MSG_URL_ERROR = "Can't get resource url.";
	public static final String MSG_DOWNLOAD_ERROR = "Can't download resource.";
	public static final String MSG_PLAYER_INIT_ERROR = "Player init error.";
	public ResourceRecord resourceRecord;
	/**
	 * Created lazily by getTempFile and marked for deletion in onDestroy.
	 */
	public File downloadFile;
	/**
	 * Suffix of the audio resource, sent when requesting its url.
	 */
	public static String audioSuffix;

	/**
	 * Play an audio online.
	 */
	public static void playOnline(@NonNull Activity activity, @NonNull String resourceUrl, @Nullable String resourceSuffix, @Nullable String title, int resourceId){
		// Kept in the static field rather than in an extra, so a null suffix here overwrites one
		// left by an earlier call.
		audioSuffix = resourceSuffix;
		Intent intent = new Intent(activity, AudioPlayerActivity.class);
		intent.putExtra(EXTRA_RESOURCE_URL, resourceUrl);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_RESOURCE_ID, resourceId);
		activity.startActivity(intent);
	}

	public static void playOnline(@NonNull Activity activity, @NonNull String resourceUrl, @Nullable String title, int resourceId){
		// A null suffix makes getAudioSuffix send "mp3".
		playOnline(activity, resourceUrl, null, title, resourceId);
	}

	/**
	 * Play a local audio file.
	 */
	public static void play(@NonNull Activity activity, @NonNull File localFile, @Nullable String title, int resourceId){
		// The suffix is taken from the last dot and includes it: /a/song.m4a gives ".m4a". For a
		// file that does not exist, the previous suffix is kept.
		if (localFile.exists()){
			String filePath = localFile.getAbsolutePath();
			int aIndex = filePath.lastIndexOf(".");
			audioSuffix = aIndex >= 0 ? filePath.substring(aIndex) : null;
		}
		Intent intent = new Intent(activity, AudioPlayerActivity.class);
		// The path is passed even when the file does not exist; startPlayback then builds its uri
		// from it.
		intent.putExtra(EXTRA_FILE_PATH, localFile.getAbsolutePath());
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_RESOURCE_ID, resourceId);
		activity.startActivity(intent);
	}

	/**
	 * Reads the intent extras, sets up the views and the loading hint
	 * and starts the playback.
	 * @see AudioPlayerActivity#startPlayback()
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//Change the status text color
		StatusBarHelper.setStatusTextColor(true, context);

		// Created before startPlayback, so startPlayer can record resourceId; onDestroy stops the
		// record and clears the field.
		resourceRecord = new ResourceRecord();
		// Extras must be read first because initViews shows the title. startPrepareHint needs
		// coverImage, which initViews sets, before it can build the blink animator.
		loadIntentExtras();
		initViews();
		startPrepareHint();
		startPlayback();
	}

	@Override public int getLayoutId()
	{
		return R.layout.ac_audio_player;
	}

	/**
	 * Cancels the url request, releases the player, marks the downloaded file
	 * for deletion and stops the resource record.
	 * @see AudioPlayerActivity#releasePlayer()
	 */
	@Override public void onDestroy()
	{
		// Disposing stops the observer from receiving a late url and calling startPlayback after
		// destruction.
		if (requestDisposable != null && !requestDisposable.isDisposed()){
			requestDisposable.dispose();
		}
			releasePlayer();
		if (downloadFile != null){
			// deleteOnExit removes the file only when the VM exits, not now.
			downloadFile.deleteOnExit();
		}
		if (resourceRecord != null){
			resourceRecord.stopRecord();
			resourceRecord = null;
		}
		super.onDestroy();
	}

	/**
	 * Sets up the toolbar and the controls used to play, pause and seek the audio.
	 */
	private void initViews()
	{
		ToolbarHelper.initWithNormalBack(this, title);

		findViewById(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
		TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
		tvToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
		((ImageView) findViewById(R.id.ivToolbarLeft)).setImageResource(R.drawable.tool_bar_back_white);
		findViewById(R.id.vDivider).setVisibility(View.GONE);

		// Marquee with focus lets a long title scroll instead of being cut.
		tvToolbarTitle.setMarqueeRepeatLimit(Integer.MAX_VALUE);
		tvToolbarTitle.setFocusable(true);
		tvToolbarTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		tvToolbarTitle.setSingleLine();
		tvToolbarTitle.setFocusableInTouchMode(true);
		tvToolbarTitle.setHorizontallyScrolling(true);

		coverImage = findViewById(R.id.ivAnim);
		coverImage.setImageResource(R.drawable.img_mp3_pic);
		seekBar = findViewById(R.id.sk);
		playButton = findViewById(R.id.ivPlay);
		playTimeView = findViewById(R.id.tvPlayTime);
		totalTimeView = findViewById(R.id.tvTotalTime);
		loadingView = findViewById(R.id.tvLoading);

		playTimeView.setText("0:00");
		totalTimeView.setText("0:00");

		// Toggles pause and play; with no player, a tap runs the whole source selection again
		// through startPlayback.
		playButton.setOnClickListener(new View.OnClickListener(){

			@Override public void onClick(View v)
			{
				if (mediaPlayer != null){
					if (mediaPlayer.isPlaying()){
						pausePlayer();
					} else {
						startPlayer();
					}
				} else {
					startPlayback();
				}

			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override public void onProgressChanged(SeekBar seekBar, int i, boolean b)
			{

			}

			@Override public void onStartTrackingTouch(SeekBar seekBar)
			{
				seeking = true;
			}

			@Override public void onStopTrackingTouch(SeekBar seekBar)
			{
				seeking = false;
				// Progress is in milliseconds because onPrepared sets the seek bar max to the
				// duration, so it goes straight to seekTo.
				int progress = seekBar.getProgress();
				if (mediaPlayer != null){
					mediaPlayer.seekTo(progress);
				}
			}
		});

		// Kept disabled until onPrepared, so no tap or seek reaches a player that is still
		// preparing.
		setControlsEnabled(false);
	}

	private void setControlsEnabled(boolean enabled)
	{
		// Null checks allow calls before the views are found.
		if (playButton != null){
			playButton.setEnabled(enabled);
		}
		if (seekBar != null){
			seekBar.setEnabled(enabled);
		}
	}

	/**
	 * Shows a time given in milliseconds as m:ss.
	 * @param reference is a TextView used to display the media positions.
	 * @param timeLong is the time in milliseconds.
	 */
	private void updateTimeText(TextView reference, int timeLong)
	{
		// Example: 125400 ms gives 125 s, 2 minutes and 5 seconds, shown as "2:05". Minutes are
		// not capped, so 3725000 ms shows "62:05".
		int tempTime = timeLong / 1000;
		int timeSinceStart = tempTime % 60;
		String timeSS;
		int timeMinLong = tempTime / 60;
		if (timeSinceStart > 9){
			timeSS = String.valueOf(timeSinceStart);
		} else {
			timeSS = String.format("0%s", timeSinceStart);
		}
		String timeMM = String.valueOf(timeMinLong);
		reference.setText(String.format("%s:%s", timeMM, timeSS));
	}

	/**
	 * Creates the blink animator of the cover and starts the timer that
	 * refreshes the loading text, adding the dots one by one.
	 * @see PrepareHintTask
	 * @see AudioPlayerActivity#hideLoading()
	 */
	private void startPrepareHint()
	{
		// Built once and only started in onPlaybackComplete; the null check stops a second call
		// from replacing it.
		if (blinkAnimator == null){
			blinkAnimator = ObjectAnimator.ofFloat(coverImage, "alpha", 1, 0.2f, 1);
			blinkAnimator.setDuration(300);
			blinkAnimator.setInterpolator(new LinearInterpolator());
		}

		// hideLoading cancels the timer but leaves the field set, so a later call does not start a
		// second hint.
		if (loadingTimer == null) {
			// Starts a timer which updates the loading text every second.
			loadingTimer = new Timer();
			String audioPrepare = getString(R.string.audio_prepare_hint);
			// Three frames with one, two and three dots, which PrepareHintUpdater cycles through
			// by tick count.
			final String ap0 = audioPrepare+".";
			final String ap1 = ap0+".";
			final String ap2 = ap1+".";
			final PrepareHintTask rotateTask = new PrepareHintTask(AudioPlayerActivity.this, ap0, ap1, ap2);
			// The first run is immediate (delay 0), then one run every 1000 ms.
			loadingTimer.schedule(rotateTask, 0, 1000);
		}
	}

	private void startRotation(){

		// A new animator on each start, turning 360 degrees in 3 s and repeating without end.
		// Example: paused at 90, it animates 90 to 450.
		rotateAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", savedRotation, savedRotation+360);
		rotateAnimator.setDuration(3000);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
		playButton.setImageResource(R.drawable.icon_audio_suspend);
		rotateAnimator.start();
	}

	private void logDebug(@Nullable String msg)
	{
		if (BuildConfig.DEBUG) {
			Log.i(LOG_TAG, msg == null ? "[null]" : msg);
		}
	}

	private void pauseRotation(){

		// Read before cancelling, so the saved angle is where the cover stopped.
		savedRotation = coverImage.getRotation();
		logDebug("setUIPause:"+savedRotation);
		playButton.setImageResource(R.drawable.icon_audio_play);
		if (rotateAnimator != null){
			rotateAnimator.cancel();
		}
	}

	private void showPlayIcon(){
		playButton.setImageResource(R.drawable.icon_audio_play);
		if (rotateAnimator != null){
			rotateAnimator.cancel();
		}
	}

	/**
	 * Called when the playback completes.
	 * @see MediaPlayer.OnCompletionListener
	 */
	private void onPlaybackComplete()
	{
		// Sets the play time to the full duration, turns the button back to play, stops the
		// rotation, blinks the cover once and sets it upright.
		updateTimeText(playTimeView, mediaPlayer.getDuration());
		playButton.setImageResource(R.drawable.icon_audio_play);
		if (rotateAnimator != null){
			rotateAnimator.cancel();
		}
		if (blinkAnimator!=null) {
			blinkAnimator.start();
		}
		coverImage.setRotation(0);
	}

	/**
	 * Called when an error occurs while preparing the audio for playback.
	 */
	private void onStatusMessage(String errorMessage)
	{
		hideLoading();
		showToast(errorMessage);
		releasePlayer();
		setControlsEnabled(true);
	}

	private void hideLoading(){

		// Called from startPlayer, releasePlayer and the player error path, so the hint ends on
		// success, teardown or failure.
		if (loadingTimer != null) {
			loadingTimer.cancel();
		}
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Process all data included in {@link Intent}.
	 * Data include：
	 * <ul><li>EXTRA_TITLE</li>
	 * <li>EXTRA_FILE_PATH</li>
	 * <li>EXTRA_RESOURCE_URL</li>
	 * <li>EXTRA_RESOURCE_ID</li></ul>
	 */
	private void loadIntentExtras(){
		Intent intent = getIntent();
		if (intent != null){
			title = intent.getStringExtra(EXTRA_TITLE);
			localFilePath = intent.getStringExtra(EXTRA_FILE_PATH);
			resourceUrl = intent.getStringExtra(EXTRA_RESOURCE_URL);
			// A missing id becomes NO_RECORD_ID.
			resourceId = intent.getIntExtra(EXTRA_RESOURCE_ID, NO_RECORD_ID);
		}
	}

	private String getAudioSuffix(){
		// A null suffix is sent as "mp3".
		return audioSuffix == null ? "mp3" : audioSuffix;
	}

	/**
	 * Requests the url to play the resource from.
	 */
	private void requestResourceUrl(){
		Observer<BaseEntity<String>> mGetUrlObserver = new Observer<BaseEntity<String>>() {
			@Override
			public void onSubscribe(Disposable d) {
				// Kept so onDestroy can cancel the pending request.
				requestDisposable = d;
			}

			@Override
			public void onNext(BaseEntity<String> stringBaseEntity) {
				if (stringBaseEntity != null){
					String url = stringBaseEntity.getResult();
					webApi.model.Error error = stringBaseEntity.getError();
					// An error in the entity wins over any result: it shows a toast and stops.
					if (error != null){
						String errorMsg = error.getMessage();
						showToast(MSG_URL_ERROR);
						logDebug("get url onError:"+errorMsg+" thread:"+Thread.currentThread());
						return;
					}
					// A null result with no error does nothing and shows no toast.
					if (url != null){

						logDebug("get url success thread:"+Thread.currentThread());
						// remoteUrl is set first, so the second startPlayback takes the remote
						// branch instead of requesting again.
						remoteUrl = url;
						startPlayback();
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				showToast(MSG_URL_ERROR);
			}

			@Override
			public void onComplete() {}
		};

		// The request runs on the io scheduler, and results arrive on the main thread, so the
		// observer may touch views and start the player.
		RetrofitFactory.getInstance(null)
				.getService()
				.getResourceDownloadUrl(FormatterUtil.getUTFEncodeStr(CheckIsNull.checkString(title)),
						FormatterUtil.getUTFEncodeStr(CheckIsNull.checkString(SOURCE_NAME)),
						String.valueOf(resourceId),
						CheckIsNull.checkString(getAudioSuffix()),
						CheckIsNull.checkString(resourceUrl))
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(mGetUrlObserver);
	}

	/**
	 * Downloads the remote file to a temporary file and plays it.
	 */
	private void downloadRemoteFile(@NonNull String url){

		// Downloads into the same file that getTempFile keeps in downloadFile, so onDestroy marks
		// it.
		final File tempFile = getTempFile();
		logDebug("downloadRemoteFile url:"+url);
		DownloadManager.downloadTempFile(url, tempFile.getAbsolutePath(), new RequestCallBack<File>(){
			@Override public void onSuccess(ResponseInfo<File> responseInfo)
			{
				// A content length of -1 is treated as a failed download.
				if (responseInfo.contentLength != -1L){
					responseInfo.result.renameTo(tempFile);
					// Pointing localFilePath at the download makes startPlayback take the local
					// branch.
					localFilePath = tempFile.getAbsolutePath();
					startPlayback();

				} else {
					showToast(MSG_DOWNLOAD_ERROR);
					logDebug("downloadRemoteFile contentLength = -1");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				showToast(MSG_DOWNLOAD_ERROR);
				logDebug("downloadRemoteFile failure:"+error.toString()+msg);
			}
		});
	}

	private File getTempFile()
	{
		if (downloadFile == null){
			// Named by title in the public Music directory. A createNewFile failure is only
			// printed, and the File is still returned.
			downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), title);
			try {
				downloadFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return downloadFile;
	}

	/**
	 * Starts the playback from the local file if there is one, else from the
	 * remote url, else requests the remote url for the resource id.
	 */
	private void startPlayback()
	{
		Uri localFileUri = null;

		if (localFilePath != null){
			File file = new File(localFilePath);
			if (Build.VERSION.SDK_INT>=24){
				String auth = FileProviderUtil.getFileProviderAth();
				localFileUri = FileProvider.getUriForFile(this, auth, file);
			} else {
				localFileUri = Uri.fromFile(file);
			}
		}

		// Priority is local file, then remoteUrl, then a url request by id, else a toast.
		if (localFileUri != null){
			logDebug("localFileUri:"+localFileUri);
			prepareMediaPlayer(localFileUri, false);
		} else {
			if (remoteUrl != null){
				// The uri is null here; prepareMediaPlayer derives it from remoteUrl.
				prepareMediaPlayer((Uri)null, true);
			} else if (resourceId != NO_RECORD_ID){
				requestResourceUrl();
			} else {
				showToast(MSG_INVALID_RESOURCE);
			}
		}
	}

	/**
	 * Starts the timer that updates the seekbar and the play time every 100 ms.
	 * @see AudioPlayerActivity#releasePlayer()
	 */
	private void startProgressUpdates()
	{
		// The old timer is cancelled, so resuming after a pause leaves only one timer running.
		if (progressTimer != null) {
			progressTimer.cancel();
		}

		// Create a new progress timer
		progressTimer = new Timer();

		progressTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// The timer thread only posts; the player and views are read on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mediaPlayer == null) {return;}

						int currentMillis = mediaPlayer.getCurrentPosition();
						int totalMillis = mediaPlayer.getDuration();

						if (seekBar != null) {

							if (mediaPlayer != null && !seeking) {
								// Clamps an overshoot: a position of 200050 ms with a 200000 ms
								// duration shows 200000.
								if (currentMillis > totalMillis) {
									currentMillis = totalMillis;
								}
								seekBar.setProgress(currentMillis);
							}

							// The play time still updates while dragging; only the thumb is held.
							updateTimeText(playTimeView, currentMillis);
						}
					}
				});
			}
		}, 0, 100);
	}

	/**
	 * Creates a new MediaPlayer for the given uri, or for the remote url when
	 * isRemote is set, sets its listeners and prepares it asynchronously.<br>
	 * An authorization query of the remote url is sent as request headers
	 * together with the current GMT date.
	 */
	private void prepareMediaPlayer(Uri uri, boolean isRemote)
	{
		logDebug("mMediaPlayer:"+mediaPlayer);
		mediaPlayer = new MediaPlayer();
		Map<String, String> headers = null;
		// Example: host/a.mp3?authorization=abc is played as host/a.mp3 with an authorization
		// header of abc and a date header. Without the marker, the whole url is played and no
		// headers are sent.
		if (isRemote && remoteUrl != null){
			String authorization = "";
			String reg = "?authorization=";
			String date = DateUtils.getGMTDate();
			int aIndex = remoteUrl.lastIndexOf(reg);
			if (aIndex >= 0) {
				String tempUrl		= remoteUrl.substring(0, aIndex);
				// Adding reg.length() skips the marker itself.
				authorization = remoteUrl.substring(reg.length()+aIndex);
				uri = Uri.parse(tempUrl);
				headers = new HashMap<>();
				headers.put("authorization", authorization);
				headers.put("date", date);
			} else {
				uri = Uri.parse(remoteUrl);
			}
			logDebug("uri:"+uri+"\ndate:"+date);
		}
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		try {
			// An IOException is printed and ends the preparation with an error message.
			mediaPlayer.setDataSource(getApplicationContext(), uri, headers);
		} catch (IOException e) {
			e.printStackTrace();
			onStatusMessage(MSG_INVALID_URI);
			return;
		}
		logDebug("mMediaPlayer:"+mediaPlayer);

		// Every listener posts its work to the UI thread before touching views.
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			@Override
			public void onPrepared(final MediaPlayer mp) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						int duration = mp.getDuration();
						updateTimeText(totalTimeView, duration);
						// A max equal to the duration keeps all seek bar values in milliseconds.
						seekBar.setMax(duration);
						logDebug("mMediaPlayer onPrepared duration:"+duration);

						setControlsEnabled(true);
						startPlayer();
					}
				});
			}
		});

		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener(){
			@Override
			public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						int totalMillis = mp.getDuration();
						// Example: 40 percent of 200000 ms gives a buffered mark at 80000.
						int cachePosition = (int) (percent / 100f * totalMillis);
						logDebug("mMediaPlayer onBuffering percent:"+percent+" cachePosition:"+cachePosition);
						seekBar.setSecondaryProgress(cachePosition);
					}
				});
			}
		});

		mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(final MediaPlayer mp) {
				// Seeking has finished
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						int currentMillis = mp.getCurrentPosition();
						int totalMillis = mp.getDuration();
						updateTimeText(playTimeView, currentMillis);
						logDebug("mMediaPlayer onSeekComplete currentPosition:"+currentMillis+" duration:"+totalMillis);
						// Moves the thumb to the position the player actually reached.
						seekBar.setProgress(currentMillis);
					}
				});
			}
		});

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onPlaybackComplete();
					}
				});
			}
		});

		// Logs the error, shows it and releases the player, so a tap can start again.
		mediaPlayer.setOnErrorListener( new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

				logDebug("onError what: "+what+" extra:"+extra);
				onStatusMessage(String.format("prepare error(%s,%s)", what, extra));
				//return true to acknowledge that you’ve handled the error and that the
				//Android system shouldn’t call the listener for OnCompletionListener for that playback.
				return true;
			}
		});

		// Returns at once; the prepared listener starts playback, and the error listener hides the
		// hint.
		mediaPlayer.prepareAsync();
	}

	/**
	 * Starts the playback if the player is not playing, along with the progress
	 * updates, the cover rotation and the resource record.
	 * @see AudioPlayerActivity#startProgressUpdates()
	 */
	private void startPlayer()
	{
		// Skipped when already playing, so repeated calls do not restart the timer, the rotation
		// or the record.
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			startProgressUpdates();
			hideLoading();
			startRotation();
			if (resourceRecord != null){
				// The record starts on every start, including a resume after a pause.
				resourceRecord.startRecord(resourceId);
			}
		}
	}

	/**
	 * Pauses the playback and the cover rotation if the player is playing.
	 */
	private void pausePlayer()
	{
		if (mediaPlayer!=null && mediaPlayer.isPlaying()){
			mediaPlayer.pause();
			// The progress timer keeps running while paused; it just reports the same position.
			pauseRotation();
		}
	}

	/**
	 * Stops the progress updates and the loading hint, then stops, resets and
	 * releases the media player.
	 * @see android.media.MediaPlayer#stop()
	 * @see android.media.MediaPlayer#release()
	 */
	private void releasePlayer()
	{
		// The timer stops first, so it no longer polls the player being torn down.
		if (progressTimer != null) {
			progressTimer.cancel();
		}

		hideLoading();

		if (mediaPlayer != null) {
			try {
				// stop, reset and release run in this order. An exception from stop or reset is
				// only logged, and the player is still released.
				mediaPlayer.stop();
				mediaPlayer.reset();
			} catch (Exception ex) {
				logDebug("release player "+ex);
			}
			mediaPlayer.release();
			mediaPlayer = null;
			showPlayIcon();
		}
	}

	private void onGetVideoError(String originalUrl, String errorMessage){

		// Only shows the message as a toast.
		showToast(errorMessage);
	}

	private void showToast(String message)
	{
		ToastUtils.showString(message);
	}
}
