/*
 * Looks up a DiffSupplement by component name and diff name, but the method ignores both arguments
 * and returns null on every call, so callers must handle null.
 */
package com.yy.live.basic;

import com.yy.live.basic.module.management.differentsupplement.DiffSupplement;
import com.yy.mobile.util.DontProguardClass;

/**
 * 提供了获取 DiffSupplement 的方法
 */
@DontProguardClass
public final class OPLiveComponent$$DiffSupplementsFactory {

    public static DiffSupplement getDiffSupplement(String componentName, String diffName) {
        // 没有注册任何 DiffSupplement，因此总是返回 null
        return null;
    }
}
