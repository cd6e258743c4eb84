/*
 * Holds two integer values as static fields that code can read or reassign.
 */
package com.valsalia.barcode.scanner.impl;

public abstract class ScannerResIds {
    public static int titleResId = 2131951738;

    public static int messageResId = 2131951739;
}
