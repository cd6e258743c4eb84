// Stand-in for the POS backend's JSON command API (part of backend.BackendServer): answers a request {cmd, ownerId,
// cookieHash, outletId, cashRegisterId, devId, timestamp, …} with {result, …} in the shapes the app's remotes and
// parsers read (ServerCommand lists the names). Commands that need no session: sign-in, sign-up, password restore,
// e-mail check, pre-registration info. A command nobody answers gets HTTP 400 {"result":"error"}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;

final class Commands {
    /** An answer and its HTTP status. */
    static final class Reply {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    static final int OPEN_TICKETS_PAGE = 50;

    private final Backend backend;
    private final Integrations integrations;

    Commands(Backend backend) {
        this.backend = backend;
        integrations = new Integrations(backend);
    }

    Reply handle(JsonObject in) {
        String cmd = Json.str(in, "cmd", "");
        synchronized (backend) {
            switch (cmd) {
                case "loginOwner": return ok(login(in));
                case "pos.registerOwner": return register(in);
                case "isEmailExists": {
                    JsonObject r = result("ok");
                    r.addProperty("emailExists", backend.byEmail(Json.str(in, "email", "")) != null);
                    return ok(r);
                }
                case "getPreRegistrationInfo": {
                    JsonObject r = result("ok");
                    JsonArray blocked = new JsonArray();
                    for (String c : backend.blockedCountries) blocked.add(c);
                    r.add("blockedCountries", blocked);
                    return ok(r);
                }
                case "restorePassword": {
                    Account a = backend.byEmail(Json.str(in, "email", ""));
                    if (a == null) return ok(result("email_not_exist"));
                    a.sentEmails.add(in.deepCopy());
                    return ok(result("ok"));
                }
                case "resendClientEmail": {
                    // No mail leaves this machine: sending the confirmation stands for the owner following its
                    // link, so the e-mail counts as confirmed from the next profile on.
                    Account a = backend.byTicketKey(Json.str(in, "ticketKey", null));
                    if (a == null) return ok(result("owner_not_found"));
                    a.sentEmails.add(in.deepCopy());
                    a.settings.addProperty("isEmailConfirmed", true);
                    return ok(result("ok"));
                }
                default:
                    break;
            }
            Account a = backend.authorize(Json.lng(in, "ownerId", -1), Json.str(in, "devId", ""),
                Json.str(in, "cookieHash", null), Json.str(in, "timestamp", ""));
            if (a == null) return ok(result("bad_cookie_auth"));
            JsonObject r = authorized(a, cmd, in);
            return r == null ? new Reply(400, result("error")) : ok(r);
        }
    }

    private JsonObject authorized(Account a, String cmd, JsonObject in) {
        String device = Json.str(in, "devId", "");
        long register = Json.lng(in, "cashRegisterId", 0);
        long outlet = Json.lng(in, "outletId", 0);
        long lastSync = Json.lng(in, "lastSync", 0);
        switch (cmd) {
            case "loginOwnerWS":
                return result("ok");
            case "logOutOwner":
                backend.signOut(a, device);
                return result("ok");
            case "registerPushId":
                a.pushId = Json.str(in, "gcmId", null);
                return result("ok");
            case "createCashRegister": {
                long registers = a.registers.all().stream().filter(x -> Json.lng(x, "outletId", -1) == outlet).count();
                if (registers >= Backend.MAX_CASH_REGISTERS) return result("too_many_cash_registers");
                JsonObject created = backend.createRegister(a, outlet, Json.str(in, "name", ""));
                if (created == null) return result("outlet_not_found");
                JsonObject r = created.deepCopy();
                r.addProperty("result", "ok");
                r.addProperty("available", true);
                return r;
            }
            case "deviceToCashRegister": {
                if (!backend.occupy(a, register, device)) {
                    return result(a.registers.get(register) == null ? "invalid_parameters" : "cashregister_already_linked");
                }
                JsonObject r = a.currentShiftJson(register);
                r.addProperty("result", "ok");
                return r;
            }
            case "getCurrentShiftInfo": {
                JsonObject r = a.currentShiftJson(register);
                r.addProperty("result", "ok");
                return r;
            }
            case "shiftsHistory": {
                JsonObject r = result("ok");
                // Paged either by date (fromDate, limit) or by position (skip, max) over all registers.
                boolean byPosition = in.has("skip") || in.has("max");
                r.add("shifts", backend.shiftHistory(a, byPosition ? 0 : register, Json.lng(in, "fromDate", 0),
                    (int) Json.lng(in, "max", Json.lng(in, "limit", 20)), Json.bool(in, "upperOfDate", false),
                    (int) Json.lng(in, "skip", 0)));
                return r;
            }
            case "posCheckPass": {
                // The password arrives encrypted to the real backend's key, which this stand-in does not hold; a
                // password of the signed-in owner is taken as given. The device's token then allows the deletion.
                boolean correct = !Json.str(in, "passwdHash", "").isEmpty();
                if (correct) backend.acceptToken(a, Json.str(in, "token", null));
                JsonObject r = result("ok");
                r.addProperty("passwordCorrect", correct);
                return r;
            }
            case "getLoginToken": {
                JsonObject r = result("ok");
                r.addProperty("token", backend.loginToken(a));
                return r;
            }
            case "delAccountFromPos": {
                if (!backend.takeLoginToken(a, Json.str(in, "token", null))) return result("wrong_token");
                backend.deleteAccount(a);
                return result("ok");
            }
            case "syncOnLoad": {
                JsonObject r = backend.syncOnLoad(a, lastSync, (int) Json.lng(in, "limit", 0), (int) Json.lng(in, "offset", 0), device);
                r.addProperty("result", "ok");
                return r;
            }
            case "getOutdatedInfo": {
                JsonObject r = backend.outdatedInfo(a, lastSync, backend.tick());
                r.addProperty("result", "ok");
                return r;
            }
            case "getOwnerProfile": {
                JsonObject r = result("ok");
                r.add("profile", backend.profile(a));
                return r;
            }
            case "getOutlets": {
                JsonObject r = result("ok");
                r.add("outlets", a.outletsJson(device));
                return r;
            }
            case "getPaymentTypes": {
                JsonObject r = result("ok");
                r.add("paymentTypes", Json.array(a.paymentTypes.all()));
                return r;
            }
            case "getMerchants": {
                JsonObject r = result("ok");
                r.add("merchants", Json.array(a.merchants.all()));
                return r;
            }
            case "getMerchantsRoles": {
                JsonObject r = result("ok");
                r.add("roles", Json.array(a.roles.all()));
                return r;
            }
            case "disableHints": {
                for (JsonElement h : Backend.idList(in, "hints")) a.hintsDisabled.add(h.getAsString());
                JsonObject owner = a.owner();
                if (owner != null) {
                    JsonArray hints = new JsonArray();
                    for (String h : a.hintsDisabled) hints.add(h);
                    owner.add("hintsDisabled", hints);
                    a.merchants.put(owner.get("id").getAsLong(), owner, backend.tick());
                }
                return result("ok");
            }
            case "saveSettingsByKey": {
                // The app saves a payment system's settings (PayGate's API key) as keyConst and settingsData.
                if (in.has("keyConst")) {
                    a.paymentSystemSettings.add(Json.str(in, "keyConst", ""), in.get("settingsData").deepCopy());
                    return result("ok");
                }
                String key = Json.str(in, "key", null);
                if (key == null || !in.has("value")) return result("invalid_parameters");
                a.settings.add(key, in.get("value").deepCopy());
                return result("ok");
            }
            case "checkCurrentTime": {
                // The device's clock is correct when within five minutes of this machine's.
                long now = System.currentTimeMillis();
                long deviceTime = Json.lng(in, "timestamp", now);
                JsonObject r = result("ok");
                r.addProperty("correct", Math.abs(now - deviceTime) < 5 * 60_000L);
                r.addProperty("timestamp", now);
                return r;
            }
            case "isVersionActual": {
                JsonObject r = result("ok");
                r.addProperty("actual", true);
                return r;
            }
            case "logEvent":
                a.events.add(in.deepCopy());
                return result("ok");
            case "sendReceipts":
                return backend.sendReceipts(a, in, register, outlet, device);
            case "sendRefund":
                return result(backend.sendRefund(a, in, register, outlet));
            case "getHistoryReceipts": {
                JsonObject r = result("ok");
                r.add("receipts", backend.history(a, Json.lng(in, "fromDate", 0), (int) Json.lng(in, "limit", 50),
                    Json.str(in, "search", null), null, in.has("customerId") ? Json.lng(in, "customerId", 0) : null));
                return r;
            }
            case "sendReceiptEmail": {
                if (a.receipts.get(Json.lng(in, "receiptId", -1)) == null) return result("check_not_found");
                a.sentEmails.add(in.deepCopy());
                return result("ok");
            }
            case "sendOpenReceipts":
                return backend.syncOpenReceipts(a, in, device, OPEN_TICKETS_PAGE);
            case "syncStock": {
                JsonObject r = result("ok");
                r.addProperty("lastSync", backend.tick());
                r.add("stockItems", backend.stockItems(a, lastSync));
                return r;
            }
            case "syncPriceList": {
                if (in.has("deleted")) return backend.deleteWares(a, Backend.idList(in, "deleted"), lastSync);
                if (in.has("added")) return backend.saveWares(a, Json.objects(in, "added"), lastSync);
                return backend.priceList(a, lastSync, (int) Json.lng(in, "limit", 0), (int) Json.lng(in, "offset", 0), backend.tick());
            }
            case "syncWareCategories":
                return backend.saveCategories(a, Json.objects(in, "added"), Backend.idList(in, "deleted"), lastSync);
            case "getDiscounts": {
                JsonObject r = result("ok");
                r.add("discounts", Json.array(a.discounts.all()));
                return r;
            }
            case "createDiscount":
            case "editDiscount": {
                JsonObject[] out = new JsonObject[1];
                String result = backend.saveDiscount(a, in.has("discount") ? in.getAsJsonObject("discount") : in, out);
                if (out[0] == null) return result(result);
                JsonObject d = out[0];
                JsonObject r = result("ok");
                r.addProperty("discountId", d.get("id").getAsLong());
                r.addProperty("newDiscountId", d.get("id").getAsLong());
                r.add("discounts", Json.array(a.discounts.all()));
                return r;
            }
            case "deleteDiscounts": {
                if (!backend.deleteDiscounts(a, Backend.idList(in, "discountIds", "ids"))) return result("discount_deleted");
                JsonObject r = result("ok");
                r.add("discounts", Json.array(a.discounts.all()));
                return r;
            }
            case "getModifiers": {
                JsonObject r = result("ok");
                r.add("modifiers", Json.array(a.modifiers.all()));
                return r;
            }
            case "createModifier":
            case "editModifier": {
                JsonObject[] out = new JsonObject[1];
                String result = backend.saveModifier(a, in.has("modifier") ? in.getAsJsonObject("modifier") : in, out);
                JsonObject r = result(result);
                if (out[0] != null) r.add("modifier", out[0].deepCopy());
                return r;
            }
            case "deleteModifiers": {
                JsonObject r = result(backend.deleteModifiers(a, Backend.idList(in, "modifierIds", "ids")) ? "ok" : "modifier_deleted");
                r.add("modifiers", Json.array(a.modifiers.all()));
                return r;
            }
            case "createOrEditTax": {
                JsonObject r = new JsonObject();
                JsonObject t = backend.saveTax(a, in.has("tax") ? in.getAsJsonObject("tax") : in, r);
                if (t != null) r.add("tax", t.deepCopy());
                return r;
            }
            case "deleteTaxes":
                backend.deleteTaxes(a, Backend.idList(in, "taxIds", "ids"));
                return result("ok");
            case "syncClients": {
                JsonObject r = backend.clients(a, lastSync, (int) Json.lng(in, "limit", 0), (int) Json.lng(in, "offset", 0), backend.tick());
                return r;
            }
            case "createClient":
            case "setClientsDataByOwner": {
                JsonObject data = in.has("client") ? in.getAsJsonObject("client") : in;
                Long id = cmd.equals("createClient") ? null : Json.lng(data, "id", Json.lng(in, "clientId", 0));
                JsonObject[] out = new JsonObject[1];
                String result = backend.saveCustomer(a, id, strip(data), out);
                JsonObject r = result(result);
                if (out[0] != null) r.add("client", out[0].deepCopy());
                return r;
            }
            case "getBrivoTra": {
                JsonObject r = result("ok");
                r.add("diningOptions", Json.array(a.diningOptions.changedSince(lastSync)));
                r.add("deleted", Json.ids(a.diningOptions.deletedSince(lastSync)));
                r.addProperty("lastSync", backend.tick());
                return r;
            }
            case "syncPredefinedTickets": {
                JsonObject r = result("ok");
                r.add("added", Json.array(a.predefinedTickets.changedSince(lastSync)));
                r.add("deleted", Json.ids(a.predefinedTickets.deletedSince(lastSync)));
                return r;
            }
            case "syncSaleTab":
                return backend.syncTabs(a, in);
            case "getFavourites": {
                JsonObject r = result("ok");
                r.add("favourites", a.favourites.deepCopy());
                return r;
            }
            case "saveFavourites":
                a.favourites = in.has("favourites") && in.get("favourites").isJsonArray() ? in.getAsJsonArray("favourites").deepCopy() : new JsonArray();
                return result("ok");
            case "getprinters":
            case "getownercabinetprinters": {
                JsonObject r = result("ok");
                r.add("printers", Json.array(a.printers.all()));
                // the owner's kitchen categories (printer groups), as the back office set them
                r.add("ownercabPrinters", Json.array(a.kitchenCategories.all()));
                r.add("categories", Json.array(a.kitchenCategories.all()));
                return r;
            }
            case "createprinter":
            case "editprinter": {
                JsonObject p = (in.has("printer") ? in.getAsJsonObject("printer") : strip(in)).deepCopy();
                long id = Json.lng(p, "id", 0);
                if (id == 0) id = backend.id();
                p.addProperty("id", id);
                p.addProperty("printerId", id);
                a.printers.put(id, p, backend.tick());
                JsonObject r = result("ok");
                r.addProperty("printerId", id);
                return r;
            }
            case "deleteprinters":
                for (JsonElement id : Backend.idList(in, "printerIds", "ids")) a.printers.delete(id.getAsLong(), backend.tick());
                return result("ok");
            case "syncCustomerDisplay": {
                // New displays (id 0) get a server id, answered against the temporary id they were sent with.
                long now = backend.tick();
                JsonArray pairs = new JsonArray();
                for (JsonObject d : Json.objects(in, "added")) {
                    JsonObject stored = d.deepCopy();
                    long id = Json.lng(d, "id", 0);
                    if (id == 0) {
                        id = backend.id();
                        JsonObject pair = new JsonObject();
                        pair.addProperty("tempId", Json.lng(d, "tempId", 0));
                        pair.addProperty("serverId", id);
                        pairs.add(pair);
                    }
                    stored.remove("tempId");
                    stored.addProperty("id", id);
                    a.displays.put(id, stored, now);
                }
                for (JsonElement id : Backend.idList(in, "deleted")) a.displays.delete(id.getAsLong(), now);
                JsonObject r = result("ok");
                r.add("idPairs", pairs);
                return r;
            }
            case "getPeriphery": {
                JsonObject r = result("ok");
                r.add("customerDisplays", Json.array(a.displays.all()));
                return r;
            }
            case "initFeatureSettings":
                a.initFeatures(in);
                return result("ok");
            default:
                return integrations.handle(a, cmd, in, device, register, outlet);
        }
    }

    private JsonObject login(JsonObject in) {
        Account a = backend.byEmail(Json.str(in, "email", ""));
        if (a == null || Json.str(in, "passwdHash", "").isEmpty()) {
            JsonObject r = result("wrong_password");
            r.addProperty("notHavePermission", false);
            return r;
        }
        if (backend.blockedCountries.contains(a.country)) return result("service_unavailable_in_country");
        String cookie = backend.signIn(a, Json.str(in, "devId", ""));
        a.pushId = Json.str(in, "gcmId", a.pushId);
        JsonObject r = result("ok");
        JsonObject credentials = new JsonObject();
        credentials.addProperty("cookie", cookie);
        credentials.addProperty("ownerId", a.ownerId);
        credentials.addProperty("ticketKey", a.ticketKey);
        r.add("credentials", credentials);
        r.add("profile", backend.profile(a));
        r.add("outlets", a.outletsJson(Json.str(in, "devId", "")));
        return r;
    }

    private Reply register(JsonObject in) {
        String country = Json.str(in, "country", "us").toLowerCase(Locale.ENGLISH);
        if (backend.blockedCountries.contains(country)) return new Reply(451, result("service_unavailable_in_country"));
        String email = Json.str(in, "email", "");
        if (email.isEmpty() || Json.str(in, "passwdHash", "").isEmpty()) return ok(result("invalid_parameters"));
        if (backend.byEmail(email) != null) return ok(result("owner_already_exists"));
        String business = Json.str(in, "businessName", Json.str(in, "name", ""));
        String owner = (Json.str(in, "firstName", "") + " " + Json.str(in, "lastName", "")).trim();
        Account a = backend.register(email, business, owner, country, Json.str(in, "lang", "eng"));
        a.pushId = Json.str(in, "gcmId", null);
        String device = Json.str(in, "devId", "");
        if (!device.isEmpty() && !device.equals("web")) {
            // signed up on a device: its outlet's first POS is made and taken by that device
            JsonObject first = backend.createRegister(a, a.outlets.all().iterator().next().get("id").getAsLong(), "POS 1");
            backend.occupy(a, first.get("id").getAsLong(), device);
        }
        JsonObject r = result("ok");
        r.addProperty("cookie", backend.signIn(a, Json.str(in, "devId", "")));
        r.addProperty("ownerId", a.ownerId);
        r.addProperty("ticketKey", a.ticketKey);
        r.add("outlets", a.outletsJson(Json.str(in, "devId", "")));
        r.add("profile", backend.profile(a));
        return ok(r);
    }

    /** The request without its envelope fields. */
    private static JsonObject strip(JsonObject in) {
        JsonObject o = in.deepCopy();
        for (String k : new String[] {"cmd", "ownerId", "cookieHash", "outletId", "cashRegisterId", "devId", "merchantId",
            "timestamp", "ver", "brandName", "protocolVer", "requestId"}) {
            o.remove(k);
        }
        return o;
    }

    static JsonObject result(String result) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        return o;
    }

    private static Reply ok(JsonObject body) {
        return new Reply(200, body);
    }
}
