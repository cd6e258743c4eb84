/*
 * Names the parameter keys that can accompany analytics events. Each constant holds its key string
 * in `value`, and the enum keeps no state and imposes no call order.
 */
package com.valsalia.core.analytics

/**
 * As with AnalyticsEvent, `valueOf` matches constant names such as "TAX_EDITED", not key strings
 * such as "tax_edited". Keys are compared case-sensitively.
 */
enum class AnalyticsEventParam(val value: String) {
    COLOR("color"),
    SHAPE("shape"),
    REPRESENTATION_ON_POS("representation_on_pos"),
    SOLD_BY("sold_by"),
    BARCODE("barcode"),
    TRACK_STOCK("track_stock"),
    NUMBER("number"),
    NOTE("note"),
    NAME("name"),
    EMAIL("email"),
    ADDRESS("address"),
    CITY("city"),
    REGION("region"),
    POSTAL_CODE("postal_code"),
    COUNTRY("country"),
    CUSTOMER_CODE("customer_code"),
    OTHER_PAYMENT_TYPE_NAME("other_payment_type_name"),
    PAYMENT_TYPE("payment_type"),
    CASH_CHANGE("cash_change"),
    /**
     * The key string copies the constant name letter for letter, so both read `rouding`.
     */
    CASH_ROUDING("cash_rouding"),
    NUMBER_OF_PARTIAL_PAYMENTS("number_of_partial_payments"),
    TAX_APPLIED("tax_applied"),
    DISCOUNTS_APPLIED("discounts_applied"),
    DISCOUNT_BY_POINTS_APPLIED("discount_by_points_applied"),
    POINTS_EARNED("points_earned"),
    DINING_OPTION_APPLIED("dining_option_applied"),
    CUSTOMER_ASSIGNED("customer_assigned"),
    ERROR_MESSAGE("error_message"),
    PRICE_EDITED("price_edited"),
    QUANTITY_EDITED("quantity_edited"),
    MODIFIER_EDITED("modifier_edited"),
    DISCOUNT_EDITED("discount_edited"),
    COMMENT_EDITED("comment_edited"),
    VARIANT_EDITED("variant_edited"),
    NUMBER_OF_TICKETS("number_of_tickets"),
    SCREEN("screen"),
    SELECTED_ACTION("selected_action"),
    TAX_EDITED("tax_edited"),
    LAYOUT_TYPE("layout_type"),
    ALERT_TYPE("alert_type"),
    SOURCE_LINK("source_link"),
    PROMO_CODE("promo_code"),
    SIGN_UP_FORM_TYPE("sign_up_form_type"),
    BUSINESS_CATEGORY("business_category"),
    ROOTED_DEVICE("rooted_device"),
    INTERNET_CONNECTION("internet_connection"),
    PRINTER_MODEL("printer_model"),
    OTHER_MODEL_INTERFACE("other_model_interface"),
    PRINT_RECEIPTS("print_receipts"),
    PRINT_RECEIPTS_AND_BILLS("print_receipts_and_bills"),
    PRINT_ORDERS("print_orders"),
    AUTOMATICALLY_PRINT_RECEIPT("automatically_print_receipt"),
    PAPER_WIDTH("paper_width"),
    PRINT_MODE("print_mode"),
    PRINTING_WIDTH("printing_width"),
    PRINT_RESOLUTION("print_resolution"),
    CHARACTERS_PER_LINE("characters_per_line"),
    CODE_PAGE("code_page"),
    REASON_FOR_DELETION("reason_for_deletion"),
    SCREEN_ORIENTATION("screen_orientation"),
    SOURCE("source"),

    /**
     * These three keys share the blank-line grouping used for the terminal firmware events in
     * AnalyticsEvent.
     */
    TERMINAL_TYPE("terminal_type"),
    UPDATE_TYPE("update_type"),
    /**
     * Kotlin accepts this trailing comma, so a new key can be appended below without editing this
     * line.
     */
    FAILURE_REASON("failure_reason"),
}
