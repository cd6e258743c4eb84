package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.sale.custom.IntNumberKeyBoardView;

/** View binding for the discount_value layout (a merge layout: its views are attached to the parent). */
public final class DiscountValueBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View backspace;

  @NonNull
  public final IntNumberKeyBoardView numberKeyboardView;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final View submit;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private DiscountValueBinding(@NonNull View rootView, @NonNull View backspace, @NonNull IntNumberKeyBoardView numberKeyboardView, @NonNull TextView priceLabel, @NonNull View submit, @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.backspace = backspace;
    this.numberKeyboardView = numberKeyboardView;
    this.priceLabel = priceLabel;
    this.submit = submit;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountValueBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.discount_value, parent);
    return bind(parent);
  }

  @NonNull
  public static DiscountValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backspace;
      View backspace = ViewBindings.findChildViewById(rootView, id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.number_keyboard_view;
      IntNumberKeyBoardView numberKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (numberKeyboardView == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.submit;
      View submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new DiscountValueBinding(rootView, backspace, numberKeyboardView, priceLabel, submit, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
