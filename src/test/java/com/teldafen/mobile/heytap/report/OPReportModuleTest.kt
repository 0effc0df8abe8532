/*
 * Robolectric tests of the report flow of OPReportModule. A report call opens a type-list dialog;
 * pickAndReport clicks a reason there, then fills in and submits the OPReportReasonDialog that
 * follows, and each test reads the PReportReq that LiveServer recorded. setUp resets LiveServer
 * and logs in user 0 before it builds a fresh FragmentActivity. tearDown logs in user 0 again, so
 * a test that logs in as 7 leaves no user behind. The tests expect user 0 to count as logged out:
 * loggedOutUserReportsNothing sees no dialog and no request with that login.
 */
package com.teldafen.mobile.heytap.report

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.EditText
import com.teldafen.mobile.heytap.R
import com.yy.ent.mobile.heytap.report.dto.pb.nano.OPReport
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ent.LiveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OPReportModuleTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        // The tests rely on this reset so that they see only their own requests;
        // loggedOutUserReportsNothing asserts that the request list is empty.
        LiveServer.reset()
        LoginUtil.login(0L)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        LoginUtil.login(0L)
    }

    /** The user picks a reason in the type list, writes a line and presses report. */
    private fun pickAndReport(reason: String, text: String) {
        // Runs the pending main-looper tasks first, so a dialog shown through a posted task is on
        // screen before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        val found = ArrayList<View>()
        // findViewsWithText collects the views in the dialog's window that show the reason label.
        // If none matches, first() throws NoSuchElementException and the test fails there.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, reason, View.FIND_VIEWS_WITH_TEXT)
        found.first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the click, the latest dialog must be the reason dialog, because its text field and
        // report button are used next.
        val reasonDialog = ShadowDialog.getLatestDialog()
        assertTrue(reasonDialog is OPReportReasonDialog)
        reasonDialog.findViewById<EditText>(R.id.et_report_reason).setText(text)
        reasonDialog.findViewById<View>(R.id.btn_report).performClick()
    }

    @Test
    fun audienceReportGoesToTheServerWithItsReason() {
        // The login must happen before the module is asked to report; with setUp's user 0, nothing
        // is shown.
        LoginUtil.login(7L)

        val module = OPReportModule(activity)
        module.reportNormalAudience(42L)
        pickAndReport("广告骚扰", "spam")

        val req = LiveServer.lastRequest(OPReport.PReportReq::class.java)
        assertEquals(42L, req.reportedUid)
        assertEquals("广告骚扰", req.reason)
        // The content entry joins the reason and the text with a colon, so the reason label and
        // "spam" give "<label>:spam".
        assertEquals("广告骚扰:spam", req.extendInfo["content"])

        // The same module still reports an anchor after its dialog has shown.
        module.reportAnchor(44L)
        // The module is reused after its first report, so a second reason dialog must open, and it
        // must send a request for uid 44 even with empty text.
        pickAndReport("声音违规", "")
        assertEquals(44L, LiveServer.lastRequest(OPReport.PReportReq::class.java).reportedUid)
    }

    @Test
    fun anchorReportCarriesTheRecordingAndChatReportTheSpeeches() {
        LoginUtil.login(7L)
        val module = OPReportModule(activity)

        module.reportAnchor(42L)
        pickAndReport("声音违规", "")
        // The anchor request's voiceUrl is expected to end with the reported uid, here uid=42.
        assertTrue(LiveServer.lastRequest(OPReport.PReportReq::class.java).voiceUrl.endsWith("uid=42"))

        // Chat reports carry the reported lines. toList turns speaks into a List so that it can be
        // compared in order with the given lines.
        module.reportChatAudience(43L, listOf("bad words"))
        pickAndReport("侮辱谩骂", "")
        val chat = LiveServer.lastRequest(OPReport.PReportReq::class.java)
        assertEquals(43L, chat.reportedUid)
        assertEquals(listOf("bad words"), chat.speaks.toList())
    }

    @Test
    fun loggedOutUserReportsNothing() {
        // There is no login here, so setUp's user 0 is still current.
        OPReportModule(activity).reportNormalAudience(42L)
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric's getLatestDialog gives null when no dialog has been shown in this test.
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(LiveServer.getRequests().isEmpty())
    }
}
