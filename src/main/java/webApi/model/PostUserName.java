/*
 * Request body holding one real-name string. The parameter is lower-case, so the constructor and
 * setter assign the capitalised field directly.
 */
package webApi.model;

public class PostUserName {
    /**
     * RealName : 真实姓名
     */

    public String RealName;

    public PostUserName(String realName) {
        RealName = realName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }
}
