/*
 * Runs one host-side scenario without assertions. A LiveServer handler answers the video info
 * request, the plug-in is started by its entry intent, the live template activity is built and a
 * channel is joined. The main looper is then drained so queued work has run before the room class,
 * the server requests and a screenshot are written out. The handler is installed before anything
 * can send a request, so every MobVideoInfoReq gets its answer.
 */
package com.teldafen.mobile.heytap.example

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The host's part, and no more: start the plug-in as the host does, open the live template (whose
 * room the plug-in upgrades), join a channel, then print what the server was asked and save a
 * screenshot of the room to target/room.png. Run with README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HostExample {
    @Test
    fun start() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LoginUtil.login(10001L)
        // The live server's part: the video info of the channel joined.
        LiveServer.setHandler { req ->
            if (req is VideoList.MobVideoInfoReq) {
                LiveServer.send(VideoList.MobVideoInfoResp().apply {
                    info = VideoList.MobVideoInfo().apply { actid = "act-1"; tag = "music" }
                })
            }
        }
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)

        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        // Robolectric's setup() drives the activity through create, start and resume, so its views
        // exist before the join.
        val activity = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        // Runs the main-thread work posted so far, including work queued by the join, before
        // anything is printed.
        shadowOf(Looper.getMainLooper()).idle()

        println("Room: ${activity.room.javaClass.name}")
        LiveServer.getRequests().forEach { println("Server received: ${it.javaClass.name} $it") }

        val root = activity.window.decorView
        // The decor view's size comes from the Config qualifiers: 360 by 640 dp at xhdpi is 720 by
        // 1280 px. A zero width or height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path is resolved against the working directory. FileOutputStream throws if
        // the target directory does not exist.
        val file = File("target/room.png")
        // PNG is lossless, so the quality value of 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
