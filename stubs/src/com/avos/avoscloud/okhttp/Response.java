// Stand-in for the OkHttp-2-style response (not served): wraps an okhttp3.Response.
package com.avos.avoscloud.okhttp;

import okhttp3.ResponseBody;

public class Response {
    private final okhttp3.Response response;

    Response(okhttp3.Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public ResponseBody body() {
        return response.body();
    }
}
