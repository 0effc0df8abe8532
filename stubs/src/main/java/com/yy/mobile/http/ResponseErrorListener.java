// Stand-in for the host's HTTP error callback.
package com.yy.mobile.http;

public interface ResponseErrorListener {
    void onErrorResponse(Exception error);
}
