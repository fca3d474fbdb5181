/*
 * Request body that carries only the client's edition string, set through the constructor or the
 * setter.
 */
package webApi.model;

public class PostSaveDaily {
    public PostSaveDaily(String clientEdition) {
        this.clientEdition = clientEdition;
    }

    /**
     * ClientEdition : 版本号
     */

    public String clientEdition;

    public String getClientEdition() {
        return clientEdition;
    }

    public void setClientEdition(String clientEdition) {
        this.clientEdition = clientEdition;
    }
}
