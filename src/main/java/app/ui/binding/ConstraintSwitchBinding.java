/*
 * Binds the five child views of one inflated layout, three text views, a switch and a footnote, to
 * final fields so callers reach them without their own lookups. inflate builds the view tree and
 * hands it to bind, and bind looks up each required child by resource id in a fixed order. The
 * binding is built only once every lookup has succeeded. Otherwise bind throws a
 * NullPointerException naming the first id it could not find. getRoot returns the same
 * ConstraintLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ConstraintSwitchBinding implements ViewBinding {

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView footnote;

  @NonNull
  public final TextView label;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView valueText;

  private ConstraintSwitchBinding(
      ConstraintLayout rootView,
      TextView label,
      TextView description,
      SwitchCompat toggle,
      TextView valueText,
      TextView footnote) {
    // The fields are final and set only here, so a binding always refers to the exact views that
    // bind found and never re-queries the tree.
    this.rootView = rootView;
    this.label = label;
    this.description = description;
    this.toggle = toggle;
    this.valueText = valueText;
    this.footnote = footnote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintSwitchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build layout params for the root
    // from that parent. Attaching is then done explicitly below, so the method returns the
    // inflated root rather than the parent.
    View root = inflater.inflate(LayoutIds2.constraintSwitch, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return ConstraintSwitchBinding.bind(root);
  }

  @NonNull
  public static ConstraintSwitchBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup currently running. After a break it therefore names
    // exactly the view that was absent.
    int id;
    missingId: {
      id = ResourceIds.title;
      // findChildViewById yields null when no view with this id is found under rootView. Any null
      // jumps past the constructor call to the error path.
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ResourceIds.messageText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.footnote;
      TextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      // rootView must really be a ConstraintLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new ConstraintSwitchBinding((ConstraintLayout) rootView, label, description, toggle, valueText,
          footnote);
    }
    // For example, if the label and description resolve but the toggle lookup returns null, id
    // still equals ResourceIds.toggle. The message then carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
