package com.teldafen.mobile.heytap.template

import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy

/**
 * Leaves the scene choice to the configs' own scene names.
 */
class OPFindSceneStrategy : FindSceneStrategy
