package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.RequestBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the okhttputils library (not served by any registry): builds requests that run on
 * okhttp3 and answer on the main thread.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /** A POST whose body is a string of the given media type. */
    public static RequestBuilder postString() {
        return new RequestBuilder("POST", true);
    }

    /** A POST of form fields. */
    public static RequestBuilder post() {
        return new RequestBuilder("POST", false);
    }

    public static RequestBuilder get() {
        return new RequestBuilder("GET", false);
    }
}
