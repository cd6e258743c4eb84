package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ProfileScreenBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsalia.R;

/** View binding for the customer_displays layout. */
public final class CustomerDisplaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ProfileScreenBinding info;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SelectionToolbarBinding selectionToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarContainer;

  private CustomerDisplaysBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull FloatingActionButton fab, @NonNull ProfileScreenBinding info, @NonNull LinearLayout placeholder, @NonNull RecyclerView recyclerView, @NonNull SelectionToolbarBinding selectionToolbar, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fab = fab;
    this.info = info;
    this.placeholder = placeholder;
    this.recyclerView = recyclerView;
    this.selectionToolbar = selectionToolbar;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerDisplaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerDisplaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_displays, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerDisplaysBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.info;
      View infoIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (infoIncludeRoot == null) {
        break missingId;
      }
      ProfileScreenBinding info = ProfileScreenBinding.bind(infoIncludeRoot);

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selection_toolbar;
      View selectionToolbarIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (selectionToolbarIncludeRoot == null) {
        break missingId;
      }
      SelectionToolbarBinding selectionToolbar = SelectionToolbarBinding.bind(selectionToolbarIncludeRoot);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new CustomerDisplaysBinding((LinearLayout) rootView, backButton, fab, info, placeholder, recyclerView, selectionToolbar, toolbar, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
