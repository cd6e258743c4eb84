// Stand-in for the POS backend (part of backend.BackendServer): the commands of what a back office connects to the
// account — the PosLink terminal account, Valsalia Payments, card terminals and the SumUp app, Saudi e-invoicing and
// the Spanish fiscal receipts, customer feedback — answered from the account's state. No terminal, payment provider
// or tax authority is reachable from this machine: a PosLink sale waits at its terminal (PosLinkTerminal, a card
// terminal's stand-in) until a card tapped there approves it or it is cancelled, as does a PayGate sale at the account's
// PayGate terminal; a refund of such a sale goes against it; other terminal payments answer terminal_not_found, a
// payment-app payment is looked up without its card details.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

final class Integrations {
    private final Backend backend;

    Integrations(Backend backend) {
        this.backend = backend;
    }

    /** The answer to one authorized command, or null when it is none of these. */
    JsonObject handle(Account a, String cmd, JsonObject in, String device, long register, long outlet) {
        switch (cmd) {
            case "getTeyaStores": {
                if (a.posLinkStores.isEmpty()) return Commands.result("account_not_connected");
                JsonObject r = Commands.result("ok");
                r.add("stores", Json.array(a.posLinkStores));
                return r;
            }
            case "getBraveNoTerminals": {
                if (a.posLinkStores.isEmpty()) return Commands.result("account_not_connected");
                String store = Json.str(in, "teyaStoreId", null);
                JsonArray terminals = new JsonArray();
                for (JsonObject s : a.posLinkStores) {
                    if (store == null || store.equals(Json.str(s, "id", ""))) terminals.addAll(Json.array(Json.objects(s, "terminals")));
                }
                JsonObject r = Commands.result("ok");
                r.add("terminals", terminals);
                return r;
            }
            case "runTransaction": {
                // A sale for a terminal of the PosLink account's stores goes to that terminal (PosLinkTerminal), where
                // it waits for a card until the terminal approves it or it is cancelled; so does a PayGate sale (its
                // payment type, no terminal named) of an account whose PayGate key is saved, at the card terminal
                // PayGate's gateway sends the account's sales to (payGateTerminalId).
                String terminalId = Json.str(in, "braveNoTerminalId", null);
                boolean known = false;
                for (JsonObject s : a.posLinkStores) {
                    for (JsonObject t : Json.objects(s, "terminals")) known |= Json.str(t, "terminalId", "").equals(terminalId);
                }
                if (!known && "PAYGATE".equals(Json.str(in, "terminalType", null))
                        && "PAYGATE".equals(Json.str(a.paymentTypes.get(Json.lng(in, "paymentTypeId", -1)), "method", null))
                        && !Json.str(a.paymentSystemSettings.getAsJsonObject("PAYGATE"), "key", "").isEmpty()) {
                    terminalId = a.payGateTerminalId;
                    known = terminalId != null;
                }
                if (!known) return Commands.result("terminal_not_found");
                JsonObject sale = new JsonObject();
                sale.addProperty("terminalId", terminalId);
                sale.addProperty("amount", in.has("amount") ? in.get("amount").getAsLong() : 0);
                sale.addProperty("resultCode", "Wait");
                sale.addProperty("refId", Json.str(in, "refId", ""));
                sale.addProperty("transactionNo", Json.lng(in, "transactionNo", 0));
                a.terminalTransactions.put(Json.str(in, "refId", ""), sale);
                return transactionStatus(sale);
            }
            case "checkTransactionStatus": {
                JsonObject sale = a.terminalTransactions.get(Json.str(in, "refId", ""));
                return sale == null ? Commands.result("terminal_not_found") : transactionStatus(sale);
            }
            case "runSyncRefundTransaction": {
                // A refund through the sale's token (its refId as sourceRefId), no card needed: the sale's terminal
                // approves it up to what the sale took less its earlier refunds, else it is not approved, with the
                // reason; it is kept with the terminal's sales, by its own refId.
                JsonObject sale = a.terminalTransactions.get(Json.str(in, "sourceRefId", ""));
                if (sale == null) return Commands.result("terminal_not_found");
                long left = "Approved".equals(Json.str(sale, "resultCode", "")) ? Json.lng(sale, "approvedAmount", 0) : 0;
                int refunds = 0;
                for (JsonObject r : a.terminalTransactions.values()) {
                    if (sale.get("refId").equals(r.get("sourceRefId")) && "Approved".equals(Json.str(r, "resultCode", ""))) {
                        left -= Json.lng(r, "approvedAmount", 0);
                        refunds++;
                    }
                }
                long amount = Json.lng(in, "amount", 0);
                boolean approved = amount > 0 && amount <= left;
                JsonObject refund = new JsonObject();
                for (String key : new String[] {"terminalId", "cardType", "cardNumberStr", "entryMethod"}) {
                    if (sale.has(key)) refund.add(key, sale.get(key));
                }
                refund.addProperty("amount", amount);
                refund.addProperty("resultCode", approved ? "Approved" : "Declined");
                refund.addProperty("message", approved ? "APPROVED" : "NOT APPROVED");
                refund.addProperty("refId", Json.str(in, "refId", ""));
                refund.addProperty("sourceRefId", Json.str(in, "sourceRefId", ""));
                refund.addProperty("transactionNo", Json.lng(in, "transactionNo", 0));
                if (approved) {
                    refund.addProperty("approvedAmount", amount);
                    refund.addProperty("amountTotal", amount);
                    refund.addProperty("refNo", Json.str(sale, "refNo", "") + "-R" + (refunds + 1));
                } else {
                    refund.addProperty("notApprovedReason", "Amount above the " + Math.max(left, 0) + " left of the sale");
                }
                a.terminalTransactions.put(Json.str(in, "refId", ""), refund);
                return transactionStatus(refund);
            }
            case "cancelTransaction": {
                JsonObject sale = a.terminalTransactions.get(Json.str(in, "refId", ""));
                if (sale != null) sale.addProperty("resultCode", "Cancelled");
                JsonObject r = Commands.result("ok");
                r.addProperty("resultCode", "Cancelled");
                return r;
            }
            case "sumupGetRefreshedToken":
                if (a.sumUp != null && a.sumUp.isJsonObject()) {
                    JsonObject r = a.sumUp.getAsJsonObject().deepCopy();
                    r.addProperty("result", "ok");
                    return r;
                }
            case "sumupGetTransactionInfo":
                // The payment app's payment, by the code the app got from it, for the connected account's merchant;
                // its card details are the payment provider's, which is not reachable here.
                if (a.sumUp != null && a.sumUp.isJsonObject()
                        && Json.str(a.sumUp.getAsJsonObject(), "merchantCode", "").equals(Json.str(in, "merchantCode", null))) {
                    JsonObject data = new JsonObject();
                    String code = Json.str(in, "transactionCode", "");
                    data.addProperty("transaction_code", code.isEmpty() ? Json.str(in, "foreignTransactionId", "") : code);
                    data.addProperty("verification_method", "none");
                    JsonObject info = new JsonObject();
                    info.add("transaction_data", data);
                    info.add("card_application_data", new JsonObject());
                    info.add("emv_data", new JsonObject());
                    JsonObject r = Commands.result("ok");
                    r.add("transactionInfo", info);
                    return r;
                }
            case "sumupRefundTransaction": {
                // No SumUp account is linked (sumUp), or no SumUp payment reaches the stand-in to look up or refund.
                JsonObject r = Commands.result("sumup_not_authorized");
                r.addProperty("errortext", "No SumUp account is connected");
                r.addProperty("info", "No SumUp account is connected");
                return r;
            }
            case "getValsaliaPaymentInformation": {
                JsonObject r = valsaliaPayment(a).deepCopy();
                r.remove("readers");
                // An integrated account's card readers sign in to the payment device service with a fresh connection
                // token, at the account's location.
                if ("INTEGRATED".equals(Json.str(r, "status", null))) {
                    r.addProperty("connectionToken", "pst_" + backend.id());
                    r.addProperty("locationId", "tml_" + a.ownerId);
                }
                r.addProperty("result", "ok");
                return r;
            }
            case "pairValsaliaPaymentTerminal": {
                // An internet reader of the account's valsaliaPayment.readers, by the code it shows.
                for (JsonObject reader : Json.objects(valsaliaPayment(a), "readers")) {
                    if (!Json.str(in, "pairingCode", "").equals(Json.str(reader, "pairingCode", null))) continue;
                    JsonObject terminal = terminal(Json.str(reader, "id", String.valueOf(backend.id())), "INTERNET",
                        Json.str(reader, "model", "T710"), Json.str(reader, "serialNumber", ""));
                    return integrated(a, terminal);
                }
                return Commands.result("invalid_pairing_code");
            }
            case "registerValsaliaBluetoothTerminal":
                return integrated(a, terminal(String.valueOf(backend.id()), "BLUETOOTH", Json.str(in, "model", ""),
                    Json.str(in, "serialNumber", "")));
            case "deleteValsaliaPaymentTerminal": {
                // The account stays integrated: a terminal can be paired again, or Tap to Pay used.
                valsaliaPayment(a).remove("terminal");
                return Commands.result("ok");
            }
            case "enableValsaliaTapToPay":
            case "disableValsaliaTapToPay":
                valsaliaPayment(a).addProperty("tapToPayEnabled", cmd.startsWith("enable"));
                return Commands.result("ok");
            case "refundValsaliaPayment": {
                if (!valsaliaPayment(a).has("terminal")) return Commands.result("refund_declined");
                JsonObject r = Commands.result("ok");
                r.addProperty("refundId", "re_" + backend.id());
                return r;
            }
            case "saOnboarding": {
                // The tax authority's OTP is six digits; a valid one onboards this device and issues its certificate.
                if (!Json.str(in, "otpCode", "").matches("\\d{6}")) return Commands.result("invalid_otp");
                long now = System.currentTimeMillis();
                JsonObject details = new JsonObject();
                details.addProperty("serialNumber", String.format(Locale.ENGLISH, "%d-%s", backend.id(), device));
                details.addProperty("issuedDate", now);
                details.addProperty("expiryDate", now + 5L * 365 * 24 * 3600_000L);
                JsonObject certificate = new JsonObject();
                certificate.addProperty("status", "ACTIVE");
                certificate.add("certificateDetails", details);
                a.saCertificates.put(device, certificate);
                JsonObject r = certificate.deepCopy();
                r.addProperty("result", "ok");
                return r;
            }
            case "saInvoicingStatus": {
                // No status when this device was never onboarded.
                JsonObject certificate = a.saCertificates.get(device);
                JsonObject r = certificate == null ? new JsonObject() : certificate.deepCopy();
                r.addProperty("result", "ok");
                return r;
            }
            case "sendSaReceipt":
            case "sendEsReceipt": {
                JsonObject upload = new JsonObject();
                JsonArray receipts = new JsonArray();
                if (in.has("receipt")) receipts.add(in.get("receipt"));
                upload.add("receipts", receipts);
                if (in.has("shiftEvent")) upload.add("shiftEvent", in.get("shiftEvent"));
                JsonObject sent = backend.sendReceipts(a, upload, register, outlet, device);
                JsonArray pairs = sent.getAsJsonArray("addedServerIds").size() > 0
                    ? sent.getAsJsonArray("addedServerIds") : sent.getAsJsonArray("existServerIds");
                if (pairs.size() == 0) return Commands.result("invalid_parameters");
                JsonObject r = pairs.get(0).getAsJsonObject().deepCopy();
                r.addProperty("result", "ok");
                r.addProperty("qrCode", qrCode(a, a.receipts.get(r.get("serverId").getAsLong())));
                r.add("addedShiftsIds", sent.get("addedShiftsIds"));
                return r;
            }
            case "sendSaRefund":
            case "sendEsRefund": {
                if (cmd.equals("sendSaRefund") && !a.saCertificates.containsKey(device)) return Commands.result("error_not_onboarded");
                String result = backend.sendRefund(a, in, register, outlet);
                JsonObject r = Commands.result(result);
                JsonObject refund = in.has("receipt") ? in.getAsJsonObject("receipt") : new JsonObject();
                int printedNo = (int) Json.lng(refund, "printedNo", 0);
                Long serverId = backend.findReceipt(a, Json.lng(refund, "cashRegisterId", register), printedNo, "REFUND");
                if (serverId != null) {
                    r.addProperty("printedNo", printedNo);
                    r.addProperty("serverId", serverId);
                    r.addProperty("qrCode", qrCode(a, a.receipts.get(serverId)));
                }
                return r;
            }
            case "getRecallList": {
                JsonArray page = new JsonArray();
                int offset = (int) Json.lng(in, "offset", 0);
                int limit = (int) Json.lng(in, "limit", 20);
                for (JsonObject recall : a.recalls.all().subList(Math.min(offset, a.recalls.size()),
                    Math.min(offset + limit, a.recalls.size()))) {
                    page.add(recall.deepCopy());
                }
                JsonObject r = Commands.result("ok");
                r.add("recalls", page);
                return r;
            }
            case "setRecallStatus": {
                JsonObject recall = a.recalls.get(Json.lng(in, "recallId", -1));
                if (recall == null) return Commands.result("invalid_parameters");
                recall.addProperty("viewed", Json.bool(in, "viewed", true));
                a.recalls.put(recall.get("id").getAsLong(), recall, backend.tick());
                return Commands.result("ok");
            }
            default:
                return null;
        }
    }

    /** A terminal sale's answer: its result code (Wait, Approved, Cancelled) and what its terminal reported. */
    private static JsonObject transactionStatus(JsonObject sale) {
        JsonObject r = Commands.result("ok");
        for (Map.Entry<String, JsonElement> e : sale.entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    /** The account's Valsalia Payments settings (status, eligible, availableModels, readers, terminal, …). */
    private static JsonObject valsaliaPayment(Account a) {
        if (!a.settings.has("valsaliaPayment") || !a.settings.get("valsaliaPayment").isJsonObject()) {
            JsonObject p = new JsonObject();
            p.addProperty("status", "UNAVAILABLE");
            p.addProperty("eligible", false);
            a.settings.add("valsaliaPayment", p);
        }
        return a.settings.getAsJsonObject("valsaliaPayment");
    }

    private static JsonObject terminal(String id, String type, String model, String serialNumber) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("terminalType", type);
        t.addProperty("model", model);
        t.addProperty("serialNumber", serialNumber);
        return t;
    }

    private static JsonObject integrated(Account a, JsonObject terminal) {
        JsonObject p = valsaliaPayment(a);
        p.add("terminal", terminal);
        p.addProperty("status", "INTEGRATED");
        JsonObject r = Commands.result("ok");
        r.add("terminal", terminal.deepCopy());
        return r;
    }

    /** The simplified e-invoice QR: TLV of seller, VAT number, time, total and VAT, Base64 (amounts in minor units). */
    private static String qrCode(Account a, JsonObject receipt) {
        JsonObject outlet = a.outlets.get(Json.lng(receipt, "outletId", -1));
        long vat = 0;
        for (JsonElement t : Json.elements(receipt, "totalTaxes")) vat += Json.lng(t.getAsJsonObject(), "amount", 0);
        String[] values = {a.businessName(), Json.str(outlet, "vatNumber", ""),
            Instant.ofEpochMilli(Json.lng(receipt, "TSCreated", 0)).toString(),
            String.format(Locale.ENGLISH, "%.2f", Json.lng(receipt, "amountTotal", 0) / 100.0), String.format(Locale.ENGLISH, "%.2f", vat / 100.0)};
        ByteArrayOutputStream tlv = new ByteArrayOutputStream();
        for (int i = 0; i < values.length; i++) {
            byte[] v = values[i].getBytes(StandardCharsets.UTF_8);
            tlv.write(i + 1);
            tlv.write(v.length);
            tlv.write(v, 0, v.length);
        }
        return Base64.getEncoder().encodeToString(tlv.toByteArray());
    }
}
