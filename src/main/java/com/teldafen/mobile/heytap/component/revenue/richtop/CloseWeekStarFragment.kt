/*
 * Immutable value carrying one flag, isClose, with data-class equality and copy.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

data class CloseWeekStarFragment(val isClose: Boolean)
