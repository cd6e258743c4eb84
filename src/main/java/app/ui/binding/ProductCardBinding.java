/*
 * Builds a typed holder for the product card layout. inflate creates the layout detached and
 * passes its root to bind. bind looks up fifteen children by ID, all of them required, and then
 * casts the root to CardView. The private constructor is called only from bind, so every field is
 * non-null in any instance. The first child missing in lookup order ends the lookup and is named
 * in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ProductCardBinding implements ViewBinding {
  /**
   * The field is typed as CardView because bind casts the root to that class; getRoot returns this
   * same view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final Button addButton;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RelativeLayout detailsLayout;

  @NonNull
  public final RecyclerView optionsRecycler;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView skuText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView stockText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView totalText;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private ProductCardBinding(@NonNull CardView rootView, @NonNull ImageView productImage,
      @NonNull Button addButton, @NonNull ImageView badgeImage,
      @NonNull RelativeLayout detailsLayout, @NonNull RecyclerView optionsRecycler,
      @NonNull TextView nameText, @NonNull TextView skuText, @NonNull TextView priceText,
      @NonNull TextView stockText, @NonNull TextView taxText, @NonNull TextView discountText,
      @NonNull TextView noteText, @NonNull TextView statusText, @NonNull TextView quantityText,
      @NonNull TextView totalText) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.addButton = addButton;
    this.badgeImage = badgeImage;
    this.detailsLayout = detailsLayout;
    this.optionsRecycler = optionsRecycler;
    this.nameText = nameText;
    this.skuText = skuText;
    this.priceText = priceText;
    this.stockText = stockText;
    this.taxText = taxText;
    this.discountText = discountText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.quantityText = quantityText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Detached inflation returns the card itself for bind. attachToRoot true then needs a non-null
    // root for addView.
    android.view.View root_ = inflater.inflate(LayoutIds2.product_card, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // Each required lookup first stores its ID in id. For example, if product_image is found but
      // add_button is not, id holds add_button at the break and the message names it.
      id = ResourceIds.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ResourceIds.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ResourceIds.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.details_layout;
      RelativeLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.options_recycler;
      // optionsRecycler is required here, unlike the three recycler views in MainScreenBinding.
      RecyclerView optionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecycler == null) {
        break missingId;
      }

      id = ResourceIds.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.sku_text;
      TextView skuText = ViewBindings.findChildViewById(rootView, id);
      if (skuText == null) {
        break missingId;
      }

      // Price, tax, discount and total read the product_ IDs here, such as product_price_text and
      // product_total_text. MainScreenBinding looks up price_text and total_text instead.
      id = ResourceIds.product_price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // stockText, noteText and quantityText come from detail_text, info_text and summary_text,
      // IDs that the main screen binding also reads under other field names.
      id = ResourceIds.detail_text;
      TextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      id = ResourceIds.product_tax_text;
      TextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = ResourceIds.product_discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ResourceIds.info_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.summary_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = ResourceIds.product_total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The cast comes after all fifteen lookups, so a missing child is reported as a
      // NullPointerException even when the root is not a CardView. Only a complete layout with the
      // wrong root type reaches ClassCastException.
      return new ProductCardBinding((CardView) rootView, productImage, addButton, badgeImage,
          detailsLayout, optionsRecycler, nameText, skuText, priceText, stockText, taxText,
          discountText, noteText, statusText, quantityText, totalText);
    }
    // id here is the ID of the first required child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
