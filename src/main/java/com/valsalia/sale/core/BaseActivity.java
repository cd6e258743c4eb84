package com.valsalia.sale.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The older app's activity base: an AppCompat activity that knows whether its screens are covered
 * by the PIN panel (input to them is blocked until the PIN is entered).
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean uiBlockedByPin;

    public boolean isUiBlockedByPin() {
        return uiBlockedByPin;
    }

    public void setUiBlockedByPin(boolean uiBlockedByPin) {
        this.uiBlockedByPin = uiBlockedByPin;
    }
}
