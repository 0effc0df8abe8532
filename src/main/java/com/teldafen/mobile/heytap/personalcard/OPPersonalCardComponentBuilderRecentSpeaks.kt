/*
 * Provides a shared no-argument supplier that always returns an empty list of strings.
 */
package com.teldafen.mobile.heytap.personalcard

internal object OPPersonalCardComponentBuilderRecentSpeaks : () -> List<String> by { emptyList() }
