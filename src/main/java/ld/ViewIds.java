package ld;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class ViewIds {
    private ViewIds() {}

    public static final int backOfficeBanner = com.valsalia.R.id.backOfficeBanner;
    public static final int buttonDrawer = com.valsalia.R.id.buttonDrawer;
    public static final int buttonSignOut = com.valsalia.R.id.buttonSignOut;
    public static final int dividerCustomerDisplays = com.valsalia.R.id.dividerCustomerDisplays;
    public static final int dividerPaymentTypes = com.valsalia.R.id.dividerPaymentTypes;
    public static final int ib_menu = com.valsalia.R.id.ib_menu;
    public static final int layoutOptions = com.valsalia.R.id.layoutOptions;
    public static final int radioCustomerDisplays = com.valsalia.R.id.radioCustomerDisplays;
    public static final int radioGeneral = com.valsalia.R.id.radioGeneral;
    public static final int radioPaymentTypes = com.valsalia.R.id.radioPaymentTypes;
    public static final int radioPrinters = com.valsalia.R.id.radioPrinters;
    public static final int radioTaxes = com.valsalia.R.id.radioTaxes;
    public static final int rb_discounts = com.valsalia.R.id.rb_discounts;
    public static final int textEmail = com.valsalia.R.id.textEmail;
    public static final int v_backoffice_trade_items_banner = com.valsalia.R.id.v_backoffice_trade_items_banner;
    public static final int v_categories_with_radiobutton_menu = com.valsalia.R.id.v_categories_with_radiobutton_menu;
    public static final int v_items_with_radiobutton_menu = com.valsalia.R.id.v_items_with_radiobutton_menu;
}
