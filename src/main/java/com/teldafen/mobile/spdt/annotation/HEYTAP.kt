package com.teldafen.mobile.spdt.annotation

/**
 * The audience flavour; the default of Spdt.currentFlavor().
 */
class HEYTAP
