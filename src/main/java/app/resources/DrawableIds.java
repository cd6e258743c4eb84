/*
 * Holds int fields: four fixed literals, drawableA through drawableD, then named members that each
 * copy an entry of the drawable table of com.valsalia.R when the class initializes. Several names
 * keep the snake_case spelling of their R entry while others are renamed to camelCase, so a lookup
 * by name must use the field name as written here. No field is final.
 */
package app.resources;

public abstract class DrawableIds {
    /**
     * drawableA is 2130837504; drawableB through drawableD follow one apart from 2130837546 to
     * 2130837548.
     */
    public static int drawableA = 2130837504;
    public static int drawableB = 2130837546;
    public static int drawableC = 2130837547;
    public static int drawableD = 2130837548;

    // Named members: the same resources as the app R under the names their callers use
    public static int backIcon = com.valsalia.R.drawable.back_icon;
    public static int colorTile = com.valsalia.R.drawable.color_tile;
    public static int confirmButtonIcon = com.valsalia.R.drawable.confirm_button_icon;
    public static int discountBackground = com.valsalia.R.drawable.discount_background;
    public static int discountIcon = com.valsalia.R.drawable.discount_icon;
    /**
     * discountIconDisabled and removeIconDisabled are separate R entries from discountIcon and
     * removeIcon, not tinted variants produced here.
     */
    public static int discountIconDisabled = com.valsalia.R.drawable.discount_icon_disabled;
    public static int hidden = com.valsalia.R.drawable.hidden;
    public static int icBack = com.valsalia.R.drawable.ic_back;
    public static int icClose = com.valsalia.R.drawable.ic_close;
    /**
     * ic_close_red is a separate entry from both close icons above.
     */
    public static int ic_close_red = com.valsalia.R.drawable.ic_close_red;
    /**
     * The seven ic_feature members pair by suffix with the feature title and subtitle members in
     * StringIds, e.g. ic_feature_shifts with feature_shifts_title and feature_shifts_subtitle.
     */
    public static int ic_feature_customer_display = com.valsalia.R.drawable.ic_feature_customer_display;
    public static int ic_feature_dining_options = com.valsalia.R.drawable.ic_feature_dining_options;
    public static int ic_feature_kitchen_printers = com.valsalia.R.drawable.ic_feature_kitchen_printers;
    public static int ic_feature_low_stock_notification = com.valsalia.R.drawable.ic_feature_low_stock_notification;
    public static int ic_feature_negative_stock_alerts = com.valsalia.R.drawable.ic_feature_negative_stock_alerts;
    public static int ic_feature_open_tickets = com.valsalia.R.drawable.ic_feature_open_tickets;
    public static int ic_feature_shifts = com.valsalia.R.drawable.ic_feature_shifts;
    public static int iconBack = com.valsalia.R.drawable.icon_back;
    /**
     * iconBackground reads icon_background, distinct from selectedIconBackground and
     * unselectedIconBackground.
     */
    public static int iconBackground = com.valsalia.R.drawable.icon_background;
    public static int iconClose = com.valsalia.R.drawable.icon_close;
    public static int iconEmail = com.valsalia.R.drawable.icon_email;
    public static int iconLowStock = com.valsalia.R.drawable.icon_low_stock;
    /**
     * iconNoPhoto, noPhoto and productImagePlaceholder read three distinct entries.
     */
    public static int iconNoPhoto = com.valsalia.R.drawable.icon_no_photo;
    public static int iconOutOfStock = com.valsalia.R.drawable.icon_out_of_stock;
    public static int iconPrint = com.valsalia.R.drawable.icon_print;
    public static int iconReprintOrder = com.valsalia.R.drawable.icon_reprint_order;
    public static int inputBackground = com.valsalia.R.drawable.input_background;
    public static int menuIcon = com.valsalia.R.drawable.menu_icon;
    public static int noPhoto = com.valsalia.R.drawable.no_photo;
    public static int onboarding_apps = com.valsalia.R.drawable.onboarding_apps;
    public static int onboarding_backoffice = com.valsalia.R.drawable.onboarding_backoffice;
    public static int onboarding_payments = com.valsalia.R.drawable.onboarding_payments;
    public static int onboarding_pos = com.valsalia.R.drawable.onboarding_pos;
    public static int phoneActionIcon = com.valsalia.R.drawable.phone_action_icon;
    public static int productImagePlaceholder = com.valsalia.R.drawable.product_image_placeholder;
    public static int receiptActionIcon = com.valsalia.R.drawable.receipt_action_icon;
    public static int removeIcon = com.valsalia.R.drawable.remove_icon;
    public static int removeIconDisabled = com.valsalia.R.drawable.remove_icon_disabled;
    public static int secondReceiptActionIcon = com.valsalia.R.drawable.second_receipt_action_icon;
    /**
     * selectedIcon and selectedIconBackground mirror unselectedIcon and unselectedIconBackground
     * at the end of the class.
     */
    public static int selectedIcon = com.valsalia.R.drawable.selected_icon;
    public static int selectedIconBackground = com.valsalia.R.drawable.selected_icon_background;
    public static int shapeCircle = com.valsalia.R.drawable.shape_circle;
    public static int shapeOctagon = com.valsalia.R.drawable.shape_octagon;
    public static int shapeRoundedSquare = com.valsalia.R.drawable.shape_rounded_square;
    public static int shapeSun = com.valsalia.R.drawable.shape_sun;
    /**
     * stockWarningIcon is its own entry, apart from iconLowStock and iconOutOfStock above.
     */
    public static int stockWarningIcon = com.valsalia.R.drawable.stock_warning_icon;
    public static int tabletActionIcon = com.valsalia.R.drawable.tablet_action_icon;
    /**
     * The three tap_to_pay steps pair with the step title and body members of the same number in
     * StringIds.
     */
    public static int tap_to_pay_onboarding_step_1 = com.valsalia.R.drawable.tap_to_pay_onboarding_step_1;
    public static int tap_to_pay_onboarding_step_2 = com.valsalia.R.drawable.tap_to_pay_onboarding_step_2;
    public static int tap_to_pay_onboarding_step_3 = com.valsalia.R.drawable.tap_to_pay_onboarding_step_3;
    public static int unselectedIcon = com.valsalia.R.drawable.unselected_icon;
    public static int unselectedIconBackground = com.valsalia.R.drawable.unselected_icon_background;
}
