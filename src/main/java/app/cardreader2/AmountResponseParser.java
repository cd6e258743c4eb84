package app.cardreader2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkResponse;
import payment3.ReceiptData;

/**
 * Pairs the amount requested locally with the amounts in the response to build ReceiptData.
 */
public final class AmountResponseParser implements NetworkResponse.PayloadReader<ReceiptData> {

    private final long requestedAmount;

    public AmountResponseParser(long amount) {
        requestedAmount = amount;
    }

    @Override
    public ReceiptData read(JSONObject response) throws IOException {

        try {

            final long requestedAmount = this.requestedAmount;
            // The sign is dropped, so -500 and 500 both give 500. A missing or non-numeric AMOUNT
            // raises JSONException, which is rethrown as IOException.
            final long payAmount = Math.abs(response.getLong("AMOUNT"));
            final String cardPaymentUuid = JsonParsing.optString(response, "CARD_PAYMENT_UUID");

            if (cardPaymentUuid == null) {
                throw new IOException("AMOUNT field is missed or null");
            }

            // CARD_TYPE and MASKED_PAN may be null. Only CARD_PAYMENT_UUID is required.
            final String cardType = JsonParsing.optString(response, "CARD_TYPE");
            final String maskedPAN = JsonParsing.optString(response, "MASKED_PAN");

            return new ReceiptData(requestedAmount, payAmount, cardPaymentUuid, cardType, maskedPAN);

        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
