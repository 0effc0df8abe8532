package com.teldafen.mobile.spdt.annotation

/**
 * The anchor flavour.
 */
class ANCHORHEYTAP
