package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the discount_item layout. */
public final class DiscountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout badgeView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView commentView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final Button layoutButton;

  @NonNull
  public final TextView modifierView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView optionsView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView quantityView;

  @NonNull
  public final TextView title;

  private DiscountItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout badgeView, @NonNull CheckBox checkBox, @NonNull TextView commentView, @NonNull ImageView imageview, @NonNull Button layoutButton, @NonNull TextView modifierView, @NonNull TextView nameView, @NonNull TextView optionsView, @NonNull TextView priceView, @NonNull TextView quantityView, @NonNull TextView title) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.checkBox = checkBox;
    this.commentView = commentView;
    this.imageview = imageview;
    this.layoutButton = layoutButton;
    this.modifierView = modifierView;
    this.nameView = nameView;
    this.optionsView = optionsView;
    this.priceView = priceView;
    this.quantityView = quantityView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discount_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_view;
      LinearLayout badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.comment_view;
      TextView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.layout_button;
      Button layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.modifier_view;
      TextView modifierView = ViewBindings.findChildViewById(rootView, id);
      if (modifierView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.options_view;
      TextView optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.price_view;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.quantity_view;
      TextView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DiscountItemBinding((LinearLayout) rootView, badgeView, checkBox, commentView, imageview, layoutButton, modifierView, nameView, optionsView, priceView, quantityView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
