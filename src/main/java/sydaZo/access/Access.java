/*
 * Holds one set of temporary storage credentials as parsed from JSON by Gson: a key id, a secret
 * key, a session token, an expiration and a request id. BosPresenter reads the first three to
 * decide between success and error, and logs only the request id. The getters and setters just
 * read and write the public fields, so either style of access sees the same values.
 */
package sydaZo.access;

import com.google.gson.annotations.SerializedName;

public class Access {
    /**
     * Each serialized name equals its field name, so renaming a field in Java keeps the JSON key
     * that Gson matches.
     */
    @SerializedName("accessKeyId")
    public String accessKeyId;

    @SerializedName("secretAccessKey")
    public String secretAccessKey;

    @SerializedName("sessionToken")
    public String sessionToken;

    /**
     * Kept as the raw string from the response; nothing in this class parses it or compares it to
     * the clock.
     */
    @SerializedName("expiration")
    public String expiration;

    /**
     * The only field that BosPresenter writes to the console, so it is the one used to trace a
     * response.
     */
    @SerializedName("bceRequestId")
    public String bceRequestId;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getBceRequestId() {
        return bceRequestId;
    }

    public void setBceRequestId(String bceRequestId) {
        this.bceRequestId = bceRequestId;
    }

    @Override
    public String toString() {
        return "Access{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", secretAccessKey='" + secretAccessKey + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                ", expiration='" + expiration + '\'' +
                ", bceRequestId='" + bceRequestId + '\'' +
                '}';
    }
}
