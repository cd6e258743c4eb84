/*
 * Names the property keys attached to analytics events. Each constant holds the key text, and
 * toString returns it, so string templates and concatenation give the key, not the constant name,
 * while name still returns the constant name.
 */
package com.valsalia.core.analytics

/**
 * Several constants share one line, so the commas between entries and the semicolon after the last
 * one are what keep the list valid when entries are moved or added.
 */
enum class MixpanelEventParam(val value: String) {
    SCREEN("Screen"), BACK_FROM_SIGN_UP_FORM("Back from sign up form"), BACK_FROM_SIGN_IN_FORM(
        "Back from sign in form"
    ),
    /**
     * SOURCE_LINK and PROMO_CODE use lowercase snake_case keys, unlike most neighbours; toString
     * yields this key text, not the constant name.
     */
    BACK_FROM_CHOOSE_STORE_POS_SCREEN("Back from choose store/POS screen"), SOURCE_LINK("source_link"), PROMO_CODE(
        "promo_code"
    ),
    SIGN_UP_FORM_TYPE("Sign up form type"), BUSINESS_CATEGORY("Business category"), EVENT_TYPE("Event type"),
    ALERT_TYPE("Alert type"), LAYOUT_TYPE("Layout type"), COLOR("Color"), SHAPE("Shape"), REPRESENTATION_ON_POS(
        "Representation on pos"
    ),
    SOLD_BY("Sold by"), BARCODE("Barcode"), TRACK_STOCK("Track stock"), NUMBER("Number"), NOTE("Note"), NAME("Name"),
    EMAIL("Email"), ADDRESS("Address"), CITY("City"), REGION("Region"), POSTAL_CODE("Postal code"), COUNTRY("Country"), CUSTOMER_CODE(
        "Customer code"
    ),
    OTHER_PAYMENT_TYPE_NAME("Other payment type name"), PAYMENT_TYPE("Payment type"), CASH_CHANGE("Cash change"), CASH_ROUNDING(
        "Cash rounding"
    ),
    NUMBER_OF_PARTIAL_PAYMENTS("Number of partial payments"), TAX_APPLIED("Tax applied"), DISCOUNTS_APPLIED(
        "Discounts applied"
    ),
    DISCOUNT_BY_POINTS_APPLIED("Discount by points applied"), POINTS_EARNED("Points earned"), DINING_OPTION_APPLIED(
        "Dining option applied"
    ),
    CUSTOMER_ASSIGNED("Customer assigned"), ERROR_MESSAGE("Error message"), NUMBER_OF_TICKETS(
        "Number of tickets"
    ),
    SELECTED_ACTION("Selected action"), INTERNET_CONNECTION("Internet connection"), TAX_TYPE(
        "Tax type"
    ),
    TRANSACTION_INITIATED("Transaction initiated"), TRANSACTION_RESULT("Transaction result"), PRINTER_MODEL(
        "Printer model"
    ),
    OTHER_MODEL_INTERFACE("Other model interface"), PRINT_RECEIPTS("Print receipts"), PRINT_RECEIPTS_AND_BILLS(
        "Print receipts and bills"
    ),
    PRINT_ORDERS("Print orders"), AUTOMATICALLY_PRINT_RECEIPT("Automatically print receipt"), PAPER_WIDTH(
        "Paper width"
    ),
    PRINT_MODE("Print mode"), PRINTING_WIDTH("Printing width"), PRINT_RESOLUTION("Print resolution"), CHARACTERS_PER_LINE(
        "Characters per line"
    ),
    REASON_FOR_DELETION("Reason for deletion"), CODE_PAGE("Code page"), NO_OF_FAV_ITEMS("Number of favorite items"), SOURCE(
        "Source"
    ),
    /**
     * SCREEN_ORIENTATION is another snake_case key; FAILURE_REASON closes the list, so the
     * semicolon after it separates the entries from the members below.
     */
    SCREEN_ORIENTATION("screen_orientation"), TERMINAL_TYPE("Terminal type"), UPDATE_TYPE("Update type"), FAILURE_REASON(
        "Failure reason"
    );

    /**
     * E.g. TAX_TYPE.toString() gives "Tax type".
     */
    override fun toString(): String {
        return value
    }
}
