package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;
import com.valsalia.presentantion.core.ValsaliaSpinner;

/** View binding for the edit_customer layout. */
public final class EditCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button barcodeButton;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView country;

  @NonNull
  public final EditText customerCode;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final Spinner idIssuingCountrySpinner;

  @NonNull
  public final EditText idNumber;

  @NonNull
  public final TextView idNumberLayout;

  @NonNull
  public final ValsaliaSpinner idTypeSpinner;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView nameLayout;

  @NonNull
  public final EditText note;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextView postalCodeLayout;

  @NonNull
  public final LinearLayout saVatNumberContainer;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView stateLayout;

  @NonNull
  public final TextView taxIdLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText vatNumber;

  @NonNull
  public final TextView vatNumberLayout;

  @NonNull
  public final TextView zipCode;

  private EditCustomerBinding(@NonNull LinearLayout rootView, @NonNull TextView address, @NonNull LinearLayout addressContainer, @NonNull ImageButton backButton, @NonNull Button barcodeButton, @NonNull TextView city, @NonNull TextView country, @NonNull EditText customerCode, @NonNull EditText email, @NonNull TextInputLayout emailLayout, @NonNull Spinner idIssuingCountrySpinner, @NonNull EditText idNumber, @NonNull TextView idNumberLayout, @NonNull ValsaliaSpinner idTypeSpinner, @NonNull EditText name, @NonNull TextView nameLayout, @NonNull EditText note, @NonNull EditText phone, @NonNull TextInputLayout phoneLayout, @NonNull TextView postalCodeLayout, @NonNull LinearLayout saVatNumberContainer, @NonNull Button saveButton, @NonNull TextView state, @NonNull TextView stateLayout, @NonNull TextView taxIdLayout, @NonNull TextView title, @NonNull EditText vatNumber, @NonNull TextView vatNumberLayout, @NonNull TextView zipCode) {
    this.rootView = rootView;
    this.address = address;
    this.addressContainer = addressContainer;
    this.backButton = backButton;
    this.barcodeButton = barcodeButton;
    this.city = city;
    this.country = country;
    this.customerCode = customerCode;
    this.email = email;
    this.emailLayout = emailLayout;
    this.idIssuingCountrySpinner = idIssuingCountrySpinner;
    this.idNumber = idNumber;
    this.idNumberLayout = idNumberLayout;
    this.idTypeSpinner = idTypeSpinner;
    this.name = name;
    this.nameLayout = nameLayout;
    this.note = note;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
    this.postalCodeLayout = postalCodeLayout;
    this.saVatNumberContainer = saVatNumberContainer;
    this.saveButton = saveButton;
    this.state = state;
    this.stateLayout = stateLayout;
    this.taxIdLayout = taxIdLayout;
    this.title = title;
    this.vatNumber = vatNumber;
    this.vatNumberLayout = vatNumberLayout;
    this.zipCode = zipCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCustomerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_container;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barcode_button;
      Button barcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (barcodeButton == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.customer_code;
      EditText customerCode = ViewBindings.findChildViewById(rootView, id);
      if (customerCode == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.id_issuing_country_spinner;
      Spinner idIssuingCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (idIssuingCountrySpinner == null) {
        break missingId;
      }

      id = R.id.id_number;
      EditText idNumber = ViewBindings.findChildViewById(rootView, id);
      if (idNumber == null) {
        break missingId;
      }

      id = R.id.id_number_layout;
      TextView idNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (idNumberLayout == null) {
        break missingId;
      }

      id = R.id.id_type_spinner;
      ValsaliaSpinner idTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (idTypeSpinner == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextView nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.note;
      EditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.postal_code_layout;
      TextView postalCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeLayout == null) {
        break missingId;
      }

      id = R.id.sa_vat_number_container;
      LinearLayout saVatNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (saVatNumberContainer == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_layout;
      TextView stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tax_id_layout;
      TextView taxIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxIdLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vat_number;
      EditText vatNumber = ViewBindings.findChildViewById(rootView, id);
      if (vatNumber == null) {
        break missingId;
      }

      id = R.id.vat_number_layout;
      TextView vatNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (vatNumberLayout == null) {
        break missingId;
      }

      id = R.id.zip_code;
      TextView zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      return new EditCustomerBinding((LinearLayout) rootView, address, addressContainer, backButton, barcodeButton, city, country, customerCode, email, emailLayout, idIssuingCountrySpinner, idNumber, idNumberLayout, idTypeSpinner, name, nameLayout, note, phone, phoneLayout, postalCodeLayout, saVatNumberContainer, saveButton, state, stateLayout, taxIdLayout, title, vatNumber, vatNumberLayout, zipCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
