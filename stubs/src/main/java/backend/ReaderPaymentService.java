package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the card-payment service of the card-reader provider (the SDK's CARD_PAYMENT service, under
 * {@code /reader}), the payment processor no one can reach from here. A reader's payment, once its card is read, is
 * sent for authorisation to {@code POST /reader/mirivo/chip|contactless|swipe} ({@link #AUTHORIZE_PREFIX}) with its
 * amount, currency and references: a signed-in merchant's payment of a positive amount in a currency is approved and
 * kept under a new card-payment id, answered as the SDK's parser reads it (the id, the conversation finished, no more
 * commands for the card); anything else is refused (status 400, 401 for no merchant). Once the reader has settled it,
 * {@code POST /reader/mirivo/finalize} captures the payment its references name (its local UUID), and
 * {@code POST /reader/mirivo/abort} reverses one the reader rejected.
 */
final class ReaderPaymentService {
    static final String AUTHORIZE_PREFIX = "/reader/mirivo/";

    /** The approved card payments by their id: the merchant's e-mail, amount, currency, the payment's references. */
    final Map<String, JsonObject> payments = new ConcurrentHashMap<>();

    static boolean serves(String path) {
        return authorizes(path) || path.equals(AUTHORIZE_PREFIX + "finalize") || path.equals(AUTHORIZE_PREFIX + "abort");
    }

    /** A step of the merchant's payment: its authorisation, or its capture (finalize) or reversal (abort). */
    JsonObject handle(String email, String path, JsonObject request) {
        if (authorizes(path)) return authorize(email, path, request);
        JsonObject references = request.has("REFERENCES") ? request.getAsJsonObject("REFERENCES") : new JsonObject();
        String local = Json.str(references, "localUUID", null);
        JsonObject payment = payments.values().stream()
            .filter(p -> p.get("merchant").getAsString().equals(email) && p.has("references")
                && local != null && local.equals(Json.str(p.getAsJsonObject("references"), "localUUID", null)))
            .findFirst().orElse(null);
        if (payment == null) return status(404, null);
        payment.addProperty(path.endsWith("finalize") ? "captured" : "reversed", true);
        return status(200, null);
    }

    static boolean authorizes(String path) {
        return path.startsWith(AUTHORIZE_PREFIX) && java.util.List.of("chip", "contactless", "swipe").contains(path.substring(AUTHORIZE_PREFIX.length()));
    }

    /** The authorisation of {@code request} for the merchant {@code email}. */
    private JsonObject authorize(String email, String path, JsonObject request) {
        long amount = request.has("AMOUNT") ? request.get("AMOUNT").getAsLong() : 0;
        String currency = Json.str(request, "currency", null);
        if (amount <= 0 || currency == null) return status(400, null);
        String id = UUID.randomUUID().toString();
        JsonObject payment = new JsonObject();
        payment.addProperty("merchant", email);
        payment.addProperty("amount", amount);
        payment.addProperty("currency", currency);
        payment.addProperty("entryMode", path.substring(AUTHORIZE_PREFIX.length()));
        if (request.has("REFERENCES")) payment.add("references", request.get("REFERENCES"));
        payments.put(id, payment);
        JsonObject payload = new JsonObject();
        payload.addProperty("EMV_PROTOCOL_STATE", "COMMUNICATION_FINISHED");
        payload.addProperty("CONVERSATION_CONTEXT", id);
        payload.add("EMV_COMMANDS", new JsonArray());
        payload.addProperty("CARD_PAYMENT_UUID", id);
        return status(200, payload);
    }

    private static JsonObject status(int status, JsonObject payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if (payload != null) answer.add("payload", payload);
        return answer;
    }
}
