/*
 * Holds the base URL that both RetrofitFactory builders pass to Retrofit.
 */
package webApi.rxCore;

public class ServiceAddress {

    public static final String SERVICE_ADDRESS = "https://api.app.example";

}
