/*
 * Carries one integer report state, given to the constructor and returned unchanged by the getter.
 */
package jalteNex.event;

/**
 *
 * 报告状态发生变化
 *
 *
 */

public class ChangeReportStateEvent {
    /**
     * 报告状态
     */
    public int reportState;

    public ChangeReportStateEvent(int reportState) {
        this.reportState = reportState;
    }

    public int getReportState() {
        return reportState;
    }
}
