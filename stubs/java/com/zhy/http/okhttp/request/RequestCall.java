package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' RequestCall: runs one request in the background and hands its result
 * to the callback on the main thread. A cancelled call reports nothing.
 */
public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        call = OkHttpUtils.getClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Every callback here gets id 0, while okhttputils passes the id set on the
                    // request builder.
                    final T result = callback.parseNetworkResponse(response, 0);
                    post(call, new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void fail(final Callback<?> callback, final Call call, final Exception e) {
        post(call, new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }

    private static void post(final Call call, final Runnable runnable) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A cancelled call reports nothing in this stub, whereas okhttputils reports a
                // cancelled call to onError.
                if (!call.isCanceled()) {
                    runnable.run();
                }
            }
        });
    }

    /** Hands a progress report to the main thread. */
    public static void onMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
