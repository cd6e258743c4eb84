/*
 * No-argument, no-result callback invoked to signal a click.
 */
package com.valsalia.presentantion;

public interface ClickCallback {

    void onClick();

}
