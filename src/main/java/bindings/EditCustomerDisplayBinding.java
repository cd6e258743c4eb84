package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the edit_customer_display layout. */
public final class EditCustomerDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final SwitchCompat darkThemeSwitch;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final EditText ipInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final Button pairButton;

  @NonNull
  public final TextView pairingStatusLabel;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button selectIpButton;

  @NonNull
  public final TextView statusLabel;

  private EditCustomerDisplayBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull SwitchCompat darkThemeSwitch, @NonNull ImageButton deleteButton, @NonNull EditText ipInput, @NonNull EditText nameInput, @NonNull TextView noteLabel, @NonNull Button pairButton, @NonNull TextView pairingStatusLabel, @NonNull Button saveButton, @NonNull Button selectIpButton, @NonNull TextView statusLabel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.darkThemeSwitch = darkThemeSwitch;
    this.deleteButton = deleteButton;
    this.ipInput = ipInput;
    this.nameInput = nameInput;
    this.noteLabel = noteLabel;
    this.pairButton = pairButton;
    this.pairingStatusLabel = pairingStatusLabel;
    this.saveButton = saveButton;
    this.selectIpButton = selectIpButton;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCustomerDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCustomerDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_customer_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCustomerDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dark_theme_switch;
      SwitchCompat darkThemeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeSwitch == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.ip_input;
      EditText ipInput = ViewBindings.findChildViewById(rootView, id);
      if (ipInput == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.note_label;
      TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.pair_button;
      Button pairButton = ViewBindings.findChildViewById(rootView, id);
      if (pairButton == null) {
        break missingId;
      }

      id = R.id.pairing_status_label;
      TextView pairingStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (pairingStatusLabel == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.select_ip_button;
      Button selectIpButton = ViewBindings.findChildViewById(rootView, id);
      if (selectIpButton == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      return new EditCustomerDisplayBinding((LinearLayout) rootView, backButton, darkThemeSwitch, deleteButton, ipInput, nameInput, noteLabel, pairButton, pairingStatusLabel, saveButton, selectIpButton, statusLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
