package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the fragment_settings_printer_selection_toolbar layout. */
public final class FragmentSettingsPrinterSelectionToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton deselectButton;

  @NonNull
  public final TextView selectedCountText;

  private FragmentSettingsPrinterSelectionToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton deleteButton, @NonNull ImageButton deselectButton, @NonNull TextView selectedCountText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.deselectButton = deselectButton;
    this.selectedCountText = selectedCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPrinterSelectionToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPrinterSelectionToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_printer_selection_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPrinterSelectionToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deselect_button;
      ImageButton deselectButton = ViewBindings.findChildViewById(rootView, id);
      if (deselectButton == null) {
        break missingId;
      }

      id = R.id.selected_count_text;
      TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountText == null) {
        break missingId;
      }

      return new FragmentSettingsPrinterSelectionToolbarBinding((LinearLayout) rootView, deleteButton, deselectButton, selectedCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
