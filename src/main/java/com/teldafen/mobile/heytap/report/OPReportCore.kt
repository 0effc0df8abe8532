/*
 * All three report calls build the same base request: self-defined reason list, ordinary reporter
 * type, reason text, and arg text as content. Each adds only its own evidence, which is a voice
 * URL, chat lines, or nothing.
 */
package com.teldafen.mobile.heytap.report

import android.annotation.SuppressLint
import com.yy.ent.mobile.heytap.report.dto.pb.nano.OPReport
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * Sends the report dialogs' reports to the server as PReportReq. arg is what the report dialog
 * hands its before-report listener; it goes into extendInfo["content"].
 */
object OPReportCore {
    private const val TAG = "OPReportCore"

    /** Report type: the plug-in's own reason list (4). */
    private const val TYPE_SELF_DEFINED = 4
    /** Reporter type: ordinary report (1). */
    private const val REPORT_TYPE_NORMAL = 1

    fun reportAnchor(reportUid: Long, arg: Any?, recordUrl: String?, reason: Any?) {
        // A null record URL is sent as an empty string.
        send(buildReq(reportUid, arg, reason).apply { voiceUrl = recordUrl ?: "" })
    }

    fun reportChatAudience(reportUid: Long, arg: Any?, speaks: List<String>, reason: Any?) {
        send(buildReq(reportUid, arg, reason).apply { this.speaks = speaks.toTypedArray() })
    }

    fun reportNormalAudience(reportUid: Long, arg: Any?, reason: Any?) {
        send(buildReq(reportUid, arg, reason))
    }

    private fun buildReq(reportUid: Long, arg: Any?, reason: Any?) = OPReport.PReportReq().apply {
        reportedUid = reportUid
        type = TYPE_SELF_DEFINED
        reportType = REPORT_TYPE_NORMAL
        // A null reason or arg becomes an empty string; any other value is sent as its toString
        // text.
        this.reason = reason?.toString() ?: ""
        extendInfo = hashMapOf("content" to (arg?.toString() ?: ""))
    }

    /**
     * The reply is only logged. CheckResult is suppressed because the returned Disposable is
     * dropped, so a sent report cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    private fun send(req: OPReport.PReportReq) {
        MLog.info(TAG, "report req = $req")
        ICoreManagerBase.getEntCore().sendAsSingle(OPReport.PReportResp::class.java, req)
            .subscribe({
                MLog.info(TAG, "report rsp result = ${it.result}")
            }, {
                MLog.error(TAG, "report error = $it")
            })
    }
}
