package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;

/** View binding for the registration_business_info layout. */
public final class RegistrationBusinessInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementErrorText;

  @NonNull
  public final LinearLayout agreementErrorView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView businessName;

  @NonNull
  public final TextInputLayout businessNameLayout;

  @NonNull
  public final TextView businessType;

  @NonNull
  public final Spinner businessTypeAdapter;

  @NonNull
  public final com.valsalia.presentantion.core.ValsaliaSpinner businessTypeSpinner;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button countryButton;

  @NonNull
  public final LinearLayout countryContainer;

  @NonNull
  public final TextView countryError;

  @NonNull
  public final TextView countryErrorLabel;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final ImageView countryFlagView;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final TextView countryNameView;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final CheckBox gdprCheckBox;

  @NonNull
  public final TextView gdprDescription;

  @NonNull
  public final TextView gdprError;

  @NonNull
  public final TextView gdprErrorText;

  @NonNull
  public final LinearLayout gdprErrorView;

  @NonNull
  public final SwitchCompat gdprSwitch;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final TextView linksText;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView selectedCountry;

  @NonNull
  public final TextView serviceAvailabilityText;

  @NonNull
  public final TextView serviceUnavailableView;

  private RegistrationBusinessInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView agreementErrorText, @NonNull LinearLayout agreementErrorView, @NonNull TextView agreementText, @NonNull ImageButton backButton, @NonNull TextView businessName, @NonNull TextInputLayout businessNameLayout, @NonNull TextView businessType, @NonNull Spinner businessTypeAdapter, @NonNull com.valsalia.presentantion.core.ValsaliaSpinner businessTypeSpinner, @NonNull Button cancelButton, @NonNull Button continueButton, @NonNull Button countryButton, @NonNull LinearLayout countryContainer, @NonNull TextView countryError, @NonNull TextView countryErrorLabel, @NonNull ImageView countryFlag, @NonNull ImageView countryFlagView, @NonNull TextView countryLabel, @NonNull TextView countryNameView, @NonNull TextView countryTitle, @NonNull ImageView flagImage, @NonNull CheckBox gdprCheckBox, @NonNull TextView gdprDescription, @NonNull TextView gdprError, @NonNull TextView gdprErrorText, @NonNull LinearLayout gdprErrorView, @NonNull SwitchCompat gdprSwitch, @NonNull ImageButton infoButton, @NonNull TextView linksText, @NonNull EditText nameInput, @NonNull TextInputLayout nameInputLayout, @NonNull Button nextButton, @NonNull TextView selectedCountry, @NonNull TextView serviceAvailabilityText, @NonNull TextView serviceUnavailableView) {
    this.rootView = rootView;
    this.agreementErrorText = agreementErrorText;
    this.agreementErrorView = agreementErrorView;
    this.agreementText = agreementText;
    this.backButton = backButton;
    this.businessName = businessName;
    this.businessNameLayout = businessNameLayout;
    this.businessType = businessType;
    this.businessTypeAdapter = businessTypeAdapter;
    this.businessTypeSpinner = businessTypeSpinner;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.countryButton = countryButton;
    this.countryContainer = countryContainer;
    this.countryError = countryError;
    this.countryErrorLabel = countryErrorLabel;
    this.countryFlag = countryFlag;
    this.countryFlagView = countryFlagView;
    this.countryLabel = countryLabel;
    this.countryNameView = countryNameView;
    this.countryTitle = countryTitle;
    this.flagImage = flagImage;
    this.gdprCheckBox = gdprCheckBox;
    this.gdprDescription = gdprDescription;
    this.gdprError = gdprError;
    this.gdprErrorText = gdprErrorText;
    this.gdprErrorView = gdprErrorView;
    this.gdprSwitch = gdprSwitch;
    this.infoButton = infoButton;
    this.linksText = linksText;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
    this.nextButton = nextButton;
    this.selectedCountry = selectedCountry;
    this.serviceAvailabilityText = serviceAvailabilityText;
    this.serviceUnavailableView = serviceUnavailableView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationBusinessInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationBusinessInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_business_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationBusinessInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agreement_error_text;
      TextView agreementErrorText = ViewBindings.findChildViewById(rootView, id);
      if (agreementErrorText == null) {
        break missingId;
      }

      id = R.id.agreement_error_view;
      LinearLayout agreementErrorView = ViewBindings.findChildViewById(rootView, id);
      if (agreementErrorView == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.business_name;
      TextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      id = R.id.business_name_layout;
      TextInputLayout businessNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessNameLayout == null) {
        break missingId;
      }

      id = R.id.business_type;
      TextView businessType = ViewBindings.findChildViewById(rootView, id);
      if (businessType == null) {
        break missingId;
      }

      id = R.id.business_type_adapter;
      Spinner businessTypeAdapter = ViewBindings.findChildViewById(rootView, id);
      if (businessTypeAdapter == null) {
        break missingId;
      }

      id = R.id.business_type_spinner;
      com.valsalia.presentantion.core.ValsaliaSpinner businessTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (businessTypeSpinner == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.country_button;
      Button countryButton = ViewBindings.findChildViewById(rootView, id);
      if (countryButton == null) {
        break missingId;
      }

      id = R.id.country_container;
      LinearLayout countryContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryContainer == null) {
        break missingId;
      }

      id = R.id.country_error;
      TextView countryError = ViewBindings.findChildViewById(rootView, id);
      if (countryError == null) {
        break missingId;
      }

      id = R.id.country_error_label;
      TextView countryErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryErrorLabel == null) {
        break missingId;
      }

      id = R.id.country_flag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.country_flag_view;
      ImageView countryFlagView = ViewBindings.findChildViewById(rootView, id);
      if (countryFlagView == null) {
        break missingId;
      }

      id = R.id.country_label;
      TextView countryLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryLabel == null) {
        break missingId;
      }

      id = R.id.country_name_view;
      TextView countryNameView = ViewBindings.findChildViewById(rootView, id);
      if (countryNameView == null) {
        break missingId;
      }

      id = R.id.country_title;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.flag_image;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.gdpr_check_box;
      CheckBox gdprCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gdprCheckBox == null) {
        break missingId;
      }

      id = R.id.gdpr_description;
      TextView gdprDescription = ViewBindings.findChildViewById(rootView, id);
      if (gdprDescription == null) {
        break missingId;
      }

      id = R.id.gdpr_error;
      TextView gdprError = ViewBindings.findChildViewById(rootView, id);
      if (gdprError == null) {
        break missingId;
      }

      id = R.id.gdpr_error_text;
      TextView gdprErrorText = ViewBindings.findChildViewById(rootView, id);
      if (gdprErrorText == null) {
        break missingId;
      }

      id = R.id.gdpr_error_view;
      LinearLayout gdprErrorView = ViewBindings.findChildViewById(rootView, id);
      if (gdprErrorView == null) {
        break missingId;
      }

      id = R.id.gdpr_switch;
      SwitchCompat gdprSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gdprSwitch == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.links_text;
      TextView linksText = ViewBindings.findChildViewById(rootView, id);
      if (linksText == null) {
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

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.selected_country;
      TextView selectedCountry = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountry == null) {
        break missingId;
      }

      id = R.id.service_availability_text;
      TextView serviceAvailabilityText = ViewBindings.findChildViewById(rootView, id);
      if (serviceAvailabilityText == null) {
        break missingId;
      }

      id = R.id.service_unavailable_view;
      TextView serviceUnavailableView = ViewBindings.findChildViewById(rootView, id);
      if (serviceUnavailableView == null) {
        break missingId;
      }

      return new RegistrationBusinessInfoBinding((LinearLayout) rootView, agreementErrorText, agreementErrorView, agreementText, backButton, businessName, businessNameLayout, businessType, businessTypeAdapter, businessTypeSpinner, cancelButton, continueButton, countryButton, countryContainer, countryError, countryErrorLabel, countryFlag, countryFlagView, countryLabel, countryNameView, countryTitle, flagImage, gdprCheckBox, gdprDescription, gdprError, gdprErrorText, gdprErrorView, gdprSwitch, infoButton, linksText, nameInput, nameInputLayout, nextButton, selectedCountry, serviceAvailabilityText, serviceUnavailableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
