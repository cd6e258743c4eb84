/*
 * Binds the recycler-list layout's LinearLayout root to four required views: an ImageView, a
 * Button, a RecyclerView and a TextView. Three of its ids (headerIcon, mainButton, titleText) are
 * read by other bindings as well, while the list comes from ResourceIds.itemList. inflate builds
 * LayoutIds2.recyclerList and passes its root to bind, which throws on the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icExit;

  @NonNull
  public final Button newTxt;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvEmpty;

  private RecyclerListBinding2(@NonNull LinearLayout rootView, @NonNull ImageView icExit,
      @NonNull Button newTxt, @NonNull RecyclerView rv, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.icExit = icExit;
    this.newTxt = newTxt;
    this.rv = rv;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Order is headerIcon, mainButton, itemList, titleText; a layout lacking both itemList and
    // titleText reports only itemList, because the block is left at the first miss.
    missingId: {
      id = ResourceIds.headerIcon;
      ImageView icExit = ViewBindings.findChildViewById(rootView, id);
      if (icExit == null) {
        break missingId;
      }

      id = ResourceIds.mainButton;
      Button newTxt = ViewBindings.findChildViewById(rootView, id);
      if (newTxt == null) {
        break missingId;
      }

      id = ResourceIds.itemList;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new RecyclerListBinding2((LinearLayout) rootView, icExit, newTxt, rv, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout parameters; addView attaches it
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds2.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
