package com.valsalia.sale.core;

import com.valsalia.sale.data.TaxWarePair;
import android.content.ContentValues;

import com.valsalia.loyversecommon.data.Modifiers;
import com.valsalia.loyversecommon.data.PaymentType;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.data.Tax;
import com.valsalia.sale.data.AppSettings;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.Discount;
import com.valsalia.sale.data.MerchantRole;
import com.valsalia.sale.data.ShiftInOutCash;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.data.base.Identifiable;
import com.valsalia.sale.data.receipts.OpenReceipt;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.files.database.table.ClientTable;
import com.valsalia.sale.files.database.table.CommonTable;
import com.valsalia.sale.files.database.table.DiscountTable;
import com.valsalia.sale.files.database.table.ModifiersOptionsTable;
import com.valsalia.sale.files.database.table.ModifiersTable;
import com.valsalia.sale.files.database.table.OwnerDataTable;
import com.valsalia.sale.files.database.table.PaymentTypesTable;
import com.valsalia.sale.files.database.table.ReceiptTable;
import com.valsalia.sale.files.database.table.ShiftInOutCashTable;
import com.valsalia.sale.files.database.table.Tables;
import com.valsalia.sale.files.database.table.TaxTable;
import com.valsalia.sale.files.database.table.TaxesWaresTable;
import com.valsalia.sale.files.database.table.WareCategoryTable;
import com.valsalia.sale.files.database.table.WareTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Completable;

/**
 * The older app's model in memory: the owner settings and the price list, clients, taxes,
 * discounts, modifiers, payment types, merchant roles, open receipts and cash movements of the
 * shift, loaded from the "ValsaliaSale" database and kept there by the sync and the screens.
 * One instance, made and loaded on first use; clear() drops it so the next use loads afresh.
 */
public class AppState {

    private static AppState instance;

    /** A client the loyalty screens created or picked, to be put on the receipt when the sale shows again. */
    public static long pendingClientId;
    /** The client the edit screen saved last. */
    public static long lastClientId;
    /** The result code of the last client save. */
    public static int clientSaveCode;

    private AppSettings settings;
    private final LinkedHashMap<Long, Ware> wares = new LinkedHashMap<>();
    private final LinkedHashMap<Long, WareCategory> categories = new LinkedHashMap<>();
    private final HashMap<Long, Client> clients = new HashMap<>();
    private final LinkedHashMap<Long, Tax> taxes = new LinkedHashMap<>();
    private final LinkedHashMap<Long, Discount> discounts = new LinkedHashMap<>();
    private final LinkedHashMap<Long, Modifiers> modifiers = new LinkedHashMap<>();
    private final ArrayList<PaymentType> paymentTypes = new ArrayList<>();
    private final HashMap<Integer, MerchantRole> roles = new HashMap<>();
    private final LinkedHashMap<Long, OpenReceipt> openReceipts = new LinkedHashMap<>();
    private final ArrayList<ShiftInOutCash> shiftInOutCashList = new ArrayList<>();
    private final HashSet<Long> waresOnReceipt = new HashSet<>();
    private int receiptDi;
    private int receiptPrintedNo;
    private boolean loaded;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
            instance.load();
        }
        return instance;
    }

    public static synchronized boolean hasInstance() {
        return instance != null;
    }

    /** Drops the model; the next getInstance() reads it from the database again. */
    public static synchronized void clear() {
        instance = null;
    }

    /** Reads the model from the database again (after a sync wrote it). */
    public static synchronized void refresh() {
        if (instance == null) {
            getInstance();
        } else {
            instance.load();
        }
    }

    public static boolean isModelLoaded() {
        return hasInstance() && instance.loaded;
    }

    /** Loads the model again on a worker; the sale screen calls it when the model is missing. */
    public static Completable reloadModel() {
        return Completable.fromAction(AppState::refresh);
    }

    /** Signed in, with an outlet and a cash register, and the model loaded: the sale can open. */
    public static boolean isSessionReady() {
        SessionManager session = SessionManager.getInstance();
        return session.isLoggedIn() && session.getOutlet() != null && session.getCashRegister() != null
                && isModelLoaded();
    }

    public static boolean isLoggedIn() {
        return SessionManager.getInstance().isLoggedIn();
    }

    private synchronized void load() {
        settings = OwnerDataTable.loadOwnerData();

        taxes.clear();
        TaxTable.loadAll(taxes);
        categories.clear();
        WareCategoryTable.loadAll(categories);
        ArrayList<TaxWarePair> pairs = new ArrayList<>();
        TaxesWaresTable.loadPairs(pairs);
        wares.clear();
        WareTable.loadWares(wares, pairs, taxes);
        clients.clear();
        ClientTable.loadAll(clients);
        discounts.clear();
        DiscountTable.loadDiscounts(discounts);
        ArrayList<Modifiers.ModifierOption> options = new ArrayList<>();
        ModifiersOptionsTable.loadModifierOptions(options);
        modifiers.clear();
        ModifiersTable.loadModifiers(modifiers, options);

        paymentTypes.clear();
        for (ContentValues values : DatabaseHelper.getAllValues(Tables.PAYMENT_TYPES)) {
            paymentTypes.add(PaymentTypesTable.toPaymentType(values));
        }
        roles.clear();
        for (ContentValues values : DatabaseHelper.getAllValues(Tables.MERCHANT_ROLE)) {
            MerchantRole role = MerchantRole.fromContentValues(values);
            roles.put(role.serverId, role);
        }
        openReceipts.clear();
        for (ContentValues values : ReceiptTable.getUnfinishedReceipts()) {
            OpenReceipt receipt = OpenReceipt.fromContentValues2(values);
            openReceipts.put(receipt.getDatabaseId(), receipt);
        }
        shiftInOutCashList.clear();
        for (ContentValues values : DatabaseHelper.getAllValues(Tables.SHIFT_IN_OUT_CASH)) {
            shiftInOutCashList.add(ShiftInOutCashTable.toShiftInOutCash(values));
        }
        receiptDi = Math.max(receiptDi, CommonTable.getReceiptDi());
        receiptPrintedNo = Math.max(receiptPrintedNo, CommonTable.getReceiptPrintedNo());
        loaded = true;
    }

    public AppSettings getSettings() {
        return settings;
    }

    public void setSettings(AppSettings settings) {
        this.settings = settings;
    }

    // ---- wares and categories ----

    public List<Ware> getWares() {
        return new ArrayList<>(wares.values());
    }

    public Ware getWareById(long id) {
        return wares.get(id);
    }

    public List<WareCategory> getWareCategories() {
        return new ArrayList<>(categories.values());
    }

    public WareCategory getCategoryById(long id) {
        return categories.get(id);
    }

    /** The wares of a category, in price-list order. */
    public List<Ware> getWaresByCategory(WareCategory category) {
        ArrayList<Ware> result = new ArrayList<>();
        for (Ware ware : wares.values()) {
            if (ware.getCategoryId() == category.getCategoryId()) {
                result.add(ware);
            }
        }
        return result;
    }

    // ---- clients ----

    public Map<Long, Client> getClients() {
        return clients;
    }

    public Client getClient(long id) {
        return clients.get(id);
    }

    public void putClient(Client client) {
        clients.put(client.id, client);
    }

    // ---- taxes, discounts, modifiers, payment types, roles ----

    public Map<Long, Tax> getTaxes() {
        return taxes;
    }

    public List<Tax> getTaxList() {
        return new ArrayList<>(taxes.values());
    }

    public List<Discount> getDiscounts() {
        return new ArrayList<>(discounts.values());
    }

    public Discount getDiscountById(long id) {
        return discounts.get(id);
    }

    public Map<Long, Modifiers> getModifiers() {
        return modifiers;
    }

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }

    public MerchantRole getRole(int serverId) {
        return roles.get(serverId);
    }

    public Collection<MerchantRole> getRoles() {
        return roles.values();
    }

    // ---- open receipts ----

    public List<OpenReceipt> getOpenReceipts() {
        return new ArrayList<>(openReceipts.values());
    }

    public OpenReceipt getOpenReceipt(long localId) {
        return openReceipts.get(localId);
    }

    /** Keeps a saved open receipt in the model. */
    public void putOpenReceipt(OpenReceipt receipt) {
        openReceipts.put(receipt.getDatabaseId(), receipt);
    }

    /** Forgets the open receipts with these local ids (paid, deleted or merged). */
    public void deleteReceipts(long[] localIds) {
        for (long id : localIds) {
            openReceipts.remove(id);
        }
    }

    // ---- cash in and out of the shift ----

    public List<ShiftInOutCash> getShiftInOutCashList() {
        return shiftInOutCashList;
    }

    public void addShiftInOutCash(ShiftInOutCash event) {
        shiftInOutCashList.add(0, event);
        ShiftInOutCashTable.saveShiftInOutCashInBackground(event);
    }

    // ---- receipt numbering ----

    public int getDi() {
        return receiptDi;
    }

    public int getPrintedNo() {
        return receiptPrintedNo;
    }

    /** Numbers only move up: each keeps the larger of the known and the given value. */
    public void setReceiptNumbers(int di, int printedNo) {
        receiptDi = Math.max(receiptDi, di);
        receiptPrintedNo = Math.max(receiptPrintedNo, printedNo);
    }

    /** Takes the next numbers for a receipt and stores them. */
    public void updateReceiptNumbers(int di, int printedNo) {
        setReceiptNumbers(di, printedNo);
        CommonTable.updateReceiptNumbers(receiptDi, receiptPrintedNo);
    }
    /** Wares, categories and discounts the sale shows under the "all" bookmark. */
    public List<Identifiable> getAllElements() {
        ArrayList<Identifiable> result = new ArrayList<>(wares.values());
        return result;
    }

    /** The wares marked favourite (Ware.updateFavorite keeps the mark in the ware's divisible flag). */
    public List<Identifiable> getFavoriteElements() {
        ArrayList<Identifiable> result = new ArrayList<>();
        for (Ware ware : wares.values()) {
            if (ware.isDivisible()) {
                result.add(ware);
            }
        }
        return result;
    }

    /** The taxes a new ware starts with: those that apply to all wares. */
    public List<Tax> getDefaultTaxes() {
        ArrayList<Tax> result = new ArrayList<>();
        for (Tax tax : taxes.values()) {
            if (tax.isApplyAll()) {
                result.add(tax);
            }
        }
        return result;
    }

    /** Notes which wares the receipt holds (the sale grid shows them so). */
    public void markReceiptWares(Receipt receipt) {
        waresOnReceipt.clear();
        if (receipt != null) {
            for (ReceiptItem item : receipt.getItems()) {
                waresOnReceipt.add(item.getId());
            }
        }
    }

    public boolean isOnReceipt(Ware ware) {
        return waresOnReceipt.contains(ware.getId());
    }

    /** A new receipt starts: no ware is on it. */
    public void onNewReceipt() {
        markReceiptWares(null);
    }

    /** The open receipt was written to the database: keep it in the model too. */
    public Completable saveOpenReceipt(OpenReceipt receipt) {
        return Completable.fromAction(() -> putOpenReceipt(receipt));
    }

    public Completable updateOpenReceipt(OpenReceipt receipt) {
        return Completable.fromAction(() -> putOpenReceipt(receipt));
    }

    /** Open receipts other devices sent: replaces the copies with the same sync id. */
    public synchronized void saveOpenReceipts(Collection<OpenReceipt> receipts) {
        for (OpenReceipt receipt : receipts) {
            removeBySyncId(receipt.getSyncId());
            putOpenReceipt(receipt);
        }
    }

    /** Open receipts other devices deleted, by sync id. */
    public synchronized void saveDeletedIds(long[] syncIds) {
        for (long syncId : syncIds) {
            removeBySyncId(syncId);
        }
    }

    public synchronized void setReceiptDefaultName(long syncId, String name) {
        for (OpenReceipt receipt : openReceipts.values()) {
            if (receipt.getSyncId() == syncId) {
                receipt.setClientRef(name);
            }
        }
    }

    private void removeBySyncId(long syncId) {
        Iterator<OpenReceipt> it = openReceipts.values().iterator();
        while (it.hasNext()) {
            if (it.next().getSyncId() == syncId) {
                it.remove();
            }
        }
    }

    /** The discounts the sale shows under the discounts bookmark. */
    public List<Identifiable> getDiscountElements() {
        return new ArrayList<Identifiable>(discounts.values());
    }

    /** The wares on the receipt again, as the receipt's saved state holds them (ware ids). */
    public void restoreState(java.util.Set<Long> wareIds) {
        waresOnReceipt.clear();
        waresOnReceipt.addAll(wareIds);
    }

    /** Whether the debug transaction settings make the card terminal fail the transaction (another result than approved). */
    public boolean emulateTransactionFailed() {
        return com.valsalia.sale.settings.DebugSettings.isDebugTransactionEnabled()
                && !"APPROVED".equals(com.valsalia.sale.settings.DebugSettings.getExpectedResult());
    }
}
