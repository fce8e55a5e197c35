// Stand-in for the OkHttp-2-style client that older LeanCloud SDKs bundled (not served): hands on to
// OkHttp 4 (okhttp3), which storage-core already brings.
package com.avos.avoscloud.okhttp;

public class OkHttpClient {
    final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    public Call newCall(Request request) {
        return new Call(client.newCall(request.request), request);
    }
}
