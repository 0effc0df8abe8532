/*
 * Drives the private chat component through both ways of opening it: the anchor card's more menu
 * and the host controller's panel call. setUp logs in 10001, clears the static show flag and the
 * recorded statistics, and joins channel 1001/2002 under anchor 5001. The chat is found by its
 * fragment tag. The tests check sending, the statistic reported for a send result, and the length
 * warning on input.
 */
package com.teldafen.mobile.heytap.privatechat

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.yylive.event.PrivateChatResEventArgs
import com.yy.mobile.ui.privatechat.AbstractPrivateChatComponent
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.LiveRxBus
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.profile.ProfileProtocol
import com.yymobile.core.statistic.HiidoStatisticCore
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OPPrivateChatTest {
    private lateinit var controller: ActivityController<FragmentActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(10001L)
        // A static flag keeps its value between tests, so it is reset here before each chat is
        // opened.
        AbstractPrivateChatComponent.AbstractPrivateIsShowTag = false
        LiveServer.setHandler { req ->
            if (req is ProfileProtocol.UserInfoReq) {
                LiveServer.send(ProfileProtocol.UserInfoRsp().apply {
                    userinfo = hashMapOf("uid" to req.uid.toLong().toString(), "nick" to "Anchor")
                })
            }
        }
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ChannelLinkCore.INSTANCE.setChannel(5001L, 5001L)
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        HiidoStatisticCore.INSTANCE.events.clear()
        ShadowToast.reset()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The cast throws if no fragment with this tag is attached, so it must be called after the
     * opening step and idle().
     */
    private fun chat() = activity.supportFragmentManager.findFragmentByTag("OPPrivateChatComponent") as OPPrivateChatComponent

    @Test
    fun anchorCardMenuOpensTheChatThatSendsAndReportsSuccess() {
        // Opens the anchor card, then picks the private chat entry from its more menu.
        ICoreManagerBase.getCore(AbsChannelControllerCore::class.java)
            .isInterceptShowPersonalCard(5001L, true, 0, activity.supportFragmentManager, false, "", 0)
        idle()
        val card = activity.supportFragmentManager.fragments.filterIsInstance<OPPersonalCardComponent>().last()
        card.view!!.findViewById<View>(R.id.iv_more_menu).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<View>(R.id.tv_private_chat).performClick()
        idle()

        val view = chat().view!!
        // After sending, the list holds exactly one message and the input is cleared.
        view.findViewById<EditText>(R.id.et_input).setText("  hello ")
        view.findViewById<View>(R.id.iv_send).performClick()
        assertEquals(1, view.findViewById<ListView>(R.id.lv_chat).adapter.count)
        assertEquals("", view.findViewById<EditText>(R.id.et_input).text.toString())

        // Two send results, 1 then 0, are posted. Exactly one success statistic for anchor 5001 is
        // expected after both.
        LiveRxBus.getInstance().post(PrivateChatResEventArgs(1))
        LiveRxBus.getInstance().post(PrivateChatResEventArgs(0))
        idle()
        assertEquals(1, HiidoStatisticCore.INSTANCE.events.count { it == "reportSendPrivateChatSuccess 5001" })
    }

    @Test
    fun panelOpensTheChatWhichWarnsPastFiveHundredTrimmedCharacters() {
        // Opens the chat directly, without going through the card.
        ICoreManagerBase.getCore(AbsChannelControllerCore::class.java)
            .isInterceptPrivateChatComponent(5001L, activity.supportFragmentManager)
        idle()
        val input = chat().view!!.findViewById<EditText>(R.id.et_input)

        // The limit is checked on trimmed text and runs as text changes. Five hundred letters with
        // a space on each side trim to 500, so no toast shows. 503 letters are 3 over, so the
        // toast names 3.
        input.setText(" " + "a".repeat(500) + " ")
        assertEquals(0, ShadowToast.shownToastCount())
        input.setText("a".repeat(503))
        assertEquals("超出限制3个字符", ShadowToast.getTextOfLatestToast())
    }
}
