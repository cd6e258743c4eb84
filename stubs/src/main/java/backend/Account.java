// Stand-in for the POS backend (part of backend.BackendServer): one owner account with its outlets, cash registers,
// employees, catalogue, customers, shifts, receipts and open tickets, and the JSON forms the app's parsers read.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

final class Account {
    /** Every permission name the app knows; the owner's role holds them all. */
    static final String[] OWNER_PERMISSIONS = {
        "ACCESS_FOR_ALL_MERCHANTS", "ACCESS_LPOS", "ACCESS_VIEW_RECEIPTS", "ACCESS_REFUND", "ACCESS_EDIT_WARE",
        "ACCESS_LPOS_CLIENT_RECALL", "ACCESS_CONNECT_PRINTERS", "ACCESS_NOT_MY_OPENED_RECEIPTS", "ACCESS_LPOS_SUPPORT",
        "ACCESS_DISCOUNT", "ACCESS_BACK_OFFICE_SUPPORT", "ACCESS_BACK_OFFICE", "ACCESS_REPORTS", "ACCESS_WARES",
        "ACCESS_MERCHANTS", "ACCESS_CLIENTS", "ACCESS_BACK_CLIENT_RECALLS", "ACCESS_EDIT_PROFILE", "ACCESS_EDIT_LOYALTY",
        "ACCESS_TAXES", "ACCESS_OUTLETS", "ACCESS_DELETE_OPEN_RECEIPT", "ACCESS_VIEW_CURRENT_SHIFT",
        "ACCESS_LPOS_CHANGE_TAXES_DURING_SALE", "ACCESS_ACCEPT_PAYMENTS",
        "ACCESS_OPEN_CASH_DRAWER", "ACCESS_REPRINT_RECEIPTS", "ACCESS_VIEW_COST_POS"
    };

    final long ownerId;
    final String email;
    /** Device id → session cookie of that device's sign-in. */
    final Map<String, String> cookies = new HashMap<>();
    final String ticketKey;
    final String country;
    final String lang;
    final long created;
    /** Profile flags and texts that the settings commands change (useShifts, useOpenedReceipts, …). */
    final JsonObject settings = new JsonObject();
    /** Payment systems' settings by their key (PAYGATE: its API key), as the app saves them. */
    final JsonObject paymentSystemSettings = new JsonObject();
    final Set<String> hintsDisabled = new TreeSet<>();

    final Table outlets = new Table();
    final Table registers = new Table();
    final Table roles = new Table();
    final Table merchants = new Table();
    final Table paymentTypes = new Table();
    final Table taxes = new Table();
    final Table categories = new Table();
    final Table wares = new Table();
    final Table discounts = new Table();
    final Table modifiers = new Table();
    final Table customers = new Table();
    final Table diningOptions = new Table();
    final Table predefinedTickets = new Table();
    final Table openReceipts = new Table();
    final Table receipts = new Table();
    final Table shifts = new Table();
    final Table tabs = new Table();
    final Table printers = new Table();
    /** The back office's kitchen categories (printer groups): {id, name, categoryIds}; printers name them in kitchenGroups. */
    final Table kitchenCategories = new Table();
    final Table displays = new Table();
    /** The PosLink (card terminal) account's stores, each {id, name, address, terminals: [{terminalId, serialNumber}]}. */
    final List<JsonObject> posLinkStores = new ArrayList<>();
    /** The card terminal PayGate's gateway sends the account's PayGate sales to (a PosLinkTerminal's id); null when none. */
    String payGateTerminalId;
    /**
     * Sales sent to those terminals (or PayGate's) by their refId: {terminalId, amount, resultCode, refId, transactionNo}
     * (Wait until their terminal, PosLinkTerminal, approves one with what it reports, or it is cancelled), and refunds
     * against them, also by their refId, naming the sale as sourceRefId.
     */
    final Map<String, JsonObject> terminalTransactions = new LinkedHashMap<>();
    /** The SumUp (external payment app) account the back office connected, {merchantCode, currency}; null (or JSON null, as save() writes it) when none. */
    JsonElement sumUp;
    /** Customer feedback (recalls) as the feedback list reads them. */
    final Table recalls = new Table();
    /** Reward codes by code: {codeLabel, amount}; a code redeemed into a finalised basket is used. */
    final Map<String, JsonObject> rewardCodes = new LinkedHashMap<>();
    /** Redemption id → {code, basketId, amount, finalised}. */
    final Map<Long, JsonObject> redemptions = new LinkedHashMap<>();
    /** Device id → its Saudi e-invoicing certificate, got by onboarding with an OTP. */
    final Map<String, JsonObject> saCertificates = new LinkedHashMap<>();
    JsonArray favourites = new JsonArray();

    /** Cash register id → device id that occupies it. */
    final Map<Long, String> occupiedBy = new HashMap<>();
    /** Cash register id → id of its open shift (absent when none is open). */
    final Map<Long, Long> openShift = new HashMap<>();
    /** Cash register id → number the next opened shift gets. */
    final Map<Long, Long> nextShiftNumber = new HashMap<>();
    /** Time-card events by their timestamp, and shift-event ids already taken. */
    final Map<Long, JsonObject> timeCardEvents = new LinkedHashMap<>();
    final Set<String> shiftEventIds = new TreeSet<>();
    /** Sale-tab item ids deleted, with the version they went at. */
    final Map<String, Long> deletedTabItems = new LinkedHashMap<>();
    final Map<String, Long> deletedTabs = new LinkedHashMap<>();
    final List<JsonObject> sentEmails = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();
    String pushId;
    long skuCounter = 10000;

    /** For a state file: the fields it gives replace these. */
    private Account() {
        this(0, "", UUID.randomUUID().toString(), "us", "eng", System.currentTimeMillis());
    }

    Account(long ownerId, String email, String ticketKey, String country, String lang, long created) {
        this.ownerId = ownerId;
        this.email = email;
        this.ticketKey = ticketKey;
        this.country = country;
        this.lang = lang;
        this.created = created;
        defaults(settings);
    }

    /** The profile flags a new account starts with; a state file's settings keep theirs and get the others. */
    static void defaults(JsonObject settings) {
        JsonObject d = new JsonObject();
        d.addProperty("useOpenedReceipts", true);
        d.addProperty("usePredefinedTickets", false);
        d.addProperty("useKitchenPrinter", false);
        d.addProperty("timeCardEnabled", false);
        d.addProperty("useCustomerDisplay", false);
        d.addProperty("useBrivoTra", false);
        d.addProperty("shiftsEnabled", true);
        d.addProperty("inventoryEnabled", true);
        d.addProperty("isEmailConfirmed", false);
        d.addProperty("printCustomerInfo", false);
        d.addProperty("printNotes", true);
        d.addProperty("posInventoryAlertEnabled", false);
        d.addProperty("weightBarcode", false);
        d.addProperty("receiptFormat", "STANDARD");
        for (Map.Entry<String, JsonElement> e : d.entrySet()) if (!settings.has(e.getKey())) settings.add(e.getKey(), e.getValue());
    }

    String businessName() {
        return settings.has("name") ? settings.get("name").getAsString() : "";
    }

    JsonObject owner() {
        for (JsonObject m : merchants.all()) {
            if ("OWNER".equals(m.get("roleType").getAsString())) return m;
        }
        return null;
    }

    // ---- JSON forms ----

    /**
     * The owner profile as OwnerProfileParser reads it; {@code timestamp} is the sync version. The account's settings
     * (profile flags, and what a back office sets: valsaliaPayment, taxationScheme, features, …) stand over the
     * defaults.
     */
    JsonObject profileJson(long timestamp) {
        JsonObject p = new JsonObject();
        p.addProperty("creditRate", 0);
        p.addProperty("intercomUserHash", "");
        p.add("printLogoUrl", JsonNull.INSTANCE);
        p.addProperty("saNewTaxationEnabled", false);
        p.addProperty("taxationScheme", "sa".equals(country) ? "SA" : "es".equals(country) ? "ES" : "NONE");
        JsonObject billing = new JsonObject();
        billing.addProperty("supportAvailable", true);
        p.add("billingInfo", billing);
        JsonObject payment = new JsonObject();
        payment.addProperty("status", "UNAVAILABLE");
        payment.addProperty("eligible", false);
        p.add("valsaliaPayment", payment);
        JsonObject features = new JsonObject();
        features.addProperty("recordSessionInFullstory", false);
        p.add("features", features);
        for (Map.Entry<String, JsonElement> e : settings.entrySet()) p.add(e.getKey(), e.getValue().deepCopy());
        // The readers waiting to be paired (and their codes) stay with the back office.
        if (p.get("valsaliaPayment").isJsonObject()) p.getAsJsonObject("valsaliaPayment").remove("readers");
        p.addProperty("name", businessName());
        p.addProperty("country", country);
        p.addProperty("email", email);
        p.addProperty("created", created);
        Currency c = Currency.of(country);
        p.addProperty("currencyCode", c.code);
        p.addProperty("cashFractionDigits", c.digits);
        p.add("moneyFormat", c.moneyFormat());
        p.addProperty("timestamp", timestamp);
        return p;
    }

    /** An outlet as StoreParser reads it, with its cash registers. */
    JsonObject outletJson(JsonObject outlet, String deviceId) {
        JsonObject o = outlet.deepCopy();
        long outletId = o.get("id").getAsLong();
        JsonArray regs = new JsonArray();
        int count = 0;
        for (JsonObject r : registers.all()) {
            if (r.get("outletId").getAsLong() != outletId) continue;
            count++;
            JsonObject copy = r.deepCopy();
            String holder = occupiedBy.get(r.get("id").getAsLong());
            copy.addProperty("available", holder == null || holder.equals(deviceId));
            regs.add(copy);
        }
        o.add("registers", regs);
        o.addProperty("nextPosName", "POS " + (count + 1));
        return o;
    }

    JsonArray outletsJson(String deviceId) {
        JsonArray a = new JsonArray();
        for (JsonObject o : outlets.all()) a.add(outletJson(o, deviceId));
        return a;
    }

    JsonObject newOutlet(long id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("address", "");
        o.addProperty("comment", "");
        o.addProperty("receiptHeader", "");
        o.addProperty("receiptFooter", "");
        o.addProperty("receiptLang", lang);
        o.addProperty("phone", "");
        o.add("vatNumber", JsonNull.INSTANCE);
        return o;
    }

    JsonObject newRegister(long id, long outletId, String name) {
        int number = 1;
        for (JsonObject r : registers.all()) number = Math.max(number, r.get("registerNo").getAsInt() + 1);
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("outletId", outletId);
        r.addProperty("name", name);
        r.addProperty("di", 0);
        r.addProperty("printedNo", 0);
        r.add("lastTransactionNo", JsonNull.INSTANCE);
        r.addProperty("registerNo", number);
        return r;
    }

    static JsonObject newPaymentType(long id, String method, String name, int ordering) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("method", method);
        t.addProperty("name", name);
        JsonObject rounding = new JsonObject();
        rounding.addProperty("value", 1);
        t.add("rounding", rounding);
        t.addProperty("ordering", ordering);
        t.addProperty("useTips", false);
        t.addProperty("useCustomTips", false);
        t.add("tipsPreset", JsonNull.INSTANCE);
        t.addProperty("useRewardRedemption", false);
        return t;
    }

    /** The state of a cash register's current shift, as ShiftParser reads it. */
    JsonObject currentShiftJson(long cashRegisterId) {
        Long shiftId = openShift.get(cashRegisterId);
        JsonObject shift = shiftId == null ? null : shifts.get(shiftId);
        if (shift != null) return Shifts.report(this, shift);
        JsonObject s = new JsonObject();
        s.addProperty("shiftExist", false);
        s.addProperty("merchId", 0);
        s.addProperty("deviceShiftId", 0);
        s.addProperty("started", 0);
        s.add("merchantNameOpened", JsonNull.INSTANCE);
        s.addProperty("cashOnStart", 0);
        s.add("shiftNumber", nextShiftNumber.containsKey(cashRegisterId)
            ? new JsonPrimitive(nextShiftNumber.get(cashRegisterId)) : JsonNull.INSTANCE);
        s.add("payments", new JsonArray());
        s.add("items", new JsonArray());
        s.add("discounts", new JsonArray());
        s.add("taxes", new JsonArray());
        for (String k : Shifts.AMOUNTS) s.addProperty(k, 0);
        return s;
    }

    String merchantName(long merchantId) {
        JsonObject m = merchants.get(merchantId);
        return m == null ? null : m.get("name").getAsString();
    }

    /** A currency and money format by country code; countries not listed use a plain two-digit format. */
    static final class Currency {
        final String code;
        final String symbol;
        final int digits;
        final boolean left;
        final String dec;
        final String group;

        private Currency(String code, String symbol, int digits, boolean left, String dec, String group) {
            this.code = code;
            this.symbol = symbol;
            this.digits = digits;
            this.left = left;
            this.dec = dec;
            this.group = group;
        }

        static Currency of(String country) {
            switch (country == null ? "" : country.toLowerCase(Locale.ENGLISH)) {
                case "us": return new Currency("USD", "$", 2, true, ".", ",");
                case "gb": return new Currency("GBP", "£", 2, true, ".", ",");
                case "de": case "fr": case "es": case "it": case "nl": case "pt": case "ie": case "at": case "be":
                    return new Currency("EUR", "€", 2, false, ",", ".");
                case "jp": return new Currency("JPY", "¥", 0, true, ".", ",");
                case "sa": return new Currency("SAR", "SAR", 2, false, ".", ",");
                case "is": return new Currency("ISK", "kr", 0, false, ",", ".");
                default: return new Currency("", "", 2, true, ".", ",");
            }
        }

        JsonObject moneyFormat() {
            JsonObject f = new JsonObject();
            f.addProperty("decSeparator", dec);
            JsonObject gr = new JsonObject();
            gr.addProperty("symbol", group);
            gr.addProperty("first", 3);
            gr.addProperty("other", 3);
            f.add("grSeparator", gr);
            JsonObject cur = new JsonObject();
            cur.addProperty("symbol", symbol);
            cur.addProperty("onTheLeft", left);
            cur.addProperty("withSpace", !left);
            JsonArray denominations = new JsonArray();
            // whole notes and coins: the app scales them to the currency's minor units
            for (long v : new long[] {1, 5, 10, 20, 50, 100}) denominations.add(v);
            cur.add("denominationValues", denominations);
            f.add("currency", cur);
            JsonObject minus = new JsonObject();
            minus.addProperty("onTheLeft", true);
            minus.addProperty("beforeCurrency", true);
            f.add("minus", minus);
            return f;
        }
    }

    /** The features chosen at onboarding switch the profile flags they stand for. */
    void initFeatures(JsonObject chosen) {
        String[][] flags = {{"shifts", "shiftsEnabled"}, {"openTicket", "useOpenedReceipts"}, {"kitchenPrinters", "useKitchenPrinter"},
            {"customerDisplays", "useCustomerDisplay"}, {"brivoTra", "useBrivoTra"}, {"lowStockNotifications", "posInventoryAlertEnabled"},
            {"negativeStockAlerts", "negativeStockAlertEnabled"}};
        for (String[] f : flags) {
            if (chosen.has(f[0])) settings.addProperty(f[1], chosen.get(f[0]).getAsBoolean());
        }
    }
}
