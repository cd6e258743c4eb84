/*
 * Helpers for refund failures: mapping a backend error code to a RefundError, parsing a message
 * into a JSONObject, and reading an optional boolean from it. The public methods only forward to
 * private ones, and both JSON helpers return null instead of throwing when the text is not a JSON
 * object or the value cannot be read as a boolean.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds;

import com.torlatro.sdk.feature.cardreader.readers.core.Translations;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RefundErrors {
    public static final Boolean getBooleanOrNull(JSONObject json, String name) {
        return readBooleanOrNull(json, name);
    }

    public static final JSONObject toJsonObjectOrNull(String message) {
        return parseJsonOrNull(message);
    }

    public static final RefundError toRefundError(String errorMessage, Translations translations) {
        return mapRefundError(errorMessage, translations);
    }

    /**
     * Maps a refund error code to a RefundError by exact, case-sensitive match. Any unrecognised
     * code gets Failed, the same as "#RefundFailed" and
     * "#RefundNotApprovedByAcquirer". A null errorMessage throws NullPointerException from the
     * string switch.
     */
    private static final RefundError mapRefundError(String errorMessage, Translations translations) {
        switch (errorMessage) {
            case "#InvalidToken":
                return new RefundError.NotAuthorized(translations);
            case "#RefundAmountExceedOriginalAmount":
                return new RefundError.AmountTooHigh(translations);
            case "#RefundOnlyFullAmoutAllowed":
                return new RefundError.PartialRefundNotSupported(translations);
            case "#RefundInsufficientFunds":
                return new RefundError.InsufficientFunds(translations);
            case "#RefundDateExpired":
                return new RefundError.RefundExpired(translations);
            case "#AlreadyRefunded":
                return new RefundError.AlreadyRefunded(translations);
            case "#RefundUnknownError":
                return new RefundError.TechnicalError(translations);
            // These two codes and the default branch give the same result, so removing either case
            // label would not change the outcome.
            case "#RefundFailed":
            case "#RefundNotApprovedByAcquirer":
                return new RefundError.Failed(translations);
            default:
                return new RefundError.Failed(translations);
        }
    }

    private static final JSONObject parseJsonOrNull(String message) {
        try {
            // A plain code such as "#RefundFailed" is not a JSON object, so it throws
            // JSONException here and yields null; callers can then fall back to toRefundError.
            return new JSONObject(message);
        } catch (JSONException e) {
            return null;
        }
    }

    private static final Boolean readBooleanOrNull(JSONObject json, String name) {
        try {
            // getBoolean accepts a boolean or the string "true" or "false" ignoring case. A
            // missing key or any other value throws JSONException and yields null, so null means
            // the flag is unknown rather than false.
            return json.getBoolean(name);
        } catch (JSONException e) {
            return null;
        }
    }
}
