/*
 * Suspend-style contract that takes a raw Set and returns Unit.
 */
package com.valsalia.domain.service;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PermissionSaver {
    Object savePermissions(Set set, Continuation<? super Unit> continuation);
}
