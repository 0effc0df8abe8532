/*
 * Provides another shared no-argument callback whose invocation does nothing at all.
 */
package com.teldafen.mobile.heytap.personalcard

internal object OPPersonalCardComponentDismissCallback : () -> Unit by {}
