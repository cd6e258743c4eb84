package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the view_back_office_trade_items_banner layout. */
public final class ViewBackOfficeTradeItemsBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button goToBackofficeButton;

  @NonNull
  public final Button gotItButton;

  private ViewBackOfficeTradeItemsBannerBinding(@NonNull LinearLayout rootView, @NonNull Button goToBackofficeButton, @NonNull Button gotItButton) {
    this.rootView = rootView;
    this.goToBackofficeButton = goToBackofficeButton;
    this.gotItButton = gotItButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBackOfficeTradeItemsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBackOfficeTradeItemsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_back_office_trade_items_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBackOfficeTradeItemsBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.go_to_backoffice_button;
      Button goToBackofficeButton = ViewBindings.findChildViewById(rootView, id);
      if (goToBackofficeButton == null) {
        break missingId;
      }

      id = R.id.got_it_button;
      Button gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      return new ViewBackOfficeTradeItemsBannerBinding((LinearLayout) rootView, goToBackofficeButton, gotItButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
