/*
 * Empty marker interface; it declares no members at all.
 */
package com.teldafen.mobile.heytap.config.data

interface OPLiveConfig
