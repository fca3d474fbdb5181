package login.inter;

import other.mvp.MvpView;

/**
 * MVP view that receives the raw reply of a scanned-code login; failures arrive through showFailure.
 */
public interface ScanLoginPCView extends MvpView {
    void showSuc(String response);
}
