/*
 * Builds the JSON that a JS call returns, for example {"success":true,"msg":""}.
 */
package com.teldafen.mobile.heytap.js

import org.json.JSONObject

/**
 * The result a JS call hands back to the page.
 */
class DefaultCallback(private val success: Boolean, private val msg: String) {
    fun toJson(): String = JSONObject().put("success", success).put("msg", msg).toString()
}
