/*
 * Extends BaseView; success delivers a ResUploadUrl, and failure delivers a message string.
 */
package classGroup.presenter.view;

import base.BaseView;

import classGroup.presenter.model.ResUploadUrl;

public interface GetResUploadUrlView extends BaseView {

    void getResUplodaUrlSuccess(ResUploadUrl urlClass);
    void getResUplodaUrlFailed(String msg);
}
