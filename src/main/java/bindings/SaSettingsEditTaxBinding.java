package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;
import com.valsalia.presentantion.core.ValsaliaSpinner;

/** View binding for the sa_settings_edit_tax layout. */
public final class SaSettingsEditTaxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View categoryDivider;

  @NonNull
  public final ValsaliaSpinner categorySpinner;

  @NonNull
  public final CardView contentCard;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final LinearLayout deleteContainer;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final Button discardButton;

  @NonNull
  public final Button duplicateButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ValsaliaSpinner exemptionReasonSpinner;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextInputLayout manualExemptionInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final LinearLayout placeholderView;

  @NonNull
  public final LinearLayout progressView;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ValsaliaSpinner typeSpinner;

  @NonNull
  public final ValsaliaSpinner valueSpinner;

  @NonNull
  public final ValsaliaSpinner taxTypeSpinner;

  private SaSettingsEditTaxBinding(@NonNull LinearLayout rootView, @NonNull View categoryDivider, @NonNull ValsaliaSpinner categorySpinner, @NonNull CardView contentCard, @NonNull LinearLayout contentLayout, @NonNull ImageButton deleteButton, @NonNull LinearLayout deleteContainer, @NonNull EditText descriptionInput, @NonNull Button discardButton, @NonNull Button duplicateButton, @NonNull TextView errorText, @NonNull ValsaliaSpinner exemptionReasonSpinner, @NonNull TextView infoText, @NonNull TextInputLayout manualExemptionInput, @NonNull EditText nameInput, @NonNull TextInputLayout nameInputLayout, @NonNull LinearLayout placeholderView, @NonNull LinearLayout progressView, @NonNull ImageView saveButton, @NonNull TextView titleText, @NonNull Toolbar toolbar, @NonNull ValsaliaSpinner typeSpinner, @NonNull ValsaliaSpinner valueSpinner, @NonNull ValsaliaSpinner taxTypeSpinner) {
    this.rootView = rootView;
    this.categoryDivider = categoryDivider;
    this.categorySpinner = categorySpinner;
    this.contentCard = contentCard;
    this.contentLayout = contentLayout;
    this.deleteButton = deleteButton;
    this.deleteContainer = deleteContainer;
    this.descriptionInput = descriptionInput;
    this.discardButton = discardButton;
    this.duplicateButton = duplicateButton;
    this.errorText = errorText;
    this.exemptionReasonSpinner = exemptionReasonSpinner;
    this.infoText = infoText;
    this.manualExemptionInput = manualExemptionInput;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
    this.placeholderView = placeholderView;
    this.progressView = progressView;
    this.saveButton = saveButton;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.typeSpinner = typeSpinner;
    this.valueSpinner = valueSpinner;
    this.taxTypeSpinner = taxTypeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaSettingsEditTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaSettingsEditTaxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sa_settings_edit_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaSettingsEditTaxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_divider;
      View categoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (categoryDivider == null) {
        break missingId;
      }

      id = R.id.category_spinner;
      ValsaliaSpinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.content_card;
      CardView contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_container;
      LinearLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.description_input;
      EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.discard_button;
      Button discardButton = ViewBindings.findChildViewById(rootView, id);
      if (discardButton == null) {
        break missingId;
      }

      id = R.id.duplicate_button;
      Button duplicateButton = ViewBindings.findChildViewById(rootView, id);
      if (duplicateButton == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.exemption_reason_spinner;
      ValsaliaSpinner exemptionReasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (exemptionReasonSpinner == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.manual_exemption_input;
      TextInputLayout manualExemptionInput = ViewBindings.findChildViewById(rootView, id);
      if (manualExemptionInput == null) {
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

      id = R.id.placeholder_view;
      LinearLayout placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      LinearLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.save_button;
      ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_spinner;
      ValsaliaSpinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      id = R.id.value_spinner;
      ValsaliaSpinner valueSpinner = ViewBindings.findChildViewById(rootView, id);
      if (valueSpinner == null) {
        break missingId;
      }

      id = R.id.tax_type_spinner;
      ValsaliaSpinner taxTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (taxTypeSpinner == null) {
        break missingId;
      }

      return new SaSettingsEditTaxBinding((LinearLayout) rootView, categoryDivider, categorySpinner, contentCard, contentLayout, deleteButton, deleteContainer, descriptionInput, discardButton, duplicateButton, errorText, exemptionReasonSpinner, infoText, manualExemptionInput, nameInput, nameInputLayout, placeholderView, progressView, saveButton, titleText, toolbar, typeSpinner, valueSpinner, taxTypeSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
