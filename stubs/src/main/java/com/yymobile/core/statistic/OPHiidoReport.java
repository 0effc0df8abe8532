// Stand-in for the host's Hiido report helpers of this app: each report is recorded by the
// statistics stand-in under its name and arguments.
package com.yymobile.core.statistic;

import java.util.Map;

public final class OPHiidoReport {
    private OPHiidoReport() {
    }

    private static void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        HiidoStatisticCore.INSTANCE.record(sb.toString());
    }

    public static void hiidoReport(String eventId, String label, Map<String, String> params) {
        record(eventId + "/" + label, params);
    }

    public static void reportChatGuideShow() {
        record("reportChatGuideShow");
    }

    public static void reportClickGiftIcon() {
        record("reportClickGiftIcon");
    }

    public static void reportClickLiveRank() {
        record("reportClickLiveRank");
    }

    public static void reportClickRichTop() {
        record("reportClickRichTop");
    }

    public static void reportClickSendDanmu() {
        record("reportClickSendDanmu");
    }

    public static void reportClickSendGift() {
        record("reportClickSendGift");
    }

    public static void reportClickSubscribe(long anchorId) {
        record("reportClickSubscribe", anchorId);
    }

    public static void reportClickSubscribeFloating(long uid) {
        record("reportClickSubscribeFloating", uid);
    }

    public static void reportClickTurnTableIcon() {
        record("reportClickTurnTableIcon");
    }

    public static void reportClickWeekStarShow() {
        record("reportClickWeekStarShow");
    }

    public static void reportJoinChannel(long anchorId, int type) {
        record("reportJoinChannel", anchorId, type);
    }

    public static void reportSendPrivateChatSuccess(long toUid) {
        record("reportSendPrivateChatSuccess", toUid);
    }

    public static void reportShowAnchorPersonalCard(long uid) {
        record("reportShowAnchorPersonalCard", uid);
    }

    public static void reportSubscribeFloatingShow(long uid) {
        record("reportSubscribeFloatingShow", uid);
    }

    public static void reportSubscribeGuideShow(long uid) {
        record("reportSubscribeGuideShow", uid);
    }
}
