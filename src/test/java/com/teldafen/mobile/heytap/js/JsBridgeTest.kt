/*
 * Calls JavaScript bridge methods by module and name through JsBinders. Each test checks both the
 * side effects and the JSON strings handed to the callback. Every answer is appended to answers in
 * order, so later entries in a test belong to later calls. setUp resets the fake server,
 * initializes the plugin and registers SubscribeActionRecorder, whose requests list holds the
 * subscribe calls that reached it.
 */
package com.teldafen.mobile.heytap.js

import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.SubscribeActionRecorder
import com.teldafen.mobile.heytap.component.revenue.richtop.CloseWeekStarFragment
import com.teldafen.mobile.heytap.dialog.OPDialogCommond
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.js.JsBinders
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {
    private val answers = mutableListOf<String>()
    private val callback = IApiModule.IJSCallback { answers.add(it) }

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        SubscribeActionRecorder.register()
    }

    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun opSubscribeFollowsTheGivenUserOrTheTopMic() {
        // With a uid, the subscribe goes to that user. With none, after setChannel, it goes to the
        // channel's second id, 66.
        JsBinders.invoke("data", "opSubscribe", """{"uid":77}""", callback, null)
        ChannelLinkCore.INSTANCE.setChannel(5L, 66L)
        JsBinders.invoke("data", "opSubscribe", "{}", callback, null)

        assertEquals(listOf("1 77", "1 66"), SubscribeActionRecorder.requests)
        assertEquals(listOf("""{"success":true,"msg":""}""", """{"success":true,"msg":""}"""), answers)
    }

    @Test
    fun opSubscribeWithBadParamsOnlyAnswersTheError() {
        ChannelLinkCore.INSTANCE.setChannel(5L, 66L)
        // Input that is not JSON answers a single error and records no subscribe request.
        JsBinders.invoke("data", "opSubscribe", "not json", callback, null)

        assertTrue(SubscribeActionRecorder.requests.isEmpty())
        assertEquals(1, answers.size)
        assertTrue(answers[0].startsWith("""{"success":false,"msg":"parse params error"""))
    }

    @Test
    fun getAnchorIdAnswersTheChannelOwner() {
        // getAnchorId reports the first id passed to setChannel.
        ChannelLinkCore.INSTANCE.setChannel(55L, 66L)
        JsBinders.invoke("data", "getAnchorId", "", callback, null)
        assertEquals(listOf("55"), answers)
    }

    @Test
    fun opShowPersonalCardCallsBackOnShowAndOnDismiss() {
        val activity = activity()
        // Passing an activity lets the card be shown; the first answer arrives once the main
        // looper runs the show.
        JsBinders.invoke("ui", "opShowPersonalCard", """{"uid":88,"isAnchor":true}""", callback, activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("""{"success":true,"msg":"","hasSubscribe":false}"""), answers)

        val card = activity.supportFragmentManager.findFragmentByTag("OPPersonalCardComponent") as OPPersonalCardComponent
        // Dismissing answers a second time on the same callback, now with success false.
        card.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("""{"success":false,"msg":"","hasSubscribe":false}""", answers[1])

        // Without an activity, the call answers show failed.
        JsBinders.invoke("ui", "opShowPersonalCard", """{"uid":88}""", callback, null)
        assertTrue(answers[2].startsWith("""{"success":false,"msg":"show failed"""))
    }

    @Test
    fun showOPDialogShowsTheDialogWithThePageText() {
        val activity = activity()
        val result = JsBinders.invoke("ui", "showOPDialog", """{"title":"T","message":"M"}""", callback, activity)
        shadowOf(Looper.getMainLooper()).idle()

        // The invoke result and the single callback answer are the same string.
        assertEquals("""{"success":true,"msg":""}""", result)
        assertEquals(listOf(result), answers)
        // The dialog is found by its tag, and its title and message views hold the page's values.
        val dialog = activity.supportFragmentManager.findFragmentByTag(OPDialogCommond.TAG) as DialogFragment
        assertEquals("T", dialog.view!!.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("M", dialog.view!!.findViewById<TextView>(R.id.tv_message).text.toString())

        // Empty params with no activity answer show failed.
        JsBinders.invoke("ui", "showOPDialog", "{}", callback, null)
        assertTrue(answers[1].startsWith("""{"success":false,"msg":"show failed"""))
    }

    @Test
    fun closeWeekStarPostsTheCloseEvent() {
        val events = mutableListOf<CloseWeekStarFragment>()
        // Subscribed before the call, so the posted event is caught.
        val sub = RxBus.getDefault().register(CloseWeekStarFragment::class.java).subscribe { events.add(it) }
        JsBinders.invoke("ui", "closeWeekStar", "", callback, null)
        shadowOf(Looper.getMainLooper()).idle()
        sub.dispose()
        assertEquals(listOf(CloseWeekStarFragment(true)), events)
    }
}
