/*
 * Tests the plug-in's profile core. Requests go to LiveServer, and answers sent back as
 * UserInfoRsp maps are parsed into OPEntUserInfo, cached per uid, and either posted on RxBus or
 * emitted by an observable. setUp routes the IO scheduler through trampoline, so handling runs
 * inline during LiveServer.send, and tearDown restores the schedulers. The fans test checks that
 * its request carries the application package name and that the answer is posted with anchor and
 * count.
 */
package com.teldafen.mobile.heytap.core

import android.os.Looper
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.profile.ProfileProtocol
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OPProfileImplTest {
    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    /**
     * A getter, so every access looks the profile core up in the registry again.
     */
    private val core get() = ICoreManagerBase.getCore(IProfileCore::class.java)

    /**
     * Delivers a UserInfoRsp as if from the server, with isAnchor wrapped in Uint32 and defaulting
     * to 0 and the fields copied into a HashMap.
     */
    private fun answer(info: Map<String, String>, anchor: Int = 0) = LiveServer.send(ProfileProtocol.UserInfoRsp().apply {
        isAnchor = Uint32(anchor)
        userinfo = HashMap(info)
    })

    @Test
    fun profileAnswerIsReadCachedAndPosted() {
        val posted = RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs::class.java).test()

        // Uid 0 sends no request at all.
        core.requestProfile(0L)
        assertTrue(LiveServer.getRequests().isEmpty())
        core.requestProfile(5L)
        assertEquals(5L, LiveServer.lastRequest(ProfileProtocol.UserInfoReq::class.java).uid.toLong())
        // Numeric strings such as isliving "1", topCid "100", subCid "200", sex "1" and userGrade
        // "3" become the numeric fields below, and anchor 1 becomes userType 1.
        answer(mapOf("uid" to "5", "nick" to "Ann", "isliving" to "1", "topCid" to "100", "subCid" to "200",
            "sex" to "1", "logo" to "l.png", "userGrade" to "3"), anchor = 1)

        val info = posted.values().single().info as OPEntUserInfo
        assertEquals("Ann", info.nickName)
        assertEquals(1, info.isLiving)
        assertEquals(100L, info.topId)
        assertEquals(200L, info.subId)
        assertEquals(1, info.gender)
        assertEquals(3, info.grade)
        assertEquals(1, info.userType)
        // The cached entry is the very instance that was posted, not a copy.
        assertSame(info, core.getCachedProfileInfo(5L))
    }

    @Test
    fun badOrMissingFieldsReadAsZeroAndEmpty() {
        val posted = RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs::class.java).test()

        // No request precedes this answer, yet it is still posted. "x" for age and "true" for
        // isliving are not numbers and read as 0, and the missing nick reads as an empty string.
        answer(mapOf("uid" to "6", "age" to "x", "isliving" to "true"))

        val info = posted.values().single().info as OPEntUserInfo
        assertEquals(0, info.age)
        assertEquals(0, info.isLiving)
        assertEquals("", info.nick)
        assertEquals(0, info.userType)
    }

    @Test
    fun profileObservableAnswersAndCaches() {
        // The observable is subscribed before the answer arrives and emits the parsed info exactly
        // once.
        val result = core.requestProfileObservable(8L)!!.test()

        answer(mapOf("uid" to "8", "nick" to "Bo"))

        assertEquals("Bo", (result.values().single() as OPEntUserInfo).nick)
        assertSame(result.values().single(), core.getCachedProfileInfo(8L))
    }

    @Test
    fun fansNumberIsAskedWithThePackageAndPosted() {
        val posted = RxBus.getDefault().register(IProfileClient_onQueryFansNum_EventArgs::class.java).test()

        core.queryFansNum(9L)
        val req = LiveServer.lastRequest(ProfileProtocol.FansNumReq::class.java)
        assertEquals(9L, req.anchorId.toLong())
        // The package name travels in extendInfo under the key "oppoPName".
        assertEquals(RuntimeEnvironment.getApplication().packageName, req.extendInfo["oppoPName"])
        LiveServer.send(ProfileProtocol.FansNumRsp().apply {
            anchorId = Uint32(9)
            count = Uint32(12)
        })
        // Idling lets any main-thread delivery of the fans event run before the posted values are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(9L, posted.values().single().anchorUid)
        assertEquals(12, posted.values().single().count)
    }
}
