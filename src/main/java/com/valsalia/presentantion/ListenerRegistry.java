/*
 * Accepts Checkable2 objects, which report a granted flag, as listeners.
 */
package com.valsalia.presentantion;

public interface ListenerRegistry {

    void addListener(Checkable2 checkable);
}
