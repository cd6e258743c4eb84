package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import com.valsalia.presentantion.core.ValsaliaSearchView;

/** View binding for the modifiers layout. */
public final class ModifiersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addModifierButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Toolbar defaultToolbar;

  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final RecyclerView modifiersList;

  @NonNull
  public final LinearLayout noResultsView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ValsaliaSearchView searchView;

  @NonNull
  public final FragmentSettingsPrinterSelectionToolbarBinding selectionToolbar;

  private ModifiersBinding(@NonNull LinearLayout rootView, @NonNull Button addModifierButton, @NonNull ImageButton backButton, @NonNull Toolbar defaultToolbar, @NonNull EmptyViewBinding emptyView, @NonNull RecyclerView modifiersList, @NonNull LinearLayout noResultsView, @NonNull ProgressBar progressBar, @NonNull ValsaliaSearchView searchView, @NonNull FragmentSettingsPrinterSelectionToolbarBinding selectionToolbar) {
    this.rootView = rootView;
    this.addModifierButton = addModifierButton;
    this.backButton = backButton;
    this.defaultToolbar = defaultToolbar;
    this.emptyView = emptyView;
    this.modifiersList = modifiersList;
    this.noResultsView = noResultsView;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.selectionToolbar = selectionToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifiersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifiersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_modifier_button;
      Button addModifierButton = ViewBindings.findChildViewById(rootView, id);
      if (addModifierButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.default_toolbar;
      Toolbar defaultToolbar = ViewBindings.findChildViewById(rootView, id);
      if (defaultToolbar == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyViewIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewIncludeRoot == null) {
        break missingId;
      }
      EmptyViewBinding emptyView = EmptyViewBinding.bind(emptyViewIncludeRoot);

      id = R.id.modifiers_list;
      RecyclerView modifiersList = ViewBindings.findChildViewById(rootView, id);
      if (modifiersList == null) {
        break missingId;
      }

      id = R.id.no_results_view;
      LinearLayout noResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_view;
      ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selection_toolbar;
      View selectionToolbarIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (selectionToolbarIncludeRoot == null) {
        break missingId;
      }
      FragmentSettingsPrinterSelectionToolbarBinding selectionToolbar = FragmentSettingsPrinterSelectionToolbarBinding.bind(selectionToolbarIncludeRoot);

      return new ModifiersBinding((LinearLayout) rootView, addModifierButton, backButton, defaultToolbar, emptyView, modifiersList, noResultsView, progressBar, searchView, selectionToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
