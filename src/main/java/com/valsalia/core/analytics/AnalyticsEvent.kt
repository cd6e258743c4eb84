/*
 * Lists the analytics events the app can name, as enum constants. Each constant pairs the
 * identifier that code refers to with the string stored in `value`, which is mostly lowercase
 * snake_case. The enum holds no mutable state and needs no call order: a caller picks a constant
 * and reads its `value`. Because the strings are literals, renaming a constant leaves its string
 * unchanged, and editing a `value` changes the string without touching any code that refers to the
 * constant.
 */
package com.valsalia.core.analytics

/**
 * `value` is a read-only property fixed per constant. No reverse lookup from string to constant
 * exists here. `valueOf` matches the constant name, not the string:
 * `AnalyticsEvent.valueOf("DELETE_ITEM")` returns that constant, while `valueOf("item_deleted")`
 * throws IllegalArgumentException. The enum also does not make `value` strings unique, so two
 * constants given the same string would both compile.
 */
enum class AnalyticsEvent(val value: String) {
    /**
     * Declaration order sets each constant's `ordinal` and its position in `entries`. Inserting a
     * constant above others shifts their ordinals, so anything that stores or compares ordinals
     * depends on this order staying put.
     */
    SIGN_UP_FORM("sign_up_form"),
    SIGN_IN_FORM("sign_in_form"),
    SIGN_UP_SUCCESSFUL("sign_up_successful"),
    SIGN_IN_SUCCESSFUL("sign_in_successful"),
    SIGN_UP_SIGN_IN_CHOOSE_SCREEN("sign_up_sign_in_choose_screen"),
    RESET_PASSWORD_DIALOG("reset_password_dialog"),
    RESET_PASSWORD_EMAIL_SENT("reset_password_email_sent"),
    SALES_SCREEN("sales_screen"),
    /**
     * Device form is encoded as separate constants rather than as a parameter, so each event has
     * one `_smartphone` and one `_tablet` string. The caller must choose the matching constant,
     * because the enum itself knows nothing about the device.
     */
    SALE_ALL_ITEMS_SELECTED_SMARTPHONE("sale_all_items_selected_smartphone"),
    SALE_ALL_ITEMS_SELECTED_TABLET("sale_all_items_selected_tablet"),
    SALE_ITEM_CATEGORY_SELECTED_SMARTPHONE("sale_item_category_selected_smartphone"),
    SALE_ITEM_CATEGORY_SELECTED_TABLET("sale_item_category_selected_tablet"),
    SALE_DISCOUNTS_SELECTED_SMARTPHONE("sale_discounts_selected_smartphone"),
    SALE_DISCOUNTS_SELECTED_TABLET("sale_discounts_selected_tablet"),
    SEARCH_CUSTOMER_BY_QR_CODE("search_customer_by_qr_code"),
    OPEN_TICKET_SAVED("open_ticket_saved"),
    SEARCH_ITEM("search_item"),
    /**
     * Ticket details has a smartphone form here and a tablet portrait form further down at
     * VIEW_TICKET_DETAILS_TABLET_PORTRAIT. No tablet landscape form is declared.
     */
    VIEW_TICKET_DETAILS_SMARTPHONE("view_ticket_details_smartphone"),
    CLEAR_TICKET("clear_ticket"),
    REMOVE_TICKET_LINE_ITEM("remove_ticket_line_item"),
    REMOVE_TICKET_LINE_ITEM_VIA_ITEM_DETAILS("remove_ticket_line_item_via_item_details"),
    SCAN_ITEM_BARCODE("scan_item_barcode"),
    CREATE_DISCOUNT_SCREEN("create_discount_screen"),
    EDIT_DISCOUNT_SCREEN("edit_discount_screen"),
    CREATE_ITEM_SCREEN("create_item_screen"),
    EDIT_ITEM_SCREEN("edit_item_screen"),
    /**
     * The name and the string use different word order here. Code refers to DELETE_ITEM, but the
     * string is `item_deleted`, so a text search for one will not find the other.
     */
    DELETE_ITEM("item_deleted"),
    ITEM_EDITED("item_edited"),
    ITEM_CREATED("item_created"),
    ITEM_LIST("item_list"),
    CATEGORY_LIST("category_list"),
    DISCOUNT_LIST("discount_list"),
    CREATE_CATEGORY_SCREEN("create_category_screen"),
    EDIT_CATEGORY_SCREEN("edit_category_screen"),
    REFUND_RECEIPT_SCREEN("refund_receipt_screen"),
    RECEIPTS_LIST("receipts_list"),
    RECEIPT_DETAILS("receipt_details"),
    CREATE_CUSTOMER_SCREEN("create_customer_screen"),
    CUSTOMER_CREATED("customer_created"),
    CUSTOMER_EDITED("customer_edited"),
    CUSTOMER_INFO("customer_info"),
    EDIT_CUSTOMER_INFO("edit_customer_info"),
    SHIFT_SCREEN("shift_screen"),
    SELECT_PAYMENT_TYPE_SCREEN("select_payment_type_screen"),
    RECEIPT_PAID("receipt_paid"),
    PARTIAL_PAYMENT_PAID("partial_payment_paid"),
    SPLIT_PAYMENT_SCREEN("split_payment_screen"),
    SPLIT_PAYMENT_CASH_RECEIVED_SCREEN("split_payment_cash_received_screen"),
    SPLIT_PAYMENT_COMPLETED("split_payment_completed"),
    EMPLOYEE_LOGGED_IN_BY_PIN("employee_logged_in_by_pin"),
    DISCOUNT_BY_POINTS_DIALOG("discount_by_points_dialog"),
    PRINTER_ERROR("printer_error"),
    CHOOSE_CASH_REGISTER("choose_cash_register"),
    SEARCH_CUSTOMER("search_customer"),
    SEARCH_CUSTOMER_SELECTED("search_customer_selected"),
    EDIT_DISCOUNTS_IN_TICKET_DIALOG("edit_discounts_in_ticket_dialog"),
    OPEN_TICKETS_LIST_DIALOG("open_tickets_list_dialog"),
    DELETE_OPEN_TICKET("delete_open_ticket"),
    APPLY_DISCOUNT_TO_SALE("apply_discount_to_sale"),
    OPEN_TICKET_REASSIGNED("open_ticket_reassigned"),
    REDEEM_DISCOUNT_BY_POINT("redeem_discount_by_point"),
    CONFIRM_USING_SMS("confirm_using_sms"),
    ADD_ITEM_TO_TICKET_DIALOG("add_item_to_ticket_dialog"),
    EDIT_ITEM_IN_TICKET_DIALOG("edit_item_in_ticket_dialog"),
    ITEM_ADDED_TO_TICKET_AFTER_MODIFIER_DLG("item_added_to_ticket_after_modifier_dlg"),
    ITEM_IN_TICKET_EDITED("item_in_ticket_edited"),
    WEIGHT_QUANTITY_ENTRY_DIALOG("weight_quantity_entry_dialog"),
    VARIABLE_PRICE_ENTRY_DIALOG("variable_price_entry_dialog"),
    /**
     * Here and on the next line, the string ends in `_dialog` although the constant name does not.
     * The string is taken from `value` exactly as written, never from the name.
     */
    EDIT_QUANTITY_OF_RETURNED_ITEM("edit_quantity_of_returned_item_dialog"),
    EDIT_TIPS_OF_REFUNDED_RECEIPT("edit_tips_of_refunded_receipt_dialog"),
    RECEIPT_TO_EMAIL_SENT("receipt_to_email_sent"),
    SPLIT_REFUND_SCREEN("split_refund_screen"),
    SHIFT_CLOSED("shift_closed"),
    CASH_MANAGEMENT_SCREEN("cash_management_screen"),
    PAY_IN("pay_in"),
    PAY_OUT("pay_out"),
    SHIFT_OPENED("shift_opened"),
    OPEN_BACKOFFICE_IN_BROWSER("open_backoffice_in_browser"),
    SUPPORT_CHAT("support_chat"),
    EMPLOYEE_LOGOUT("employee_logout"),
    PAYMENT_SYSTEM_DECLINE("payment_system_decline"),
    /**
     * These four constants form one group whose strings all start with `vantiv_`. The group has
     * separate success strings for a split payment and for a plain payment.
     */
    VANTIV_SPLIT_PAYMENT_SUCCESS("vantiv_split_payment_success"),
    VANTIV_CANCELED("vantiv_canceled"),
    VANTIV_SUCCESS("vantiv_success"),
    VANTIV_TRANSACTION_STARTED("vantiv_transaction_started"),
    DELETE_PARTIAL_PAYMENT("delete_partial_payment"),
    OPEN_CASH_DRAWER_COMMAND("open_cash_drawer_command"),
    PRINT_BILL("print_bill"),
    PRINT_RECEIPT("print_receipt"),
    PRINT_ORDER("print_order"),
    PRINT_JAPANEESE_RECEIPT("print_japaneese_receipt"),
    EDIT_PRINTER_ADVANCED("edit_printer_advanced"),
    CREATE_PRINTER_SCREEN("create_printer_screen"),
    /**
     * The plural TAXES in the name becomes the singular `create_tax_screen` in the string. Its
     * edit counterpart, EDIT_TAX_SCREEN, appears much later in the list.
     */
    CREATE_TAXES_SCREEN("create_tax_screen"),
    EDIT_PRINTER_SCREEN("edit_printer_screen"),
    SETTINGS_SCREEN("settings_screen"),
    SIGN_OUT("sign_out"),
    PRINTER_LIST("printer_list"),
    TAXES_LIST("taxes_list"),
    RECEIPT_REFUNDED("receipt_refunded"),
    CUSTOMER_DELETED_FROM_TICKET("customer_deleted_from_ticket"),
    SPLIT_TICKET_SCREEN("split_ticket_screen"),
    SPLIT_TICKET_COMPLETED("split_ticket_completed"),
    MERGE_TICKET_COMPLETED("merge_ticket_completed"),
    SCAN_BARCODE_WITH_CAMERA_TURN_ON("scan_barcode_with_camera_turn_on"),
    SCAN_BARCODE_WITH_CAMERA_TURN_OFF("scan_barcode_with_camera_turn_off"),
    SCAN_BARCODE_WITH_CAMERA("scan_barcode_with_camera"),
    SALE_HOME_SCREEN_SELECTED("sale_home_screen_selected"),
    SALE_PAGE_SELECTED("sale_page_selected"),
    SALE_CATEGORY_ON_PAGE_SELECTED("sale_category_on_page_selected"),
    EDIT_ITEM_LAYOUT_MODE("edit_item_layout_mode"),
    ADD_ITEM_TO_PAGE_DIALOG("add_item_to_page_dialog"),
    ADD_CUSTOMER_TO_TICKET_DIALOG("add_customer_to_ticket_dialog"),
    RECENT_CUSTOMER_SELECTED("recent_customer_selected"),
    APPS_SCREEN("apps_screen"),
    CLOCK_IN_OUT_SCREEN("clock_in_out_screen"),
    EMPLOYEE_CLOCKED_IN_SCREEN("employee_clocked_in_screen"),
    EMPLOYEE_CLOCKED_OUT_SCREEN("employee_clocked_out_screen"),
    REPRINT_RECEIPT("reprint_receipt"),
    /**
     * This is the reprint counterpart of PRINT_JAPANEESE_RECEIPT. Both strings copy the constant
     * name letter for letter.
     */
    REPRINT_JAPANEESE_RECEIPT("reprint_japaneese_receipt"),
    RESEND_RECEIPT_TO_EMAIL_DIALOG("resend_receipt_to_email_dialog"),
    /**
     * The underscore in RE_SENT is dropped from the string, which reads `receipt_to_email_resent`.
     * It is distinct from RECEIPT_TO_EMAIL_SENT's `receipt_to_email_sent`.
     */
    RECEIPT_TO_EMAIL_RE_SENT("receipt_to_email_resent"),
    VIEW_TICKET_DETAILS_TABLET_PORTRAIT("view_ticket_details_tablet_portrait"),
    DINING_OPTION_IN_TICKET_EDITED("dining_option_in_ticket_edited"),
    OPEN_CASH_DRAWER_BUTTON("open_cash_drawer_button"),
    SYNC_BUTTON("sync_button"),
    RING_BELL_COMMAND("ring_bell_command"),
    PRINT_OPEN_SHIFT_REPORT("print_open_shift_report"),
    PRINT_CLOSED_SHIFT_REPORT("print_closed_shift_report"),
    EMPLOYEE_LOGIN_SCREEN("employee_login_screen"),
    CUSTOMER_DISPLAY_LIST("customer_display_list"),
    CREATE_CUSTOMER_DISPLAY_SCREEN("create_customer_display_screen"),
    EDIT_CUSTOMER_DISPLAY_SCREEN("edit_customer_display_screen"),
    GENERAL_SETTINGS_SCREEN("general_settings_screen"),
    EDIT_TAXES_IN_TICKET_DIALOG("edit_taxes_in_ticket_dialog"),
    CUSTOMER_ADDED_TO_TICKET("customer_added_to_ticket"),
    EDIT_PAGE_NAME_DIALOG("edit_page_name_dialog"),
    SAVE_AS_PREDEFINED_TICKET_DIALOG("save_as_predefined_ticket_dialog"),
    SAVE_AS_CUSTOM_TICKET_DIALOG("save_as_custom_ticket_dialog"),
    BANNER_ITEM_LAYOUT_SETUP_LEARN_MORE("banner_item_layout_setup_learn_more"),
    BANNER_ITEM_LAYOUT_SETUP_GOT_IT("banner_item_layout_setup_got_it"),
    /**
     * The name writes BACK_OFFICE as two words, but the string joins them as `backoffice`. That
     * matches OPEN_BACKOFFICE_IN_BROWSER's string.
     */
    BANNER_ITEMS_GO_TO_BACK_OFFICE("banner_items_go_to_backoffice"),
    BANNER_ITEMS_GOT_IT("banner_items_got_it"),
    BANNER_SETTINGS_GO_TO_BACK_OFFICE("banner_settings_go_to_backoffice"),
    BANNER_SETTINGS_GOT_IT("banner_settings_got_it"),
    SHIFT_HISTORY_DIALOG("shift_history_dialog"),
    CLOSED_SHIFT_REPORT_DIALOG("closed_shift_report_dialog"),
    PRINT_CLOSED_SHIFT_REPORT_FROM_HISTORY("print_closed_shift_report_from_history"),
    REPRINT_ORDER("reprint_order"),
    WRONG_TIME_ALERT_ACTION_SELECTED("wrong_time_alert_action_selected"),
    HOME_SCREEN_ITEM_LAYOUT_CHANGED("home_screen_item_layout_changed"),
    HOME_SCREEN_ITEM_LAYOUT_CHANGED_PHONE("home_screen_item_layout_changed_phone"),
    NEGATIVE_INVENTORY_ALERT_ACTION_SELECTED("negative_inventory_alert_action_selected"),
    APP_INSTALLED_BY_FACEBOOK_LINK("app_installed_by_facebook_link"),
    SIGN_UP_FORM_BUSINESS_INFO("sign_up_form_business_info"),
    ONBOARDING_POS_SCREEN("onboarding_pos_screen"),
    ONBOARDING_BACKOFFICE_SCREEN("onboarding_backoffice_screen"),
    ONBOARDING_COMPLEMENTARY_APPS_SCREEN("onboarding_complementary_apps_screen"),
    ONBOARDING_PAYMENTS_SCREEN("onboarding_payments_screen"),
    ONBOARDING_STARTED("onboarding_started"),
    ONBOARDING_FINISHED("onboarding_finished"),
    FEATURE_SETTING_SCREEN("feature_setting_screen"),
    FEATURE_SETTING_SHIFTS_ON("feature_setting_shifts_on"),
    FEATURE_SETTING_SHIFTS_OFF("feature_setting_shifts_off"),
    FEATURE_SETTING_OPEN_TICKET_ON("feature_setting_open_ticket_on"),
    FEATURE_SETTING_OPEN_TICKET_OFF("feature_setting_open_ticket_off"),
    FEATURE_SETTING_KITCHEN_PRINTERS_ON("feature_setting_kitchen_printers_on"),
    FEATURE_SETTING_KITCHEN_PRINTERS_OFF("feature_setting_kitchen_printers_off"),
    FEATURE_SETTING_CUSTOMER_DISPLAYS_ON("feature_setting_customer_displays_on"),
    FEATURE_SETTING_CUSTOMER_DISPLAYS_OFF("feature_setting_customer_displays_off"),
    FEATURE_SETTING_DINING_OPTIONS_ON("feature_setting_dining_options_on"),
    FEATURE_SETTING_DINING_OPTIONS_OFF("feature_setting_dining_options_off"),
    FEATURE_SETTING_LOW_STOCK_EMAIL_ON("feature_setting_low_stock_email_on"),
    FEATURE_SETTING_LOW_STOCK_EMAIL_OFF("feature_setting_low_stock_email_off"),
    FEATURE_SETTING_NEGATIVE_STOCK_ALERT_ON("feature_setting_negative_stock_alert_on"),
    FEATURE_SETTING_NEGATIVE_STOCK_ALERT_OFF("feature_setting_negative_stock_alert_off"),
    FEATURE_SETTING_SAVED("feature_setting_saved"),
    FEATURE_SETTING_DISCARDED("feature_setting_discarded"),
    FEATURE_SETTING_SAVE_ERROR("feature_setting_save_error"),
    CREATE_POS_SCREEN("create_pos_screen"),
    POS_CREATED("pos_created"),
    /**
     * These five constants use two different string families, `dark_theme_` and `dark_mode_`, so
     * they never share a string. USE_DEVICE_SETTING maps to the plural
     * `dark_mode_use_device_settings`.
     */
    DARK_THEME_MODE_TURN_ON("dark_theme_turn_on"),
    DARK_THEME_MODE_TURN_OFF("dark_theme_turn_off"),
    DARK_MODE_TURN_ON("dark_mode_on"),
    DARK_MODE_TURN_OFF("dark_mode_off"),
    DARK_MODE_USE_DEVICE_SETTING("dark_mode_use_device_settings"),
    PARTIAL_PAYMENT_RECEIPT_SCREEN("partial_payment_receipt_screen"),
    HELP_SCREEN("help_screen"),
    ACCOUNT_SCREEN("account_screen"),
    ACCOUNT_DELETED("account_deleted"),
    HELP_OPEN_IN_BROWSER("help_open_in_browser"),
    PURCHASE_HISTORY_DIALOG("purchase_history_dialog"),
    RECEIPT_DETAILS_IN_PURCHASE_HISTORY("receipt_details_in_purchase_history"),
    EDIT_TAX_SCREEN("edit_tax_screen"),
    TAX_EDITED("tax_edited"),
    APPLY_TAX_TO_ITEMS_SCREEN("apply_tax_to_items_screen"),
    LEGAL_SCREEN("legal_screen"),
    PRINTER_CREATED("printer_created"),
    PRINTER_EDITED("printer_edited"),
    PAYMENT_TYPES_LIST("payment_types_list"),
    SAUDI_E_INVOICING("saudi_e_invoicing"),
    SELECT_TERMINAL_TO_PAIR_DIALOG("select_terminal_to_pair_dialog"),
    PAIRED_TEYA_TERMINAL_SAVED("paired_teya_terminal_saved"),
    ITEM_LIST_LEARN_MORE("item_list_learn_more"),
    CATEGORY_LIST_LEARN_MORE("category_list_learn_more"),
    DISCOUNT_LIST_LEARN_MORE("discount_list_learn_more"),
    TAX_LIST_LEARN_MORE("tax_list_learn_more"),
    PRINTER_LIST_LEARN_MORE("printer_list_learn_more"),
    CUSTOMER_DISPLAY_LIST_LEARN_MORE("customer_display_list_learn_more"),
    /**
     * This string and the next begin with a capital letter. String equality in Kotlin is
     * case-sensitive, so `Cancel_payment_button` and `cancel_payment_button` are two different
     * values.
     */
    CANCEL_PAYMENT_BUTTON("Cancel_payment_button"),
    CONTINUE_PAYMENT_PROCESSING_BUTTON("Continue_payment_processing_button"),
    CANCEL_PAYMENT_CONFIRMATION_DIALOG("cancel_payment_confirmation_dialog"),
    CREATE_CATEGORY_DIALOG("create_category_dialog"),
    /**
     * This constant and the next two use the singular FAVORITE in the name but the plural
     * `favorites` in the string.
     */
    FAVORITE_SELECTED_IN_SALES_SCREEN("favorites_selected_in_sales_screen"),
    ADD_ITEM_TO_FAVORITE_DIALOG("add_item_to_favorites_dialog"),
    EDIT_FAVORITE_BUTTON("edit_favorites_button"),
    FAVORITES_SAVED("favorites_saved"),
    PRINTER_SEARCH("printer_search"),
    PRINT_TEST("print_test"),
    MODIFIER_LIST("modifier_list"),
    MODIFIER_LIST_LEARN_MORE("modifier_list_learn_more"),
    CREATE_MODIFIER_SCREEN("create_modifier_screen"),
    EDIT_MODIFIER_SCREEN("edit_modifier_screen"),
    LANGUAGE_BUTTON("language_button"),
    /**
     * The string does not follow the constant name. It is `canceled_language` here and
     * `Saved_language`, with a capital S, on the next line.
     */
    LANGUAGE_CANCEL_BUTTON("canceled_language"),
    LANGUAGE_SAVE_BUTTON("Saved_language"),
    ITEM_LIST_CATEGORY_FILTER_SELECTED("item_list_category_filter_selected"),
    KEEP_PROCESSING_BUTTON("keep_processing_button"),
    PAYMENT_TERMINAL_SCREEN("payment_terminal_screen"),
    /**
     * The strings in this group start with `valsalia_payments_` and cover pairing success, pairing
     * failure, deletion and the get-started press as separate events.
     */
    VALSALIA_PAYMENTS_TERMINAL_PAIRED("valsalia_payments_terminal_paired"),
    VALSALIA_PAYMENTS_TERMINAL_FAILED_TO_PAIR("valsalia_payments_terminal_failed_to_pair"),
    VALSALIA_PAYMENTS_TERMINAL_DELETED("valsalia_payments_terminal_deleted"),
    VALSALIA_PAYMENTS_GET_STARTED_PRESSED("valsalia_payments_get_started_pressed"),
    TAP_TO_PAY_START_SCREEN("tap_to_pay_start_screen"),
    TAP_TO_PAY_SCREEN("tap_to_pay_screen"),
    ENABLE_TAP_TO_PAY_PRESSED("enable_tap_to_pay_pressed"),
    VALSALIA_PAYMENTS_ONBOARDING_REQUIRED_DIALOG("valsalia_payments_onboarding_required_dialog"),
    TAP_TO_PAY_GUIDE_CLOSED("tap_to_pay_guide_closed"),
    TAP_TO_PAY_SETUP_COMPLETED("tap_to_pay_setup_completed"),
    TAP_TO_PAY_TURN_ON("tap_to_pay_turn_on"),
    TAP_TO_PAY_TURN_OFF("tap_to_pay_turn_off"),

    /**
     * These three terminal firmware events are kept apart by a blank line. Their strings share the
     * `terminal_firmware_update_` prefix.
     */
    TERMINAL_FIRMWARE_UPDATE_STARTED("terminal_firmware_update_started"),
    TERMINAL_FIRMWARE_UPDATE_COMPLETED("terminal_firmware_update_completed"),
    /**
     * The last entry has no trailing comma, so appending a constant requires adding a comma here.
     * Adding properties or functions to the enum would also require a semicolon after the last
     * entry.
     */
    TERMINAL_FIRMWARE_UPDATE_FAILED("terminal_firmware_update_failed")
}
