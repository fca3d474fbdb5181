/*
 * Wraps two resource-download calls to the web API for one activity. The first passes the
 * download-URL response to an observer the caller supplies, on the main thread. The second reports
 * a finished download and ignores the data that comes back.
 */
package download;

import base.BaseActivity;
import base.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import webApi.model.BaseEntity;
import webApi.rxCore.observer.BaseObserver;

public class DownloadPresenter extends BasePresenter {


    public DownloadPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取资源文件下载url
     */
    public void getResourceDownloadUrl(String utfName, String utfModule, String optionId,
                                       String resType, String url, Observer<BaseEntity<String>> observer) {
        // The request runs on the io scheduler and its results arrive on the Android main thread.
        // Unlike the call below, it is not composed with bindToLifecycle.
        WebApi().getResourceDownloadUrl(utfName, utfModule, optionId, resType, url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /***
     * 下载后结果反馈
     */
    public void recordRecourseDownload(String objName, String module, String optionId, String resourceType) {
        // This call is bound to the activity lifecycle, and the success data is dropped.
        WebApi().recordResourceDownload(objName, module, optionId, resourceType)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String data) {

                    }
                });
    }

}
