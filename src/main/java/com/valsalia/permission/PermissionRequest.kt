/*
 * Permissions to ask for together, plus optional settings-dialog texts.
 */
package com.valsalia.permission

data class PermissionRequest(
    val permissions: Set<String>,
    val gotoSettings: GotoSettings? = null
)
