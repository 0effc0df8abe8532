/*
 * Loads dynamic entry configuration for HEYTAP and ANCHORHEYTAP builds by requesting
 * ExtensionConfig through OPLiveConfigModel. Every item is converted one-for-one into an
 * ExtensibleConfig. No filtering, sorting or time check happens here: items keep the model's
 * order, and sort, startTime and endTime are only copied.
 */
package com.teldafen.mobile.heytap.spdt

import android.annotation.SuppressLint
import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.config.liveconfig.data.ExtensionConfig
import com.yy.mobile.ui.vacancy.SpdtExtensibleConfig
import com.yy.mobile.ui.vacancy.model.ExtensibleConfig
import io.reactivex.Single

/**
 * <p>Description: 动态入口配置
 *
 */
@SpdtActual(values = [
    HEYTAP::class,
    ANCHORHEYTAP::class
])
class OPExtensibleConfig : SpdtExtensibleConfig {

    @SuppressLint("CheckResult")
    override fun requestConfig(): Single<List<ExtensibleConfig>> {
        return OPLiveConfigModel
            .requestConfig(ExtensionConfig::class.java)
            .map { it.map { item ->
                ExtensibleConfig(item.action, item.actionType, item.createTime, item.endTime,
                    item.id, item.image, item.imageType, item.showPosition, item.showTarget, item.showType,
                    item.sort, item.startTime, item.title, item.typeId, item.yyMobile, item.timeConfig)
            }
            }
    }

}
