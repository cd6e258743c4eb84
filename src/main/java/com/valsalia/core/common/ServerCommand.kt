/*
 * Lists the server operations the app can request. Each constant pairs a command string with an
 * isAuthorized flag, and the companion builds a map from that string back to the constant so that
 * a name can be resolved. The map is filled once, when the companion initializes, from entries in
 * declaration order.
 */
package com.valsalia.core.common

/**
 * isAuthorized is false for the owner sign-in, owner registration, password restore, client email
 * resend, receipt update check, device id change, pre-registration info and email existence
 * commands, and true for every other constant.
 */
enum class ServerCommand(val cmd: String, val isAuthorized: Boolean) {
    LOGIN_OWNER("loginOwner", false),
    LOGOUT_OWNER("logOutOwner", true),
    REGISTER_OWNER("pos.registerOwner", false),
    RESTORE_PASSWORD("restorePassword", false),
    SEND_RECEIPTS("sendReceipts", true),
    SEND_SA_RECEIPT("sendSaReceipt", true),
    SYNC_PRICE_LIST("syncPriceList", true),
    SYNC_WARE_CATEGORIES("syncWareCategories", true),
    APPLY_CATEGORY_TO_ITEMS("applyCategoryToItems", true),
    GET_OUTLETS("getOutlets", true),
    GET_MERCHANTS("getMerchants", true),
    GET_MERCHANTS_ROLES("getMerchantsRoles", true),
    SYNC_CLIENTS("syncClients", true),
    SET_CLIENTS_DATA_BY_OWNER("setClientsDataByOwner", true),
    GET_OWNER_PROFILE("getOwnerProfile", true),
    GET_HISTORY_RECEIPTS("getHistoryReceipts", true),
    SHIFT_HISTORY_REPORTS("shiftsHistory", true),
    SEND_RECEIPT_EMAIL("sendReceiptEmail", true),
    SEND_REFUND("sendRefund", true),
    IS_VERSION_ACTUAL("isVersionActual", true),
    IS_DATE_TIME_CORRECT("checkCurrentTime", true),
    CREATE_CLIENT("createClient", true),
    GET_RECALL_LIST("getRecallList", true),
    SET_RECALL_RESPONSE("setRecallResponse", true),
    SET_RECALL_STATUS("setRecallStatus", true),
    RESEND_CLIENT_EMAIL("resendClientEmail", false),
    REGISTER_PUSH_ID("registerPushId", true),
    DEVICE_TO_CASH_REGISTER("deviceToCashRegister", true),
    CREATE_DISCOUNT("createDiscount", true),
    EDIT_DISCOUNT("editDiscount", true),
    DELETE_DISCOUNT("deleteDiscounts", true),
    GET_DISCOUNTS("getDiscounts", true),
    GET_MODIFIERS("getModifiers", true),
    RUN_TRANSACTION("runTransaction", true),
    /**
     * LOGIN_OWNER_WS is flagged authorized while LOGIN_OWNER is not, so the two login commands
     * differ in this flag.
     */
    LOGIN_OWNER_WS("loginOwnerWS", true),
    SEND_OPEN_RECEIPTS("sendOpenReceipts", true),
    NEED_UPDATE_RECEIPTS("needUpdateReceipts", false),
    CHECK_TRANSACTION_STATUS("checkTransactionStatus", true),
    CHANGE_DEVICE_ID("changeDeviceId", false),
    RUN_SYNC_REFUND_TRANSACTION("runSyncRefundTransaction", true),
    GET_PAYMENT_TYPES("getPaymentTypes", true),
    /**
     * Some command strings are all lowercase, as here and in the printer commands; lookup compares
     * strings exactly, so "getPrinters" would not resolve to GET_PRINTERS.
     */
    GET_OWNER_CABINET_PRINTERS("getownercabinetprinters", true),
    GET_PRINTERS("getprinters", true),
    CREATE_OR_EDIT_TAX("createOrEditTax", true),
    DELETE_TAXES("deleteTaxes", true),
    CREATE_PRINTER("createprinter", true),
    EDIT_PRINTER("editprinter", true),
    DELETE_PRINTERS("deleteprinters", true),
    GET_LOGIN_TOKEN("getLoginToken", true),
    SYNC_ON_LOAD("syncOnLoad", true),
    /**
     * The command string need not echo the constant name; fromCmd and cmd go by the string, so
     * renaming a constant leaves the string unchanged, while editing the string changes what
     * resolves.
     */
    GET_DINING_OPTIONS("getBrivoTra", true),
    SYNC_PREDEFINED_TICKETS("syncPredefinedTickets", true),
    SYNC_CUSTOMER_DISPLAY("syncCustomerDisplay", true),
    SYNC_TAB("syncSaleTab", true),
    GET_PERIPHERY("getPeriphery", true),
    DISABLE_HINTS("disableHints", true),
    STOCK_CHANGED("stockChanged", true),
    SUMUP_GET_REFRESHED_TOKEN("sumupGetRefreshedToken", true),
    SUMUP_GET_TRANSACTION_INFO("sumupGetTransactionInfo", true),
    SUMUP_REFUND_TRANSACTION("sumupRefundTransaction", true),
    SAVE_SETTINGS_BY_KEY("saveSettingsByKey", true),
    SYNC_STOCK("syncStock", true),
    GET_CURRENT_SHIFT_INFO("getCurrentShiftInfo", true),
    GET_OUTDATED_INFO("getOutdatedInfo", true),
    GET_PRE_REGISTRATION_INFO("getPreRegistrationInfo", false),
    IS_EMAIL_EXIST("isEmailExists", false),
    GET_POSLINK_TERMINALS("getBraveNoTerminals", true),
    GET_POSLINK_STORES("getTeyaStores", true),
    INIT_FEATURE_SETTINGS("initFeatureSettings", true),
    POS_CHECK_PASSWORD("posCheckPass", true),
    DELETE_ACCOUNT_FROM_POS("delAccountFromPos", true),
    CREATE_CASH_REGISTER("createCashRegister", true),
    CANCEL_TRANSACTION("cancelTransaction", true),
    SAVE_FAVOURITES("saveFavourites", true),
    GET_FAVOURITES("getFavourites", true),
    DELETE_MODIFIERS("deleteModifiers", true),
    EDIT_MODIFIER("editModifier", true),
    CREATE_MODIFIER("createModifier", true),
    SAUDI_VALIDATE_CERTIFICATE("saOnboarding", true),
    SAUDI_CERTIFICATE_STATUS("saInvoicingStatus", true),
    SEND_SA_REFUND("sendSaRefund", true),
    SEND_ES_RECEIPT("sendEsReceipt", true),
    SEND_ES_REFUND("sendEsRefund", true),
    GET_VALSALIA_TERMINAL("getValsaliaPaymentInformation", true),
    PAIR_VALSALIA_TERMINAL("pairValsaliaPaymentTerminal", true),
    DELETE_VALSALIA_TERMINAL("deleteValsaliaPaymentTerminal", true),
    REGISTER_VALSALIA_BLUETOOTH_TERMINAL("registerValsaliaBluetoothTerminal", true),
    REFUND_VALSALIA_PAYMENT_TRANSACTION("refundValsaliaPayment", true),
    ENABLE_VALSALIA_TAP_TO_PAY("enableValsaliaTapToPay", true),
    DISABLE_VALSALIA_TAP_TO_PAY("disableValsaliaTapToPay", true),
    /**
     * LOG_EVENT ends the list; the semicolon after it is required because the companion object
     * follows.
     */
    LOG_EVENT("logEvent", true);

    /**
     * Every cmd value is distinct, so associateBy maps each string to exactly one constant; if two
     * entries shared a string, the later one in declaration order would win and the earlier could
     * no longer be found.
     */
    companion object {
        // Lookup of commands by their server name
        private val mapErrors: Map<String, ServerCommand> =
            ServerCommand.entries.associateBy { it.cmd }

        /**
         * Returns null for any string not in the map, including an empty string or a different
         * letter case; e.g. fromCmd("syncStock") gives SYNC_STOCK, while fromCmd("SyncStock")
         * gives null.
         */
        fun fromCmd(cmd: String): ServerCommand? {
            return mapErrors[cmd]
        }
    }
}
