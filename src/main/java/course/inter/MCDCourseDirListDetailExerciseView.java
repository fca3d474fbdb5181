/*
 * View callbacks for a course detail screen, receiving a barcode as Base64 text and the exercise
 * detail.
 */
package course.inter;

import course.model.MCDCourseDirListExerciseDetail;

import other.mvp.MvpView;

/**
 * @Describe: 课堂详情界面回调-感知型
 */
public interface MCDCourseDirListDetailExerciseView  extends MvpView {

    void showBarCode(String barCodeBase64);

    void showCourseDetailInfo(MCDCourseDirListExerciseDetail exerciseDetail);
}
