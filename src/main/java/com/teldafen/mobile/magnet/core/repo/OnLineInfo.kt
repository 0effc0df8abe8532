package com.teldafen.mobile.magnet.core.repo

/**
 * The ends (devices) a user is signed in on, as the host's multi-login checker reports them.
 */
class OnLineInfo @JvmOverloads constructor(val onLineItems: List<Any> = emptyList())
