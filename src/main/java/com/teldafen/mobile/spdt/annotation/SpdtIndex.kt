package com.teldafen.mobile.spdt.annotation

/**
 * Marks a generated factory with the fully qualified name of the expect type it builds.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SpdtIndex(val clsName: String)
