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
 * <p>
 * A refund runs as the SDK's refund code asks, with the merchant's API (API_AUTHENTICATED, the same base): {@code GET
 * /reader/payment/card?apiReference=…} answers the merchant's latest card payment of that reference (404 for none),
 * {@code GET /reader/payment/card/refundable/{description}} whether it can still be refunded (captured, not reversed,
 * not all refunded), and {@code POST /reader/refund} ({@code CARD_PAYMENT_UUID}, {@code REFUND_AMOUNT}, the refund's
 * {@code REFERENCES}) refunds up to what is left of that payment, answered with the refund's receipt data (name,
 * code = the refund's id, times) or 400 with the provider's error code.
 */
final class ReaderPaymentService {
    static final String AUTHORIZE_PREFIX = "/reader/mirivo/";
    /** The merchant API's card payments (API_AUTHENTICATED) and the card-payment service's refund. */
    static final String CARD_PATH = "/reader/payment/card";
    static final String REFUND_PATH = "/reader/refund";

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

    static boolean refunds(String path) {
        return path.equals(CARD_PATH) || path.startsWith(CARD_PATH + "/refundable/") || path.equals(REFUND_PATH);
    }

    /** A refund step of the merchant {@code email}: the payment looked up, its refundable check, or the refund. */
    Commands.Reply refund(String email, String path, Map<String, String> query, JsonObject request) {
        if (path.equals(REFUND_PATH)) {
            JsonObject payment = payments.get(Json.str(request, "CARD_PAYMENT_UUID", ""));
            long amount = request.has("REFUND_AMOUNT") ? request.get("REFUND_AMOUNT").getAsLong() : 0;
            if (payment == null || !payment.get("merchant").getAsString().equals(email)) return error("#RefundFailed");
            synchronized (payment) {
                if (!refundable(payment)) return error("#AlreadyRefunded");
                if (amount <= 0 || amount > payment.get("amount").getAsLong() - refunded(payment)) return error("#RefundAmountExceedOriginalAmount");
                JsonObject refund = new JsonObject();
                refund.addProperty("id", UUID.randomUUID().toString());
                refund.addProperty("amount", amount);
                if (request.has("REFERENCES")) refund.add("references", request.get("REFERENCES"));
                if (!payment.has("refunds")) payment.add("refunds", new JsonArray());
                payment.getAsJsonArray("refunds").add(refund);
                JsonObject receipt = new JsonObject();
                receipt.addProperty("name", "REFUND");
                receipt.addProperty("code", refund.get("id").getAsString());
                receipt.addProperty("createdAt", System.currentTimeMillis());
                receipt.addProperty("updatedAt", System.currentTimeMillis());
                return new Commands.Reply(200, receipt);
            }
        }
        if (path.equals(CARD_PATH)) {
            String reference = query.get("apiReference");
            return payments.entrySet().stream()
                .filter(e -> e.getValue().get("merchant").getAsString().equals(email) && e.getValue().has("references")
                    && reference != null && reference.equals(Json.str(e.getValue().getAsJsonObject("references"), "apiReference", null)))
                .max(java.util.Comparator.comparingLong(e -> e.getValue().get("date").getAsLong()))
                .map(e -> {
                    JsonObject card = new JsonObject();
                    card.addProperty("id", e.getKey());
                    card.addProperty("amount", e.getValue().get("amount").getAsLong());
                    card.addProperty("description", e.getKey());
                    card.addProperty("captured", e.getValue().has("captured"));
                    card.addProperty("date", e.getValue().get("date").getAsLong());
                    card.addProperty("receiptNumber", reference);
                    return new Commands.Reply(200, card);
                }).orElse(new Commands.Reply(404, new JsonObject()));
        }
        JsonObject payment = payments.get(path.substring((CARD_PATH + "/refundable/").length()));
        if (payment == null || !payment.get("merchant").getAsString().equals(email)) return new Commands.Reply(404, new JsonObject());
        JsonObject answer = new JsonObject();
        answer.addProperty("refundable", refundable(payment));
        return new Commands.Reply(200, answer);
    }

    /** Captured, not reversed, and not all of it refunded yet. */
    private static boolean refundable(JsonObject payment) {
        return payment.has("captured") && !payment.has("reversed") && refunded(payment) < payment.get("amount").getAsLong();
    }

    private static long refunded(JsonObject payment) {
        long sum = 0;
        if (payment.has("refunds")) for (var refund : payment.getAsJsonArray("refunds")) sum += refund.getAsJsonObject().get("amount").getAsLong();
        return sum;
    }

    private static Commands.Reply error(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", code);
        return new Commands.Reply(400, answer);
    }

    static boolean authorizes(String path) {
        return path.startsWith(AUTHORIZE_PREFIX) && java.util.List.of("chip", "contactless", "swipe").contains(path.substring(AUTHORIZE_PREFIX.length()));
    }

    /** The authorisation of {@code request} for the merchant {@code email}. */
    private JsonObject authorize(String email, String path, JsonObject request) {
        long amount = request.has("AMOUNT") ? request.get("AMOUNT").getAsLong() : 0;
        String currency = Json.str(request, "currency", null);
        if (amount <= 0 || currency == null) return status(400, null);
        // A slow answer, as over a real network: it waits while the setting reader.authorisation.held is set.
        while (System.getProperty("reader.authorisation.held") != null) java.util.concurrent.locks.LockSupport.parkNanos(50_000_000);
        String id = UUID.randomUUID().toString();
        JsonObject payment = new JsonObject();
        payment.addProperty("merchant", email);
        payment.addProperty("amount", amount);
        payment.addProperty("currency", currency);
        payment.addProperty("entryMode", path.substring(AUTHORIZE_PREFIX.length()));
        payment.addProperty("date", System.currentTimeMillis());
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
