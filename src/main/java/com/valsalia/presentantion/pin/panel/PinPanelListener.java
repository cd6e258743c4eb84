/*
 * Declares a single callback, onDismissed, for dismissal notifications.
 */
package com.valsalia.presentantion.pin.panel;

public interface PinPanelListener {

    void onDismissed();

}
