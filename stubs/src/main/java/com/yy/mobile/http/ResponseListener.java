// Stand-in for the host's HTTP answer callback.
package com.yy.mobile.http;

public interface ResponseListener {
    void onResponse(String response);
}
