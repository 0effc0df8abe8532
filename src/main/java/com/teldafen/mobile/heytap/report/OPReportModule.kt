/*
 * Opens a report dialog for a target user after a login check, and hands the chosen reason and the
 * dialog's submit data to OPReportCore through a before-report callback. Two lazily built dialogs
 * share the same wiring, and the one used for audience reports hides the sound-violation button.
 * Anchor reports first take and save a screenshot asynchronously, show the dialog only afterwards,
 * and attach a recording looked up by uid. Pending screenshot subscriptions live in one shared
 * composite, which is cleared whenever a dialog is shown and disposed in destroy.
 */
package com.teldafen.mobile.heytap.report

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.heytap.R
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.basicfunction.report.ReportModule
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog
import com.yy.mobile.uniondif.LiveKitAppidManager
import com.yy.mobile.util.log.MLog
import com.yymobile.core.basechannel.SoundReportHelper
import io.reactivex.disposables.CompositeDisposable

/**
 * srcType defaults to 2 and is passed with every uid to setReportData.
 */
class OPReportModule(act: FragmentActivity?, private val srcType: Int = 2) : ReportModule(act) {

    private val disposables = CompositeDisposable()

    /**
     * Built on first use; clicking an item stores the reason in the inherited reportReason, which
     * the before-report callbacks read when submitting.
     */
    private val reportDialog: OPReportTypeDialog by lazy {
        OPReportTypeDialog(activity, true).apply {
            setOnReportItemClickListener { _, reason ->
                reportReason = reason
            }
            setOnShowListener {
                disposables.clear()
            }
        }
    }

    /**
     * Wired the same way as reportDialog, but the filter drops any button whose text equals the
     * sound-violation string, so audience reports cannot pick that reason.
     */
    private val reportDialogWithoutSound: OPReportTypeDialog by lazy {
        OPReportTypeDialog(activity, true, ReportPopupDialog.ButtonItemFilter {
            it?.filter { buttonItem ->
                buttonItem.mText != activity.getString(R.string.str_report_button_sound_violation)
            }
        }).apply {
        setOnReportItemClickListener { _, reason ->
            reportReason = reason
        }
        setOnShowListener {
            disposables.clear()
        }
    }
    }

    /**
     * Configures the shared sound-report helper whenever a module is created: the base address
     * ends with an empty uid parameter, and the recording time is 30 * 1000 = 30000 ms.
     */
    init {
        SoundReportHelper.apply {
            voiceBaseUrl("http://audiosnapshot.example/report_download?appid=${LiveKitAppidManager.getLiveKitAppid()}&uid=")
            timeToRecord(30 * 1_000)
        }
    }

    fun reportAnchor(reportUid: Long, nickname: String = "") {
        // Without a successful login check nothing is shown and no report is made.
        if (!LoginUtil.checkLoginStatus(activity)) {
            return
        }
        mReportPopupDialog = reportDialog
        mReportPopupDialog?.setReportData(reportUid, srcType)
        // The dialog appears only after screenshotAndSave emits; an error is logged and turned
        // into an empty string so the dialog still opens.
        disposables.add(screenshotAndSave()
            .onErrorReturn {
                MLog.error(TAG, "reportAnchor: processing -> error = $it")
                ""
            }
            .subscribe({
                mReportPopupDialog.setBeforeReportListener {
                    val recordUrl =
                        SoundReportHelper.getInstance().getRecordUrlByUid(reportUid)
                    OPReportCore.reportAnchor(reportUid, it, recordUrl, reportReason)
                    false
                }
                mReportPopupDialog.show()
            }, {
                MLog.error(TAG, "error = $it")
            })
        )
    }

    fun reportChatAudience(reportUid: Long, speak: List<String> = listOf()) {
        if (!LoginUtil.checkLoginStatus(activity)) {
            return
        }
        // Audience reports take no screenshot and use the dialog without the sound option.
        mReportPopupDialog = reportDialogWithoutSound
        mReportPopupDialog?.setReportData(reportUid, srcType)
        mReportPopupDialog.setBeforeReportListener {
            // The speak lines go to OPReportCore unchanged.
            OPReportCore.reportChatAudience(reportUid, it, speak, reportReason)
            false
        }
        mReportPopupDialog.show()
    }

    fun reportNormalAudience(reportUid: Long) {
        if (!LoginUtil.checkLoginStatus(activity)) {
            return
        }
        mReportPopupDialog = reportDialogWithoutSound
        mReportPopupDialog?.setReportData(reportUid, srcType)
        mReportPopupDialog.setBeforeReportListener {
            OPReportCore.reportNormalAudience(reportUid, it, reportReason)
            false
        }
        mReportPopupDialog.show()
    }

    override fun destroy() {
        // Disposing first cancels any screenshot still pending, so its subscriber cannot show the
        // dialog after teardown.
        disposables.dispose()
        super.destroy()
    }

    companion object {
        const val TAG = "OPReportModule"
    }
}
