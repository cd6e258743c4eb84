package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.textfield.TextInputLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import java.lang.NullPointerException;
import java.lang.String;

/** View binding for the edit_customer_display layout. */
public final class EditCustomerDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View progressView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText ipInput;

  @NonNull
  public final TextView ipHintText;

  @NonNull
  public final Button selectIpButton;

  @NonNull
  public final SwitchCompat darkThemeSwitch;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView pairingStatusLabel;

  @NonNull
  public final Button pairButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ImageButton deleteButton;

  private EditCustomerDisplayBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView titleText, @NonNull View progressView, @NonNull LinearLayout contentLayout, @NonNull TextInputLayout nameInputLayout, @NonNull EditText nameInput, @NonNull EditText ipInput, @NonNull TextView ipHintText, @NonNull Button selectIpButton, @NonNull SwitchCompat darkThemeSwitch, @NonNull TextView noteLabel, @NonNull TextView statusLabel, @NonNull TextView pairingStatusLabel, @NonNull Button pairButton, @NonNull Button saveButton, @NonNull ImageButton deleteButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.progressView = progressView;
    this.contentLayout = contentLayout;
    this.nameInputLayout = nameInputLayout;
    this.nameInput = nameInput;
    this.ipInput = ipInput;
    this.ipHintText = ipHintText;
    this.selectIpButton = selectIpButton;
    this.darkThemeSwitch = darkThemeSwitch;
    this.noteLabel = noteLabel;
    this.statusLabel = statusLabel;
    this.pairingStatusLabel = pairingStatusLabel;
    this.pairButton = pairButton;
    this.saveButton = saveButton;
    this.deleteButton = deleteButton;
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

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_input_layout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.ip_input;
      EditText ipInput = ViewBindings.findChildViewById(rootView, id);
      if (ipInput == null) {
        break missingId;
      }

      id = R.id.ip_hint_text;
      TextView ipHintText = ViewBindings.findChildViewById(rootView, id);
      if (ipHintText == null) {
        break missingId;
      }

      id = R.id.select_ip_button;
      Button selectIpButton = ViewBindings.findChildViewById(rootView, id);
      if (selectIpButton == null) {
        break missingId;
      }

      id = R.id.dark_theme_switch;
      SwitchCompat darkThemeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeSwitch == null) {
        break missingId;
      }

      id = R.id.note_label;
      TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.pairing_status_label;
      TextView pairingStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (pairingStatusLabel == null) {
        break missingId;
      }

      id = R.id.pair_button;
      Button pairButton = ViewBindings.findChildViewById(rootView, id);
      if (pairButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      return new EditCustomerDisplayBinding((LinearLayout) rootView, backButton, titleText, progressView, contentLayout, nameInputLayout, nameInput, ipInput, ipHintText, selectIpButton, darkThemeSwitch, noteLabel, statusLabel, pairingStatusLabel, pairButton, saveButton, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
