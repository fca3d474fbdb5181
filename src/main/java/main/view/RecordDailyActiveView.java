/*
 * Signals that the user's daily activity was recorded; no failure callback is declared.
 */
package main.view;

public interface RecordDailyActiveView {
    /**
     * 记录用户每日活跃成功
     */
    void onRecordDailyActiveSuccess();
}
