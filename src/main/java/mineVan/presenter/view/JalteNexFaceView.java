/*
 * Callback contract for the face operations run by MineVanPresenter, with one success and one
 * failure method for each of: user face update, face check, face registration and face-service
 * update. Where available, failures carry the image and an error code.
 */
package mineVan.presenter.view;

import mineVan.exception.FaceError;
import mineVan.presenter.model.FaceCheckResult;
import mineVan.presenter.model.FaceResult;
import mineVan.presenter.model.FaceUpdateResult;

public interface JalteNexFaceView {

    public void updateFaceSuccess(String result);

    public void updateFaceFailed(String error);

    public void checkBCEFaceSuccess(String image, FaceCheckResult result);

    public void checkBCEFaceFailed(String image, int errorCode);

    public void registerFaceSuccess(FaceResult result);

    public void registerFaceFailed(FaceError error);

    public void updateBCEFaceSuccess(FaceUpdateResult result);

    public void updateBCEFaceFailed(String image, int errorCode, String error);

}
