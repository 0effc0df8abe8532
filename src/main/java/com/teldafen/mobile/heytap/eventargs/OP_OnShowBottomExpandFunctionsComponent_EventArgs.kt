/*
 * A class with no members, so an instance carries nothing but its type.
 */
package com.teldafen.mobile.heytap.eventargs

class OP_OnShowBottomExpandFunctionsComponent_EventArgs
