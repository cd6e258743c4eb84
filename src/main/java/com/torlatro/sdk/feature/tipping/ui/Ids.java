package com.torlatro.sdk.feature.tipping.ui;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class Ids {
    private Ids() {}

    public static final int amount = com.valsalia.R.id.amount;
    public static final int amountButton = com.valsalia.R.id.amountButton;
    public static final int cancelButton = com.valsalia.R.id.cancelButton;
    public static final int container = com.valsalia.R.id.container;
    public static final int errorText = com.valsalia.R.id.errorText;
    public static final int helperView = com.valsalia.R.id.helperView;
    public static final int highContrastButton = com.valsalia.R.id.highContrastButton;
    public static final int keypad = com.valsalia.R.id.keypad;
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
    public static final int originalAmount = com.valsalia.R.id.originalAmount;
    public static final int payButton = com.valsalia.R.id.payButton;
    public static final int percentButton = com.valsalia.R.id.percentButton;
    public static final int presentationArea = com.valsalia.R.id.presentationArea;
    public static final int primaryButton = com.valsalia.R.id.primaryButton;
    public static final int secondaryButton = com.valsalia.R.id.secondaryButton;
    public static final int sheetContainer = com.valsalia.R.id.sheetContainer;
    public static final int skipButton = com.valsalia.R.id.skipButton;
    public static final int spokenContentButton = com.valsalia.R.id.spokenContentButton;
    public static final int tabLayout = com.valsalia.R.id.tabLayout;
    public static final int tipping_accessibility_button = com.valsalia.R.id.tipping_accessibility_button;
    public static final int tipping_confirm_button = com.valsalia.R.id.tipping_confirm_button;
    public static final int tipping_helper_view = com.valsalia.R.id.tipping_helper_view;
    public static final int tipping_percentage_button_1 = com.valsalia.R.id.tipping_percentage_button_1;
    public static final int tipping_percentage_button_2 = com.valsalia.R.id.tipping_percentage_button_2;
    public static final int tipping_percentage_button_3 = com.valsalia.R.id.tipping_percentage_button_3;
    public static final int tipping_percentage_button_4 = com.valsalia.R.id.tipping_percentage_button_4;
    public static final int tipping_percentages_grid = com.valsalia.R.id.tipping_percentages_grid;
    public static final int tipping_presentation_area = com.valsalia.R.id.tipping_presentation_area;
    public static final int tipping_title = com.valsalia.R.id.tipping_title;
    public static final int tipping_toolbar = com.valsalia.R.id.tipping_toolbar;
    public static final int tipping_total_amount = com.valsalia.R.id.tipping_total_amount;
    public static final int title = com.valsalia.R.id.title;
    public static final int toolbar = com.valsalia.R.id.toolbar;
    public static final int totalAmount = com.valsalia.R.id.totalAmount;
}
