/*
 * Receives the result of MineVanPresenter.getToken: either the token or an error text.
 */
package mineVan.presenter.view;

public interface TrainFaceTokenView {

    public void getFaceTokenSuccess(String token);

    public void getFaceTokenFailed(String error);

}
