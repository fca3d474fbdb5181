/*
 * Links the current user to a MiPush alias and routes a clicked push message to a screen.
 * registerPush and unRegisterPush both build the alias through getPushAlias, so unsetting only
 * matches if the same user id is in effect as when it was set. handlePushMsg switches on the
 * string type code: an announcement opens the dialog activity for any role, and other types are
 * handled only for role 0, where homework with a course id opens the home screen carrying that id.
 */
package miPush;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jg.cloudapp.utils.GetUserInfo;
import com.xiaomi.mipush.sdk.MiPushClient;

import main.aui.activity.MainHomeActivity;

import other.activity.NotificationDialogActivity;

/**
 * 推送消息管理
 */

public class PushMsgManager {

    public static final String Tag = "PushMsg";

    /**
     * Type codes are compared with String.equals on the constant, so a null type from a message
     * matches none of them.
     */
    public static final String ACTIVITY = "4";//课程活动
    public static final String ANNOUNCEMENT = "3";//公告
    public static final String NOTIFICATION = "2";//通知
    public static final String HOMEWORK = "1";//作业

    public Context context;
    /**
     * 推送别名后缀
     */
    public static final String ALIAS_SUFFIX = "-t";

    /**
     * 是否启用推送
     */
    public static final boolean ENABLE_PUSH = true;

    public PushMsgManager(Context context) {
        this.context = context;
    }

    /**
     * 获取小米推送别名（即用户ID加后缀）
     */
    public static String getPushAlias() {
        // For a user id string of 123 the alias is 123-t.
        String alias = GetUserInfo.getUserIdStr();
        return alias.concat(ALIAS_SUFFIX);
    }

    /**
     * 注册推送功能
     */
    public static void registerPush(@NonNull Context context) {
        String alias = getPushAlias();
        MiPushClient.setAlias(context, alias, null);//注册推送账号
    }

    /**
     * 取消注册推送功能
     */
    public static void unRegisterPush(@NonNull Context context) {
        String alias = getPushAlias();
        MiPushClient.unsetAlias(context, alias, null);//取消注册推送账号
    }

    public void handlePushMsg(PushMsg pushMsg) {
        // Calling equals on the constant keeps a null type from throwing, but pushMsg itself must
        // be non-null.
        if (ANNOUNCEMENT.equals(pushMsg.getType())) {
            //公告推送
            Intent intent = new Intent();
            intent.setClass(context, NotificationDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("str_title", pushMsg.getMsgTitle());
            intent.putExtra("str_content", pushMsg.getMsgContent());
            context.startActivity(intent);
        } else if (GetUserInfo.getRole() == 0) {
            if (!TextUtils.isEmpty(pushMsg.getCourseId())) {
                //推送的时候有指定课程Id，跳转到具体的页面
                Intent intent = new Intent();
                String type = pushMsg.getType();
                // Homework opens the home screen with the course id and flag 1; this intent sets
                // the NEW_TASK flag, so any context may start it.
                if (HOMEWORK.equals(type)) {
                    //作业推送
                    intent.putExtra("string", pushMsg.getCourseId());
                    // Stored as an int, so the home screen has to read it back as an int extra
                    // under this key.
                    intent.putExtra("string2", 1);
                    intent.setClass(context, MainHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (ACTIVITY.equals(type)) {
                    //课程活动推送
                } else {
                    // Any other type that carries a course id also falls back to the plain home
                    // screen.
                    openMainHome();
                }
            } else {
                //没有指定课程Id且不是公告推送打开首页
                openMainHome();
            }
        }
    }

    /**
     * app首页
     */
    private void openMainHome() {
        // Starts the home screen with no extras; NEW_TASK is set because the stored context may
        // not be an Activity.
        Intent intent = new Intent();
        intent.setClass(context, MainHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
