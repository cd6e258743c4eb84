package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the settings_edit_printer_settings layout. */
public final class SettingsEditPrinterSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout loadingView;
  @NonNull
  public final LinearLayout contentView;
  @NonNull
  public final Button buttonClose;
  @NonNull
  public final Button buttonSave;
  @NonNull
  public final EditText editName;
  @NonNull
  public final Spinner spinnerModel;
  @NonNull
  public final LinearLayout connectionContainer;
  @NonNull
  public final Spinner spinnerConnection;
  @NonNull
  public final LinearLayout ethernetContainer;
  @NonNull
  public final EditText editIpAddress;
  @NonNull
  public final Button buttonSearchEthernet;
  @NonNull
  public final LinearLayout bluetoothContainer;
  @NonNull
  public final TextView textBluetoothAddress;
  @NonNull
  public final Button buttonSearchBluetooth;
  @NonNull
  public final LinearLayout usbContainer;
  @NonNull
  public final Spinner spinnerUsb;
  @NonNull
  public final LinearLayout paperWidthContainer;
  @NonNull
  public final Spinner spinnerPaperWidth;
  @NonNull
  public final SwitchCompat switchPrintReceipts;
  @NonNull
  public final SwitchCompat switchAutoPrint;
  @NonNull
  public final SwitchCompat switchPrintOrders;
  @NonNull
  public final LinearLayout kitchenCategoriesContainer;
  @NonNull
  public final TextView textKitchenCategories;
  @NonNull
  public final Button buttonAdvanced;
  @NonNull
  public final Button buttonTestPrint;
  @NonNull
  public final Button buttonDelete;

  private SettingsEditPrinterSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loadingView, @NonNull LinearLayout contentView, @NonNull Button buttonClose, @NonNull Button buttonSave, @NonNull EditText editName, @NonNull Spinner spinnerModel, @NonNull LinearLayout connectionContainer, @NonNull Spinner spinnerConnection, @NonNull LinearLayout ethernetContainer, @NonNull EditText editIpAddress, @NonNull Button buttonSearchEthernet, @NonNull LinearLayout bluetoothContainer, @NonNull TextView textBluetoothAddress, @NonNull Button buttonSearchBluetooth, @NonNull LinearLayout usbContainer, @NonNull Spinner spinnerUsb, @NonNull LinearLayout paperWidthContainer, @NonNull Spinner spinnerPaperWidth, @NonNull SwitchCompat switchPrintReceipts, @NonNull SwitchCompat switchAutoPrint, @NonNull SwitchCompat switchPrintOrders, @NonNull LinearLayout kitchenCategoriesContainer, @NonNull TextView textKitchenCategories, @NonNull Button buttonAdvanced, @NonNull Button buttonTestPrint, @NonNull Button buttonDelete) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.contentView = contentView;
    this.buttonClose = buttonClose;
    this.buttonSave = buttonSave;
    this.editName = editName;
    this.spinnerModel = spinnerModel;
    this.connectionContainer = connectionContainer;
    this.spinnerConnection = spinnerConnection;
    this.ethernetContainer = ethernetContainer;
    this.editIpAddress = editIpAddress;
    this.buttonSearchEthernet = buttonSearchEthernet;
    this.bluetoothContainer = bluetoothContainer;
    this.textBluetoothAddress = textBluetoothAddress;
    this.buttonSearchBluetooth = buttonSearchBluetooth;
    this.usbContainer = usbContainer;
    this.spinnerUsb = spinnerUsb;
    this.paperWidthContainer = paperWidthContainer;
    this.spinnerPaperWidth = spinnerPaperWidth;
    this.switchPrintReceipts = switchPrintReceipts;
    this.switchAutoPrint = switchAutoPrint;
    this.switchPrintOrders = switchPrintOrders;
    this.kitchenCategoriesContainer = kitchenCategoriesContainer;
    this.textKitchenCategories = textKitchenCategories;
    this.buttonAdvanced = buttonAdvanced;
    this.buttonTestPrint = buttonTestPrint;
    this.buttonDelete = buttonDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEditPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEditPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_edit_printer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEditPrinterSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_printer_loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.edit_printer_content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.edit_printer_button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.edit_printer_button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.edit_printer_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_printer_model;
      Spinner spinnerModel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerModel == null) {
        break missingId;
      }

      id = R.id.edit_printer_connection_container;
      LinearLayout connectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionContainer == null) {
        break missingId;
      }

      id = R.id.edit_printer_connection;
      Spinner spinnerConnection = ViewBindings.findChildViewById(rootView, id);
      if (spinnerConnection == null) {
        break missingId;
      }

      id = R.id.edit_printer_ethernet_container;
      LinearLayout ethernetContainer = ViewBindings.findChildViewById(rootView, id);
      if (ethernetContainer == null) {
        break missingId;
      }

      id = R.id.edit_printer_ip_address;
      EditText editIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (editIpAddress == null) {
        break missingId;
      }

      id = R.id.edit_printer_search_ethernet;
      Button buttonSearchEthernet = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchEthernet == null) {
        break missingId;
      }

      id = R.id.edit_printer_bluetooth_container;
      LinearLayout bluetoothContainer = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothContainer == null) {
        break missingId;
      }

      id = R.id.edit_printer_bluetooth_address;
      TextView textBluetoothAddress = ViewBindings.findChildViewById(rootView, id);
      if (textBluetoothAddress == null) {
        break missingId;
      }

      id = R.id.edit_printer_search_bluetooth;
      Button buttonSearchBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchBluetooth == null) {
        break missingId;
      }

      id = R.id.edit_printer_usb_container;
      LinearLayout usbContainer = ViewBindings.findChildViewById(rootView, id);
      if (usbContainer == null) {
        break missingId;
      }

      id = R.id.edit_printer_usb;
      Spinner spinnerUsb = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUsb == null) {
        break missingId;
      }

      id = R.id.edit_printer_paper_width_container;
      LinearLayout paperWidthContainer = ViewBindings.findChildViewById(rootView, id);
      if (paperWidthContainer == null) {
        break missingId;
      }

      id = R.id.edit_printer_paper_width;
      Spinner spinnerPaperWidth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPaperWidth == null) {
        break missingId;
      }

      id = R.id.edit_printer_print_receipts;
      SwitchCompat switchPrintReceipts = ViewBindings.findChildViewById(rootView, id);
      if (switchPrintReceipts == null) {
        break missingId;
      }

      id = R.id.edit_printer_auto_print;
      SwitchCompat switchAutoPrint = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoPrint == null) {
        break missingId;
      }

      id = R.id.edit_printer_print_orders;
      SwitchCompat switchPrintOrders = ViewBindings.findChildViewById(rootView, id);
      if (switchPrintOrders == null) {
        break missingId;
      }

      id = R.id.edit_printer_kitchen_categories_container;
      LinearLayout kitchenCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (kitchenCategoriesContainer == null) {
        break missingId;
      }

      id = R.id.edit_printer_kitchen_categories;
      TextView textKitchenCategories = ViewBindings.findChildViewById(rootView, id);
      if (textKitchenCategories == null) {
        break missingId;
      }

      id = R.id.edit_printer_advanced;
      Button buttonAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdvanced == null) {
        break missingId;
      }

      id = R.id.edit_printer_test_print;
      Button buttonTestPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonTestPrint == null) {
        break missingId;
      }

      id = R.id.edit_printer_delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      return new SettingsEditPrinterSettingsBinding((LinearLayout) rootView, loadingView, contentView, buttonClose, buttonSave, editName, spinnerModel, connectionContainer, spinnerConnection, ethernetContainer, editIpAddress, buttonSearchEthernet, bluetoothContainer, textBluetoothAddress, buttonSearchBluetooth, usbContainer, spinnerUsb, paperWidthContainer, spinnerPaperWidth, switchPrintReceipts, switchAutoPrint, switchPrintOrders, kitchenCategoriesContainer, textKitchenCategories, buttonAdvanced, buttonTestPrint, buttonDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
