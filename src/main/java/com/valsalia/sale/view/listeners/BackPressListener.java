package com.valsalia.sale.view.listeners;

/**
 * A legacy screen that handles the back key itself; the main activity asks it first and leaves the
 * screen only when it returns false.
 */
public interface BackPressListener {

    /** Whether the back press was consumed here. */
    boolean onBackPressed();
}
