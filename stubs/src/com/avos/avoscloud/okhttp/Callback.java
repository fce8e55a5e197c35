// Stand-in for the OkHttp-2-style callback (not served): OkHttp 2 passes the request on failure.
package com.avos.avoscloud.okhttp;

import java.io.IOException;

public interface Callback {
    void onResponse(Response response) throws IOException;

    void onFailure(Request request, IOException e);
}
