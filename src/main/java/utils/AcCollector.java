/*
 * A process-wide static list of activities. Callers add and remove entries, and finishAll calls
 * finish on each one that is not already finishing. The list allows duplicates. finishAll does not
 * empty it, so entries leave only through removeActivity.
 */
package utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理类
 */

public class AcCollector {
    public static List<Activity> activities = new ArrayList<Activity>();
    public static void addActivity(Activity activity){
        if (activities!=null && activity!=null){
            activities.add(activity);
        }
    }
    public static void removeActivity(Activity activity){
        if (activities!=null && activity!=null){
            // remove takes out only the first matching entry, so an activity added twice stays in
            // the list once.
            if (activities.contains(activity)){
                activities.remove(activity);
            }
        }
    }
    public static void finishAll(){
        if (activities!=null){
            // Activities that are already finishing are skipped.
            for (Activity activity:activities) {
                if (activity!=null && !activity.isFinishing()){
                    activity.finish();
                }
            }
        }
    }
}
