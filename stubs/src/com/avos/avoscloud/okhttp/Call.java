// Stand-in for the OkHttp-2-style call (not served): runs an okhttp3.Call on OkHttp's worker threads.
package com.avos.avoscloud.okhttp;

import java.io.IOException;

public class Call {
    private final okhttp3.Call call;
    private final Request request;

    Call(okhttp3.Call call, Request request) {
        this.call = call;
        this.request = request;
    }

    public void enqueue(final Callback callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) throws IOException {
                try {
                    callback.onResponse(new Response(response));
                } finally {
                    // Closed once the callback returns, unlike OkHttp 2, where the callback closes
                    // the body.
                    response.close();
                }
            }
        });
    }
}
