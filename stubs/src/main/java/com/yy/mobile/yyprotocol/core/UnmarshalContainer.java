// Stand-in for the YY protocol's UnmarshalContainer: reads MarshalContainer's forms into the
// given containers.
package com.yy.mobile.yyprotocol.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class UnmarshalContainer {
    private UnmarshalContainer() {
    }

    public static void unmarshalMapStringString(Unpack unpack, Map<String, String> out) {
        int size = unpack.popInt();
        for (int i = 0; i < size; i++) {
            out.put(unpack.popString(), unpack.popString());
        }
    }

    public static void unmarshalColMapStringString(Unpack unpack, Collection<Map<String, String>> out) {
        int size = unpack.popInt();
        for (int i = 0; i < size; i++) {
            Map<String, String> map = new HashMap<>();
            unmarshalMapStringString(unpack, map);
            out.add(map);
        }
    }
}
