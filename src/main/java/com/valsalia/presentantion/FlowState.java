package com.valsalia.presentantion;

/**
 * Marker for the keys of the support section's flow.
 */
public interface FlowState {
}
