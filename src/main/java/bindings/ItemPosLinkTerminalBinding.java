package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the item_pos_link_terminal layout. */
public final class ItemPosLinkTerminalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BeforeBinding before;

  @NonNull
  public final CheckBox isSelectedCheckbox;

  @NonNull
  public final TextView itemName;

  private ItemPosLinkTerminalBinding(@NonNull LinearLayout rootView, @NonNull BeforeBinding before, @NonNull CheckBox isSelectedCheckbox, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.before = before;
    this.isSelectedCheckbox = isSelectedCheckbox;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPosLinkTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPosLinkTerminalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pos_link_terminal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPosLinkTerminalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.before;
      View beforeIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (beforeIncludeRoot == null) {
        break missingId;
      }
      BeforeBinding before = BeforeBinding.bind(beforeIncludeRoot);

      id = R.id.is_selected_checkbox;
      CheckBox isSelectedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (isSelectedCheckbox == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      return new ItemPosLinkTerminalBinding((LinearLayout) rootView, before, isSelectedCheckbox, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
