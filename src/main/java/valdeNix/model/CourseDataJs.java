/*
 * Exposes methods that page JavaScript can call. Each method parses the JSON string it receives
 * into a model object with Gson, then posts that object on the default EventBus. Subscribers pick
 * out the message kind by the posted class, CourseData or ActivityData.
 */
package valdeNix.model;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class CourseDataJs {
    public static final String JS_CALL_OBJECT_NAME = "app";

    @JavascriptInterface
    public void activityReport(String jsonStr) {
        CourseData data = new Gson().fromJson(jsonStr, CourseData.class);
        EventBus.getDefault().post(data);
    }

    @JavascriptInterface
    public void activityDetail(String jsonStr) {
        ActivityData data = new Gson().fromJson(jsonStr, ActivityData.class);
        EventBus.getDefault().post(data);
    }
}
