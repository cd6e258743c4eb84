package com.torlatro.sdk.feature.tipping.ui;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class Ids {
    private Ids() {}

    public static final int keypadActionButton = com.valsalia.R.id.keypadActionButton;
    public static final int keypadActionIcon = com.valsalia.R.id.keypadActionIcon;
    public static final int keypadActionPlusIcon = com.valsalia.R.id.keypadActionPlusIcon;
    public static final int keypadDecimalButton = com.valsalia.R.id.keypadDecimalButton;
    public static final int keypadDoubleZeroButton = com.valsalia.R.id.keypadDoubleZeroButton;
    public static final int keypadKey0 = com.valsalia.R.id.keypadKey0;
    public static final int keypadKey1 = com.valsalia.R.id.keypadKey1;
    public static final int keypadKey2 = com.valsalia.R.id.keypadKey2;
    public static final int keypadKey3 = com.valsalia.R.id.keypadKey3;
    public static final int keypadKey4 = com.valsalia.R.id.keypadKey4;
    public static final int keypadKey5 = com.valsalia.R.id.keypadKey5;
    public static final int keypadKey6 = com.valsalia.R.id.keypadKey6;
    public static final int keypadKey7 = com.valsalia.R.id.keypadKey7;
    public static final int keypadKey8 = com.valsalia.R.id.keypadKey8;
    public static final int keypadKey9 = com.valsalia.R.id.keypadKey9;
    public static final int keypadKeyLabel = com.valsalia.R.id.keypadKeyLabel;
}
