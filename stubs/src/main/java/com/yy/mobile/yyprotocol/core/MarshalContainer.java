// Stand-in for the YY protocol's MarshalContainer: a map is its size, then each key and value.
package com.yy.mobile.yyprotocol.core;

import java.util.Map;

public final class MarshalContainer {
    private MarshalContainer() {
    }

    public static void marshalMapStringString(Pack pack, Map<String, String> map) {
        pack.push(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            pack.push(entry.getKey());
            pack.push(entry.getValue());
        }
    }
}
