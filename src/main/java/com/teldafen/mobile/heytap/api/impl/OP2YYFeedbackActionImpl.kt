/*
 * Empty, because OP2YYFeedbackAction has no members to implement.
 */
package com.teldafen.mobile.heytap.api.impl

import com.teldafen.mobile.heytap.api.OP2YYFeedbackAction

class OP2YYFeedbackActionImpl : OP2YYFeedbackAction
