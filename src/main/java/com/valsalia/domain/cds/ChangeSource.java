/*
 * Declares one method that returns an untyped coroutine Flow for callers to collect.
 */
package com.valsalia.domain.cds;

import kotlinx.coroutines.flow.Flow;

public interface ChangeSource {
  Flow changes();
}
