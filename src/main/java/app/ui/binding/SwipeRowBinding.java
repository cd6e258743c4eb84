/*
 * Binds a row whose root is a SwipeLayout, holding a content LinearLayout and a nested item row.
 * The item row's own binding is built through ButtonRowBinding.bind. The root is exposed twice,
 * through getRoot and as swipeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rambler.libs.swipe_layout.SwipeLayout;


public final class SwipeRowBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Holds a binding object built from the child view, not the child view itself.
   */
  @NonNull
  public final ButtonRowBinding itemRow;

  @NonNull
  public final SwipeLayout swipeLayout;

  private SwipeRowBinding(@NonNull SwipeLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ButtonRowBinding itemRow, @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.itemRow = itemRow;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources.LayoutIds2.b1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = app.resources.ResourceIds.c;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.d3;
      View itemRow = ViewBindings.findChildViewById(rootView, id);
      if (itemRow == null) {
        break missingId;
      }
      // Runs only after the child with id d3 was found. Any exception thrown inside
      // ButtonRowBinding.bind propagates from here, since nothing catches it.
      ButtonRowBinding binditemRow = ButtonRowBinding.bind(itemRow);

      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      // swipeLayout is the same object as the root, so both constructor arguments refer to one
      // SwipeLayout. The cast fails if the root is of another type.
      return new SwipeRowBinding((SwipeLayout) rootView, contentLayout, binditemRow, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
