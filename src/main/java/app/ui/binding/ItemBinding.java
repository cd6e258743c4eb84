/*
 * Binds a layout that is added straight into a caller's parent rather than kept under a root of
 * its own: inflate adds LayoutIds2.item to parent and then binds parent itself. Two children are
 * required and textEmpty is optional, so bind throws only when holderLayout or newGame is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ItemBinding implements ViewBinding {
  /**
   * The parent the layout was inflated into when built by inflate, or whatever view was passed to
   * bind; kept as a plain View with no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout holderLayout;

  @NonNull
  public final Button newGame;

  /**
   * Null when the layout has no ResourceIds.textEmpty view, so callers must check it before use.
   */
  @Nullable
  public final TextView textEmpty;

  private ItemBinding(@NonNull View rootView, @NonNull LinearLayout holderLayout,
      @NonNull Button newGame, @Nullable TextView textEmpty) {
    this.rootView = rootView;
    this.holderLayout = holderLayout;
    this.newGame = newGame;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.holderLayout;
      LinearLayout holderLayout = ViewBindings.findChildViewById(rootView, id);
      if (holderLayout == null) {
        break missingId;
      }

      id = ResourceIds.newGame;
      Button newGame = ViewBindings.findChildViewById(rootView, id);
      if (newGame == null) {
        break missingId;
      }

      // Optional view: may be absent from the layout.
      TextView textEmpty = ViewBindings.findChildViewById(rootView, ResourceIds.textEmpty);

      return new ItemBinding(rootView, holderLayout, newGame, textEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because parent is both the attach target and the root that bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so parent is the view bind must
    // search.
    inflater.inflate(LayoutIds2.item, parent);
    return bind(parent);
  }
}
