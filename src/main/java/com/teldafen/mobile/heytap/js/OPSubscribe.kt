/*
 * Exposes a JavaScript bridge call in the "data" module that subscribes to a user. The uid comes
 * from the JSON parameters; when it is missing or not positive, the current top-mic user of the
 * channel is used instead. The request goes through IOPSubscribeCore with extra info built from
 * the cached profile. The callback receives exactly one answer: a parse error, no user found, or
 * the success or error of the request.
 */
package com.teldafen.mobile.heytap.js

import android.annotation.SuppressLint

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.heytap.core.IOPSubscribeCore
import com.teldafen.mobile.heytap.utils.OPUserInfoUtil
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.IProfileCore

import org.json.JSONException
import org.json.JSONObject

class OPSubscribe{
    companion object{
        private const val TAG = "OPSubscribe"
    }

    @JsMethod(module = "data", methodName = "opSubscribe", description = "关注指定uid用户，如果没有uid参数，那么会尝试关注当前直播间的开播主播")
    @SuppressLint("CheckResult")
    fun subscribe(@Param(type = ParamType.JSON_PARAM) json: String,
                  @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback){

        MLog.info(TAG, "json = $json")

        var expectUid : Long = 0//期望关注的用户id

        try {
            val jsonObject = JSONObject(json)

            // optLong gives 0 for a missing or non-numeric uid, and that value triggers the
            // fallback below.
            expectUid = jsonObject.optLong("uid")
        } catch (e: JSONException) {
            callback.invokeCallback(DefaultCallback(false, "parse params error, json = $json").toJson())
            return
        }

        if (expectUid <= 0){
            val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
            // If the channel has no positive top-mic id either, the request is skipped further
            // down.
            expectUid = channelLinkCore.currentTopMicId
        }

        MLog.info(TAG, "expectUid = $expectUid")

        // If no user can be found, nothing is sent and the callback answers a failure.
        if (expectUid > 0){
            // Reads only the cache; no profile request is made here.
            val profileInfo = ICoreManagerBase.getCore(IProfileCore::class.java).getCachedProfileInfo(expectUid)

            ICoreManagerBase.getCore(IOPSubscribeCore::class.java).requestSubscribe(
                1.toByte(),
                expectUid, OPUserInfoUtil.genUserExtendInfoJson(profileInfo)
            ).subscribe({
                // Any emitted value is ignored; only the fact of success is reported.
                callback.invokeCallback(DefaultCallback(true, "").toJson())
            }, { throwable ->
                callback.invokeCallback(DefaultCallback(false, "subscribe failed, ${throwable.message}").toJson())
            })
        } else {
            callback.invokeCallback(DefaultCallback(false, "no user to subscribe").toJson())
        }
    }
}
