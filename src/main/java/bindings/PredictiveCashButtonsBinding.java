package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the predictive_cash_buttons layout (a merge layout: its views are attached to the parent). */
public final class PredictiveCashButtonsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnAmount1;

  @NonNull
  public final Button btnAmount2;

  @NonNull
  public final Button btnAmount3;

  @NonNull
  public final Button btnAmount4;

  private PredictiveCashButtonsBinding(@NonNull View rootView, @NonNull Button btnAmount1, @NonNull Button btnAmount2, @NonNull Button btnAmount3, @NonNull Button btnAmount4) {
    this.rootView = rootView;
    this.btnAmount1 = btnAmount1;
    this.btnAmount2 = btnAmount2;
    this.btnAmount3 = btnAmount3;
    this.btnAmount4 = btnAmount4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PredictiveCashButtonsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.predictive_cash_buttons, parent);
    return bind(parent);
  }

  @NonNull
  public static PredictiveCashButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_amount1;
      Button btnAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount1 == null) {
        break missingId;
      }

      id = R.id.btn_amount2;
      Button btnAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount2 == null) {
        break missingId;
      }

      id = R.id.btn_amount3;
      Button btnAmount3 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount3 == null) {
        break missingId;
      }

      id = R.id.btn_amount4;
      Button btnAmount4 = ViewBindings.findChildViewById(rootView, id);
      if (btnAmount4 == null) {
        break missingId;
      }

      return new PredictiveCashButtonsBinding(rootView, btnAmount1, btnAmount2, btnAmount3, btnAmount4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
