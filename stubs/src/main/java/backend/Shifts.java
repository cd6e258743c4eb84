// Stand-in for the POS backend (part of backend.BackendServer): shifts of a cash register, kept from the shift events
// the app uploads, and their totals summed from the receipts and refunds taken while each shift was open.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

final class Shifts {
    static final String[] AMOUNTS = {
        "amountGrossSales", "amountTotalTendered", "amountTaxesAll", "amountTaxesAdded", "amountDiscountsAll",
        "amountRefundsAll", "amountTips"
    };

    private Shifts() {}

    /**
     * Applies one uploaded shift event (OPEN, CLOSE, CONTRIBUTE, TAKEAWAY); an opened shift gets {@code newId}.
     * Returns false when the event id was already applied.
     */
    static boolean apply(Account a, JsonObject event, long cashRegisterId, long outletId, long version, long newId) {
        String id = Json.str(event, "id", null);
        if (id == null || !a.shiftEventIds.add(id)) return false;
        long register = Json.lng(event, "cashRegisterId", cashRegisterId);
        String type = Json.str(event, "eventType", "");
        long ts = Json.lng(event, "timestamp", version);
        Long openId = a.openShift.get(register);
        JsonObject shift = openId == null ? null : a.shifts.get(openId);
        switch (type) {
            case "OPEN": {
                if (shift != null) close(a, shift, register, ts, Json.lng(shift, "cashOnStart", 0), version);
                long number = Json.lng(event, "shiftNumber", a.nextShiftNumber.getOrDefault(register, 1L));
                long shiftId = newId;
                JsonObject s = new JsonObject();
                s.addProperty("id", shiftId);
                s.addProperty("uuid", id);
                s.addProperty("cashRegisterId", register);
                s.addProperty("outletId", Json.lng(event, "outletId", outletId));
                s.addProperty("deviceShiftId", Json.lng(event, "deviceShiftId", 0));
                s.addProperty("shiftNumber", number);
                s.addProperty("merchId", Json.lng(event, "merchId", 0));
                s.addProperty("started", ts);
                s.addProperty("closed", 0);
                s.addProperty("cashOnStart", Json.lng(event, "cash", 0));
                s.add("cashOnClose", JsonNull.INSTANCE);
                s.add("items", new JsonArray());
                s.add("receipts", new JsonArray());
                a.shifts.put(shiftId, s, version);
                a.openShift.put(register, shiftId);
                a.nextShiftNumber.put(register, number + 1);
                return true;
            }
            case "CLOSE":
                if (shift != null) shift.addProperty("merchIdClosed", Json.lng(event, "merchId", Json.lng(shift, "merchId", 0)));
                if (shift != null) close(a, shift, register, ts, Json.lng(event, "cash", 0), version);
                return true;
            case "CONTRIBUTE":
            case "TAKEAWAY":
                if (shift != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("shiftId", shift.get("id").getAsLong());
                    item.addProperty("created", ts);
                    item.addProperty("type", type.equals("CONTRIBUTE") ? "CONTRIBUTION" : "TAKEAWAY");
                    item.addProperty("merchantId", Json.lng(event, "merchId", 0));
                    item.addProperty("comment", Json.str(event, "comment", ""));
                    item.addProperty("amount", Math.abs(Json.lng(event, "cash", 0)));
                    shift.getAsJsonArray("items").add(item);
                    a.shifts.put(shift.get("id").getAsLong(), shift, version);
                }
                return true;
            default:
                return true;
        }
    }

    private static void close(Account a, JsonObject shift, long register, long ts, long cash, long version) {
        shift.addProperty("closed", ts);
        shift.addProperty("cashOnClose", cash);
        a.shifts.put(shift.get("id").getAsLong(), shift, version);
        a.openShift.remove(register);
    }

    /** Files a stored receipt or refund under the open shift of its cash register, if any. */
    static void attachReceipt(Account a, long cashRegisterId, long receiptServerId, long version) {
        Long openId = a.openShift.get(cashRegisterId);
        if (openId == null) return;
        JsonObject shift = a.shifts.get(openId);
        shift.getAsJsonArray("receipts").add(receiptServerId);
        a.shifts.put(openId, shift, version);
    }

    /** The shift's totals, as ShiftParser and the shift history read them. */
    static JsonObject report(Account a, JsonObject shift) {
        long gross = 0, tendered = 0, taxesAll = 0, taxesAdded = 0, discountsAll = 0, refunds = 0, tips = 0, surcharges = 0;
        Map<Long, JsonObject> payments = new LinkedHashMap<>();
        Map<Long, JsonObject> discounts = new LinkedHashMap<>();
        Map<Long, JsonObject> taxes = new LinkedHashMap<>();
        for (JsonElement idElement : shift.getAsJsonArray("receipts")) {
            JsonObject r = a.receipts.get(idElement.getAsLong());
            if (r == null) continue;
            boolean refund = "REFUND".equals(Json.str(r, "type", "SALE"));
            int sign = refund ? -1 : 1;
            long total = Json.lng(r, "amountTotal", 0);
            if (refund) refunds += total; else gross += total;
            tips += sign * Json.lng(r, "amountTips", 0);
            for (JsonObject p : Json.objects(r, "payments")) {
                long typeId = Json.lng(p, "paymentTypeId", 0);
                JsonObject row = payments.computeIfAbsent(typeId, k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("id", k);
                    n.addProperty("name", Json.str(p, "paymentTypeName", null));
                    n.addProperty("type", Json.str(p, "paymentTypeMethod", "CASH"));
                    n.addProperty("paymentAmount", 0);
                    n.addProperty("refundAmount", 0);
                    n.addProperty("tips", 0);
                    n.addProperty("surcharge", 0);
                    return n;
                });
                long amount = Json.lng(p, "paymentAmount", Json.lng(p, "paymentTotal", 0));
                long surcharge = sign * Json.lng(p, "surcharge", 0);
                row.addProperty("surcharge", row.get("surcharge").getAsLong() + surcharge);
                surcharges += surcharge;
                String field = refund ? "refundAmount" : "paymentAmount";
                row.addProperty(field, row.get(field).getAsLong() + amount);
                row.addProperty("tips", row.get("tips").getAsLong() + sign * Json.lng(p, "paymentAmountTips", 0));
                tendered += sign * amount;
            }
            for (JsonObject d : Json.objects(r, "totalDiscounts")) {
                long id = Json.lng(d, "id", Json.lng(d, "discountId", 0));
                JsonObject row = discounts.computeIfAbsent(id, k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("id", k);
                    n.addProperty("name", Json.str(d, "name", ""));
                    n.addProperty("discountAmount", 0);
                    n.addProperty("discountValue", Json.lng(d, "value", 0));
                    return n;
                });
                long amount = sign * Json.lng(d, "amount", 0);
                row.addProperty("discountAmount", row.get("discountAmount").getAsLong() + amount);
                discountsAll += amount;
            }
            for (JsonObject t : Json.objects(r, "totalTaxes")) {
                long id = Json.lng(t, "taxId", 0);
                JsonObject row = taxes.computeIfAbsent(id, k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("id", k);
                    n.addProperty("name", Json.str(t, "name", ""));
                    n.addProperty("taxAmount", 0);
                    n.addProperty("taxValue", Json.lng(t, "value", 0));
                    n.addProperty("type", Json.str(t, "type", "INCLUDED"));
                    n.addProperty("taxableAmount", 0);
                    n.addProperty("taxBaseAmount", 0);
                    return n;
                });
                long amount = sign * Json.lng(t, "amount", 0);
                row.addProperty("taxAmount", row.get("taxAmount").getAsLong() + amount);
                row.addProperty("taxableAmount", row.get("taxableAmount").getAsLong() + sign * total);
                taxesAll += amount;
                if ("ADDED".equals(Json.str(t, "type", ""))) taxesAdded += amount;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", shift.get("id").getAsLong());
        s.addProperty("shiftExist", Json.lng(shift, "closed", 0) == 0);
        s.addProperty("merchId", Json.lng(shift, "merchId", 0));
        s.addProperty("deviceShiftId", Json.lng(shift, "deviceShiftId", 0));
        s.addProperty("started", Json.lng(shift, "started", 0));
        s.addProperty("closed", Json.lng(shift, "closed", 0));
        s.addProperty("merchantNameOpened", a.merchantName(Json.lng(shift, "merchId", 0)));
        s.addProperty("cashOnStart", Json.lng(shift, "cashOnStart", 0));
        s.add("cashOnClose", shift.get("cashOnClose"));
        s.addProperty("shiftNumber", Json.lng(shift, "shiftNumber", 0));
        s.addProperty("cashRegisterId", Json.lng(shift, "cashRegisterId", 0));
        s.addProperty("outletId", Json.lng(shift, "outletId", 0));
        s.add("payments", Json.array(payments.values()));
        s.add("items", shift.getAsJsonArray("items").deepCopy());
        s.add("discounts", Json.array(discounts.values()));
        s.add("taxes", Json.array(taxes.values()));
        s.addProperty("amountGrossSales", gross);
        s.addProperty("amountTotalTendered", tendered);
        s.addProperty("amountTaxesAll", taxesAll);
        s.addProperty("amountTaxesAdded", taxesAdded);
        s.addProperty("amountDiscountsAll", discountsAll);
        s.addProperty("amountRefundsAll", refunds);
        s.addProperty("amountTips", tips);
        // What the shift history reads besides: surcharges, pay-ins and pay-outs, the closing cash and who closed.
        long payIn = 0, payOut = 0;
        for (JsonElement e : shift.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if ("CONTRIBUTION".equals(Json.str(item, "type", ""))) payIn += Json.lng(item, "amount", 0);
            else payOut += Json.lng(item, "amount", 0);
        }
        s.addProperty("amountSurcharge", surcharges);
        s.addProperty("amountPayIn", payIn);
        s.addProperty("amountPayOut", payOut);
        s.addProperty("cashOnEnd", shift.get("cashOnClose").isJsonNull() ? 0 : shift.get("cashOnClose").getAsLong());
        s.addProperty("merchantNameClosed", a.merchantName(Json.lng(shift, "merchIdClosed", Json.lng(shift, "merchId", 0))));
        return s;
    }
}
