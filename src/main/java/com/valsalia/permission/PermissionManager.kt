/*
 * Declares two suspending permission calls and an exception whose message joins the permission
 * names with commas.
 */
package com.valsalia.permission

interface PermissionManager {

    suspend fun askPermissions(request: PermissionRequest): PermissionResult

    suspend fun requirePermissions(request: PermissionRequest)

    class PermissionDeniedException(val permissions: Set<String>) :
        Exception("PERMISSION DENIED " + permissions.joinToString(", "))
}
