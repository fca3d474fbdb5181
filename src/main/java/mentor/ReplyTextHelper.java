/*
 * Builds a styled reply label and sets it on a TextView: the name, a role tag, an optional
 * connector with the target's name and tag, then the body. The text is first assembled in a
 * StringBuilder. Span ranges are then walked forward segment by segment in the same order, so each
 * segment's colour, size and tag outline land on its own characters. The apply helpers each attach
 * one span type, and getRoleLabel supplies the tag text.
 */
package mentor;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

public class ReplyTextHelper {

    /**
     * Shared by the originator and destination names; tags use one gray for both their outline and
     * their text.
     */
    public final static int oColor = Color.parseColor("#333333");
    public final static int contentColor = Color.parseColor("#666666");
    public final static int connectionColor = Color.parseColor("#999999");
    public final static int tagColor = Color.parseColor("#999999");

    /**
     * A null originator becomes an empty name, while a null destination drops the connector,
     * target name and target tag together.
     */
    public static void reply(TextView tv, String originator, int originatorRole, String content, String destination, int destRole) {
        if (originator == null) {
            originator = "";
        }
        originator = originator + ":";
        String replyConnection = " 回复 ";
        String teacherTag1 = getRoleLabel(originatorRole);
        String teacherTag2 = getRoleLabel(destRole);

        StringBuilder replyContentBuilder = new StringBuilder();
        replyContentBuilder.append(originator);
        replyContentBuilder.append(teacherTag1);
        if (destination != null) {
            destination = destination + ":";
            replyContentBuilder.append(replyConnection);
            replyContentBuilder.append(destination);
            replyContentBuilder.append(teacherTag2);
        }
        replyContentBuilder.append(content);
        String replyContent = replyContentBuilder.toString();
        // Each later block sets start to the previous end, so the ranges depend on the append
        // order above. For originator "Ann", role 1, no destination and content "hi", the name
        // covers 0 to 4 ("Ann:"), the tag 4 to 6 and the content 6 to 8.
        int start = 0;
        int end = 0;
        SpannableString spanStr = new SpannableString(replyContent);

        start = 0;
        end = start + originator.length();
        applyColor(spanStr, oColor, start, end);

        start = end;
        end = start + teacherTag1.length();
        // With role 0 the label is empty, so this range has zero length and the tag spans cover no
        // characters.
        applyRelativeSize(spanStr, 0.6F, start, end);
        applyTagBackground(spanStr, tagColor, tagColor, start, end);


        if (destination != null) {
            start = end;
            end = start + replyConnection.length();
            applyColor(spanStr, connectionColor, start, end);
            applyRelativeSize(spanStr, 0.9F, start, end);

            start = end;
            end = start + destination.length();
            applyColor(spanStr, oColor, start, end);

            start = end;
            end = start + teacherTag2.length();
            applyRelativeSize(spanStr, 0.6F, start, end);
            applyTagBackground(spanStr, tagColor, tagColor, start, end);
        }

        start = end;
        end = start + content.length();
        applyColor(spanStr, contentColor, start, end);


        tv.setText(spanStr);

    }

    /**
     * INCLUSIVE_EXCLUSIVE means text later inserted at start joins the span while text inserted at
     * end does not; the other two helpers use the same flag.
     */
    public static void applyColor(SpannableString spanStr, int color, int start, int end) {
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanStr.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    }

    public static void applyRelativeSize(SpannableString spanStr, float proportion, int start, int end) {
        RelativeSizeSpan span = new RelativeSizeSpan(proportion);
        spanStr.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    }

    public static void applyTagBackground(SpannableString spanStr, int frontColor, int backgroundColor, int start, int end) {
        RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(backgroundColor, frontColor);
        spanStr.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    }

    /**
     * 角色为0时无标签，其他角色显示"老师"标签
     * @param role
     * @return
     */
    public static String getRoleLabel(int role) {
        String ret;
        switch (role) {
            default:
                ret = "老师";
                break;
            case 0:
                ret = "";
                break;
        }
        return ret;
    }
}
