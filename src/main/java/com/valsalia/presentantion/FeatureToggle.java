/*
 * One boolean query telling callers whether the implementer is enabled.
 */
package com.valsalia.presentantion;

public interface FeatureToggle {

    boolean isEnabled();

}
