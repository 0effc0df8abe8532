/*
 * Resolves an expect type to its implementation through a generated factory. of checks a per-type
 * cache first, and only on a miss does it ask findFactory, which loads the factory class, confirms
 * its index and instantiates it. Only hits are cached, so a type with no factory is searched for
 * again on every call. The flavour sits in a volatile field, so every thread sees a setFlavor
 * call.
 */
package com.teldafen.mobile.spdt

import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.util.log.MLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Variant lookup: the generated factory for an expect type is named after the hash of the type's
 * binary name and carries that name in its @SpdtIndex.
 */
object Spdt {
    private const val TAG = "Spdt"
    private const val FACTORY_PACKAGE = "com.teldafen.mobile.spdt.factory"
    private const val FACTORY_PREFIX = "Heytap"

    private val factories = ConcurrentHashMap<Class<*>, SpdtExpectToActualFactory<*>>()

    @Volatile
    private var flavor: Any = HEYTAP()

    @JvmStatic
    fun currentFlavor(): Any = flavor

    @JvmStatic
    fun setFlavor(flavor: Any) {
        this.flavor = flavor
    }

    /** The current flavour's actual for cls, or null (unchecked) when no factory or no actual exists. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> of(cls: Class<T>): T {
        val factory = factories[cls] ?: findFactory(cls)?.also { factories[cls] = it }
        if (factory == null) {
            MLog.error(TAG, "no factory for ${cls.name}")
            return null as T
        }
        // Even when a factory exists, create may return null.
        return factory.create() as T
    }

    private fun findFactory(cls: Class<*>): SpdtExpectToActualFactory<*>? {
        // AppIdConfig$AppIds is hashed by its binary name but indexed by its dotted name.
        val hash = Math.abs(cls.name.hashCode())
        // For example, a type whose name hashes to -12345 gives
        // "com.teldafen.mobile.spdt.factory.Heytap12345SpdtFactory".
        val name = "$FACTORY_PACKAGE.$FACTORY_PREFIX${hash}SpdtFactory"
        val factoryClass = try {
            Class.forName(name, true, Spdt::class.java.classLoader)
        } catch (e: ClassNotFoundException) {
            return null
        }
        val index = factoryClass.getAnnotation(SpdtIndex::class.java)
        // The index check rejects a class that only shares the hash with another type.
        if (index == null || (index.clsName != cls.name && index.clsName != cls.canonicalName)) {
            MLog.error(TAG, "$name does not index ${cls.name}")
            return null
        }
        // The class needs a no-argument constructor, and a loaded class that is not a factory
        // yields null.
        return factoryClass.getDeclaredConstructor().newInstance() as? SpdtExpectToActualFactory<*>
    }
}
