/*
 * Request body holding one signId string, set by the constructor and exposed by a getter and
 * setter.
 */
package webApi.model;

public class PostTeacherStopSign {
    /**
     * SignId : c3e9b77edd35436b916ab532d0791b90
     */

    public String signId;

    public PostTeacherStopSign(String signId) {
        this.signId = signId;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }
}
