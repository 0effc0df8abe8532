/*
 * Tests OPModifyInfoGuideRegister, which asks the host through YY2OPUserInfoAction whether the
 * user has already modified their info and, if not, shows the host's dialog after a subscribe
 * event or when a configured countdown ends. setUp zeroes the per-day preference keys, puts a
 * TestScheduler on computation and trampoline on IO, serves countdown 12 from LocalHttpServer, and
 * logs in uid 7. It also registers an action that records "query" and "dialog" and answers with
 * modified.
 */
package com.teldafen.mobile.heytap.core.modifyguide

import android.app.Activity
import android.os.Looper
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.heytap.LocalHttpServer
import com.teldafen.mobile.heytap.api.ModifyInfoCallback
import com.teldafen.mobile.heytap.api.QueryUserModifiedCallback
import com.teldafen.mobile.heytap.api.YY2OPUserInfoAction
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.pref.CommonPref
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OPModifyInfoGuideRegisterTest {
    private val clock = TestScheduler()
    private val calls = mutableListOf<String>()
    private var modified = false
    private lateinit var server: LocalHttpServer
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        // These CommonPref keys persist between tests, so zeroing them keeps one test's once-a-day
        // records from suppressing another's dialog.
        listOf("op_watch_five_minutes", "op_send_public_chat_day", "op_send_gift_day", "op_subscribe_day",
            "op_show_modify_dialog_day").forEach { CommonPref.instance().putInt(it, 0) }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = LocalHttpServer()
        server.body = """{"code":0,"data":{"10010":[{"countdown":12}]}}"""
        ApiBridge.register(YY2OPUserInfoAction::class.java) {
            object : YY2OPUserInfoAction {
                override fun queryUserModifiedInfo(callback: QueryUserModifiedCallback) {
                    calls.add("query")
                    callback.onQueryResult(modified)
                }

                override fun showModifyInfoDialog(activity: Activity, callback: ModifyInfoCallback) {
                    calls.add("dialog")
                }
            }
        }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LoginUtil.login(7L)
    }

    @After
    fun tearDown() {
        server.close()
        RxJavaPlugins.reset()
        LoginUtil.login(0L)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun subscribingShowsTheGuideOnceADay() {
        val guide = OPModifyInfoGuideRegister(activity)
        guide.start()
        // A true subscribe result leads to the query and then, since modified is false, the
        // dialog.
        RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(42L, true, ""))
        idle()
        assertEquals(listOf("query", "dialog"), calls)

        // A new register started the same day makes no calls at all, not even the query.
        OPModifyInfoGuideRegister(activity).start()
        assertEquals(2, calls.size)
    }

    @Test
    fun guideShowsWhenTheConfiguredCountdownEnds() {
        val guide = OPModifyInfoGuideRegister(activity)
        // register runs and the looper is drained before start, so the countdown of 12 served in
        // the config is in place when start runs.
        guide.register()
        idle()
        guide.start()

        // At 11 s only the query has happened; the dialog comes at exactly 12 s, the served
        // countdown.
        clock.advanceTimeBy(11, TimeUnit.SECONDS)
        idle()
        assertEquals(listOf("query"), calls)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        assertEquals(listOf("query", "dialog"), calls)
    }

    @Test
    fun userWhoModifiedOrIsLoggedOutGetsNoGuide() {
        modified = true
        OPModifyInfoGuideRegister(activity).start()
        RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(42L, true, ""))
        // A user who already modified their info gets only the query, even after a subscribe and
        // 60 s.
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        idle()
        assertEquals(listOf("query"), calls)

        // Once logged out, start makes no call, so the count stays at 1.
        LoginUtil.login(0L)
        OPModifyInfoGuideRegister(activity).start()
        assertEquals(1, calls.size)
    }
}
