/*
 * Opens the barrage demo screen and presses its button. It then checks that one sample barrage is
 * added, measured and drawn with its name, level and level bitmap.
 */
package com.teldafen.mobile.heytap.barrage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import com.teldafen.mobile.heytap.barrage.basic.ColorDanmaku
import com.yy.mobile.config.BasicConfig
import master.flame.danmaku.ui.widget.DanmakuView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OPBarrageDemoActivityTest {
    @Test
    fun demoScreenShowsItsSampleBarrage() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(OPBarrageDemoActivity::class.java).setup().get()
        // The layout root is the first child of the content frame. Its first child is the barrage
        // view and its second is the button.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val view = root.getChildAt(0) as DanmakuView

        (root.getChildAt(1) as Button).performClick()
        // Advancing the main looper by 300 ms lets posted and timed work run before the draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Drawing into a 1080 by 600 bitmap gives the barrage its paint width and level bitmap,
        // which the last two assertions read.
        view.draw(Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)))

        // single() also fails if the click added more than one barrage.
        val danmaku = view.danmakus.single() as ColorDanmaku
        assertEquals("我是名字", danmaku.name)
        assertEquals(28, danmaku.level)
        assertTrue(danmaku.paintWidth > 0)
        assertTrue(danmaku.tempLevelBitmap != null)
    }
}
