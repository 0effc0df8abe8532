/*
 * Has no body because the interface it implements declares nothing.
 */
package com.teldafen.mobile.heytap.api.impl

import com.teldafen.mobile.heytap.api.OP2YYAuthAction

class OP2YYAuthActionImpl : OP2YYAuthAction
