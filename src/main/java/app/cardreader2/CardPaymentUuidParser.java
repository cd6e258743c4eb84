package app.cardreader2;

import java.io.IOException;

import org.json.JSONObject;

import network.NetworkResponse;

public final class CardPaymentUuidParser implements NetworkResponse.PayloadReader<CardPaymentUuidResponse> {

    public CardPaymentUuidParser() {
    }

    @Override
    public CardPaymentUuidResponse read(JSONObject payload) throws IOException {

        // Same null fallback as JsonParsing.optString. A missing field is turned into IOException
        // below, so a successful result always carries a value.
        final String cardPaymentUuid = payload.optString("CARD_PAYMENT_UUID", null);

        if (cardPaymentUuid == null) {
            throw new IOException("CARD_PAYMENT_UUID field is missed or null");
        }

        return new CardPaymentUuidResponse(cardPaymentUuid);
    }
}
