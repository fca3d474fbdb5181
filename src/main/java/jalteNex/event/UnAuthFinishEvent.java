/*
 * Marker event with no fields; the presenter posts it sticky when a preview update fails.
 */
package jalteNex.event;

/**
 * 培训任务认证失败，结束Activity
 *
 *
 */

public class UnAuthFinishEvent {
    public UnAuthFinishEvent() {
    }
}
