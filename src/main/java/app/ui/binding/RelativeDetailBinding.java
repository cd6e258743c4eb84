/*
 * Binds a detail row rooted in a RelativeLayout: five text views, an icon and a separator, plus a
 * body reference. inflate creates the tree and passes it to bind. bind resolves the seven children
 * by id in order and takes body from the root itself rather than from a lookup. The binding exists
 * only if all seven lookups succeed. Otherwise bind throws a NullPointerException naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class RelativeDetailBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView icon;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private RelativeDetailBinding(
      RelativeLayout rootView,
      TextView titleText,
      TextView detailText,
      TextView valueText,
      TextView statusText,
      TextView countText,
      ImageView icon,
      RelativeLayout body,
      View separator) {
    // The assignments run in a different order from the parameters, but each field takes the
    // parameter of the same name, so the order has no effect.
    this.rootView = rootView;
    this.body = body;
    this.separator = separator;
    this.countText = countText;
    this.icon = icon;
    this.detailText = detailText;
    this.titleText = titleText;
    this.statusText = statusText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without the inflater attaching the root, which keeps the
    // returned view equal to the layout root.
    View root = inflater.inflate(LayoutIds2.relativeDetail, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent.
      parent.addView(root);
    }
    return RelativeDetailBinding.bind(root);
  }

  @NonNull
  public static RelativeDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run titleText, detailText, valueText, statusText, countText, icon, then separator.
      // The first one that fails decides the error message.
      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      // An icon that is present but not an ImageView fails the assignment here instead of being
      // reported as missing.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root layout doubles as the body view.
      RelativeLayout body = (RelativeLayout) rootView;

      // Because body needs no lookup, it can never be the reported missing id. Only the seven
      // looked-up views can be.
      id = ResourceIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as body, so getRoot() and body refer
      // to the same object.
      return new RelativeDetailBinding((RelativeLayout) rootView, titleText, detailText, valueText, statusText,
          countText, icon, body, separator);
    }
    // For example, if every text view and the icon exist but the separator does not, id equals
    // ResourceIds.separator and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
