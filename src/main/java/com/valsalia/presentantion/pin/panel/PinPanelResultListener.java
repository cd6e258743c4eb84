/*
 * Callback reporting a PIN outcome: onPinAccepted or onPinCancelled.
 */
package com.valsalia.presentantion.pin.panel;

public interface PinPanelResultListener {

    void onPinAccepted();

    void onPinCancelled();

}
