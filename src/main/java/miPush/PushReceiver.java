/*
 * Receives MiPush callbacks and turns them into local storage, in-app notices, screen launches and
 * EventBus events. An arrived notification stores the latest announcement through LitePal, hands a
 * PushMessage to the application's PushHandler when the app is in front, and always marks that a
 * new notification exists. A clicked notification launches MainHomeActivity with a PushMsg extra,
 * and a pass-through message posts an UpdateActivityInfoEvent. Parsed values live in instance
 * fields, so a key missing from a message leaves that field at whatever this instance held before.
 */
package miPush;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import application.MyApplication;

import com.jg.cloudapp.sqlModel.PushMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import main.aui.activity.MainHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 推送消息接收事件
 */

public class PushReceiver extends PushMessageReceiver {

    /**
     * Written by each callback before use; handleAnnounceMessage reads type, title and content
     * from here rather than from parameters.
     */
    public String courseId, currentid, type, title, content;

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Clicks go through the shared handler, which opens the home screen with or without a
        // PushMsg.
        handleMiPushMessage(context, message, false);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (message != null) {
            title = message.getTitle();
            content = message.getContent();
            Map<String, String> extra = message.getExtra();
            // With no extra map the announcement is not stored, but the foreground notice and the
            // new-notification flag below still run.
            if (extra != null) {
                type = extra.get("type");
                courseId = extra.get("courseid");
                //把公告保存到本地
                handleAnnounceMessage();
            }
            // Both checks must hold: some running task has this package at its top and base, and
            // the front task's top activity belongs to this package.
            if (isAppRunning(context) && !isApplicationBroughtToBackground(context)) {
                //在app及前台的时候需要处理的事物
                Message msg = Message.obtain();
                // A fresh PushMessage is built here, separate from the row saved by
                // handleAnnounceMessage.
                msg.obj = new PushMessage(message.getTitle(), message.getContent());

                MyApplication.getInstance().getPushHandler().sendMessage(msg);
            }
            // Set for every non-null message, whatever its type and whether the app is in front.
            MyApplication.getInstance().setHaveNewNotification(true);
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Expects message and its extra map to be non-null; neither is checked on this path.
        title = message.getTitle();
        content = message.getContent();
        Map<String, String> extra = message.getExtra();
        if (extra.containsKey("type")) {
            type = extra.get("type");
            if (extra.containsKey("courseid")) {
                courseId = extra.get("courseid");
            }
            if (extra.containsKey("currentid")) {
                currentid = extra.get("currentid");
            }
        }
        // The event's activityId receives currentid and its updateCount receives the message
        // content text.
        UpdateActivityInfoEvent event = new UpdateActivityInfoEvent
                (courseId, currentid, content);
        EventBus.getDefault().post(event);
    }

    /**
     * 处理公告信息
     */
    private void handleAnnounceMessage() {
        // Only the announcement code 3 is stored; deleting every row before saving keeps at most
        // one PushMessage, so two announcements in a row leave just the second.
        if (PushMsgManager.ANNOUNCEMENT.equals(type)) {
            //删除之前接收并保存的公告，只保存最新的公告
            DataSupport.deleteAll(PushMessage.class);
            PushMessage localMessage = new PushMessage(title, content);
            localMessage.save();
        }
    }

    private void handleMiPushMessage(Context context, MiPushMessage message, boolean isPassThroughMessage) {
        if (message != null) {
            title = message.getTitle();
            content = message.getContent();
            Map<String, String> extra = message.getExtra();
            // An empty or missing extra map, or one without a type key, opens the home screen with
            // no PushMsg.
            if (extra != null && extra.size() > 0) {
                if (extra.containsKey("type")) {
                    type = extra.get("type");
                    if (extra.containsKey("courseid")) {
                        courseId = extra.get("courseid");
                    }
                    if (extra.containsKey("currentid")) {
                        currentid = extra.get("currentid");
                    }
                    PushMsg pushMsg = new PushMsg();
                    pushMsg.setMsgTitle(title);
                    pushMsg.setMsgContent(content);
                    pushMsg.setType(type);
                    // courseId may still hold a value from an earlier message when this one has no
                    // courseid key.
                    pushMsg.setCourseId(courseId);
                    Intent intent = new Intent();
                    intent.putExtra("PushMsg", pushMsg);

                    //点击推送消息跳转的到对应的Activity
                    intent.setClass(context, MainHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NEW_TASK is needed because the receiver's context is not an Activity.
                    context.startActivity(intent);
                } else {
                    openApp(context);
                }
            } else {
                openApp(context);
            }
        }
    }

    private boolean isAppRunning(Context context) {
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        // Looks at no more than 100 running tasks; the app counts as running only if one of them
        // has both its top and base activity in this package.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName) &&
                    info.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 程序是否已退到后台运行
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the front task is inspected; an empty task list yields false, which callers read as
        // not in the background.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开应用首页
     */
    private void openApp(Context context) {
        // Same launch as for a typed message, only without the PushMsg extra.
        Intent intent = new Intent();
        intent.setClass(context, MainHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
