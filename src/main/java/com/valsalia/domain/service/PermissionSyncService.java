/*
 * Declares a sync switch and two Kotlin suspend-style calls that take a Continuation and return
 * Object.
 */
package com.valsalia.domain.service;

import kotlin.coroutines.Continuation;

public interface PermissionSyncService {
    
    void setSyncEnabled(boolean isEnabled);
    
    Object syncPermissions(long lastSync, String lastSyncMerchantId, Continuation continuation);

    Object loadPermissions(Continuation continuation);

}
