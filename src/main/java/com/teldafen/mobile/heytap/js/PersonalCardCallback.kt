/*
 * Builds the JSON of a personal-card JS result, for example
 * {"success":true,"msg":"","hasSubscribe":false}.
 */
package com.teldafen.mobile.heytap.js

import org.json.JSONObject

/**
 * The personal-card result: the default fields plus whether the card's user is subscribed.
 */
class PersonalCardCallback(private val success: Boolean, private val msg: String, private val hasSubscribe: Boolean) {
    fun toJson(): String =
        JSONObject().put("success", success).put("msg", msg).put("hasSubscribe", hasSubscribe).toString()
}
