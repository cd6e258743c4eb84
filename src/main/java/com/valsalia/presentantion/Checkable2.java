/*
 * Reports a granted flag; ListenerRegistry accepts these as listeners.
 */
package com.valsalia.presentantion;

public interface Checkable2 {

    boolean isGranted();

}
