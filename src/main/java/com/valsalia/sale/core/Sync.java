/*
 * Pulls merchant data from the server into local tables and session state, and pushes local
 * changes for some entity types. Each entity has one static syncer: EntitySync subclasses send a
 * list and an Operation to the server, while SyncTask subclasses only fetch. Both kinds offer a
 * blocking call and an observe() Completable. The blocking call runs the work on the app IO
 * scheduler, waits for it and by default clears AppState after success. syncAll chains the
 * observables in a fixed order and delivers completion or error on the main thread. Open receipts
 * are synced apart from that chain, through the web-socket requests.
 */
package com.valsalia.sale.core;

import android.content.ContentValues;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valsalia.loyversecommon.data.Modifiers;
import com.valsalia.loyversecommon.server.NoNetworkException;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Discount;
import com.valsalia.sale.data.MerchantRole;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.data.ShiftInOutCash;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.data.receipts.OpenReceipt;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.files.database.table.ClientTable;
import com.valsalia.sale.files.database.table.CommonTable;
import com.valsalia.sale.files.database.table.DiscountTable;
import com.valsalia.sale.files.database.table.MerchantRoleTable;
import com.valsalia.sale.files.database.table.ModifiersOptionsTable;
import com.valsalia.sale.files.database.table.ModifiersTable;
import com.valsalia.sale.files.database.table.OutletTable;
import com.valsalia.sale.files.database.table.OwnerDataTable;
import com.valsalia.sale.files.database.table.PaymentTypesTable;
import com.valsalia.sale.files.database.table.ReceiptTable;
import com.valsalia.sale.files.database.table.ShiftInOutCashTable;
import com.valsalia.sale.files.database.table.TaxTable;
import com.valsalia.sale.files.database.table.TaxesWaresTable;
import com.valsalia.sale.files.database.table.WareCategoryTable;
import com.valsalia.sale.files.database.table.WareTable;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.response.ClientsResponse;
import com.valsalia.sale.server.response.DiscountsResponse;
import com.valsalia.sale.server.response.MerchantRolesResponse;
import com.valsalia.sale.server.response.MerchantsResponse;
import com.valsalia.sale.server.response.ModifiersResponse;
import com.valsalia.sale.server.response.OutletsResponse;
import com.valsalia.sale.server.response.OwnerDataResponse;
import com.valsalia.sale.server.response.PaymentTypesResponse;
import com.valsalia.sale.server.response.PriceListResponse;
import com.valsalia.sale.server.response.ShiftInOutCashResponse;
import com.valsalia.sale.server.response.WareCategoriesResponse;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AppSchedulers;
import com.valsalia.sale.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

import rx.Completable;
import rx.Single;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;

public final class Sync {

    /**
     * The flag is only stored and returned here; syncAll and the syncers neither read nor set it.
     */
    public static boolean getRunning() {
        return running;
    }

    public static void setRunning(final boolean running) {
        Sync.running = running;
    }

    /**
     * When the network is unavailable, the returned subscription reports NoNetworkException to
     * onError on the main thread, and the server is never contacted.
     */
    public static Subscription syncAll(Action0 onComplete, Action1<Throwable> onError) {
        if(!AppUtils.isNetworkAvailable()) {
            return Completable.error(new NoNetworkException())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onComplete, onError);
        }
        AppSchedulers.prepare();
        // Owner data is synced first, then AppState is cleared, then categories, discounts and
        // modifiers run in parallel. Only after all three complete do printer settings, wares,
        // outlets, clients, users, roles, payment types and cash movements run in parallel. An
        // error ends the merge it occurs in, stops the chain and reaches onError. The observe()
        // Completables do not clear AppState themselves, so the clear after owner data is the only
        // one on this path.
        return Sync.ownerDataSync.observe()
                .andThen(Completable.fromAction(AppState::clear))
                .andThen(Completable.merge(
                        Sync.wareCategorySync.observe(),
                        Sync.discountSync.observe(),
                        Sync.modifiersSync.observe()))
                .andThen(Completable.merge(
                        Completable.fromAction(() -> PrinterSettingsPreferences.getInstance().synchronize(true)),
                        Sync.wareSync.observe(),
                        Sync.outletSync.observe(),
                        Sync.clientSync.observe(),
                        Sync.userSync.observe(),
                        Sync.merchantRoleSync.observe(),
                        Sync.paymentTypesSync.observe(),
                        Sync.shiftInOutCashSync.observe()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onComplete, onError);
    }

    /**
     * Runs the task on the app IO scheduler and blocks the calling thread until it finishes, then
     * returns its value. An error is logged and then rethrown to the caller by
     * toBlocking().value(), with checked exceptions wrapped in a RuntimeException. AppState is
     * cleared only after success and only when needToClearState is true.
     */
    private static <T> T callSync(final boolean needToClearState, Callable<T> task) {
        return Single.fromCallable(task)
                .subscribeOn(AppSchedulers.io())
                .doOnError(AppUtils::logException)
                .doOnSuccess(response -> {
                    if (needToClearState) {
                        AppState.clear();
                    }
                }).toBlocking()
                .value();
    }

    /**
     * Builds a lazy Completable: the task runs only on subscription, on the app IO scheduler, and
     * its return value is thrown away.
     */
    private static <T> Completable asObservable(Callable<T> task) {
        return Completable.fromCallable(task)
                .subscribeOn(AppSchedulers.io());
    }

    private static boolean running = false;

    /**
     * Sent along with the list to tell the server what to do with it. GET is always paired with a
     * null list.
     */
    public enum Operation {
        ADD,
        CHANGE,
        DELETE,
        GET
    }

    /**
     * There is one shared instance per entity. syncAll reaches every syncer except the
     * open-receipt one through these fields.
     */
    public static Sync.DiscountSync discountSync = new Sync.DiscountSync();

    public static Sync.WareCategorySync wareCategorySync = new Sync.WareCategorySync();
    public static Sync.WareSync wareSync = new Sync.WareSync();

    public static Sync.OutletSync outletSync = new Sync.OutletSync();
    public static Sync.ClientSync clientSync = new Sync.ClientSync();
    public static Sync.OwnerDataSync ownerDataSync = new Sync.OwnerDataSync();
    public static Sync.UserSync userSync = new Sync.UserSync();
    public static Sync.MerchantRoleSync merchantRoleSync = new Sync.MerchantRoleSync();
    public static Sync.ModifiersSync modifiersSync = new Sync.ModifiersSync();
    public static Sync.PaymentTypesSync paymentTypesSync = new Sync.PaymentTypesSync();
    public static Sync.ShiftInOutCashSync shiftInOutCashSync = new Sync.ShiftInOutCashSync();
    public static Sync.OpenReceiptsSync openReceiptSync = new Sync.OpenReceiptsSync();

    public static class OpenReceiptsSync {
        /**
         * Returns a Completable that does nothing until subscribed and then rebuilds on the app IO
         * scheduler. Errors are logged and still passed on to the subscriber.
         */
        public static Completable syncOpenReceiptsAsync() {
            return Completable.fromAction(OpenReceiptsSync::rebuildOpenReceipts)
                    .subscribeOn(AppSchedulers.io())
                    .doOnError(AppUtils::logException);
        }

        /**
         * Starts the rebuild at once on the Rx IO scheduler and does not wait. Errors are only
         * logged.
         */
        public void syncOpenReceipts() {
            Completable.fromAction(OpenReceiptsSync::rebuildOpenReceipts)
                    .subscribeOn(Schedulers.io())
                    .doOnError(AppUtils::logException)
                    .subscribe();
        }

        /**
         * Sends every open local receipt, the local ids of receipts marked deleted and the stored
         * open-receipt sync time through the web-socket requests. When offline it only broadcasts
         * OPEN_RECEIPTS_REBUILT, so listeners are still notified even though nothing was sent.
         */
        private static void rebuildOpenReceipts() {
            if (!AppUtils.isNetworkAvailable()) {
                Broadcaster.send(Broadcaster.Message.OPEN_RECEIPTS_REBUILT);
                return;
            }
            ArrayList<OpenReceipt> openReceipts = new ArrayList<>();
            for (ContentValues openReceiptToSync : ReceiptTable.getOpenReceiptsToSync()) {
                // A row whose finished flag is null is skipped along with finished rows, so only
                // an explicit 0 counts as open.
                if (openReceiptToSync.getAsInteger(ReceiptTable.IS_FINISHED.getName()) != null &&
                        openReceiptToSync.getAsInteger(ReceiptTable.IS_FINISHED.getName()) == 0) {
                    openReceipts.add(OpenReceipt.fromContentValues2(openReceiptToSync));
                }
            }
            long lastSyn = CommonTable.getLastSyncOpenReceipt();
            ContentValues[] deletedOpenReceipts = ReceiptTable.getDeletedOpenReceipts();
            // Deleted receipts are sent as local database ids only, in the order the table returns
            // them.
            long[] localOpenReceiptIds = new long[deletedOpenReceipts.length];
            for (int i = 0; i < deletedOpenReceipts.length; i++) {
                ContentValues value = deletedOpenReceipts[i];
                OpenReceipt openReceipt = OpenReceipt.fromContentValues2(value);
                long localId = openReceipt.getDatabaseId();
                localOpenReceiptIds[i] = localId;
            }
            Server.WebSocketRequests.sendOpenReceipts(openReceipts, localOpenReceiptIds, lastSyn);
        }
    }

    /**
     * Base class for syncers that push data. A subclass implements sendRequest, which sends the
     * list and operation to the server and writes the response into local tables. Every public
     * helper goes through execute, so each one blocks and clears AppState after success.
     */
    public static abstract class EntitySync<T, RESP> {
        protected abstract RESP sendRequest(List<T> data, Operation operation) throws Exception;

        public RESP add(T data) {
            return this.execute(Collections.singletonList(data), Sync.Operation.ADD, true);
        }

        public RESP update(T data) {
            return this.execute(Collections.singletonList(data), Sync.Operation.CHANGE, true);
        }

        public RESP addAll(T[] data) {
            return this.execute(Arrays.asList(data), Sync.Operation.CHANGE, true);
        }

        public RESP delete(T data) {
            return this.execute(Collections.singletonList(data), Sync.Operation.DELETE, true);
        }

        public RESP deleteAll(T[] data) {
            return this.execute(Arrays.asList(data), Sync.Operation.DELETE, true);
        }

        public RESP deleteList(List<T> data) {
            return this.execute(data, Sync.Operation.DELETE, true);
        }

        /**
         * get2 and fetch behave the same: both fetch with a null list.
         */
        public RESP get2() {
            return this.execute(null, Sync.Operation.GET, true);
        }

        public RESP fetch() {
            return this.execute(null, Sync.Operation.GET, true);
        }

        /**
         * Passing false for needToClearState skips the AppState clear. Every helper above passes
         * true.
         */
        public RESP execute(List<T> data, Sync.Operation op, boolean needToClearState) {
            return callSync(needToClearState, () -> sendRequest(data, op));
        }

        /**
         * Fetches only and does not block. Unlike execute, it never clears AppState.
         */
        public Completable observe() {
            return asObservable(() -> sendRequest(null, Operation.GET));
        }
    }

    /**
     * Base class for fetch-only syncers. The subclasses extend it as a raw type, so their
     * callServer returns Object.
     */
    private abstract static class SyncTask<T> {
        /**
         * This field is static, so all subclasses share one value. In this file only ClientSync
         * writes it.
         */
        static long lastTimestamp;

        protected abstract T callServer() throws Exception;

        public T executeSync(boolean needToClearState) {
            return callSync(needToClearState, this::callServer);
        }

        public T execute() throws Exception {
            return executeSync(true);
        }

        public Completable observe() {
            return asObservable(this::callServer);
        }
    }

    public static class WareCategorySync extends Sync.EntitySync<WareCategory, WareCategoriesResponse> {
        @Override
        public WareCategoriesResponse sendRequest(List<WareCategory> data, Sync.Operation operation) throws Exception {
            return syncWareCategories(data, operation);
        }

        /**
         * The server's sync time is stored first. Then categories the server reports as deleted
         * are removed by server id, and the returned ones are inserted.
         */
        public WareCategoriesResponse syncWareCategories(List<WareCategory> wareCategories, Sync.Operation operation) throws Exception {
            WareCategoriesResponse wareCategoryResult = Server.syncWareCategories(wareCategories, operation);
            CommonTable.setLastSyncWareCategories(wareCategoryResult.syncTime);
            WareCategoryTable.deleteByServerIds(wareCategoryResult.deletedIds);
            WareCategoryTable.insertAll(wareCategoryResult.categories);
            return wareCategoryResult;
        }
    }

    public static class UserSync extends SyncTask {
        @Override
        protected Object callServer() throws Exception {
            return syncUsers();
        }

        @Override
        public Completable observe() {
            return super.observe();
        }

        /**
         * Fetches the merchant list, refreshes the owner user in the session and then restores the
         * current user by employee id. An employee id of 0 is logged as an error and logs the
         * session out, but the method carries on afterwards.
         */
        protected MerchantsResponse syncUsers() throws Exception {
            final MerchantsResponse merchantsResponse = Server.getMerchants();
            if (merchantsResponse.getEmployeeId() == 0) {
                AppUtils.logException(new RuntimeException("Owner user is null"));
                SessionManager.getInstance().logout();
            }
            // The current user is detached before the owner is replaced and matched again by
            // employee id afterwards.
            UserMigrated oldUserMigrated = null;
            if (SessionManager.getInstance().getCurrentUser() != null) {
                oldUserMigrated = SessionManager.getInstance().getCurrentUser();
                SessionManager.getInstance().clearCurrentUser();
            }
            UserMigrated ownerUser = SessionManager.getInstance().getOwner();
            // The owner email is copied from the owner's own email, while the pin, employee id,
            // name and role come from the response.
            ownerUser.setOwnerEmail(ownerUser.getEmail());
            ownerUser.setPin(merchantsResponse.getPin());
            ownerUser.setEmployeeId(merchantsResponse.getEmployeeId());
            ownerUser.setOwnerName(merchantsResponse.getOwnerName());
            ownerUser.setRoleId(merchantsResponse.getRoleId());
            SessionManager.getInstance().setOwner(merchantsResponse.ownerId, ownerUser);
            if (oldUserMigrated != null) {
                UserMigrated newUserMigrated = null;
                // If several users share the old employee id, the last one found wins. When none
                // matches, the old user is flagged and saved instead.
                for (UserMigrated userMigrated : SessionManager.getInstance().getUsers()) {
                    if (userMigrated.getEmployeeId() == oldUserMigrated.getEmployeeId()) {
                        newUserMigrated = userMigrated;
                    }
                }
                if (newUserMigrated != null) {
                    SessionManager.getInstance().setCurrentUser(newUserMigrated);
                } else {
                    oldUserMigrated.setFlagged(true);
                    SessionManager.getInstance().saveUser(oldUserMigrated);
                }
                // This is reached only when some user was current before the sync. A non-zero
                // default employee id then fills the slot if no match was found.
                if (SessionManager.getInstance().getCurrentUser() == null && merchantsResponse.getDefaultEmployeeId() != 0) {
                    SessionManager.getInstance().setCurrentUserByEmployeeId(merchantsResponse.getDefaultEmployeeId());
                }
            }
            return merchantsResponse;
        }
    }

    public static class OwnerDataSync extends SyncTask {
        @Override
        protected Object callServer() throws Exception {
            return syncOwnerData();
        }

        @Override
        public Completable observe() {
            return super.observe();
        }

        /**
         * Saves the sync time and the owner profile, then copies the pin and the flagged state
         * onto the owner user. OWNER_DATA_UPDATED is broadcast on every run.
         */
        protected OwnerDataResponse syncOwnerData() throws Exception {
            OwnerDataResponse ownerDataResponse = Server.getOwnerProfile();
            CommonTable.setLastSyncOwner(ownerDataResponse.syncTime);
            OwnerDataTable.saveOwnerData(ownerDataResponse.ownerData);
            UserMigrated ownerUser = SessionManager.getInstance().getOwner();
            if (ownerUser != null) {
                ownerUser.setPin(ownerDataResponse.ownerData.pin);
                ownerUser.setFlagged(ownerDataResponse.flagged);
            }

            UserMigrated currentUserMigrated = SessionManager.getInstance().getOwner();
            if (currentUserMigrated != null) {
                currentUserMigrated.setPin(ownerDataResponse.ownerData.pin);
            }

            // EMAIL_CONFIRMED is sent whenever the confirmation state differs from the server,
            // including a change from confirmed to unconfirmed.
            if (SessionManager.getInstance().getOwner().isEmailConfirmed() != ownerDataResponse.emailConfirmed) {
                SessionManager.getInstance().getOwner().setEmailConfirmed(ownerDataResponse.emailConfirmed);
                Broadcaster.send(Broadcaster.Message.EMAIL_CONFIRMED);
            }

            Broadcaster.send(Broadcaster.Message.OWNER_DATA_UPDATED);
            return ownerDataResponse;
        }
    }

    public static class OutletSync extends SyncTask {
        @Override
        protected Object callServer() throws Exception {
            return syncOutlets();
        }

        @Override
        public Completable observe() {
            return super.observe();
        }

        /**
         * Picks the current outlet and cash register from the server's list and works out whether
         * the current register has disappeared. For example, with outlet 5 and register 12
         * selected, the flag stays true unless outlet 5 comes back with a register whose server id
         * is 12. If the flag ends false, the local outlet table is rewritten. Otherwise only
         * CURRENT_CASH_REGISTER_DELETED is broadcast and the table is left as it was.
         */
        protected OutletsResponse syncOutlets() throws Exception {
            OutletsResponse outletsResponse = Server.getOutlets();
            boolean isDelCurCashReg;
            HashMap<Outlet, ArrayList<CashRegister>> outMap = outletsResponse.getCashRegistersByOutlet();
            Outlet newCurOutlet = SessionManager.getInstance().getOutlet();
            CashRegister newCurCashRegister = SessionManager.getInstance().getCashRegister();
            if (SessionManager.getInstance().getOutlet() == null) {
                // No outlet chosen yet: take an outlet that has cash registers
                for (Map.Entry entry : outMap.entrySet()) {
                    // HashMap iteration order decides the choice: the last outlet visited that has
                    // registers wins, and its first register becomes current.
                    if (((ArrayList) entry.getValue()).size() > 0) {
                        newCurOutlet = (Outlet) entry.getKey();
                    }
                }
                newCurCashRegister = outMap.get(newCurOutlet).get(0);
                isDelCurCashReg = false;
            } else {
                // The current cash register counts as deleted unless it is found again
                isDelCurCashReg = true;
                // When an outlet is known but no register is set, the first register of the
                // matching outlet is chosen and saved at once.
                if (SessionManager.getInstance().getCashRegister() == null) {
                    for (Map.Entry entry : outMap.entrySet()) {
                        if (((Outlet) entry.getKey()).outletId == SessionManager.getInstance().getOutlet().outletId) {
                            newCurOutlet = (Outlet) entry.getKey();
                            newCurCashRegister = ((ArrayList<CashRegister>) entry.getValue()).get(0);
                            SessionManager.getInstance().setOutletAndCashRegister(newCurOutlet, newCurCashRegister);
                            isDelCurCashReg = false;
                        }
                    }
                } else {
                    // When the outlet is found but the register is not, the outlet object is still
                    // refreshed while the old register is kept, and the flag stays true.
                    for (Map.Entry entry : outMap.entrySet()) {
                        if (((Outlet) entry.getKey()).outletId == SessionManager.getInstance().getOutlet().outletId) {
                            newCurOutlet = (Outlet) entry.getKey();
                            for (CashRegister cashRegister : (ArrayList<CashRegister>) entry.getValue()) {
                                if (cashRegister.serverId == SessionManager.getInstance().getCashRegister().serverId) {
                                    newCurCashRegister = cashRegister;
                                    isDelCurCashReg = false;
                                }
                            }
                        }
                    }
                }

            }

            // The pair is saved even when the register was reported deleted, so in that case the
            // session keeps its old register object.
            SessionManager.getInstance().setOutletAndCashRegister(newCurOutlet, newCurCashRegister);

            AppUtils.logDebug("Outlets isDelCurCashReg = "+isDelCurCashReg);
            // The device is bound to the chosen register on the server once. The local flag stops
            // later syncs from binding it again.
            if (!CommonTable.isDeviceToCashregisterSynced()) {
                Server.bindDeviceToCashRegister(newCurCashRegister.getServerId());
                CommonTable.setDeviceToCashregisterSynced();
            }

            if (isDelCurCashReg) {
                Broadcaster.send(Broadcaster.Message.CURRENT_CASH_REGISTER_DELETED);
            } else {
                // The table rewrite runs on the Rx IO scheduler and is not awaited, so syncOutlets
                // and syncAll can finish before it does. Its errors are only printed.
                Completable.fromAction(() -> {
                    OutletTable.clearOutlets();
                    for (Outlet outlet : outletsResponse.outlets) {
                        OutletTable.insertOutlet(outlet);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .subscribe(Actions.empty(), ThrowableExtension::printStackTrace);
            }

            return outletsResponse;
        }
    }

    public static class MerchantRoleSync extends SyncTask {
        @Override
        protected Object callServer() throws Exception {
            return syncMerchantRoles();
        }

        @Override
        public Completable observe() {
            return super.observe();
        }

        /**
         * Replaces all stored roles with the server's list: the table is cleared first, then each
         * role is saved.
         */
        protected MerchantRolesResponse syncMerchantRoles() throws Exception {
            MerchantRolesResponse response = Server.getMerchantsRoles();
            MerchantRoleTable.clearMerchantRoles();
            for (MerchantRole merchantsRole : response.getMerchantRoles()) {
                MerchantRoleTable.saveMerchantRole(merchantsRole);
            }
            return response;
        }
    }

    public static class ClientSync extends SyncTask {
        @Override
        protected Object callServer() throws Exception {
            return syncClients();
        }

        @Override
        public Completable observe() {
            return super.observe();
        }

        /**
         * This sync is incremental: it asks only for changes since the stored timestamp. The new
         * timestamp is taken before the request, so server changes made while it runs fall into
         * the next window and are not missed. When clearAll is set, the table is wiped before
         * deletions and inserts are applied.
         */
        public ClientsResponse syncClients() throws Exception {

            try {
                final long currentTime = System.currentTimeMillis();
                lastTimestamp = CommonTable.getLastSyncClients();
                final ClientsResponse result = Server.syncClients(lastTimestamp);
                if (result.clearAll) {
                    ClientTable.deleteAll();
                }

                ClientTable.deleteByIds(result.deletedIds);
                ClientTable.insertAll(result.clients);

                CommonTable.setLastSyncClients(currentTime);

                return result;

            } catch (JSONException | IOException e) {
                // JSON and IO failures are rethrown unchecked through Exceptions.propagate, while
                // other exceptions pass through as declared.
                throw rx.exceptions.Exceptions.propagate(e);
            }

        }
    }

    public static class ShiftInOutCashSync extends SyncTask {
        @Override
        protected Object callServer() throws Exception {
            return syncShiftInOutCash();
        }

        @Override
        public Completable observe() {
            return super.observe();
        }

        /**
         * Fetches the cash in and out entries for the shift id held by ShiftState and replaces the
         * whole local table with them.
         */
        protected ShiftInOutCashResponse syncShiftInOutCash() throws Exception {
            final ShiftInOutCashResponse shiftInOutCash = Server.shiftInOutCash(com.valsalia.sale.core.ShiftState.getInstance().getShiftId());
            ShiftInOutCashTable.clearShiftInOutCash();
            for (ShiftInOutCash inOutCash : shiftInOutCash.shiftInOutCashes) {
                ShiftInOutCashTable.insertShiftInOutCash(inOutCash);
            }
            return shiftInOutCash;
        }

    }

    public static class ModifiersSync extends SyncTask {
        @Override
        protected Object callServer() throws Exception {
            return syncModifiers();
        }

        @Override
        public Completable observe() {
            return super.observe();
        }

        /**
         * Both modifier tables are cleared before saving, so options of modifiers the server no
         * longer returns are removed as well.
         */
        protected ModifiersResponse syncModifiers() throws Exception {
            final ModifiersResponse modifiersResponse = Server.getModifiers();
            ModifiersTable.clearModifiers();
            ModifiersOptionsTable.clearModifierOptions();
            ModifiersTable.saveModifiers(modifiersResponse.modifiers);
            for (Modifiers modifierDetail : modifiersResponse.modifiers) {
                ModifiersOptionsTable.saveModifierOptions(modifierDetail.getModifierOptions());
            }
            return modifiersResponse;
        }

    }

    public static class PaymentTypesSync extends SyncTask {
        @Override
        protected Object callServer() throws Exception {
            return syncPaymentTypes();
        }

        @Override
        public Completable observe() {
            return super.observe();
        }

        protected PaymentTypesResponse syncPaymentTypes() throws Exception {
            final PaymentTypesResponse paymentTypes = Server.getPaymentTypes();
            // The local payment types are replaced in full by the server's list.
            PaymentTypesTable.clearPaymentTypes();
            PaymentTypesTable.savePaymentTypes(paymentTypes.getPaymentTypes());
            return paymentTypes;
        }

    }

    public static class WareSync extends EntitySync<Ware, PriceListResponse> {
        /**
         * Static field holding the price-list version read at the start of the latest syncWares
         * call.
         */
        private static long lastVersion;

        @Override
        protected PriceListResponse sendRequest(List<Ware> wares, Operation op) throws Exception {
            return syncWares(wares, op);
        }

        /**
         * Sends the wares with the operation and the last price-list version. clearWares empties
         * the table whether or not the list is unchanged. When unchanged is true, nothing else is
         * written apart from the autoWareArticle preference.
         */
        protected PriceListResponse syncWares(List<Ware> wares, Operation operation) throws Exception {
            WareSync.lastVersion = CommonTable.getLastSyncPriceList();
            final PriceListResponse priceListResult = Server.syncPriceList(wares, operation, WareSync.lastVersion);

            if (priceListResult.clearWares) {
                WareTable.clearTable();
            }

            if (!priceListResult.unchanged) {
                CommonTable.setLastSyncPriceList(priceListResult.syncTime);
                // Deleted ids are applied only after an earlier sync has stored a version above 0.
                // On a sync starting from version 0 they are ignored.
                if (lastVersion > 0) {
                    WareTable.deleteByServerIds(priceListResult.deletedIds);
                }
                // The divisible flag is kept from the ware already held in AppState, so a server
                // update does not overwrite it locally. This step is skipped when there is no
                // AppState instance.
                final AppState appState = AppState.getInstance();
                if (appState != null) {
                    for (Ware ware : priceListResult.wares) {
                        final Ware oldWare = appState.getWareById(ware.getId());
                        if (oldWare != null) {
                            ware.setDivisible(oldWare.isDivisible());
                        }
                    }
                }
                WareTable.saveWares(priceListResult.wares);
                // Taxes are replaced wholesale, and the tax-to-ware links are replaced for the
                // returned wares.
                TaxTable.deleteAll();
                TaxTable.insertAll(priceListResult.taxes);
                TaxesWaresTable.replaceForWares(priceListResult.wares, priceListResult.taxWarePairs);
            }
            // This preference is stored on every call, whether the price list changed or not.
            AppPreferences.put("autoWareArticle", priceListResult.autoWareArticle);
            return priceListResult;
        }
    }

    public static class DiscountSync extends EntitySync<Discount, DiscountsResponse> {
        @Override
        public DiscountsResponse sendRequest(List<Discount> data, Operation operation) throws Exception {
            return syncDiscounts(data, operation);
        }

        /**
         * Whatever the operation, the discount list in the response replaces the whole local
         * table.
         */
        public DiscountsResponse syncDiscounts(List<Discount> data, Operation operation) throws Exception {
            final DiscountsResponse discountsResponse = Server.syncDiscounts(data, operation);
            DiscountTable.clearDiscounts();
            DiscountTable.saveDiscounts(discountsResponse.discounts);
            return discountsResponse;
        }
    }
}
