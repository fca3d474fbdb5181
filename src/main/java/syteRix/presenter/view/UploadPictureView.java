/*
 * Upload result callbacks; both outcomes hand back the upload object and the local picture path.
 */
package syteRix.presenter.view;

import syteRix.presenter.model.UploadObject;

public interface UploadPictureView {

    void uploadPictureSuccess(UploadObject uploadObject, String picPath);

    void uploadPictureFailed(UploadObject uploadObject, String picPath);
}
