package mineVan.presenter.model;

/**
 * 百度云鉴权接口返回的 access token；字段名即 JSON 键。
 */
public class AccessToken {

    public String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
