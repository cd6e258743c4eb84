package resources2;

/** Resource ids (drawable) under the names this package's callers use; the values are the app R's. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int accountPlaceholder = com.valsalia.R.drawable.account_placeholder;
    public static final int amountIcon = com.valsalia.R.drawable.amount_icon;
    public static final int amountPrefix = com.valsalia.R.drawable.amount_prefix;
    public static final int amountSuffix = com.valsalia.R.drawable.amount_suffix;
    public static final int cameraDefault = com.valsalia.R.drawable.camera_default;
    public static final int cameraUserAdded = com.valsalia.R.drawable.camera_user_added;
    public static final int circle = com.valsalia.R.drawable.circle;
    public static final int circle_background = com.valsalia.R.drawable.circle_background;
    public static final int closeTicketIcon = com.valsalia.R.drawable.close_ticket_icon;
    public static final int discount = com.valsalia.R.drawable.discount;
    public static final int discountIcon = com.valsalia.R.drawable.discount_icon;
    public static final int discountIconBackground = com.valsalia.R.drawable.discount_icon_background;
    public static final int discountSelectedIcon = com.valsalia.R.drawable.discount_selected_icon;
    public static final int discountSelectedIconBackground = com.valsalia.R.drawable.discount_selected_icon_background;
    public static final int emailIcon = com.valsalia.R.drawable.email_icon;
    public static final int flashOff = com.valsalia.R.drawable.flash_off;
    public static final int flashOn = com.valsalia.R.drawable.flash_on;
    public static final int icAddCustomer = com.valsalia.R.drawable.ic_add_customer;
    public static final int icAddCustomerDark = com.valsalia.R.drawable.ic_add_customer_dark;
    public static final int icCustomerAdded = com.valsalia.R.drawable.ic_customer_added;
    public static final int icCustomerAddedDark = com.valsalia.R.drawable.ic_customer_added_dark;
    public static final int ic_nophoto_new = com.valsalia.R.drawable.ic_nophoto_new;
    public static final int noPhoto = com.valsalia.R.drawable.no_photo;
    public static final int noteIcon = com.valsalia.R.drawable.note_icon;
    public static final int octagon = com.valsalia.R.drawable.octagon;
    public static final int openIcon = com.valsalia.R.drawable.open_icon;
    public static final int printIcon = com.valsalia.R.drawable.print_icon;
    public static final int receiptActionIcon = com.valsalia.R.drawable.receipt_action_icon;
    public static final int refreshIcon = com.valsalia.R.drawable.refresh_icon;
    public static final int reprintIcon = com.valsalia.R.drawable.reprint_icon;
    public static final int roundedSquare = com.valsalia.R.drawable.rounded_square;
    public static final int scanIcon = com.valsalia.R.drawable.scan_icon;
    public static final int shareIcon = com.valsalia.R.drawable.share_icon;
    public static final int sun = com.valsalia.R.drawable.sun;
    public static final int syncIcon = com.valsalia.R.drawable.sync_icon;
    public static final int voidIcon = com.valsalia.R.drawable.void_icon;
    public static final int white_circle_background = com.valsalia.R.drawable.white_circle_background;
}
