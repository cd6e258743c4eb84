/*
 * Binds a RelativeLayout row that holds an icon, an info icon and a label. It offers only bind and
 * no inflate, so callers must supply a tree that is already inflated; bind finds all three
 * children by id and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class IconTextBinding3 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView labelText;

  private IconTextBinding3(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView infoIcon, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.infoIcon = infoIcon;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Found under ResourceIds.infoIcon, which is a different id from the rowInfoIcon that
      // DetailRowBinding uses for its field of the same name.
      id = ResourceIds.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a wrong root type surfaces as ClassCastException
      // only after all three children are found.
      return new IconTextBinding3((RelativeLayout) rootView, iconView, infoIcon, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
