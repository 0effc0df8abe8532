/*
 * Serves as the plugin's single entry object. The host calls initialize, which runs the setup
 * steps in a fixed order, and later routes intents through mainEntry. Setup initializes DartsApi
 * with two factory proxies, registers the action implementations through ActionRegister, looks up
 * three cores, binds the plugin to JsBinders and installs a default refresh footer. mainEntry
 * reads only the intent's action and adds or removes OPAudienceViewingRoom in
 * ViewingRoomProcessor.
 */
package com.teldafen.mobile.heytap

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.duowan.mobile.jsannotation.PluginInit
import com.teldafen.mobile.heytap.api.ActionRegister
import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.teldafen.mobile.heytap.template.audience.OPAudienceViewingRoom
import com.teldafen.mobile.heytap.turntable.core.ITurntableCore
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.annotation.sneak.DartsInitialize
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`heytap$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`heytappk$$$DartsFactory$$$proxy`
import com.yy.mobile.entrypoint.annotation.LibEntryPoint
import com.yy.mobile.js.JsBinders
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.smartrefresh.layout.footer.ClassicsFooter
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.IGiftCore

import io.reactivex.disposables.CompositeDisposable

@PluginInit
@LibEntryPoint(priority = 5)
enum class PluginEntryPoint : IPluginEntryPoint {
    /**
     * The sole enum constant gives one process-wide instance, and JsBinders.initPlugin receives it
     * as this.
     */
    INSTANCE;


    private val TAG = "OPPluginEntryPoint"

    override fun initialize(manager: IPluginManager) {
        MLog.info(TAG, "initialize be called")
        // DartsApi.init runs before every other setup step, including action registration and the
        // core lookups.
        dartsInitialize()
        ActionRegister.register()
        initAction()
        JsBinders.initPlugin(this)
        setRefreshHeader()
        initPublessData()
    }

    /**
     * With automatic set to false, this runs only through the explicit call in initialize.
     */
    @DartsInitialize(automatic = false)
    private fun dartsInitialize() {
        DartsApi.init(arrayOf<DartsFactory>(`heytap$$$DartsFactory$$$proxy`(), `heytappk$$$DartsFactory$$$proxy`()))
    }

    private fun initAction() {
        // The returned cores are discarded, so these calls matter only for what getCore does when
        // a core is looked up.
        ICoreManagerBase.getCore(IGiftCore::class.java)
        ICoreManagerBase.getCore(IUserPrivilegeCore::class.java)
        ICoreManagerBase.getCore(ITurntableCore::class.java)
    }

    override fun terminate(manager: IPluginManager) {

    }

    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        // An intent without an action is ignored after this line, and so is any action other than
        // the two matched below, apart from the log line.
        val action = intent.action ?: return
        MLog.info(TAG, "mainEntry: action = %s", action)
        when (action) {
            "START_OPPO_AUDIENCE_ACTION" -> {
                ViewingRoomProcessor.instance.upgradeRoomClz(OPAudienceViewingRoom::class.java)
            }

            "DESTROY_OPPO_AUDIENCE_ACTION" -> {
                ViewingRoomProcessor.instance.downgradeRoomClz(OPAudienceViewingRoom::class.java)
            }
        }
    }

    private fun setRefreshHeader() {
        // Sets the default footer creator, not a header. Each layout that relies on the default
        // gets a ClassicsFooter built from that layout's own context.
        SmartRefreshLayout.setDefaultRefreshFooterCreater { context, _ -> ClassicsFooter(context) }
    }


    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    private fun initPublessData() {
        MLog.info(TAG, "initPublessData start")

    }


}
