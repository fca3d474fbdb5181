/*
 * Holds only the success flag returned when an exam is published.
 */
package albeRia.model;

//发布考试的结果
public class CourseExamStartResult {
    public boolean isSuccess;//是否发布成功

    public boolean isIsSuccess() {
        return isSuccess;
    }
}
