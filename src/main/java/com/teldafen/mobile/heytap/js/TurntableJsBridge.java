/*
 * Exposes native actions to web page script: each JsMethod is registered under the "ui" or "data"
 * module and the method name given in its annotation. Most of them turn a call into an event
 * posted on the shared RxBus, so the work happens wherever that event type is subscribed.
 * getAnchorId is the only one that answers through the callback. JSON arguments are parsed with
 * org.json, and a parse failure is logged and ends the call with no event posted.
 */
package com.teldafen.mobile.heytap.js;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.heytap.component.revenue.richtop.CloseWeekStarFragment;
import com.teldafen.mobile.heytap.gift.Middleware2OPGiftMgr;
import com.teldafen.mobile.heytap.turntable.core.TurntableComponentState;
import com.teldafen.mobile.heytap.turntable.core.TurntableComponentClose;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.OpentGiftComponent;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import org.json.JSONException;
import org.json.JSONObject;

public class TurntableJsBridge {
    private String TAG = "TurntableJsBridge";

    /**
     * Takes JSON such as {"giftID": 12}: the gift manager is put into assigned-gift mode and given
     * 12 as the turntable selection, then an OpentGiftComponent(true, false) event is posted. A
     * missing giftID gives 0. The callback is never invoked.
     */
    @JsMethod(module = "ui", methodName = "openGift")
    public void OpenOPGiftCompone(@Param(type = ParamType.JSON_PARAM) String param, @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "json_param giftId " + param);
        try {
            JSONObject newParam = new JSONObject(param);
            // Set before the selection and the post, so the flag is already in place when the open
            // event goes out.
            Middleware2OPGiftMgr.Companion.getInstances().setAssignGift(true);
            Middleware2OPGiftMgr.Companion.getInstances().dealWithTurntableGiftSelectRecorder(newParam.optInt("giftID", 0));
            OpentGiftComponent openGiftComponent = new OpentGiftComponent(true, false);
            RxBus.getDefault().post(openGiftComponent);
        } catch (JSONException ex) {
            MLog.info(TAG, "json_param parser error");
        }
    }

    @JsMethod(module = "ui", methodName = "closeDial")
    public void CloseOPTurntableCompone(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "close turntable ");
        TurntableComponentClose close = new TurntableComponentClose(true);
        RxBus.getDefault().post(close);
    }

    /**
     * Input {"flag": true} posts a TurntableComponentState carrying true. A missing flag gives
     * false, and the callback is not used.
     */
    @JsMethod(module = "ui", methodName = "isDialRunning")
    public void IsDialRunnig(@Param(type = ParamType.JSON_PARAM) String param, @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "json_param " + param);
        try {
            JSONObject newParam = new JSONObject(param);
            TurntableComponentState turntableComponentState = new TurntableComponentState(newParam.optBoolean("flag", false));
            RxBus.getDefault().post(turntableComponentState);
        } catch (JSONException ex) {
            MLog.info(TAG, "json_param parser error");
        }
    }

    /**
     * Ignores param and reads the channel owner uid, returning it to script as a decimal string,
     * so 12345 becomes "12345".
     */
    @JsMethod(module = "data", methodName = "getAnchorId")
    public void getAnchorId(@Param(type = ParamType.JSON_PARAM) String param, @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        long anchorUid = ICoreManagerBase.getChannelLinkCore().getChannelOwUid();
        MLog.info(TAG, "getAnchorId");
        callback.invokeCallback(String.valueOf(anchorUid));
    }

    /**
     * Posts the close event without reading any argument and without invoking the callback.
     */
    @JsMethod(module = "ui", methodName = "closeWeekStar")
    public void onCloseWeekStarFragment(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        CloseWeekStarFragment closeEvent = new CloseWeekStarFragment(true);
        RxBus.getDefault().post(closeEvent);
    }
}
