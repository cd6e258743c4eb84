/*
 * Declares suspend-style permission check and request calls that take a Continuation and return
 * Object.
 */
package com.valsalia.permission;

import kotlin.coroutines.Continuation;

public interface PermissionRequester {

    Object checkPermission(String permission, Continuation continuation);

    Object requestPermissions(String[] permissions, Continuation continuation);
}
