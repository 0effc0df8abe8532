/*
 * Declares an empty class with no members, so it carries no state or behaviour.
 */
package com.teldafen.mobile.heytap.component.revenue.livetemplate

class OPLiveComponentConfig
