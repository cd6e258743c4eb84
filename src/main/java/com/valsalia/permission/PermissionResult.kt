/*
 * Outcome of a request: grant flags per permission and whether settings were opened.
 */
package com.valsalia.permission

data class PermissionResult(
    val request: PermissionRequest,
    val result: Map<String, Boolean>,
    val isRedirectedToTheSettings: Boolean
) {
    val deniedPermissions: Set<String>
        get() = result.filter { !it.value }.toMap().keys

    /**
     * An empty result counts as all granted.
     */
    val isAllGranted: Boolean
        get() = if (result.isEmpty())
            true
        else
            result.all { it.value }
}
