// Stand-in for the host's balance callback interface.
package com.yy.mobile.baseapi;

public interface YY2OPQueryBalanceCallBack {
    void onResult(int resultCode, long balance);
}
