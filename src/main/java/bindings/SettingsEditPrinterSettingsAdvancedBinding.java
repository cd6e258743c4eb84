package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the settings_edit_printer_settings_advanced layout. */
public final class SettingsEditPrinterSettingsAdvancedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout cutterContainer;

  @NonNull
  public final LinearLayout cutterPlaceholder;

  @NonNull
  public final LinearLayout drawerContainer;

  @NonNull
  public final EditText editCutterBytes;

  @NonNull
  public final EditText editDrawerBytes;

  @NonNull
  public final EditText editInitializationBytes;

  @NonNull
  public final LinearLayout initializationContainer;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final Spinner spinnerPrintDpi;

  @NonNull
  public final Spinner spinnerPrintEncoding;

  @NonNull
  public final Spinner spinnerPrintMode;

  @NonNull
  public final Spinner spinnerPrintWidth;

  private SettingsEditPrinterSettingsAdvancedBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBack, @NonNull LinearLayout contentView, @NonNull LinearLayout cutterContainer, @NonNull LinearLayout cutterPlaceholder, @NonNull LinearLayout drawerContainer, @NonNull EditText editCutterBytes, @NonNull EditText editDrawerBytes, @NonNull EditText editInitializationBytes, @NonNull LinearLayout initializationContainer, @NonNull LinearLayout loadingView, @NonNull Spinner spinnerPrintDpi, @NonNull Spinner spinnerPrintEncoding, @NonNull Spinner spinnerPrintMode, @NonNull Spinner spinnerPrintWidth) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.contentView = contentView;
    this.cutterContainer = cutterContainer;
    this.cutterPlaceholder = cutterPlaceholder;
    this.drawerContainer = drawerContainer;
    this.editCutterBytes = editCutterBytes;
    this.editDrawerBytes = editDrawerBytes;
    this.editInitializationBytes = editInitializationBytes;
    this.initializationContainer = initializationContainer;
    this.loadingView = loadingView;
    this.spinnerPrintDpi = spinnerPrintDpi;
    this.spinnerPrintEncoding = spinnerPrintEncoding;
    this.spinnerPrintMode = spinnerPrintMode;
    this.spinnerPrintWidth = spinnerPrintWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEditPrinterSettingsAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEditPrinterSettingsAdvancedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_edit_printer_settings_advanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEditPrinterSettingsAdvancedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_back;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.cutter_container;
      LinearLayout cutterContainer = ViewBindings.findChildViewById(rootView, id);
      if (cutterContainer == null) {
        break missingId;
      }

      id = R.id.cutter_placeholder;
      LinearLayout cutterPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (cutterPlaceholder == null) {
        break missingId;
      }

      id = R.id.drawer_container;
      LinearLayout drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      id = R.id.edit_cutter_bytes;
      EditText editCutterBytes = ViewBindings.findChildViewById(rootView, id);
      if (editCutterBytes == null) {
        break missingId;
      }

      id = R.id.edit_drawer_bytes;
      EditText editDrawerBytes = ViewBindings.findChildViewById(rootView, id);
      if (editDrawerBytes == null) {
        break missingId;
      }

      id = R.id.edit_initialization_bytes;
      EditText editInitializationBytes = ViewBindings.findChildViewById(rootView, id);
      if (editInitializationBytes == null) {
        break missingId;
      }

      id = R.id.initialization_container;
      LinearLayout initializationContainer = ViewBindings.findChildViewById(rootView, id);
      if (initializationContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.spinner_print_dpi;
      Spinner spinnerPrintDpi = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrintDpi == null) {
        break missingId;
      }

      id = R.id.spinner_print_encoding;
      Spinner spinnerPrintEncoding = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrintEncoding == null) {
        break missingId;
      }

      id = R.id.spinner_print_mode;
      Spinner spinnerPrintMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrintMode == null) {
        break missingId;
      }

      id = R.id.spinner_print_width;
      Spinner spinnerPrintWidth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrintWidth == null) {
        break missingId;
      }

      return new SettingsEditPrinterSettingsAdvancedBinding((LinearLayout) rootView, buttonBack, contentView, cutterContainer, cutterPlaceholder, drawerContainer, editCutterBytes, editDrawerBytes, editInitializationBytes, initializationContainer, loadingView, spinnerPrintDpi, spinnerPrintEncoding, spinnerPrintMode, spinnerPrintWidth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
