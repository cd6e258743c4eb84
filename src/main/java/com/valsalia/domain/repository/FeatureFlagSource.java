/*
 * Reports one on/off switch through a single synchronous isEnabled call.
 */
package com.valsalia.domain.repository;

public interface FeatureFlagSource {

  boolean isEnabled();
}
