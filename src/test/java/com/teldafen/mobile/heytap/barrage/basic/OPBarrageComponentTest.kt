/*
 * Drives the barrage component inside a real room. setUp signs in as 10001, registers and opens
 * the audience room in LiveTemplateActivity and takes the component's DanmakuView, and tearDown
 * unregisters the room. Broadcasts are pushed through LiveServer. Each ColorDanmaku is read back
 * from the view after the main looper runs.
 */
package com.teldafen.mobile.heytap.barrage.basic

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import com.google.protobuf.nano.MessageNano
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.heytap.danmu.domain.pb.nano.Danmu
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ent.LiveServer
import master.flame.danmaku.ui.widget.DanmakuView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OPBarrageComponentTest {
    private lateinit var danmakuView: DanmakuView

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        // 10001 is this test's own uid, so broadcasts from it count as own barrages in the second
        // test.
        LoginUtil.login(10001L)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        val activity = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()
        val component = activity.supportFragmentManager.fragments.first { it is OPBarrageComponent }
        // The component's root view is itself the DanmakuView.
        danmakuView = component.view as DanmakuView
    }

    @After
    fun tearDown() {
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
    }

    @Test
    fun broadcastBarrageIsAddedWithItsColoursAndDrawn() {
        // The server sends danmu broadcasts in the danmu messages' group, 7656, as min 1005.
        LiveServer.send(Uint32(7656), Uint32(1005), MessageNano.toByteArray(broadcast(uid = 20002L, level = 25, color = "#00FF00", background = "")))
        // Delivery is posted to the main thread, so nothing is in the view until the looper idles.
        shadowOf(Looper.getMainLooper()).idle()

        val danmaku = danmakuView.danmakus.single() as ColorDanmaku
        assertEquals("nick", danmaku.name)
        assertEquals("hello", danmaku.text.toString())
        assertEquals(25, danmaku.level)
        // uid 20002 is not the signed-in user, which gives priority 0. At level 25 the name colour
        // is ECFA1C and the level colour is E39700.
        assertEquals(Color.parseColor("#ECFA1C"), danmaku.nameColor)
        assertEquals(Color.parseColor("#E39700"), danmaku.levelColor)
        assertEquals(Color.parseColor("#00FF00"), danmaku.messageColor)
        // An empty background string maps to transparent.
        assertEquals(Color.TRANSPARENT, danmaku.background)
        assertEquals(0, danmaku.priority)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The view is laid out before drawing so it has a size to place the barrage in.
        danmakuView.layout(0, 0, 1080, 600)
        danmakuView.draw(Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)))
        val density = RuntimeEnvironment.getApplication().resources.displayMetrics.density
        // The height is 50 dp in pixels, to within one pixel: at density 2 that is 100 px.
        assertEquals(50 * density, danmaku.paintHeight, 1f)
        assertTrue(danmaku.paintWidth > 0)
        assertTrue(danmaku.tempLevelBitmap != null)
    }

    @Test
    fun ownBarragesQueueBehindTheLastOne() {
        // Sent as a message object rather than as raw bytes with explicit ids.
        LiveServer.send(broadcast(uid = 10001L, level = 5, color = "#FFFFFF", background = "#66000000"))
        LiveServer.send(broadcast(uid = 10001L, level = 5, color = "not a colour", background = "#66000000"))
        shadowOf(Looper.getMainLooper()).idle()

        // Destructuring also fails unless the view holds at least two barrages.
        val (first, second) = danmakuView.danmakus.map { it as ColorDanmaku }
        // Own barrages get priority 1.
        assertEquals(1, first.priority)
        // The second is timed 2500 ms after the first, e.g. a first at 1000 ms puts the second at
        // 3500 ms.
        assertEquals(first.time + 2500, second.time)
        // A colour that does not parse falls back to white.
        assertEquals(Color.WHITE, second.messageColor)
        // "#66000000" parses to ARGB 0x66000000, which is black at alpha 0x66.
        assertEquals(0x66000000, second.background)
    }

    /**
     * Nick and message text are fixed, and the tests vary only the uid, level and colours.
     */
    private fun broadcast(uid: Long, level: Int, color: String, background: String) = Danmu.DanmuBroadcast().also {
        it.uid = uid
        it.nick = "nick"
        it.level = level
        it.color = color
        it.msg = "hello"
        it.background = background
    }
}
