/*
 * Holds one shared DownloadManager, created lazily under a lock and pointed at the latest context
 * on later calls. It is dropped on reset, or once no download handler remains.
 */
package download;

import android.content.Context;

public class DownloadManagerFactory {

	public static DownloadManager instance;

	static public DownloadManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager(context);
				}
			}
		} else {
			instance.setContext(context);
		}
		return instance;
	}

	static public void reset() {
		if (instance != null) {
			instance = null;
		}
	}

	static public void clearDownloadTask() {
		if (instance != null && instance.getDownloadTaskNum() == 0) {
			reset();
		}
	}

}
