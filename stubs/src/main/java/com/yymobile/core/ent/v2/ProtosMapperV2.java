// Stand-in for the host's ProtosMapperV2: a ProtosMapper kept per service app.
package com.yymobile.core.ent.v2;

import com.yymobile.core.ent.ProtosMapper;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProtosMapperV2 {
    private static final Map<Integer, ProtosMapperV2> INSTANCES = new ConcurrentHashMap<>();
    private final Map<String, Class<? extends IEntProtocol>> map = new ConcurrentHashMap<>();

    public static ProtosMapperV2 getInstanceByServiceApp(int serviceApp) {
        return INSTANCES.computeIfAbsent(serviceApp, key -> new ProtosMapperV2());
    }

    public void add(Class<? extends IEntProtocol>[] classes) {
        for (Class<? extends IEntProtocol> cls : classes) {
            ProtosMapper.put(map, cls);
        }
    }

    public static Class<? extends IEntProtocol> findAll(String key) {
        for (ProtosMapperV2 mapper : INSTANCES.values()) {
            Class<? extends IEntProtocol> cls = mapper.map.get(key);
            if (cls != null) {
                return cls;
            }
        }
        return null;
    }
}
