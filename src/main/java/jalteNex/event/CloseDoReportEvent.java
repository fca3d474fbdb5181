/*
 * Marker event with no fields; its type alone is the signal.
 */
package jalteNex.event;

/**
 *
 * 关闭提交报告界面，返回培训详情界面
 *
 *
 */

public class CloseDoReportEvent {
    public CloseDoReportEvent() {
    }
}
