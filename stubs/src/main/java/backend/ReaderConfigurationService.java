package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.util.HexFormat;

/**
 * Stands in for the card-reader configuration service of the card-payment backend
 * (CARD_READER_CONFIGURATION): {@code GET /reader/service-urls} answers the SDK's service lookup with this
 * service's base URL, {@code GET /reader/payment/configuration} answers the merchant's payment
 * configuration (per reader model the tipping and offline policies, the instalments, the offline
 * time limits). Every merchant gets the same configuration.
 * <p>
 * It also stands in for the reader set-up service, {@code POST /reader/mirivo/config} ({@link #CONFIG_PATH}), which
 * talks to a reader through the SDK: told that a reader is ready (READY_TO_ISSUE_COMMAND, with its serial number and
 * identifier), it has the reader read its information (command 0x0101: serial number and configuration); given the
 * reader's answer (RESPONSE_FROM_READER), it checks the serial number, has a reader whose configuration is not the
 * merchant's currency (its ISO numeric code) write it (command 0x0103, the "configuration" step), and finishes with the
 * named command blocks the SDK keeps for the reader: CONFIGURATION the same write (the SDK replays it to a reader whose
 * kept set-up is out of date, and its answer comes back as the "configuration" step), INIT_TRANSACTION the reader's
 * transaction command (0x0A01: date, time, amount, tip, timeout, type), descriptors and gratuity no commands. A software
 * version the setting {@code reader.software.update} names is offered to a reader running another (the information's
 * tag 0x01): SOFTWARE_UPDATE has the reader read its version and serial number for the update's request ({@link
 * #update}), RESET_DEVICE resets it into the version loaded (0x0E02); otherwise both hold no commands.
 */
final class ReaderConfigurationService {
    static final String PATH = "/reader/payment/configuration";
    /** The SDK's service lookup (its environment's lookup URL when the app is pointed at this stand-in). */
    static final String LOOKUP_PATH = "/reader/service-urls";

    /** The reader models configured here (and supported for every merchant, ReaderSignInService's account answer). */
    private static final String[] MODELS = {"MIRIVO_DEVICE_1", "MIRIVO_DEVICE_2", "MIRIVO_DEVICE_3", "MIRIVO_DEVICE_TOUCH_1"};

    /** The reader set-up service, under the SDK's payment service base ({@code /reader}). */
    static final String CONFIG_PATH = "/reader/mirivo/config";
    static final int READER_INFO = 0x0101;
    static final int WRITE_CONFIGURATION = 0x0103;
    /** The software update's request, and the reader's commands that load a software block and reset into it. */
    static final String UPDATE_PATH = "/reader/mirivo/readersoftware/update";
    static final int LOAD_SOFTWARE = 0x0E01;
    static final int RESET = 0x0E02;

    private ReaderConfigurationService() {
    }

    /** One step of the set-up conversation: the SDK's request, answered as {"status", "payload"} (its parser's form). */
    static JsonObject configure(JsonObject request) {
        String state = Json.str(request, "EMV_PROTOCOL_STATE", "");
        String serial = Json.str(request, "READER_SERIAL_NUMBER", null);
        if (serial == null || !readerIdentifiers().contains(request.get("READER_IDENTIFIER"))) return status(400, null);
        JsonObject payload = new JsonObject();
        if (state.equals("READY_TO_ISSUE_COMMAND")) {
            payload.addProperty("EMV_PROTOCOL_STATE", "ISSUE_READER_COMMAND");
            JsonArray commands = new JsonArray();
            commands.add(HexFormat.of().formatHex(frame(READER_INFO, new byte[]{(byte) 0xC1, (byte) 0xC3, (byte) 0xD5})));
            payload.add("EMV_COMMANDS", commands);
            payload.addProperty("CONVERSATION_CONTEXT", "reader-info");
            return status(200, payload);
        }
        JsonArray results = request.has("RESPONSE_PAYLOADS") ? request.getAsJsonArray("RESPONSE_PAYLOADS") : new JsonArray();
        String currency = Json.str(request, "currency", null);
        String context = Json.str(request, "CONVERSATION_CONTEXT", "");
        if (!state.equals("RESPONSE_FROM_READER") || !context.matches("reader-info|configuration")
            || results.size() == 0 || currency == null) return status(400, null);
        int numeric = java.util.Currency.getInstance(currency).getNumericCode();
        byte[] configuration = {(byte) (numeric >> 8), (byte) numeric};
        if (context.equals("reader-info")) {
            byte[] answer = HexFormat.of().parseHex(results.get(0).getAsString());
            byte[] readSerial = tlv(answer, 0x03);
            if (readSerial == null || !new java.math.BigInteger(serial).equals(new java.math.BigInteger(1, readSerial))) return status(409, null);
            // A reader whose configuration is not the merchant's currency is sent the write first (its answer comes
            // back as the "configuration" step, as does the SDK's replay of the CONFIGURATION block).
            if (!java.util.Arrays.equals(tlv(answer, 0x15), configuration)) {
                payload.addProperty("EMV_PROTOCOL_STATE", "ISSUE_READER_COMMAND");
                JsonArray commands = new JsonArray();
                commands.add(HexFormat.of().formatHex(frame(WRITE_CONFIGURATION, configuration)));
                commands.add(HexFormat.of().formatHex(frame(READER_INFO, new byte[]{(byte) 0xC1})));
                payload.add("EMV_COMMANDS", commands);
                payload.addProperty("CONVERSATION_CONTEXT", "configuration");
                return status(200, payload);
            }
        }
        JsonObject blocks = new JsonObject();
        blocks.add("CONFIGURATION", block("configuration", command(WRITE_CONFIGURATION, configuration), command(READER_INFO, (byte) 0xC1)));
        // The software version the provider offers (the setting reader.software.update), to a reader running another.
        byte[] running = tlv(HexFormat.of().parseHex(results.get(results.size() - 1).getAsString()), 0x01);
        String offered = System.getProperty("reader.software.update");
        boolean update = offered != null && running != null && !offered.equals(version(running));
        blocks.add("SOFTWARE_UPDATE", update ? block("software-update", command(READER_INFO, (byte) 0xC1, (byte) 0xC3)) : block(null));
        blocks.add("RESET_DEVICE", update ? block(null, command(RESET)) : block(null));
        if (update) payload.addProperty("READER_SOFTWARE_UPDATE", "AVAILABLE");
        // A payment's transaction command: the date, time, amount and tip (BCD), the timeout and type, as the SDK fills them.
        JsonObject transaction = new JsonObject();
        transaction.addProperty("HEX", "0A01000014[YYMMDD][HHMMSS][AMOUNT][GRATUITY_AMOUNT][TIMEOUT][TYPE]");
        JsonObject parameters = new JsonObject();
        String[][] sizes = {{"YYMMDD", "6"}, {"HHMMSS", "6"}, {"AMOUNT", "12"}, {"GRATUITY_AMOUNT", "12"}, {"TIMEOUT", "2"}, {"TYPE", "2"}};
        for (String[] size : sizes) {
            JsonObject parameter = new JsonObject();
            parameter.addProperty("FIXED_LENGTH", Integer.parseInt(size[1]));
            parameters.add(size[0], parameter);
        }
        transaction.add("PARAMETERS", parameters);
        blocks.add("INIT_TRANSACTION", block("transaction", transaction));
        for (String name : new String[]{"DESCRIPTORS_RESPONSE", "CAPTURE_GRATUITY"}) {
            blocks.add(name, block(null));
        }
        payload.addProperty("EMV_PROTOCOL_STATE", "COMMUNICATION_FINISHED");
        payload.add("NAMED_COMMAND_BLOCKS", blocks);
        payload.addProperty("SUPPORTS_PIN_BYPASS", false);
        payload.addProperty("SUPPORTS_STORE_AND_FORWARD", false);
        return status(200, payload);
    }

    /**
     * The software update's request ({@link #UPDATE_PATH}), with the reader's answers to the SOFTWARE_UPDATE block (its
     * version and serial number): the blocks that load the offered version into the reader (0x0E01, one byte of the
     * version each, as the reader takes its software), under the update's context; the report the SDK sends once the
     * reader resets into it (the context it was given) is acknowledged.
     */
    static JsonObject update(JsonObject request) {
        String offered = System.getProperty("reader.software.update");
        JsonArray results = request.has("RESPONSE_PAYLOADS") ? request.getAsJsonArray("RESPONSE_PAYLOADS") : new JsonArray();
        String context = Json.str(request, "CONVERSATION_CONTEXT", "");
        if (offered == null || results.size() == 0 || !"RESPONSE_FROM_READER".equals(Json.str(request, "EMV_PROTOCOL_STATE", null))) return status(400, null);
        JsonObject payload = new JsonObject();
        payload.addProperty("EMV_PROTOCOL_STATE", "COMMUNICATION_FINISHED");
        if (context.equals("software-update")) {
            JsonObject blocks = new JsonObject();
            String[] parts = offered.split("\\.");
            for (int i = 0; i < parts.length; i++) {
                blocks.add("SOFTWARE_BLOCK_" + (i + 1), block(null, command(LOAD_SOFTWARE, (byte) Integer.parseInt(parts[i]))));
            }
            payload.add("NAMED_COMMAND_BLOCKS", blocks);
            payload.addProperty("CONVERSATION_CONTEXT", "software-" + offered);
        } else if (!context.equals("software-" + offered)) return status(400, null);
        return status(200, payload);
    }

    /** A named block's command: the code, a zero status, the length and the payload (the SDK frames it). */
    private static JsonObject command(int code, byte... data) {
        byte[] bytes = new byte[data.length + 5];
        bytes[0] = (byte) (code >> 8);
        bytes[1] = (byte) code;
        bytes[3] = (byte) (data.length >> 8);
        bytes[4] = (byte) data.length;
        System.arraycopy(data, 0, bytes, 5, data.length);
        JsonObject command = new JsonObject();
        command.addProperty("HEX", HexFormat.of().formatHex(bytes));
        return command;
    }

    /** A reader's software version as its information tag 0x01 holds it (four numbers). */
    private static String version(byte[] value) {
        StringBuilder version = new StringBuilder();
        for (byte b : value) version.append(version.length() == 0 ? "" : ".").append(b & 0xff);
        return version.toString();
    }

    private static JsonObject block(String context, JsonObject... command) {
        JsonArray commands = new JsonArray();
        for (JsonObject c : command) commands.add(c);
        JsonObject block = new JsonObject();
        block.add("COMMANDS", commands);
        if (context != null) block.addProperty("CONVERSATION_CONTEXT", context);
        return block;
    }

    private static JsonObject status(int status, JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if (payload != null) answer.add("payload", payload);
        return answer;
    }

    /** A whole reader command frame (tag, code, status, length, payload, XOR check), as the reader takes it. */
    static byte[] frame(int code, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        out.write(code >> 8);
        out.write(code);
        out.write(0);
        out.write(data.length >> 8);
        out.write(data.length);
        out.write(data, 0, data.length);
        int check = 0;
        for (byte b : out.toByteArray()) check ^= b;
        out.write(check);
        return out.toByteArray();
    }

    /** The value of the information tag ({@code tag}, its low five bits) in a reader's answer frame, or null. */
    private static byte[] tlv(byte[] frame, int tag) {
        int end = Math.min(frame.length - 1, 6 + (((frame[4] & 0xff) << 8) | (frame[5] & 0xff)));
        for (int i = 6; i + 1 < end; i += 2 + (frame[i + 1] & 0xff)) {
            if ((frame[i] & 0x1f) == tag) return java.util.Arrays.copyOfRange(frame, i + 2, Math.min(end, i + 2 + (frame[i + 1] & 0xff)));
        }
        return null;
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
        // The card-payment service (ReaderPaymentService) under the same base.
        answer.add("CARD_PAYMENT", urls);
        // The merchant API (the card payments a refund looks up, ReaderPaymentService) under the same base.
        answer.add("API_AUTHENTICATED", urls);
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
