/*
 * Empty marker interface, declaring no methods for implementers to provide.
 */
package com.valsalia.presentantion;

public interface ScreenMarker {
}
