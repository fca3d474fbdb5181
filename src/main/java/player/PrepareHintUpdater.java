/*
 * Shows one loading frame per run on the UI thread: ticks 0 and 3 show ap0, ticks 1 and 4 show
 * ap1, ticks 2 and 5 show ap2. It then advances the shared tick count.
 */
package player;

public class PrepareHintUpdater implements Runnable
{
	private final PrepareHintTask prepareHintTask;

	public PrepareHintUpdater(PrepareHintTask prepareHintTask){
		this.prepareHintTask = prepareHintTask;

	}

	@Override
	public void run()
	{
		int ti = prepareHintTask.tickCount % 3;
		if (ti == 0) {
			prepareHintTask.audioPlayerActivity.loadingView.setText(prepareHintTask.ap0);
		}
		if (ti == 1) {
			prepareHintTask.audioPlayerActivity.loadingView.setText(prepareHintTask.ap1);
		}
		if (ti == 2) {
			prepareHintTask.audioPlayerActivity.loadingView.setText(prepareHintTask.ap2);
		}
		prepareHintTask.tickCount ++;
	}
}
