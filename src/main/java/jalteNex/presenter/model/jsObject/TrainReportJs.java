/*
 * Lets script code in a WebView call back with a score for one student at a known list position.
 * The call updates that student's report state and score, then posts two events for subscribers.
 */
package jalteNex.presenter.model.jsObject;

import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.EventBus;

import jalteNex.event.CloseDoReportEvent;
import jalteNex.event.TeacherCommentReportEvent;
import jalteNex.presenter.model.StudInfo;
import jalteNex.presenter.model.JalteNexDetail;

public class TrainReportJs {

    public static final String JS_CALL_OBJECT_NAME = "app";

    public StudInfo studInfo;
    public int studPos;

    public TrainReportJs(int pos, StudInfo studInfo) {
        this.studPos = pos;
        this.studInfo = studInfo;
    }

    @JavascriptInterface
    public void back(double score) {
        // With no student the call does nothing and posts no events.
        if (studInfo != null) {
            // State and score are set before posting, so subscribers see the updated record.
            studInfo.setPtReportState(JalteNexDetail.REPORT_STATE_COMMIT_SEE_SCORE_2);
            studInfo.setPtReportScore(score);
            EventBus.getDefault().post(new CloseDoReportEvent());
            EventBus.getDefault().post(new TeacherCommentReportEvent(studPos, studInfo));
        }
    }
}
