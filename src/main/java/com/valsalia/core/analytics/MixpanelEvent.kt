/*
 * Names analytics events: each constant holds the exact event string, and toString returns that
 * string, so a constant used in a string template or concatenation yields the event text rather
 * than the constant name.
 */
package com.valsalia.core.analytics

/**
 * The value strings are not uniform: some end in (LPOS) or (POS), one is snake_case, and they mix
 * spaces and slashes, so each value is kept exactly as written.
 */
enum class MixpanelEvent(val value: String) {
    SIGN_IN_SIGN_UP_CHOOSE_SCREEN("Sign in/sign up choose screen (LPOS)"),
    SIGN_IN_FORM("Sign in form (LPOS)"),
    SIGN_IN_SUCCESSFUL("Sign in successful (LPOS)"),
    SIGN_UP_FORM("Sign up form (LPOS)"),
    SIGN_UP_SUCCESSFUL("Sign up successful (LPOS)"),
    SIGN_OUT("Sign out (LPOS)"),
    APP_INSTALLED_BY_FACEBOOK_LINK("app_installed_by_facebook_link"),
    SEND_RECEIPT_BUTTON_PRESSED("Send receipt button pressed"),
    SIGN_UP_FORM_PERSONAL_INFO("Sign up form personal info (LPOS)"),
    SIGN_UP_FORM_BUSINESS_INFO("Sign up form business info (LPOS)"),
    SCREEN_VIEW_POS("Screen view (POS)"),
    OTHER_POS_ACTIVITY("Other POS activity"),
    ITEM_CREATED_EDITED_ON_POS("Item created/edited on POS"),
    RECEIPT_PAID("Receipt paid"),
    RECEIPT_REFUNDED("Receipt refunded"),
    PARTIAL_PAYMENT_PAID("Partial payment paid"),
    SPLIT_PAYMENT_COMPLETED("Split payment completed"),
    OPEN_BACKOFFICE_IN_BROWSER("Open Back Office from POS"),
    PRINT_ACTIVITY("Print activity"),
    PRINTER_ERROR_MESSAGE("Printer error message"),
    EDIT_SETTINGS_ON_POS("Edit settings on POS"),
    BANNER_CLICKED("Banner clicked"),
    TERMINAL_FIRMWARE_UPDATE("Terminal firmware update"),
    PAYMENT_PROCESSING_ACTIVITY("Payment processing activity");

    /**
     * Overrides the enum default, which would give the constant name; e.g. SIGN_OUT.toString() is
     * "Sign out (LPOS)", while SIGN_OUT.name is still "SIGN_OUT".
     */
    override fun toString(): String {
        return value
    }
}
