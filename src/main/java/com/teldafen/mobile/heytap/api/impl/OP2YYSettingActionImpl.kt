/*
 * Has no body, so Union2YYSettingAction can have no abstract members left for it to implement.
 */
package com.teldafen.mobile.heytap.api.impl

import com.yy.mobile.baseapi.Union2YYSettingAction

class OP2YYSettingActionImpl : Union2YYSettingAction
