package app.cardreader2;

import com.torlatro.sdk.commons.util.Log;
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundsManagerKtKt;
import com.torlatro.sdk.feature.cardreader.readers.configuration.ConfigPayloadParser;

import app.cardreader.config.ReaderConfig;
import app.payment.cardreader.PaymentDetails2;
import network.NetworkResponse;
import payment3.ReceiptData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that read JSON fields and pass response payloads to the matching parser.
 */
public abstract class JsonParsing {

    public static final String optString(JSONObject json, String name) {
        return readString(json, name);
    }

    public static final JSONArray optJsonArray(JSONObject json, String name) {
        return readJsonArray(json, name);
    }

    private static final JSONArray readJsonArray(JSONObject json, String name) {
        return json.optJSONArray(name);
    }

    /**
     * The null fallback lets callers test for absence with == null. Non-string values come back in
     * string form.
     */
    private static final String readString(JSONObject json, String name) {
        return json.optString(name, null);
    }

    public static final Date parseDate(String str) {
        return parseDateUtc(str);
    }

    private static final Date parseDateUtc(String str) {

        try {

            // A new formatter is created per call because SimpleDateFormat is not thread safe.
            // Input must include milliseconds and a numeric offset such as +0000.
            final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT);
            final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");

            formatter.setTimeZone(utcTimeZone);

            return formatter.parse(str);

        } catch (ParseException e) {
            // A parse failure is logged and returns null, so every caller has to handle a null
            // date.
            RefundsManagerKtKt.getLog(Log.Companion).e("Failed to parse date " + str, e);
            return null;
        }
    }

    /**
     * requestedAmount is not read from the response. It is carried into ReceiptData as given.
     */
    public static final ReceiptData parseAmountResponse(NetworkResponse response, long requestedAmount) {
        return response.parse(new AmountResponseParser(requestedAmount));
    }

    public static final CardPaymentUuidResponse parseCardPaymentUuid(NetworkResponse response) {
        return response.parse(new CardPaymentUuidParser());
    }

    public static final SignaturePoints parseSignaturePoints(NetworkResponse response) {
        return response.parse(new SignaturePointsParser());
    }

    public static final EmvCommandsResponse parseEmvCommands(NetworkResponse response) {
        return response.parse(new EmvCommandsParser());
    }

    public static final ReaderConfig parseConversationResponse(NetworkResponse response) {
        return response.parse(new ConfigPayloadParser());
    }

    public static final StringPair parseStringPair(NetworkResponse response) {
        return response.parse(new EmvResponseParser());
    }

    /**
     * Copies details2 with a new reference number. Arguments passed as false or null are not taken
     * from details2, so those fields are reset.
     */
    public static final PaymentDetails2 copyWithReference(PaymentDetails2 details2, String referenceNumber) {

        return new PaymentDetails2(
            details2.getAmount(),
            details2.getTipAmount(),
            details2.getTotalAmount(),
            details2.getFlag(),
            false,
            false,
            details2.getCurrency(),
            details2.getTipMode(),
            details2.getName(),
            details2.getLabel(),
            details2.getLastFour(),
            details2.getDescription(),
            details2.getCardType(),
            details2.getEntryMode(),
            null,
            details2.getAuthCode(),
            details2.getStatusMessage(),
            details2.getSignature(),
            details2.getSignatureToken(),
            details2.getResponseCode(),
            referenceNumber,
            details2.getTaxAmount(),
            details2.getOrderId(),
            details2.getReference(),
            details2.getExtraValue(),
            details2.getExtraCount(),
            details2.getMerchantId(),
            details2.getLocationId(),
            null,
            details2.getTransactionReference(),
            null,
            null
        );
    }
}
