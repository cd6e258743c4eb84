package resources2;

/** Resource ids (plurals) under the names this package's callers use; the values are the app R's. */
public final class PluralRes {
    private PluralRes() {}

    public static final int PRODUCT_COUNT = com.valsalia.R.plurals.PRODUCT_COUNT;
    public static final int QTY_SELECTED = com.valsalia.R.plurals.QTY_SELECTED;
    public static final int brivoTraCount = com.valsalia.R.plurals.brivoTraCount;
    public static final int confirmMessage = com.valsalia.R.plurals.confirmMessage;
    public static final int confirmTitle = com.valsalia.R.plurals.confirmTitle;
    public static final int confirm_plural_message = com.valsalia.R.plurals.confirm_plural_message;
    public static final int confirm_plural_title = com.valsalia.R.plurals.confirm_plural_title;
    public static final int deleteItemsMessage = com.valsalia.R.plurals.deleteItemsMessage;
    public static final int deleteItemsTitle = com.valsalia.R.plurals.deleteItemsTitle;
    public static final int deleteMessage = com.valsalia.R.plurals.deleteMessage;
    public static final int deleteTitle = com.valsalia.R.plurals.deleteTitle;
    public static final int duplicateSkus = com.valsalia.R.plurals.duplicateSkus;
    public static final int payments = com.valsalia.R.plurals.payments;
    public static final int plural_items = com.valsalia.R.plurals.plural_items;
    public static final int plurals_confirm_delete_taxes_message = com.valsalia.R.plurals.plurals_confirm_delete_taxes_message;
    public static final int plurals_confirm_delete_taxes_title = com.valsalia.R.plurals.plurals_confirm_delete_taxes_title;
    public static final int quantityItems = com.valsalia.R.plurals.quantityItems;
    public static final int quantity_products = com.valsalia.R.plurals.quantity_products;
    public static final int settings_edit_tax_products_message = com.valsalia.R.plurals.settings_edit_tax_products_message;
    public static final int settings_edit_tax_products_title = com.valsalia.R.plurals.settings_edit_tax_products_title;
    public static final int skuListMessage = com.valsalia.R.plurals.skuListMessage;
}
