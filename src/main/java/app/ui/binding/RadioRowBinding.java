/*
 * Binds a radio button and its label inside a LinearLayout row, and exposes the row itself a
 * second time as container. bind finds the two children by id, throwing with the first missing
 * id's name, then reuses the root for both the root and container slots.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class RadioRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView labelText;

  /**
   * Same object as getRoot(), so changes made through either reference affect the one row.
   */
  @NonNull
  public final LinearLayout container;

  private RadioRowBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioButton,
      @NonNull TextView labelText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.labelText = labelText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given but not attached, the row gets parent-based LayoutParams yet is returned
    // on its own.
    View root = inflater.inflate(app.resources.LayoutIds2.B0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = app.resources.ResourceIds.ze;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.Yl;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root layout doubles as the container.
      LinearLayout container = (LinearLayout) rootView;

      // container fills both the rootView and container parameters, so the constructor receives
      // one LinearLayout twice. A root that is not a LinearLayout fails at the cast just above.
      return new RadioRowBinding(container, radioButton, labelText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
