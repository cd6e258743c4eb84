/*
 * Marker interface with no methods; implementing it only adds a type.
 */
package com.valsalia.presentantion;

public interface OtherMarker {
}
