/*
 * Timer task holding the activity, the three loading texts and a tick count. Each run posts a
 * PrepareHintUpdater to the UI thread, since this timer thread must not touch the loading view.
 */
package player;

import java.util.TimerTask;

/**
 * Refreshes the loading text on the UI thread each time it runs.
 */
public class PrepareHintTask extends TimerTask
{
	public final AudioPlayerActivity audioPlayerActivity;
	/**
	 * Read and incremented only by PrepareHintUpdater on the UI thread.
	 */
	public int tickCount;
	public final String ap0;
	public final String ap1;
	public final String ap2;

	public PrepareHintTask(AudioPlayerActivity audioPlayerActivity, String ap0, String ap1, String ap2)
	{
		this.audioPlayerActivity = audioPlayerActivity;
		this.ap0                 = ap0;
		this.ap1                 = ap1;
		this.ap2                 = ap2;

	}

	@Override
	public void run()
	{
		audioPlayerActivity.runOnUiThread(new PrepareHintUpdater(this));
	}
}
