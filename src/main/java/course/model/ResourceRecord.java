/*
 * Measures how long a resource stays open and reports the total to the server. startRecord
 * schedules a one-second tick on a java.util.Timer; each tick adds to mTime, and at every full
 * minute commitTime posts the running total. stopRecord cancels the timer, commits once more and
 * posts this object on the default EventBus.
 */
package course.model;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import webApi.model.BaseEntity;
import webApi.model.PostUserBrowseResource;
import webApi.rxCore.RetrofitFactory;

public class ResourceRecord {



    public Timer mTimer;
    /**
     * Elapsed milliseconds. It is volatile because the timer thread writes it while other threads
     * read it through getTime.
     */
    public volatile int mTime;
    public int mResourceId;
    public boolean mIsRecordStarted;

    // 每秒统计一次
    public final static int TIMER_DURATION = 1 * 1000;

    // 每分钟提交一次
    public final static int AUTO_RECORD_DURATION = 60 * TIMER_DURATION;


    public ResourceRecord(){
        mTimer = new Timer();
    }

    /**
     * Call only once per instance. stopRecord cancels the Timer, and calling schedule on a
     * cancelled java.util.Timer throws IllegalStateException.
     */
    public void startRecord(int resourceId) {

        mResourceId = resourceId;

        mIsRecordStarted = true;
        if(mTimer != null) {

            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTime += TIMER_DURATION;
                    // The first tick runs with no delay, so mTime is already 1000 at the start. A
                    // commit happens at 60000, then 120000, and so on, and it sends the running
                    // total, for example 120 seconds at the second commit.
                    if (mTime > 0 && mTime % AUTO_RECORD_DURATION == 0) {
                        commitTime();
                    }
                }
            }, 0, TIMER_DURATION);

        }
    }

    public void stopRecord() {
        if(mTimer != null) {
            mTimer.cancel();
        }

        // Skipped if startRecord was never called, so nothing is sent or posted for a session that
        // never began.
        if(mIsRecordStarted) {

            commitTime();
            EventBus.getDefault().post(this);
        }
    }

    public void commitTime() {

        // Turns milliseconds into whole seconds with a minimum of 1; for example, mTime 0 sends 1
        // and mTime 60000 sends 60.
        int seconds = Math.max(1, mTime / TIMER_DURATION);
        PostUserBrowseResource postModel = new PostUserBrowseResource(mResourceId, seconds);
        RetrofitFactory.getInstance(null).getService()
                .recordUserBrowseResource(postModel)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseEntity<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<String> stringBaseEntity) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public int getTime(){
        return mTime;
    }

    public int getResourceId() {
        return mResourceId;
    }

}
