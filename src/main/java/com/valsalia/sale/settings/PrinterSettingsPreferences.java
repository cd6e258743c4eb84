/*
 * Keeps the printer and kitchen-category configuration in one shared instance and turns each
 * printer's settings into a PrinterQueue that drives one Printer. Settings live in memory maps
 * keyed by printer name. reloadFromDb fills them, and synchronize rekeys, saves, optionally merges
 * with the server, then calls rebuildPrinters. rebuildPrinters discards all queues and builds new
 * ones, plus routing lists for receipts, graphics-only receipts, automatic receipts and kitchen
 * categories. The enqueue methods add a PrintTask to every matching queue, then start processing;
 * each queue prints one task at a time and moves to the next when one completes. Changes go out
 * through Rx subjects observed on the Android main thread, and PrinterModelPreset maps a model to
 * its driver, connection factory and default print parameters.
 */
package com.valsalia.sale.settings;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;

import com.valsalia.loyversecommon.utils.LayoutFactory;
import com.valsalia.printers.connection.BluetoothConnection;
import com.valsalia.printers.connection.DeviceConnection;
import com.valsalia.printers.connection.KdsConnection;
import com.valsalia.printers.connection.PrinterContext;
import com.valsalia.printers.connection.TcpConnection;
import com.valsalia.printers.connection.UsbConnection;
import com.valsalia.printers.periphery.abstraction.AlphaNumericPrinter;
import com.valsalia.printers.periphery.abstraction.GraphicsPrinter;
import com.valsalia.printers.periphery.abstraction.KdsPrinter;
import com.valsalia.printers.periphery.abstraction.Printer;
import com.valsalia.printers.periphery.drivers.EscPosGraphicsPrinter;
import com.valsalia.printers.periphery.drivers.EscPosTextPrinter;
import com.valsalia.printers.periphery.drivers.KitchenDisplayPrinter;
import com.valsalia.printers.periphery.commands.PrinterCommandBytes;
import com.valsalia.printers.periphery.drivers.StarGraphicsPrinter;
import com.valsalia.printers.periphery.drivers.StarMpopGraphicsPrinter;
import com.valsalia.sale.R;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.CashDrawerTasks;
import com.valsalia.sale.data.KitchenCategory;
import com.valsalia.sale.data.PrinterSettings;
import com.valsalia.sale.data.PrinterSettings.ConnectionType;
import com.valsalia.sale.data.PrinterSettings.PrintColumns;
import com.valsalia.sale.data.PrinterSettings.PrintDpi;
import com.valsalia.sale.data.PrinterSettings.PrintEncoding;
import com.valsalia.sale.data.PrinterSettings.PrintMode;
import com.valsalia.sale.data.PrinterSettings.PrintWidth;
import com.valsalia.sale.data.receipts.KitchenOrder;
import com.valsalia.sale.data.receipts.ReceiptPrinterTask;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.files.CryptedBundle;
import com.valsalia.sale.files.database.table.KitchenCategoryTable;
import com.valsalia.sale.files.database.table.PrinterSettingsTable;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Reached only through getInstance. The public instance methods that change settings or enqueue
 * work are synchronized on the instance, so a long synchronize call holds off enqueueing until it
 * returns.
 */
public class PrinterSettingsPreferences {
    /**
     * Legacy single-printer preference keys. tryToMigrateFromCryptedBundle writes them all, and
     * the migration in getInstance reads the model, connection type, address and auto-print
     * values. KEY_PRINTER_ADDRESS holds the single address that migration files under the
     * Ethernet, Bluetooth or USB slot.
     */
    private static final String KEY_PRINTER_MODEL = "PRINTER_MODEL";
    private static final String KEY_PRINTER_CONNECTION_TYPE = "PRINTER_CONNECTION_TYPE";
    private static final String KEY_PRINTER_NAME = "PRINTER_NAME";
    private static final String KEY_PRINTER_ADDRESS = "PRINTER_MAC";
    private static final String KEY_PRINTER_RECEIPT_LOGO_PATH = "PRINTER_RECEIPT_LOGO_PATH";
    private static final String KEY_PRINTER_AUTO_PRINT = "PRINTER_AUTO_PRINT";

    /**
     * Created lazily by getInstance and dropped by logout; the next getInstance after logout
     * builds a new instance from the database.
     */
    private static PrinterSettingsPreferences mSingleton = null;

    /**
     * Kitchen categories by id. They are replaced wholesale by reloadFromDb, or by the server's
     * list during synchronize(true).
     */
    private final HashMap<Long, KitchenCategory> mMapKitchenCategories = new HashMap<>();
    /**
     * Printer settings keyed by printer name, so two printers with the same name cannot coexist: a
     * later put replaces the earlier one. Entries marked deleted stay here, and are saved, until a
     * server sync whose delete call succeeds leaves them out.
     */
    private final HashMap<String, PrinterSettings> mMapPrinterSettingses = new HashMap<>();
    /**
     * One queue per entry in mMapPrinterSettingses, keyed by the same name and rebuilt by
     * rebuildPrinters. Queues from createAnonymousQueue are never stored here.
     */
    private final HashMap<String, PrinterQueue> mMapPrinterQueues = new HashMap<>();
    /**
     * Kitchen category id mapped to the queues of printers that print kitchen receipts for that
     * category. A printer assigned several categories appears in each of their lists, so one queue
     * can receive several orders from one call.
     */
    private final HashMap<Long, ArrayList<PrinterQueue>> mMapPrinterQueuesForOrdersByKitchenCategory = new HashMap<>();
    /**
     * Queues of printers with receipts enabled. The next two lists are subsets of it:
     * graphics-mode receipt printers and automatic receipt printers.
     */
    private final ArrayList<PrinterQueue> mListPrinterQueueForReceipts = new ArrayList<>();
    private final ArrayList<PrinterQueue> mListPrinterQueueForReceiptsOnlyGraphics = new ArrayList<>();
    private final ArrayList<PrinterQueue> mListPrinterQueueForReceiptsAuto = new ArrayList<>();
    /**
     * True while any registered queue holds at least one task. emitQueuesNotEmpty recomputes it
     * after every add, completion or clear, and rebuildPrinters resets it to false.
     */
    private final BehaviorSubject<Boolean> mBehaviorSubjectOnQueuesNotEmpty = BehaviorSubject.create(false);
    /**
     * Receives a task whose print failed without being skipped. Only non-anonymous queues publish
     * here, and only while the task is still queued.
     */
    private final PublishSubject<PrintTask> mPublishSubjectOnTaskError = PublishSubject.create();
    /**
     * Comma-separated printer names for each routing list, such as "Bar, Kitchen", recomputed on
     * every rebuild. They stay empty when no printer qualifies.
     */
    private String mReceiptPrintersNames = "";
    private String mReceiptOnlyGraphicsPrintersNames = "";
    private String mReceiptPrintersNamesIncludingAuto = "";

    /**
     * Unmodifiable views over the live collections. Callers and subject subscribers read current
     * contents through them without a copy, and any attempt to modify them throws
     * UnsupportedOperationException.
     */
    private final Map<Long, KitchenCategory> mMapKitchenCategoriesRO = Collections.unmodifiableMap(mMapKitchenCategories);
    private final Map<String, PrinterSettings> mMapPrinterSettingsesRO = Collections.unmodifiableMap(mMapPrinterSettingses);
    private final Map<String, PrinterQueue> mMapPrinterQueuesRO = Collections.unmodifiableMap(mMapPrinterQueues);
    private final Map<Long, ArrayList<PrinterQueue>> mMapPrinterQueuesForOrdersByKitchenCategoryRO = Collections.unmodifiableMap(mMapPrinterQueuesForOrdersByKitchenCategory);
    private final List<PrinterQueue> mListPrinterQueueForReceiptsRO = Collections.unmodifiableList(mListPrinterQueueForReceipts);
    private final List<PrinterQueue> mListPrinterQueueForReceiptsOnlyGraphicsRO = Collections.unmodifiableList(mListPrinterQueueForReceiptsOnlyGraphics);
    private final List<PrinterQueue> mListPrinterQueueForReceiptsAutoRO = Collections.unmodifiableList(mListPrinterQueueForReceiptsAuto);

    /**
     * Seeded with the read-only views, so a new subscriber gets the current map at once. Later
     * onNext calls re-emit the same view object as a change signal, not a new map.
     */
    private final BehaviorSubject<Map<Long, KitchenCategory>> mBehaviorSubjectOnChangedKitchenCategories = BehaviorSubject.create(mMapKitchenCategoriesRO);
    private final BehaviorSubject<Map<String, PrinterSettings>> mBehaviorSubjectOnChangedPrinterSettingses = BehaviorSubject.create(mMapPrinterSettingsesRO);
    private final BehaviorSubject<Map<String, PrinterQueue>> mBehaviorSubjectOnQueuesRebuilt = BehaviorSubject.create(mMapPrinterQueuesRO);
    /**
     * Each public stream is re-delivered on the Android main thread, whatever thread emitted;
     * synchronize, for example, may run its server work on the caller's thread.
     */
    private final Observable<Map<Long, KitchenCategory>> mObservableOnChangedKitchenCategories = mBehaviorSubjectOnChangedKitchenCategories.asObservable().observeOn(AndroidSchedulers.mainThread());
    private final Observable<Map<String, PrinterSettings>> mObservableOnChangedPrinterSettingses = mBehaviorSubjectOnChangedPrinterSettingses.asObservable().observeOn(AndroidSchedulers.mainThread());
    private final Observable<Map<String, PrinterQueue>> mObservableOnQueuesRebuilt = mBehaviorSubjectOnQueuesRebuilt.asObservable().observeOn(AndroidSchedulers.mainThread());
    /**
     * distinctUntilChanged sits before observeOn, so repeated emissions of the same flag, such as
     * false after each rebuild, reach subscribers only once.
     */
    private final Observable<Boolean> mObservableOnQueuesNotEmpty = mBehaviorSubjectOnQueuesNotEmpty.distinctUntilChanged().asObservable().observeOn(AndroidSchedulers.mainThread());
    /**
     * The log call sits before observeOn. It runs on the thread that failed the task, once per
     * subscriber, since every subscription runs its own doOnNext.
     */
    private final Observable<PrintTask> mObservableOnTaskError = mPublishSubjectOnTaskError.asObservable().doOnNext((Action1<PrintTask>) task ->
            AppUtils.log(PrinterSettingsPreferences.class.getSimpleName(), String.format("Issue occurred with task %1$s!!!", task.getTitle()))
    ).observeOn(AndroidSchedulers.mainThread());

    /**
     * Loading and rebuilding in the constructor means the instance returned by getInstance already
     * has its settings and queues, and can accept tasks at once.
     */
    private PrinterSettingsPreferences() {
        reloadFromDb();
    }

    /**
     * Returns the read-only view; the contents change whenever reloadFromDb, createPrinter or
     * synchronize runs.
     */
    public Map<Long, KitchenCategory> getMapKitchenCategories() {
        return mMapKitchenCategoriesRO;
    }

    public Map<String, PrinterSettings> getMapPrinterSettingses() {
        return mMapPrinterSettingsesRO;
    }

    public Map<String, PrinterQueue> getMapPrinterQueues() {
        return mMapPrinterQueuesRO;
    }

    /**
     * Only the outer map is read-only; the per-category lists are the same ArrayLists that
     * rebuildPrinters fills.
     */
    public Map<Long, ArrayList<PrinterQueue>> getMapPrinterQueuesForOrdersByKitchenCategory() {
        return mMapPrinterQueuesForOrdersByKitchenCategoryRO;
    }

    public Collection<PrinterQueue> getListPrinterQueueForReceipts() {
        return mListPrinterQueueForReceiptsRO;
    }

    public Collection<PrinterQueue> getListPrinterQueueForReceiptsOnlyGraphics() {
        return mListPrinterQueueForReceiptsOnlyGraphicsRO;
    }

    public Collection<PrinterQueue> getListPrinterQueueForReceiptsAuto() {
        return mListPrinterQueueForReceiptsAutoRO;
    }

    public Observable<Map<Long, KitchenCategory>> getObservableOnChangedKitchenCategories() {
        return mObservableOnChangedKitchenCategories;
    }

    public Observable<Map<String, PrinterSettings>> getObservableOnChangedPrinterSettingses() {
        return mObservableOnChangedPrinterSettingses;
    }

    public Observable<Map<String, PrinterQueue>> getObservableOnQueuesRebuilt() {
        return mObservableOnQueuesRebuilt;
    }

    public Observable<Boolean> getObservableOnQueuesNotEmpty() {
        return mObservableOnQueuesNotEmpty;
    }

    public Observable<PrintTask> getObservableOnTaskError() {
        return mObservableOnTaskError;
    }

    public String getReceiptPrintersNames() {
        return mReceiptPrintersNames;
    }

    public String getReceiptOnlyGraphicsPrintersNames() {
        return mReceiptOnlyGraphicsPrintersNames;
    }

    public String getReceiptPrintersNamesIncludingAuto() {
        return mReceiptPrintersNamesIncludingAuto;
    }

    /**
     * Builds the singleton on first use, under the class lock. The three typefaces are stored in
     * GraphicsPrinter.Builder's static fields before the constructor builds queues and printers.
     * Afterwards, any legacy single-printer preferences become one PrinterSettings entry, and
     * synchronize(false) saves it locally and rebuilds the queues without contacting the server.
     */
    public static synchronized PrinterSettingsPreferences getInstance() {
        if (mSingleton == null) {
            GraphicsPrinter.Builder.ROMAN = LayoutFactory.loadTypeface(App.getContext(), "HelveticaNeue-Roman.otf");
            GraphicsPrinter.Builder.ITALIC = LayoutFactory.loadTypeface(App.getContext(), "HelveticaNeue-Italic.otf");
            GraphicsPrinter.Builder.BOLD = LayoutFactory.loadTypeface(App.getContext(), "HelveticaNeue-Bold.otf");
            mSingleton = new PrinterSettingsPreferences();

            // One-time migration of the legacy single-printer preferences
            try {
                // getPrinterModel returns null when no legacy model was stored, which skips
                // migration. An unrecognised code throws from getByCode and ends in the catch
                // below.
                PrinterModelPreset model = getPrinterModel();

                if(model != null) {
                    String name = model.mModelNameLocalized.call();

                    PrinterSettings printer;

                    // A non-custom preset's own connection type decides which of the three address
                    // slots gets the legacy address; the other two get "". For example, a
                    // Bluetooth preset yields an empty Ethernet address, the stored address as the
                    // Bluetooth address, and an empty USB address. Receipts are on, kitchen
                    // printing is off, and auto-print comes from the legacy flag.
                    if(model != PrinterModelPreset.CUSTOM) {
                        printer = new PrinterSettings(
                                name,
                                model,
                                model.mConnectionType == ConnectionType.Ethernet ? getPrinterAddress() : "",

                                model.mConnectionType == ConnectionType.Bluetooth ? getPrinterAddress() : "",

                                model.mConnectionType == ConnectionType.USB ? getPrinterAddress() : "",
                                true,
                                false,
                                getAutoPrint(),
                                PrinterSettings.PrintEncoding.DEFAULT,
                                new long[0]
                        );
                    } else {
                        // CUSTOM has no preset connection type, so the stored connection type
                        // string decides the address slot. It is also passed explicitly through
                        // the constructor overload with a trailing connection type.
                        ConnectionType connectionType = ConnectionType.fromName(AppPreferences.getPrinterPreferences().getString(KEY_PRINTER_CONNECTION_TYPE, ""));
                        printer = new PrinterSettings(
                                name,
                                model,
                                connectionType == ConnectionType.Ethernet ? getPrinterAddress() : "",

                                connectionType == ConnectionType.Bluetooth ? getPrinterAddress() : "",

                                connectionType == ConnectionType.USB ? getPrinterAddress() : "",
                                true,
                                false,
                                getAutoPrint(),
                                PrinterSettings.PrintEncoding.DEFAULT,
                                new long[0],
                                connectionType
                        );
                    }
                    // The migrated printer is keyed by the model's localized display name, which
                    // becomes its printer name.
                    mSingleton.mMapPrinterSettingses.put(printer.getName(), printer);
                    mSingleton.synchronize(false);
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            } finally {
                // Runs even when migration threw. Legacy preferences are therefore consumed once
                // whatever the outcome, and a value that broke migration is discarded rather than
                // retried on the next start.
                clearSharedPrefPrinterSettings();
            }
        }

        return mSingleton;
    }

    /**
     * Opens the drawer on every automatic receipt printer when auto is true, otherwise on every
     * receipt printer. Adding the task to all queues before starting any means that when one queue
     * finishes first, detachTask still finds it in the others and keeps it active. The shared
     * CashDrawerTasks.OPEN task is deduplicated by id, so a queue that still holds it does not get
     * a second copy.
     */
    public synchronized PrinterSettingsPreferences enqueueCashDrawerOpen(boolean auto) {
        for (PrinterQueue printerQueue : auto ? mListPrinterQueueForReceiptsAuto : mListPrinterQueueForReceipts) {
            printerQueue.addTask(CashDrawerTasks.OPEN);
        }

        // Quiet mode, without forcing past a non-idle state: a queue that is printing, or stuck
        // after an error, keeps the new task waiting behind its current one.
        for (PrinterQueue printerQueue : auto ? mListPrinterQueueForReceiptsAuto : mListPrinterQueueForReceipts) {
            printerQueue.processNext(false, true);
        }

        return this;
    }

    /**
     * The same ReceiptPrinterTask object is placed in several queues and stays active until the
     * last of them releases it. PrintTask.allReady relies on that to wait for a receipt to finish
     * everywhere.
     */
    public synchronized PrinterSettingsPreferences enqueueReceipt(ReceiptPrinterTask task, boolean auto) {
        for (PrinterQueue printerQueue : auto ? mListPrinterQueueForReceiptsAuto : mListPrinterQueueForReceipts) {
            printerQueue.addTask(task);
        }

        for (PrinterQueue printerQueue : auto ? mListPrinterQueueForReceiptsAuto : mListPrinterQueueForReceipts) {
            printerQueue.processNext(false, true);
        }

        return this;
    }

    /**
     * Targets only receipt printers whose print mode is set and is not Text, for content that an
     * alphanumeric printer cannot render.
     */
    public synchronized PrinterSettingsPreferences enqueueReceiptOnlyGraphics(PrintTask task) {
        for (PrinterQueue printerQueue : mListPrinterQueueForReceiptsOnlyGraphics) {
            printerQueue.addTask(task);
        }

        for (PrinterQueue printerQueue : mListPrinterQueueForReceiptsOnlyGraphics) {
            printerQueue.processNext(false, true);
        }

        return this;
    }

    /**
     * These checks reflect the routing lists from the last rebuildPrinters; a printer created
     * since then but not yet synchronized is not counted.
     */
    public boolean isHasPrintersForReceipt() {
        return !mListPrinterQueueForReceipts.isEmpty();
    }

    public boolean isHasPrintersForReceiptOnlyGraphics() {
        return !mListPrinterQueueForReceiptsOnlyGraphics.isEmpty();
    }

    /**
     * True when at least one kitchen category has a queue routed to it, whatever the categories of
     * a given order are.
     */
    public boolean isHasPrintersForKitchenCategory() {
        return !mMapPrinterQueuesForOrdersByKitchenCategoryRO.isEmpty();
    }

    /**
     * Each category's order goes to every queue routed to that category. For example, orders for
     * categories 5 and 7, where printer P covers both and printer Q only 7, give P two tasks and Q
     * one. The map keyed by queue id holds P and Q once each, so processNext runs once per queue.
     * Categories with no routed printer are skipped.
     */
    public synchronized PrinterSettingsPreferences enqueueOrdersByKitchenCategories(Map<Long, KitchenOrder> mapOrdersPerKCategory) {
        HashMap<UUID, PrinterQueue> queuesToRun = new HashMap<>();

        for (Map.Entry<Long, KitchenOrder> orderForKCategory : mapOrdersPerKCategory.entrySet()) {
            ArrayList<PrinterQueue> printerQueuesPerKCategory = mMapPrinterQueuesForOrdersByKitchenCategory.get(orderForKCategory.getKey());

            if (printerQueuesPerKCategory != null) for (PrinterQueue printerQueue : printerQueuesPerKCategory) {
                printerQueue.addTask(orderForKCategory.getValue());
                queuesToRun.put(printerQueue.id, printerQueue);
            }
        }

        for (PrinterQueue printerQueue : queuesToRun.values()) {
            printerQueue.processNext(false, true);
        }

        return this;
    }

    /**
     * Returns true as soon as one category in the map has a routed queue list. It is not
     * synchronized, so it reads routing as of the moment of the call.
     */
    public boolean hasOrdersByKitchenCategories(Map<Long, KitchenOrder> mapOrdersPerKCategory) {
        for (Map.Entry<Long, KitchenOrder> orderForKCategory : mapOrdersPerKCategory.entrySet()) {
            Collection<PrinterQueue> printerQueuesPerKCategory = mMapPrinterQueuesForOrdersByKitchenCategory.get(orderForKCategory.getKey());

            if (printerQueuesPerKCategory != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * The custom enqueue methods only queue the wrapped callback. The caller must call processNext
     * on the queue, as enqueuePhotoPrinting and enqueueTestPrinting do.
     */
    public synchronized PrinterSettingsPreferences enqueueCustomGraphicsPrinting(PrinterQueue queue, String title, GraphicsPrinter.Callback callback) {
        queue.addTask(new GraphicsPrintTask(callback, title));
        return this;
    }

    public synchronized PrinterSettingsPreferences enqueueCustomAlphaNumericPrinting(PrinterQueue queue, String title, AlphaNumericPrinter.Callback callback) {
        queue.addTask(new AlphaNumericPrintTask(callback, title));
        return this;
    }

    public synchronized PrinterSettingsPreferences enqueueCustomKdsPrinting(PrinterQueue queue, String title, KdsPrinter.Callback callback) {
        queue.addTask(new KdsPrintTask(callback, title));
        return this;
    }

    /**
     * Prints the bitmap as one left-aligned image at scale 1 on a graphics queue, then starts
     * processing at once.
     */
    public synchronized PrinterSettingsPreferences enqueuePhotoPrinting(PrinterQueue queue, final Bitmap printBitmap) {
        enqueueCustomGraphicsPrinting(queue, "Photo print", new GraphicsPrinter.Callback() {
            @Override
            public void print(GraphicsPrinter.Builder builder, Map<String, Object> options) throws IOException {
                builder.addImage(printBitmap, 1f, 0, true, true, Paint.Align.LEFT, false);
            }
        });

        queue.processNext(false, true);
        return this;
    }

    /**
     * Chooses the test content by the kind of Printer the queue built. If the printer is still
     * null because no driver or connection could be made, no branch matches and only processNext
     * runs, which retries init quietly and returns false on failure.
     */
    public synchronized PrinterSettingsPreferences enqueueTestPrinting(PrinterQueue queue) {
        Printer printer = queue.getPrinter();

        if (printer instanceof GraphicsPrinter) {
            PrinterSettings settings = queue.getSettings();

            // The condition holds whenever receipts or kitchen receipts are enabled. In that case
            // a drawer-open task is queued ahead of the test slip, so it runs first.
            if (settings.isPrintReceipts() || settings.isPrintKitchenReceipts() && !settings.isPrintReceipts()) {
                queue.addTask(CashDrawerTasks.OPEN);
            }

            // Graphics test slip: separator, centred logo, a large bold title, the current date
            // and time, then a closing separator, with fixed spacing between them.
            enqueueCustomGraphicsPrinting(queue, "", new GraphicsPrinter.Callback() {
                @Override
                public void print(GraphicsPrinter.Builder builder, Map<String, Object> options) throws IOException {
                    builder.addSeparator((byte) -1, 2, 10)
                            .addImage(ResourceUtils.getBitmap(R.drawable.valsalia_green_logo), 1f, 13, false, false, Paint.Align.CENTER, false)
                            .addSpace(20)
                            .addText("Test receipt", true, false, false, 36f, .5f, Layout.Alignment.ALIGN_CENTER)
                            .addSpace(20)
                            .addText(AppUtils.formatDate(System.currentTimeMillis()) + " " + AppUtils.formatTime(System.currentTimeMillis()), true, false, false, 26f, .2f, Layout.Alignment.ALIGN_NORMAL)
                            .addSpace(20)
                            .addSeparator((byte) -1, 2, 10);
                }
            });

        } else if (printer instanceof AlphaNumericPrinter) {
            PrinterSettings settings = queue.getSettings();

            if (settings.isPrintReceipts() || settings.isPrintKitchenReceipts() && !settings.isPrintReceipts()) {
                queue.addTask(CashDrawerTasks.OPEN);
            }

            // Text-mode equivalent of the graphics slip, built from separators, blank lines and
            // the title and timestamp text.
            enqueueCustomAlphaNumericPrinting(queue, "", new AlphaNumericPrinter.Callback() {
                @Override
                public void print(AlphaNumericPrinter.Builder builder, Map<String, Object> options) throws IOException {
                    builder.addSeparator()
                            .addEmptyLines(1)
                            .addText("Test receipt", true, true, true, Layout.Alignment.ALIGN_CENTER)
                            .addEmptyLines(1)
                            .addText(AppUtils.formatDate(System.currentTimeMillis()) + " " + AppUtils.formatTime(System.currentTimeMillis()), true, false, false, Layout.Alignment.ALIGN_NORMAL)
                            .addEmptyLines(1);
                    builder.addSeparator();
                }
            });
        }  else if (printer instanceof KdsPrinter) {

            // Builds one test receipt as JSON, with fixed sync ids and a single test item. The
            // printer is set up with the session's country and locale before it is sent. A
            // JSONException while filling fields is ignored, so whatever was filled so far is
            // still sent.
            enqueueCustomKdsPrinting(queue, "", new KdsPrinter.Callback() {
                @Override
                public void print(KdsPrinter printer, Map<String, Object> options) throws Exception {
                    SessionManager session = SessionManager.getInstance();
                    long timeCreated = System.currentTimeMillis();

                    JSONArray receipts = new JSONArray();
                    JSONArray cancellationsReceiptList = new JSONArray();
                    JSONObject receiptObj = new JSONObject();
                    receipts.put(receiptObj);

                    try {
                        receiptObj.put("syncId", 123456789);
                        receiptObj.put("cashRegisterName", session.getCashRegister().getDisplayName());
                        receiptObj.put("openReceiptName", ResourceUtils.getString(R.string.order_test_order));
                        receiptObj.put("openReceiptComment", "");
                        receiptObj.put("TSCreated", timeCreated);
                        // The time-zone offset is taken at the creation instant, so
                        // daylight-saving time is applied for that moment.
                        receiptObj.put("TSCreatedOffset", TimeZone.getDefault().getOffset(timeCreated));
                        receiptObj.put("merchName", session.getCurrentUser().getDisplayName());
                        receiptObj.put("openReceiptOrderNo", "#Test");

                        JSONArray receiptItems = new JSONArray();
                        receiptObj.put("receiptItems", receiptItems);

                        JSONObject reciptItem = new JSONObject();
                        receiptItems.put(reciptItem);

                        reciptItem.put("syncId", 987654321);
                        reciptItem.put("wareName", ResourceUtils.getString(R.string.order_test_item));
                        reciptItem.put("quantity", 1000);
                        reciptItem.put("divisible", false);
                        reciptItem.put("comment", "");
                        reciptItem.put("options", new JSONArray());

                    } catch (JSONException e) {
                    }

                    String country = SessionManager.getInstance().getCountryCode();
                    printer.setup(country, SessionManager.getInstance().getLocale());
                    printer.sendReceipts(country, receipts, cancellationsReceiptList, true);
                }
            });

        }

        // Starts the queue quietly. Any drawer-open task queued above runs first because the queue
        // prints in insertion order.
        queue.processNext(false, true);
        return this;
    }

    /**
     * Reloads both maps inside one database transaction. Deleted printers are put after active
     * ones, so if names collide the deleted entry wins. The queues are rebuilt after the
     * transaction, so they reflect exactly what was loaded.
     */
    private void reloadFromDb() {
        AppUtils.runInTransaction(new Runnable() {
            @Override
            public void run() {
                final HashMap<Long, PrinterSettings> printers = new HashMap<>();
                final ArrayList<PrinterSettings> deletedPrinters = new ArrayList<>();
                mMapKitchenCategories.clear();
                mMapPrinterSettingses.clear();
                AppUtils.log("PrinterSettingsPreferences:", "loading KitchenCategory started");
                KitchenCategoryTable.loadKitchenCategories(mMapKitchenCategories);
                AppUtils.log("PrinterSettingsPreferences:", "loading KitchenCategory finished");
                AppUtils.log("PrinterSettingsPreferences:", "loading PrinterSettings started");
                PrinterSettingsTable.loadPrinterSettings(printers, deletedPrinters);
                AppUtils.log("PrinterSettingsPreferences:", "loading PrinterSettings finished");
                for (PrinterSettings printer : printers.values()) {
                    mMapPrinterSettingses.put(printer.getName(), printer);
                }
                for (PrinterSettings deletedPrinter : deletedPrinters) {
                    mMapPrinterSettingses.put(deletedPrinter.getName(), deletedPrinter);
                }
            }
        });
        rebuildPrinters();
    }

    /**
     * Rewrites both tables from memory by clearing and then inserting, inside one transaction.
     * Printers marked deleted are saved too, so the deletion mark survives a restart until a
     * server sync removes them.
     */
    private void saveToDb() {
        AppUtils.runInTransaction(new Runnable() {
            @Override
            public void run() {
                AppUtils.log("PrinterSettingsPreferences:", "KitchenCategories clear started");
                KitchenCategoryTable.clearKitchenCategories();
                AppUtils.log("PrinterSettingsPreferences:", "KitchenCategories clear finished, insert of KitchenCategories started");
                KitchenCategoryTable.saveKitchenCategories(mMapKitchenCategories.values());
                AppUtils.log("PrinterSettingsPreferences:", "insert of KitchenCategories finished");
                AppUtils.log("PrinterSettingsPreferences:", "PrinterSettings clear started");
                PrinterSettingsTable.clearPrinterSettings();
                AppUtils.log("PrinterSettingsPreferences:", "PrinterSettings clear finished, insert of PrinterSettings started");
                PrinterSettingsTable.savePrinterSettings(mMapPrinterSettingses.values());
                AppUtils.log("PrinterSettingsPreferences:", "insert of PrinterSettings finished");
            }
        });
    }

    /**
     * Shuts down every existing queue, which drops its pending tasks and disconnects its printer,
     * then builds a fresh queue for every settings entry. Every printer is therefore reconnected
     * and any unprinted task is discarded on each rebuild. Routing lists and name strings are
     * rebuilt in the same pass.
     */
    private synchronized void rebuildPrinters() {
        for (PrinterQueue pq : mMapPrinterQueues.values()) {
            pq.shutdown();
        }
        mMapPrinterQueues.clear();
        mMapPrinterQueuesForOrdersByKitchenCategory.clear();
        mListPrinterQueueForReceipts.clear();
        mListPrinterQueueForReceiptsOnlyGraphics.clear();
        mListPrinterQueueForReceiptsAuto.clear();
        StringBuilder receiptPrintersNamesBuilder = new StringBuilder();
        StringBuilder receiptPrintersOnlyGraphicsNamesBuilder = new StringBuilder();
        StringBuilder receiptOnlyGraphicsPrintersNamesAutoBuilder = new StringBuilder();

        for (PrinterSettings settings : mMapPrinterSettingses.values()) {
            PrinterQueue pq = new PrinterQueue(settings, false);
            mMapPrinterQueues.put(settings.getName(), pq);

            // Kitchen routing is created only when kitchen printing is on. A printer's category
            // ids then add its queue to each category's list, creating the list on first use.
            if (settings.isPrintKitchenReceipts()) for (long kitchenCategoryId : settings.getKitchenGroups()) {
                ArrayList<PrinterQueue> list = mMapPrinterQueuesForOrdersByKitchenCategory.get(kitchenCategoryId);
                if (list == null) {
                    list = new ArrayList<>();
                    mMapPrinterQueuesForOrdersByKitchenCategory.put(kitchenCategoryId, list);
                }
                list.add(pq);
            }

            if (settings.isPrintReceipts()) {
                mListPrinterQueueForReceipts.add(pq);

                if (receiptPrintersNamesBuilder.length() > 0) receiptPrintersNamesBuilder.append(", ");
                receiptPrintersNamesBuilder.append(settings.getName());

                // A null or Text print mode keeps a receipt printer out of the graphics-only list,
                // so enqueueReceiptOnlyGraphics never reaches text printers.
                if (settings.getPrintMode() != null && settings.getPrintMode() != PrintMode.Text) {
                    mListPrinterQueueForReceiptsOnlyGraphics.add(pq);

                    if (receiptPrintersOnlyGraphicsNamesBuilder.length() > 0)
                        receiptPrintersOnlyGraphicsNamesBuilder.append(", ");
                    receiptPrintersOnlyGraphicsNamesBuilder.append(settings.getName());
                }
            }

            // The automatic list requires receipts to be enabled as well, so a printer with only
            // the automatic flag set receives nothing from enqueueReceipt.
            if (settings.isPrintReceipts() && settings.isPrintAutomatically()) {
                mListPrinterQueueForReceiptsAuto.add(pq);

                if (receiptOnlyGraphicsPrintersNamesAutoBuilder.length() > 0)
                    receiptOnlyGraphicsPrintersNamesAutoBuilder.append(", ");
                receiptOnlyGraphicsPrintersNamesAutoBuilder.append(settings.getName());
            }
        }
        mReceiptPrintersNames = receiptPrintersNamesBuilder.toString();
        mReceiptOnlyGraphicsPrintersNames = receiptPrintersOnlyGraphicsNamesBuilder.toString();
        mReceiptPrintersNamesIncludingAuto = receiptOnlyGraphicsPrintersNamesAutoBuilder.toString();
        AppUtils.log(PrinterSettingsPreferences.class.getSimpleName(), "Printer queues rebuilt !!!");
        // Emitted only after all lists and names are complete, so subscribers reading the getters
        // see a consistent state. The busy flag is forced to false because every new queue starts
        // empty.
        mBehaviorSubjectOnQueuesRebuilt.onNext(mMapPrinterQueuesRO);
        AppUtils.log(PrinterSettingsPreferences.class.getSimpleName(), String.format("Printer queues are now empty !!!"));
        mBehaviorSubjectOnQueuesNotEmpty.onNext(false);
    }

    /**
     * Saves local settings and, when callServer is true and a network is available, merges them
     * with the server, then republishes and rebuilds queues. It blocks the calling thread on
     * network I/O while holding the instance lock.
     */
    public synchronized void synchronize(boolean callServer) {
        try {
            {
                // Re-keys the map by each entry's current name, so an entry whose name changed
                // after it was stored is found under the new name. If two entries now share a
                // name, only the one put last survives.
                ArrayList<PrinterSettings> printers = new ArrayList<>(mMapPrinterSettingses.values());
                mMapPrinterSettingses.clear();
                for (PrinterSettings printer : printers) {
                    mMapPrinterSettingses.put(printer.getName(), printer);
                }
            }

            // Local changes are saved before any network call, so the catch's reloadFromDb
            // restores them rather than older data.
            saveToDb();

            // Fetches the categories and this register's printers in parallel on the io scheduler.
            // await blocks until both finish, and a failure in either propagates from await into
            // the catch.
            if (callServer && AppUtils.isNetworkAvailable()) {
                final long serverId = SessionManager.getInstance().getCashRegister().serverId;

                final HashMap<Long, KitchenCategory> kitchenCategories = new HashMap<>();
                final HashMap<Long, PrinterSettings> serverPrinters = new HashMap<>();
                final ArrayList<PrinterSettings> createdPrinters = new ArrayList<>();
                final HashMap<Long, PrinterSettings> updatedPrinters = new HashMap<>();
                final HashMap<Long, PrinterSettings> deletedPrinters = new HashMap<>();
                final ArrayList<PrinterSettings> resultPrinters = new ArrayList<>();

                Completable.merge(
                        Completable.fromSingle(Single.fromCallable(Server::getOwnerCabinetPrinters).subscribeOn(Schedulers.io())
                                .doOnSuccess(response -> kitchenCategories.putAll(response.result))),
                        Completable.fromSingle(Single.fromCallable(() -> Server.getPrinters(serverId)).subscribeOn(Schedulers.io())
                                .doOnSuccess(response -> serverPrinters.putAll(response.result)))
                ).await();

                AppUtils.log("PrinterSettingsPreferences:", "merging PrinterSettings started");
                final HashMap<String, PrinterSettings> mapPrinters = new HashMap<>();

                // Of server printers sharing a name, all but the last one get deleted
                for (PrinterSettings serverPrinter : serverPrinters.values()) {
                    if (mapPrinters.containsKey(serverPrinter.getName())) {
                        PrinterSettings printer = mapPrinters.get(serverPrinter.getName());
                        deletedPrinters.put(printer.getId(), printer);
                    }

                    mapPrinters.put(serverPrinter.getName(), serverPrinter);
                }

                // Dropping the superseded duplicates from the server set keeps them out of the
                // result list; they are only sent for deletion.
                for (PrinterSettings printer : deletedPrinters.values()) {
                    serverPrinters.remove(printer.getId());
                }

                // Printers from both sides are trimmed with retainKitchenGroups against the
                // categories just fetched.
                for (PrinterSettings printer : serverPrinters.values()) {
                    printer.retainKitchenGroups(kitchenCategories);
                }

                // Sorts local printers into the server calls they need. An id of 0 means new: it
                // is created and kept. A modified printer is edited, and its local copy replaces
                // the server copy. A deleted printer is sent for deletion and dropped from the
                // server set. For example, with server printers 3 and 8, and local printers new C,
                // modified 3 and deleted 4: C is created, 3 is edited, 4 is deleted, and 8 comes
                // from the server.
                for (PrinterSettings printer : mMapPrinterSettingses.values()) {
                    printer.retainKitchenGroups(kitchenCategories);
                    if (printer.getId() == 0 && !printer.isDeleted()) {
                        createdPrinters.add(printer);
                        resultPrinters.add(printer);
                    } else if (printer.isModified() && !printer.isDeleted()) {
                        updatedPrinters.put(printer.getId(), printer);
                        resultPrinters.add(printer);
                        serverPrinters.remove(printer.getId());
                    } else if (printer.isDeleted()) {
                        deletedPrinters.put(printer.getId(), printer);
                        serverPrinters.remove(printer.getId());
                    }
                }

                // Server printers left after the removals are taken as-is. A local printer with an
                // id, unmodified and not deleted, is therefore replaced by the server's copy, or
                // disappears if the server no longer returns it.
                resultPrinters.addAll(serverPrinters.values());

                AppUtils.log("PrinterSettingsPreferences:", "merging PrinterSettings finished");

                ArrayList<Completable> listTasks = new ArrayList<>();

                // Each create runs in parallel on io and assigns the id returned by the server. A
                // failure is only logged: the printer stays in the result with id 0, so the next
                // sync tries to create it again.
                for (final PrinterSettings createdPrinter : createdPrinters) {
                    listTasks.add(Completable.fromAction(() -> {
                        try {
                            createdPrinter.assignId(Server.createPrinter(serverId, createdPrinter).result);
                        } catch (Exception ex) {
                            AppUtils.logException(ex);
                        }
                    }).subscribeOn(Schedulers.io()));
                }

                // Edits follow the same pattern. A failed edit is logged, and the printer keeps
                // its local values and modified state for a later sync.
                for (final PrinterSettings updatedPrinter : updatedPrinters.values()) {
                    listTasks.add(Completable.fromAction(() -> {
                        try {
                            updatedPrinter.assignId(Server.editPrinter(serverId, updatedPrinter).result);
                        } catch (Exception ex) {
                            AppUtils.logException(ex);
                        }
                    }).subscribeOn(Schedulers.io()));
                }

                // All deletions go in one call. If it fails, the deleted printers are added back
                // to the result, so they stay stored with their deletion mark and are sent again
                // next time.
                if (deletedPrinters.size() > 0) listTasks.add(Completable.fromAction(() -> {
                    try {
                        Server.deletePrinters(deletedPrinters.keySet());
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                        resultPrinters.addAll(deletedPrinters.values());
                    }
                }).subscribeOn(Schedulers.io()));

                // Blocks until every create, edit and delete has finished. Each action catches its
                // own failure, so this wait succeeds even if some calls failed.
                Completable.merge(listTasks).await();

                {
                    // The server's category list replaces the local one entirely; categories
                    // existing only locally are dropped.
                    mMapKitchenCategories.clear();
                    mMapKitchenCategories.putAll(kitchenCategories);
                }

                {
                    // Rebuilt from the result in list order: created, then edited, then server
                    // printers. A name that appears twice ends up with the later entry.
                    mMapPrinterSettingses.clear();
                    for (PrinterSettings printer : resultPrinters) {
                        mMapPrinterSettingses.put(printer.getName(), printer);
                    }
                }

                AppUtils.log(PrinterSettingsPreferences.class.getSimpleName(), "Kitchen categories updated !!!");
                mBehaviorSubjectOnChangedKitchenCategories.onNext(mMapKitchenCategoriesRO);

                // A second save stores the ids assigned by create and edit and the merged set, so
                // a restart sees the post-sync state.
                saveToDb();
            }

            AppUtils.log(PrinterSettingsPreferences.class.getSimpleName(), "Printer settings updated !!!");
            // Emitted on both paths, so subscribers hear about local-only saves as well as server
            // merges.
            mBehaviorSubjectOnChangedPrinterSettingses.onNext(mMapPrinterSettingsesRO);

            rebuildPrinters();
        } catch (Exception ex) {
            // Any failure restores memory from the database, which holds the first save. A failure
            // of that reload is swallowed so that the original exception is the one rethrown.
            try { reloadFromDb(); } catch (Exception ex2) {}
            throw ex;
        }
    }

    /**
     * Only clears the reference. The next getInstance constructs a new instance, loads from the
     * database, and repeats the legacy-preference check.
     */
    public static void logout() {
        if (mSingleton != null) {
            mSingleton = null;
        }
    }

    /**
     * Scans only queues registered in mMapPrinterQueues, so tasks waiting on anonymous queues
     * never turn the flag on. Each queue's id set is read under that queue's taskQueue lock.
     */
    private void emitQueuesNotEmpty() {
        boolean on = false;

        for (PrinterQueue pq : mMapPrinterQueues.values()) {
            synchronized (pq.taskQueue) {
                if (!pq.queuedTaskIds.isEmpty()) {
                    on = true;
                    break;
                }
            }
        }

        AppUtils.log(PrinterSettingsPreferences.class.getSimpleName(), String.format("Printer queues are now %1$s!!!", on ? "working" : "empty"));
        mBehaviorSubjectOnQueuesNotEmpty.onNext(on);
    }

    /**
     * Adds the new printer in memory only, replacing any printer of the same name. It is neither
     * saved nor given a queue until synchronize runs.
     */
    public synchronized void createPrinter(
            String name,
            PrinterModelPreset model,
            ConnectionType connectionType,
            String ethernetAddress,
            String bluetoothAddress,
            String usbAddress,
            boolean printReceipts,
            boolean printReceiptsAutomatically,
            boolean printKitchenReceipts,
            PrintMode printMode,
            PrintWidth printWidth,
            PrintDpi printDpi,
            PrintColumns printColumns,
            PrintEncoding printEncoding,
            boolean supportStatusCommand,
            boolean supportLeftMarginCommand,
            boolean printingWithDelay,
            byte[] initCommands,
            byte[] cutCommands,
            byte[] drawerOpenCommands,
            Set<Long> kitchenCategoryIds
    ) {
        PrinterSettings newPrinter = new PrinterSettings(
                name,
                model,
                connectionType,
                ethernetAddress,
                bluetoothAddress,
                usbAddress,
                printReceipts,
                printKitchenReceipts,
                printReceiptsAutomatically,
                printMode,
                printWidth,
                printDpi,
                printColumns,
                printEncoding,
                supportStatusCommand,
                supportLeftMarginCommand,
                printingWithDelay,
                initCommands,
                cutCommands,
                drawerOpenCommands,
                AppUtils.toLongArray(kitchenCategoryIds)
        );

        mMapPrinterSettingses.put(newPrinter.getName(), newPrinter);
    }

    /**
     * Only marks the printer deleted; an unknown name does nothing. The entry stays in the map,
     * and keeps a queue after the next rebuild, until a sync whose delete call succeeds leaves it
     * out.
     */
    public synchronized void removePrinter(String name) {
        PrinterSettings printer = mMapPrinterSettingses.get(name);
        if (printer != null) {
            printer.markDeleted();
        }
    }

    /**
     * An anonymous queue is not registered. Rebuilds do not shut it down, it is ignored by the
     * not-empty flag, and its failures are not published to the task-error stream.
     */
    public synchronized PrinterQueue createAnonymousQueue(PrinterSettings settings) {
        return new PrinterQueue(settings, true);
    }

    /**
     * Copies the legacy encrypted bundle's printer values into the printer preferences.
     * getInstance consumes them only when it builds a new instance, which then clears the
     * preferences.
     */
    public static void tryToMigrateFromCryptedBundle() {
        Bundle old_data = CryptedBundle.load(CryptedBundle.CryptedFile.PRINTER_SETTINGS);

        AppPreferences.getPrinterPreferences().edit()
                .putString(KEY_PRINTER_MODEL, old_data.getString(KEY_PRINTER_MODEL))
                .putString(KEY_PRINTER_CONNECTION_TYPE, old_data.getString(KEY_PRINTER_CONNECTION_TYPE))
                .putString(KEY_PRINTER_NAME, old_data.getString(KEY_PRINTER_NAME))
                .putString(KEY_PRINTER_ADDRESS, old_data.getString(KEY_PRINTER_ADDRESS))
                .putString(KEY_PRINTER_RECEIPT_LOGO_PATH, old_data.getString(KEY_PRINTER_RECEIPT_LOGO_PATH))
                .putBoolean(KEY_PRINTER_AUTO_PRINT, old_data.getBoolean(KEY_PRINTER_AUTO_PRINT))
                .apply();
    }

    /**
     * The older code "SIMPLE_PRINTER" maps to CUSTOM, and an empty or missing value returns null.
     * Any other code must match a preset exactly, or getByCode throws IllegalArgumentException.
     */
    public static PrinterModelPreset getPrinterModel() {
        String model = AppPreferences.getPrinterPreferences().getString(KEY_PRINTER_MODEL, "");
        return model.equals("SIMPLE_PRINTER") ? PrinterModelPreset.CUSTOM : (model.isEmpty() ? null :PrinterModelPreset.getByCode(model));
    }

    public static String getPrinterAddress() {
        return AppPreferences.getPrinterPreferences().getString(KEY_PRINTER_ADDRESS, null);
    }

    public static boolean getAutoPrint() {
        return AppPreferences.getPrinterPreferences().getBoolean(KEY_PRINTER_AUTO_PRINT, false);
    }

    /**
     * Clears the whole printer preferences store, not just the keys declared above.
     */
    public static void clearSharedPrefPrinterSettings() {
        AppPreferences.getPrinterPreferences().edit().clear().apply();
    }

    /**
     * Base for everything a PrinterQueue prints. The random id lets queues recognise the same task
     * object, so adding it twice to one queue is refused. activeSubject is true from the first
     * addTask until detachTask finds no registered queue still holding it.
     */
    public static abstract class PrintTask extends com.valsalia.printers.periphery.data.BasePrintTask {
        private final UUID id = UUID.randomUUID();
        private final BehaviorSubject<Boolean> activeSubject = BehaviorSubject.create(false);
        /**
         * Emits on the main thread, so allReady completes on the main thread.
         */
        private Observable<Boolean> activeObservable = activeSubject.asObservable().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread());

        protected PrintTask() { }

        // Completes once none of the given tasks is held by any queue
        public static Completable allReady(Iterable<? extends PrintTask> tasks) {
            ArrayList<Observable<Boolean>> list = new ArrayList<>();

            for (PrintTask task : tasks) {
                list.add(task.activeObservable);
            }

            // With no tasks there is nothing to wait for, so the returned Completable completes at
            // once.
            if (list.size() == 0) {
                return Completable.complete();
            } else {
                // Each task's observable replays its current value on subscribe, so combineLatest
                // emits immediately and again on every change. The Completable finishes at the
                // first combination in which every task is inactive. For example, for tasks A and
                // B where A sits in two queues, it completes only after both of A's queues and B's
                // queue have released them.
                return Completable.create((Completable.OnSubscribe) subscriber -> Observable.combineLatest(list, objects -> {
                    for (Object o : objects) {
                        if ((Boolean) o) {
                            return true;
                        }
                    }

                    return false;
                }).subscribe(aBoolean -> {
                    if (!aBoolean) {
                        subscriber.onCompleted();
                    }
                }, (Action1<Throwable>) Throwable::printStackTrace));
            }
        }

        protected abstract void onStart();

        /**
         * Called by completeTask, and by detachTask when the last registered queue releases the
         * task.
         */
        protected abstract void onFinish();
    }

    /**
     * A fixed printer model: its driver, its connection factory and the default print geometry and
     * command bytes that initPrinter uses. Constructor arguments follow the field order below, and
     * the printingWithDelay argument is stored as mIsLowPower.
     */
    public enum PrinterModelPreset {
        /**
         * No driver and no connection factory, so initPrinter builds no printer and a queue for
         * this preset never prints.
         */
        NONE(
                "NONE",
                "No printer",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return ResourceUtils.getString(R.string.without_printer);
                    }
                },
                null,
                null,
                ConnectionType.DEFAULT,
                PrintMode.Graphics,
                PrintWidth.MM72,
                PrintDpi.DPI203,
                PrintColumns.SW48,
                PrintEncoding.DEFAULT,
                false,
                true,
                false,
                null, null, null,
                CountryAvailability.ALL
        ),
        /**
         * Uses the StarGraphics driver, which receives only width, dots per mm and the
         * status-command flag. The null command bytes become empty arrays.
         */
        STAR_TSP_654_II(
                "STAR_TSP_654_II",
                "Star TSP654IIBl (Bluetooth)",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return "Star TSP654IIBl (Bluetooth)";
                    }
                },
                Driver.StarGraphics,
                ConnectionFactory.ReceiptPrinters,
                ConnectionType.Bluetooth,
                PrintMode.Graphics,
                PrintWidth.MM72,
                PrintDpi.DPI203,
                PrintColumns.SW48,
                PrintEncoding.DEFAULT,
                false,
                true,
                false,
                null, null, null,
                CountryAvailability.ALL_EXCEPT_UKRAINE
        ),
        STAR_TSP_143(
                "STAR_TSP_143",
                "Star TSP143IIILAN (Ethernet)",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return "Star TSP143IIILAN (Ethernet)";
                    }
                },
                Driver.StarGraphics,
                ConnectionFactory.ReceiptPrinters,
                ConnectionType.Ethernet,
                PrintMode.Graphics,
                PrintWidth.MM72,
                PrintDpi.DPI203,
                PrintColumns.SW48,
                PrintEncoding.DEFAULT,
                true,
                true,
                false,
                null, null, null,
                CountryAvailability.ALL_EXCEPT_UKRAINE
        ),
        /**
         * Same driver family as the preset above but with the StarMpopGraphics driver, and with
         * the narrower MM48 width and SW32 column preset.
         */
        STAR_MPOP(
                "STAR_MPOP",
                "Star mPOP (Bluetooth)",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return "Star mPOP (Bluetooth)";
                    }
                },
                Driver.StarMpopGraphics,
                ConnectionFactory.ReceiptPrinters,
                ConnectionType.Bluetooth,
                PrintMode.Graphics,
                PrintWidth.MM48,
                PrintDpi.DPI203,
                PrintColumns.SW32,
                PrintEncoding.DEFAULT,
                true,
                true,
                false,
                null, null, null,
                CountryAvailability.ALL_EXCEPT_UKRAINE
        ),
        /**
         * ESC/POS graphics presets pass their cutter and drawer command bytes to
         * EscPosGraphicsPrinter, with no initialization bytes.
         */
        EPSON_TM_T20II(
                "EPSON_TM_T20II",
                "Epson TM-T20II (Ethernet)",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return "Epson TM-T20II (Ethernet)";
                    }
                },
                Driver.EscPosGraphics,
                ConnectionFactory.ReceiptPrinters,
                ConnectionType.Ethernet,
                PrintMode.Graphics,
                PrintWidth.MM72,
                PrintDpi.DPI203,
                PrintColumns.SW48,
                PrintEncoding.DEFAULT,
                true,
                true,
                false,
                null,
                PrinterCommandBytes.CUTTER_DEFAULT,
                PrinterCommandBytes.DRAWER_DEFAULT,
                CountryAvailability.ALL
        ),
        EPSON_TM_T88V(
                "EPSON_TM_T88V",
                "Epson TM-T88V (Ethernet)",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return "Epson TM-T88V (Ethernet)";
                    }
                },
                Driver.EscPosGraphics,
                ConnectionFactory.ReceiptPrinters,
                ConnectionType.Ethernet,
                PrintMode.Graphics,
                PrintWidth.MM72,
                PrintDpi.DPI180,
                PrintColumns.SW42,
                PrintEncoding.DEFAULT,
                true,
                true,
                false,
                null,
                PrinterCommandBytes.CUTTER_DEFAULT,
                PrinterCommandBytes.DRAWER_DEFAULT,
                CountryAvailability.ALL
        ),
        /**
         * Differs from the other Ethernet ESC/POS presets in its MM64 width and the alternative
         * cutter bytes.
         */
        POSIFLEX_6900(
                "POSIFLEX_6900",
                "Posiflex 6900 (Ethernet)",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return "Posiflex 6900 (Ethernet)";
                    }
                },
                Driver.EscPosGraphics,
                ConnectionFactory.ReceiptPrinters,
                ConnectionType.Ethernet,
                PrintMode.Graphics,
                PrintWidth.MM64,
                PrintDpi.DPI203,
                PrintColumns.SW42,
                PrintEncoding.DEFAULT,
                false,
                true,
                false,
                null,
                PrinterCommandBytes.CUTTER_ALTERNATIVE,
                PrinterCommandBytes.DRAWER_DEFAULT,
                CountryAvailability.ALL
        ),
        XPrinter_XP_Q800(
                "XPrinter_XP_Q800",
                "XPrinter XP-Q800 (Ethernet)",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return "XPrinter XP-Q800 (Ethernet)";
                    }
                },
                Driver.EscPosGraphics,
                ConnectionFactory.ReceiptPrinters,
                ConnectionType.Ethernet,
                PrintMode.Graphics,
                PrintWidth.MM72,
                PrintDpi.DPI203,
                PrintColumns.SW48,
                PrintEncoding.DEFAULT,
                true,
                true,
                false,
                null,
                PrinterCommandBytes.CUTTER_DEFAULT,
                PrinterCommandBytes.DRAWER_DEFAULT,
                CountryAvailability.ALL
        ),
        UNS_TP_51_04b(
                "UNS_TP_51_04b",
                "GP-58130IIC (Bluetooth)",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return "GP-58130IIC (Bluetooth)";
                    }
                },
                Driver.EscPosGraphics,
                ConnectionFactory.ReceiptPrinters,
                ConnectionType.Bluetooth,
                PrintMode.Graphics,
                PrintWidth.MM48,
                PrintDpi.DPI203,
                PrintColumns.SW32,
                PrintEncoding.DEFAULT,
                true,
                true,
                false,
                null,
                PrinterCommandBytes.CUTTER_DEFAULT,
                PrinterCommandBytes.DRAWER_DEFAULT,
                CountryAvailability.ALL
        ),
        UNS_TP_51_04(
                "UNS_TP_51_04",
                "GP-58130IIC (Ethernet)",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return "GP-58130IIC (Ethernet)";
                    }
                },
                Driver.EscPosGraphics,
                ConnectionFactory.ReceiptPrinters,
                ConnectionType.Ethernet,
                PrintMode.Graphics,
                PrintWidth.MM48,
                PrintDpi.DPI203,
                PrintColumns.SW32,
                PrintEncoding.DEFAULT,
                false,
                true,
                false,
                null,
                PrinterCommandBytes.CUTTER_DEFAULT,
                PrinterCommandBytes.DRAWER_DEFAULT,
                CountryAvailability.ALL
        ),

        UNS_TP_61_02(
                "UNS_TP_61_02",
                "GP-U80300I (Ethernet)",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return "GP-U80300I (Ethernet)";
                    }
                },
                Driver.EscPosGraphics,
                ConnectionFactory.ReceiptPrinters,
                ConnectionType.Ethernet,
                PrintMode.Graphics,
                PrintWidth.MM72,
                PrintDpi.DPI203,
                PrintColumns.SW48,
                PrintEncoding.DEFAULT,
                false,
                true,
                false,
                null,
                PrinterCommandBytes.CUTTER_DEFAULT,
                PrinterCommandBytes.DRAWER_DEFAULT,
                CountryAvailability.ALL
        ),
        GP_L80250I(
                "GP_L80250I",
                "GP-L80250I (Ethernet)",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return "GP-L80250I (Ethernet)";
                    }
                },
                Driver.EscPosGraphics,
                ConnectionFactory.ReceiptPrinters,
                ConnectionType.Ethernet,
                PrintMode.Graphics,
                PrintWidth.MM72,
                PrintDpi.DPI203,
                PrintColumns.SW48,
                PrintEncoding.DEFAULT,
                false,
                true,
                false,
                null,
                PrinterCommandBytes.CUTTER_ALTERNATIVE,
                PrinterCommandBytes.DRAWER_DEFAULT,
                CountryAvailability.ALL
        ),
        /**
         * No connection type or print mode. initPrinter takes both from PrinterSettings, along
         * with width, dpi, columns, encoding and command bytes. Of the preset's own values, only
         * the flags for status command, left margin and printing with delay are used.
         */
        CUSTOM(
                "CUSTOM",
                "Other model",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return ResourceUtils.getString(R.string.custom_printer);
                    }
                },
                Driver.EscPosGraphics,
                ConnectionFactory.ReceiptPrinters,
                null,
                null,
                PrintWidth.MM72,
                PrintDpi.DPI203,
                PrintColumns.SW48,
                PrintEncoding.DEFAULT,
                false,
                false,
                true,
                null,
                PrinterCommandBytes.CUTTER_ALTERNATIVE,
                PrinterCommandBytes.DRAWER_DEFAULT,
                CountryAvailability.ALL
        ),

        /**
         * Goes through the Kds driver and connection factory. Only the Ethernet connection works,
         * and no print geometry is set because the display receives JSON receipts.
         */
        KDS(
                "KDS",
                "Kitchen Display",
                new Func0<String>() {
                    @Override
                    public String call() {
                        return ResourceUtils.getString(R.string.kitchen_display);
                    }
                },
                Driver.Kds,
                ConnectionFactory.Kds,
                ConnectionType.Ethernet,
                null,
                null,
                null,
                null,
                PrintEncoding.DEFAULT,
                false,
                false,
                false,
                null,
                null,
                null,
                CountryAvailability.ALL_EXCEPT_UKRAINE
        );

        public final String mModelCode;
        public final String mModelName;
        /**
         * A supplier rather than a string, so the localized name is read from resources at call
         * time and follows the current locale.
         */
        public final Func0<String> mModelNameLocalized;
        public final Driver mDriver;
        public final ConnectionFactory mConnectionFactory;
        public final ConnectionType mConnectionType;
        public final PrintMode mPrintMode;
        public final PrintWidth mPrintWidth;
        public final PrintDpi mPrintDpi;
        public final PrintColumns mPrintColumns;
        public final PrintEncoding mPrintEncoding;
        public final boolean mIsSupportStatusCommand;
        public final boolean mIsSupportLeftMarginCommand;
        public final boolean mIsLowPower;
        /**
         * Never null: the constructor replaces missing command bytes with empty arrays, so drivers
         * can use them without checks.
         */
        public final byte[] mBytesCommandsInitialization;
        public final byte[] mBytesCommandsCutter;
        public final byte[] mBytesCommandsDrawer;
        public final CountryAvailability mCountryAvailability;

        PrinterModelPreset(
                String modelCode,
                String modelName,
                Func0<String> modelNameLocalized,
                Driver driver,
                ConnectionFactory connectionFactory,
                ConnectionType connectionType,
                PrintMode printMode,
                PrintWidth printWidth,
                PrintDpi printDpi,
                PrintColumns printColumns,
                PrintEncoding printEncoding,
                boolean supportStatusCommand,
                boolean supportLeftMarginCommand,
                boolean printingWithDelay,
                byte[] bytesCommandsInitialization,
                byte[] bytesCommandsCutter,
                byte[] bytesCommandsDrawer,
                CountryAvailability countryAvailability
        ) {
            mModelCode = modelCode;
            mModelName = modelName;
            mModelNameLocalized = modelNameLocalized;
            mDriver = driver;
            mConnectionFactory = connectionFactory;
            mConnectionType = connectionType;
            mPrintMode = printMode;
            mPrintWidth = printWidth;
            mPrintDpi = printDpi;
            mPrintColumns = printColumns;
            mPrintEncoding = printEncoding;
            mIsSupportStatusCommand = supportStatusCommand;
            mIsSupportLeftMarginCommand = supportLeftMarginCommand;
            mIsLowPower = printingWithDelay;
            mBytesCommandsInitialization = (bytesCommandsInitialization != null) ? bytesCommandsInitialization : new byte[0];
            mBytesCommandsCutter = (bytesCommandsCutter != null) ? bytesCommandsCutter : new byte[0];
            mBytesCommandsDrawer = (bytesCommandsDrawer != null) ? bytesCommandsDrawer : new byte[0];
            mCountryAvailability = countryAvailability;
        }

        /**
         * Exact code match that falls back to CUSTOM for unknown codes, unlike getByCode, which
         * throws.
         */
        public static PrinterModelPreset findByCode(String modelCode) {
            for (PrinterModelPreset model : values()) {
                if (model.mModelCode.equals(modelCode)) {
                    return model;
                }
            }

            return CUSTOM;
        }

        public static PrinterModelPreset getByCode(String modelCode) {
            for (PrinterModelPreset model : values()) {
                if (model.mModelCode.equals(modelCode)) {
                    return model;
                }
            }

            throw new IllegalArgumentException("Printer setting store unknown printer: " + modelCode);
        }

        /**
         * Prefix match on the English model name. The first preset in declaration order whose name
         * starts with the argument wins, and CUSTOM is the fallback.
         */
        public static PrinterModelPreset findByName(String modelName) {
            for (PrinterModelPreset model : values()) {
                if (model.mModelName.startsWith(modelName)) {
                    return model;
                }
            }

            return CUSTOM;
        }

        /**
         * For each connection type, a function that turns an address string into a
         * DeviceConnection. initPrinter calls the one matching the printer's configured type.
         */
        public enum ConnectionFactory {
            /**
             * Ethernet addresses become TCP connections on port 9100 unless the address includes a
             * port.
             */
            ReceiptPrinters(
                    new Func1<String, DeviceConnection>() {
                        @Override
                        public DeviceConnection call(String address) {
                            return createTcpConnection(address, 9100);
                        }
                    },
                    new Func1<String, DeviceConnection>() {
                        @Override
                        public DeviceConnection call(String address) {
                            return new BluetoothConnection(address);
                        }
                    },
                    new Func1<String, DeviceConnection>() {
                        @Override
                        public DeviceConnection call(String address) {
                            return new UsbConnection(App.getContext(), address);
                        }
                    }
            ),
            /**
             * Only Ethernet is supported. The Bluetooth and USB factories throw
             * IllegalStateException, which initPrinter catches, leaving the printer unset.
             */
            Kds(
                    new Func1<String, DeviceConnection>() {
                        @Override
                        public DeviceConnection call(String address) {
                            return createKdsConnection(address, 11225);
                        }
                    },
                    new Func1<String, DeviceConnection>() {
                        @Override
                        public DeviceConnection call(String address) {
                            throw new IllegalStateException("Bluetooth connection for KDS not invented yet ((");
                        }
                    },
                    new Func1<String, DeviceConnection>() {
                        @Override
                        public DeviceConnection call(String address) {
                            throw new IllegalStateException("USB connection for KDS not invented yet ((");
                        }
                    }
            )
            ;
            public final Func1<String, DeviceConnection> mConnectionEthernetFactory;
            public final Func1<String, DeviceConnection> mConnectionBluetoothFactory;
            public final Func1<String, DeviceConnection> mConnectionUSBFactory;

            ConnectionFactory(Func1<String, DeviceConnection> connectionEthernetFactory,
                              Func1<String, DeviceConnection> mConnectionBluetoothFactory,
                              Func1<String, DeviceConnection> mConnectionUSBFactory
            ) {
                this.mConnectionEthernetFactory = connectionEthernetFactory;
                this.mConnectionBluetoothFactory = mConnectionBluetoothFactory;
                this.mConnectionUSBFactory = mConnectionUSBFactory;
            }

            // Accepts "host" or "host:port"
            private static TcpConnection createTcpConnection(String addr, int defaultPort) {
                // For example, "host:9200" gives host "host" on port 9200, and "host" gives port
                // 9100. In "host:abc" the bad port is ignored, so the connection is to "host" on
                // the default port. An address with more than one colon is used whole as the host
                // with the default port.
                String[] host_port = addr.split(":");
                if (host_port.length == 2) try {
                    defaultPort = Integer.valueOf(host_port[1]);
                } catch (NumberFormatException ex) {
                }

                return new TcpConnection((host_port.length == 2) ? host_port[0] : addr, defaultPort);
            }

            private static KdsConnection createKdsConnection(String addr, int defaultPort) {
                // Same parsing as for TCP, but with 11225 as the default port.
                String[] host_port = addr.split(":");
                if (host_port.length == 2) try {
                    defaultPort = Integer.valueOf(host_port[1]);
                } catch (NumberFormatException ex) {
                }

                return new KdsConnection((host_port.length == 2) ? host_port[0] : addr, defaultPort);
            }
        }

        /**
         * Builds the Printer for a preset from a name, the preset and a connection. Each factory
         * returns null when the connection is not the kind it needs, leaving the queue without a
         * printer.
         */
        public enum Driver {
            EscPosGraphics(
                    new Func3<String, PrinterModelPreset, DeviceConnection, Printer>() {
                        @Override
                        public Printer call(String name, PrinterModelPreset model, DeviceConnection connection) {
                            // Width in dots is the width preset's value times the dpi preset's
                            // dots per mm. Initialization bytes are null, and the last flag is
                            // true only for CUSTOM.
                            if (connection instanceof PrinterContext) {
                                return new EscPosGraphicsPrinter(
                                        name,
                                        (PrinterContext) connection,
                                        model.mPrintWidth.mPrintWidth * model.mPrintDpi.mDotsPerMM,
                                        model.mPrintDpi.mDotsPerMM,
                                        null,
                                        model.mBytesCommandsCutter,
                                        model.mBytesCommandsDrawer,
                                        model.mIsSupportStatusCommand,
                                        model.mIsSupportLeftMarginCommand,
                                        model.mIsLowPower,
                                        model == CUSTOM
                                );
                            }

                            return null;
                        }
                    }
            ),
            StarGraphics(
                    new Func3<String, PrinterModelPreset, DeviceConnection, Printer>() {
                        @Override
                        public Printer call(String name, PrinterModelPreset model, DeviceConnection connection) {
                            if (connection instanceof PrinterContext) {
                                return new StarGraphicsPrinter(
                                        name,
                                        (PrinterContext) connection,
                                        model.mPrintWidth.mPrintWidth * model.mPrintDpi.mDotsPerMM,
                                        model.mPrintDpi.mDotsPerMM,
                                        model.mIsSupportStatusCommand
                                );
                            }

                            return null;
                        }
                    }
            ),
            StarMpopGraphics(
                    new Func3<String, PrinterModelPreset, DeviceConnection, Printer>() {
                        @Override
                        public Printer call(String name, PrinterModelPreset model, DeviceConnection connection) {
                            if (connection instanceof PrinterContext) {
                                return new StarMpopGraphicsPrinter(
                                        name,
                                        (PrinterContext) connection,
                                        model.mPrintWidth.mPrintWidth * model.mPrintDpi.mDotsPerMM,
                                        model.mPrintDpi.mDotsPerMM,
                                        model.mIsSupportStatusCommand
                                );
                            }

                            return null;
                        }
                    }
            ),
            /**
             * Accepts only a KdsConnection, so a KDS preset paired with any other connection
             * yields no printer.
             */
            Kds((Func3<String, PrinterModelPreset, DeviceConnection, Printer>) (name, model, connection) -> {
                if (connection instanceof KdsConnection) {
                    return new KitchenDisplayPrinter(name, (KdsConnection) connection, true);
                }
                return null;
            })
            ;

            public final Func3<String, PrinterModelPreset, DeviceConnection, Printer> mFactory;

            Driver(Func3<String, PrinterModelPreset, DeviceConnection, Printer> factory) {
                this.mFactory = factory;
            }
        }
    }

    /**
     * Country availability tag stored on each preset as mCountryAvailability.
     */
    public enum CountryAvailability {
        ONLY_UKRAINE,
        ALL_EXCEPT_UKRAINE,
        FILTER_KDS,
        ALL,
        GONE
    }

    /**
     * Inner, non-static class, so it reaches the outer instance's registered queues and task-error
     * subject. It runs its tasks strictly in order: only the head task is ever printing, and the
     * next starts when the head completes or is skipped.
     */
    public class PrinterQueue {
        private final UUID id = UUID.randomUUID();
        private final PrinterSettings settings;
        private final boolean anonymous;
        private Printer printer;
        /**
         * busy is guarded by lock and stops two prints from starting at once. taskQueue and
         * queuedTaskIds are guarded together by taskQueue's monitor.
         */
        private boolean busy;
        private Printer.PrinterState state = Printer.PrinterState.STATE_IDLE;
        private final HashSet<UUID> queuedTaskIds = new HashSet<>();
        private final LinkedList<PrintTask> taskQueue = new LinkedList<>();
        /**
         * Snapshot array for observers, replaced with a new array on every change and never
         * mutated afterwards.
         */
        private PrintTask[] tasks = new PrintTask[0];
        private final HashMap<String, Object> options = new HashMap<>();
        private final BehaviorSubject<Printer.PrinterState> stateSubject = BehaviorSubject.create(Printer.PrinterState.STATE_IDLE);
        private final BehaviorSubject<PrintTask[]> tasksSubject = BehaviorSubject.create(new PrintTask[0]);
        private final Object lock = new Object();
        private final Observable<Printer.PrinterState> stateObservable;
        private final Observable<PrintTask[]> tasksObservable;

        private PrinterQueue(PrinterSettings settings, boolean anonymous) {
            this.settings = settings;
            this.anonymous = anonymous;
            // Options passed to every print: whether the printer covers more than one kitchen
            // category, and whether it prints kitchen receipts without customer receipts.
            options.put("isMultiCategoryKitchenPrinter", this.settings.getKitchenGroups().size() > 1);
            options.put("isOnlyKitchenPrinter", this.settings.isPrintKitchenReceipts() && !this.settings.isPrintReceipts());
            stateObservable = stateSubject.asObservable().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread());
            tasksObservable = tasksSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
            // Tries to build the printer immediately, ignoring any earlier setup failure and in
            // quiet mode, so a failure here leaves the state idle and a later processNext can
            // retry.
            initPrinter(true, true);
        }

        public PrinterSettings getSettings() {
            return settings;
        }

        public Printer getPrinter() {
            return printer;
        }

        public Printer.PrinterState getState() {
            return state;
        }

        public PrintTask[] getTasks() {
            return tasks;
        }

        public Observable<Printer.PrinterState> getStateObservable() {
            return stateObservable;
        }

        public Observable<PrintTask[]> getTasksObservable() {
            return tasksObservable;
        }

        /**
         * Returns false, and does nothing, when this queue already holds the task's id. Otherwise
         * the task is marked active, the snapshot is refreshed and the not-empty flag recomputed.
         * Processing does not start here.
         */
        public boolean addTask(final PrintTask task) {
            boolean added;

            synchronized (taskQueue) {
                added = queuedTaskIds.add(task.id);
                if (added) {
                    taskQueue.add(task);
                }
            }

            if (added) {
                task.activeSubject.onNext(true);
                refreshTasksSnapshot();
                emitQueuesNotEmpty();
            }

            return added;
        }

        /**
         * Ids are cleared before the tasks are detached. detachTask then keeps a task active only
         * if another registered queue still holds it, and finishes the rest. The state goes back
         * to idle, which lets a queue stuck after an error accept new work.
         */
        public void clearTasks() {
            synchronized (taskQueue) {
                queuedTaskIds.clear();
                for (PrintTask task : taskQueue) {
                    detachTask(task);
                }
                taskQueue.clear();
            }

            refreshTasksSnapshot();
            stateSubject.onNext(state = Printer.PrinterState.STATE_IDLE);
            emitQueuesNotEmpty();
        }

        /**
         * Lazily builds the printer first and returns false if it cannot. It starts the head task
         * only when ignorePrevBusyState is true or the state is idle. quietMode keeps a failed
         * init from moving the state to NEED_SETUP.
         */
        public boolean processNext(final boolean ignorePrevBusyState, final boolean quietMode) {
            if (initPrinter(ignorePrevBusyState, quietMode)) {
                final PrintTask task;

                synchronized (taskQueue) {
                    task = taskQueue.peek();
                }

                // After a failure the state is left non-idle, so ordinary calls with
                // ignorePrevBusyState false do not restart the failed head; only a forced call
                // does.
                if (task != null &&
                        (ignorePrevBusyState || state == Printer.PrinterState.STATE_IDLE)
                ) {
                    synchronized (lock) {
                        if (!busy) {
                            busy = true;

                            // Every printer state update is mirrored into stateSubject. On error,
                            // a task marked skip-on-error is completed as if it had printed, so
                            // the queue moves on; otherwise it fails and stays at the head.
                            printer.print(task, options).subscribe(
                                    printerState -> stateSubject.onNext(state = printerState),
                                    exception -> {
                                        if (task.isSkipOnError()) {
                                            completeTask(task, quietMode);
                                        } else {
                                            failTask(task, exception);
                                        }
                                    },
                                    () -> completeTask(task, quietMode)
                            );
                        }
                    }
                    // Also returns true when another print was already running and nothing new
                    // started, because the busy check happens after this decision.
                    return true;
                }
            }

            return false;
        }

        /**
         * Used by rebuildPrinters: clears every pending task, then disconnects with a zero
         * argument.
         */
        public void shutdown() {
            clearTasks();

            if (printer != null) {
                printer.disconnect(0L);
            }
        }

        /**
         * Releases busy and sets the state from a PrinterException, or to STATE_ERROR for any
         * other exception. The task stays at the head of the queue. It is published to the error
         * stream only for a registered queue that still holds it, so a task cleared meanwhile
         * produces no error event.
         */
        private void failTask(final PrintTask task, Throwable exception) {
            synchronized (lock) {
                busy = false;
            }

            if (exception instanceof Printer.PrinterException) {
                stateSubject.onNext(state = ((Printer.PrinterException) exception).getPrinterState());
            } else {
                stateSubject.onNext(state = Printer.PrinterState.STATE_ERROR);
            }

            synchronized (taskQueue) {
                if (!anonymous && queuedTaskIds.contains(task.id)) {
                    mPublishSubjectOnTaskError.onNext(task);
                }
            }
        }

        /**
         * Polls the head, which is always the task that was started, since only the head is ever
         * printed. It then finishes and detaches the task, releases busy, returns to idle, and
         * chains to the next task with the same quiet mode.
         */
        private void completeTask(final PrintTask task, boolean quietMode) {
            synchronized (taskQueue) {
                PrintTask removedTask = taskQueue.poll();

                if (removedTask != null) {
                    queuedTaskIds.remove(removedTask.id);
                }
            }

            task.onFinish();
            detachTask(task);
            synchronized (lock) {
                busy = false;
            }

            stateSubject.onNext(state = Printer.PrinterState.STATE_IDLE);
            refreshTasksSnapshot();
            emitQueuesNotEmpty();
            processNext(false, quietMode);
        }

        /**
         * Builds the printer only when none exists and either the caller ignores earlier setup
         * failures or the state is not NEED_SETUP. It returns whether a printer exists afterwards.
         * Presets with no driver return false without an error.
         */
        private boolean initPrinter(boolean ignorePrevStateSetup, boolean quietMode) {
            if (printer == null && (ignorePrevStateSetup || state != Printer.PrinterState.STATE_NEED_SETUP)) {
                try {
                    final PrinterModelPreset model = settings.getModelPreset();

                    if (model.mDriver != null) {
                        final ConnectionType connectionType = settings.getConnectionType();
                        final DeviceConnection connection;

                        // The configured connection type picks the factory and the address slot to
                        // use. Any other value, including an unset one, throws, which the catch
                        // below handles.
                        if (connectionType == ConnectionType.Ethernet) {
                            connection = model.mConnectionFactory.mConnectionEthernetFactory.call(
                                    settings.getEthernetAddress()
                            );
                        } else if (connectionType == ConnectionType.Bluetooth) {
                            connection = model.mConnectionFactory.mConnectionBluetoothFactory.call(
                                    settings.getBluetoothAddress()
                            );
                        } else if (connectionType == ConnectionType.USB) {
                            connection = model.mConnectionFactory.mConnectionUSBFactory.call(
                                    settings.getUsbAddress()
                            );
                        } else {
                            throw new IllegalStateException("Unsupported connection type: " + connectionType.mName);
                        }

                        // Presets other than CUSTOM use their driver factory, which may return
                        // null. CUSTOM builds an ESC/POS printer directly from the stored
                        // settings: graphics mode uses width and dpi, text mode uses columns and
                        // encoding.
                        if (model != PrinterModelPreset.CUSTOM) {
                            printer = model.mDriver.mFactory.call(
                                    settings.getName(),
                                    model,
                                    connection
                            );
                        } else if (settings.getPrintMode() == PrintMode.Graphics) {
                            printer = new EscPosGraphicsPrinter(
                                    settings.getName(),
                                    (PrinterContext) connection,
                                    settings.getPrintWidth().mPrintWidth * settings.getPrintDpi().mDotsPerMM,
                                    settings.getPrintDpi().mDotsPerMM,
                                    settings.getInitCommands(),
                                    settings.getCutterCommands(),
                                    settings.getDrawerCommands(),
                                    model.mIsSupportStatusCommand,
                                    model.mIsSupportLeftMarginCommand,
                                    model.mIsLowPower,
                                    true
                            );
                        } else if (settings.getPrintMode() == PrintMode.Text) {
                            printer = new EscPosTextPrinter(
                                    settings.getName(),
                                    (PrinterContext) connection,
                                    settings.getPrintColumns().mPrintColumns,
                                    settings.getPrintEncoding().mEncoding,
                                    settings.getPrintEncoding().mCharacterCodeTable,
                                    settings.getInitCommands(),
                                    settings.getCutterCommands(),
                                    settings.getDrawerCommands(),
                                    model.mIsSupportStatusCommand,
                                    model.mIsLowPower,
                                    true,
                                    false
                            );
                        } else {
                            throw new IllegalStateException("Unsupported print mode: " + settings.getPrintMode().mName);
                        }
                    }
                } catch (Exception ex) {
                    // A failed build leaves printer null. Outside quiet mode, the state becomes
                    // NEED_SETUP, which blocks further automatic retries until a call passes
                    // ignorePrevStateSetup true.
                    ex.printStackTrace();
                    if (!quietMode) {
                        stateSubject.onNext(state = Printer.PrinterState.STATE_NEED_SETUP);
                    }
                }
            }

            return printer != null;
        }

        /**
         * A new array on every call, so observers holding the previous snapshot never see it
         * change.
         */
        private void refreshTasksSnapshot() {
            tasks = new PrintTask[taskQueue.size()];
            taskQueue.toArray(tasks);
            tasksSubject.onNext(tasks);
        }

        // Marks the task inactive once no queue holds it anymore
        private void detachTask(PrintTask task) {
            // Keeps the task active while this queue or any registered queue still lists its id.
            // Only when none does is onFinish called and the task marked inactive, which is the
            // signal PrintTask.allReady waits for.
            if (queuedTaskIds.contains(task.id)) {
                task.activeSubject.onNext(true);
            }

            for (PrinterQueue queue : mMapPrinterQueues.values()) {
                if (queue.queuedTaskIds.contains(task.id)) {
                    task.activeSubject.onNext(true);
                    return;
                }
            }

            task.onFinish();
            task.activeSubject.onNext(false);
        }
    }

    /**
     * Adapts a GraphicsPrinter callback into a PrintTask with a title, delegating print to the
     * callback. Its start and finish hooks do nothing.
     */
    private static class GraphicsPrintTask extends PrintTask implements GraphicsPrinter.Callback {
        private final GraphicsPrinter.Callback callback;
        private final String title;

        private GraphicsPrintTask(GraphicsPrinter.Callback callback, String title) {
            this.callback = callback;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void print(GraphicsPrinter.Builder builder, Map<String, Object> options) throws IOException {
            callback.print(builder, options);
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onFinish() {
        }
    }

    /**
     * Same adapter for alphanumeric printers, delegating print to the wrapped callback.
     */
    private static class AlphaNumericPrintTask extends PrintTask implements AlphaNumericPrinter.Callback {
        private final AlphaNumericPrinter.Callback callback;
        private final String title;

        private AlphaNumericPrintTask(AlphaNumericPrinter.Callback callback, String title) {
            this.callback = callback;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void print(AlphaNumericPrinter.Builder builder, Map<String, Object> options) throws IOException {
            callback.print(builder, options);
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onFinish() {
        }
    }

    /**
     * Same adapter for KDS printers. The callback receives the printer itself rather than a
     * builder, and sends its receipts directly.
     */
    private static class KdsPrintTask extends PrintTask implements KdsPrinter.Callback {
        private final KdsPrinter.Callback callback;
        private final String title;

        private KdsPrintTask(KdsPrinter.Callback callback, String title) {
            this.callback = callback;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void print(KdsPrinter printer, Map<String, Object> options) throws Exception {
            callback.print(printer, options);
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onFinish() {
        }
    }
}
