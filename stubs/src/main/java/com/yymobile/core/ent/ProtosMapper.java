// Stand-in for the host's ProtosMapper: which message class a (max type, min type) pair decodes to.
package com.yymobile.core.ent;

import com.yymobile.core.ent.protos.IEntProtocol;
import com.yymobile.core.ent.v2.ProtosMapperV2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProtosMapper {
    private static final Map<String, Class<? extends IEntProtocol>> MAP = new ConcurrentHashMap<>();

    private ProtosMapper() {
    }

    public static void add(Class<? extends IEntProtocol>[] classes) {
        for (Class<? extends IEntProtocol> cls : classes) {
            put(MAP, cls);
        }
    }

    public static void add(Class<? extends IEntProtocol> first, Class<? extends IEntProtocol> second) {
        put(MAP, first);
        put(MAP, second);
    }

    /** The class registered here or with any ProtosMapperV2 for the pair, or null. */
    public static Class<? extends IEntProtocol> find(Object maxType, Object minType) {
        Class<? extends IEntProtocol> cls = MAP.get(maxType + "/" + minType);
        return cls != null ? cls : ProtosMapperV2.findAll(maxType + "/" + minType);
    }

    public static void put(Map<String, Class<? extends IEntProtocol>> map, Class<? extends IEntProtocol> cls) {
        IEntProtocol sample = newInstance(cls);
        map.put(sample.getMaxType() + "/" + sample.getMinType(), cls);
    }

    public static <T extends IEntProtocol> T newInstance(Class<T> cls) {
        try {
            java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls, e);
        }
    }
}
