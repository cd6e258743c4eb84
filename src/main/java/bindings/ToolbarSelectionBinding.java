package bindings;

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
import com.valsalia.R;

/** View binding for the toolbar_selection layout. */
public final class ToolbarSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClearSelection;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final TextView textSelectedCount;

  private ToolbarSelectionBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClearSelection, @NonNull Button buttonDelete, @NonNull TextView textSelectedCount) {
    this.rootView = rootView;
    this.buttonClearSelection = buttonClearSelection;
    this.buttonDelete = buttonDelete;
    this.textSelectedCount = textSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_clear_selection;
      Button buttonClearSelection = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearSelection == null) {
        break missingId;
      }

      id = R.id.button_delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.text_selected_count;
      TextView textSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedCount == null) {
        break missingId;
      }

      return new ToolbarSelectionBinding((LinearLayout) rootView, buttonClearSelection, buttonDelete, textSelectedCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
