/*
 * Works with the QR code endpoints: sayToServerSuc posts the code details for verification, and
 * getPCStatus asks for an upload status by connection id. Both pass their results to the view as
 * raw strings. Requests are tagged with the current view, which lets getPCStatus cancel earlier
 * tagged requests before it sends a new one, and detach clears the view so later callbacks skip
 * the UI.
 */
package course.presenter;

import course.inter.MCDCWCodeView;

import okHttp.OkHttpModel;
import okHttp.OkHttpUtils;
import okHttp.callback.StringCallback;

import okhttp3.Call;

import other.LoadingDialog;
import other.mvp.MvpPresenter;

import utils.logUtil.AppLog;

public class MCDCWCodePresenter implements MvpPresenter {

    public MCDCWCodeView view;

    public MCDCWCodePresenter(MCDCWCodeView MCDCWCodeView){
        this.view = MCDCWCodeView;
    }

    @Override
    public void detach() {
        if (view != null){
            view = null;
        }
    }

    public void sayToServerSuc(String courseId, String UUId, String ConnectionId, String QRCodeType){
        // Both callbacks call LoadingDialog.cancel without checking the view, so the dialog is
        // dismissed even if detach has already run.
        OkHttpUtils.postBody().tag(view).requestBodyJson(OkHttpModel.getPostMap("CourseId", courseId, "UUId", UUId, "ConnectionId", ConnectionId, "QRCodeType", QRCodeType)).url("https://api.courseapp.example/QRCode/QRCodeVerify").build().execute(new StringCallback() {
            @Override
            public void onFailure(int i, Call call, Exception e) {
                LoadingDialog.cancel();
                if (null != getView()){
                    getView().showFailure(i, e, 0);
                }
            }

            @Override
            public void onSuccess(String s) {
                LoadingDialog.cancel();
                if (null != getView()){
                    getView().showSay(s);
                }
            }
        });
    }

    public void getPCStatus(String connectionId){
        // Cancels every request tagged with this view, including a pending verify from
        // sayToServerSuc, so repeated status checks do not stack up.
        OkHttpUtils.getInstance().cancelTag(view);
        OkHttpUtils.get().tag(view).addParams("ConnectionId", connectionId).url("https://api.courseapp.example/QRCode/GetPCUploadStatus").build().execute(new StringCallback() {
            @Override
            public void onFailure(int i, Call call, Exception e) {
                // A status failure is only logged, and the view is not told.
                AppLog.eError(i,e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                if (null != getView()){
                    getView().showPCStatus(s);
                }
            }
        });
    }

    private MCDCWCodeView getView() {
        return view;
    }

}
