package Vc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the search_customer_view layout. */
public final class SearchCustomerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBarcode;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonCreateCustomer;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LinearLayout focusHolder;

  @NonNull
  public final RecyclerView listCustomers;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View textNoCustomersFound;

  @NonNull
  public final View textNoRecentCustomers;

  private SearchCustomerViewBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBarcode, @NonNull Button buttonClear, @NonNull Button buttonClose, @NonNull Button buttonCreateCustomer, @NonNull EditText editSearch, @NonNull LinearLayout focusHolder, @NonNull RecyclerView listCustomers, @NonNull ProgressBar progressBar, @NonNull View textNoCustomersFound, @NonNull View textNoRecentCustomers) {
    this.rootView = rootView;
    this.buttonBarcode = buttonBarcode;
    this.buttonClear = buttonClear;
    this.buttonClose = buttonClose;
    this.buttonCreateCustomer = buttonCreateCustomer;
    this.editSearch = editSearch;
    this.focusHolder = focusHolder;
    this.listCustomers = listCustomers;
    this.progressBar = progressBar;
    this.textNoCustomersFound = textNoCustomersFound;
    this.textNoRecentCustomers = textNoRecentCustomers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCustomerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCustomerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_customer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCustomerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_barcode;
      Button buttonBarcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarcode == null) {
        break missingId;
      }

      id = R.id.button_clear;
      Button buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_create_customer;
      Button buttonCreateCustomer = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateCustomer == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.focus_holder;
      LinearLayout focusHolder = ViewBindings.findChildViewById(rootView, id);
      if (focusHolder == null) {
        break missingId;
      }

      id = R.id.list_customers;
      RecyclerView listCustomers = ViewBindings.findChildViewById(rootView, id);
      if (listCustomers == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_no_customers_found;
      View textNoCustomersFound = ViewBindings.findChildViewById(rootView, id);
      if (textNoCustomersFound == null) {
        break missingId;
      }

      id = R.id.text_no_recent_customers;
      View textNoRecentCustomers = ViewBindings.findChildViewById(rootView, id);
      if (textNoRecentCustomers == null) {
        break missingId;
      }

      return new SearchCustomerViewBinding((LinearLayout) rootView, buttonBarcode, buttonClear, buttonClose, buttonCreateCustomer, editSearch, focusHolder, listCustomers, progressBar, textNoCustomersFound, textNoRecentCustomers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
