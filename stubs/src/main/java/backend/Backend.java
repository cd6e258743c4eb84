// Stand-in for the POS backend (part of backend.BackendServer): the accounts and the operations both the command API
// and the REST API run on them — sign-up and sign-in, cash registers, catalogue, customers, receipts, refunds, shifts,
// open tickets and the sync payloads. One lock guards all state; every answer is built from it.
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Function;

final class Backend {
    /** What the push channel is told: the owner whose data changed, the device that changed it, and the command. */
    interface Push {
        void notify(long ownerId, String exceptDeviceId, JsonObject message);
    }

    static final int MAX_CASH_REGISTERS = 10;

    private final Map<Long, Account> accounts = new HashMap<>();
    private final transient Map<String, Account> byEmail = new HashMap<>();
    private final transient Map<String, Account> loginTokens = new HashMap<>();
    final Set<String> blockedCountries = new TreeSet<>();
    /** The newest published version code of each app (by the name the app sends); none published: any is actual. */
    final Map<String, Integer> publishedVersions = new HashMap<>();
    private long lastVersion;
    private long nextId = 1000;
    /** How the app proves its cookie: the hex MD5 of the cookie followed by the request's timestamp. */
    transient Function<String, String> cookieHasher = Backend::md5Hex;
    transient Push push = (owner, device, message) -> { };

    /** The state as JSON, for the server's state file. */
    String save() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    /**
     * State read back from {@link #save()}, or a shorter one a back office wrote (see README): tables may be plain
     * arrays, and what a record or the account leaves out gets what a new one has. The byEmail index is rebuilt.
     */
    static Backend load(String json) {
        Backend b = new GsonBuilder().registerTypeAdapter(Table.class, (JsonDeserializer<Table>) (e, type, c) -> Table.read(e))
            .create().fromJson(json, Backend.class);
        for (Account a : b.accounts.values()) {
            b.byEmail.put(a.email, a);
            b.complete(a);
        }
        return b;
    }

    /** Gives the records of a loaded account the fields the app's parsers need, and keeps new ids above theirs. */
    private void complete(Account a) {
        Account.defaults(a.settings);
        int n = 0;
        for (JsonObject o : a.outlets.all()) fill(o, a.newOutlet(o.get("id").getAsLong(), ""));
        for (JsonObject r : a.registers.all()) {
            JsonObject d = new JsonObject();
            d.addProperty("di", 0);
            d.addProperty("printedNo", 0);
            d.add("lastTransactionNo", JsonNull.INSTANCE);
            d.addProperty("registerNo", ++n);
            fill(r, d);
        }
        n = 0;
        for (JsonObject t : a.paymentTypes.all()) fill(t, Account.newPaymentType(0, "", "", ++n));
        for (JsonObject m : a.merchants.all()) {
            JsonObject d = new JsonObject();
            d.add("pin", JsonNull.INSTANCE);
            d.addProperty("email", "");
            d.addProperty("roleType", "EMPLOYEE");
            d.add("hintsDisabled", new JsonArray());
            d.addProperty("publicId", m.get("id").getAsString());
            d.addProperty("storeAccess", true);
            fill(m, d);
        }
        for (JsonObject r : a.roles.all()) if (!r.has("permissions")) r.add("permissions", new JsonArray());
        for (JsonObject k : a.kitchenCategories.all()) if (!k.has("categoryIds")) k.add("categoryIds", new JsonArray());
        for (JsonObject p : a.printers.all()) {
            JsonObject d = new JsonObject();
            d.add("printerId", p.get("id"));
            d.addProperty("modelName", "");
            d.add("settings", new JsonObject());
            d.add("kitchenGroups", new JsonArray());
            fill(p, d);
        }
        for (Table t : new Table[] {a.outlets, a.registers, a.roles, a.merchants, a.paymentTypes, a.taxes, a.categories, a.wares,
            a.discounts, a.modifiers, a.customers, a.printers, a.kitchenCategories, a.displays, a.recalls}) {
            for (JsonObject row : t.all()) nextId = Math.max(nextId, row.get("id").getAsLong() + 1);
        }
        nextId = Math.max(nextId, a.ownerId + 1);
    }

    private static void fill(JsonObject row, JsonObject defaults) {
        for (Map.Entry<String, JsonElement> e : defaults.entrySet()) if (!row.has(e.getKey())) row.add(e.getKey(), e.getValue());
    }

    static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format(Locale.ENGLISH, "%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A version stamp: the clock in milliseconds, strictly increasing. */
    long tick() {
        long now = System.currentTimeMillis();
        lastVersion = Math.max(now, lastVersion + 1);
        return lastVersion;
    }

    long id() {
        return nextId++;
    }

    /** Every account (the PosLink terminals look for the sales sent to them). */
    Iterable<Account> accounts() {
        return accounts.values();
    }

    Account account(long ownerId) {
        return accounts.get(ownerId);
    }

    // ---- sign-up, sign-in, credentials ----

    /** Creates an owner with one outlet, the owner employee, its role and the cash and card payment types. */
    Account register(String email, String businessName, String ownerName, String country, String lang) {
        String key = email.trim().toLowerCase(Locale.ENGLISH);
        long version = tick();
        Account a = new Account(id(), key, UUID.randomUUID().toString(),
            country == null ? "us" : country.toLowerCase(Locale.ENGLISH), lang == null ? "eng" : lang, version);
        a.settings.addProperty("name", businessName == null ? "" : businessName);
        long outletId = id();
        a.outlets.put(outletId, a.newOutlet(outletId, businessName == null || businessName.isEmpty() ? "Store" : businessName), version);
        long roleId = id();
        JsonObject role = new JsonObject();
        role.addProperty("id", roleId);
        role.addProperty("name", "Owner");
        JsonArray permissions = new JsonArray();
        for (String p : Account.OWNER_PERMISSIONS) permissions.add(p);
        role.add("permissions", permissions);
        a.roles.put(roleId, role, version);
        long merchantId = id();
        JsonObject owner = new JsonObject();
        owner.addProperty("id", merchantId);
        owner.addProperty("name", ownerName == null || ownerName.trim().isEmpty() ? "Owner" : ownerName.trim());
        owner.add("pin", JsonNull.INSTANCE);
        owner.addProperty("email", key);
        owner.addProperty("roleType", "OWNER");
        owner.addProperty("roleId", roleId);
        owner.add("hintsDisabled", new JsonArray());
        owner.addProperty("publicId", String.valueOf(merchantId));
        owner.addProperty("storeAccess", true);
        a.merchants.put(merchantId, owner, version);
        long cash = id();
        a.paymentTypes.put(cash, Account.newPaymentType(cash, "CASH", "Cash", 1), version);
        long card = id();
        a.paymentTypes.put(card, Account.newPaymentType(card, "NONINTEGRATEDCARD", "Card", 2), version);
        accounts.put(a.ownerId, a);
        byEmail.put(key, a);
        return a;
    }

    Account byEmail(String email) {
        return email == null ? null : byEmail.get(email.trim().toLowerCase(Locale.ENGLISH));
    }

    Account byTicketKey(String ticketKey) {
        for (Account a : accounts.values()) if (a.ticketKey.equals(ticketKey)) return a;
        return null;
    }

    /** A new session cookie for the device; its previous one stops working. */
    String signIn(Account a, String deviceId) {
        String cookie = newCookie();
        a.cookies.put(deviceId, cookie);
        return cookie;
    }

    void signOut(Account a, String deviceId) {
        a.cookies.remove(deviceId);
        release(a, deviceId);
    }

    private static String newCookie() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Checks a command's credentials: a known owner, a device of it that signed in, and a cookie hash that is the
     * hash of that device's session cookie and the request's timestamp.
     */
    Account authorize(long ownerId, String deviceId, String cookieHash, String timestamp) {
        Account a = accounts.get(ownerId);
        if (a == null || cookieHash == null || cookieHash.isEmpty()) return null;
        String cookie = a.cookies.get(deviceId);
        if (cookie == null) return null;
        if (!cookieHasher.apply(cookie + timestamp).equals(cookieHash)) return null;
        return a;
    }

    /** As {@link #authorize} for a request that names no device (REST): any signed-in device's cookie fits. */
    private Account authorizeAnyDevice(long ownerId, String cookieHash, String timestamp) {
        Account a = accounts.get(ownerId);
        if (a == null) return null;
        for (String device : a.cookies.keySet()) {
            if (authorize(ownerId, device, cookieHash, timestamp) != null) return a;
        }
        return null;
    }

    /** Checks a REST token: Base64 of "hash|time|ownerId". */
    Account authorizeToken(String token) {
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(token.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String[] parts = decoded.split("\\|");
        if (parts.length != 3) return null;
        try {
            return authorizeAnyDevice(Long.parseLong(parts[2]), parts[0], parts[1]);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    String loginToken(Account a) {
        String token = UUID.randomUUID().toString();
        loginTokens.put(token, a);
        return token;
    }

    /** Remembers a token the device made for a step it proved the password for (the account deletion). */
    void acceptToken(Account a, String token) {
        if (token != null && !token.isEmpty()) loginTokens.put(token, a);
    }

    boolean takeLoginToken(Account a, String token) {
        return token != null && loginTokens.get(token) == a && loginTokens.remove(token) != null;
    }

    void deleteAccount(Account a) {
        accounts.remove(a.ownerId);
        byEmail.remove(a.email);
        loginTokens.values().removeIf(x -> x == a);
    }

    // ---- cash registers ----

    JsonObject createRegister(Account a, long outletId, String name) {
        if (a.outlets.get(outletId) == null) return null;
        long id = id();
        JsonObject r = a.newRegister(id, outletId, name == null || name.isEmpty() ? "POS" : name);
        a.registers.put(id, r, tick());
        return r;
    }

    /** Binds the device to the register, freeing any other register it held; false when another device holds it. */
    boolean occupy(Account a, long registerId, String deviceId) {
        JsonObject r = a.registers.get(registerId);
        String holder = a.occupiedBy.get(registerId);
        if (r == null || (holder != null && !holder.equals(deviceId))) return false;
        release(a, deviceId);
        a.occupiedBy.put(registerId, deviceId);
        r.addProperty("di", Json.lng(r, "di", 0) + 1);
        a.registers.put(registerId, r, tick());
        return true;
    }

    void release(Account a, String deviceId) {
        a.occupiedBy.values().removeIf(d -> d.equals(deviceId));
    }

    // ---- sync payloads ----

    JsonObject profile(Account a) {
        return a.profileJson(tick());
    }

    /** The whole syncOnLoad answer: everything changed since {@code lastSync} (0 = everything). */
    JsonObject syncOnLoad(Account a, long lastSync, int limit, int offset, String deviceId) {
        long now = tick();
        JsonObject r = new JsonObject();
        r.add("roles", wrap("roles", Json.array(a.roles.all())));
        r.add("merchants", wrap("merchants", Json.array(a.merchants.all())));
        r.add("outlets", wrap("outlets", a.outletsJson(deviceId)));
        r.add("paymentTypes", wrap("paymentTypes", Json.array(a.paymentTypes.all())));
        JsonObject categories = wrap("added", Json.array(a.categories.changedSince(lastSync)));
        categories.add("deleted", Json.ids(a.categories.deletedSince(lastSync)));
        r.add("categories", categories);
        r.add("discounts", wrap("discounts", Json.array(a.discounts.all())));
        r.add("modifier", wrap("modifiers", Json.array(a.modifiers.all())));
        r.add("printers", wrap("printers", Json.array(a.printers.all())));
        r.add("printerCategories", wrap("printerCategories", Json.array(a.kitchenCategories.all())));
        r.add("profile", a.profileJson(now));
        JsonObject tickets = wrap("added", Json.array(a.predefinedTickets.changedSince(lastSync)));
        tickets.add("deleted", Json.ids(a.predefinedTickets.deletedSince(lastSync)));
        r.add("predefinedTickets", tickets);
        r.add("saleTab", saleTab(a, lastSync, now));
        r.add("priceList", priceList(a, lastSync, limit, offset, now));
        r.add("clients", clients(a, lastSync, limit, offset, now));
        r.add("outdatedInfo", outdatedInfo(a, lastSync, now));
        return r;
    }

    JsonObject outdatedInfo(Account a, long lastSync, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("shiftsOutdated", !a.shifts.changedSince(lastSync).isEmpty() || !a.shifts.deletedSince(lastSync).isEmpty());
        o.addProperty("syncTS", now);
        return o;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static <T> List<T> page(List<T> all, int limit, int offset) {
        if (limit <= 0) return all;
        int from = Math.min(Math.max(offset, 0), all.size());
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    /** The items page: wares changed since {@code lastSync}, taxes, deletions, stock and the next free SKU. */
    JsonObject priceList(Account a, long lastSync, int limit, int offset, long now) {
        List<JsonObject> changed = a.wares.changedSince(lastSync);
        JsonObject p = new JsonObject();
        p.addProperty("result", "ok");
        p.addProperty("timestamp", now);
        p.add("added", Json.array(page(changed, limit, offset)));
        p.add("taxes", Json.array(a.taxes.all()));
        p.add("deleted", Json.ids(a.wares.deletedSince(lastSync)));
        p.addProperty("autoWareArticle", nextSku(a));
        p.add("alreadyExistsArticles", new JsonArray());
        p.add("stockItems", stockItems(a, lastSync));
        p.addProperty("modifiedWaresCount", changed.size());
        return p;
    }

    JsonObject clients(Account a, long lastSync, int limit, int offset, long now) {
        List<JsonObject> changed = a.customers.changedSince(lastSync);
        JsonObject c = new JsonObject();
        c.addProperty("result", "ok");
        c.add("added", Json.array(page(changed, limit, offset)));
        c.add("unengaged", Json.ids(a.customers.deletedSince(lastSync)));
        c.addProperty("timestamp", now);
        c.addProperty("totalChangedCount", changed.size());
        return c;
    }

    JsonArray stockItems(Account a, long lastSync) {
        JsonArray items = new JsonArray();
        for (JsonObject w : a.wares.changedSince(lastSync)) {
            if (!Json.bool(w, "keepCount", false)) continue;
            JsonObject s = new JsonObject();
            s.addProperty("wareId", w.get("id").getAsLong());
            s.add("wareVariantId", JsonNull.INSTANCE);
            s.addProperty("count", Json.lng(w, "count", 0));
            items.add(s);
        }
        return items;
    }

    private String nextSku(Account a) {
        Set<String> used = new TreeSet<>();
        for (JsonObject w : a.wares.all()) used.add(Json.str(w, "article", ""));
        while (used.contains(String.valueOf(a.skuCounter))) a.skuCounter++;
        return String.valueOf(a.skuCounter);
    }

    // ---- catalogue ----

    /**
     * Creates or updates wares from the app's item requests; an article (SKU) another ware has already makes the
     * request fail with the clashing articles listed.
     */
    JsonObject saveWares(Account a, List<JsonObject> items, long lastSync) {
        JsonArray clashes = new JsonArray();
        for (JsonObject item : items) {
            long id = Json.lng(item, "id", 0);
            String article = Json.str(item, "article", "");
            if (article.isEmpty()) continue;
            for (JsonObject w : a.wares.all()) {
                if (w.get("id").getAsLong() != id && article.equals(Json.str(w, "article", ""))) clashes.add(article);
            }
        }
        long now = tick();
        if (clashes.size() > 0) {
            JsonObject r = priceList(a, lastSync, 0, 0, now);
            r.addProperty("result", "article_exists");
            r.add("alreadyExistsArticles", clashes);
            return r;
        }
        for (JsonObject item : items) {
            long id = Json.lng(item, "id", 0);
            if (id != 0 && a.wares.get(id) == null && lastSync > 0) {
                JsonObject r = new JsonObject();
                r.addProperty("result", "item_deleted");
                return r;
            }
        }
        for (JsonObject item : items) {
            long id = Json.lng(item, "id", 0);
            if (id == 0) id = id();
            a.wares.put(id, ware(a, id, item, a.wares.get(id)), now);
            if (Json.str(item, "article", "").equals(String.valueOf(a.skuCounter))) a.skuCounter++;
        }
        push.notify(a.ownerId, null, command("stockChanged"));
        return priceList(a, lastSync, 0, 0, tick());
    }

    /** A ware as WareParser reads it, from an item request merged over the stored ware. */
    private JsonObject ware(Account a, long id, JsonObject in, JsonObject old) {
        JsonObject w = old == null ? new JsonObject() : old.deepCopy();
        w.addProperty("id", id);
        copy(in, w, "name", "");
        copy(in, w, "count", 0);
        copy(in, w, "keepCount", false);
        copy(in, w, "salePrice", 0);
        copy(in, w, "freePrice", false);
        copy(in, w, "divisible", false);
        copy(in, w, "primeCost", 0);
        copy(in, w, "article", nextSku(a));
        copy(in, w, "barcode", "");
        copy(in, w, "criticalCount", null);
        copy(in, w, "description", null);
        copy(in, w, "colorName", "GREY");
        copy(in, w, "shape", "ROUNDED_SQUARE");
        w.add("wareCategoryId", in.has("wareCategoryId") ? in.get("wareCategoryId") : w.has("wareCategoryId") ? w.get("wareCategoryId") : JsonNull.INSTANCE);
        w.add("modifiers", in.has("modifiers") ? in.get("modifiers").deepCopy() : w.has("modifiers") ? w.get("modifiers") : new JsonArray());
        w.add("taxIds", in.has("taxIds") ? in.get("taxIds").deepCopy() : w.has("taxIds") ? w.get("taxIds") : new JsonArray());
        String image = Json.str(in, "wareImgUrl", null);
        w.add("wareImgUrl", image == null ? JsonNull.INSTANCE : new JsonPrimitive(image));
        if (!w.has("complex")) w.addProperty("complex", false);
        if (!w.has("useProduction")) w.addProperty("useProduction", false);
        if (!w.has("availableForSale")) w.addProperty("availableForSale", true);
        if (!w.has("ingredients")) w.add("ingredients", new JsonArray());
        if (in.has("variants") && in.get("variants").isJsonObject()) w.add("variants", in.get("variants").deepCopy());
        else if (in.has("variants") && w.get("variants") != null && w.get("variants").isJsonObject()) {
            // The app sends its edits of the stored variants as a list, each named by its variationId.
            for (JsonObject edit : Json.objects(in, "variants")) {
                for (JsonObject v : Json.objects(w.getAsJsonObject("variants"), "variants")) {
                    if (Json.lng(v, "variationId", -1) != Json.lng(edit, "variationId", 0)) continue;
                    for (String key : new String[] {"salePrice", "freePrice", "count", "primeCost", "article", "barcode", "criticalCount"}) {
                        if (edit.has(key)) v.add(key, edit.get(key).deepCopy());
                    }
                }
            }
        }
        else if (!w.has("variants")) w.add("variants", JsonNull.INSTANCE);
        return w;
    }

    private static void copy(JsonObject in, JsonObject out, String key, Object def) {
        if (in.has(key)) {
            out.add(key, in.get(key).deepCopy());
        } else if (!out.has(key)) {
            if (def == null) out.add(key, JsonNull.INSTANCE);
            else if (def instanceof Boolean) out.addProperty(key, (Boolean) def);
            else if (def instanceof Number) out.addProperty(key, (Number) def);
            else out.addProperty(key, def.toString());
        }
    }

    JsonObject deleteWares(Account a, List<JsonElement> ids, long lastSync) {
        long now = tick();
        for (JsonElement id : ids) {
            long wareId = id.getAsLong();
            a.wares.delete(wareId, now);
            for (JsonObject tab : a.tabs.all()) removeTabItems(a, tab, "ITEM", wareId, now);
        }
        return priceList(a, lastSync, 0, 0, tick());
    }

    /**
     * Saves categories; each new one answers with its temporary id paired to the server id. A name another category
     * has already fails the whole request with category_name_exists.
     */
    JsonObject saveCategories(Account a, List<JsonObject> added, List<JsonElement> deleted, long lastSync) {
        for (JsonObject c : added) {
            if (nameTaken(a.categories, Json.lng(c, "id", 0), Json.str(c, "name", ""))) return Commands.result("category_name_exists");
        }
        long now = tick();
        JsonArray pairs = new JsonArray();
        for (JsonObject c : added) {
            long id = Json.lng(c, "id", 0);
            if (id == 0 || a.categories.get(id) == null) {
                long tempId = Json.lng(c, "tempId", id);
                id = id();
                JsonObject pair = new JsonObject();
                pair.addProperty("tempId", tempId);
                pair.addProperty("serverId", id);
                pairs.add(pair);
            }
            JsonObject stored = c.deepCopy();
            stored.remove("tempId");
            stored.addProperty("id", id);
            if (!stored.has("categoryIds")) stored.add("categoryIds", new JsonArray());
            a.categories.put(id, stored, now);
        }
        for (JsonElement id : deleted) {
            long categoryId = id.getAsLong();
            if (!a.categories.delete(categoryId, now)) continue;
            for (JsonObject w : a.wares.all()) {
                if (Json.lng(w, "wareCategoryId", -1) == categoryId) {
                    w.add("wareCategoryId", JsonNull.INSTANCE);
                    a.wares.put(w.get("id").getAsLong(), w, now);
                }
            }
            for (JsonObject tab : a.tabs.all()) removeTabItems(a, tab, "CATEGORY", categoryId, now);
        }
        JsonObject r = new JsonObject();
        r.addProperty("result", "ok");
        r.add("added", Json.array(a.categories.changedSince(lastSync)));
        r.add("deleted", Json.ids(a.categories.deletedSince(lastSync)));
        r.add("pairs", pairs);
        r.addProperty("timestamp", tick());
        return r;
    }

    /** Moves the given wares into a category; answers category_deleted when it is gone. */
    String applyCategory(Account a, long categoryId, List<JsonElement> wareIds, List<JsonElement> removedIds) {
        if (a.categories.get(categoryId) == null) return "category_deleted";
        long now = tick();
        for (JsonElement id : wareIds) {
            JsonObject w = a.wares.get(id.getAsLong());
            if (w == null) continue;
            w.addProperty("wareCategoryId", categoryId);
            a.wares.put(w.get("id").getAsLong(), w, now);
        }
        // The wares taken out of the category are left with none.
        for (JsonElement id : removedIds) {
            JsonObject w = a.wares.get(id.getAsLong());
            if (w == null || Json.lng(w, "wareCategoryId", -1) != categoryId) continue;
            w.add("wareCategoryId", JsonNull.INSTANCE);
            a.wares.put(w.get("id").getAsLong(), w, now);
        }
        return "ok";
    }

    /**
     * Creates (id 0 or absent) or edits a discount; answers the result name and, on ok, puts the stored discount in
     * {@code out[0]}. Two discounts may not share a name.
     */
    String saveDiscount(Account a, JsonObject in, JsonObject[] out) {
        long id = Json.lng(in, "discountId", Json.lng(in, "id", 0));
        JsonObject old = id == 0 ? null : a.discounts.get(id);
        if (id != 0 && old == null) return "discount_deleted";
        if (nameTaken(a.discounts, id, Json.str(in, "name", ""))) return "discount_exists";
        if (id == 0) id = id();
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("permanentId", old == null ? id : Json.lng(old, "permanentId", id));
        d.addProperty("name", Json.str(in, "name", ""));
        d.addProperty("calculationType", Json.str(in, "calculationType", "PERCENT"));
        d.addProperty("type", Json.str(in, "type", Json.lng(in, "value", 0) > 0 ? "FIXED" : "OPENED"));
        d.addProperty("value", Json.lng(in, "value", 0));
        d.addProperty("limitedAccess", Json.bool(in, "limitedAccess", false));
        a.discounts.put(id, d, tick());
        out[0] = d;
        return "ok";
    }

    private static boolean nameTaken(Table table, long id, String name) {
        for (JsonObject row : table.all()) {
            if (row.get("id").getAsLong() != id && name.equalsIgnoreCase(Json.str(row, "name", ""))) return true;
        }
        return false;
    }

    /** Deletes discounts; false when none of them existed any more. */
    boolean deleteDiscounts(Account a, List<JsonElement> ids) {
        long now = tick();
        boolean any = false;
        for (JsonElement id : ids) {
            long discountId = id.getAsLong();
            if (a.discounts.delete(discountId, now)) {
                any = true;
                for (JsonObject tab : a.tabs.all()) removeTabItems(a, tab, "DISCOUNT", discountId, now);
            }
        }
        return any;
    }

    /**
     * Creates or edits a modifier with its options (options without an id get one); answers the result name and, on
     * ok, puts the stored modifier in {@code out[0]}. Modifier names are unique, and option names within one.
     */
    String saveModifier(Account a, JsonObject in, JsonObject[] out) {
        long id = Json.lng(in, "id", 0);
        JsonObject old = id == 0 ? null : a.modifiers.get(id);
        if (id != 0 && old == null) return "modifier_deleted";
        if (nameTaken(a.modifiers, id, Json.str(in, "name", ""))) return "modifier_exists";
        Set<String> optionNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonObject o : Json.objects(in, "options")) {
            if (!optionNames.add(Json.str(o, "name", ""))) return "option_exists";
        }
        if (id == 0) id = id();
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("permanentId", old == null ? id : Json.lng(old, "permanentId", id));
        m.addProperty("name", Json.str(in, "name", ""));
        m.addProperty("priority", Json.lng(in, "priority", old == null ? a.modifiers.size() : Json.lng(old, "priority", 0)));
        JsonArray options = new JsonArray();
        int n = 0;
        for (JsonObject o : Json.objects(in, "options")) {
            long optionId = Json.lng(o, "id", 0);
            if (optionId == 0) optionId = id();
            JsonObject option = new JsonObject();
            option.addProperty("id", optionId);
            option.addProperty("permanentId", Json.lng(o, "permanentId", optionId));
            option.addProperty("name", Json.str(o, "name", ""));
            option.addProperty("price", Json.lng(o, "price", 0));
            option.addProperty("priority", Json.lng(o, "priority", n++));
            options.add(option);
        }
        m.add("options", options);
        a.modifiers.put(id, m, tick());
        out[0] = m;
        return "ok";
    }

    boolean deleteModifiers(Account a, List<JsonElement> ids) {
        long now = tick();
        boolean any = false;
        for (JsonElement id : ids) {
            long modifierId = id.getAsLong();
            if (!a.modifiers.delete(modifierId, now)) continue;
            any = true;
            for (JsonObject w : a.wares.all()) {
                JsonArray kept = new JsonArray();
                boolean had = false;
                for (JsonElement m : w.getAsJsonArray("modifiers")) {
                    if (m.getAsLong() == modifierId) had = true; else kept.add(m);
                }
                if (had) {
                    w.add("modifiers", kept);
                    a.wares.put(w.get("id").getAsLong(), w, now);
                }
            }
        }
        return any;
    }

    /**
     * Creates or edits a tax; a second tax with the same name answers tax_exists. An edit is a new version: a new id with
     * the old permanentId, the wares move to it and the old id is deleted.
     */
    JsonObject saveTax(Account a, JsonObject in, JsonObject result) {
        long id = Json.lng(in, "id", Json.lng(in, "taxId", 0));
        String name = Json.str(in, "name", Json.str(in, "taxName", ""));
        for (JsonObject t : a.taxes.all()) {
            if (t.get("id").getAsLong() != id && name.equalsIgnoreCase(Json.str(t, "name", ""))) {
                result.addProperty("result", "tax_exists");
                return null;
            }
        }
        JsonObject old = id == 0 ? null : a.taxes.get(id);
        if (id != 0 && old == null) {
            result.addProperty("result", "tax_deleted");
            return null;
        }
        long oldId = id;
        id = id();
        JsonObject t = in.deepCopy();
        t.remove("taxId");
        t.remove("taxName");
        t.addProperty("id", id);
        t.addProperty("permanentId", old == null ? id : Json.lng(old, "permanentId", id));
        t.addProperty("name", name);
        if (!t.has("type")) t.addProperty("type", "INCLUDED");
        if (!t.has("taxType")) t.addProperty("taxType", "DEFAULT");
        if (!t.has("reducedRateForJapan")) t.addProperty("reducedRateForJapan", false);
        if (!t.has("applyForAllNewWares")) t.addProperty("applyForAllNewWares", true);
        long now = tick();
        a.taxes.put(id, t, now);
        // The wares it is applied to get the new id in their tax list: those that had the old id and those the app names
        // in applyToItems, less those it names in deleteFromItems.
        Set<Long> added = new TreeSet<>(), removed = new TreeSet<>();
        if (in.has("applyToItems")) for (JsonElement e : in.getAsJsonArray("applyToItems")) added.add(e.getAsLong());
        if (in.has("deleteFromItems")) for (JsonElement e : in.getAsJsonArray("deleteFromItems")) removed.add(e.getAsLong());
        for (JsonObject w : a.wares.all()) {
            long wareId = w.get("id").getAsLong();
            JsonArray taxIds = new JsonArray();
            boolean had = false;
            for (JsonElement e : w.getAsJsonArray("taxIds")) {
                if (e.getAsLong() == oldId) had = true; else taxIds.add(e);
            }
            if ((had || added.contains(wareId)) && !removed.contains(wareId)) taxIds.add(id);
            if (had || added.contains(wareId) || removed.contains(wareId)) {
                w.add("taxIds", taxIds);
                a.wares.put(wareId, w, now);
            }
        }
        if (old != null) deleteTaxes(a, List.of(new JsonPrimitive(oldId)));
        result.addProperty("result", "ok");
        return t;
    }

    void deleteTaxes(Account a, List<JsonElement> ids) {
        long now = tick();
        for (JsonElement id : ids) {
            long taxId = id.getAsLong();
            if (!a.taxes.delete(taxId, now)) continue;
            for (JsonObject w : a.wares.all()) {
                JsonArray kept = new JsonArray();
                boolean had = false;
                for (JsonElement e : w.getAsJsonArray("taxIds")) {
                    if (e.getAsLong() == taxId) had = true; else kept.add(e);
                }
                if (had) {
                    w.add("taxIds", kept);
                    a.wares.put(w.get("id").getAsLong(), w, now);
                }
            }
        }
    }

    // ---- sale tabs (item pages) ----

    JsonObject saleTab(Account a, long lastSync, long now) {
        JsonObject s = new JsonObject();
        s.add("tabs", Json.array(a.tabs.changedSince(lastSync)));
        s.addProperty("lastSync", now);
        JsonArray deletedTabs = new JsonArray();
        for (Map.Entry<String, Long> e : a.deletedTabs.entrySet()) if (lastSync > 0 && e.getValue() > lastSync) deletedTabs.add(e.getKey());
        JsonArray deletedItems = new JsonArray();
        for (Map.Entry<String, Long> e : a.deletedTabItems.entrySet()) if (lastSync > 0 && e.getValue() > lastSync) deletedItems.add(e.getKey());
        s.add("deletedTabs", deletedTabs);
        s.add("deletedItems", deletedItems);
        return s;
    }

    /**
     * Stores the tabs the app sends and drops the deleted ones. The app sends only what changed (sync.SyncPagesRequest,
     * under "changed"): a tab's name null and position 0 when they are unchanged, and its changed items alone, each
     * merged over the stored one of its id; the tab's other items stay.
     */
    JsonObject syncTabs(Account a, JsonObject in) {
        long lastSync = Json.lng(in, "lastSync", 0);
        long now = tick();
        for (JsonObject tab : Json.objects(in, in.has("changed") ? "changed" : "tabs")) {
            String tabId = Json.str(tab, "tabId", Json.str(tab, "id", null));
            if (tabId == null) continue;
            JsonObject old = a.tabs.get(tabKey(tabId));
            JsonObject stored = old == null ? new JsonObject() : old.deepCopy();
            stored.addProperty("id", tabKey(tabId));
            stored.addProperty("tabId", tabId);
            if (Json.str(tab, "name", null) != null || !stored.has("name")) stored.add("name", tab.has("name") ? tab.get("name") : JsonNull.INSTANCE);
            if (Json.lng(tab, "position", 0) != 0 || !stored.has("position")) stored.addProperty("position", Json.lng(tab, "position", 0));
            Map<String, JsonObject> items = new LinkedHashMap<>();
            for (JsonObject item : Json.objects(stored, "items")) items.put(Json.str(item, "id", ""), item);
            for (JsonObject item : Json.objects(tab, "items")) {
                items.put(Json.str(item, "id", ""), item.deepCopy());
                a.deletedTabItems.remove(Json.str(item, "id", ""));
            }
            JsonArray all = new JsonArray();
            items.values().forEach(all::add);
            stored.add("items", all);
            a.tabs.put(tabKey(tabId), stored, now);
            a.deletedTabs.remove(tabId);
        }
        for (JsonElement id : Json.elements(in, "deletedTabs")) {
            if (a.tabs.delete(tabKey(id.getAsString()), now)) a.deletedTabs.put(id.getAsString(), now);
        }
        for (JsonElement id : Json.elements(in, "deletedItems")) {
            for (JsonObject tab : a.tabs.all()) {
                JsonArray kept = new JsonArray();
                boolean had = false;
                for (JsonObject item : Json.objects(tab, "items")) {
                    if (Json.str(item, "id", "").equals(id.getAsString())) had = true; else kept.add(item);
                }
                if (had) {
                    tab.add("items", kept);
                    a.tabs.put(tabKey(Json.str(tab, "tabId", "")), tab, now);
                }
            }
            a.deletedTabItems.put(id.getAsString(), now);
        }
        JsonObject r = saleTab(a, lastSync, tick());
        r.addProperty("result", "ok");
        return r;
    }

    private void removeTabItems(Account a, JsonObject tab, String type, long itemId, long now) {
        JsonArray kept = new JsonArray();
        boolean had = false;
        for (JsonObject item : Json.objects(tab, "items")) {
            if (type.equals(Json.str(item, "type", "")) && Json.lng(item, "itemId", -1) == itemId) {
                had = true;
                a.deletedTabItems.put(Json.str(item, "id", ""), now);
            } else {
                kept.add(item);
            }
        }
        if (had) {
            tab.add("items", kept);
            a.tabs.put(tabKey(Json.str(tab, "tabId", "")), tab, now);
        }
    }

    private static long tabKey(String uuid) {
        UUID u = UUID.fromString(uuid);
        return u.getMostSignificantBits() ^ u.getLeastSignificantBits();
    }

    // ---- customers ----

    /** Creates ({@code id} null) or updates a customer; answers a result name and, on ok, the stored customer. */
    String saveCustomer(Account a, Long id, JsonObject in, JsonObject[] out) {
        JsonObject old = id == null ? null : a.customers.get(id);
        if (id != null && old == null) return "client_not_found";
        String email = Json.str(in, "email", old == null ? null : Json.str(old, "email", null));
        String code = Json.str(in, "customerCode", old == null ? "" : Json.str(old, "customerCode", ""));
        for (JsonObject c : a.customers.all()) {
            if (old != null && c.get("id").getAsLong() == id) continue;
            if (email != null && !email.isEmpty() && email.equalsIgnoreCase(Json.str(c, "email", ""))) return "client_email_already_exists";
            if (!code.isEmpty() && code.equals(Json.str(c, "customerCode", ""))) return "customer_code_exists";
        }
        long customerId = id == null ? id() : id;
        JsonObject c = old == null ? new JsonObject() : old.deepCopy();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            // The edit form names the owner's name and note "clientName" and "comment"; they are kept as on create.
            String key = e.getKey().equals("clientName") ? "nameByOwner" : e.getKey().equals("comment") ? "commentByOwner" : e.getKey();
            if (!key.equals("id") && !key.equals("creatingType")) c.add(key, e.getValue().deepCopy());
            // The owner's name for a customer is the name a customer is answered with (the app shows and edits `name`).
            if (key.equals("nameByOwner")) c.add("name", e.getValue().deepCopy());
        }
        c.addProperty("id", customerId);
        if (!c.has("publicId")) c.addProperty("publicId", String.format(Locale.ENGLISH, "%08d", customerId));
        if (!c.has("emailConfirmed")) c.addProperty("emailConfirmed", false);
        if (!c.has("credits")) c.addProperty("credits", 0);
        if (!c.has("visits")) c.addProperty("visits", 0);
        a.customers.put(customerId, c, tick());
        out[0] = c;
        return "ok";
    }

    // ---- receipts, refunds, shifts ----

    /** Stores uploaded receipts (once per register and printed number), time-card and shift events. */
    JsonObject sendReceipts(Account a, JsonObject in, long cashRegisterId, long outletId, String deviceId) {
        long now = tick();
        JsonObject r = new JsonObject();
        JsonArray added = new JsonArray();
        JsonArray exist = new JsonArray();
        // Shift events first, so receipts land in the shift opened in the same upload.
        JsonArray addedShifts = new JsonArray();
        List<JsonObject> shiftEvents = Json.objects(in, "shiftEvent");
        shiftEvents.sort(Comparator.comparingLong(e -> Json.lng(e, "timestamp", 0)));
        List<JsonObject> closes = new ArrayList<>();
        for (JsonObject e : shiftEvents) {
            if ("CLOSE".equals(Json.str(e, "eventType", ""))) { closes.add(e); continue; }
            if (Shifts.apply(a, e, cashRegisterId, outletId, tick(), id())) addedShifts.add(Json.str(e, "id", ""));
        }
        for (JsonObject receipt : Json.objects(in, "receipts")) {
            long register = Json.lng(receipt, "cashRegisterId", cashRegisterId);
            int printedNo = (int) Json.lng(receipt, "printedNo", 0);
            JsonObject pair = new JsonObject();
            pair.addProperty("printedNo", printedNo);
            Long existing = findReceipt(a, register, printedNo, "SALE");
            if (existing != null) {
                pair.addProperty("serverId", existing);
                exist.add(pair);
                continue;
            }
            long serverId = storeReceipt(a, receipt, "SALE", register, outletId, now);
            pair.addProperty("serverId", serverId);
            added.add(pair);
        }
        for (JsonObject e : closes) {
            if (Shifts.apply(a, e, cashRegisterId, outletId, tick(), id())) addedShifts.add(Json.str(e, "id", ""));
        }
        JsonArray addedTimeCards = new JsonArray();
        JsonArray existedTimeCards = new JsonArray();
        for (JsonObject e : Json.objects(in, "timeCardEvent")) {
            long ts = Json.lng(e, "eventTS", 0);
            if (a.timeCardEvents.containsKey(ts)) {
                existedTimeCards.add(ts);
            } else {
                a.timeCardEvents.put(ts, e.deepCopy());
                addedTimeCards.add(ts);
            }
        }
        r.addProperty("result", "ok");
        r.add("addedServerIds", added);
        r.add("existServerIds", exist);
        r.add("addedTimeCardEvents", addedTimeCards);
        r.add("existedTimeCardEvents", existedTimeCards);
        r.add("addedShiftsIds", addedShifts);
        if (Json.bool(in, "shiftNumberNeeded", false)) {
            // The number of the register's open shift (one opened by these events has taken the next number already).
            Long open = a.openShift.get(cashRegisterId);
            r.addProperty("shiftNumber", open != null ? Json.lng(a.shifts.get(open), "shiftNumber", 1L) : a.nextShiftNumber.getOrDefault(cashRegisterId, 1L));
        } else {
            r.add("shiftNumber", JsonNull.INSTANCE);
        }
        if (added.size() > 0) push.notify(a.ownerId, deviceId, command("stockChanged"));
        return r;
    }

    Long findReceipt(Account a, long register, int printedNo, String type) {
        for (JsonObject r : a.receipts.all()) {
            if (Json.lng(r, "cashRegisterId", -1) == register && Json.lng(r, "printedNo", -1) == printedNo
                && type.equals(Json.str(r, "type", ""))) {
                return r.get("receiptId").getAsLong();
            }
        }
        return null;
    }

    /** Stores one receipt or refund, files it in the open shift, moves stock, counts the customer's visit and points redeemed. */
    private long storeReceipt(Account a, JsonObject receipt, String type, long register, long outletId, long now) {
        long serverId = id();
        JsonObject stored = receipt.deepCopy();
        stored.addProperty("type", type);
        stored.addProperty("receiptId", serverId);
        stored.addProperty("cashRegisterId", register);
        if (!stored.has("outletId")) stored.addProperty("outletId", outletId);
        a.receipts.put(serverId, stored, now);
        Shifts.attachReceipt(a, register, serverId, now);
        JsonObject reg = a.registers.get(register);
        if (reg != null && Json.lng(stored, "printedNo", 0) > Json.lng(reg, "printedNo", 0)) {
            reg.addProperty("printedNo", Json.lng(stored, "printedNo", 0));
            a.registers.put(register, reg, now);
        }
        int sign = "REFUND".equals(type) ? 1 : -1;
        for (JsonObject item : Json.objects(stored, "receiptItems")) {
            JsonObject w = a.wares.get(Json.lng(item, "wareId", -1));
            if (w == null || !Json.bool(w, "keepCount", false)) continue;
            w.addProperty("count", Json.lng(w, "count", 0) + sign * Json.lng(item, "quantity", 0));
            a.wares.put(w.get("id").getAsLong(), w, now);
        }
        // A receipt sent with an e-mail address is mailed (kept in the account's outbox).
        for (JsonObject send : Json.objects(stored, "sendType")) {
            if ("email".equals(Json.str(send, "type", "")) && !Json.str(send, "value", "").isEmpty()) {
                JsonObject mail = new JsonObject();
                mail.addProperty("receiptId", serverId);
                mail.addProperty("email", Json.str(send, "value", ""));
                a.sentEmails.add(mail);
            }
        }
        long clientId = Json.lng(stored, "clientId", 0);
        JsonObject customer = clientId == 0 ? null : a.customers.get(clientId);
        if (customer != null && "SALE".equals(type)) {
            customer.addProperty("visits", Json.lng(customer, "visits", 0) + 1);
            customer.addProperty("lastVisitDate", Json.lng(stored, "TSCreated", now));
            // The points the sale redeemed (amountBonus, in the units of credits) are taken off the balance.
            customer.addProperty("credits", Json.lng(customer, "credits", 0) - Json.lng(stored, "amountBonus", 0));
            a.customers.put(clientId, customer, now);
        }
        return serverId;
    }

    /**
     * Stores a refund of a stored sale. The app passes how many refunds it knew of; when the sale has more by now
     * the refund is outdated (not_allowed). A refund already stored answers already_exists.
     */
    String sendRefund(Account a, JsonObject in, long cashRegisterId, long outletId) {
        JsonObject refund = in.has("receipt") && in.get("receipt").isJsonObject() ? in.getAsJsonObject("receipt") : null;
        if (refund == null) return "invalid_parameters";
        long register = Json.lng(refund, "cashRegisterId", cashRegisterId);
        int printedNo = (int) Json.lng(refund, "printedNo", 0);
        if (findReceipt(a, register, printedNo, "REFUND") != null) return "already_exists";
        long parentId = Json.lng(refund, "parentReceiptId", Json.lng(refund, "receiptId", 0));
        JsonObject parent = a.receipts.get(parentId);
        if (parent == null) {
            Long byNumber = findReceipt(a, Json.lng(refund, "parentCashRegisterId", register),
                (int) Json.lng(refund, "parentPrintedNo", -1), "SALE");
            parent = byNumber == null ? null : a.receipts.get(byNumber);
        }
        if (parent != null) {
            long known = Json.lng(in, "knownRefunds", 0);
            long refunded = 0;
            int refunds = 0;
            for (JsonElement e : Json.elements(parent, "refundIds")) {
                JsonObject r = a.receipts.get(e.getAsLong());
                if (r == null) continue;
                refunds++;
                refunded += Json.lng(r, "amountTotal", 0);
            }
            if (refunds > known) return "not_allowed";
            if (refunded + Json.lng(refund, "amountTotal", 0) > Json.lng(parent, "amountTotal", Long.MAX_VALUE)) return "amount_mismatch";
        }
        long now = tick();
        long serverId = storeReceipt(a, refund, "REFUND", register, outletId, now);
        if (parent != null) {
            JsonObject stored = a.receipts.get(serverId);
            stored.addProperty("parentReceiptId", parent.get("receiptId").getAsLong());
            JsonArray refundIds = parent.has("refundIds") ? parent.getAsJsonArray("refundIds") : new JsonArray();
            refundIds.add(serverId);
            parent.add("refundIds", refundIds);
            a.receipts.put(parent.get("receiptId").getAsLong(), parent, now);
        }
        return "ok";
    }

    /** A page of past sales and their refunds (newest first, older than {@code fromDate}) in the form the receipt archive reads. */
    JsonArray history(Account a, long fromDate, int limit, String search, Long outletId, Long customerId) {
        List<JsonObject> found = new ArrayList<>();
        String query = search == null ? null : search.toLowerCase(Locale.ROOT);
        for (JsonObject r : a.receipts.all()) {
            String type = Json.str(r, "type", "");
            // A refund is listed as its own entry too (as well as in its sale's refundReceipts) when its sale is held.
            if (!"SALE".equals(type) && !("REFUND".equals(type) && a.receipts.get(Json.lng(r, "parentReceiptId", -1)) != null)) continue;
            long date = Json.lng(r, "TSCreated", 0);
            if (fromDate > 0 && date >= fromDate) continue;
            if (outletId != null && Json.lng(r, "outletId", -1) != outletId) continue;
            if (customerId != null && Json.lng(r, "clientId", -1) != customerId) continue;
            if (query != null && !matches(r, query) && !label(a, r).contains(query)) continue;
            found.add(r);
        }
        found.sort(Comparator.comparingLong((JsonObject r) -> Json.lng(r, "TSCreated", 0)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : page(found, limit, 0)) {
            out.add("REFUND".equals(Json.str(r, "type", "")) ? refundJson(a, r, a.receipts.get(Json.lng(r, "parentReceiptId", -1))) : historyJson(a, r));
        }
        return out;
    }

    /** The receipt's number as the app shows and searches it: the POS number, a dash and four digits ("1-0002"). */
    private static String label(Account a, JsonObject r) {
        JsonObject reg = a.registers.get(Json.lng(r, "cashRegisterId", -1));
        return (reg == null ? 0 : Json.lng(reg, "registerNo", 0)) + "-" + String.format(Locale.ROOT, "%04d", Json.lng(r, "printedNo", 0));
    }

    private static boolean matches(JsonObject r, String query) {
        if (String.valueOf(Json.lng(r, "printedNo", -1)).contains(query)) return true;
        if (Json.str(r, "openReceiptName", "").toLowerCase(Locale.ROOT).contains(query)) return true;
        for (JsonObject item : Json.objects(r, "receiptItems")) {
            if (Json.str(item, "name", "").toLowerCase(Locale.ROOT).contains(query)) return true;
        }
        return false;
    }

    private JsonObject historyJson(Account a, JsonObject r) {
        JsonObject h = new JsonObject();
        h.addProperty("type", Json.str(r, "type", "SALE"));
        h.addProperty("receiptId", r.get("receiptId").getAsLong());
        h.addProperty("printedNo", Json.lng(r, "printedNo", 0));
        h.addProperty("date", Json.lng(r, "TSCreated", 0));
        h.addProperty("syncId", Json.lng(r, "syncId", 0));
        JsonObject reg = a.registers.get(Json.lng(r, "cashRegisterId", -1));
        h.addProperty("cashRegisterName", reg == null ? "" : Json.str(reg, "name", ""));
        if (reg != null) h.addProperty("ownerCashRegisterNo", Json.lng(reg, "registerNo", 0));
        h.addProperty("merchantName", Json.str(r, "merchName", a.merchantName(Json.lng(r, "merchId", -1))));
        JsonObject merchant = a.merchants.get(Json.lng(r, "merchId", -1));
        if (merchant != null) h.addProperty("merchantPublicId", Json.str(merchant, "publicId", null));
        h.addProperty("receiptName", Json.str(r, "openReceiptName", ""));
        h.addProperty("comment", Json.str(r, "openReceiptComment", ""));
        long clientId = Json.lng(r, "clientId", 0);
        if (clientId != 0) h.addProperty("clientId", clientId);
        h.addProperty("lang", Json.str(r, "lang", "eng"));
        h.addProperty("hideMerchantName", false);
        h.addProperty("receiptNewFormat", true);
        h.addProperty("totalAmount", Json.lng(r, "amountTotal", 0));
        h.addProperty("earningsAmount", Json.lng(r, "amountTotal", 0) - Json.lng(r, "amountTips", 0));
        h.addProperty("bonusAmount", Json.lng(r, "amountBonus", 0));
        if (r.has("bonusBalance") && !r.get("bonusBalance").isJsonNull()) h.add("bonusBalance", r.get("bonusBalance").deepCopy());
        // The archive answers in the server's own shape: rows and payments get server ids (by place, so a refund's
        // parentReceiptItemId/parentPaymentId point at them), discounts/options/taxes their catalog field names.
        long receiptId = r.get("receiptId").getAsLong();
        List<JsonObject> items = Json.objects(r, "receiptItems");
        JsonArray rows = new JsonArray();
        for (int i = 0; i < items.size(); i++) rows.add(historyRow(items.get(i), receiptId * 1000 + i + 1));
        h.add("itemRows", rows);
        List<JsonObject> payments = Json.objects(r, "payments");
        JsonArray pays = new JsonArray();
        for (int i = 0; i < payments.size(); i++) pays.add(historyPayment(payments.get(i), receiptId * 1000 + i + 1));
        h.add("payments", pays);
        JsonArray discounts = new JsonArray();
        for (JsonObject d : Json.objects(r, "totalDiscounts")) discounts.add(historyDiscount(d));
        h.add("totalDiscounts", discounts);
        JsonArray taxes = new JsonArray();
        for (JsonObject t : Json.objects(r, "totalTaxes")) taxes.add(historyTax(t));
        JsonObject taxAmount = new JsonObject();
        taxAmount.add("taxesDataList", taxes);
        h.add("taxAmount", taxAmount);
        h.add("diningOption", r.has("diningOption") ? r.get("diningOption").deepCopy() : JsonNull.INSTANCE);
        JsonArray refunds = new JsonArray();
        for (JsonElement id : Json.elements(r, "refundIds")) {
            JsonObject refund = a.receipts.get(id.getAsLong());
            if (refund != null) refunds.add(refundJson(a, refund, r));
        }
        h.add("refundReceipts", refunds);
        return h;
    }

    /** A refund in the archive's form: its own receipt with the sale it refunds named (nested in it, or listed alone). */
    private JsonObject refundJson(Account a, JsonObject refund, JsonObject parent) {
        JsonObject rh = historyJson(a, refund);
        rh.addProperty("parentReceiptId", parent.get("receiptId").getAsLong());
        rh.addProperty("parentPrintedNo", Json.lng(parent, "printedNo", 0));
        rh.addProperty("parentDate", Json.lng(parent, "TSCreated", 0));
        rh.addProperty("parentReceiptNewFormat", true);
        JsonObject reg = a.registers.get(Json.lng(parent, "cashRegisterId", -1));
        if (reg != null) rh.addProperty("parentOwnerCashRegisterNo", Json.lng(reg, "registerNo", 0));
        return rh;
    }

    private static JsonObject historyRow(JsonObject item, long rowId) {
        JsonObject row = new JsonObject();
        row.addProperty("receiptItemId", rowId);
        row.addProperty("wareId", Json.lng(item, "wareId", 0));
        row.addProperty("name", Json.str(item, "name", ""));
        row.addProperty("amount", Json.lng(item, "salePrice", 0));
        row.addProperty("quantity", Json.lng(item, "quantity", 0));
        row.addProperty("divisible", Json.bool(item, "isWeightItem", false));
        row.addProperty("primeCost", Json.lng(item, "primeCost", 0));
        row.addProperty("groupAmountBonus", Json.lng(item, "groupAmountBonus", 0));
        row.addProperty("earningsAmount", 0);
        for (String key : new String[] {"variationId", "comment", "categoryId", "syncId", "parentReceiptItemId"}) {
            if (item.has(key) && !item.get(key).isJsonNull()) row.add(key, item.get(key).deepCopy());
        }
        JsonArray options = new JsonArray();
        for (JsonObject o : Json.objects(item, "options")) {
            JsonObject option = new JsonObject();
            option.addProperty("id", Json.lng(o, "optionId", 0));
            option.addProperty("name", Json.str(o, "name", ""));
            option.addProperty("price", Json.lng(o, "salePrice", 0));
            option.addProperty("priority", 0);
            option.addProperty("groupAmount", Json.lng(o, "groupAmount", 0));
            options.add(option);
        }
        row.add("options", options);
        JsonArray discounts = new JsonArray();
        for (JsonObject d : Json.objects(item, "discounts")) discounts.add(historyDiscount(d));
        row.add("discounts", discounts);
        JsonArray taxes = new JsonArray();
        for (JsonObject t : Json.objects(item, "taxes")) taxes.add(historyTax(t));
        row.add("taxAmount", taxes);
        return row;
    }

    private static JsonObject historyPayment(JsonObject sent, long paymentId) {
        JsonObject p = sent.deepCopy();
        if (!p.has("id")) p.addProperty("id", paymentId);
        p.addProperty("paymentChange", Json.lng(sent, "amountChange", 0));
        p.addProperty("roundingAmount", Json.lng(sent, "paymentTotal", 0) - Json.lng(sent, "paymentAmount", 0));
        if (!p.has("paymentRefId")) p.add("paymentRefId", JsonNull.INSTANCE);
        return p;
    }

    private static JsonObject historyDiscount(JsonObject sent) {
        JsonObject d = sent.deepCopy();
        if (!d.has("id")) d.addProperty("id", Json.lng(sent, "discountId", 0));
        return d;
    }

    private static JsonObject historyTax(JsonObject sent) {
        JsonObject t = sent.deepCopy();
        if (!t.has("reducedRateForJapan")) t.addProperty("reducedRateForJapan", false);
        return t;
    }

    /**
     * Closed shifts of a cash register (all registers for 0), newest first, started before (or, with {@code upper},
     * after) {@code from}; {@code skip} of them are passed over.
     */
    JsonArray shiftHistory(Account a, long cashRegisterId, long from, int limit, boolean upper, int skip) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : a.shifts.all()) {
            if (cashRegisterId > 0 && Json.lng(s, "cashRegisterId", -1) != cashRegisterId) continue;
            if (Json.lng(s, "closed", 0) == 0) continue;
            long started = Json.lng(s, "started", 0);
            if (from > 0 && (upper ? started <= from : started >= from)) continue;
            found.add(s);
        }
        found.sort(Comparator.comparingLong((JsonObject s) -> Json.lng(s, "started", 0)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject s : page(found, limit, skip)) out.add(Shifts.report(a, s));
        return out;
    }

    // ---- open tickets ----

    /**
     * Two-way sync of open tickets: stores the ones sent (by syncId), drops the deleted ones, then answers the page
     * of tickets changed since the cursor. The cursor is the version of the last change the device has seen.
     */
    JsonObject syncOpenReceipts(Account a, JsonObject in, String deviceId, int pageSize) {
        long now = tick();
        boolean changed = false;
        for (JsonObject t : Json.objects(in, "openReceipts")) {
            long id = Json.lng(t, "syncId", Json.lng(t, "id", 0));
            if (id == 0) continue;
            JsonObject stored = t.deepCopy();
            stored.addProperty("syncId", id);
            stored.addProperty("id", id);
            a.openReceipts.put(id, stored, now);
            changed = true;
        }
        List<Long> deleted = new ArrayList<>();
        for (JsonElement e : Json.elements(in, "deletedReceiptsIds")) deleted.add(e.getAsLong());
        for (JsonObject e : Json.objects(in, "deletedReceipts")) deleted.add(Json.lng(e, "syncId", Json.lng(e, "id", 0)));
        for (Long id : deleted) changed |= a.openReceipts.delete(id, now);
        JsonObject pagination = in.has("pagination") && in.get("pagination").isJsonObject() ? in.getAsJsonObject("pagination") : null;
        long cursor = 0;
        String cursorText = Json.str(pagination, "cursor", null);
        if (cursorText != null && !cursorText.isEmpty()) {
            try {
                cursor = Long.parseLong(cursorText);
            } catch (NumberFormatException ignored) {
                cursor = 0;
            }
        }
        List<JsonObject> all = a.openReceipts.changedSince(cursor);
        List<JsonObject> pageRows = page(all, pageSize, 0);
        JsonObject r = new JsonObject();
        r.addProperty("result", "ok");
        r.add("openReceipts", Json.array(pageRows));
        r.add("deletedReceiptsIds", Json.ids(a.openReceipts.deletedSince(cursor)));
        r.addProperty("receiptsCount", a.openReceipts.size());
        JsonObject p = new JsonObject();
        if (pageRows.size() < all.size()) {
            // More to come: the next cursor is the version of the last ticket in this page.
            long last = cursor;
            for (JsonObject row : pageRows) last = Math.max(last, versionOf(a.openReceipts, row));
            p.addProperty("nextCursor", String.valueOf(last));
        } else {
            p.add("nextCursor", JsonNull.INSTANCE);
        }
        p.addProperty("nextSync", String.valueOf(now));
        r.add("pagination", p);
        if (changed) push.notify(a.ownerId, deviceId, command("needUpdateReceipts"));
        return r;
    }

    private static long versionOf(Table table, JsonObject row) {
        return table.versionOf(row.get("id").getAsLong());
    }

    static JsonObject command(String cmd) {
        JsonObject o = new JsonObject();
        o.addProperty("cmd", cmd);
        return o;
    }

    static List<JsonElement> idList(JsonObject in, String... keys) {
        for (String k : keys) {
            if (in.has(k) && in.get(k).isJsonArray()) return Json.elements(in, k);
        }
        return Collections.emptyList();
    }
}
