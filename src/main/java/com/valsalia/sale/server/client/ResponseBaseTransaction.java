/*
 * Turns a card-terminal transaction response from the server into a set of final fields. The
 * constructor reads the JSON once, after the BaseResponse constructor has handled the same object,
 * and later calls only read those fields. The result-code string becomes a ResultTransactionCode.
 * toTransactionInfo copies the card and EMV fields into a TransactionInfo for the caller.
 */
package com.valsalia.sale.server.client;

import com.valsalia.loyversecommon.data.TransactionInfo;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.server.BaseResponse;
import com.valsalia.sale.server.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBaseTransaction extends BaseResponse {

    public final String message;
    public final String refId;
    public final ResultTransactionCode resultCode;
    public final String token;
    public final String authCode;
    public final String cardType;
    public final String cardNumber;
    public final long approvedAmount;
    public final long tipsAmount;
    public final long approvedTips;
    public final long totalAmount;
    public final String emvAid;
    public final String emvAppLabel;
    public final String emvAppName;
    public final String emvPinStatement;
    public final String emvTvr;
    public final String emvTsi;
    public final boolean signaturePresent;
    public final String refNumber;
    public final String entryMethod;

    /**
     * Only "message", "refId" and "resultCode" are required: org.json's getString throws
     * JSONException when any of them is missing. Every other field goes through
     * JsonUtils.getOrDefault with an empty string, 0L or false as the fallback. The four money
     * fields are also passed through CommonUtils.convertAmount before they are stored.
     */
    public ResponseBaseTransaction(JSONObject json) throws JSONException, ServerException {
        super(json);
        message = json.getString("message");
        refId = json.getString("refId");
        resultCode = ResultTransactionCode.fromJsonName(json.getString("resultCode"));
        token = JsonUtils.getOrDefault(json, "token", "");
        authCode = JsonUtils.getOrDefault(json, "authCode", "");
        cardType = JsonUtils.getOrDefault(json, "cardType", "");
        // The JSON key here is "cardNumberStr", so the field name and the key differ.
        cardNumber = JsonUtils.getOrDefault(json, "cardNumberStr", "");
        approvedAmount = CommonUtils.convertAmount( JsonUtils.getOrDefault(json, "approvedAmount", 0L) );
        tipsAmount = CommonUtils.convertAmount( JsonUtils.getOrDefault(json, "amountTips", 0L) );
        approvedTips = CommonUtils.convertAmount( JsonUtils.getOrDefault(json, "approvedTips", 0L) );
        totalAmount = CommonUtils.convertAmount( JsonUtils.getOrDefault(json, "amountTotal", 0L) );
        emvAid = JsonUtils.getOrDefault(json, "emvAID", "");
        emvAppLabel = JsonUtils.getOrDefault(json, "emvAppLabel", "");
        emvAppName = JsonUtils.getOrDefault(json, "emvAppName", "");
        emvPinStatement = JsonUtils.getOrDefault(json, "emvPinStatement", "");
        emvTvr = JsonUtils.getOrDefault(json, "emvTVR", "");
        emvTsi = JsonUtils.getOrDefault(json, "emvTSI", "");
        signaturePresent = JsonUtils.getOrDefault(json, "signaturePresent", false);
        refNumber = JsonUtils.getOrDefault(json, "refNo", "");
        entryMethod = JsonUtils.getOrDefault(json, "entryMethod", "");
    }

    /**
     * transactionNo comes from the caller because the response does not hold it. Token, message,
     * refId, result code and the tips and total amounts are not copied into the TransactionInfo.
     */
    public TransactionInfo toTransactionInfo(Integer transactionNo) {
        TransactionInfo transactionInfo = new TransactionInfo(
            authCode, cardType, cardNumber,
            approvedAmount, transactionNo, emvAid, emvAppLabel, emvAppName,
            emvPinStatement, authCode, emvTvr, emvTsi, signaturePresent,
            refNumber, entryMethod
        );
        return transactionInfo;
    }

    /**
     * Result transaction codes.
     */
    public enum ResultTransactionCode {
        UNKNOWN_CODE("UnknownCode"),
        APPROVED("Approved"),
        DECLINED("Declined"),
        ERROR("Error"),
        CONNECTION_TIMEOUT("ConnectionTimeout"),
        TERMINAL_BUSY("TerminalBusy"),
        WAIT("WAIT"),
        CANCELLED("Cancelled"),
        ;
        public final String jsonName;

        ResultTransactionCode(String jsonName) {
            this.jsonName = jsonName;
        }

        /**
         * Walks values() in declaration order and returns the first code whose jsonName equals the
         * input exactly. A string that matches nothing, such as "approved" in lower case, gives
         * UNKNOWN_CODE instead of an exception. WAIT is the one name written in capitals, so it
         * matches only "WAIT".
         */
        public static ResultTransactionCode fromJsonName(final String jsonName) throws JSONException {
            for (ResultTransactionCode code: values()) {
                if (code.jsonName.equals(jsonName)) return code;
            }
            return UNKNOWN_CODE;
        }

    }
}
