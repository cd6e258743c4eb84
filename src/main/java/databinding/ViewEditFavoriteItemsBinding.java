package databinding;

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

/** View binding for the view_edit_favorite_items layout. */
public final class ViewEditFavoriteItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView itemsCountText;

  @NonNull
  public final Button magicButton;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewEditFavoriteItemsBinding(@NonNull LinearLayout rootView, @NonNull Button addButton, @NonNull ImageButton deleteButton, @NonNull TextView itemsCountText, @NonNull Button magicButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.deleteButton = deleteButton;
    this.itemsCountText = itemsCountText;
    this.magicButton = magicButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditFavoriteItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditFavoriteItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_edit_favorite_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditFavoriteItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.items_count_text;
      TextView itemsCountText = ViewBindings.findChildViewById(rootView, id);
      if (itemsCountText == null) {
        break missingId;
      }

      id = R.id.magic_button;
      Button magicButton = ViewBindings.findChildViewById(rootView, id);
      if (magicButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ViewEditFavoriteItemsBinding((LinearLayout) rootView, addButton, deleteButton, itemsCountText, magicButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
