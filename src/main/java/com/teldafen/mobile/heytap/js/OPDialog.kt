/*
 * Lets a web page show OPDialogCommond through the JS method ui.showOPDialog. invoke parses the
 * JSON parameters and shows the dialog in the calling FragmentActivity. The outcome is built as a
 * DefaultCallback, sent to the JS callback and returned as the same string.
 */
package com.teldafen.mobile.heytap.js

import android.content.Context
import android.support.v4.app.FragmentActivity

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.heytap.dialog.OPDialogCommond
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog

import org.json.JSONException
import org.json.JSONObject

class OPDialog {
    companion object {
        private const val TAG = "OPDialog"
    }

    /**
     * Shows OPDialogCommond with the page's title and message; the result goes both to the
     * callback and back to the caller.
     */
    @JsMethod(module = "ui", methodName = "showOPDialog", description = "展示OPPO通用弹窗")
    fun invoke(@Param(type = ParamType.JSON_PARAM) params: String,
               @Param(type = ParamType.CONTEXT) context: Context?,
               @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback): String? {
        // The raw parameters are logged before they are parsed.
        MLog.info(TAG, "params = $params")
        val result = try {
            val obj = JSONObject(params)
            // Only a FragmentActivity has the fragment manager that the dialog needs; any other or
            // null context reports failure.
            if (context is FragmentActivity) {
                // optString returns an empty string for a missing title or message, so a key can
                // be left out without an error.
                OPDialogCommond.instance(obj.optString("title"), obj.optString("message"))
                    .show(context.supportFragmentManager, OPDialogCommond.TAG)
                DefaultCallback(true, "")
            } else {
                DefaultCallback(false, "show failed, the context is $context")
            }
        } catch (e: JSONException) {
            // Parameters that are not valid JSON report failure and include the raw text, and
            // nothing is shown.
            DefaultCallback(false, "parse params error, json = $params")
        }.toJson()
        // The same JSON string goes to the callback and is also returned to the caller.
        callback.invokeCallback(result)
        return result
    }
}
