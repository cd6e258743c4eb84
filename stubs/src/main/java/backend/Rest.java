// Stand-in for the POS backend's REST API under /pos/v1/ (part of backend.BackendServer): the routes of the app's
// top-level `resources` package (account, employees, customers, items, sales, payments). Requests carry
// "Authorization: Valsalia-v1 <Base64 of hash|time|ownerId>"; without it the answer is 401 with a Valsalia-v1
// challenge, which is when the app's auth provider adds the token. Bodies are {result, …} like the command API.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.Map;

final class Rest {
    static final String CHALLENGE = "Valsalia-v1 realm=\"pos\"";

    private final Backend backend;

    Rest(Backend backend) {
        this.backend = backend;
    }

    /**
     * Answers one request; {@code path} is the part after /pos/v1/ without the query, {@code body} an empty object
     * when none was sent. Status 401 asks for the token, 404 is an unknown route.
     */
    Commands.Reply handle(String method, String path, Map<String, String> query, String authorization, JsonObject body) {
        synchronized (backend) {
            if (authorization == null || !authorization.startsWith("Valsalia-v1 ")) return new Commands.Reply(401, null);
            Account a = backend.authorizeToken(authorization.substring("Valsalia-v1 ".length()));
            if (a == null) return new Commands.Reply(401, Commands.result("bad_cookie_auth"));
            String[] p = path.replaceAll("^/+|/+$", "").split("/");
            JsonObject r = route(a, method, p, query, body);
            return r == null ? new Commands.Reply(404, Commands.result("error")) : new Commands.Reply(200, r);
        }
    }

    private JsonObject route(Account a, String method, String[] p, Map<String, String> q, JsonObject body) {
        String route = String.join("/", p);
        long lastSync = number(q.get("last_sync"), Json.lng(body, "lastSync", Json.lng(body, "version", 0)));
        switch (route) {
            case "account/profile": {
                JsonObject r = ok();
                JsonObject profile = backend.profile(a);
                r.add("profile", profile);
                // The REST form also answers the profile's fields beside the result.
                for (Map.Entry<String, JsonElement> e : profile.entrySet()) r.add(e.getKey(), e.getValue().deepCopy());
                return r;
            }
            case "account/stores": {
                JsonObject r = ok();
                JsonArray outlets = a.outletsJson("");
                r.add("outlets", outlets);
                r.add("stores", outlets.deepCopy());
                return r;
            }
            case "account/features": {
                if (method.equals("POST")) a.initFeatures(body);
                JsonObject r = ok();
                r.add("features", backend.profile(a).get("features"));
                return r;
            }
            case "account/hints": {
                if (body.has("type")) {
                    // One hint an employee turned off: kept on that employee.
                    JsonObject m = a.merchants.get(Json.lng(body, "merchantId", -1));
                    if (m == null) return Commands.result("error");
                    JsonArray hints = m.has("hintsDisabled") ? m.getAsJsonArray("hintsDisabled") : new JsonArray();
                    JsonPrimitive hint = new JsonPrimitive(Json.str(body, "type", ""));
                    if (!hints.contains(hint)) hints.add(hint);
                    m.add("hintsDisabled", hints);
                    a.merchants.put(m.get("id").getAsLong(), m, backend.tick());
                    return ok();
                }
                for (JsonElement h : Backend.idList(body, "hints", "disabledHints")) a.hintsDisabled.add(h.getAsString());
                JsonObject owner = a.owner();
                if (owner != null) {
                    JsonArray hints = new JsonArray();
                    for (String h : a.hintsDisabled) hints.add(h);
                    owner.add("hintsDisabled", hints);
                    a.merchants.put(owner.get("id").getAsLong(), owner, backend.tick());
                }
                return ok();
            }
            case "account/login-token": {
                // The back office address the POS opens in the browser, signed in by the one-time token.
                JsonObject r = ok();
                String token = backend.loginToken(a);
                r.addProperty("token", token);
                r.addProperty("url", BackendServer.url() + "/backoffice/login?token=" + token);
                return r;
            }
            case "employees": {
                JsonObject r = ok();
                r.add("merchants", Json.array(a.merchants.all()));
                r.add("employees", Json.array(a.merchants.all()));
                return r;
            }
            case "employees/roles": {
                JsonObject r = ok();
                r.add("roles", Json.array(a.roles.all()));
                return r;
            }
            case "payments/types": {
                JsonObject r = ok();
                r.add("paymentTypes", Json.array(a.paymentTypes.all()));
                return r;
            }
            case "customers": {
                if (method.equals("POST")) return customer(a, null, body);
                return backend.clients(a, lastSync, (int) number(q.get("limit"), 0), (int) number(q.get("offset"), 0), backend.tick());
            }
            case "items/sync": {
                List<JsonElement> deleted = Backend.idList(body, "deleted", "ids", "productIds");
                if (!deleted.isEmpty()) return backend.deleteWares(a, deleted, lastSync);
                if (body.has("added")) return backend.saveWares(a, Json.objects(body, "added"), lastSync);
                return backend.priceList(a, lastSync, (int) Json.lng(body, "limit", Json.lng(body, "count", number(q.get("limit"), 0))),
                    (int) Json.lng(body, "offset", number(q.get("offset"), 0)), backend.tick());
            }
            case "items/categories/sync":
                return backend.saveCategories(a, Json.objects(body, "added"), Backend.idList(body, "deleted", "ids"), lastSync);
            case "items/discounts": {
                if (method.equals("POST")) return discount(a, body);
                JsonObject r = ok();
                r.add("discounts", Json.array(a.discounts.all()));
                return r;
            }
            case "items/discounts/delete-many": {
                if (!backend.deleteDiscounts(a, Backend.idList(body, "discountIds", "ids"))) return Commands.result("discount_deleted");
                JsonObject r = ok();
                r.add("discounts", Json.array(a.discounts.all()));
                return r;
            }
            case "items/modifiers": {
                if (method.equals("POST")) return modifier(a, body);
                JsonObject r = ok();
                r.add("modifiers", Json.array(a.modifiers.all()));
                return r;
            }
            case "items/modifiers/delete-many": {
                JsonObject r = Commands.result(backend.deleteModifiers(a, Backend.idList(body, "modifierIds", "ids")) ? "ok" : "modifier_deleted");
                r.add("modifiers", Json.array(a.modifiers.all()));
                return r;
            }
            case "sales/dining-options": {
                JsonObject r = ok();
                r.add("diningOptions", Json.array(a.diningOptions.changedSince(lastSync)));
                r.add("added", r.get("diningOptions").deepCopy());
                r.add("deleted", Json.ids(a.diningOptions.deletedSince(lastSync)));
                r.addProperty("lastSync", backend.tick());
                r.addProperty("timestamp", r.get("lastSync").getAsLong());
                return r;
            }
            case "account/time-check": {
                // The device's clock is correct when within five minutes of this machine's.
                long now = System.currentTimeMillis();
                JsonObject r = ok();
                r.addProperty("correct", Math.abs(now - number(q.get("timestamp"), now)) < 5 * 60_000L);
                r.addProperty("timestamp", now);
                return r;
            }
            case "app/version": {
                Integer published = backend.publishedVersions.get(q.get("app"));
                JsonObject r = ok();
                r.addProperty("actual", published == null || number(q.get("version"), 0) >= published);
                return r;
            }
            case "sales/tickets": {
                JsonObject r = ok();
                r.add("added", Json.array(a.predefinedTickets.changedSince(lastSync)));
                r.add("deleted", Json.ids(a.predefinedTickets.deletedSince(lastSync)));
                r.addProperty("lastSync", backend.tick());
                return r;
            }
            case "sales/pages/sync":
                return backend.syncTabs(a, body);
            case "sales/items/favourites": {
                // The list of {id} objects in order, sent and answered under "items".
                if (!method.equals("GET")) {
                    a.favourites = body.has("items") && body.get("items").isJsonArray() ? body.getAsJsonArray("items").deepCopy() : new JsonArray();
                }
                JsonObject r = ok();
                r.add("items", a.favourites.deepCopy());
                return r;
            }
            case "rewards/redemptions": {
                // A reward code the back office issued (rewardCodes), taken off the amount due once.
                String code = Json.str(body, "code", "");
                JsonObject reward = a.rewardCodes.get(code);
                String error = reward == null ? "CODE_NOT_FOUND" : null;
                for (JsonObject used : a.redemptions.values()) {
                    if (code.equals(Json.str(used, "code", "")) && Json.bool(used, "finalised", false)) error = "CODE_ALREADY_USED";
                }
                if (error != null) {
                    JsonObject r = Commands.result("error");
                    r.addProperty("errorCode", error);
                    return r;
                }
                long id = backend.id();
                long amount = Math.min(Json.lng(reward, "amount", 0), Json.lng(body, "amountDue", 0));
                JsonObject redemption = new JsonObject();
                redemption.addProperty("code", code);
                redemption.addProperty("basketId", Json.str(body, "basketId", ""));
                redemption.addProperty("amount", amount);
                a.redemptions.put(id, redemption);
                JsonObject r = ok();
                r.addProperty("redemptionId", id);
                r.addProperty("codeLabel", Json.str(reward, "codeLabel", code));
                r.addProperty("amountProcessed", amount);
                r.addProperty("target", "RECEIPT");
                return r;
            }
            case "rewards/redemptions/finalise":
                for (JsonElement id : Backend.idList(body, "redemptionIds")) {
                    JsonObject redemption = a.redemptions.get(id.getAsLong());
                    if (redemption != null) redemption.addProperty("finalised", true);
                }
                return ok();
            case "rewards/redemptions/reverse":
                a.redemptions.values().removeIf(r -> Json.str(r, "basketId", "").equals(Json.str(body, "basketId", null)));
                return ok();
            default:
                break;
        }
        // Routes with an id in the path.
        if (p.length == 2 && p[0].equals("customers")) {
            long id = number(p[1], -1);
            if (method.equals("PUT")) return customer(a, id, body);
            JsonObject c = a.customers.get(id);
            if (c == null) return Commands.result("client_not_found");
            JsonObject r = ok();
            r.add("customer", c.deepCopy());
            return r;
        }
        if (p.length == 3 && p[0].equals("items") && (p[1].equals("discounts") || p[1].equals("modifiers"))) {
            JsonObject in = body.deepCopy();
            in.addProperty(p[1].equals("discounts") ? "discountId" : "id", number(p[2], -1));
            return p[1].equals("discounts") ? discount(a, in) : modifier(a, in);
        }
        if (p.length == 4 && p[0].equals("items") && p[1].equals("categories") && p[3].equals("items")) {
            return Commands.result(backend.applyCategory(a, number(p[2], -1), Backend.idList(body, "productIds", "ids", "items")));
        }
        if (p.length == 4 && p[0].equals("sales") && p[1].equals("pos") && p[3].equals("shifts")) {
            JsonObject r = ok();
            r.add("shifts", backend.shiftHistory(a, number(p[2], -1), number(q.get("date_from"), 0),
                (int) number(q.get("limit"), 20), "true".equals(q.get("upper_of_date")), 0));
            return r;
        }
        if (p.length == 5 && p[0].equals("sales") && p[1].equals("pos") && p[3].equals("shifts")) {
            long register = number(p[2], -1);
            if (p[4].equals("current")) {
                JsonObject r = a.currentShiftJson(register);
                r.addProperty("result", "ok");
                return r;
            }
            if (p[4].equals("history")) {
                JsonObject r = ok();
                r.add("shifts", backend.shiftHistory(a, register, 0, (int) number(q.get("max"), 20), false,
                    (int) number(q.get("skip"), 0)));
                return r;
            }
        }
        return null;
    }

    private JsonObject customer(Account a, Long id, JsonObject body) {
        JsonObject[] out = new JsonObject[1];
        JsonObject r = Commands.result(backend.saveCustomer(a, id, body, out));
        if (out[0] != null) r.add("customer", out[0].deepCopy());
        return r;
    }

    private JsonObject discount(Account a, JsonObject body) {
        JsonObject[] out = new JsonObject[1];
        String result = backend.saveDiscount(a, body, out);
        if (out[0] == null) return Commands.result(result);
        JsonObject d = out[0];
        JsonObject r = ok();
        r.addProperty("discountId", d.get("id").getAsLong());
        r.addProperty("newDiscountId", d.get("id").getAsLong());
        r.add("discounts", Json.array(a.discounts.all()));
        return r;
    }

    private JsonObject modifier(Account a, JsonObject body) {
        JsonObject[] out = new JsonObject[1];
        JsonObject r = Commands.result(backend.saveModifier(a, body, out));
        if (out[0] != null) r.add("modifier", out[0].deepCopy());
        r.add("modifiers", Json.array(a.modifiers.all()));
        return r;
    }

    private static JsonObject ok() {
        return Commands.result("ok");
    }

    private static long number(String s, long def) {
        if (s == null) return def;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
