/*
 * Declares a branch container config under a trunk parent and adds no members of its own.
 */
package com.teldafen.mobile.heytap.template.audience

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

class OPAudienceEndPluginConfig(parent: TrunkContainerConfig): BranchContainerConfig(parent){
}
