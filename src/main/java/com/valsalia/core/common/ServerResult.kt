/*
 * Maps textual result codes to enum constants, and each constant holds its exact code string in
 * result. A companion map, built once from every entry, turns text back into a constant. fromText
 * falls back to UNKNOWN_ERROR when nothing matches, while fromTextOrNull turns both null input and
 * that fallback into null, so callers can tell a recognised code from anything else. Declaration
 * order matters only where two constants share a string, because the later one takes the map
 * entry.
 */
package com.valsalia.core.common

/**
 * Lookup compares only result, exactly and case-sensitively. Changing a string changes which
 * incoming text maps here, but renaming a constant does not.
 */
enum class ServerResult (val result: String) {
    OK(result = "ok"),
    TAX_EXISTS(result = "tax_exists"),
    TOO_MANY_TAXES(result = "too_many_taxes"),
    TAX_DELETED(result = "tax_deleted"),
    WRONG_PHONE_PASSWORD(result = "wrong_phone_password"),
    INTERNAL_SERVER_ERROR(result = "error"),
    ALREADY_EXISTS(result = "already_exists"),
    EMAIL_ALREADY_EXISTS(result = "email_already_exists"),
    /**
     * Its result string is identical to that of CREDIT_RECORD_NOT_FOUND, which is declared later,
     * so fromText resolves that text to the later constant and never to this one.
     */
    CREDITS_RECORD_NOT_FOUND(result = "\u0441redits_record_not_found"),
    OWNER_ALREADY_EXISTS(result = "owner_already_exists"),
    MERCHANT_ALREADY_EXISTS(result = "merchant_already_exists"),
    OWNER_ALREADY_EXISTS_IN_SALT_ID(result = "owner_exists_in_saltId"),
    CLIENT_ALREADY_EXISTS(result = "client_already_exists"),
    CLIENT_EMAIL_ALREADY_EXISTS(result = "client_email_already_exists"),
    CUSTOMER_CODE_EXISTS(result = "customer_code_exists"),
    WRONG_PASSWORD(result = "wrong_password"),
    NOT_SUBSCRIBED_TO_VALSALIA(result = "not_subscribed_to_valsalia"),
    CLIENT_NOT_FOUND(result = "client_not_found"),
    OWNER_NOT_FOUND(result = "owner_not_found"),
    OUTLET_NOT_FOUND(result = "outlet_not_found"),
    MERCHANT_NOT_FOUND(result = "merchant_not_found"),
    OFFER_NOT_FOUND(result = "offer_not_found"),
    OUTLET_HAS_MERCHANTS(result = "outlet_has_merchants"),
    EMAIL_NOT_VALIDATED(result = "email_not_validated"),
    /**
     * Constant names and their strings need not agree, as here, so code that compares against
     * incoming text must use result rather than name.
     */
    OFFER_DELETED(result = "offer_already_deleted"),
    NOT_ENOUGH_CREDITS(result = "not_enough_credits"),
    BAD_SIGN(result = "bad_sign"),
    OTP_HAS_EXPIRED(result = "otp_has_expired"),
    NO_OFFERS_FOUND(result = "no_offers_by_owner"),
    /**
     * associateBy keeps the last entry for a repeated key, so this is the constant fromText
     * returns for the shared credits-record string.
     */
    CREDIT_RECORD_NOT_FOUND(result = "\u0441redits_record_not_found"),
    BAD_COOKIE_AUTH(result = "bad_cookie_auth"),
    DEVICE_UNASSIGNED(result = "device_unassigned"),
    ACCOUNT_VOIDED(result = "account_voided"),
    OPERATION_ALREADY_EXISTS(result = "operation_exists"),
    UNKNOWN_LOGIN_TYPE(result = "unknown_login_type"),
    UNKNOWN_TICKET(result = "unknown_ticket"),
    NO_AUTH_TYPE(result = "no_auth_type"),
    OLD_VERSION(result = "old_version"),
    OTHER_TRADE_NETWORK(result = "other_trade_network"),
    NOT_PAYED_BLOCKED(result = "not_payed_blocked"),
    ALREADY_SUBSCRIBED(result = "already_subscribed"),
    CITYID_CHANGED(result = "cityid_changed"),
    PHONE_ALREADY_EXISTS(result = "phone_already_exists"),
    ALIEN_OFFER(result = "alien_offer"),
    MUST_USE_QR(result = "must_use_qr"),

    WRONG_CONFIRM_KEY(result = "wrong_confirm_key"),

    TARIFF_CHANGE_UNAVAILABLE(result = "tariff_not_changed_now"),

    PROFILE_NOT_FILLED(result = "profile_not_filled"),
    NO_DATA_FOR_DATE_PERIOD(result = "no_data_for_date_period"),

    CURRENT_PASSWORD_NOT_MATCH(result = "current_not_match"),

    EMAIL_NOT_EXIST(result = "email_not_exist"),

    NOT_ENOUGH_SMS_ON_BALANCE(result = "not_enough_sms_on_balance"),

    CHECK_NOT_FOUND(result = "check_not_found"),

    CATEGORY_NAME_EXISTS(result = "category_name_exists"),

    CATEGORY_DELETED(result = "category_deleted"),

    ARTICLE_EXISTS(result = "article_exists"),

    PHONE_NOT_EXISTS(result = "phone_not_exist"),

    WARE_ALREADY_HAS_FISCAL_TAX(result = "ware_already_has_fiscal_tax"),

    DISCOUNT_EXISTS(result = "discount_exists"),

    DISCOUNT_DELETED(result = "discount_deleted"),

    OWNER_ALREADY_DELETED(result = "owner_already_deleted"),

    TERMINAL_NOT_FOUND(result = "terminal_not_found"),

    SHIFT_NOT_FOUND(result = "shift_not_found"),

    SHIFT_ALREADY_ENDED(result = "shift_already_ended"),

    OWNER_ISNT_EXISTS(result = "owner_isn't_exist"),

    TICKET_WAS_CONFIRMED(result = "ticket_was_confirmed"),

    REFID_EXISTS(result = "refId_exists"),

    CASH_REGISTER_ALREADY_LINKED(result = "cashregister_already_linked"),

    SUMUP_NOT_AUTHORIZED(result = "sumup_not_authorized"),
    SUMUP_TOKEN_EXPIRED(result = "sumup_token_expired"),
    NOT_ALLOWED(result = "not_allowed"),
    CANNOT_REFUND_CANCELLED_RECEIPT(result = "cannot_refund_cancelled_receipt"),

    SERVICE_UNAVAILABLE_IN_COUNTRY(result = "service_unavailable_in_country"),

    BASE_RECOUNTING_TRY_SENDRECEIPTS_LATER(result = "base_recounting_try_sendreceipts_later"),

    IMPORT_IN_PROGRESS(result = "import_in_progress"),

    TIMEOUT(result = "timeout"),
    INSUFFICIENT_FUNDS(result = "insufficient_funds"),
    INVALID_PARAMETERS(result = "invalid_parameters"),
    AMOUNT_MISMATCH(result = "amount_mismatch"),
    TOO_MANY_CASH_REGISTERS(result = "too_many_cash_registers"),

    // Teya API errors
    TEYA_ACQUIRING_SUBSCRIPTION_ERROR(result = "gateway_unauthorized_error"),
    TEYA_ACCOUNT_NOT_CONNECTED_ERROR(result = "account_not_connected"),

    STORE_IN_GMD_ALREADY_SELECTED(result = "store_in_gmd_already_selected"),

    ITEM_DELETED(result = "item_deleted"),

    WRONG_TOKEN(result = "wrong_token"),

    ERROR_TRANSACTION_DETAILS(result = "error_transaction_details"),

    // Printer-specific error when delete printers from the system
    FAILED_TO_DELETE_PRINTERS(result = "failed_to_delete_printers"),

    /**
     * fromText returns this for any unmatched text, and fromTextOrNull reports it as null, so
     * callers of that method never see this constant.
     */
    UNKNOWN_ERROR(""),

    // Teya API
    TEYA_INVALID_GRANT_ERROR(result = "invalid_grant"),
    MODIFIER_DELETED(result = "modifier_deleted"),
    MODIFIER_EXISTS(result = "modifier_exists"),
    OPTIONS_EXISTS(result = "option_exists"),

    // SA Fisqal Submission
    SA_INVALID_OTP(result = "invalid_otp"),
    SA_COMPLIANCE_CHECK_FAILED("compliance_check_failed"),

    SA_RECEIPT_WARNING("accepted_with_warnings"),
    NOT_ACCEPTED_ERROR("not_accepted_error"),

    //SA DEVICE STATUS
    SA_CERTIFICATE_EXPIRED("error_certificate_expired"),
    SA_CERTIFICATE_REVOKED("error_certificate_revoked"),
    SA_DEVICE_NOT_ONBOARDED("error_not_onboarded"),
    SA_ERROR_MULTIPLE_STANDARD_RATES_NOT_ALLOWED("error_multiple_standard_rates_not_allowed"),

    ES_INVALID_TAX_CONFIG("invalid_tax_configuration"),
    ES_INVALID_CUSTOMER_TIN("invalid_customer_tin"),
    CANNOT_BE_APPLIED_SAME_TAX_TYPE("cannot_be_applied_same_tax_type"),
    // ES CUSTOMER AND TIN DETAILS
    ES_CUSTOMER_TIN_INVALID("invalid_tin"),
    ES_CUSTOMER_EU_NUMBER_INVALID("invalid_eu_vat"),

    INVALID_PAIRING_CODE("invalid_pairing_code"),
    INVALID_REGISTRATION_CODE_TOKENS("invalid_registration_code_tokens"),
    REFUND_DECLINED("refund_declined"),

    RECAPTCHA_TOKEN_MISSING("recaptcha_token_missing"),
    RECAPTCHA_VERIFICATION_FAILED("recaptcha_verification_failed"),
    /**
     * The semicolon closes the constant list so the companion can follow. New constants go above
     * it and join the lookup map automatically.
     */
    ;

    companion object {
        /**
         * Built once when the companion is first used, keyed by result in declaration order. Where
         * constants share a key, the one declared last is kept.
         */
        private val mapErrors = entries.associateBy { it.result }

        /**
         * Exact map lookup that never returns null: fromText("timeout") gives TIMEOUT, while
         * "Timeout" or any unlisted text gives UNKNOWN_ERROR.
         */
        fun fromText(text: String): ServerResult = mapErrors[text] ?: UNKNOWN_ERROR

        /**
         * Null input returns null with no lookup. Otherwise the fromText result is kept unless it
         * is UNKNOWN_ERROR, so "ok" gives OK and "foo" gives null.
         */
        fun fromTextOrNull(text: String?): ServerResult? =
            text?.let { fromText(text).takeIf { it != UNKNOWN_ERROR } }
    }
}
