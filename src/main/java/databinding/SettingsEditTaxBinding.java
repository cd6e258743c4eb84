package databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;

/** View binding for the settings_edit_tax layout. */
public final class SettingsEditTaxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrowLabel;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final Button buttonSecondary;

  @NonNull
  public final Button buttonTertiary;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final LinearLayout progressView;

  @NonNull
  public final EditText rateInput;

  @NonNull
  public final TextInputLayout rateInputLayout;

  @NonNull
  public final View serves;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Spinner typeSpinner;

  private SettingsEditTaxBinding(@NonNull LinearLayout rootView, @NonNull TextView arrowLabel, @NonNull Button buttonCancel, @NonNull Button buttonConfirm, @NonNull Button buttonSecondary, @NonNull Button buttonTertiary, @NonNull LinearLayout contentView, @NonNull LinearLayout infoView, @NonNull EditText nameInput, @NonNull TextInputLayout nameInputLayout, @NonNull LinearLayout progressView, @NonNull EditText rateInput, @NonNull TextInputLayout rateInputLayout, @NonNull View serves, @NonNull TextView titleView, @NonNull Spinner typeSpinner) {
    this.rootView = rootView;
    this.arrowLabel = arrowLabel;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.buttonSecondary = buttonSecondary;
    this.buttonTertiary = buttonTertiary;
    this.contentView = contentView;
    this.infoView = infoView;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
    this.progressView = progressView;
    this.rateInput = rateInput;
    this.rateInputLayout = rateInputLayout;
    this.serves = serves;
    this.titleView = titleView;
    this.typeSpinner = typeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEditTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEditTaxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_edit_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEditTaxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_label;
      TextView arrowLabel = ViewBindings.findChildViewById(rootView, id);
      if (arrowLabel == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      Button buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = R.id.button_tertiary;
      Button buttonTertiary = ViewBindings.findChildViewById(rootView, id);
      if (buttonTertiary == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.info_view;
      LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_input_layout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.progress_view;
      LinearLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rate_input;
      EditText rateInput = ViewBindings.findChildViewById(rootView, id);
      if (rateInput == null) {
        break missingId;
      }

      id = R.id.rate_input_layout;
      TextInputLayout rateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateInputLayout == null) {
        break missingId;
      }

      id = R.id.serves;
      View serves = ViewBindings.findChildViewById(rootView, id);
      if (serves == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.type_spinner;
      Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      return new SettingsEditTaxBinding((LinearLayout) rootView, arrowLabel, buttonCancel, buttonConfirm, buttonSecondary, buttonTertiary, contentView, infoView, nameInput, nameInputLayout, progressView, rateInput, rateInputLayout, serves, titleView, typeSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
