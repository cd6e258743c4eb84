/*
 * Parses the common result status of a server JSON reply and turns every status other than ok into
 * an exception. The constructor reads the "result" string and maps it to a ServerResult constant
 * through findByJsonName. A wrong password throws WrongPassException, and every other status
 * except OK throws ServerException. Each ServerResult pairs the server's string with an Android
 * string resource used for the user-facing message. Because construction fails on every other
 * status, any BaseResponse that exists holds OK in result.
 */
package com.valsalia.sale.server;

import com.valsalia.sale.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

    public final ServerResult result;

    /**
     * org.json's getString throws JSONException when "result" is missing; an unrecognised value
     * does not throw here but becomes UNKNOWN_ERROR, which then reaches the ServerException
     * branch. For example, a reply with result "shift_not_found" ends in a ServerException
     * carrying SHIFT_NOT_FOUND.
     */
    public BaseResponse(JSONObject response) throws JSONException, ServerException {
        this.result = ServerResult.findByJsonName(response.getString("result"));
        // The wrong-password case is checked first because it needs the extra "notHavePermission"
        // flag, and getBoolean throws JSONException if that key is absent. WrongPassException
        // extends RuntimeException directly, not ServerException, so a catch for ServerException
        // alone will not catch it.
        if (this.result == ServerResult.WRONG_PASS) {
            throw new WrongPassException(response.getBoolean("notHavePermission"));
        } else if (this.result != ServerResult.OK) {
            throw new ServerException(result);
        }
    }

    /**
     * Maps server result strings to constants and to the string resource shown for each. OK uses 0
     * as its resource id, and the constructor never wraps OK in a ServerException.
     */
    public enum ServerResult {
        OK("ok", 0),
        WRONG_PHONE_PASSWORD("wrong_phone_password", R.string.error_wrong_phone_number_or_password),
        INTERNAL_SERVER_ERROR("error", R.string.error_internal_server),
        ALREADY_EXISTS("already_exists", R.string.error_already_exists),
        EMAIL_ALREADY_EXISTS("email_already_exists", R.string.error_email_already_exists),
        /**
         * CREDIT_RECORD_NOT_FOUND declares the same jsonName. Lookup returns that later
         * constant, so reordering changes which one the server value maps to.
         */
        CREDITS_RECORD_NOT_FOUND("\u0441redits_record_not_found", R.string.error_internal_server),
        OWNER_ALREADY_EXISTS("owner_already_exists", R.string.error_already_exists),
        MERCHANT_ALREADY_EXISTS("merchant_already_exists", R.string.error_already_exists),
        CLIENT_ALREADY_EXISTS("client_already_exists", R.string.error_client_already_exists),
        /**
         * Matched by the constructor before the generic branch; it is the only status that
         * produces WrongPassException rather than ServerException.
         */
        WRONG_PASS("wrong_password", R.string.error_wrong_pass),
        CLIENT_NOT_FOUND("client_not_found", R.string.error_client_not_found),
        OWNER_NOT_FOUND("owner_not_found", R.string.error_owner_not_found),
        OUTLET_NOT_FOUND("outlet_not_found", R.string.error_outlet_not_found),
        MERCHANT_NOT_FOUND("merchant_not_found", R.string.error_merchant_not_found),
        OFFER_NOT_FOUND("offer_not_found", R.string.error_offer_not_found),
        OUTLET_HAS_MERCHANTS("outlet_has_merchants", R.string.error_outlet_has_merchants),
        EMAIL_NOT_VALIDATED("email_not_validated", R.string.error_email_not_validated),
        OFFER_DELETED("offer_already_deleted", R.string.error_offer_already_deleted),
        NOT_ENOUGH_CREDITS("not_enough_credits", R.string.error_not_enough_credits),
        BAD_SIGN("bad_sign", R.string.error_bad_sign),
        OTP_HAS_EXPIRED("otp_has_expired",R.string.error_otp_has_expired),
        NO_OFFERS_FOUND("no_offers_by_owner", R.string.error_no_offers_by_owner),
        CREDIT_RECORD_NOT_FOUND("\u0441redits_record_not_found", R.string.error_сredits_record_not_found),
        BAD_COOKIE_AUTH("bad_cookie_auth", R.string.error_bad_auth),
        DEVICE_UNASSIGNED("device_unassigned", R.string.device_unassigned),
        ACCOUNT_VOIDED("account_voided", R.string.account_voided),
        OPERATION_ALREADY_EXISTS("operation_exists", R.string.error_operation_exists),

        /**
         * These three statuses use error_bad_auth, as BAD_COOKIE_AUTH does, so the user sees the
         * same message for each; callers that need to tell them apart must check the constant, not
         * the text.
         */
        UNKNOWN_LOGIN_TYPE("unknown_login_type", R.string.error_bad_auth),
        UNKNOWN_TICKET("unknown_ticket", R.string.error_bad_auth),
        NO_AUTH_TYPE("no_auth_type", R.string.error_bad_auth),

        OLD_VERSION("old_version", R.string.error_old_version),
        OTHER_TRADE_NETWORK("other_trade_network", R.string.error_other_trade_network),

        NOT_PAYED_BLOCKED("not_payed_blocked", R.string.error_not_payed_blocked),
        ALREADY_SUBSCRIBED("already_subscribed", R.string.error_already_subscribed),
        CITYID_CHANGED("cityid_changed", R.string.error_cityid_changed),
        PHONE_ALREADY_EXISTS("phone_already_exists", R.string.error_phone_already_exists),

        ALIEN_OFFER("alien_offer", R.string.error_alien_offer),
        MUST_USE_QR("must_use_qr", R.string.error_must_use_qr),
        WRONG_CONFIRM_KEY("wrong_confirm_key", R.string.error_wrong_confirm_key),

        TARIFF_CHANGE_UNAVAILABLE("tariff_not_changed_now", R.string.error_tariff_change_unavailable),

        PROFILE_NOT_FILLED("profile_not_filled", R.string.error_profile_not_filled),

        NO_DATA_FOR_DATE_PERIOD("no_data_for_date_period", R.string.error_no_data_for_date_period),

        CURRENT_PASSWORD_NOT_MATCH("current_not_match", R.string.error_current_password_is_wrong),
        EMAIL_NOT_EXIST("email_not_exist", R.string.error_email_not_exist),

        NOT_ENOUGH_SMS_ON_BALANCE("not_enough_sms_on_balance", R.string.error_not_enough_sms_on_balance),

        CHECK_NOT_FOUND("check_not_found", R.string.error_check_not_found),

        CATEGORY_NAME_EXISTS("category_name_exists", R.string.error_category_with_this_name_already_exists),

        ARTICLE_EXISTS("article_exists", R.string.error_this_article_already_exists_in_other_good),

        PHONE_NOT_EXISTS("phone_not_exist", R.string.error_phone_not_exist),
        WARE_ALREADY_HAS_FISCAL_TAX("ware_already_has_fiscal_tax", R.string.more_then_one_fiscal_tax),
        DISCOUNT_EXISTS("discount_exists", R.string.error_discount_exists),

        OWNER_ALREADY_DELETED("owner_already_deleted", R.string.error_owner_already_deleted),
        TERMINAL_NOT_FOUND("terminal_not_found", R.string.error_terminal_not_found),

        SHIFT_NOT_FOUND("shift_not_found", R.string.error_shift_not_found),

        SHIFT_ALREADY_ENDED("shift_already_ended", R.string.error_shift_already_ended),

        OWNER_ISNT_EXISTS("owner_isn't_exist", R.string.error_owner_isnt_exist),

        TICKET_WAS_CONFIRMED("ticket_was_confirmed", R.string.error_ticket_was_confirmed),

        REFID_EXISTS("refId_exists", R.string.transaction_text_info_cancelled),
        CASHREGISTER_ALREADY_LINKED("cashregister_already_linked", R.string.error_cashregister_already_linked1),

        UNKNOWN_ERROR("", R.string.error_unknown);

        /**
         * Compared with equals against the server string, so matching is exact and case-sensitive.
         */
        public final String jsonName;
        /**
         * Android string resource id that ServerException.getDisplayMessage passes to
         * Context.getString.
         */
        public final int stringId;

        ServerResult(String jsonName, int stringId) {
            this.jsonName = jsonName;
            this.stringId = stringId;
        }

        // Falls back to UNKNOWN_ERROR when no constant matches the server's value
        public static ServerResult findByJsonName(String jsonName) throws JSONException {
            // The last match in declaration order wins. A null argument matches nothing and falls
            // through to the fallback.
            ServerResult found = UNKNOWN_ERROR;
            // A linear scan over all constants that does not break on the first hit; values()
            // returns a fresh array on each call, so each lookup also allocates.
            for (ServerResult result : values()) {
                if (result.jsonName.equals(jsonName)) {
                    found = result;
                }
            }
            return found;
        }
    }
}
