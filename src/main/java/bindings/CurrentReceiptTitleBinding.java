package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the current_receipt_title layout. */
public final class CurrentReceiptTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textItemsNumber;

  @NonNull
  public final TextView textTitle;

  private CurrentReceiptTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView textItemsNumber, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textItemsNumber = textItemsNumber;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentReceiptTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentReceiptTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.current_receipt_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentReceiptTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_items_number;
      TextView textItemsNumber = ViewBindings.findChildViewById(rootView, id);
      if (textItemsNumber == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new CurrentReceiptTitleBinding((LinearLayout) rootView, textItemsNumber, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
