// Stand-in for the host's runtime-permission core interface (the plug-in implements it).
package com.yy.mobile.permission;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AndroidPermission {
    void checkPermission(Context context, List<String> permissions, Function0<Unit> onPass, Function0<Unit> onFail);
}
