package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;
import com.valsalia.presentantion.tradeitems.modifiers.edit.OptionsView;

/** View binding for the edit_modifier layout. */
public final class EditModifierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button discardButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView iconView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final OptionsView optionsView;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final TextView removeHint;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final TextView titleView;

  private EditModifierBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton, @NonNull Button discardButton, @NonNull TextView hint, @NonNull TextView iconView, @NonNull EditText nameEdit, @NonNull TextInputLayout nameLayout, @NonNull OptionsView optionsView, @NonNull Button removeButton, @NonNull TextView removeHint, @NonNull Button resetButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.discardButton = discardButton;
    this.hint = hint;
    this.iconView = iconView;
    this.nameEdit = nameEdit;
    this.nameLayout = nameLayout;
    this.optionsView = optionsView;
    this.removeButton = removeButton;
    this.removeHint = removeHint;
    this.resetButton = resetButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditModifierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditModifierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_modifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditModifierBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.discard_button;
      Button discardButton = ViewBindings.findChildViewById(rootView, id);
      if (discardButton == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon_view;
      TextView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.options_view;
      OptionsView optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.remove_button;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.remove_hint;
      TextView removeHint = ViewBindings.findChildViewById(rootView, id);
      if (removeHint == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new EditModifierBinding((LinearLayout) rootView, confirmButton, discardButton, hint, iconView, nameEdit, nameLayout, optionsView, removeButton, removeHint, resetButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
