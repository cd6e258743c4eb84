package com.valsalia.permission

interface PermissionManager {

    suspend fun requestPermissions(request: PermissionRequest)

    suspend fun checkPermissions(request: PermissionRequest)

    /**
     * Message joins the permissions with ", ", e.g. "PERMISSION DENIED a, b".
     */
    class PermissionDeniedException(val permissions: Set<String>) :
        Exception("PERMISSION DENIED " + permissions.joinToString(", "))
}
