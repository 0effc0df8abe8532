/*
 * An empty class: OP2YYLiveListPageAction requires no members.
 */
package com.teldafen.mobile.heytap.api.impl

import com.teldafen.mobile.heytap.api.OP2YYLiveListPageAction

class OP2YYLiveListPageActionImpl : OP2YYLiveListPageAction
