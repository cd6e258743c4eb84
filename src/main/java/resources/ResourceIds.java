package resources;

/** Resource ids (id, string) under the names this package's callers use; the values are the app R's. */
public final class ResourceIds {
    private ResourceIds() {}

    public static final int cashPaymentTitle = com.valsalia.R.string.cashPaymentTitle;
    public static final int channelDescription = com.valsalia.R.string.channelDescription;
    public static final int channelName = com.valsalia.R.string.channelName;
    public static final int clockInButtonText = com.valsalia.R.string.clockInButtonText;
    public static final int clockInTitle = com.valsalia.R.string.clockInTitle;
    public static final int clockOutButtonText = com.valsalia.R.string.clockOutButtonText;
    public static final int clockOutTitle = com.valsalia.R.string.clockOutTitle;
    public static final int confirmDialogMessage = com.valsalia.R.string.confirmDialogMessage;
    public static final int confirmDialogTitle = com.valsalia.R.string.confirmDialogTitle;
    public static final int darkModeOff = com.valsalia.R.string.darkModeOff;
    public static final int darkModeOn = com.valsalia.R.string.darkModeOn;
    public static final int darkModeUseDeviceDefault = com.valsalia.R.string.darkModeUseDeviceDefault;
    public static final int default_tab_name = com.valsalia.R.string.default_tab_name;
    public static final int dialogConfirmButton = com.valsalia.R.string.dialogConfirmButton;
    public static final int dialogPositiveButton = com.valsalia.R.string.dialogPositiveButton;
    public static final int emailSentMessage = com.valsalia.R.string.emailSentMessage;
    public static final int emailSentTitle = com.valsalia.R.string.emailSentTitle;
    public static final int firstReceiptFormat = com.valsalia.R.string.firstReceiptFormat;
    public static final int lastReceiptFormat = com.valsalia.R.string.lastReceiptFormat;
    public static final int mainTabGrid = com.valsalia.R.string.mainTabGrid;
    public static final int mainTabList = com.valsalia.R.string.mainTabList;
    public static final int my_tickets = com.valsalia.R.string.my_tickets;
    public static final int noMerchantName = com.valsalia.R.string.noMerchantName;
    public static final int noSearchResults = com.valsalia.R.string.noSearchResults;
    public static final int noTickets = com.valsalia.R.string.noTickets;
    public static final int other_tickets = com.valsalia.R.string.other_tickets;
    public static final int predefined_tickets = com.valsalia.R.string.predefined_tickets;
    public static final int progressText = com.valsalia.R.string.progressText;
    public static final int progressTitle = com.valsalia.R.string.progressTitle;
    public static final int receiptCountFormat = com.valsalia.R.string.receiptCountFormat;
    public static final int refundAmountFormat = com.valsalia.R.string.refundAmountFormat;
    public static final int removingLimitMultipleMessage = com.valsalia.R.string.removingLimitMultipleMessage;
    public static final int removingLimitMultipleTitle = com.valsalia.R.string.removingLimitMultipleTitle;
    public static final int removingLimitNegative = com.valsalia.R.string.removingLimitNegative;
    public static final int removingLimitPositive = com.valsalia.R.string.removingLimitPositive;
    public static final int removingLimitSingleMessage = com.valsalia.R.string.removingLimitSingleMessage;
    public static final int removingLimitSingleTitle = com.valsalia.R.string.removingLimitSingleTitle;
    public static final int restoreErrorMessage = com.valsalia.R.string.restoreErrorMessage;
    public static final int tab_name_empty_error = com.valsalia.R.string.tab_name_empty_error;
    public static final int unsavedChangesMessage = com.valsalia.R.string.unsavedChangesMessage;
    public static final int unsavedChangesNegative = com.valsalia.R.string.unsavedChangesNegative;
    public static final int unsavedChangesPositive = com.valsalia.R.string.unsavedChangesPositive;
    public static final int unsavedChangesTitle = com.valsalia.R.string.unsavedChangesTitle;
}
