/*
 * Gives the current time in milliseconds and offers a suspending time sync.
 */
package com.valsalia.domain.repository;

import kotlin.coroutines.Continuation;

public interface ClockSource {
  Object syncTime(Continuation continuation);
  long currentTimeMillis();
}
