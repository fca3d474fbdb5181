/*
 * Builds the Retrofit service used for API calls from three parts: a JSON converter made with
 * createGson, an RxJava 2 call adapter, and an OkHttp client with HttpClientInterceptor plus basic
 * logging. One shared instance, created on the first getInstance call, holds a service with the
 * default 60 second timeouts. getService with two timeouts builds a fresh service on each call for
 * requests that need other limits.
 */
package webApi.rxCore;

import android.app.Activity;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import webApi.jsonConverter.JsonConverterFactory;

public class RetrofitFactory {
    public static final String LOG = "httpLog";
    public static final long CONNECT_TIMEOUT = 60;
    public static final long READ_TIMEOUT = 60;
    public static RetrofitFactory instance;
    public RetrofitService service;

    /**
     * Overwritten by each getInstance call, so it holds whichever activity called most recently.
     */
    public Activity activity;

    public RetrofitFactory() {
        service = new Retrofit.Builder()
                .baseUrl(ServiceAddress.SERVICE_ADDRESS)
                .addConverterFactory(JsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createClient(CONNECT_TIMEOUT,READ_TIMEOUT))
                .build()
                .create(RetrofitService.class);

    }

    /**
     * Interceptors run in the order they are added, so the logging one sees each request after
     * HttpClientInterceptor has handled it. Both timeouts are in seconds.
     */
    private OkHttpClient createClient(long connect_timeout,long read_timeout) {
        return new OkHttpClient.Builder()
                .addInterceptor(new HttpClientInterceptor())
                .addInterceptor(new HttpLoggingInterceptor(message ->
                        Log.i(LOG, "message:" + message)).setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(connect_timeout, TimeUnit.SECONDS)
                .readTimeout(read_timeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public static RetrofitFactory getInstance(Activity activity) {
        if (instance == null) {
            instance = new RetrofitFactory();

        }
        instance.activity=activity;
        return instance;
    }


    public RetrofitService getService() {
        return service;
    }

    /**
     * Nothing is cached here: each call creates a new client and Retrofit, for example
     * getService(120, 120) for a two-minute limit.
     */
    public RetrofitService getService(long connect_timeout, long read_timeout) {
        return new Retrofit.Builder()
                .baseUrl(ServiceAddress.SERVICE_ADDRESS)
                .addConverterFactory(JsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createClient(connect_timeout,read_timeout))
                .build()
                .create(RetrofitService.class);
    }

    public static Gson createGson() {

        // serializeNulls writes null fields as JSON null instead of dropping them, and IDENTITY
        // keeps each key exactly as the Java field name, so fields such as courseID and StuId go
        // out as spelled.
        return new GsonBuilder()
                .serializeNulls()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .create();
    }
}
