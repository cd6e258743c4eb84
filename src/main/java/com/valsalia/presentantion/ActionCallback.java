/*
 * Callback with a single onDismiss hook for implementers to react to dismissal.
 */
package com.valsalia.presentantion;

public interface ActionCallback {

    void onDismiss();

}
