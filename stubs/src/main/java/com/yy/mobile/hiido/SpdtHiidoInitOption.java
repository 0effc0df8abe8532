// Stand-in for the host's SpdtHiidoInitOption: the variant point for the Hiido SDK options.
package com.yy.mobile.hiido;

import android.content.Context;

public interface SpdtHiidoInitOption {
    void setHostApp();

    void registerLifeCycle(Context context);
}
