package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the customer_info layout. */
public final class CustomerInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAddToTicket;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonEdit;

  @NonNull
  public final Button buttonMore;

  @NonNull
  public final Button buttonPurchases;

  @NonNull
  public final Button buttonRedeemPoints;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final View customer;

  @NonNull
  public final LinearLayout customerInfoContainer;

  @NonNull
  public final LinearLayout notesContainer;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textCardNumber;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNotes;

  @NonNull
  public final TextView textPoints;

  @NonNull
  public final TextView textVatNumber;

  @NonNull
  public final LinearLayout vatNumberContainer;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextView textBirthday;

  private CustomerInfoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAddToTicket, @NonNull ImageView buttonBack, @NonNull Button buttonEdit, @NonNull Button buttonMore, @NonNull Button buttonPurchases, @NonNull Button buttonRedeemPoints, @NonNull LinearLayout contentContainer, @NonNull View customer, @NonNull LinearLayout customerInfoContainer, @NonNull LinearLayout notesContainer, @NonNull TextView textAddress, @NonNull TextView textCardNumber, @NonNull TextView textDiscount, @NonNull TextView textName, @NonNull TextView textNotes, @NonNull TextView textPoints, @NonNull TextView textVatNumber, @NonNull LinearLayout vatNumberContainer, @NonNull TextView textEmail, @NonNull TextView textPhone, @NonNull LinearLayout addressContainer, @NonNull TextView textBirthday) {
    this.textBirthday = textBirthday;
    this.addressContainer = addressContainer;
    this.textPhone = textPhone;
    this.textEmail = textEmail;
    this.rootView = rootView;
    this.buttonAddToTicket = buttonAddToTicket;
    this.buttonBack = buttonBack;
    this.buttonEdit = buttonEdit;
    this.buttonMore = buttonMore;
    this.buttonPurchases = buttonPurchases;
    this.buttonRedeemPoints = buttonRedeemPoints;
    this.contentContainer = contentContainer;
    this.customer = customer;
    this.customerInfoContainer = customerInfoContainer;
    this.notesContainer = notesContainer;
    this.textAddress = textAddress;
    this.textCardNumber = textCardNumber;
    this.textDiscount = textDiscount;
    this.textName = textName;
    this.textNotes = textNotes;
    this.textPoints = textPoints;
    this.textVatNumber = textVatNumber;
    this.vatNumberContainer = vatNumberContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_add_to_ticket;
      Button buttonAddToTicket = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToTicket == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_edit;
      Button buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.button_more;
      Button buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.button_purchases;
      Button buttonPurchases = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurchases == null) {
        break missingId;
      }

      id = R.id.button_redeem_points;
      Button buttonRedeemPoints = ViewBindings.findChildViewById(rootView, id);
      if (buttonRedeemPoints == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.customer;
      View customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }

      id = R.id.customer_info_container;
      LinearLayout customerInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoContainer == null) {
        break missingId;
      }

      id = R.id.notes_container;
      LinearLayout notesContainer = ViewBindings.findChildViewById(rootView, id);
      if (notesContainer == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_card_number;
      TextView textCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textCardNumber == null) {
        break missingId;
      }

      id = R.id.text_discount;
      TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_notes;
      TextView textNotes = ViewBindings.findChildViewById(rootView, id);
      if (textNotes == null) {
        break missingId;
      }

      id = R.id.text_points;
      TextView textPoints = ViewBindings.findChildViewById(rootView, id);
      if (textPoints == null) {
        break missingId;
      }

      id = R.id.text_vat_number;
      TextView textVatNumber = ViewBindings.findChildViewById(rootView, id);
      if (textVatNumber == null) {
        break missingId;
      }

      id = R.id.vat_number_container;
      LinearLayout vatNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (vatNumberContainer == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }
      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }
      id = R.id.address_container;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }
      id = R.id.text_birthday;
      TextView textBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textBirthday == null) {
        break missingId;
      }
      return new CustomerInfoBinding((LinearLayout) rootView, buttonAddToTicket, buttonBack, buttonEdit, buttonMore, buttonPurchases, buttonRedeemPoints, contentContainer, customer, customerInfoContainer, notesContainer, textAddress, textCardNumber, textDiscount, textName, textNotes, textPoints, textVatNumber, vatNumberContainer, textEmail, textPhone, addressContainer, textBirthday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
