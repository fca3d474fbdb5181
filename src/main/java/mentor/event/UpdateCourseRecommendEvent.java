/*
 * Has no fields, so an instance carries no data; only its type conveys anything.
 */
package mentor.event;

/***
 * 课程推荐更新
 */
public class UpdateCourseRecommendEvent {

    public UpdateCourseRecommendEvent() {

    }
}
