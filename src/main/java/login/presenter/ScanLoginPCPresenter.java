/*
 * Confirms a PC login from a scanned QR code. codeLogin posts the code's ids as one JSON body and
 * reports to the attached ScanLoginPCView: the raw reply on success, or showFailure on error. The
 * view is also the request tag, and the callbacks read it through getView. After detach clears the
 * view, the callbacks still close the loading dialog but deliver nothing.
 */
package login.presenter;

import login.inter.ScanLoginPCView;

import okHttp.OkHttpModel;
import okHttp.OkHttpUtils;
import okHttp.callback.StringCallback;

import okhttp3.Call;

import other.LoadingDialog;
import other.mvp.MvpPresenter;

/**
 * 扫码登录 PC 端:把二维码里的连接信息发给服务器确认登录,结果交给 ScanLoginPCView
 */
public class ScanLoginPCPresenter implements MvpPresenter {

    public ScanLoginPCView view;

    public ScanLoginPCPresenter(ScanLoginPCView scanLoginPCView) {
        this.view = scanLoginPCView;
    }

    @Override
    public void detach() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * 确认登录。回答的 result 为 0 表示登录成功;加载框在成功和失败时都会关闭
     *
     * @param uuid          二维码的 uuid
     * @param codeID        PC 端的连接 id
     * @param Type          二维码类型:1 老师,2 学生,3 均可,4 培训任务
     * @param ptTaskId      培训任务 id(类型 4)
     * @param ptGroupId     培训分组 id(类型 4)
     * @param ptWorkplaceId 培训工位 id(类型 4)
     */
    public void codeLogin(String uuid, String codeID, String Type, String ptTaskId, String ptGroupId, String ptWorkplaceId) {
        // The JSON keys are the names the server reads; the three Pt ids are sent with every QR
        // code type, not only type 4.
        OkHttpUtils.postBody().tag(view)
                .requestBodyJson(OkHttpModel.getPostMap("UUId", uuid, "ConnectionId", codeID, "QRCodeType", Type,
                        "PtTaskId", ptTaskId, "PtGroupId", ptGroupId, "PtWorkplaceId", ptWorkplaceId))
                .url("https://api.courseapp.example/QRCode/FMQRCodeVerify").build().execute(new StringCallback() {
            @Override
            public void onFailure(int i, Call call, Exception e) {
                LoadingDialog.cancel();
                // Checked in each callback because detach may have run while the request was in
                // flight.
                if (null != getView()) {
                    getView().showFailure(i, e, 0);
                }
            }

            @Override
            public void onSuccess(String s) {
                LoadingDialog.cancel();
                if (null != getView()) {
                    getView().showSuc(s);
                }
            }
        });
    }

    private ScanLoginPCView getView() {
        return view;
    }
}
