/*
 * Edits an existing printer configuration or creates a new one on a settings screen. onCreateView
 * loads working fields from saved instance state or from the stored PrinterSettings named by the
 * PRINTER_SETTINGS_NAME_KEY argument. onViewCreated binds the views, fills them from those fields
 * and adds listeners that write each user change back into the fields and then call
 * updateVisibilities, so only the rows that apply are shown. The save action validates the fields,
 * updates or creates the printer through PrinterSettingsPreferences, syncs with the server and
 * closes the screen. Discovery dialogs, the advanced-settings fragment and confirmation dialogs
 * send their answers to onActivityResult, told apart by the REQUEST_ codes.
 */
package com.valsalia.sale.fragments.settings;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.valsalia.loyversecommon.enums.Flavor;
import com.valsalia.loyversecommon.utils.GalleryIntentFactory;
import com.valsalia.printers.bluetooth.BluetoothPrinterDiscover;
import com.valsalia.printers.periphery.commands.PrinterCommandBytes;
import com.valsalia.sale.R;
import com.valsalia.sale.adapters.ConnectionTypeAdapter;
import com.valsalia.sale.adapters.KitchenCategoriesAdapter;
import com.valsalia.sale.adapters.PaperWidthAdapter;
import com.valsalia.sale.adapters.PrinterModelPresetAdapter;
import com.valsalia.sale.adapters.UsbDeviceAdapter;
import com.valsalia.sale.adapters.UsbDeviceAdapterWithNothingSelected;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.kds.discovery.dialogs.KdsSearchDialog;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.AppSettings;
import com.valsalia.sale.data.PrinterSettings;
import com.valsalia.sale.data.PrinterSettings.PaperWidth;
import com.valsalia.sale.data.PrinterSettings.PrintColumns;
import com.valsalia.sale.data.PrinterSettings.PrintDpi;
import com.valsalia.sale.data.PrinterSettings.PrintEncoding;
import com.valsalia.sale.data.PrinterSettings.PrintMode;
import com.valsalia.sale.data.PrinterSettings.PrintWidth;
import com.valsalia.sale.dialogs.confirm.ConfirmDialog;
import com.valsalia.sale.dialogs.discovery.BluetoothPrinterSearchDialog;
import com.valsalia.sale.dialogs.discovery.EthernetPrinterSearchDialog;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.dialogs.other.PrintingProgressDialog;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.settings.PrinterSettingsPreferences.CountryAvailability;
import com.valsalia.sale.settings.PrinterSettingsPreferences.PrinterModelPreset;
import com.valsalia.sale.settings.PrinterSettingsPreferences.PrinterQueue;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.EmailValidator;
import com.valsalia.sale.utils.FabScrollHelper;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.ActionMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import static com.valsalia.sale.settings.PrinterSettingsPreferences.PrinterModelPreset.CUSTOM;
import static com.valsalia.sale.settings.PrinterSettingsPreferences.PrinterModelPreset.KDS;
import static com.valsalia.sale.settings.PrinterSettingsPreferences.PrinterModelPreset.NONE;
import static com.valsalia.sale.settings.PrinterSettingsPreferences.PrinterModelPreset.STAR_TSP_143;

/**
 * While the screen is open, the m-prefixed working fields hold the edited values. The stored
 * PrinterSettings changes only on save or removal, and onBackPressed compares the stored object
 * with the fields to decide whether the user has unsaved changes.
 */
public class FrgEditPrinter extends CommonFragment {
    /**
     * The string stored under this argument key is looked up in
     * PrinterSettingsPreferences.getMapPrinterSettingses(). If the key is missing, or the lookup
     * finds nothing, mPrinterSettings stays null and the screen works as a create screen.
     */
    public static final String PRINTER_SETTINGS_NAME_KEY = "frg_edit_printer_printer_settings_uuid_key";
    /**
     * Request codes used to route results in onActivityResult. Results are matched by plain
     * equality, so every code must stay unique. Test printing and photo printing use 0 for the
     * progress dialog, and onActivityResult has no branch for that code.
     */
    private final int REQUEST_ADVANCED_SETTINGS = 2000;
    private final int REQUEST_REMOVE_PRINTER = 2500;
    private final int REQUEST_TAKE_GALLERY_IMAGE = 3000;
    private final int REQUEST_DISCOVERY_ETHERNET = 4000;
    private final int REQUEST_DISCOVERY_BLUETOOTH = 4001;
    private final int REQUEST_DISCOVERY_KDS = 4002;
    private final int REQUEST_UNSAVED_CHANGES = 5000;

    /**
     * Shared preferences singleton. Lookups, creation, removal, server sync and test-print queues
     * all go through it.
     */
    private final PrinterSettingsPreferences mPrinterSettingsPreferences = PrinterSettingsPreferences.getInstance();

    /**
     * Null while creating a printer. This null check picks the title, whether the remove button
     * shows, whether saving updates or creates, and how onBackPressed detects changes.
     */
    @Nullable
    private PrinterSettings mPrinterSettings;

    /**
     * View references found in onViewCreated. The listeners below read and write them.
     */
    private Spinner mSpinnerModelName;
    private Spinner mSpinnerConnectionType;
    private Spinner mSpinnerPaperWidth;
    private TextView mTextViewBluetooth;
    private TextView mTextViewIpAddressLabel;
    private TextView mTextViewPrintTicketsAndReceiptsLabel;
    private EditText mEditTextEthernet;
    private EditText mEditTextPrinterName;
    private Button mButtonBluetoothSearchForPrinter;
    private Button mButtonEthernetSearchForPrinter;
    private View mViewConnectionTypeContainer;
    private View mViewConnectionBluetoothContainer;
    private View mViewConnectionEthernetContainer;
    private View mViewConnectionUSBContainer;
    private View mViewAdvancedSettings;
    private View mViewPrintTicketsAndReceiptsContainer;
    private View mViewPrintOrderContainer;
    private View mViewAutoPrintContainer;
    private View mViewContainerKitchenCategories;
    private View mViewKitchenCategoriesEmptyContainer;
    private View mViewButtonTestPrinting;
    private View mViewPaperWidthContainer;
    /**
     * Set in onCreateOptionsMenu. Its click handler does the validation and the save.
     */
    private ActionMenu saveMenuButton;
    private SwitchCompat mSwitchCompatPrintTicketsAndReceipts;
    private SwitchCompat mSwitchCompatPrintOrder;
    private SwitchCompat mSwitchCompatAutoPrint;
    private TextView mTextViewEE;
    private RecyclerView mRecyclerViewKitchenCategories;

    /**
     * Bluetooth discovery helper. Here it supplies the device name for a stored address and is
     * stopped after the Bluetooth search dialog returns.
     */
    private BluetoothPrinterDiscover mBluetoothDiscover;
    private FloatingActionButton mFloatingActionButtonRemove;
    private Spinner mSpinnerUSB;
    /**
     * Real USB device list. The wrapper below adds a placeholder entry at spinner position 0, so
     * device positions in the spinner are one higher than in this adapter.
     */
    private UsbDeviceAdapter mPrinterUsbDeviceAdapter;
    private UsbDeviceAdapterWithNothingSelected mPrinterUsbDeviceAdapterWithNothingSelected;
    private KitchenCategoriesAdapter mKitchenCategoriesAdapter;
    private MenuItem saveMenuItem;

    /**
     * Working copy of every editable printer field. View listeners and dialog results write these
     * fields. Saving, test printing, the advanced-settings request and onSaveInstanceState read
     * them. The initial values describe a brand-new printer.
     */
    private String mName = "";
    private PrinterModelPreset mPrinterModelPreset = PrinterModelPreset.NONE;
    private PrinterSettings.ConnectionType mConnectionType = PrinterSettings.ConnectionType.DEFAULT;
    private String mConnectionIPAddress = "";
    private String mConnectionBTAddress = "";
    private String mConnectionUSBAddress = "";
    private boolean mIsPrintReceipts;
    private boolean mIsPrintAutomatically;
    private boolean mIsPrintKitchenReceipts;
    /**
     * Selected kitchen category ids. onCreateView fills it with addAll and never replaces it, so
     * the instance handed to KitchenCategoriesAdapter in onViewCreated is the same set that is
     * saved.
     */
    private HashSet<Long> mKitchenCategoriesIds = new HashSet<>();
    private PrintMode mPrintMode;
    private PrintWidth mPrintWidth;
    private PrintDpi mPrintDpi;
    private PrintColumns mPrintColumns;
    private PrintEncoding mPrintEncoding;
    /**
     * Initialization commands start empty. The constructor sets defaults for the cutter and drawer
     * commands from PrinterCommandBytes.
     */
    private byte[] mBytesCommandsInitialization = new byte[0];
    private byte[] mBytesCommandsCutter;
    private byte[] mBytesCommandsDrawer;
    private boolean mIsSupportStatusCommand;
    private boolean mIsSupportLeftMarginCommand;

    /**
     * Collects the Rx subscriptions made in onViewCreated. onDestroy unsubscribes them all
     * together.
     */
    @NonNull
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Counts taps on mTextViewEE. The click handler resets it to 0 on the 20th tap.
     */
    private final int[] eeCounter = {0};
    /**
     * Copies of AppSettings flags, read once in onViewCreated. They decide whether kitchen presets
     * and the order-printing row appear, and which label the receipts switch shows.
     */
    private boolean mUseKitchenPrinters;
    private boolean mAllowBillsPrinting;
    /**
     * Set in onViewCreated from mPrinterSettings being null. It only chooses between the
     * printer_created and printer_edited analytics events on save.
     */
    private boolean isNewPrinter = false;

    /**
     * Defaults for a new printer. Print width and column count both come from the default paper
     * width, so they agree with the paper-width spinner. Without that, the first spinner callback
     * would reset them.
     */
    public FrgEditPrinter() {
        mPrintMode = PrintMode.DEFAULT;
        mPrintWidth = PaperWidth.DEFAULT.getDefaultPrintWidth();
        mPrintDpi = PrintDpi.DEFAULT;
        mPrintColumns = PaperWidth.DEFAULT.getDefaultPrintColumns();
        mPrintEncoding = PrintEncoding.DEFAULT;
        mBytesCommandsCutter = PrinterCommandBytes.CUTTER_DEFAULT;
        mBytesCommandsDrawer = PrinterCommandBytes.DRAWER_DEFAULT;
        mIsSupportLeftMarginCommand = true;
    }

    @Override
    public String getTitle() {
        // The title is "edit" when a stored printer was found and "create" otherwise, so it
        // depends on onCreateView having run first.
        return ResourceUtils.getString(mPrinterSettings != null ? R.string.edit_printer : R.string.create_printer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called and the save button is added to the toolbar.
        setHasOptionsMenu(true);
        // Working fields are loaded only when the argument key is present. Otherwise they keep the
        // defaults set in the field initializers and the constructor.
        if (getArguments() != null && getArguments().containsKey(PRINTER_SETTINGS_NAME_KEY)) {
            mPrinterSettings = getArguments() == null ? null : mPrinterSettingsPreferences.getMapPrinterSettingses().get(getArguments().getString(PRINTER_SETTINGS_NAME_KEY));
            // Saved instance state takes priority over stored settings, so unsaved edits survive
            // the fragment being recreated. Enums are restored by ordinal, matching
            // onSaveInstanceState. Reordering the constants of any of these enums would therefore
            // change what a saved number means.
            if (savedInstanceState != null) {
                mName = savedInstanceState.getString("mName");
                mPrinterModelPreset = PrinterModelPreset.values()[savedInstanceState.getInt("mPrinterModelPreset")];
                mConnectionType = PrinterSettings.ConnectionType.values()[savedInstanceState.getInt("mConnectionType")];
                mConnectionIPAddress = savedInstanceState.getString("mConnectionIPAddress");
                mConnectionBTAddress = savedInstanceState.getString("mConnectionBTAddress");
                mConnectionUSBAddress = savedInstanceState.getString("mConnectionUSBAddress");
                mIsPrintReceipts = savedInstanceState.getBoolean("mIsPrintReceipts");
                mIsPrintAutomatically = savedInstanceState.getBoolean("mIsPrintAutomatically");
                mIsPrintKitchenReceipts = savedInstanceState.getBoolean("mIsPrintKitchenReceipts");
                // The ids were saved as a long array and are turned back into a set here.
                mKitchenCategoriesIds.addAll(AppUtils.longArrayToSet(savedInstanceState.getLongArray("mKitchenCategoriesIds")));
                mPrintMode = PrintMode.values()[savedInstanceState.getInt("mPrintMode")];
                mPrintWidth = PrintWidth.values()[savedInstanceState.getInt("mPrintWidth")];
                mPrintDpi = PrintDpi.values()[savedInstanceState.getInt("mPrintDpi")];
                mPrintColumns = PrintColumns.values()[savedInstanceState.getInt("mPrintColumns")];
                mPrintEncoding = PrintEncoding.values()[savedInstanceState.getInt("mPrintEncoding")];
                mBytesCommandsInitialization = savedInstanceState.getByteArray("mBytesCommandsInitialization");
                mBytesCommandsCutter = savedInstanceState.getByteArray("mBytesCommandsCutter");
                mBytesCommandsDrawer = savedInstanceState.getByteArray("mBytesCommandsDrawer");
                mIsSupportStatusCommand = savedInstanceState.getBoolean("mIsSupportStatusCommand");
                mIsSupportLeftMarginCommand = savedInstanceState.getBoolean("mIsSupportLeftMarginCommand");
            } else if (mPrinterSettings != null) {
                mName = mPrinterSettings.getName();
                mPrinterModelPreset = mPrinterSettings.getModelPreset();
                mConnectionType = mPrinterSettings.getConnectionType();
                mConnectionIPAddress = mPrinterSettings.getEthernetAddress();
                mConnectionBTAddress = mPrinterSettings.getBluetoothAddress();
                mConnectionUSBAddress = mPrinterSettings.getUsbAddress();
                mIsPrintReceipts = mPrinterSettings.isPrintReceipts();
                mIsPrintAutomatically = mPrinterSettings.isPrintAutomatically();
                mIsPrintKitchenReceipts = mPrinterSettings.isPrintKitchenReceipts();
                mKitchenCategoriesIds.addAll(mPrinterSettings.getKitchenGroups());
                if (mPrinterSettings.getPrintMode() != null) {
                    mPrintMode = mPrinterSettings.getPrintMode();
                }
                if (mPrinterSettings.getPrintWidth() != null) {
                    mPrintWidth = mPrinterSettings.getPrintWidth();
                }
                if (mPrinterSettings.getPrintDpi() != null) {
                    mPrintDpi = mPrinterSettings.getPrintDpi();
                }
                if (mPrinterSettings.getPrintColumns() != null) {
                    mPrintColumns = mPrinterSettings.getPrintColumns();
                }
                if (mPrinterSettings.getPrintEncoding() != null) {
                    mPrintEncoding = mPrinterSettings.getPrintEncoding();
                }
                // The command byte arrays are taken as returned. Their contents are compared with
                // Arrays.equals in onBackPressed.
                mBytesCommandsInitialization = mPrinterSettings.getInitCommands();
                mBytesCommandsCutter = mPrinterSettings.getCutterCommands();
                mBytesCommandsDrawer = mPrinterSettings.getDrawerCommands();
                mIsSupportStatusCommand = mPrinterSettings.isSupportStatusCommand();
                mIsSupportLeftMarginCommand = mPrinterSettings.isSupportLeftMarginCommand();
            }
        }
        // Only inflation happens here. All view binding waits for onViewCreated.
        return inflater.inflate(R.layout.frg_edit_printer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFloatingActionButtonRemove = (FloatingActionButton) view.findViewById(R.id.frg_edit_printer_fab_remove);
        mTextViewEE = (TextView) view.findViewById(R.id.frg_edit_printer_ee);
        mEditTextPrinterName = (EditText) view.findViewById(R.id.frg_edit_printer_name);
        mSpinnerModelName = (Spinner) view.findViewById(R.id.frg_edit_printer_model);
        mViewConnectionTypeContainer = view.findViewById(R.id.frg_edit_printer_connection_type_container);
        mSpinnerConnectionType = (Spinner) view.findViewById(R.id.frg_edit_printer_connection_type);
        mViewConnectionBluetoothContainer = view.findViewById(R.id.frg_edit_printer_connection_bluetooth_container);
        mTextViewBluetooth = (TextView) view.findViewById(R.id.frg_edit_printer_connection_bluetooth);
        mButtonBluetoothSearchForPrinter = (Button) view.findViewById(R.id.frg_edit_printer_connection_bluetooth_search);
        mViewConnectionEthernetContainer = view.findViewById(R.id.frg_edit_printer_connection_ethernet_container);
        mTextViewIpAddressLabel = (TextView) view.findViewById(R.id.frg_edit_printer_ip_address_label);
        mEditTextEthernet = (EditText) view.findViewById(R.id.frg_edit_printer_connection_ethernet);
        mButtonEthernetSearchForPrinter = (Button) view.findViewById(R.id.frg_edit_printer_connection_ethernet_search);
        mViewConnectionUSBContainer = view.findViewById(R.id.frg_edit_printer_connection_usb_container);
        mSpinnerUSB = (Spinner) view.findViewById(R.id.frg_edit_printer_connection_usb_spinner);
        mViewPaperWidthContainer = view.findViewById(R.id.frg_edit_printer_paper_width_container);
        mSpinnerPaperWidth = (Spinner) view.findViewById(R.id.frg_edit_printer_paper_width);
        mViewAdvancedSettings = view.findViewById(R.id.frg_edit_printer_advanced_settings);
        mViewPrintTicketsAndReceiptsContainer = view.findViewById(R.id.frg_edit_printer_print_tickets_and_receipts_container);
        mTextViewPrintTicketsAndReceiptsLabel = (TextView) view.findViewById(R.id.frg_edit_printer_print_tickets_and_receipts_label);
        mSwitchCompatPrintTicketsAndReceipts = (SwitchCompat) view.findViewById(R.id.frg_edit_printer_print_tickets_and_receipts);
        mViewPrintOrderContainer = view.findViewById(R.id.frg_edit_printer_print_orders_container);
        mSwitchCompatPrintOrder = (SwitchCompat) view.findViewById(R.id.frg_edit_printer_print_orders);
        mViewAutoPrintContainer = view.findViewById(R.id.frg_edit_printer_auto_print_container);
        mSwitchCompatAutoPrint = (SwitchCompat) view.findViewById(R.id.frg_edit_printer_auto_print);
        mViewContainerKitchenCategories = view.findViewById(R.id.frg_edit_printer_container_kitchen_categories);
        mViewKitchenCategoriesEmptyContainer = view.findViewById(R.id.frg_edit_printer_kitchen_categories_empty_container);
        mRecyclerViewKitchenCategories = (RecyclerView) view.findViewById(R.id.frg_edit_printer_kitchen_categories_items);
        mViewButtonTestPrinting = view.findViewById(R.id.frg_edit_printer_test_printing);

        // Read once per view creation. Changing these settings elsewhere takes effect only when
        // this view is rebuilt.
        AppSettings appSettings = AppState.getInstance().getSettings();
        mUseKitchenPrinters = appSettings.useKitchenPrinters;
        mAllowBillsPrinting = appSettings.allowBillsPrinting;

        // The callback turns the Bluetooth search button back on when discovery ends. Devices
        // found during discovery are not handled here. They are read later from getDevices() when
        // a name is needed.
        mBluetoothDiscover = new BluetoothPrinterDiscover(App.getContext(), new BluetoothPrinterDiscover.BluetoothDiscoverCallback() {
            @Override
            public void onDiscoveryFinished() {
                mButtonBluetoothSearchForPrinter.setEnabled(true);
            }

            @Override
            public void onDeviceFound(BluetoothDevice device) {

            }
        });

        // Each time the adapter reports whether any USB devices are present, the spinner selection
        // or placeholder text is refreshed.
        mPrinterUsbDeviceAdapter = new UsbDeviceAdapter(App.getContext(), hasDevices -> {
            updateSpinnerUSB(hasDevices);
        });
        // Wraps the device adapter so position 0 is a placeholder whose text updateSpinnerUSB can
        // change.
        mPrinterUsbDeviceAdapterWithNothingSelected = new UsbDeviceAdapterWithNothingSelected(mPrinterUsbDeviceAdapter, ResourceUtils.getString(R.string.choose_device));
        // Builds the model list for the spinner. A preset is listed when it is available in all
        // countries, when its availability matches the flavor, or when it is filtered for KDS and
        // kitchen printers are on. Hidden presets leave gaps, so a spinner position is not a
        // preset ordinal.
        ArrayList<PrinterModelPreset> printerModelPresets = new ArrayList<>();
        for (PrinterModelPreset printerModelPreset : PrinterModelPreset.values()) {
            final Flavor flavor = Flavor.findByName("world");
            //Filter the values from default list
            if (printerModelPreset.mCountryAvailability == CountryAvailability.ALL
                    || (flavor == Flavor.WORLD && printerModelPreset.mCountryAvailability == CountryAvailability.ALL_EXCEPT_UKRAINE)
                    || (flavor == Flavor.UKRAINE && printerModelPreset.mCountryAvailability == CountryAvailability.ONLY_UKRAINE)
                    || (mUseKitchenPrinters && printerModelPreset.mCountryAvailability == CountryAvailability.FILTER_KDS))
                printerModelPresets.add(printerModelPreset);
        }
        // Each spinner hides the soft keyboard on touch-down and returns false, so the spinner
        // still handles the touch and opens its dropdown.
        mSpinnerModelName.setAdapter(new PrinterModelPresetAdapter(printerModelPresets));
        mSpinnerModelName.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) AppUtils.hideKeyboard(getActivity().getWindow());
            return false;
        });
        // Lists every ConnectionType in declaration order. The selection by ordinal() below and
        // the lookup by item id in the listener both depend on that order.
        mSpinnerConnectionType.setAdapter(new ConnectionTypeAdapter(PrinterSettings.ConnectionType.values()));
        mSpinnerConnectionType.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) AppUtils.hideKeyboard(getActivity().getWindow());
            return false;
        });

        mSpinnerUSB.setAdapter(mPrinterUsbDeviceAdapterWithNothingSelected);
        mSpinnerUSB.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                AppUtils.hideKeyboard(getActivity().getWindow());
            return false;
        });

        // Lists every PaperWidth in declaration order. The listener turns the item id back into a
        // PaperWidth through values().
        mSpinnerPaperWidth.setAdapter(new PaperWidthAdapter(PaperWidth.values()));
        mSpinnerPaperWidth.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) AppUtils.hideKeyboard(getActivity().getWindow());
            return false;
        });

        // Create mode: the remove button is hidden and the encoding is chosen from the owner
        // language. Every encoding whose supported languages contain that language, ignoring case,
        // overwrites the previous match. If two encodings list the language, the later one in
        // declaration order wins. If none lists it, the constructor default stays.
        if (mPrinterSettings == null) {
            isNewPrinter = true;
            mFloatingActionButtonRemove.setVisibility(View.GONE);
            String language = AppState.getInstance().getSettings().ownerLanguage;
            for (PrintEncoding printEncoding: PrintEncoding.values()) {
                for (String string : printEncoding.mSupportedLangs) {
                    if (language.equalsIgnoreCase(string)) {
                        mPrintEncoding = printEncoding;
                    }
                }
            }
            AnalyticHelper.get().logEvent("create_printer_screen", Bundle.EMPTY);
        } else {
            isNewPrinter = false;
            AnalyticHelper.get().logEvent("edit_printer_screen", Bundle.EMPTY);
        }

        // indexOf works on the filtered list instead of using the ordinal, because hidden presets
        // shift positions. A preset missing from the list gives -1, and the first entry is
        // selected instead.
        int modelNameSpinnerIndex = printerModelPresets.indexOf(mPrinterModelPreset);
        if (modelNameSpinnerIndex < 0) modelNameSpinnerIndex = 0;
        mEditTextPrinterName.setText(mName);
        mSpinnerModelName.setSelection(modelNameSpinnerIndex);
        mSpinnerConnectionType.setSelection(mConnectionType.ordinal());
        // Shows the device name and address for a valid stored address, or the choose-device
        // prompt otherwise.
        mTextViewBluetooth.setText(getBluetoothDeviceStringByAddress(mConnectionBTAddress));
        mButtonBluetoothSearchForPrinter.setOnClickListener(v -> {});
        mEditTextEthernet.setText(mConnectionIPAddress);
        // Chooses between selecting the stored USB device and showing placeholder text, based on
        // whether any devices are present now.
        updateSpinnerUSB(!mPrinterUsbDeviceAdapter.isEmpty());
        // The paper-width row is set from the print mode. Graphics mode uses the paper width of
        // the print width, and text mode uses the paper width of the column count. In any other
        // mode the spinner stays at its first entry.
        if (mPrintMode == PrintMode.Graphics) {
            mSpinnerPaperWidth.setSelection(mPrintWidth.getPaperWidth().ordinal());
        } else if (mPrintMode == PrintMode.Text) {
            mSpinnerPaperWidth.setSelection(mPrintColumns.getPaperWidth().ordinal());
        }
        // The receipts switch label mentions bills only when bills printing is allowed.
        mTextViewPrintTicketsAndReceiptsLabel.setText(ResourceUtils.getString(mAllowBillsPrinting ? R.string.print_receipts_and_bills : R.string.print_receipts));
        mSwitchCompatPrintTicketsAndReceipts.setChecked(mIsPrintReceipts);
        // The order-printing row exists only when kitchen printers are used. Its checked state is
        // still restored, so a stored value is kept on save.
        mViewPrintOrderContainer.setVisibility(mUseKitchenPrinters ? View.VISIBLE : View.GONE);
        mSwitchCompatPrintOrder.setChecked(mIsPrintKitchenReceipts);
        mSwitchCompatAutoPrint.setChecked(mIsPrintAutomatically);

        // Removal asks for confirmation first. The answer arrives in onActivityResult under
        // REQUEST_REMOVE_PRINTER, which removes the printer by name and syncs.
        mFloatingActionButtonRemove.setOnClickListener(v -> {
            if (mPrinterSettings != null) {
                String title = ResourceUtils.getString(R.string.remove_printer_title);
                String message = ResourceUtils.getString(R.string.remove_printer_question);
                String buttonText1 = ResourceUtils.getString(R.string.delete);
                String buttonText2 = ResourceUtils.getString(R.string.cancel_text);
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(title, message, buttonText1, buttonText2, null);
                confirmDialog.showForResult(this, REQUEST_REMOVE_PRINTER, AppUtils.tagOf(ConfirmDialog.class));
            }
        });

        // On phones the remove button is tied to the scroll view through FabScrollHelper. Tablets
        // leave it fixed.
        if (!AppUtils.isTablet()) {
            FabScrollHelper.attach(mFloatingActionButtonRemove, (ScrollView) view.findViewById(R.id.dlg_edit_printer_scroll_view), view);
        }

        // Every edit of the name updates mName, which save and onBackPressed both read.
        mEditTextPrinterName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                mName = editable.toString();
                updateVisibilities();
            }
        });

        // The item id, not the position, is used as an index into PrinterModelPreset.values().
        // Selection changes the model and refreshes which rows are visible.
        mSpinnerModelName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long modelNameSpinnerIndex) {
                mPrinterModelPreset = PrinterModelPreset.values()[(int) modelNameSpinnerIndex];
                updateVisibilities();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // The connection type comes from the item id through values(). It affects visibility only
        // for CUSTOM, because other presets use their own connection type.
        mSpinnerConnectionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mConnectionType = PrinterSettings.ConnectionType.values()[(int) id];
                updateVisibilities();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // Replaces the empty listener set earlier. The chosen address comes back under
        // REQUEST_DISCOVERY_BLUETOOTH.
        mButtonBluetoothSearchForPrinter.setOnClickListener((v) -> {
            String title = ResourceUtils.getString(R.string.bluetooth_printer_name);
            String message = ResourceUtils.getString(R.string.no_printers_found);
            BluetoothPrinterSearchDialog dialogFragment = BluetoothPrinterSearchDialog.newInstance(title, message);
            dialogFragment.showForResult(this, REQUEST_DISCOVERY_BLUETOOTH, AppUtils.tagOf(dialogFragment.getClass()));
        });

        // Typed IP addresses go straight into mConnectionIPAddress. Discovery results set the text
        // here as well, which passes through this watcher.
        mEditTextEthernet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                mConnectionIPAddress = editable.toString();
                updateVisibilities();
            }
        });

        // Network search exists only for STAR_TSP_143, through ethernet discovery, and for KDS,
        // through KDS search. updateVisibilities shows the button only for those presets, and any
        // other preset does nothing here.
        mButtonEthernetSearchForPrinter.setOnClickListener(v -> {
            if (mPrinterModelPreset == STAR_TSP_143) {
                EthernetPrinterSearchDialog ethernetPrinterSearchDialog = new EthernetPrinterSearchDialog();
                ethernetPrinterSearchDialog.showForResult(this, REQUEST_DISCOVERY_ETHERNET, AppUtils.tagOf(ethernetPrinterSearchDialog.getClass()));
            }
            else if(mPrinterModelPreset == KDS) {
                String title = ResourceUtils.getString(R.string.searching_kitchen_display);
                String message = ResourceUtils.getString(R.string.kds_not_found);
                KdsSearchDialog dialogFragment = KdsSearchDialog.newInstance(title, message);
                dialogFragment.showForResult(this, REQUEST_DISCOVERY_KDS, AppUtils.tagOf(dialogFragment.getClass()));
            }
        });

        // Position 0 is the placeholder and is ignored, so choosing it keeps the previous address.
        // For position p the device is p - 1 in the real adapter. For example, position 2 maps to
        // device index 1.
        mSpinnerUSB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //0 is "Choose device" (no selection)
                if (position > 0) {
                    mConnectionUSBAddress = UsbDeviceAdapter.getAddress(mPrinterUsbDeviceAdapter.getDevice(position - 1));
                    updateVisibilities();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Width and columns are reset to the new paper width's defaults only when they belong to a
        // different paper width. The spinner's first callback reports the width that is already
        // selected, so custom values from advanced settings survive it. For example, a stored
        // Graphics width for the same paper is kept, while moving to another paper width replaces
        // both values.
        mSpinnerPaperWidth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PaperWidth paperWidth = PaperWidth.values()[(int) id];
                if (mPrintWidth.getPaperWidth() != paperWidth) mPrintWidth = paperWidth.getDefaultPrintWidth();
                if (mPrintColumns.getPaperWidth() != paperWidth) mPrintColumns = paperWidth.getDefaultPrintColumns();
                updateVisibilities();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Each switch stores its state and refreshes visibility. The receipts switch shows or
        // hides auto print, and the order switch shows or hides kitchen categories.
        mSwitchCompatPrintTicketsAndReceipts.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsPrintReceipts = isChecked;
            updateVisibilities();
        });

        mSwitchCompatPrintOrder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsPrintKitchenReceipts = isChecked;
            updateVisibilities();
        });

        mSwitchCompatAutoPrint.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsPrintAutomatically = isChecked;
            updateVisibilities();
        });

        // On the 20th tap the counter goes back to 0 and a gallery chooser opens. The picked image
        // is printed with the current settings in onActivityResult.
        mTextViewEE.setOnClickListener(v -> {
            if (++eeCounter[0] == 20) {
                eeCounter[0] = 0;
                Intent intent = Intent.createChooser(GalleryIntentFactory.create(), ResourceUtils.getString(R.string.choose_a_picture));
                startActivityForResult(intent, REQUEST_TAKE_GALLERY_IMAGE);
            }
        });

        // Passes the current print options to the advanced-settings fragment. Enums go as ordinals
        // and commands as raw byte arrays. The result returns under the same keys and is read in
        // the REQUEST_ADVANCED_SETTINGS branch.
        mViewAdvancedSettings.setOnClickListener(v -> {
            AdvancedPrinterSettingsFragment advancedPrinterSettingsFragment = new AdvancedPrinterSettingsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("mPrintMode", mPrintMode.ordinal());
            bundle.putInt("mPrintWidth", mPrintWidth.ordinal());
            bundle.putInt("mPrintDpi", mPrintDpi.ordinal());
            bundle.putInt("mPrintColumns", mPrintColumns.ordinal());
            bundle.putInt("mPrintEncoding", mPrintEncoding.ordinal());
            bundle.putByteArray("mBytesCommandsInitialization", mBytesCommandsInitialization);
            bundle.putByteArray("mBytesCommandsCutter", mBytesCommandsCutter);
            bundle.putByteArray("mBytesCommandsDrawer", mBytesCommandsDrawer);
            bundle.putBoolean("mIsSupportStatusCommand", mIsSupportStatusCommand);
            bundle.putBoolean("mIsSupportLeftMarginCommand", mIsSupportLeftMarginCommand);
            advancedPrinterSettingsFragment.setArguments(bundle);
            advancedPrinterSettingsFragment.showForResult(this, REQUEST_ADVANCED_SETTINGS, AppUtils.tagOf(advancedPrinterSettingsFragment.getClass()));
        });

        // The adapter gets the same set that holds the working kitchen category ids.
        mKitchenCategoriesAdapter = new KitchenCategoriesAdapter(mKitchenCategoriesIds);
        mRecyclerViewKitchenCategories.setAdapter(mKitchenCategoriesAdapter);
        mRecyclerViewKitchenCategories.setLayoutManager(new LinearLayoutManager(getContext()));

        // Whenever the kitchen category list changes, either the list or an empty-state container
        // is shown, depending on whether any categories exist.
        mCompositeSubscription.add(mPrinterSettingsPreferences.getObservableOnChangedKitchenCategories().subscribe(kitchenCategories -> {
            if (kitchenCategories.size() > 0) {
                mViewKitchenCategoriesEmptyContainer.setVisibility(View.GONE);
                mRecyclerViewKitchenCategories.setVisibility(View.VISIBLE);
            } else {
                mViewKitchenCategoriesEmptyContainer.setVisibility(View.VISIBLE);
                mRecyclerViewKitchenCategories.setVisibility(View.GONE);
            }
        }));
        // A change in category selection refreshes visibility. Errors from the stream are passed
        // to AppUtils.showError instead of reaching the Rx default handler.
        mCompositeSubscription.add(mKitchenCategoriesAdapter.getSelectionObservable().subscribe(aLong -> {
            updateVisibilities();
        }, (Action1<Throwable>) AppUtils::showError));

        // Test printing uses a temporary PrinterSettings built from the unsaved fields, so a
        // printer can be tried before saving. Any exception is only printed to the log.
        mViewButtonTestPrinting.setOnClickListener(v -> {
            try {
                AnalyticHelper.get().logEvent("print_test", Bundle.EMPTY);
                final PrinterQueue printerQueue = mPrinterSettingsPreferences.createAnonymousQueue(createPrinterSettingsFromCurrentSettings());
                mPrinterSettingsPreferences.enqueueTestPrinting(printerQueue);
                PrintingProgressDialog.newInstance().withQueue(printerQueue).showForResult(this, 0, AppUtils.tagOf(PrintingProgressDialog.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Makes the main activity's toolbar title visible for this screen.
        getActMain().findViewById(R.id.act_main_toolbar_title).setVisibility(View.VISIBLE);
        // One full visibility pass after every field and view has been set, because listeners
        // alone would not cover rows whose values never change.
        updateVisibilities();
    }

    /**
     * Adds the single save button. All validation, saving, syncing and analytics happen in its
     * click handler.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_menu_button, menu);
        saveMenuItem = menu.findItem(R.id.menu_button);
        // The menu item uses an ActionMenu action view, set to the SAVE type.
        saveMenuButton = (ActionMenu) saveMenuItem.getActionView();
        saveMenuButton.setType(ActionMenu.Type.SAVE);

        // Extra left padding is added only on phones.
        if (!AppUtils.isTablet()) {
            saveMenuButton.setPadding(ResourceUtils.getDimension(R.dimen.common_padding_xxlarge), 0, 0, 0);
        }

        saveMenuButton.setOnClickListener(v -> {
            // Presets other than CUSTOM have their own connection type. That type decides which
            // address is checked, while CUSTOM uses the spinner's choice.
            PrinterSettings.ConnectionType connectionType = mPrinterModelPreset == CUSTOM ? mConnectionType : mPrinterModelPreset.mConnectionType;
            // The name and the model must both pass, plus the single address check for that
            // connection type. Because && stops at the first false, a failed name check skips the
            // later checks. A connection type other than Ethernet, Bluetooth or USB never passes,
            // so nothing is saved.
            if (EmailValidator.validatePrinterName(mEditTextPrinterName, mPrinterSettings)
                    && isModelSelected(mPrinterModelPreset)
                    && ((connectionType == PrinterSettings.ConnectionType.Ethernet && EmailValidator.validateIpAddress(mEditTextEthernet, mPrinterSettings))
                    || (connectionType == PrinterSettings.ConnectionType.Bluetooth && EmailValidator.validateBluetoothAddress(mTextViewBluetooth, mConnectionBTAddress, mPrinterSettings))
                    || (connectionType == PrinterSettings.ConnectionType.USB && EmailValidator.validateUsbAddress(mSpinnerUSB, mConnectionUSBAddress, mPrinterSettings)))) {
                // Existing printers are updated in place. The low-power argument is true for
                // CUSTOM or for a preset with mIsLowPower set.
                if (mPrinterSettings != null) {
                    mPrinterSettings.update(
                            mName,
                            mPrinterModelPreset,
                            mConnectionType,
                            mConnectionIPAddress,
                            mConnectionBTAddress,
                            mConnectionUSBAddress,
                            mIsPrintReceipts,
                            mIsPrintAutomatically,
                            mIsPrintKitchenReceipts,
                            mPrintMode,
                            mPrintWidth,
                            mPrintDpi,
                            mPrintColumns,
                            mPrintEncoding,
                            mIsSupportStatusCommand,
                            mIsSupportLeftMarginCommand,
                            mPrinterModelPreset == CUSTOM || mPrinterModelPreset.mIsLowPower,
                            mBytesCommandsInitialization,
                            mBytesCommandsCutter,
                            mBytesCommandsDrawer,
                            mKitchenCategoriesIds
                    );
                } else {
                    // New printers are created from the same field values. mPrinterSettings stays
                    // null afterwards, so the check below always syncs after a create.
                    mPrinterSettingsPreferences.createPrinter(
                            mName, mPrinterModelPreset, mConnectionType, mConnectionIPAddress, mConnectionBTAddress, mConnectionUSBAddress,
                            mIsPrintReceipts, mIsPrintAutomatically, mIsPrintKitchenReceipts, mPrintMode,
                            mPrintWidth, mPrintDpi, mPrintColumns, mPrintEncoding, mIsSupportStatusCommand, mIsSupportLeftMarginCommand, mPrinterModelPreset == CUSTOM || mPrinterModelPreset.mIsLowPower,
                            mBytesCommandsInitialization, mBytesCommandsCutter, mBytesCommandsDrawer, mKitchenCategoriesIds
                    );
                }
                //Update online
                if (mPrinterSettings == null || mPrinterSettings.isModified()) {
                    // The server sync runs as a background task, and the screen closes only when
                    // it succeeds. On failure the error is shown and the screen stays open with
                    // the edits. When an update marked nothing as modified, the screen closes
                    // without syncing.
                    ServerRequestTask serverRequestTask = new ServerRequestTask(getActivity()) {
                        @Override
                        protected Object doInBackground() throws Exception {
                            return synchronizeSettings();
                        }

                        @Nullable
                        protected Void synchronizeSettings() throws Exception {
                            // The sync is called with true and its result is ignored. Only a
                            // thrown exception reaches the completion callback as an error.
                            mPrinterSettingsPreferences.synchronize(true);
                            return null;
                        }
                    };
                    serverRequestTask.execute((error, o, appDataBundle) -> {
                        if (error != null) {
                            AppUtils.showError(App.getContext(), error);
                        } else {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }

            // Analytics for the save tap. CUSTOM printers report each technical setting with its
            // unit, and presets report only their model name.
            Bundle bundle = new Bundle();
            if (mPrinterModelPreset == PrinterModelPreset.CUSTOM) {
                bundle.putString("model", "Other");
                bundle.putString("interface", mConnectionType.mName);
                bundle.putString("print_mode", mPrintMode.mName);
                bundle.putString("paper_width", mPrintWidth.mAllowedPaperWidth + " mm");
                bundle.putString("printing_width", mPrintWidth.mPrintWidth + " mm");
                bundle.putString("printing_columns", mPrintColumns.mPrintColumns + " columns");
                bundle.putString("printing_encoding", mPrintEncoding.mName);
                bundle.putString("print_resolution", mPrintDpi.mDpi + " dpi");
            } else {
                bundle.putString("model", mPrinterModelPreset.mModelName);
            }
            bundle.putString("print_receipts", mIsPrintReceipts ? "Yes" : "No");
            bundle.putString("print_orders", mIsPrintKitchenReceipts ? "Yes" : "No");
            bundle.putString("automatically_print_receipt", mIsPrintAutomatically ? "Yes" : "No");
            // Whether categories were chosen is reported only when order printing is on.
            if (mIsPrintKitchenReceipts) bundle.putString("printer_group_selected", !mKitchenCategoriesIds.isEmpty() ? "Yes" : "No");
            if (isNewPrinter) {
                AnalyticHelper.get().logEvent("printer_created", bundle);
            } else {
                AnalyticHelper.get().logEvent("printer_edited", bundle);
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * NONE means no model was chosen. The spinner shows an error and saving stops.
     */
    private boolean isModelSelected(PrinterModelPreset value) {
        if (value == NONE) {
            AppUtils.showSpinnerError(mSpinnerModelName, ResourceUtils.getString(R.string.printer_not_selected_message));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returning true uses up the back press and shows a confirmation. Returning false lets normal
     * navigation continue.
     */
    @Override
    public boolean onBackPressed() {
        // A new printer that was left untouched closes without asking: empty name, model NONE and
        // both print switches off.
        if (mPrinterSettings == null && mName.isEmpty() && mPrinterModelPreset == NONE && !mIsPrintReceipts && !mIsPrintKitchenReceipts)
            return false;
        else if (mPrinterSettings == null
            || !(mPrinterSettings.getName().equals(mName)
            && mPrinterSettings.getModelPreset() == mPrinterModelPreset
            && (mPrinterModelPreset != CUSTOM || mPrinterSettings.getConnectionType() == mConnectionType)
            && (mConnectionType != PrinterSettings.ConnectionType.Ethernet || mPrinterSettings.getEthernetAddress().equals(mConnectionIPAddress))
            && (mConnectionType != PrinterSettings.ConnectionType.Bluetooth || mPrinterSettings.getBluetoothAddress().equals(mConnectionBTAddress))
            && (mConnectionType != PrinterSettings.ConnectionType.USB || mPrinterSettings.getUsbAddress().equals(mConnectionUSBAddress))
            && mPrinterSettings.isPrintReceipts() == mIsPrintReceipts
            && mPrinterSettings.isPrintKitchenReceipts() == mIsPrintKitchenReceipts
            && mPrinterSettings.isPrintAutomatically() == mIsPrintAutomatically
            && (mPrinterModelPreset != CUSTOM || mPrinterSettings.getPrintMode() == mPrintMode)
            && (mPrinterModelPreset == KDS || mPrintMode != PrintMode.Graphics || (mPrinterSettings.getPrintWidth() == mPrintWidth && mPrinterSettings.getPrintDpi() == mPrintDpi))
            && (mPrintMode != PrintMode.Text || (mPrinterSettings.getPrintColumns() == mPrintColumns && mPrinterSettings.getPrintEncoding() == mPrintEncoding))
            && Arrays.equals(mPrinterSettings.getInitCommands(), mBytesCommandsInitialization)
            && Arrays.equals(mPrinterSettings.getCutterCommands(), mBytesCommandsCutter)
            && Arrays.equals(mPrinterSettings.getDrawerCommands(), mBytesCommandsDrawer)
            && mPrinterSettings.getKitchenGroups().containsAll(mKitchenCategoriesIds)
            && mKitchenCategoriesIds.containsAll(mPrinterSettings.getKitchenGroups())
            )
        ) {
            // Reached for a new printer with any change, or for an existing one where a compared
            // field differs. Fields are compared only where they matter. The connection type and
            // print mode are compared only for CUSTOM. Only the address for the current connection
            // type is compared. Width and dpi are compared only in Graphics mode and not for KDS.
            // Columns and encoding are compared only in Text mode. Kitchen groups are compared as
            // sets through containsAll in both directions. For example, a changed Bluetooth
            // address on an Ethernet printer causes no prompt.
            ConfirmDialog.newInstance(
                ResourceUtils.getString(R.string.unsaved_changes),
                ResourceUtils.getString(R.string.are_you_sure_exit_without_saving_changes),
                ResourceUtils.getString(R.string.go_on),
                ResourceUtils.getString(R.string.cancel_text),
                null
            ).show(this, REQUEST_UNSAVED_CHANGES, AppUtils.tagOf(ConfirmDialog.class));
            // The confirm answer goes to REQUEST_UNSAVED_CHANGES, where the positive button pops
            // the back stack.
            return true;
        }
        return false;
    }

    @Override
    public boolean onHomeBtnPressed() {
        // The toolbar home button goes through the same unsaved-changes check as back.
        return onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes the Rx streams so their callbacks stop touching this fragment's views after
        // it is destroyed.
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Saves every working field. Enums are saved as ordinals and the id set as a long array. The
     * keys must match the ones onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mName", mName);
        outState.putInt("mPrinterModelPreset", mPrinterModelPreset.ordinal());
        outState.putInt("mConnectionType", mConnectionType.ordinal());
        outState.putString("mConnectionIPAddress", mConnectionIPAddress);
        outState.putString("mConnectionBTAddress", mConnectionBTAddress);
        outState.putString("mConnectionUSBAddress", mConnectionUSBAddress);
        outState.putBoolean("mIsPrintReceipts", mIsPrintReceipts);
        outState.putBoolean("mIsPrintAutomatically", mIsPrintAutomatically);
        outState.putBoolean("mIsPrintKitchenReceipts", mIsPrintKitchenReceipts);
        outState.putLongArray("mKitchenCategoriesIds", AppUtils.setToLongArray(mKitchenCategoriesIds));
        outState.putInt("mPrintMode", mPrintMode.ordinal());
        outState.putInt("mPrintWidth", mPrintWidth.ordinal());
        outState.putInt("mPrintDpi", mPrintDpi.ordinal());
        outState.putInt("mPrintColumns", mPrintColumns.ordinal());
        outState.putInt("mPrintEncoding", mPrintEncoding.ordinal());
        outState.putByteArray("mBytesCommandsInitialization", mBytesCommandsInitialization);
        outState.putByteArray("mBytesCommandsCutter", mBytesCommandsCutter);
        outState.putByteArray("mBytesCommandsDrawer", mBytesCommandsDrawer);
        outState.putBoolean("mIsSupportStatusCommand", mIsSupportStatusCommand);
        outState.putBoolean("mIsSupportLeftMarginCommand", mIsSupportLeftMarginCommand);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Anything else leaves the working fields as they are.
        if (resultCode != Activity.RESULT_OK) return;

        // The advanced settings send back the full set of print options and commands, and every
        // one of them is overwritten.
        if (requestCode == REQUEST_ADVANCED_SETTINGS) {
            Bundle bundle = data.getExtras();
            mPrintMode = PrintMode.values()[bundle.getInt("mPrintMode")];
            mPrintWidth = PrintWidth.values()[bundle.getInt("mPrintWidth")];
            mPrintDpi = PrintDpi.values()[bundle.getInt("mPrintDpi")];
            mPrintColumns = PrintColumns.values()[bundle.getInt("mPrintColumns")];
            mPrintEncoding = PrintEncoding.values()[bundle.getInt("mPrintEncoding")];
            mBytesCommandsInitialization = bundle.getByteArray("mBytesCommandsInitialization");
            mBytesCommandsCutter = bundle.getByteArray("mBytesCommandsCutter");
            mBytesCommandsDrawer = bundle.getByteArray("mBytesCommandsDrawer");
            mIsSupportStatusCommand = bundle.getBoolean("mIsSupportStatusCommand");
            mIsSupportLeftMarginCommand = bundle.getBoolean("mIsSupportLeftMarginCommand");
        }
        else if (requestCode == REQUEST_REMOVE_PRINTER) {
            // The positive button removes the printer by its stored name and then syncs. As with
            // saving, the screen closes only after the sync succeeds.
            final int buttonWhich = data.getIntExtra("args_which_button_key", 0);
            if (buttonWhich == DialogInterface.BUTTON_POSITIVE) {
                mPrinterSettingsPreferences.removePrinter(mPrinterSettings.getName());
                ServerRequestTask serverRequestTask = new ServerRequestTask(getActivity()) {
                    @Override
                    protected Object doInBackground() throws Exception {
                        return synchronizeSettings();
                    }

                    @Nullable
                    protected Void synchronizeSettings() throws Exception {
                        mPrinterSettingsPreferences.synchronize(true);
                        return null;
                    }
                };
                serverRequestTask.execute((error, o, appDataBundle) -> {
                    if (error != null) {
                        AppUtils.showError(App.getContext(), error);
                    } else {
                        finish();
                    }
                });
            }
        }
        else if (requestCode == REQUEST_DISCOVERY_ETHERNET) {
            // Ethernet discovery returns the address under "address", while KDS search uses "ip".
            // Setting the text also runs the IP watcher with the same value.
            mConnectionIPAddress = data.getStringExtra("address");
            mEditTextEthernet.setText(mConnectionIPAddress);
            updateVisibilities();
        }
        else if (requestCode == REQUEST_DISCOVERY_BLUETOOTH) {
            // Discovery is stopped before the result is read, so the chosen address is shown with
            // a name from the devices found so far.
            mBluetoothDiscover.stopDiscovery();
            mConnectionBTAddress = data.getStringExtra("address");
            mTextViewBluetooth.setText(getBluetoothDeviceStringByAddress(mConnectionBTAddress));
            updateVisibilities();
        }
        else if (requestCode == REQUEST_DISCOVERY_KDS) {
            mConnectionIPAddress = data.getStringExtra("ip");
            mEditTextEthernet.setText(mConnectionIPAddress);
            updateVisibilities();
        }
        else if (requestCode == REQUEST_TAKE_GALLERY_IMAGE) {
            try {
                // The picked image is decoded and queued for photo printing with the current
                // unsaved settings. Any failure is only printed to the log.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(App.getContext().getContentResolver(), data.getData());
                final PrinterQueue printerQueue = mPrinterSettingsPreferences.createAnonymousQueue(createPrinterSettingsFromCurrentSettings());
                mPrinterSettingsPreferences.enqueuePhotoPrinting(printerQueue, bitmap);
                PrintingProgressDialog.newInstance().withQueue(printerQueue).showForResult(this, 0, AppUtils.tagOf(PrintingProgressDialog.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (requestCode == REQUEST_UNSAVED_CHANGES) {
            // On the positive button, this fragment is popped only when the back stack is not
            // empty and the container holds a fragment.
            final int buttonWhich = data.getExtras().getInt("args_which_button_key");
            if (buttonWhich == DialogInterface.BUTTON_POSITIVE) {
                FragmentManager fm = getActMain().getSupportFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    Fragment overwritingFragment = fm.findFragmentById(R.id.act_main_fragment_container);
                    if (overwritingFragment != null) {
                        fm.popBackStack();
                    }
                }
            }
        }
    }

    /**
     * Selects the stored device when it is present, shifted by one for the placeholder. Otherwise
     * the placeholder text explains what is missing. With no stored address it shows choose
     * device, or no devices available when there are none. A stored address that is not connected
     * shows its display name followed by not currently available.
     */
    private void updateSpinnerUSB(boolean hasAllowedDevices) {
        int pos = mPrinterUsbDeviceAdapter.indexOfAddress(mConnectionUSBAddress);
        if (hasAllowedDevices && pos >= 0) {
            //Plus 1 cause there is first dummy "Choose device" item in spinner
            mSpinnerUSB.setSelection(pos + 1);
        } else {
            String nothingSelectedName = mConnectionUSBAddress.isEmpty() ? ResourceUtils.getString(hasAllowedDevices ? R.string.choose_device : R.string.no_usb_devices_available)
                    : String.format("%s (%s)", UsbDeviceAdapter.getDisplayName(mConnectionUSBAddress), ResourceUtils.getString(R.string.not_currently_available));
            mPrinterUsbDeviceAdapterWithNothingSelected.setNothingSelectedText(nothingSelectedName);
        }
    }

    @NonNull
    private PrinterSettings createPrinterSettingsFromCurrentSettings() {
        return new PrinterSettings(
                mName,
                mPrinterModelPreset,
                mConnectionType,
                mConnectionIPAddress,
                mConnectionBTAddress,
                mConnectionUSBAddress,
                mIsPrintReceipts,
                mIsPrintKitchenReceipts,
                mIsPrintAutomatically,
                mPrintMode,
                mPrintWidth,
                mPrintDpi,
                mPrintColumns,
                mPrintEncoding,
                mIsSupportStatusCommand,
                mIsSupportLeftMarginCommand,
                false,
                mBytesCommandsInitialization,
                mBytesCommandsCutter,
                mBytesCommandsDrawer,
                AppUtils.setToLongArray(mKitchenCategoriesIds)
        );
    }

    /**
     * Recomputes which rows are visible from the working fields. It is called after every change,
     * and later steps override earlier ones, so the order of the blocks matters.
     */
    private void updateVisibilities() {
        PrinterSettings.ConnectionType connectionType = mConnectionType;
        if (mPrinterModelPreset == NONE) {
            mViewConnectionBluetoothContainer.setVisibility(View.GONE);
            mViewConnectionEthernetContainer.setVisibility(View.GONE);
            mViewConnectionTypeContainer.setVisibility(View.GONE);
            mViewAdvancedSettings.setVisibility(View.GONE);
            mViewPaperWidthContainer.setVisibility(View.GONE);
            mViewAutoPrintContainer.setVisibility(View.GONE);
            mViewContainerKitchenCategories.setVisibility(View.GONE);
        }

        if (mPrinterModelPreset == CUSTOM) {
            mViewConnectionTypeContainer.setVisibility(View.VISIBLE);
            mViewAdvancedSettings.setVisibility(View.VISIBLE);
            mViewPaperWidthContainer.setVisibility(View.VISIBLE);
        } else {
            // Presets other than CUSTOM use their own connection type, which overrides the spinner
            // for the choices below.
            connectionType = mPrinterModelPreset.mConnectionType;
            mViewConnectionTypeContainer.setVisibility(View.GONE);
            mViewAdvancedSettings.setVisibility(View.GONE);
            mViewPaperWidthContainer.setVisibility(View.GONE);
        }

        // A kitchen display does not print receipts, so that row is hidden and the IP label is
        // changed to name the display.
        if (mPrinterModelPreset == KDS) {
            mViewPrintTicketsAndReceiptsContainer.setVisibility(View.GONE);
            mTextViewIpAddressLabel.setText(ResourceUtils.getString(R.string.kd_ip_address));
        } else {
            mViewPrintTicketsAndReceiptsContainer.setVisibility(View.VISIBLE);
            mTextViewIpAddressLabel.setText(ResourceUtils.getString(R.string.printer_ip_address));
        }

        if (connectionType == PrinterSettings.ConnectionType.Bluetooth) {
            mViewConnectionBluetoothContainer.setVisibility(View.VISIBLE);
            mViewConnectionEthernetContainer.setVisibility(View.GONE);
            mViewConnectionUSBContainer.setVisibility(View.GONE);
        }
        else if (connectionType == PrinterSettings.ConnectionType.Ethernet) {
            mViewConnectionBluetoothContainer.setVisibility(View.GONE);
            mViewConnectionEthernetContainer.setVisibility(View.VISIBLE);
            mViewConnectionUSBContainer.setVisibility(View.GONE);
            // The search button appears only for the two presets that the search click handler
            // supports.
            if (mPrinterModelPreset == STAR_TSP_143 || mPrinterModelPreset == KDS){
                mButtonEthernetSearchForPrinter.setVisibility(View.VISIBLE);
            } else {
                mButtonEthernetSearchForPrinter.setVisibility(View.GONE);
            }
        }
        else if (connectionType == PrinterSettings.ConnectionType.USB) {
            mViewConnectionBluetoothContainer.setVisibility(View.GONE);
            mViewConnectionEthernetContainer.setVisibility(View.GONE);
            mViewConnectionUSBContainer.setVisibility(View.VISIBLE);
        } else {
            mViewConnectionBluetoothContainer.setVisibility(View.GONE);
            mViewConnectionEthernetContainer.setVisibility(View.GONE);
            mViewConnectionUSBContainer.setVisibility(View.GONE);
        }

        // Auto print applies only when receipts are printed and the preset is not KDS.
        if (mIsPrintReceipts && mPrinterModelPreset != KDS) {
            mViewAutoPrintContainer.setVisibility(View.VISIBLE);
        } else {
            mViewAutoPrintContainer.setVisibility(View.GONE);
        }

        if (mUseKitchenPrinters && mIsPrintKitchenReceipts) {
            mViewContainerKitchenCategories.setVisibility(View.VISIBLE);
        } else {
            mViewContainerKitchenCategories.setVisibility(View.GONE);
        }

        // Runs last and re-hides the Bluetooth and Ethernet rows for NONE, which the connection
        // block above may have shown from NONE's connection type.
        if (mPrinterModelPreset == NONE) {
            mViewConnectionBluetoothContainer.setVisibility(View.GONE);
            mViewConnectionEthernetContainer.setVisibility(View.GONE);
        }
    }

    /**
     * An address that is not a valid MAC shows the choose-device prompt. A valid one is
     * upper-cased before the device map lookup. A device not in the map gives an empty name
     * followed by the upper-cased address in parentheses.
     */
    private String getBluetoothDeviceStringByAddress(String address) {
        String bluetoothDeviceAddress;
        if (AppUtils.isValidMacAddress(address))
            bluetoothDeviceAddress = address.toUpperCase();
        else
            return ResourceUtils.getString(R.string.choose_device);

        final BluetoothDevice bluetoothDevice = mBluetoothDiscover.getDevices().get(bluetoothDeviceAddress);
        return String.format("%s (%s)", bluetoothDevice == null ? "" : bluetoothDevice.getName(), bluetoothDeviceAddress);
    }
}
