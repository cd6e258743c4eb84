package resources2;

/** Resource ids (id, string) under the names this package's callers use; the values are the app R's. */
public final class ResourceIds {
    private ResourceIds() {}

    public static final int allItems = com.valsalia.R.string.allItems;
    public static final int amountDiscountWithoutValue = com.valsalia.R.string.amountDiscountWithoutValue;
    public static final int clearTicketDialogMessage = com.valsalia.R.string.clearTicketDialogMessage;
    public static final int clearTicketDialogPositive = com.valsalia.R.string.clearTicketDialogPositive;
    public static final int clearTicketDialogTitle = com.valsalia.R.string.clearTicketDialogTitle;
    public static final int closeTicketLabel = com.valsalia.R.string.closeTicketLabel;
    public static final int deleteDialogMessage = com.valsalia.R.string.deleteDialogMessage;
    public static final int deleteDialogPositive = com.valsalia.R.string.deleteDialogPositive;
    public static final int deleteDialogTitle = com.valsalia.R.string.deleteDialogTitle;
    public static final int detailsContainer = com.valsalia.R.id.detailsContainer;
    public static final int dialogCancel = com.valsalia.R.string.dialogCancel;
    public static final int dialog_message = com.valsalia.R.id.dialog_message;
    public static final int emailLabel = com.valsalia.R.string.emailLabel;
    public static final int errorToastMessage = com.valsalia.R.string.errorToastMessage;
    public static final int featureContainer = com.valsalia.R.id.featureContainer;
    public static final int flow2DialogContainer = com.valsalia.R.id.flow2DialogContainer;
    public static final int flow_container = com.valsalia.R.id.flow_container;
    public static final int fragmentContainer = com.valsalia.R.id.fragmentContainer;
    public static final int items_container = com.valsalia.R.id.items_container;
    public static final int menuApps = com.valsalia.R.id.menuApps;
    public static final int menuBackOffice = com.valsalia.R.id.menuBackOffice;
    public static final int menuContainer = com.valsalia.R.id.menuContainer;
    public static final int menuReceipts = com.valsalia.R.id.menuReceipts;
    public static final int menuSale = com.valsalia.R.id.menuSale;
    public static final int menuSettings = com.valsalia.R.id.menuSettings;
    public static final int menuShifts = com.valsalia.R.id.menuShifts;
    public static final int menuSupport = com.valsalia.R.id.menuSupport;
    public static final int menuTradeItems = com.valsalia.R.id.menuTradeItems;
    public static final int menu_container = com.valsalia.R.id.menu_container;
    public static final int menu_divider = com.valsalia.R.id.menu_divider;
    public static final int noteLabel = com.valsalia.R.string.noteLabel;
    public static final int openLabel = com.valsalia.R.string.openLabel;
    public static final int paperWidthFormat = com.valsalia.R.string.paperWidthFormat;
    public static final int paymentContainer = com.valsalia.R.id.paymentContainer;
    public static final int paymentFeatureContainer = com.valsalia.R.id.paymentFeatureContainer;
    public static final int percentDiscountWithoutValue = com.valsalia.R.string.percentDiscountWithoutValue;
    public static final int pinPanelContainer = com.valsalia.R.id.pinPanelContainer;
    public static final int priceNextField = com.valsalia.R.id.priceNextField;
    public static final int printDpiFormat = com.valsalia.R.string.printDpiFormat;
    public static final int printLabel = com.valsalia.R.string.printLabel;
    public static final int productContainer = com.valsalia.R.id.productContainer;
    public static final int progress_bar = com.valsalia.R.id.progress_bar;
    public static final int progress_text = com.valsalia.R.id.progress_text;
    public static final int radioColorAndShape = com.valsalia.R.id.radioColorAndShape;
    public static final int radioImage = com.valsalia.R.id.radioImage;
    public static final int radioSoldByEach = com.valsalia.R.id.radioSoldByEach;
    public static final int radioSoldByWeight = com.valsalia.R.id.radioSoldByWeight;
    public static final int receiptContainer = com.valsalia.R.id.receiptContainer;
    public static final int refreshActiveLabel = com.valsalia.R.string.refreshActiveLabel;
    public static final int refreshIdleLabel = com.valsalia.R.string.refreshIdleLabel;
    public static final int removeLineDialogMessage = com.valsalia.R.string.removeLineDialogMessage;
    public static final int removeLineDialogPositive = com.valsalia.R.string.removeLineDialogPositive;
    public static final int removeLineDialogTitle = com.valsalia.R.string.removeLineDialogTitle;
    public static final int searchInput = com.valsalia.R.id.searchInput;
    public static final int shareLabel = com.valsalia.R.string.shareLabel;
    public static final int skuNextField = com.valsalia.R.id.skuNextField;
    public static final int syncLabel = com.valsalia.R.string.syncLabel;
    public static final int toastMessage = com.valsalia.R.string.toastMessage;
    public static final int voidLabel = com.valsalia.R.string.voidLabel;
}
