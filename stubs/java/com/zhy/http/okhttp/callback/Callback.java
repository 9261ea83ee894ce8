package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' Callback: turns a response into a result, reported on the main thread.
 */
public abstract class Callback<T> {

    /** Runs in the background. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Download progress, from 0 to 1, on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }
}
