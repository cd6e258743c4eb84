package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the fragment_search_customer layout. */
public final class FragmentSearchCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button barcodeButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final Button createCustomerButton;

  @NonNull
  public final RecyclerView customerList;

  @NonNull
  public final EditText focusTarget;

  @NonNull
  public final LinearLayout footerView;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final EditText searchInput;

  private FragmentSearchCustomerBinding(@NonNull LinearLayout rootView, @NonNull Button barcodeButton, @NonNull Button cancelButton, @NonNull ImageButton clearButton, @NonNull Button createCustomerButton, @NonNull RecyclerView customerList, @NonNull EditText focusTarget, @NonNull LinearLayout footerView, @NonNull LinearLayout headerView, @NonNull LinearLayout loadingView, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.barcodeButton = barcodeButton;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.createCustomerButton = createCustomerButton;
    this.customerList = customerList;
    this.focusTarget = focusTarget;
    this.footerView = footerView;
    this.headerView = headerView;
    this.loadingView = loadingView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCustomerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barcode_button;
      Button barcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (barcodeButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.create_customer_button;
      Button createCustomerButton = ViewBindings.findChildViewById(rootView, id);
      if (createCustomerButton == null) {
        break missingId;
      }

      id = R.id.customer_list;
      RecyclerView customerList = ViewBindings.findChildViewById(rootView, id);
      if (customerList == null) {
        break missingId;
      }

      id = R.id.focus_target;
      EditText focusTarget = ViewBindings.findChildViewById(rootView, id);
      if (focusTarget == null) {
        break missingId;
      }

      id = R.id.footer_view;
      LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.header_view;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      return new FragmentSearchCustomerBinding((LinearLayout) rootView, barcodeButton, cancelButton, clearButton, createCustomerButton, customerList, focusTarget, footerView, headerView, loadingView, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
