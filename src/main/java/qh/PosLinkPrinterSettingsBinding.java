package qh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the pos_link_printer_settings layout. */
public final class PosLinkPrinterSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final CheckBox printerCheckbox;

  @NonNull
  public final Button secondaryButton;

  private PosLinkPrinterSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull LinearLayout checkboxContainer, @NonNull Button primaryButton, @NonNull CheckBox printerCheckbox, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.checkboxContainer = checkboxContainer;
    this.primaryButton = primaryButton;
    this.printerCheckbox = printerCheckbox;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosLinkPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosLinkPrinterSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_link_printer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosLinkPrinterSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.checkbox_container;
      LinearLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.printer_checkbox;
      CheckBox printerCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (printerCheckbox == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new PosLinkPrinterSettingsBinding((LinearLayout) rootView, backButton, checkboxContainer, primaryButton, printerCheckbox, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
