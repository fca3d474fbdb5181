/*
 * Callbacks for the header image: an upload result message, and the outcome of downloading an
 * image.
 */
package personal.view;

import base.BaseView;

import java.io.File;

public interface UpdateHeaderImageView extends BaseView {

    void updateSuccess(String msg);

    void downloadImageSuccess(String imageUrl, String customPath, File imageFile);

    void downloadImageFailed(String msg);
}
