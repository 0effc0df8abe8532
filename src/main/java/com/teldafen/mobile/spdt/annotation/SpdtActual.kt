package com.teldafen.mobile.spdt.annotation

import kotlin.reflect.KClass

/**
 * Marks an actual implementation with the flavours it serves; none means every flavour.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SpdtActual(vararg val value: KClass<*> = [], val values: Array<KClass<*>> = [])
