/*
 * Supplies the OPLiveComponent template name to ELModulesManager when the base presenter asks for
 * a module manager.
 */
package com.teldafen.mobile.heytap.component.revenue.livetemplate

import com.yy.live.basic.module.management.ELModulesManager
import com.yy.live.basic.module.management.ModuleManagerOperator
import com.yy.live.livetemplate.LiveComponentPresenter

/**
 * Creates the module manager for the OPLiveComponent template.
 */
open class OPLiveComponentPresenter : LiveComponentPresenter() {

    override fun onCreateModuleManager(): ModuleManagerOperator {
        // The string is identical to the template name that
        // OPLiveComponent$$ELModulesFactory.createModules checks, and any other spelling gets no
        // modules there.
        return ELModulesManager.newInstance("com.teldafen.mobile.heytap.component.revenue.livetemplate.OPLiveComponent")
    }

}
