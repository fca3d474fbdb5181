/*
 * Holds the settings of one training task: task id, name, course, end date, the chosen training
 * item, a started flag, a group limit and two rate values. Static constants give default numbers,
 * but this class assigns none of them to a field, so each int field starts at 0 until a caller
 * sets it. isInfoComplete is the only derived check.
 */
package jalteNex.presenter.model;

import utils.CheckIsNull;

public class JalteNex {

    public String ptTaskId; //需要上传

    public String name;
    public String courseId;
    public String endDate;
    public String ptPackDirId;//训练项目ID
    public String ptPackDirName;
    public String ptPackDirIntro;
    public boolean isStart;
    //默认不分组为 1
    public static final int LIMIT_COUNT_DEF = 1;

    /**
     * Starts at 0, not LIMIT_COUNT_DEF; a caller must set it explicitly to use the default of 1.
     */
    public int groupLimitCount;

    //默认一组五个人
    public static final int STUD_COUNT_DEF = 5;





    /**
     * REPORT_RATE_DEF and PROCESS_RATE_DEF are both 50, so the two defaults sum to 100.
     */
    public static final int REPORT_RATE_DEF = 50;

    public int ptReportRate;


    public static final int PROCESS_RATE_DEF = 50;

    public int ptProcessRate;


    /**
     * True when CheckIsNull.checkStringBoolean reports false for name; no other field is
     * consulted, so a task with only a name counts as complete.
     */
    public boolean isInfoComplete() {
        return !CheckIsNull.checkStringBoolean(name);
    }

    public String getPtTaskId() {
        return ptTaskId;
    }

    public void setPtTaskId(String ptTaskId) {
        this.ptTaskId = ptTaskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPtPackDirId() {
        return ptPackDirId;
    }

    public void setPtPackDirId(String ptPackDirId) {
        this.ptPackDirId = ptPackDirId;
    }

    public String getPtPackDirName() {
        return ptPackDirName;
    }

    public void setPtPackDirName(String ptPackDirName) {
        this.ptPackDirName = ptPackDirName;
    }

    public String getPtPackDirIntro() {
        return ptPackDirIntro;
    }

    public void setPtPackDirIntro(String ptPackDirIntro) {
        this.ptPackDirIntro = ptPackDirIntro;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public int getGroupLimitCount() {
        return groupLimitCount;
    }

    public void setGroupLimitCount(int groupLimitCount) {
        this.groupLimitCount = groupLimitCount;
    }

    public int getPtReportRate() {
        return ptReportRate;
    }

    public void setPtReportRate(int ptReportRate) {
        this.ptReportRate = ptReportRate;
    }

    public int getPtProcessRate() {
        return ptProcessRate;
    }

    public void setPtProcessRate(int ptProcessRate) {
        this.ptProcessRate = ptProcessRate;
    }
}
