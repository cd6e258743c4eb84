package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the fragment_settings_printer layout. */
public final class FragmentSettingsPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final Toolbar genericToolbar;

  @NonNull
  public final com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView hintText;

  @NonNull
  public final RecyclerView holds;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final Button selectAllButton;

  @NonNull
  public final FragmentSettingsPrinterSelectionToolbarBinding selectionToolbar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton addButton;

  private FragmentSettingsPrinterBinding(@NonNull LinearLayout rootView, @NonNull ImageButton deleteButton, @NonNull LinearLayout emptyView, @NonNull Toolbar genericToolbar, @NonNull com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView hintText, @NonNull RecyclerView holds, @NonNull LinearLayout listContainer, @NonNull Button selectAllButton, @NonNull FragmentSettingsPrinterSelectionToolbarBinding selectionToolbar, @NonNull ImageButton backButton, @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton addButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.recyclerView = recyclerView;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.emptyView = emptyView;
    this.genericToolbar = genericToolbar;
    this.hintText = hintText;
    this.holds = holds;
    this.listContainer = listContainer;
    this.selectAllButton = selectAllButton;
    this.selectionToolbar = selectionToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPrinterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPrinterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.generic_toolbar;
      Toolbar genericToolbar = ViewBindings.findChildViewById(rootView, id);
      if (genericToolbar == null) {
        break missingId;
      }

      id = R.id.hint_text;
      com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.holds;
      RecyclerView holds = ViewBindings.findChildViewById(rootView, id);
      if (holds == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.select_all_button;
      Button selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.selection_toolbar;
      View selectionToolbarIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (selectionToolbarIncludeRoot == null) {
        break missingId;
      }
      FragmentSettingsPrinterSelectionToolbarBinding selectionToolbar = FragmentSettingsPrinterSelectionToolbarBinding.bind(selectionToolbarIncludeRoot);

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      return new FragmentSettingsPrinterBinding((LinearLayout) rootView, deleteButton, emptyView, genericToolbar, hintText, holds, listContainer, selectAllButton, selectionToolbar, backButton, recyclerView, addButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
