/*
 * There is one generated factory per expect type, and Spdt.of calls create on it.
 */
package com.teldafen.mobile.spdt

/**
 * A generated factory: builds the current flavour's actual for one expect type, or null.
 */
interface SpdtExpectToActualFactory<T> {
    fun create(): T?
}
