package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the fragment_trade_items_edit_product_modifiers layout. */
public final class FragmentTradeItemsEditProductModifiersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final RecyclerView modifiersList;

  private FragmentTradeItemsEditProductModifiersBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull Button doneButton,
      @NonNull RecyclerView modifiersList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.doneButton = doneButton;
    this.modifiersList = modifiersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeItemsEditProductModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeItemsEditProductModifiersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trade_items_edit_product_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeItemsEditProductModifiersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.modifiers_list;
      RecyclerView modifiersList = ViewBindings.findChildViewById(rootView, id);
      if (modifiersList == null) {
        break missingId;
      }

      return new FragmentTradeItemsEditProductModifiersBinding((LinearLayout) rootView, backButton, doneButton, modifiersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
