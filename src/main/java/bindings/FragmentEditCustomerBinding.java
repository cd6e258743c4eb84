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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.core.ValsaliaSpinner;

/** View binding for the fragment_edit_customer layout. */
public final class FragmentEditCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final EditText cityInput;

  @NonNull
  public final ValsaliaSpinner countrySpinner;

  @NonNull
  public final EditText customerCodeInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView emailLayout;

  @NonNull
  public final ValsaliaSpinner issuingCountrySpinner;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView nameLayout;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView primaryHintLayout;

  @NonNull
  public final LinearLayout saudiArabiaContainer;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final TextView secondaryHintLayout;

  @NonNull
  public final LinearLayout spainFiscalContainer;

  @NonNull
  public final ValsaliaSpinner spainIdTypeSpinner;

  @NonNull
  public final EditText spainTaxIdInput;

  @NonNull
  public final TextView spainTaxIdLayout;

  @NonNull
  public final EditText stateInput;

  @NonNull
  public final EditText taxIdInput;

  @NonNull
  public final TextView tertiaryHintLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText zipCodeInput;

  private FragmentEditCustomerBinding(@NonNull LinearLayout rootView, @NonNull EditText addressInput, @NonNull ImageButton backButton, @NonNull EditText cityInput, @NonNull ValsaliaSpinner countrySpinner, @NonNull EditText customerCodeInput, @NonNull EditText emailInput, @NonNull TextView emailLayout, @NonNull ValsaliaSpinner issuingCountrySpinner, @NonNull EditText nameInput, @NonNull TextView nameLayout, @NonNull EditText noteInput, @NonNull EditText phoneInput, @NonNull TextView primaryHintLayout, @NonNull LinearLayout saudiArabiaContainer, @NonNull Button saveButton, @NonNull Button scanButton, @NonNull TextView secondaryHintLayout, @NonNull LinearLayout spainFiscalContainer, @NonNull ValsaliaSpinner spainIdTypeSpinner, @NonNull EditText spainTaxIdInput, @NonNull TextView spainTaxIdLayout, @NonNull EditText stateInput, @NonNull EditText taxIdInput, @NonNull TextView tertiaryHintLayout, @NonNull TextView titleText, @NonNull EditText zipCodeInput) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.backButton = backButton;
    this.cityInput = cityInput;
    this.countrySpinner = countrySpinner;
    this.customerCodeInput = customerCodeInput;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.issuingCountrySpinner = issuingCountrySpinner;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.noteInput = noteInput;
    this.phoneInput = phoneInput;
    this.primaryHintLayout = primaryHintLayout;
    this.saudiArabiaContainer = saudiArabiaContainer;
    this.saveButton = saveButton;
    this.scanButton = scanButton;
    this.secondaryHintLayout = secondaryHintLayout;
    this.spainFiscalContainer = spainFiscalContainer;
    this.spainIdTypeSpinner = spainIdTypeSpinner;
    this.spainTaxIdInput = spainTaxIdInput;
    this.spainTaxIdLayout = spainTaxIdLayout;
    this.stateInput = stateInput;
    this.taxIdInput = taxIdInput;
    this.tertiaryHintLayout = tertiaryHintLayout;
    this.titleText = titleText;
    this.zipCodeInput = zipCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_input;
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.city_input;
      EditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      ValsaliaSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.customer_code_input;
      EditText customerCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (customerCodeInput == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextView emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.issuing_country_spinner;
      ValsaliaSpinner issuingCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (issuingCountrySpinner == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextView nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.note_input;
      EditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.primary_hint_layout;
      TextView primaryHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryHintLayout == null) {
        break missingId;
      }

      id = R.id.saudi_arabia_container;
      LinearLayout saudiArabiaContainer = ViewBindings.findChildViewById(rootView, id);
      if (saudiArabiaContainer == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scan_button;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.secondary_hint_layout;
      TextView secondaryHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryHintLayout == null) {
        break missingId;
      }

      id = R.id.spain_fiscal_container;
      LinearLayout spainFiscalContainer = ViewBindings.findChildViewById(rootView, id);
      if (spainFiscalContainer == null) {
        break missingId;
      }

      id = R.id.spain_id_type_spinner;
      ValsaliaSpinner spainIdTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (spainIdTypeSpinner == null) {
        break missingId;
      }

      id = R.id.spain_tax_id_input;
      EditText spainTaxIdInput = ViewBindings.findChildViewById(rootView, id);
      if (spainTaxIdInput == null) {
        break missingId;
      }

      id = R.id.spain_tax_id_layout;
      TextView spainTaxIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (spainTaxIdLayout == null) {
        break missingId;
      }

      id = R.id.state_input;
      EditText stateInput = ViewBindings.findChildViewById(rootView, id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.tax_id_input;
      EditText taxIdInput = ViewBindings.findChildViewById(rootView, id);
      if (taxIdInput == null) {
        break missingId;
      }

      id = R.id.tertiary_hint_layout;
      TextView tertiaryHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryHintLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.zip_code_input;
      EditText zipCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeInput == null) {
        break missingId;
      }

      return new FragmentEditCustomerBinding((LinearLayout) rootView, addressInput, backButton, cityInput, countrySpinner, customerCodeInput, emailInput, emailLayout, issuingCountrySpinner, nameInput, nameLayout, noteInput, phoneInput, primaryHintLayout, saudiArabiaContainer, saveButton, scanButton, secondaryHintLayout, spainFiscalContainer, spainIdTypeSpinner, spainTaxIdInput, spainTaxIdLayout, stateInput, taxIdInput, tertiaryHintLayout, titleText, zipCodeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
