/*
 * Shows a countdown as hours, minutes and seconds and reports each tick to a TimerListener. start
 * schedules a once-per-second task on the java.util.Timer created in init, and the task posts
 * listener calls and display updates to the UI thread. The Timer is cancelled at zero or by end,
 * and a cancelled Timer cannot schedule again, so start works once per view.
 */
package exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimerView extends LinearLayout {
    public Context mContext;
    public View timerView;
    public TextView tvHour;
    public TextView tvMinute;
    public TextView tvSecond;

    public Timer mTimer;
    public TimerTask mTimerTask;
    public TimerListener mTimerListener;

    public TimerView(Context context) {
        super(context);
        init(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setTimerListener(TimerListener timerListener) {
        mTimerListener = timerListener;
    }

    private void init(Context context) {
        mContext = context;
        mTimer = new Timer();

        timerView = LayoutInflater.from(mContext).inflate(R.layout.layout_timer_view, null);
        tvHour = timerView.findViewById(R.id.tvHour);
        tvMinute = timerView.findViewById(R.id.tvMinute);
        tvSecond = timerView.findViewById(R.id.tvSecond);

        addView(timerView);
    }

    /**
     * For example, 3725 seconds gives 1 hour, (3725 - 3600) / 60 = 2 minutes and 3725 - 3600 - 120
     * = 5 seconds, shown as 01时 02分 05秒.
     */
    private void updateTimeView(int seconds) {
        if (timerView != null) {
            final int UNIT = 3600;
            int hour = seconds / UNIT; // hour
            int minute = (seconds - hour * UNIT) / 60; // minute
            int second = seconds - hour * UNIT - minute * 60; // second

            bindTimeUnit(tvHour, hour, "时");
            bindTimeUnit(tvMinute, minute, "分");
            bindTimeUnit(tvSecond, second, "秒");
        }
    }

    /**
     * Values below 10 get one leading zero; larger values print as they are.
     */
    private void bindTimeUnit(TextView tvTimeUnit, int time, String timeUnit) {
        if (time < 10) {
            tvTimeUnit.setText(String.format("0%s%s", time, timeUnit));
        } else {
            tvTimeUnit.setText(String.format("%s%s", time, timeUnit));
        }
    }

    /**
     * A value of 0 does nothing, and no listener is called. The first tick comes one second after
     * start, so the full time is drawn immediately below.
     */
    public void start(final int minute) {
        if (minute == 0) return;

        mTimerTask = new TimerTask() {
            public int timeSecond = minute * 60;

            @Override
            public void run() {
                // The posted lambdas read timeSecond when they run, not when they are posted. A
                // negative start value passes neither check, so it ticks until end is called.
                if (timeSecond > 0) {
                    timeSecond--;
                    if (mTimerListener != null)
                        TimerView.this.post(() -> mTimerListener.onTimer(timeSecond));
                }
                if (timeSecond == 0) {
                    if (mTimerListener != null)
                        TimerView.this.post(() -> mTimerListener.onTimerEnd(timeSecond));
                    mTimer.cancel();
                }
                TimerView.this.post(() -> updateTimeView(timeSecond));
            }
        };

        updateTimeView(minute * 60);
        mTimer.schedule(mTimerTask, 1000, 1000);

        // Runs on the calling thread, before the first tick.
        if (mTimerListener != null)
            mTimerListener.onTimerStart(minute);
    }

    public void end() {
        mTimer.cancel();
    }


    public interface TimerListener {
        void onTimerStart(int minute);

        void onTimer(int second);

        void onTimerEnd(int second);
    }
}
