/*
 * Declares no members, so implementing it only marks a type.
 */
package com.teldafen.mobile.heytap.api

interface OP2YYAdolescentModeAction
