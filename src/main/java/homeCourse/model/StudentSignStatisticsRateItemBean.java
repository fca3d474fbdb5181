/*
 * Pairs a sign status code with the number of times it occurs.
 */
package homeCourse.model;

/**
 * 学生签到信息之签到状态统计bean
 *
 */
public class StudentSignStatisticsRateItemBean {
    public int signStatue;  //签到状态
    /**
     * The count is a String, not an int, so it has to be parsed before any arithmetic.
     */
    public String times;  //次数
    public int getSignStatue() {
        return signStatue;
    }

    public void setSignStatue(int signStatue) {
        this.signStatue = signStatue;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
