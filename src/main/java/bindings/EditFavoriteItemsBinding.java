package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the edit_favorite_items layout. */
public final class EditFavoriteItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addItemsButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView itemsCounter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button saveButton;

  private EditFavoriteItemsBinding(@NonNull LinearLayout rootView, @NonNull Button addItemsButton, @NonNull ImageButton backButton, @NonNull TextView itemsCounter, @NonNull RecyclerView recyclerView, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.addItemsButton = addItemsButton;
    this.backButton = backButton;
    this.itemsCounter = itemsCounter;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFavoriteItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFavoriteItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_favorite_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFavoriteItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_items_button;
      Button addItemsButton = ViewBindings.findChildViewById(rootView, id);
      if (addItemsButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.items_counter;
      TextView itemsCounter = ViewBindings.findChildViewById(rootView, id);
      if (itemsCounter == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new EditFavoriteItemsBinding((LinearLayout) rootView, addItemsButton, backButton, itemsCounter, recyclerView, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
