/*
 * Builds the JSON commands this point-of-sale client sends to its backend and turns each reply
 * into a typed response object. A request starts in buildRequest, which sets the command name and,
 * for commands that need a session, adds a time-salted cookie hash plus owner, outlet and employee
 * ids read from SessionManager. The caller then adds its own fields and passes the object to
 * postRequest, which refuses to run without network or on the main thread and posts it over HTTP.
 * Receipts are flattened by receiptsToJson, which both the HTTP receipt upload and the websocket
 * open-receipt push in WebSocketRequests use. Push-token registration runs asynchronously on
 * RxJava schedulers, and card transactions in debug mode keep values in DebugSettings between
 * runTransaction and checkTransactionStatus.
 */
package com.valsalia.sale.server;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.valsalia.common.qr.QrCodeGeneratorOffer;
import com.valsalia.common.qr.QrCodeGeneratorSpecialPromo;
import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.loyversecommon.data.CommonPayment;
import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.loyversecommon.data.Modifiers;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.loyversecommon.data.TimeCardEvent;
import com.valsalia.loyversecommon.exception.BadCookieServerErrorException;
import com.valsalia.loyversecommon.exception.InternalServerErrorException;
import com.valsalia.loyversecommon.server.NoNetworkException;
import com.valsalia.loyversecommon.server.Web;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.R;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.data.Discount;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.data.PaymentRef;
import com.valsalia.sale.data.PrinterSettings;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.data.transaction.TransactionItem;
import com.valsalia.sale.data.offers.Offer;
import com.valsalia.sale.data.receipts.OpenReceipt;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.files.database.table.CommonTable;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.server.account.ChangeEmailResponse;
import com.valsalia.sale.server.account.DeviceToCashRegisterResponse;
import com.valsalia.sale.server.account.LoginResponse;
import com.valsalia.sale.server.account.RegisterResponse;
import com.valsalia.sale.server.account.RestorePasswordResponse;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.response.ClientsResponse;
import com.valsalia.sale.server.response.DiscountsResponse;
import com.valsalia.sale.server.response.MerchantRolesResponse;
import com.valsalia.sale.server.response.MerchantsResponse;
import com.valsalia.sale.server.response.ModifiersResponse;
import com.valsalia.sale.server.response.OutletsResponse;
import com.valsalia.sale.server.response.OwnerDataResponse;
import com.valsalia.sale.server.response.PaymentTypesResponse;
import com.valsalia.sale.server.response.PrinterResponse;
import com.valsalia.sale.server.response.PrintersResponse;
import com.valsalia.sale.server.response.PriceListResponse;
import com.valsalia.sale.server.response.ShiftInOutCashResponse;
import com.valsalia.sale.server.response.WareCategoriesResponse;
import com.valsalia.sale.server.client.CabinetPrintersResponse;
import com.valsalia.sale.server.client.ClientCreateResult;
import com.valsalia.sale.server.client.ClientInfoResponse;
import com.valsalia.sale.server.client.ClientSaveResult;
import com.valsalia.sale.server.client.CreateClientByPhoneResponse;
import com.valsalia.sale.server.client.RecallListResponse;
import com.valsalia.sale.server.client.RecallReplyResponse;
import com.valsalia.sale.server.client.RefundTransactionResponse;
import com.valsalia.sale.server.client.ResponseBaseTransaction;
import com.valsalia.sale.server.other.EmailResentResponse;
import com.valsalia.sale.server.other.LoginTokenResponse;
import com.valsalia.sale.server.other.OfferRedeemResult;
import com.valsalia.sale.server.other.OfferUseResult;
import com.valsalia.sale.server.other.OtpTicketResult;
import com.valsalia.sale.server.other.ResponseReceiptsReport;
import com.valsalia.sale.server.other.SendReceiptsResponse;
import com.valsalia.sale.server.other.SmsBonusesConfirmResponse;
import com.valsalia.sale.server.other.VersionResponse;
import com.valsalia.sale.server.websocket.SocketHandler;
import com.valsalia.sale.settings.DebugSettings;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * Stateless gateway: nearly every member is static and reads session data from SessionManager at
 * call time. runTransaction and checkTransactionStatus are instance methods, so callers need a
 * Server object for those two.
 */
public class Server {

    /**
     * Returns a fresh request object that callers extend with their own keys. Its "cmd" is the
     * wire name stored in the Command constant, not the enum constant's name, so LOGIN_OWNER goes
     * out as "loginOwner". The version and brand values are the same for every command.
     */
    public static JSONObject buildRequest(Command command) throws JSONException {
        JSONObject ans = new JSONObject();
        ans.put("cmd", command.name);
        ans.put("ver", 98);
        ans.put("brandName", "ExampleBrand");

        // Commands marked as needing registration carry session credentials. The others, such as
        // login, registration, password restore and push-id registration, are sent with only cmd,
        // ver and brandName.
        if (command.requiresRegistration) {
            UserMigrated currentUser = SessionManager.getInstance().getCurrentUser();
            String cookie = SessionManager.getInstance().getCookie();
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The raw session cookie is never put in the body; only a hash of the cookie joined to
            // the current millisecond time is sent, with that time as "timestamp". For a cookie
            // "abc" and a timestamp string "1000", the hash input is "abc1000". A new timestamp
            // per request gives a different hash each time.
            String cookieHash = AppUtils.getHash(cookie + timeStamp);

            ans.put("timestamp", timeStamp);
            ans.put("cookieHash", cookieHash);
            ans.put("ownerId", SessionManager.getInstance().getOwnerId());

            Outlet outlet = SessionManager.getInstance().getOutlet();
            // No outlet chosen yet means the key is simply left out. Several methods below read
            // getOutlet().outletId directly and therefore need an outlet to be selected before
            // they are called.
            if (outlet != null) {
                ans.put("outletId", outlet.outletId);
            }
            // Employee id 0 or below, or no current user, leaves merchantId out, so requests made
            // by the owner alone carry no merchant.
            if (currentUser != null && currentUser.getEmployeeId() > 0L) {
                ans.put("merchantId", currentUser.getEmployeeId());
            }
        }
        return ans;
    }

    /**
     * Sends one request and parses the reply text as a JSON object. IOException from the transport
     * and JSONException from parsing propagate unchanged to the caller; only the two server-error
     * exception types are translated into ServerException.
     */
    private static JSONObject postRequest(JSONObject request, int timeout) throws IOException, JSONException {
        // The network check runs first, so an offline device gets NoNetworkException even when the
        // call was wrongly made on the UI thread.
        if (Web.getInternetStatus(App.getContext()) == Web.InternetStatus.NO_INTERNET)
            throw new NoNetworkException();
        // Blocking HTTP on the main thread is refused with an unchecked exception, so every caller
        // must already be on a background thread such as an RxJava io scheduler.
        if (AppUtils.isMainThread())
            throw new RuntimeException("Server request should not be called in UI thread");

        String requestBody = request.toString();
        // bodies carry credentials and session data, so only the command is logged
        AppUtils.logDebug("Request " + request.getString("cmd"));
        try {
            // The endpoint comes from a string resource, so every command goes to the same URL and
            // the "cmd" field selects the operation. The timeout argument is passed straight to
            // Web.request.
            String responseString = Web.request(ResourceUtils.getString(R.string.server_url),
                    Web.RequestType.POST, requestBody, true, timeout);
            AppUtils.logInfo("Response " + request.getString("cmd"));
            return new JSONObject(responseString);
        } catch (InternalServerErrorException e) {
            AppUtils.logError(e);
            throw new ServerException(BaseResponse.ServerResult.INTERNAL_SERVER_ERROR);
        } catch (BadCookieServerErrorException e) {
            Broadcaster.send(Broadcaster.Message.BAD_COOKIE_AUTH);
            throw new ServerException(BaseResponse.ServerResult.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Default timeout of 30000 used by all commands except the card and refund transactions, which
     * pass 60000.
     */
    private static JSONObject postRequest(JSONObject request) throws IOException, JSONException {
        return postRequest(request, 30000);
    }

    /**
     * Owner sign-in from this device. The password arrives already hashed, and the hash is
     * RSA-encrypted with the embedded public key before it is sent. Device id, device name,
     * platform type and the push token are sent so the server can tie the session to this device.
     */
    public static LoginResponse loginOwner(String email, String passwdHash) throws JSONException, IOException, ServerException {
        // The push token is fetched first and without waiting; it may be "" if the Firebase task
        // has not finished or has failed.
        String gcmId = getFirebaseToken();
        JSONObject request = buildRequest(Command.LOGIN_OWNER);
        request.put("email", email);
        request.put("passwdHash",
                Web.encryptRsa(passwdHash,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5ldsy/l4C75sCUsPn0jkivGHfgl5psUbVKOwkvwoMsuVO7bEgz943da+nJzz5bkN2xFOtJa3HJiVpeKKIsyZTstsQ5NS3Lh/eBbPzGacPVRdKmI6K/Hcn3PVDmFdwfIFfn/2Fz4aSAXj6VnXn/LKb9F0+iTIbxF4uQT9a200kAQIDAQAB"));
        request.put("devId", AppUtils.getDeviceId(App.getContext()));
        request.put("devName", AppUtils.getDeviceName());
        request.put("type", "pos");
        request.put("gcmId", gcmId);
        request.put("devType", "android");

        JSONObject response = postRequest(request);
        // Passing whether the token was empty lets LoginResponse know the push id still has to be
        // registered later, for example through sendGcmIdToServer.
        return new LoginResponse(response, gcmId.isEmpty());
    }

    /**
     * Ends the owner's session for this device id. The command needs registration, so it is signed
     * with the current cookie hash and must run before the session data is cleared.
     */
    public static LoadResult logoutOwner() throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.LOGOUT_OWNER);
        request.put("devId", AppUtils.getDeviceId(App.getContext()));

        JSONObject response = postRequest(request);
        return new LoadResult(response);
    }

    /**
     * Creates a new owner account. It follows the same encryption and device fields as loginOwner
     * and adds country, UI language, shop name and the device's time zone name.
     */
    public static RegisterResponse registerOwner(String email, String passwdHash, String countryCode, String shopName) throws JSONException, IOException, ServerException {
        String gcmId = getFirebaseToken();
        JSONObject request = buildRequest(Command.REGISTER_OWNER);
        request.put("email", email);
        request.put("passwdHash",
                Web.encryptRsa(passwdHash,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5ldsy/l4C75sCUsPn0jkivGHfgl5psUbVKOwkvwoMsuVO7bEgz943da+nJzz5bkN2xFOtJa3HJiVpeKKIsyZTstsQ5NS3Lh/eBbPzGacPVRdKmI6K/Hcn3PVDmFdwfIFfn/2Fz4aSAXj6VnXn/LKb9F0+iTIbxF4uQT9a200kAQIDAQAB"));
        request.put("country", countryCode);
        request.put("devId", AppUtils.getDeviceId(App.getContext()));
        request.put("devName", AppUtils.getDeviceName());
        request.put("lang", AppUtils.getLanguage(App.getContext()));
        request.put("type", "pos");
        request.put("name", shopName);
        request.put("gcmId", gcmId);
        request.put("devType", "android");
        request.put("timeZoneName", AppUtils.getTimeZoneName());
        JSONObject response = postRequest(request);
        // As in loginOwner, the response is told when no push token was available at registration.
        return new RegisterResponse(response, gcmId.isEmpty());
    }

    /**
     * Non-blocking read of the Firebase instance-id token: it never waits for the task, so a call
     * made too early returns "" even if the token would arrive moments later.
     */
    private static String getFirebaseToken() {
        Task<InstanceIdResult> firebaseTask = FirebaseInstanceId.getInstance().getInstanceId();
        // A finished but failed task has its exception logged; an unfinished task is only noted at
        // debug level. Both end in the empty-string result.
        if (firebaseTask.isComplete()) {
            if (firebaseTask.isSuccessful()) {
                return firebaseTask.getResult().getToken();
            } else {
                AppUtils.logException(firebaseTask.getException());
            }
        } else {
            AppUtils.logDebug("Firebase FSM not complete");
        }
        return "";
    }

    /**
     * Asynchronous counterpart of getFirebaseToken. It waits for the token task to finish, then
     * registers the token for the given owner. It returns at once, and the outcome is only logged.
     */
    public static void sendGcmIdToServer(long ownerId) {
        // The Firebase task callbacks are bridged into a Single, so success emits the instance-id
        // result and failure ends the chain with that error.
        Single.<InstanceIdResult>fromEmitter(emitter -> {
            Task<InstanceIdResult> firebaseTask = FirebaseInstanceId.getInstance().getInstanceId();
            Task<InstanceIdResult> task = firebaseTask.addOnSuccessListener(emitter::onSuccess);
            task.addOnFailureListener(emitter::onError);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapCompletable(result -> Completable.fromAction(() -> {
                    try {
                        registerPushId(result.getToken(), ownerId);
                    } catch (JSONException | IOException | ServerException e) {
                        // Checked exceptions cannot leave the lambda, so they are wrapped by
                        // Exceptions.propagate and reach the error handler passed to subscribe.
                        throw Exceptions.propagate(e);
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> AppUtils.logDebug("GCM ID sent to server"), AppUtils::logException);
    }

    /**
     * Asks the server to start a password reset for the email. It is sent without session
     * credentials and includes the UI language.
     */
    public static RestorePasswordResponse restorePassword(String email) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.RESTORE_PASSWORD);
        request.put("lang", AppUtils.getLanguage(App.getContext()));
        request.put("email", email);
        request.put("type", "pos");

        JSONObject response = postRequest(request);
        return new RestorePasswordResponse(response);
    }

    /**
     * Uploads finished receipts together with shift and time-card events in one request. It also
     * sends the local last-sync stamps so the reply can report what changed on the server since
     * then.
     */
    public static SendReceiptsResponse sendReceipts(ArrayList<Receipt> receipts, ArrayList<ShiftEvent> shiftEvents, List<TimeCardEvent> timeCardEvents)
            throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.SEND_RECEIPTS);
        request.put("devId", AppUtils.getDeviceId(App.getContext()));
        // Receipts here are serialised with saveTaxQuantities false, while the websocket
        // open-receipt push passes true.
        request.put("receipts", receiptsToJson(receipts, false));

        UserMigrated currentUser = SessionManager.getInstance().getCurrentUser();

        // A null list leaves the key out entirely; an empty list sends an empty array.
        if (shiftEvents != null) {
            JSONArray jsonShiftEvent = new JSONArray();
            for (ShiftEvent item : shiftEvents) {
                JSONObject shiftEvent = new JSONObject();
                shiftEvent.put("id", item.shiftEventId);
                shiftEvent.put("deviceShiftId", item.deviceShiftId);
                shiftEvent.put("cashRegisterId", item.cashRegisterId);
                shiftEvent.put("outletId", item.outletId);
                shiftEvent.put("timestamp", item.timestamp);
                shiftEvent.put("eventType", item.type.name());
                shiftEvent.put("cash", AppUtils.toDecimal(item.cash));
                // The offset is taken from the device's current default time zone at send time,
                // not at the moment the shift event happened.
                shiftEvent.put("TSCreatedOffset", TimeZone.getDefault().getOffset(System.currentTimeMillis()));

                // The merchant id is that of the user signed in when sending, the same for every
                // event in the batch, and it is set only when that user has a positive employee
                // id.
                if (currentUser != null && currentUser.getEmployeeId() > 0L) {
                    shiftEvent.put("merchId", currentUser.getEmployeeId());
                }
                if (item.getComment() != null) {
                    shiftEvent.put("comment", item.getComment());
                }
                jsonShiftEvent.put(shiftEvent);
            }
            request.put("shiftEvent", jsonShiftEvent);
        }

        // Each time-card event already carries its own timestamp, offset, merchant and outlet, so
        // nothing here is taken from the session. A null list omits the key.
        if (timeCardEvents != null) {
            JSONArray timeCardEventJsonArray = new JSONArray();
            for (TimeCardEvent item : timeCardEvents) {
                JSONObject timeCardJsonObject = new JSONObject();
                timeCardJsonObject.put("type", item.getType().name());
                timeCardJsonObject.put("eventTS", item.getEventTs());
                timeCardJsonObject.put("offsetTS", item.getOffsetTs());
                timeCardJsonObject.put("merchantId", item.getMerchantId());
                timeCardJsonObject.put("outletId", item.getOutletId());
                timeCardEventJsonArray.put(timeCardJsonObject);
            }

            request.put("timeCardEvent", timeCardEventJsonArray);
        }

        // The three stamps are read through AppUtils.callOnDb, which runs the CommonTable lookups
        // as Callables rather than reading the tables directly on this thread.
        long lastWareSync = AppUtils.callOnDb((Callable<Long>) CommonTable::getLastSyncPriceList);
        long lastProfileSync = AppUtils.callOnDb((Callable<Long>) CommonTable::getLastSyncOwner);
        long lastWareCategoriesSync = AppUtils.callOnDb((Callable<Long>) CommonTable::getLastSyncWareCategories);

        request.put("lastWaresSync", lastWareSync);
        request.put("lastOwnerProfileSync", lastProfileSync);
        request.put("lastWareCategoriesSync", lastWareCategoriesSync);

        JSONObject response = postRequest(request);
        return new SendReceiptsResponse(response);
    }

    /**
     * Flattens receipts into the server's receipt JSON. Keys are the server's field names and are
     * filled from the local getters exactly as paired here, so a key and a getter can have
     * different names. saveTaxQuantities is passed on to the tax and discount serialisers only.
     */
    public static JSONArray receiptsToJson(ArrayList<? extends Receipt> receiptList, boolean saveTaxQuantities) throws JSONException {
        JSONArray receiptsJson = new JSONArray();

        for (Receipt receipt : receiptList) {
            // Open receipts are a subtype and get the extra open-receipt fields and per-item sync
            // data further down.
            boolean isOR = receipt instanceof OpenReceipt;

            JSONObject receiptJson = new JSONObject();
            receiptJson.put("di", receipt.getShiftNumber());
            // The fiscal number is sent as 0 for every receipt.
            receiptJson.put("fiscalNo", 0);
            receiptJson.put("printedNo", receipt.getGuestCount());
            receiptJson.put("openReceiptOrderNo", receipt.getClientRef());
            receiptJson.put("syncId", receipt.getSyncId());

            // An id of 0 means "not set" and is sent as JSON null rather than 0. The same rule
            // applies to loyaltyType, earnBonus and clientId below, which all become null when
            // getId() is 0.
            receiptJson.put("merchId", receipt.getMerchId() == 0L ? JSONObject.NULL : Long.valueOf(receipt.getMerchId()));
            receiptJson.put("loyaltyType", receipt.getId() == 0L ? JSONObject.NULL : receipt.getLoyaltyType());
            receiptJson.put("serialNum", receipt.serialNo == null ? JSONObject.NULL : receipt.serialNo);

            receiptJson.put("TSCreated", receipt.getTimestampCreated());
            receiptJson.put("TSCreatedOffset", receipt.getTimestampCreatedOffset());
            // Sent as an empty array on every receipt.
            receiptJson.put("sessionOverride", new JSONArray());
            // Money values go through AppUtils.toDecimal, so amounts held as long are converted
            // before sending; the same applies to every amount in this class wrapped that way.
            receiptJson.put("amountTips", AppUtils.toDecimal(receipt.getSurchargeAmount()));
            receiptJson.put("amountTotal", AppUtils.toDecimal(receipt.getBaseAmount()));
            receiptJson.put("amountCash", AppUtils.toDecimal(receipt.getCashGiven()));
            receiptJson.put("amountCard", AppUtils.toDecimal(receipt.getChangeGiven()));
            receiptJson.put("amountBonus", AppUtils.toDecimal(receipt.getTipAmount()));
            receiptJson.put("amountChange", AppUtils.toDecimal(receipt.getTaxTotal()));
            receiptJson.put("earnBonus", receipt.getId() == 0L ? JSONObject.NULL : AppUtils.toDecimal(receipt.getBonusAmount()));
            receiptJson.put("type", receipt.type.name());
            // A receipt not yet known to the server has no positive receipt id, and the key is
            // left out.
            if (receipt.getReceiptId() > 0L) {
                receiptJson.put("receiptId", receipt.getReceiptId());
            }

            receiptJson.put("outletId", receipt.outletId);
            receiptJson.put("cashRegisterId", receipt.getServerId());
            receiptJson.put("fix", receipt.fix);

            receiptJson.put("comment", receipt.getComment2() == null ? JSONObject.NULL : receipt.getComment2());
            receiptJson.put("receiptSrc", receipt.getReceiptSrc() == null ? JSONObject.NULL : receipt.getReceiptSrc());

            receiptJson.put("clientId", receipt.getId() == 0L ? JSONObject.NULL : Long.valueOf(receipt.getId()));

            // The send target is a one-element array with an email entry; a missing email is still
            // sent as that entry with a null value.
            JSONArray sendType = new JSONArray();
            JSONObject sendTypeObject = new JSONObject();
            sendTypeObject.put("type", "email");
            sendTypeObject.put("value", receipt.getEmail() == null ? JSONObject.NULL : receipt.getEmail());
            sendType.put(sendTypeObject);
            receiptJson.put("sendType", sendType);

            receiptJson.put("lang", receipt.getEmployeeName());

            // Receipt-level taxes and discounts are serialised from their map entries; discounts
            // also get the by-id lookup, which is passed as null for item discounts further down.
            receiptJson.put("totalTaxes", Tax.toJsonArray(receipt.getTaxes().entrySet(), saveTaxQuantities));
            receiptJson.put("totalDiscounts", Discount.toJsonArray(receipt.getDiscounts().entrySet(),
                    receipt.getDiscountsById(), saveTaxQuantities));

            // Shift id is included only when the receipt has a positive device shift id.
            if (receipt.getShiftDeviceId() > 0L) {
                receiptJson.put("shiftId", receipt.getShiftDeviceId());
            }

            // Open-receipt extras: name, comment, merchant name and the id lists for deleted
            // items, deleted discounts, printed items and voided items.
            if (isOR) {
                OpenReceipt or = (OpenReceipt) receipt;
                receiptJson.put("openReceiptName", or.getOpenReceiptName());
                receiptJson.put("openReceiptComment", or.getComment3());
                receiptJson.put("merchName", or.getMerchName());

                receiptJson.put("deletedReceiptItemsIds", AppUtils.toJsonArray(or.getDeletedReceiptItemIds()));
                receiptJson.put("deletedTotalDiscountsIds", AppUtils.toJsonArray(or.getDeletedDiscountIds()));
                receiptJson.put("printedItems", AppUtils.toJsonArray(or.getPrintedItemIds()));
                receiptJson.put("voidedItems", AppUtils.toJsonArray(or.getVoidedItemIds()));
            }

            // An empty payment list omits the key instead of sending an empty array. The receipt's
            // creation time is passed to the payment serialiser.
            if (!receipt.getPayments().isEmpty()) {
                receiptJson.put("payments", CommonPayment.toJsonArray(receipt.getPayments(), receipt.getTimestampCreated()));
            }

            JSONArray itemsJson = new JSONArray();
            // One JSON object per receipt line, in the receipt's item order.
            for (ReceiptItem item : receipt.getItems()) {
                JSONObject itemJson = new JSONObject();
                itemJson.put("salePrice", AppUtils.toDecimal(item.getAmount()));
                itemJson.put("wareId", item.getId());
                itemJson.put("quantity", item.getQuantity());
                itemJson.put("comment", item.getComment() == null ? JSONObject.NULL : item.getComment());

                itemJson.put("taxes", Tax.toJsonArray(item.getTaxQuantities().entrySet(),
                        saveTaxQuantities));
                itemJson.put("discounts", Discount.toJsonArray(item.getDiscountQuantities().entrySet(), null,
                        saveTaxQuantities));
                itemJson.put("isWeightItem", item.isEnabled());
                itemJson.put("isFreePrice", item.isPrintable());
                itemJson.put("name", item.getName());

                // Per-item sync id and the three JSON fields are sent only for open receipts.
                if (isOR) {
                    itemJson.put("syncId", item.getSyncId());

                    itemJson.put("deletedDiscountsIds", item.getModifierJson());
                    itemJson.put("deletedOptionsIds", item.getDiscountJson());
                    itemJson.put("deletedTaxes", item.getTaxJson());
                }

                // A positive row id is sent as the parent item id; 0 leaves it out.
                if (item.getRowId() > 0L) {
                    itemJson.put("parentReceiptItemId", item.getRowId());
                }

                // Modifier options are serialised from the item's option quantity map.
                itemJson.put("options", Modifiers.ModifierOption.toJsonArray(item.getModifierOptionQuantities().entrySet()));

                itemJson.put("primeCost", AppUtils.toDecimal(item.getPrimeCost()));
                itemJson.put("categoryId", item.getCategoryId());
                itemJson.put("groupAmountBonus", AppUtils.toDecimal(item.getExtraCharge()));

                itemsJson.put(itemJson);
            }
            receiptJson.put("receiptItems", itemsJson);

            // An empty comment becomes null for paymentRefId; getComment() must not be null, since
            // isEmpty is called on it.
            receiptJson.put("paymentRefId", (receipt.getComment().isEmpty()) ? JSONObject.NULL : receipt.getComment());
            // Card details are attached only when the transaction info has a non-empty auth code.
            // getAuthCode() must return a string, not null, for this comparison.
            if (!receipt.getTransactionInfo().getAuthCode().equals("")) {
                receiptJson.put("cardType", receipt.getTransactionInfo().getAuthCode());
                receiptJson.put("cardNumber", receipt.getTransactionInfo().getReferenceNumber());
                receiptJson.put("transactionNo", receipt.getTransactionInfo().getResultCode());
                receiptJson.put("emvAID", receipt.getTransactionInfo().getCardType());
                receiptJson.put("emvAppLabel", receipt.getTransactionInfo().getMaskedCardNumber());
                receiptJson.put("emvAppName", receipt.getTransactionInfo().getCardHolderName());
                receiptJson.put("emvPinStatement", receipt.getTransactionInfo().getEntryMode());
            }

            receiptsJson.put(receiptJson);
        }
        return receiptsJson;
    }

    /**
     * Pushes ware changes or pulls the price list. DELETE sends only ids, GET sends only lastSync,
     * and any other operation sends the full ware data as "added". lastSync is sent for every
     * operation.
     */
    public static PriceListResponse syncPriceList(List<Ware> wares, Sync.Operation operation, long lastSync)
            throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.SYNC_PRICE_LIST);
        // Deletion needs no ware details beyond each ware's id.
        if (operation == Sync.Operation.DELETE) {
            JSONArray deleted = new JSONArray();
            for (Ware ware : wares) {
                deleted.put(ware.getId());
            }
            request.put("deleted", deleted);
        } else if (operation != Sync.Operation.GET) {
            JSONArray added = new JSONArray();
            for (Ware ware : wares) {
                JSONObject wareJson = new JSONObject();
                // New wares have no server id yet and are marked with tempID 1; edits send the
                // existing id. Other operation values send neither.
                if (operation == Sync.Operation.ADD) {
                    wareJson.put("tempID", 1);
                } else if (operation == Sync.Operation.CHANGE) {
                    wareJson.put("id", ware.getId());
                }
                wareJson.put("name", ware.getName());
                wareJson.put("salePrice", AppUtils.toDecimal(ware.getAmount()));
                wareJson.put("color", ware.getColor());
                wareJson.put("shape", ware.getShape().name());
                wareJson.put("useCategoryColor", ware.isUseCategoryColor());
                wareJson.put("taxIds", JsonUtils.toJsonArray(ware.getTaxes().keySet(), false));
                wareJson.put("divisible", ware.isDivisible());
                wareJson.put("freePrice", ware.isFreePrice());
                // Optional fields are left out when null or 0, so a ware with supply price 0 sends
                // no supplyPrice key at all.
                if (ware.getArticle() != null) {
                    wareJson.put("article", ware.getArticle());
                }
                if (ware.getBarcode() != null) {
                    wareJson.put("barcode", ware.getBarcode());
                }
                if (ware.getSupplyPrice() != 0L) {
                    wareJson.put("supplyPrice", AppUtils.toDecimal(ware.getSupplyPrice()));
                }
                if (ware.getCategoryId() != 0L) {
                    wareJson.put("wareCategoryId", ware.getCategoryId());
                }
                if (ware.getTaxGroup() != null) {
                    wareJson.put("taxGroup", ware.getTaxGroup().name());
                }
                if (ware.getTaxAmount() != 0L) {
                    wareJson.put("taxAmount", AppUtils.toDecimal(ware.getTaxAmount()));
                }
                if (ware.getImage() != null) {
                    wareJson.put("wareImg", ware.getImage());
                }
                if (ware.getImgUrl() != null) {
                    wareJson.put("wareImgUrl", ware.getImgUrl());
                }
                added.put(wareJson);
            }
            request.put("added", added);
            // The autoWareArticle preference goes with adds and edits, not with GET or DELETE.
            request.put("autoWareArticle", AppPreferences.getSetting("autoWareArticle"));
        }
        // The caller's last-sync stamp goes with every operation so the reply can include changes
        // since then.
        request.put("lastSync", lastSync);

        JSONObject response = postRequest(request);
        return new PriceListResponse(response);
    }

    /**
     * Same operation scheme as syncPriceList, for categories carrying only name and color, and
     * without a lastSync stamp.
     */
    public static WareCategoriesResponse syncWareCategories(List<WareCategory> categories, Sync.Operation operation)
            throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.SYNC_WARE_CATEGORIES);
        // Deletion sends only the category ids.
        if (operation == Sync.Operation.DELETE) {
            JSONArray deleted = new JSONArray();
            for (WareCategory category : categories) {
                deleted.put(category.getCategoryId());
            }
            request.put("deleted", deleted);
        } else if (operation != Sync.Operation.GET) {
            JSONArray added = new JSONArray();
            for (WareCategory category : categories) {
                JSONObject categoryJson = new JSONObject();
                // A new category is marked with tempID 1; an edited one sends its id. The two
                // checks are separate ifs, but an operation can satisfy at most one of them.
                if (operation == Sync.Operation.ADD) {
                    categoryJson.put("tempID", 1);
                }
                if (operation == Sync.Operation.CHANGE) {
                    categoryJson.put("id", category.getCategoryId());
                }
                categoryJson.put("name", category.getName());
                categoryJson.put("color", category.getColor());
                added.put(categoryJson);
            }
            request.put("added", added);
        }
        return new WareCategoriesResponse(postRequest(request));
    }

    /**
     * Fetches the owner's outlets; the request carries only the session fields from buildRequest.
     */
    public static OutletsResponse getOutlets() throws JSONException, IOException, ServerException {
        JSONObject response = postRequest(buildRequest(Command.GET_OUTLETS));
        return new OutletsResponse(response);
    }

    /**
     * Fetches one client's details by server id.
     */
    public static ClientInfoResponse getClientInfo(long clientId) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.GET_CLIENT_INFO);
        request.put("clientId", clientId);

        JSONObject response = postRequest(request);
        return new ClientInfoResponse(response);
    }

    /**
     * Fetches clients changed since the given last-sync stamp.
     */
    public static ClientsResponse syncClients(long lastSync) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.SYNC_CLIENTS);
        request.put("lastSync", lastSync);

        JSONObject response = postRequest(request);
        return new ClientsResponse(response);
    }

    /**
     * Fetches the owner's profile with no extra parameters.
     */
    public static OwnerDataResponse getOwnerProfile() throws JSONException, IOException, ServerException {
        JSONObject response = postRequest(buildRequest(Command.GET_OWNER_PROFILE));
        return new OwnerDataResponse(response);
    }

    /**
     * Fetches the owner's employee list.
     */
    public static MerchantsResponse getMerchants() throws JSONException, IOException, ServerException {
        JSONObject response = postRequest(buildRequest(Command.GET_MERCHANTS));
        return new MerchantsResponse(response);
    }

    /**
     * Fetches the employee role definitions.
     */
    public static MerchantRolesResponse getMerchantsRoles() throws JSONException, IOException, ServerException {
        JSONObject response = postRequest(buildRequest(Command.GET_MERCHANTS_ROLES));
        return new MerchantRolesResponse(response);
    }

    /**
     * Creates a client from a phone number in the selected outlet. It needs a selected outlet.
     */
    @Deprecated
    public static CreateClientByPhoneResponse createClientByPhone(String phone) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.CREATE_CLIENT_BY_PHONE);
        // Numbers without a leading plus get one, so "12345" is sent as "+12345" and "+12345" is
        // left as is.
        String fullPhone = !phone.startsWith("+") ? "+" + phone : phone;
        request.put("outletId", SessionManager.getInstance().getOutlet().outletId);
        request.put("phone", fullPhone);

        JSONObject response = postRequest(request);
        return new CreateClientByPhoneResponse(response);
    }

    /**
     * Updates a client's stored details as the owner. email must not be null, because isEmpty is
     * called on it.
     */
    public static ClientSaveResult setClientsDataByOwner(long clientId, String email, String clientName, String comment, String freeNum)
            throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.SET_CLIENTS_DATA_BY_OWNER);
        request.put("outletId", SessionManager.getInstance().getOutlet().outletId);
        request.put("clientId", clientId);
        // An empty email is put as Java null, and org.json removes the key for a null value, so
        // the request then carries no email key. Null name or comment are skipped explicitly, and
        // freeNum is skipped when null or empty.
        request.put("email", email.isEmpty() ? null : email);
        if (clientName != null) {
            request.put("clientName", clientName);
        }
        if (comment != null) {
            request.put("comment", comment);
        }
        if (freeNum != null && !freeNum.isEmpty()) {
            request.put("freeNum", freeNum);
        }

        JSONObject response = postRequest(request);
        return new ClientSaveResult(response);
    }

    /**
     * Requests a login token for the current session.
     */
    public static LoginTokenResponse getLoginToken() throws JSONException, IOException, ServerException {
        JSONObject response = postRequest(buildRequest(Command.GET_LOGIN_TOKEN));
        return new LoginTokenResponse(response);
    }

    /**
     * Pages through receipts for one cash register between two dates, using limit and offset for
     * paging and sending this device's id.
     */
    public static ResponseReceiptsReport getReceiptsReport(long startDate, long endDate, int limit, int offset, int cashRegisterId)
            throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.RECEIPTS_REPORT);
        request.put("startDate", startDate);
        request.put("endDate", endDate);
        request.put("limit", limit);
        request.put("devId", AppUtils.getDeviceId(App.getContext()));
        request.put("offset", offset);
        request.put("cashRegisterId", cashRegisterId);

        JSONObject response = postRequest(request);
        return new ResponseReceiptsReport(response);
    }

    /**
     * Looks up receipts by printed number on a cash register, optionally including refunds.
     */
    public static ResponseReceiptsReport searchReceipt(int printedNo, boolean withRefund, int cashRegisterId, long receiptId)
            throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.SEARCH_RECEIPT);
        request.put("devId", AppUtils.getDeviceId(App.getContext()));
        request.put("printedNo", printedNo);
        request.put("withRefund", withRefund);
        request.put("cashRegisterId", cashRegisterId);
        // A positive receipt id narrows the search; 0 or below leaves it out.
        if (receiptId > 0L) {
            request.put("receiptId", receiptId);
        }

        JSONObject response = postRequest(request);
        return new ResponseReceiptsReport(response);
    }

    /**
     * Changes the account email. The ticket key must come from an earlier step that issued it.
     */
    public static ChangeEmailResponse changeEmail(String ticketKey, String newEmail) throws JSONException, IOException,
            ServerException {
        JSONObject request = buildRequest(Command.CHANGE_EMAIl);
        request.put("ticketKey", ticketKey);
        request.put("newEmail", newEmail);

        JSONObject response = postRequest(request);
        return new ChangeEmailResponse(response);
    }

    /**
     * Starts redeeming offers for a client without a QR code. The reply is a one-time-password
     * ticket, whose key later goes to confirmUseOffersSms with the code the client received.
     */
    public static OtpTicketResult useOffersWithoutQr(long clientId, long[] offerIds, Offer.Type type)
            throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.USE_OFFERS_WITHOUT_QR);
        request.put("outletId", SessionManager.getInstance().getOutlet().outletId);
        request.put("clientId", clientId);
        request.put("type", type.name());
        // The primitive id array is copied into a JSON array in order; duplicates are sent as
        // given.
        JSONArray offerIdsJson = new JSONArray();
        for (long offerId : offerIds) {
            offerIdsJson.put(offerId);
        }
        request.put("offerIds", offerIdsJson);

        JSONObject response = postRequest(request);
        return new OtpTicketResult(response);
    }

    /**
     * Second step after useOffersWithoutQr: sends the confirmation code with the ticket key,
     * repeating the same client, offer ids and type.
     */
    public static OfferUseResult confirmUseOffersSms(String confirmKey, String ticketKey, long clientId, long[] offerIds, Offer.Type type)
            throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.CONFIRM_USE_OFFERS_SMS);
        request.put("confirmKey", confirmKey);
        request.put("ticketKey", ticketKey);
        request.put("outletId", SessionManager.getInstance().getOutlet().outletId);
        request.put("clientId", clientId);
        request.put("type", type.name());
        JSONArray offerIdsJson = new JSONArray();
        for (long offerId : offerIds) {
            offerIdsJson.put(offerId);
        }
        request.put("offerIds", offerIdsJson);

        JSONObject response = postRequest(request);
        return new OfferUseResult(response);
    }

    /**
     * Asks the server for details of the offers in a scanned QR code before they are redeemed.
     */
    public static OfferRedeemResult getQrInfo(QrCodeGeneratorOffer offer) throws JSONException, IOException,
            ServerException {
        JSONObject request = buildRequest(Command.GET_QR_INFO);
        request.put("outletId", SessionManager.getInstance().getOutlet().outletId);
        request.put("clientId", offer.clientId);
        // The offer type comes from the QR generator's class: special-promo codes are SPEC, any
        // other offer code is GIFT.
        request.put("type", (offer instanceof QrCodeGeneratorSpecialPromo ? Offer.Type.SPEC : Offer.Type.GIFT).name());
        JSONArray offerIdsJson = new JSONArray();
        long[] ids = offer.ids;
        for (long offerId : ids) {
            offerIdsJson.put(offerId);
        }
        request.put("offerIds", offerIdsJson);

        JSONObject response = postRequest(request);
        return new OfferRedeemResult(response);
    }

    /**
     * Redeems a scanned QR by passing its client, timestamp, ids and signature to useOffers. The
     * type is chosen the same way as in getQrInfo.
     */
    public static OfferUseResult useOffersByQr(QrCodeGeneratorOffer offer) throws JSONException, IOException,
            ServerException {
        return useOffers(offer.clientId, offer.timestamp, offer.ids, offer.sign,
                offer instanceof QrCodeGeneratorSpecialPromo ? Offer.Type.SPEC : Offer.Type.GIFT);
    }

    /**
     * Redeems offers using data from a QR code. The QR timestamp and signature are sent exactly as
     * read, so the server receives the values the code carried.
     */
    public static OfferUseResult useOffers(long clientId, long qrTimestamp, long[] offerIds, String sign, Offer.Type type)
            throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.USE_OFFERS);
        request.put("outletId", SessionManager.getInstance().getOutlet().outletId);
        request.put("clientId", clientId);
        request.put("qrTimestamp", qrTimestamp);
        request.put("type", type.name());
        JSONArray offerIdsJson = new JSONArray();
        for (long offerId : offerIds) {
            offerIdsJson.put(offerId);
        }
        request.put("offerIds", offerIdsJson);
        request.put("sign", sign);

        JSONObject response = postRequest(request);
        return new OfferUseResult(response);
    }

    /**
     * Asks whether the given app version is still current for this app's brand type.
     */
    public static VersionResponse isVersionActual(int version) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.IS_VERSION_ACTUAL);
        request.put("version", version);
        // fromName falls back to LPOS for unknown names, so this line never fails and sends either
        // LPOS or TRINIPOS.
        request.put("type", Type.fromName("ExampleBrand").name());
        return new VersionResponse(postRequest(request));
    }

    /**
     * Creates a client in the selected outlet. It needs both a selected outlet and a current user,
     * because the merchant id is read from that user directly.
     */
    public static ClientCreateResult createClient(String email, String phone, String name, String comment, String freeNum)
            throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.CREATE_CLIENT);
        request.put("outletId", SessionManager.getInstance().getOutlet().outletId);
        // A null phone makes it an email-based creation; any non-null phone, even an empty one,
        // makes it phone-based.
        request.put("creatingType", phone == null ? "email" : "phone");
        if (email != null && !email.isEmpty()) {
            request.put("email", email);
        }
        // A null phone or comment is put as Java null, and org.json drops such keys, so they are
        // absent rather than sent as JSON null.
        request.put("phone", phone);
        if (name != null && !name.isEmpty()) {
            request.put("nameByOwner", name);
        }
        request.put("commentByOwner", comment);
        request.put("merchantId", SessionManager.getInstance().getCurrentUser().getEmployeeId());
        if (freeNum != null && !freeNum.isEmpty()) {
            request.put("freeNum", freeNum);
        }
        return new ClientCreateResult(postRequest(request));
    }

    /**
     * Pages through client feedback entries with limit and offset.
     */
    public static RecallListResponse getRecallList(int limit, int offset) throws JSONException, IOException,
            ServerException {
        JSONObject request = buildRequest(Command.GET_RECALL_LIST);
        request.put("limit", limit);
        request.put("offset", offset);
        return new RecallListResponse(postRequest(request));
    }

    /**
     * Sends the owner's reply text for one feedback entry.
     */
    public static RecallReplyResponse setRecallResponse(int recallId, String reply) throws JSONException, IOException,
            ServerException {
        JSONObject request = buildRequest(Command.SET_RECALL_RESPONSE);
        request.put("recallId", recallId);
        request.put("response", reply);
        return new RecallReplyResponse(postRequest(request));
    }

    /**
     * Marks one feedback entry as viewed; the flag is always true, so this call cannot mark an
     * entry as unread.
     */
    public static LoadResult setRecallStatus(int recallId) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.SET_RECALL_STATUS);
        request.put("recallId", recallId);
        request.put("viewed", true);
        return new LoadResult(postRequest(request));
    }

    /**
     * Registers a push token for an owner and this device. The command needs no registration, so
     * the owner id is given explicitly rather than taken from the session.
     */
    public static LoadResult registerPushId(String gcmId, long ownerId) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.REGISTER_PUSH_ID);
        request.put("gcmId", gcmId);
        request.put("ownerId", ownerId);
        request.put("type", "pos");
        request.put("devId", AppUtils.getDeviceId(App.getContext()));
        return new LoadResult(postRequest(request));
    }

    /**
     * Asks for the owner's confirmation email to be sent again, using the ticket stored on the
     * current user. It needs a current user to be set.
     */
    public static EmailResentResponse resendClientEmail() throws JSONException, IOException, ServerException {
        UserMigrated currentUser = SessionManager.getInstance().getCurrentUser();
        JSONObject request = buildRequest(Command.RESEND_CLIENT_EMAIL);
        request.put("devName", AppUtils.getDeviceName());
        request.put("ticketKey", currentUser.getOwnerTicket());
        request.put("lang", AppUtils.getLanguage(App.getContext()));
        return new EmailResentResponse(postRequest(request));
    }

    /** Registers a new owner with the password as typed; it goes as its digest, like at sign-in. */
    public static RegisterResponse register(String email, String password, String countryCode, String shopName)
            throws JSONException, IOException, ServerException, java.security.NoSuchAlgorithmException {
        return registerOwner(email, com.valsalia.sale.fragments.auth.daggerTest.views.presenters.FrgAuthPresenter.passwordHash(password),
                countryCode, shopName);
    }

    /**
     * Asks the server, off the main thread, to send the owner's confirmation email again for the
     * ticket the registration gave; a failure is only logged (the confirmation dialog can ask again).
     */
    public static void requestConfirmation(final String ticketKey) {
        Completable.fromAction(() -> {
            try {
                // Same request as resendClientEmail, but the ticket key is passed in rather than
                // read from the current user, so it works before a user is stored.
                JSONObject request = buildRequest(Command.RESEND_CLIENT_EMAIL);
                request.put("devName", AppUtils.getDeviceName());
                request.put("ticketKey", ticketKey);
                request.put("lang", AppUtils.getLanguage(App.getContext()));
                // The response object is built and then discarded.
                new EmailResentResponse(postRequest(request));
            } catch (JSONException | IOException e) {
                throw Exceptions.propagate(e);
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> AppUtils.logDebug("Confirmation email requested"), AppUtils::logError);
    }

    /** Links this device to the cash register (its server id). */
    public static DeviceToCashRegisterResponse deviceToCashRegister(int cashRegisterId) throws JSONException, IOException, ServerException {
        // The int id is widened to long before delegating.
        return bindDeviceToCashRegister(cashRegisterId);
    }

    /**
     * Sends this device's id with the chosen cash register id. The key here is "deviceId", where
     * other commands use "devId".
     */
    public static DeviceToCashRegisterResponse bindDeviceToCashRegister(long cashRegisterId) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.DEVICE_TO_CASH_REGISTER);
        request.put("deviceId", AppUtils.getDeviceId(App.getContext()));
        request.put("cashRegisterId", cashRegisterId);
        return new DeviceToCashRegisterResponse(postRequest(request));
    }

    /**
     * Starts sending bonus points to a phone number; the amount is converted with toDecimal.
     * Completed by confirmSmsBonuses with the code the recipient received.
     */
    public static BaseResponse sendSmsBonuses(String phone, long amountBonus) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.SEND_SMS_BONUSES);
        request.put("phone", phone);
        request.put("amountBonus", AppUtils.toDecimal(amountBonus));
        return new BaseResponse(postRequest(request));
    }

    /**
     * Confirms a bonus transfer with the phone number and the code the recipient received.
     */
    public static SmsBonusesConfirmResponse confirmSmsBonuses(String phone, String confirmKey) throws JSONException, IOException,
            ServerException {
        JSONObject request = buildRequest(Command.CONFIRM_SMS_BONUSES);
        request.put("phone", phone);
        request.put("confirmKey", confirmKey);
        return new SmsBonusesConfirmResponse(postRequest(request));
    }

    /**
     * Maps each sync operation to a separate discount command. GET fetches the list, DELETE sends
     * the ids in one request, and ADD or CHANGE send one discount's fields.
     */
    public static DiscountsResponse syncDiscounts(List<Discount> discounts, Sync.Operation operation) throws JSONException, IOException, ServerException {
        JSONObject request = new JSONObject();
        // The request starts as an empty object and is replaced with a built command in each
        // branch.
        if (operation == Sync.Operation.GET) {
            request = buildRequest(Command.UPDATE_DISCOUNTS);
        } else if (operation == Sync.Operation.DELETE) {
            request = buildRequest(Command.DELETE_DISCOUNT);
            JSONArray discountIds = new JSONArray();
            for (Discount discount : discounts) {
                discountIds.put(discount.getId());
            }
            request.put("discountIds", discountIds);
        } else {
            // ADD adds the owner id to the body; CHANGE sends the id of the discount being edited.
            for (Discount discount : discounts) {
                if (operation == Sync.Operation.ADD) {
                    request = buildRequest(Command.CREATE_DISCOUNT);
                    request.put("ownerId", SessionManager.getInstance().getOwnerId());
                } else if (operation == Sync.Operation.CHANGE) {
                    request = buildRequest(Command.EDIT_DISCOUNT);
                    request.put("discountId", discount.getId());
                }
                request.put("name", discount.getName());
                // AMOUNT discounts hold money and go through toDecimal; any other calculation type
                // sends the raw stored value.
                request.put("value",
                        discount.getCalculationType() == CommonDiscount.CalculationType.AMOUNT
                                ? AppUtils.toDecimal(discount.getValue()) : discount.getValue());
                request.put("limitedAccess", false);
                // Anything that is not OPENED is sent as FIXED, and anything that is not PERCENT
                // is sent as AMOUNT.
                request.put("type", discount.getType() == CommonDiscount.Type.OPENED ? "OPENED" : "FIXED");
                request.put("calculationType",
                        discount.getCalculationType() == CommonDiscount.CalculationType.PERCENT ? "PERCENT" : "AMOUNT");
            }
        }
        return new DiscountsResponse(postRequest(request));
    }

    /**
     * Fetches modifier definitions; the request carries only the session fields.
     */
    public static ModifiersResponse getModifiers() throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.GET_MODIFIERS);
        return new ModifiersResponse(postRequest(request));
    }

    /**
     * Requests the cash-in and cash-out records of one device shift.
     */
    public static ShiftInOutCashResponse shiftInOutCash(long deviceShiftId) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.SHIFT_IN_OUT_CASH);
        request.put("deviceShiftId", deviceShiftId);
        return new ShiftInOutCashResponse(postRequest(request));
    }

    /**
     * Refunds one or more earlier card transactions on a cash register. Each item carries its
     * transaction number, amount and reference id, and the call uses the longer 60000 timeout.
     */
    public static RefundTransactionResponse runRefundTransaction(CommonReceipt.Type type, long cashRegisterId,
            List<TransactionItem> transactionItems) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.RUN_REFUND_TRANSACTION);
        // The type is stored as the enum object itself rather than via name() as in
        // runTransaction.
        request.put("command", type);
        request.put("cashRegisterId", cashRegisterId);
        JSONArray transactions = new JSONArray();
        for (TransactionItem transactionItem : transactionItems) {
            JSONObject transactionJson = new JSONObject();
            transactionJson.put("transactionNo", transactionItem.getTransactionNo());
            transactionJson.put("amount", AppUtils.toDecimal(transactionItem.getAmount()));
            transactionJson.put("refId", transactionItem.getRefId());
            transactions.put(transactionJson);
        }
        request.put("transactions", transactions);
        // The refund uses a token behaviour with a fixed terminal type, while runTransaction sends
        // NO_TOKEN and a null terminal type.
        request.put("behavior", "TOKEN");
        request.put("terminalType", "ECONDUIT");
        // In debug mode the request also carries the simulated launch time, expected result and
        // approved amount from DebugSettings.
        if (DebugSettings.isDebugTransactionEnabled()) {
            request.put("isDebugTransaction", true);
            request.put("timestampLaunch", DebugSettings.getTimestampLaunch());
            request.put("expectedResult", DebugSettings.getExpectedResult());
            request.put("approvedAmount", AppUtils.toDecimal(DebugSettings.getApprovedAmount()));
        }
        return new RefundTransactionResponse(postRequest(request, 60000));
    }

    /**
     * Fetches the configured payment types.
     */
    public static PaymentTypesResponse getPaymentTypes() throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.GET_PAYMENT_TYPES);
        return new PaymentTypesResponse(postRequest(request));
    }

    /**
     * Starts a card transaction on a cash register for the given payment reference and uses the
     * 60000 timeout. With debug transactions enabled, it records values in DebugSettings that
     * checkTransactionStatus sends later, so in that mode it must run before the status check.
     */
    public ResponseBaseTransaction runTransaction(long cashRegisterId, long amount, long subtotal, CommonReceipt.Type type, long paymentTypeId,
            PaymentRef paymentRef, int transactionNo, boolean requestTips) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.RUN_TRANSACTION);
        request.put("cashRegisterId", cashRegisterId);
        request.put("amount", amount);
        request.put("subtotal", subtotal);
        request.put("refId", paymentRef.getId());
        request.put("paymentTypeId", paymentTypeId);
        request.put("command", type.name());
        request.put("transactionNo", transactionNo);
        // Plain sales use NO_TOKEN and a JSON-null terminal type.
        request.put("behavior", "NO_TOKEN");
        request.put("terminalType", JSONObject.NULL);
        request.put("requestTheTipsInput", requestTips);
        if (DebugSettings.isDebugTransactionEnabled()) {
            request.put("isDebugTransaction", true);
            request.put("expectedAmountTotal", AppUtils.toDecimal(amount));
            // The expected total and the tips flag are stored so a later status check can send the
            // same values.
            DebugSettings.setExpectedAmountTotal(amount);
            DebugSettings.setRequestTips(requestTips);
            request.put("timestampLaunch", DebugSettings.getTimestampLaunch());
            request.put("expectedResult", DebugSettings.getExpectedResult());
            if (requestTips) {
                request.put("debugExpectedTips", AppUtils.toDecimal(DebugSettings.getExpectedTips()));
                request.put("debugActualTips", AppUtils.toDecimal(DebugSettings.getActualTips()));
            } else {
                request.put("debugExpectedTips", 0);
                request.put("debugActualTips", 0);
            }
            // A positive configured approved amount overrides the sale amount; otherwise the full
            // amount counts as approved. With no override and an amount of 1500, toDecimal(1500)
            // is sent and 1500 is stored; with an override of 1000, toDecimal(1000) is sent and
            // stored.
            int approvedAmount = DebugSettings.getApprovedAmount();
            if (approvedAmount > 0) {
                long approved = approvedAmount;
                request.put("approvedAmount", AppUtils.toDecimal(approved));
                DebugSettings.setLastApprovedAmount(approved);
            } else {
                request.put("approvedAmount", AppUtils.toDecimal(amount));
                DebugSettings.setLastApprovedAmount(amount);
            }
        }
        return new ResponseBaseTransaction(postRequest(request, 60000));
    }

    /**
     * Polls the result of a transaction started by runTransaction, using the same cash register,
     * command type and payment reference.
     */
    public ResponseBaseTransaction checkTransactionStatus(long cashRegisterId, CommonReceipt.Type type, PaymentRef paymentRef) throws JSONException,
            IOException, ServerException {
        JSONObject request = buildRequest(Command.CHECK_TRANSACTION_STATUS);
        request.put("cashRegisterId", cashRegisterId);
        request.put("refId", paymentRef.getId());
        request.put("command", type.name());
        request.put("terminalType", JSONObject.NULL);
        if (DebugSettings.isDebugTransactionEnabled()) {
            request.put("isDebugTransaction", true);
            request.put("expectedAmountTotal", AppUtils.toDecimal(DebugSettings.getExpectedAmountTotal()));
            // Uses the saved launch timestamp and the expected total and tips flag stored by
            // runTransaction, not fresh values.
            request.put("timestampLaunch", DebugSettings.getSavedTimestampLaunch());
            request.put("expectedResult", DebugSettings.getExpectedResult());
            request.put("expectedAmountTotal", AppUtils.toDecimal(DebugSettings.getExpectedAmountTotal()));
            request.put("requestTheTipsInput", DebugSettings.isRequestTips());
            if (DebugSettings.isRequestTips()) {
                request.put("debugExpectedTips", AppUtils.toDecimal(DebugSettings.getExpectedTips()));
                request.put("debugActualTips", AppUtils.toDecimal(DebugSettings.getActualTips()));
            } else {
                request.put("debugExpectedTips", 0);
                request.put("debugActualTips", 0);
            }
            // Sends the current override if it is positive; otherwise it sends the amount
            // runTransaction stored as last approved.
            int approvedAmount = DebugSettings.getApprovedAmount();
            if (approvedAmount > 0) {
                request.put("approvedAmount", AppUtils.toDecimal(approvedAmount));
            } else {
                request.put("approvedAmount", AppUtils.toDecimal(DebugSettings.getLastApprovedAmount()));
            }
        }
        return new ResponseBaseTransaction(postRequest(request, 60000));
    }

    /**
     * Fetches the printers configured for the owner's account.
     */
    public static CabinetPrintersResponse getOwnerCabinetPrinters() throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.GET_OWNER_CABINET_PRINTERS);
        return new CabinetPrintersResponse(postRequest(request));
    }

    /**
     * Fetches the printers of one cash register.
     */
    public static PrintersResponse getPrinters(long cashRegisterId) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.GET_PRINTERS);
        request.put("cashRegisterId", cashRegisterId);
        return new PrintersResponse(postRequest(request));
    }

    /**
     * Creates a printer for a cash register; the settings write their own keys into this request.
     */
    public static PrinterResponse createPrinter(long cashRegisterId, PrinterSettings settings) throws JSONException, IOException,
            ServerException {
        JSONObject request = buildRequest(Command.CREATE_PRINTER);
        request.put("cashRegisterId", cashRegisterId);
        // toJson fills the same request object, so its keys sit alongside cmd and the session
        // fields.
        settings.toJson(request);
        return new PrinterResponse(postRequest(request));
    }

    /**
     * Same as createPrinter but sends the editprinter command.
     */
    public static PrinterResponse editPrinter(long cashRegisterId, PrinterSettings settings) throws JSONException, IOException,
            ServerException {
        JSONObject request = buildRequest(Command.EDIT_PRINTER);
        request.put("cashRegisterId", cashRegisterId);
        settings.toJson(request);
        return new PrinterResponse(postRequest(request));
    }

    /**
     * Deletes printers by id in one request.
     */
    public static BaseResponse deletePrinters(Iterable<Long> ids) throws JSONException, IOException, ServerException {
        JSONObject request = buildRequest(Command.DELETE_PRINTERS);
        request.put("ids", JsonUtils.toJsonArray(ids, false));
        return new BaseResponse(postRequest(request));
    }

    /**
     * Builds messages for the websocket channel instead of HTTP. They use the same buildRequest
     * header and are sent as strings through SocketHandler.
     */
    public static class WebSocketRequests {
        /**
         * Builds the websocket login message as a string. It needs a selected outlet; a JSON error
         * is logged and rethrown unchecked.
         */
        public static String buildLoginRequest() {
            try {
                JSONObject request = Server.buildRequest(Command.LOGIN_OWNER_WS);
                request.put("outletId", SessionManager.getInstance().getOutlet().outletId);
                request.put("protocolVer", "2.0");
                request.put("devId", AppUtils.getDeviceId(App.getContext()));
                return request.toString();
            } catch (JSONException e) {
                AppUtils.logException(e);
                throw new RuntimeException(e);
            }
        }

        /**
         * Pushes open receipts and the ids of deleted ones over the websocket. It needs no network
         * thread check and returns nothing; a JSON error is logged and the message is not sent.
         */
        public static void sendOpenReceipts(ArrayList<OpenReceipt> openReceipts, long[] deletedReceiptIds, long lastSyncTs) {
            try {
                // This command needs no registration, so the header has no cookie hash; a
                // timestamp string is added below instead.
                JSONObject request = Server.buildRequest(Command.SEND_OPEN_RECEIPTS);
                request.put("devId", AppUtils.getDeviceId(App.getContext()));
                // Open receipts are serialised with saveTaxQuantities true.
                request.put("openReceipts", Server.receiptsToJson(openReceipts, true));
                request.put("lastSyncTs", lastSyncTs);
                request.put("protocolVer", "2.0");
                // The current millisecond time serves as the request id.
                request.put("requestId", System.currentTimeMillis());
                request.put("devId", AppUtils.getDeviceId(App.getContext()));
                JSONArray deletedIds = new JSONArray();
                for (long receiptId : deletedReceiptIds) {
                    deletedIds.put(receiptId);
                }
                request.put("deletedReceiptsIds", deletedIds);
                request.put("timestamp", String.valueOf(System.currentTimeMillis()));
                // Sending is handed to the socket singleton; nothing here waits for a reply.
                SocketHandler.getInstance().sendMessage(request.toString());
            } catch (JSONException e) {
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Brand types selected by the brand string; used only by isVersionActual.
     */
    private enum Type {
        LPOS("ExampleBrand"),
        TRINIPOS("PartnerBrand");

        /**
         * The brand string compared by fromName.
         */
        public final String name;

        Type(String name) {
            this.name = name;
        }

        // falls back to LPOS when no brand matches
        public static Type fromName(String name) {
            for (Type type : values()) {
                if (type.name.equals(name)) {
                    return type;
                }
            }
            return LPOS;
        }
    }

    /**
     * Every server command, with its wire name and whether buildRequest must attach session
     * credentials. Wire names are case-sensitive strings: several are lower case, and some carry a
     * prefix.
     */
    private enum Command {
        LOGIN_OWNER("loginOwner", false),
        LOGOUT_OWNER("logOutOwner", true),
        REGISTER_OWNER("pos.registerOwner", false),
        REGISTER_MERCHANT("registerMerchant", false),
        RESTORE_PASSWORD("restorePassword", false),
        CONFIRM_RESTORE_PASSWORD("confirmRestorePassword", false),
        SEND_RECEIPTS("sendReceipts", true),
        SYNC_PRICE_LIST("syncPriceList", true),
        IS_EMAIL_CONFIRMED("isEmailConfirmed", false),
        SYNC_WARE_CATEGORIES("syncWareCategories", true),
        GET_OUTLETS("getOutlets", true),
        GET_MERCHANTS("getMerchants", true),
        GET_MERCHANTS_ROLES("getMerchantsRoles", true),
        GET_CLIENT_INFO("getClientInfo", true),
        SYNC_CLIENTS("syncClients", true),
        GET_OUTLET_INFO("getOutletInfo", true),
        CREATE_CLIENT_BY_PHONE("createClientByPhone", true),
        SET_CLIENTS_DATA_BY_OWNER("setClientsDataByOwner", true),
        GET_OWNER_PROFILE("getOwnerProfile", true),
        CHARGE_BONUSES("chargeBonuses", true),
        RECEIPTS_REPORT("receiptsReport", true),
        SEARCH_RECEIPT("searchReceipt", true),
        CHANGE_EMAIl("changeEmail", true),
        GET_OFFERS("getOffers", true),
        USE_OFFERS_WITHOUT_QR("useOffersWithoutQR", true),
        CONFIRM_USE_OFFERS_SMS("confirmUseOffersSMS", true),
        GET_QR_INFO("getQRInfo", true),
        IS_VERSION_ACTUAL("isVersionActual", true),
        USE_OFFERS("useOffers", true),
        CREATE_CLIENT("createClient", true),
        GET_RECALL_LIST("getRecallList", true),
        SET_RECALL_RESPONSE("setRecallResponse", true),
        SET_RECALL_STATUS("setRecallStatus", true),
        RESEND_CLIENT_EMAIL("resendClientEmail", false),
        REGISTER_PUSH_ID("registerPushId", false),
        DEVICE_TO_CASH_REGISTER("deviceToCashRegister", true),
        SEND_SMS_BONUSES("sendSMSBonuses", true),
        CONFIRM_SMS_BONUSES("confirmSMSBonuses", true),
        CREATE_DISCOUNT("createDiscount", true),
        EDIT_DISCOUNT("editDiscount", true),
        DELETE_DISCOUNT("deleteDiscounts", true),
        UPDATE_DISCOUNTS("getDiscounts", true),
        GET_MODIFIERS("getModifiers", true),
        RUN_TRANSACTION("runTransaction", true),
        LOGIN_OWNER_WS("loginOwnerWS", true),
        SEND_OPEN_RECEIPTS("sendOpenReceipts", false),
        SHIFT_IN_OUT_CASH("shiftInOutCash", true),
        CHECK_TRANSACTION_STATUS("checkTransactionStatus", true),
        CHANGE_DEVICE_ID("changeDeviceId", false),
        RUN_REFUND_TRANSACTION("runRefundTransaction", true),
        GET_PAYMENT_TYPES("getPaymentTypes", true),
        GET_OWNER_CABINET_PRINTERS("getownercabinetprinters", true),
        GET_PRINTERS("getprinters", true),
        CREATE_PRINTER("createprinter", true),
        EDIT_PRINTER("editprinter", true),
        DELETE_PRINTERS("deleteprinters", true),
        GET_LOGIN_TOKEN("getLoginToken", true);

        /**
         * Value sent as "cmd"; it differs from the constant's own name().
         */
        private final String name;
        /**
         * When true, buildRequest adds timestamp, cookie hash, owner id and, when known, outlet
         * and merchant ids.
         */
        private final boolean requiresRegistration;

        Command(String name, boolean requiresRegistration) {
            this.name = name;
            this.requiresRegistration = requiresRegistration;
        }
    }
}
