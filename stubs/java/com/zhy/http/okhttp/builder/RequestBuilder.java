package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for okhttputils' request builders: one builder for string posts, form posts and gets.
 */
public class RequestBuilder {

    private final String method;
    private final boolean stringBody;
    private String url;
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
    private final FormBody.Builder form = new FormBody.Builder();

    public RequestBuilder(String method, boolean stringBody) {
        this.method = method;
        this.stringBody = stringBody;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestBuilder addParams(String key, String value) {
        form.add(key, value);
        return this;
    }

    public RequestCall build() {
        Request.Builder request = new Request.Builder().url(url);
        // This stub builds a GET with no query string, so any addParams values are dropped, while
        // okhttputils' GetBuilder appends them to the URL.
        if ("POST".equals(method)) {
            request.post(stringBody ? RequestBody.create(mediaType, content) : form.build());
        }
        return new RequestCall(request.build());
    }
}
