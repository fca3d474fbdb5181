/*
 * View callback for the training-type course detail screen, receiving the group detail data.
 */
package course.inter;

import course.model.MCDCourseDirListTrainDetail;

import other.mvp.MvpView;

/**
 * @Describe: 课堂详情界面回调-训练型
 */
public interface MCDCourseDirListDetailTrainView extends MvpView{

    void showGroupDetailInfo(MCDCourseDirListTrainDetail trainDetail);
}
