/*
 * Exposes a JavaScript bridge call in the "ui" module that opens a personal card for a uid read
 * from the JSON parameters. The card can only be shown when the caller's context is a
 * FragmentActivity. A successful show can answer the callback twice: once right after show, and
 * again when the card is dismissed. That second answer reports whether the user subscribed while
 * the card was open.
 */
package com.teldafen.mobile.heytap.js

import android.content.Context
import android.support.v4.app.FragmentActivity

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardPresenter
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog

import org.json.JSONException
import org.json.JSONObject

class OPPersonalCard {
    companion object {
        private const val TAG = "OPPersonalCard"
    }

    @JsMethod(module = "ui", methodName = "opShowPersonalCard", description = "展示OPPO个人资料卡")
    fun showPersonalCard(@Param(type = ParamType.CONTEXT) context: Context?,
                         @Param(type = ParamType.JSON_PARAM) json: String,
                         @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback) {

        MLog.info(TAG, "json = $json")

        var uid: Long = 0
        var isAnchor: Boolean = false
        try {
            val obj = JSONObject(json)
            // A missing uid or isAnchor reads as 0 or false, and the card is still shown for that
            // value.
            uid = obj.optLong("uid")
            isAnchor = obj.optBoolean("isAnchor")
        } catch (e: JSONException) {
            callback.invokeCallback(PersonalCardCallback(false, "parse params error, json = $json", false).toJson())
            return
        }

        // The support fragment manager needed by show comes only from a FragmentActivity.
        if (context is FragmentActivity) {

            val opPersonalCardComponent: OPPersonalCardComponent =
                OPPersonalCardComponent.Builder().uid(uid).isAnchor(isAnchor).from(OPPersonalCardPresenter.FROM_WEB_PAGE).build()

            opPersonalCardComponent.setOnDismissListener {
                // Sends a second answer with success false, carrying the presenter's hasSubscribe
                // flag as read at dismiss time.
                callback.invokeCallback(PersonalCardCallback(false, "", opPersonalCardComponent.presenter.hasSubscribe).toJson())
            }

            opPersonalCardComponent.show(context.getSupportFragmentManager(), "OPPersonalCardComponent")
            // This answer only means the card was handed to the fragment manager, not that the
            // user has seen it.
            callback.invokeCallback(PersonalCardCallback(true, "", false).toJson())
        } else {
            MLog.error(TAG, "the context is $context")
            callback.invokeCallback(PersonalCardCallback(false, "show failed, the context is $context", false).toJson())
        }
    }


}
