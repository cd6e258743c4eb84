/*
 * Builds a typed holder for the main screen layout, which has 31 child view fields. inflate
 * creates the layout detached and passes its root to bind. bind looks up each child by ID in a
 * fixed order and then calls the private constructor. Thirteen views are required, and the lookup
 * stops at the first one that is missing. The other eighteen are stored as null when absent, so
 * callers must null-check those @Nullable fields. The root is kept as a plain View and is never
 * cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class MainScreenBinding implements ViewBinding {
  /**
   * The root is kept as View, not as a layout subclass, because bind stores its argument without a
   * cast.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  /**
   * The field is typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout footerLayout;

  @Nullable
  public final LinearLayout topPanel;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final NestedScrollView scrollContent;

  @Nullable
  public final RelativeLayout summaryLayout;

  @Nullable
  public final TextView subtitleText;

  @Nullable
  public final TextView captionText;

  @Nullable
  public final RelativeLayout listPanelLeft;

  @Nullable
  public final RelativeLayout listPanelCenter;

  @NonNull
  public final RelativeLayout listPanelRight;

  @Nullable
  public final RelativeLayout listPanelTop;

  @NonNull
  public final RelativeLayout listPanelBottom;

  @Nullable
  public final RecyclerView recyclerFirst;

  @Nullable
  public final RecyclerView recyclerSecond;

  @Nullable
  public final RecyclerView recyclerThird;

  @Nullable
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @Nullable
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  @Nullable
  public final TextView priceText;

  /**
   * The field is typed as the androidx appcompat Toolbar, and the lookup result is cast to that
   * class when it is assigned in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @Nullable
  public final TextView totalText;

  @Nullable
  public final TextView taxText;

  @Nullable
  public final TextView discountText;

  @Nullable
  public final TextView grandTotalText;

  private MainScreenBinding(@NonNull View rootView, @Nullable ImageView iconLeft,
      @NonNull ImageView iconRight, @NonNull Button actionButton,
      @NonNull RelativeLayout headerLayout, @NonNull TextView titleText, @NonNull View divider,
      @NonNull RelativeLayout footerLayout, @Nullable LinearLayout topPanel,
      @NonNull LinearLayout bottomPanel, @NonNull NestedScrollView scrollContent,
      @Nullable RelativeLayout summaryLayout, @Nullable TextView subtitleText,
      @Nullable TextView captionText, @Nullable RelativeLayout listPanelLeft,
      @Nullable RelativeLayout listPanelCenter, @NonNull RelativeLayout listPanelRight,
      @Nullable RelativeLayout listPanelTop, @NonNull RelativeLayout listPanelBottom,
      @Nullable RecyclerView recyclerFirst, @Nullable RecyclerView recyclerSecond,
      @Nullable RecyclerView recyclerThird, @Nullable TextView labelFirst,
      @NonNull TextView labelSecond, @Nullable TextView labelThird, @NonNull TextView labelFourth,
      @Nullable TextView priceText, @NonNull Toolbar toolbar, @Nullable TextView totalText,
      @Nullable TextView taxText, @Nullable TextView discountText,
      @Nullable TextView grandTotalText) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.scrollContent = scrollContent;
    this.summaryLayout = summaryLayout;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.listPanelLeft = listPanelLeft;
    this.listPanelCenter = listPanelCenter;
    this.listPanelRight = listPanelRight;
    this.listPanelTop = listPanelTop;
    this.listPanelBottom = listPanelBottom;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.recyclerThird = recyclerThird;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.priceText = priceText;
    this.toolbar = toolbar;
    this.totalText = totalText;
    this.taxText = taxText;
    this.discountText = discountText;
    this.grandTotalText = grandTotalText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view passed to bind unchanged. Because bind never casts it, its type depends
    // only on the layout.
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Inflating detached returns the layout's own root for bind. attachToRoot true then needs a
    // non-null root for addView.
    android.view.View root_ = inflater.inflate(LayoutIds2.main_screen, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Optional views may be null; a missing required view breaks out to the error below.
    int id;
    missingId: {
      // There is no id assignment or null check here, so a missing icon_left is allowed and id
      // keeps its previous value.
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, ResourceIds.icon_left);

      // id is set before each required lookup so the code after the block can name that ID.
      id = ResourceIds.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = ResourceIds.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Optional lookups between required ones leave id unchanged, so a later break reports the ID
      // of the required lookup that failed.
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, ResourceIds.top_panel);

      id = ResourceIds.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = ResourceIds.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      RelativeLayout summaryLayout = ViewBindings.findChildViewById(rootView,
          ResourceIds.summary_layout);

      TextView subtitleText = ViewBindings.findChildViewById(rootView, ResourceIds.subtitle_text);

      TextView captionText = ViewBindings.findChildViewById(rootView, ResourceIds.caption_text);

      // Of the five list panels, only right and bottom are required; left, center and top may be
      // null.
      RelativeLayout listPanelLeft = ViewBindings.findChildViewById(rootView,
          ResourceIds.list_panel_left);

      RelativeLayout listPanelCenter = ViewBindings.findChildViewById(rootView,
          ResourceIds.list_panel_center);

      // Required checks run in lookup order, so the first missing view wins. For example, if
      // action_button and toolbar are both absent, the exception names action_button.
      id = ResourceIds.list_panel_right;
      RelativeLayout listPanelRight = ViewBindings.findChildViewById(rootView, id);
      if (listPanelRight == null) {
        break missingId;
      }

      RelativeLayout listPanelTop = ViewBindings.findChildViewById(rootView,
          ResourceIds.list_panel_top);

      id = ResourceIds.list_panel_bottom;
      RelativeLayout listPanelBottom = ViewBindings.findChildViewById(rootView, id);
      if (listPanelBottom == null) {
        break missingId;
      }

      // All three recycler views are optional and are stored as null when absent.
      RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView,
          ResourceIds.recycler_first);

      RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView,
          ResourceIds.recycler_second);

      RecyclerView recyclerThird = ViewBindings.findChildViewById(rootView,
          ResourceIds.recycler_third);

      // labelFirst and labelThird are optional, while labelSecond and labelFourth are required, so
      // the four labels cannot be handled alike.
      TextView labelFirst = ViewBindings.findChildViewById(rootView, ResourceIds.label_first);

      id = ResourceIds.label_second;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      TextView labelThird = ViewBindings.findChildViewById(rootView, ResourceIds.label_third);

      id = ResourceIds.label_fourth;
      TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      // priceText is optional here, whereas ProductCardBinding requires its own price text under a
      // different ID.
      TextView priceText = ViewBindings.findChildViewById(rootView, ResourceIds.price_text);

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      TextView totalText = ViewBindings.findChildViewById(rootView, ResourceIds.total_text);

      // The detail_text, info_text and summary_text IDs fill taxText, discountText and
      // grandTotalText. ProductCardBinding reads the same three IDs into stockText, noteText and
      // quantityText.
      TextView taxText = ViewBindings.findChildViewById(rootView, ResourceIds.detail_text);

      TextView discountText = ViewBindings.findChildViewById(rootView, ResourceIds.info_text);

      TextView grandTotalText = ViewBindings.findChildViewById(rootView, ResourceIds.summary_text);

      // This is reached only when all thirteen required views were found. Optional views are
      // passed as whatever the lookup returned, which may be null.
      return new MainScreenBinding(rootView, iconLeft, iconRight, actionButton,
          headerLayout, titleText, divider, footerLayout, topPanel, bottomPanel, scrollContent,
          summaryLayout, subtitleText, captionText, listPanelLeft, listPanelCenter, listPanelRight,
          listPanelTop, listPanelBottom, recyclerFirst, recyclerSecond, recyclerThird, labelFirst,
          labelSecond, labelThird, labelFourth, priceText, toolbar, totalText, taxText, discountText,
          grandTotalText);
    }
    // This is reached only through a break, when id holds the required ID whose lookup returned
    // null. getResourceName supplies its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
