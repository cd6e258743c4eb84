package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the dark_mode_dialog layout. */
public final class DarkModeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button darkModeButton;

  @NonNull
  public final TextView darkModeValue;

  @NonNull
  public final SwitchCompat darkThemeSwitch;

  @NonNull
  public final View deviceDefaultOption;

  @NonNull
  public final RadioButton deviceDefaultRadio;

  @NonNull
  public final View extraOptionsDivider;

  @NonNull
  public final Button languageButton;

  @NonNull
  public final TextView languageValue;

  @NonNull
  public final View offOption;

  @NonNull
  public final RadioButton offRadio;

  @NonNull
  public final View onOption;

  @NonNull
  public final RadioButton onRadio;

  @NonNull
  public final SwitchCompat scanBarcodeSwitch;

  @NonNull
  public final Button secondItemButton;

  @NonNull
  public final TextView tabDisplayingModeValue;

  private DarkModeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull Button darkModeButton, @NonNull TextView darkModeValue, @NonNull SwitchCompat darkThemeSwitch, @NonNull View deviceDefaultOption, @NonNull RadioButton deviceDefaultRadio, @NonNull View extraOptionsDivider, @NonNull Button languageButton, @NonNull TextView languageValue, @NonNull View offOption, @NonNull RadioButton offRadio, @NonNull View onOption, @NonNull RadioButton onRadio, @NonNull SwitchCompat scanBarcodeSwitch, @NonNull Button secondItemButton, @NonNull TextView tabDisplayingModeValue) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.darkModeButton = darkModeButton;
    this.darkModeValue = darkModeValue;
    this.darkThemeSwitch = darkThemeSwitch;
    this.deviceDefaultOption = deviceDefaultOption;
    this.deviceDefaultRadio = deviceDefaultRadio;
    this.extraOptionsDivider = extraOptionsDivider;
    this.languageButton = languageButton;
    this.languageValue = languageValue;
    this.offOption = offOption;
    this.offRadio = offRadio;
    this.onOption = onOption;
    this.onRadio = onRadio;
    this.scanBarcodeSwitch = scanBarcodeSwitch;
    this.secondItemButton = secondItemButton;
    this.tabDisplayingModeValue = tabDisplayingModeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DarkModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DarkModeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dark_mode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DarkModeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dark_mode_button;
      Button darkModeButton = ViewBindings.findChildViewById(rootView, id);
      if (darkModeButton == null) {
        break missingId;
      }

      id = R.id.dark_mode_value;
      TextView darkModeValue = ViewBindings.findChildViewById(rootView, id);
      if (darkModeValue == null) {
        break missingId;
      }

      id = R.id.dark_theme_switch;
      SwitchCompat darkThemeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeSwitch == null) {
        break missingId;
      }

      id = R.id.device_default_option;
      View deviceDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (deviceDefaultOption == null) {
        break missingId;
      }

      id = R.id.device_default_radio;
      RadioButton deviceDefaultRadio = ViewBindings.findChildViewById(rootView, id);
      if (deviceDefaultRadio == null) {
        break missingId;
      }

      id = R.id.extra_options_divider;
      View extraOptionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (extraOptionsDivider == null) {
        break missingId;
      }

      id = R.id.language_button;
      Button languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = R.id.language_value;
      TextView languageValue = ViewBindings.findChildViewById(rootView, id);
      if (languageValue == null) {
        break missingId;
      }

      id = R.id.off_option;
      View offOption = ViewBindings.findChildViewById(rootView, id);
      if (offOption == null) {
        break missingId;
      }

      id = R.id.off_radio;
      RadioButton offRadio = ViewBindings.findChildViewById(rootView, id);
      if (offRadio == null) {
        break missingId;
      }

      id = R.id.on_option;
      View onOption = ViewBindings.findChildViewById(rootView, id);
      if (onOption == null) {
        break missingId;
      }

      id = R.id.on_radio;
      RadioButton onRadio = ViewBindings.findChildViewById(rootView, id);
      if (onRadio == null) {
        break missingId;
      }

      id = R.id.scan_barcode_switch;
      SwitchCompat scanBarcodeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (scanBarcodeSwitch == null) {
        break missingId;
      }

      id = R.id.second_item_button;
      Button secondItemButton = ViewBindings.findChildViewById(rootView, id);
      if (secondItemButton == null) {
        break missingId;
      }

      id = R.id.tab_displaying_mode_value;
      TextView tabDisplayingModeValue = ViewBindings.findChildViewById(rootView, id);
      if (tabDisplayingModeValue == null) {
        break missingId;
      }

      return new DarkModeDialogBinding((LinearLayout) rootView, backButton, darkModeButton, darkModeValue, darkThemeSwitch, deviceDefaultOption, deviceDefaultRadio, extraOptionsDivider, languageButton, languageValue, offOption, offRadio, onOption, onRadio, scanBarcodeSwitch, secondItemButton, tabDisplayingModeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
