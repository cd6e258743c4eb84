/*
 * Declares storage for permission flags, saved from a map and checked per permission; the factory
 * builds PermissionStoreImpl from a context.
 */
package com.torlatro.sdk.core.requirements;

import android.content.Context;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface PermissionStore {
    final class Factory {
        static final Factory INSTANCE = new Factory();

        private Factory() {}

        public final PermissionStore createPermissionStore(Context context) {
            return new PermissionStoreImpl(context);
        }
    }

    Factory FACTORY = Factory.INSTANCE;

    /**
     * Takes a Continuation, so Kotlin callers use it as a suspend function.
     */
    Object savePermissions(Map map, Continuation continuation);

    boolean hasPermission(com.torlatro.sdk.core.permission.Permissions.Permission permission);
}
