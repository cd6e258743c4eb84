/*
 * Holds int fields: fixed literals named by letter, then named members copied from com.valsalia.R
 * when the class initializes. Despite the class name, the named members read two tables: the
 * string table for text and the color table for twenty color members. No field is final, so a
 * reassignment anywhere changes what every later reader sees. All are plain ints, so the compiler
 * won't tell a color id from a string id here.
 */
package app.resources;

public abstract class StringIds {
    /**
     * stringUpperA through stringUpperD are one apart, 2131099895 to 2131099898, and stringUpperA
     * sits one above stringZ.
     */
    public static int stringUpperA = 2131099895;
    public static int stringUpperB = 2131099896;
    public static int stringUpperC = 2131099897;
    public static int stringUpperD = 2131099898;
    /**
     * stringUpperE through stringUpperJ rise unevenly from 2131100066 to 2131100079, e.g.
     * stringUpperF 2131100067 and stringUpperG 2131100070.
     */
    public static int stringUpperE = 2131100066;
    public static int stringUpperF = 2131100067;
    public static int stringUpperG = 2131100070;
    public static int stringUpperH = 2131100072;
    public static int stringUpperI = 2131100077;
    public static int stringUpperJ = 2131100079;
    /**
     * stringUpperK through stringUpperT lie between 2131101329 and 2131101357, so the uppercase
     * literals increase throughout.
     */
    public static int stringUpperK = 2131101329;
    public static int stringUpperL = 2131101331;
    public static int stringUpperM = 2131101340;
    public static int stringUpperN = 2131101341;
    public static int stringUpperO = 2131101344;
    public static int stringUpperP = 2131101346;
    public static int stringUpperQ = 2131101347;
    public static int stringUpperR = 2131101350;
    public static int stringUpperS = 2131101354;
    public static int stringUpperT = 2131101357;
    /**
     * stringA through stringZ increase with each letter, from 2131099682 to 2131099894, with gaps
     * between some neighbours.
     */
    public static int stringA = 2131099682;
    public static int stringB = 2131099690;
    public static int stringC = 2131099706;
    public static int stringD = 2131099730;
    public static int stringE = 2131099742;
    public static int stringF = 2131099757;
    public static int stringG = 2131099820;
    public static int stringH = 2131099821;
    public static int stringI = 2131099823;
    public static int stringJ = 2131099824;
    public static int stringK = 2131099825;
    public static int stringL = 2131099828;
    public static int stringM = 2131099829;
    public static int stringN = 2131099854;
    public static int stringO = 2131099856;
    public static int stringP = 2131099857;
    public static int stringQ = 2131099860;
    public static int stringR = 2131099863;
    /**
     * stringS through stringX are one apart, 2131099886 to 2131099891; stringY skips 2131099892
     * and takes 2131099893.
     */
    public static int stringS = 2131099886;
    public static int stringT = 2131099887;
    public static int stringU = 2131099888;
    public static int stringV = 2131099889;
    public static int stringW = 2131099890;
    public static int stringX = 2131099891;
    public static int stringY = 2131099893;
    public static int stringZ = 2131099894;

    // Named members: the same resources as the app R under the names their callers use
    public static int amountWithoutValue = com.valsalia.R.string.amountWithoutValue;
    public static int averageCost = com.valsalia.R.string.averageCost;
    public static int cancelButton = com.valsalia.R.string.cancelButton;
    /**
     * confirmMessage, confirmPositive and confirmTitle read three R.string entries that share the
     * confirm prefix; the info trio and the nfc trio below likewise give a title, a message and a
     * button or positive label.
     */
    public static int confirmMessage = com.valsalia.R.string.confirmMessage;
    public static int confirmPositive = com.valsalia.R.string.confirmPositive;
    public static int confirmTitle = com.valsalia.R.string.confirmTitle;
    public static int cost = com.valsalia.R.string.cost;
    public static int defaultStockText = com.valsalia.R.string.defaultStockText;
    public static int discountTitle = com.valsalia.R.string.discountTitle;
    /**
     * dividerColor reads R.color, the first of the color members in this class.
     */
    public static int dividerColor = com.valsalia.R.color.dividerColor;
    /**
     * The field name differs from its source: draggedItemBackground reads
     * R.color.dragItemBackground, so a search by the R name won't find this field.
     */
    public static int draggedItemBackground = com.valsalia.R.color.dragItemBackground;
    public static int errorTextColor = com.valsalia.R.color.errorTextColor;
    /**
     * The seven feature title and subtitle pairs match the ic_feature drawables in DrawableIds by
     * suffix.
     */
    public static int feature_customer_display_subtitle = com.valsalia.R.string.feature_customer_display_subtitle;
    public static int feature_customer_display_title = com.valsalia.R.string.feature_customer_display_title;
    public static int feature_dining_options_subtitle = com.valsalia.R.string.feature_dining_options_subtitle;
    public static int feature_dining_options_title = com.valsalia.R.string.feature_dining_options_title;
    public static int feature_kitchen_printers_subtitle = com.valsalia.R.string.feature_kitchen_printers_subtitle;
    public static int feature_kitchen_printers_title = com.valsalia.R.string.feature_kitchen_printers_title;
    public static int feature_low_stock_notification_subtitle = com.valsalia.R.string.feature_low_stock_notification_subtitle;
    public static int feature_low_stock_notification_title = com.valsalia.R.string.feature_low_stock_notification_title;
    public static int feature_negative_stock_alerts_subtitle = com.valsalia.R.string.feature_negative_stock_alerts_subtitle;
    public static int feature_negative_stock_alerts_title = com.valsalia.R.string.feature_negative_stock_alerts_title;
    public static int feature_open_tickets_subtitle = com.valsalia.R.string.feature_open_tickets_subtitle;
    public static int feature_open_tickets_title = com.valsalia.R.string.feature_open_tickets_title;
    public static int feature_shifts_subtitle = com.valsalia.R.string.feature_shifts_subtitle;
    public static int feature_shifts_title = com.valsalia.R.string.feature_shifts_title;
    /**
     * hintTextColor and the five iconColor members that follow read R.color; iconColorDefault
     * through iconColorWarning cover default, error, info, success and warning.
     */
    public static int hintTextColor = com.valsalia.R.color.hintTextColor;
    public static int iconColorDefault = com.valsalia.R.color.iconColorDefault;
    public static int iconColorError = com.valsalia.R.color.iconColorError;
    public static int iconColorInfo = com.valsalia.R.color.iconColorInfo;
    public static int iconColorSuccess = com.valsalia.R.color.iconColorSuccess;
    public static int iconColorWarning = com.valsalia.R.color.iconColorWarning;
    public static int infoButton = com.valsalia.R.string.infoButton;
    public static int infoMessage = com.valsalia.R.string.infoMessage;
    public static int infoTitle = com.valsalia.R.string.infoTitle;
    public static int insufficientStockWarning = com.valsalia.R.string.insufficientStockWarning;
    /**
     * itemBackground reads R.color, not R.string.
     */
    public static int itemBackground = com.valsalia.R.color.itemBackground;
    /**
     * linkEnd, linkLabel and linkStart are three separate strings; this class does not join them.
     */
    public static int linkEnd = com.valsalia.R.string.linkEnd;
    public static int linkLabel = com.valsalia.R.string.linkLabel;
    public static int linkStart = com.valsalia.R.string.linkStart;
    public static int lowStockText = com.valsalia.R.string.lowStockText;
    public static int nfcMessage = com.valsalia.R.string.nfcMessage;
    public static int nfcPositive = com.valsalia.R.string.nfcPositive;
    public static int nfcTitle = com.valsalia.R.string.nfcTitle;
    public static int noSkuError = com.valsalia.R.string.noSkuError;
    public static int outOfStockText = com.valsalia.R.string.outOfStockText;
    public static int outOfStockWarning = com.valsalia.R.string.outOfStockWarning;
    /**
     * The p2_qa members keep their R names verbatim, including the number in each.
     */
    public static int p2_qa_COMMON_string_51_loading = com.valsalia.R.string.p2_qa_COMMON_string_51_loading;
    public static int p2_qa_RedeemCodeUi_string_349_redeem_code = com.valsalia.R.string.p2_qa_RedeemCodeUi_string_349_redeem_code;
    public static int p2_qa_RedeemCodeUi_string_351_disconnected = com.valsalia.R.string.p2_qa_RedeemCodeUi_string_351_disconnected;
    public static int p2_qa_RedeemCodeUi_string_354_code_invalid = com.valsalia.R.string.p2_qa_RedeemCodeUi_string_354_code_invalid;
    public static int p2_qa_RedeemCodeUi_string_400_redeem_code_success = com.valsalia.R.string.p2_qa_RedeemCodeUi_string_400_redeem_code_success;
    public static int panelMessage = com.valsalia.R.string.panelMessage;
    /**
     * percentWithoutValue and amountWithoutValue at the top of the list are separate R.string
     * entries.
     */
    public static int percentWithoutValue = com.valsalia.R.string.percentWithoutValue;
    /**
     * The six presentationArea color members read R.color, adding a highlight color to the five
     * states used by iconColor.
     */
    public static int presentationAreaDefaultColor = com.valsalia.R.color.presentationAreaDefaultColor;
    public static int presentationAreaErrorColor = com.valsalia.R.color.presentationAreaErrorColor;
    public static int presentationAreaHighlightColor = com.valsalia.R.color.presentationAreaHighlightColor;
    public static int presentationAreaInfoColor = com.valsalia.R.color.presentationAreaInfoColor;
    public static int presentationAreaSuccessColor = com.valsalia.R.color.presentationAreaSuccessColor;
    public static int presentationAreaWarningColor = com.valsalia.R.color.presentationAreaWarningColor;
    /**
     * print_width_dots, printedPaymentBackground and the two receipt_mode members read R.string,
     * not R.color or R.integer.
     */
    public static int print_width_dots = com.valsalia.R.string.print_width_dots;
    public static int printedPaymentBackground = com.valsalia.R.string.printedPaymentBackground;
    public static int receipt_mode_alpha_numeric = com.valsalia.R.string.receipt_mode_alpha_numeric;
    public static int receipt_mode_graphics = com.valsalia.R.string.receipt_mode_graphics;
    /**
     * refreshColor, sectionHeaderTextColor, selectedIconTint and selectedItemBackground read
     * R.color; selectedIconTint starts equal to ColorIds.selectedIconTint because both read the
     * same entry.
     */
    public static int refreshColor = com.valsalia.R.color.refreshColor;
    public static int retryLabel = com.valsalia.R.string.retryLabel;
    public static int sectionHeaderTextColor = com.valsalia.R.color.sectionHeaderTextColor;
    public static int selectedIconTint = com.valsalia.R.color.selectedIconTint;
    public static int selectedItemBackground = com.valsalia.R.color.selectedItemBackground;
    /**
     * skuExistsError, skuHint and noSkuError above are separate R.string entries.
     */
    public static int skuExistsError = com.valsalia.R.string.skuExistsError;
    public static int skuHint = com.valsalia.R.string.skuHint;
    /**
     * The six tap_to_pay members pair a title and a body for each of steps 1 to 3, matching the
     * three step drawables in DrawableIds.
     */
    public static int tap_to_pay_onboarding_step_1_body = com.valsalia.R.string.tap_to_pay_onboarding_step_1_body;
    public static int tap_to_pay_onboarding_step_1_title = com.valsalia.R.string.tap_to_pay_onboarding_step_1_title;
    public static int tap_to_pay_onboarding_step_2_body = com.valsalia.R.string.tap_to_pay_onboarding_step_2_body;
    public static int tap_to_pay_onboarding_step_2_title = com.valsalia.R.string.tap_to_pay_onboarding_step_2_title;
    public static int tap_to_pay_onboarding_step_3_body = com.valsalia.R.string.tap_to_pay_onboarding_step_3_body;
    public static int tap_to_pay_onboarding_step_3_title = com.valsalia.R.string.tap_to_pay_onboarding_step_3_title;
    /**
     * The last four members read R.string entries for tax and total text.
     */
    public static int taxNotSetHint = com.valsalia.R.string.taxNotSetHint;
    public static int taxTitle = com.valsalia.R.string.taxTitle;
    public static int tipTotalText = com.valsalia.R.string.tipTotalText;
    public static int totalTitle = com.valsalia.R.string.totalTitle;
}
