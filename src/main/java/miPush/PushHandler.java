/*
 * Turns each queued Message carrying a PushMessage into an on-screen reaction on the looper the
 * Handler is bound to. The constructor records the user role in a static field, and handleMessage
 * passes the message to showNotificationDialog. That method checks the application's remembered
 * class-group activity first, then its remembered home activity, and only when neither matches
 * does it start a separate dialog activity.
 */
package miPush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import application.MyApplication;

import base.BaseActivity;

import classGroup.ClassGroupActivity;

import com.jg.cloudapp.sqlModel.PushMessage;
import com.jg.cloudapp.utils.GetUserInfo;

import main.aui.activity.MainHomeActivity;

import other.activity.NotificationDialogActivity;

public class PushHandler extends Handler {
    /**
     * Static and shared by all instances: each new PushHandler overwrites it, and the static
     * methods read it, so before any instance is built it holds the default 0.
     */
    public static int userRole;

    public Context context;

    public PushHandler(Context context) {
        this.context = context;
        userRole = GetUserInfo.getRole();
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast expects msg.obj to be a PushMessage or null; null is ignored, while any other
        // type throws ClassCastException.
        PushMessage pm = (PushMessage) msg.obj;

        if (pm != null) {
            //在当前页面显示消息对话框
            showNotificationDialog(context, pm);
        }
    }

    /**
     * 判断在哪个页面，添加不同的执行逻辑
     */
    public static void showNotificationDialog(Context context, PushMessage pm) {
        BaseActivity tempCourseGroupActivity = MyApplication.getInstance().getTempCourseGroupActivity();
        BaseActivity tempHomeActivity = MyApplication.getInstance().getTempHomeActivity();

        // The class-group check wins even when a home activity is also remembered; when the home
        // activity matches but the role is not 0, nothing is shown and no dialog starts.
        if (tempCourseGroupActivity instanceof ClassGroupActivity) {
            //班群界面
            tempCourseGroupActivity.notificationArrived();
        } else if (tempHomeActivity instanceof MainHomeActivity) {
            //首页：角色为0时刷新通知列表
            if (userRole == 0) {
                ((MainHomeActivity) tempHomeActivity).refreshNotificationList(pm);
            }
        } else {
            startNotificationDialog(context, pm);
        }
    }

    /**
     * 启动单独的Activity用来显示公告对话框
     */
    public static void startNotificationDialog(Context context, PushMessage pm) {
        Intent intent = new Intent(context, NotificationDialogActivity.class);
        // NEW_TASK lets the activity start even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("str_title", pm.getTitle());
        intent.putExtra("str_content", pm.getContent());
        context.startActivity(intent);
    }
}
