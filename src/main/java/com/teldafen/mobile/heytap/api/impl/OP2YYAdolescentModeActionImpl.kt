/*
 * An empty implementation, since its interface declares no members.
 */
package com.teldafen.mobile.heytap.api.impl

import com.teldafen.mobile.heytap.api.OP2YYAdolescentModeAction

class OP2YYAdolescentModeActionImpl : OP2YYAdolescentModeAction
