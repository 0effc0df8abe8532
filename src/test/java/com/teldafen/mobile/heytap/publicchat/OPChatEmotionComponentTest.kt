/*
 * Drives the chat input component inside a LiveTemplateActivity and checks what a send does. In
 * normal mode a send appends a channel line. In barrage mode it sends a Danmu.SendDanmuReq
 * instead, and the response code becomes a toast. setUp prepares config, login,
 * privilege-independent switches and the channel message list in a fixed order before the activity
 * is built. Privilege changes go through IUserPrivilegeCore, followed by a main looper idle, and
 * they decide whether the bullet switch is shown. Answers that arrive later are awaited with
 * waitFor, which polls while idling the main looper.
 */
package com.teldafen.mobile.heytap.publicchat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs
import com.example.configcenter.Publess
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.YY2OPVerifiedAction
import com.teldafen.mobile.heytap.barrage.config.DanmuSwitchData
import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeInfo
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.heytap.danmu.domain.pb.nano.Danmu
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.chatemotion.EmotionChatEditText
import com.yy.mobile.ui.dialog.UnionDialogCore
import com.yy.mobile.ui.chatemotion.uicore.IChatEmotionCoreImpl
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OPChatEmotionComponentTest {
    private lateinit var activity: LiveTemplateActivity
    private lateinit var root: View
    private lateinit var input: EmotionChatEditText

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(10001L)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        // The switch value is JSON nested as a string inside JSON, hence the escaped quotes;
        // "true" is a string here, not a boolean.
        Publess.of(DanmuSwitchData::class.java).update("""{"oppo_danmu_switch":"{\"open\":\"true\"}"}""")
        (ICoreManagerBase.getCore(IChatEmotionCore::class.java) as IChatEmotionCoreImpl).setErrorResultForInvalidChat("")
        // Clearing the shared channel list makes last() and size checks see only lines from this
        // test.
        ChannelLinkCore.INSTANCE.channelMessages.clear()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        activity = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()
        // The chat component is looked up among the activity's top-level fragments, and view!!
        // fails at once if it has no view yet.
        root = activity.supportFragmentManager.fragments.first { it is OPChatEmotionComponent }.view!!
        // The input is found by walking the view tree rather than by id; the !! fails setUp if no
        // EmotionChatEditText exists.
        input = findInput(root)!!
    }

    @After
    fun tearDown() {
        // Sends the destroy action that pairs with the start action sent in setUp.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
    }

    @Test
    fun normalSendAppendsTheLineToTheChannel() {
        input.setText("hi all")
        root.findViewById<View>(R.id.iv_send).performClick()

        assertEquals("hi all", ChannelLinkCore.INSTANCE.channelMessages.last().text)
        // A null lastRequest shows that a normal send never produced a barrage request.
        assertNull(LiveServer.lastRequest(Danmu.SendDanmuReq::class.java))
    }

    @Test
    fun barrageModeSendsTheBarrageAndToastsTheResult() {
        // The handler answers every SendDanmuReq at once with result 6, the code this test expects
        // to map to the quota toast.
        LiveServer.setHandler { if (it is Danmu.SendDanmuReq) LiveServer.send(Danmu.SendDanmuResp().apply { result = 6 }) }
        privilege(canColorBarrage = true)
        val switch = root.findViewById<View>(R.id.iv_bullet_switch)
        // The switch is visible only because colour barrage was just granted while the config
        // switch is open.
        assertEquals(View.VISIBLE, switch.visibility)

        switch.performClick()
        input.setText("barrage!")
        root.findViewById<View>(R.id.iv_send).performClick()
        // The request can arrive after the click returns, so the test polls for it, and then polls
        // again for the toast.
        val req = waitFor { LiveServer.lastRequest(Danmu.SendDanmuReq::class.java) }
        waitFor { ShadowToast.getTextOfLatestToast() }

        assertEquals("barrage!", req.msg)
        assertEquals("#FFFFFF", req.color)
        assertEquals("今日弹幕已用完，明天再试试吧", ShadowToast.getTextOfLatestToast())
        // A barrage send must not also append a normal channel line.
        assertEquals(0, ChannelLinkCore.INSTANCE.channelMessages.size)
    }

    @Test
    fun eachSendResultCodeHasItsToast() {
        privilege(canColorBarrage = true)
        root.findViewById<View>(R.id.iv_bullet_switch).performClick()
        // Codes 1 and 500 share the generic failure text, and code 0 expects no toast at all,
        // shown by the null.
        val toasts = mapOf(1 to "弹幕发送失败", 4 to "暂停使用", 5 to "发送弹幕需要先绑定手机号哦~", 500 to "弹幕发送失败", 0 to null)
        for ((code, toast) in toasts) {
            // Toasts and the server are reset on every round so that the latest toast and
            // lastRequest belong to this code only.
            ShadowToast.reset()
            LiveServer.reset()
            // The handler is installed after the reset so this round's code is the one that gets
            // answered.
            LiveServer.setHandler { if (it is Danmu.SendDanmuReq) LiveServer.send(Danmu.SendDanmuResp().apply { result = code }) }
            input.setText("x")
            root.findViewById<View>(R.id.iv_send).performClick()
            waitFor { LiveServer.lastRequest(Danmu.SendDanmuReq::class.java) }
            // waitFor cannot be used for the toast, because for code 0 the expected value is null
            // and polling would time out. A short sleep and a looper idle give the toast time to
            // post instead.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("code $code", toast, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun bulletSwitchNeedsColourBarrageAndAnOpenConfig() {
        val switch = root.findViewById<View>(R.id.iv_bullet_switch)
        // The config is closed first, and visibility is checked only after a privilege push, so
        // the switch state is re-evaluated with the new config.
        Publess.of(DanmuSwitchData::class.java).update("""{"oppo_danmu_switch":"{\"open\":\"false\"}"}""")
        privilege(canColorBarrage = true)
        assertEquals(View.GONE, switch.visibility)

        Publess.of(DanmuSwitchData::class.java).update("""{"oppo_danmu_switch":"{\"open\":\"true\"}"}""")
        privilege(canColorBarrage = true)
        assertEquals(View.VISIBLE, switch.visibility)
        privilege(canColorBarrage = false)
        assertEquals(View.GONE, switch.visibility)
    }

    @Test
    fun invalidChatBlocksTheBarrage() {
        privilege(canColorBarrage = true)
        root.findViewById<View>(R.id.iv_bullet_switch).performClick()
        (ICoreManagerBase.getCore(IChatEmotionCore::class.java) as IChatEmotionCoreImpl).setErrorResultForInvalidChat("too fast")
        input.setText("x")
        root.findViewById<View>(R.id.iv_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("too fast", ShadowToast.getTextOfLatestToast())
        assertNull(LiveServer.lastRequest(Danmu.SendDanmuReq::class.java))
    }

    @Test
    fun unboundPhoneFeedbackOffersBinding() {
        var verified: Context? = null
        ApiBridge.register(YY2OPVerifiedAction::class.java) {
            object : YY2OPVerifiedAction {
                override fun showVerifiedActivity(context: Context, extras: Bundle?) {
                    verified = context
                }
            }
        }
        // Feedback with ErrorTips(10) is posted on RxBus. The component is expected to show an
        // OK/Cancel dialog whose positive button calls the YY2OPVerifiedAction registered above.
        RxBus.getDefault().post(IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs(IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs.ErrorTips(10)))
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if the feedback produced no dialog or more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<UnionDialogCore.OkCancelDialogFragment>().single().dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, verified != null)
    }

    private fun privilege(canColorBarrage: Boolean) {
        // The third constructor argument is the colour barrage flag, and the idle lets the
        // resulting UI update run before the caller asserts.
        ICoreManagerBase.getCore(IUserPrivilegeCore::class.java).requestUserPrivilege(UserPrivilegeInfo(10, false, canColorBarrage))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Makes up to 200 tries about 10 ms apart, roughly two seconds, and returns the first non-null
     * value. The looper is idled before each read so that posted callbacks have run.
     */
    private fun <T> waitFor(get: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Depth-first search in child order that returns the first EmotionChatEditText found, or null
     * when none exists.
     */
    private fun findInput(view: View): EmotionChatEditText? = when (view) {
        is EmotionChatEditText -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findInput(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
