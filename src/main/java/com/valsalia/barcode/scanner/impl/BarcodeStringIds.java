/*
 * Holds two integer string identifiers, for the scan hint and the scan error, as public static
 * fields.
 */
package com.valsalia.barcode.scanner.impl;

public abstract class BarcodeStringIds {

    public static int scanHintStringId = 2131951738;

    public static int scanErrorStringId = 2131951739;
}
