package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stands in for the card-reader configuration service of the card-payment backend
 * (CARD_READER_CONFIGURATION): {@code GET /reader/service-urls} answers the SDK's service lookup with this
 * service's base URL, {@code GET /reader/payment/configuration} answers the merchant's payment
 * configuration (per reader model the tipping and offline policies, the instalments, the offline
 * time limits). Every merchant gets the same configuration.
 */
final class ReaderConfigurationService {
    static final String PATH = "/reader/payment/configuration";
    /** The SDK's service lookup (its environment's lookup URL when the app is pointed at this stand-in). */
    static final String LOOKUP_PATH = "/reader/service-urls";

    /** The reader models configured here (and supported for every merchant, ReaderSignInService's account answer). */
    private static final String[] MODELS = {"MIRIVO_DEVICE_1", "MIRIVO_DEVICE_2", "MIRIVO_DEVICE_3", "MIRIVO_DEVICE_TOUCH_1"};

    private ReaderConfigurationService() {
    }

    /** The same models as the account's SUPPORTED_READERS names them: the SDK's reader identifiers. */
    static JsonArray readerIdentifiers() {
        JsonArray identifiers = new JsonArray();
        for (String model : MODELS) {
            identifiers.add("com.zalsavel.reader.mirivo." + model.substring("MIRIVO_DEVICE_".length()).toLowerCase(java.util.Locale.ENGLISH).replace('_', '.'));
        }
        return identifiers;
    }

    /** The service lookup's answer: the base URLs of the service this stand-in answers, {@code base} the stand-in's. */
    static JsonObject serviceUrls(String base) {
        JsonArray urls = new JsonArray();
        urls.add(base + "/reader");
        JsonObject answer = new JsonObject();
        answer.add("CARD_READER_CONFIGURATION", urls);
        return answer;
    }

    static JsonObject paymentConfiguration() {
        JsonObject payload = new JsonObject();
        payload.addProperty("ACCOUNT_TYPE_SELECTION", false);
        for (String model : MODELS) {
            payload.add(model, reader());
        }
        JsonObject installments = new JsonObject();
        installments.addProperty("MIN_AMOUNT", 10000);
        installments.add("OPTIONS", ints(3, 6, 12));
        payload.add("INSTALLMENT_CONFIG", installments);
        JsonObject offline = new JsonObject();
        offline.addProperty("MAX_OFFLINE_SECONDS", 86400);
        offline.addProperty("MAX_LAST_CONFIG_SECONDS", 604800);
        offline.addProperty("RETENTION_SECONDS", 2592000);
        payload.add("OFFLINE", offline);
        JsonObject answer = new JsonObject();
        answer.addProperty("RESPONSE_CODE", 0);
        answer.add("PAYLOAD", payload);
        return answer;
    }

    private static JsonObject reader() {
        JsonArray types = new JsonArray();
        types.add(type("EXTRA_AMOUNT", true));
        types.add(type("TOTAL_AMOUNT", true));
        JsonObject percentage = type("PERCENTAGE", false);
        percentage.add("PREDEFINED_PERCENTAGES", ints(10, 15, 20));
        types.add(percentage);
        JsonObject gratuity = new JsonObject();
        gratuity.addProperty("AVAILABLE", true);
        gratuity.addProperty("TYPE", "PERCENTAGE");
        gratuity.add("TYPES", types);
        gratuity.addProperty("MIN_PA_VERSION", "1.0.0.0");
        gratuity.addProperty("CURRENCY_EXPONENT", "02");

        JsonObject storage = new JsonObject();
        storage.addProperty("COUNT_LIMIT", 50);
        storage.addProperty("AMOUNT_LIMIT", 100000);
        JsonObject approve = new JsonObject();
        approve.addProperty("AMOUNT_MIN", 0);
        approve.addProperty("AMOUNT_MAX", 5000);
        approve.addProperty("TVR_MASK", "0000000000");
        approve.addProperty("TSI_MASK", "0000");
        JsonArray modes = new JsonArray();
        modes.add("CHIP");
        modes.add("CONTACTLESS");
        approve.add("CARD_ENTRY_MODES", modes);
        approve.add("DISALLOWED_AID", new JsonArray());
        approve.addProperty("UNEXPIRED_APPLICATION", true);
        JsonObject offline = new JsonObject();
        offline.addProperty("AVAILABLE", true);
        offline.add("STORAGE_POLICY", storage);
        offline.add("APPROVE_POLICY", approve);

        JsonObject reader = new JsonObject();
        reader.add("GRATUITY", gratuity);
        reader.add("OFFLINE", offline);
        return reader;
    }

    private static JsonObject type(String name, boolean allowCents) {
        JsonObject type = new JsonObject();
        type.addProperty("TYPE", name);
        type.addProperty("ALLOW_CENTS", allowCents);
        type.addProperty("MIN_PA_VERSION", "1.0.0.0");
        return type;
    }

    private static JsonArray ints(int... values) {
        JsonArray array = new JsonArray();
        for (int value : values) array.add(value);
        return array;
    }
}
