package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsalia.R;

/** View binding for the settings_taxes layout. */
public final class SettingsTaxesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView linkText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SettingsTaxesSelectionToolbarBinding selectionToolbar;

  @NonNull
  public final Toolbar toolbar;

  private SettingsTaxesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appBar, @NonNull ImageButton backButton, @NonNull LinearLayout content, @NonNull LinearLayout emptyView, @NonNull FloatingActionButton fab, @NonNull com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView linkText, @NonNull RecyclerView recyclerView, @NonNull SettingsTaxesSelectionToolbarBinding selectionToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButton = backButton;
    this.content = content;
    this.emptyView = emptyView;
    this.fab = fab;
    this.linkText = linkText;
    this.recyclerView = recyclerView;
    this.selectionToolbar = selectionToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTaxesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsTaxesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_taxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsTaxesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.link_text;
      com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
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
      SettingsTaxesSelectionToolbarBinding selectionToolbar = SettingsTaxesSelectionToolbarBinding.bind(selectionToolbarIncludeRoot);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SettingsTaxesBinding((LinearLayout) rootView, appBar, backButton, content, emptyView, fab, linkText, recyclerView, selectionToolbar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
