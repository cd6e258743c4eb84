package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.valsalia.R;
import com.valsalia.presentantion.sale.sales.product.ProductsContentView;

/** View binding for the sales_screen layout. */
public final class SalesScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View customTabBanner;

  @NonNull
  public final Button customerButton;

  @NonNull
  public final LinearLayout customerButtonView;

  @NonNull
  public final LinearLayout dividerView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final View mainTabFilter;

  @NonNull
  public final View notification;

  @NonNull
  public final LinearLayout overlay;

  @NonNull
  public final ProductsContentView productsContent;

  @NonNull
  public final ImageView receiptActionButton;

  @NonNull
  public final ImageView receiptActionButtonView;

  @NonNull
  public final LinearLayout receiptButtonsView;

  @NonNull
  public final LinearLayout receiptDetailsView;

  @NonNull
  public final ImageView receiptImageView;

  @NonNull
  public final ReceiptTitleBinding receiptTitle;

  @NonNull
  public final LinearLayout receiptTitleView;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TabLayout salesTabs;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView secondReceiptActionButton;

  @NonNull
  public final LinearLayout spacerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  private SalesScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBar, @NonNull ImageView closeIcon, @NonNull LinearLayout contentLayout, @NonNull View customTabBanner, @NonNull Button customerButton, @NonNull LinearLayout customerButtonView, @NonNull LinearLayout dividerView, @NonNull ImageView firstIcon, @NonNull TextView footer, @NonNull TextView header, @NonNull ImageView imageView, @NonNull ImageView leftIcon, @NonNull View mainTabFilter, @NonNull View notification, @NonNull LinearLayout overlay, @NonNull ProductsContentView productsContent, @NonNull ImageView receiptActionButton, @NonNull ImageView receiptActionButtonView, @NonNull LinearLayout receiptButtonsView, @NonNull LinearLayout receiptDetailsView, @NonNull ImageView receiptImageView, @NonNull ReceiptTitleBinding receiptTitle, @NonNull LinearLayout receiptTitleView, @NonNull ImageView rightIcon, @NonNull TabLayout salesTabs, @NonNull EditText searchField, @NonNull ImageView secondIcon, @NonNull ImageView secondReceiptActionButton, @NonNull LinearLayout spacerView, @NonNull TextView subtitleText, @NonNull ImageView thirdIcon, @NonNull TextView titleText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.customTabBanner = customTabBanner;
    this.customerButton = customerButton;
    this.customerButtonView = customerButtonView;
    this.dividerView = dividerView;
    this.firstIcon = firstIcon;
    this.footer = footer;
    this.header = header;
    this.imageView = imageView;
    this.leftIcon = leftIcon;
    this.mainTabFilter = mainTabFilter;
    this.notification = notification;
    this.overlay = overlay;
    this.productsContent = productsContent;
    this.receiptActionButton = receiptActionButton;
    this.receiptActionButtonView = receiptActionButtonView;
    this.receiptButtonsView = receiptButtonsView;
    this.receiptDetailsView = receiptDetailsView;
    this.receiptImageView = receiptImageView;
    this.receiptTitle = receiptTitle;
    this.receiptTitleView = receiptTitleView;
    this.rightIcon = rightIcon;
    this.salesTabs = salesTabs;
    this.searchField = searchField;
    this.secondIcon = secondIcon;
    this.secondReceiptActionButton = secondReceiptActionButton;
    this.spacerView = spacerView;
    this.subtitleText = subtitleText;
    this.thirdIcon = thirdIcon;
    this.titleText = titleText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sales_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.custom_tab_banner;
      View customTabBanner = ViewBindings.findChildViewById(rootView, id);
      if (customTabBanner == null) {
        break missingId;
      }

      id = R.id.customer_button;
      Button customerButton = ViewBindings.findChildViewById(rootView, id);
      if (customerButton == null) {
        break missingId;
      }

      id = R.id.customer_button_view;
      LinearLayout customerButtonView = ViewBindings.findChildViewById(rootView, id);
      if (customerButtonView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      LinearLayout dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.main_tab_filter;
      View mainTabFilter = ViewBindings.findChildViewById(rootView, id);
      if (mainTabFilter == null) {
        break missingId;
      }

      id = R.id.notification;
      View notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.overlay;
      LinearLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.products_content;
      ProductsContentView productsContent = ViewBindings.findChildViewById(rootView, id);
      if (productsContent == null) {
        break missingId;
      }

      id = R.id.receipt_action_button;
      ImageView receiptActionButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptActionButton == null) {
        break missingId;
      }

      id = R.id.receipt_action_button_view;
      ImageView receiptActionButtonView = ViewBindings.findChildViewById(rootView, id);
      if (receiptActionButtonView == null) {
        break missingId;
      }

      id = R.id.receipt_buttons_view;
      LinearLayout receiptButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (receiptButtonsView == null) {
        break missingId;
      }

      id = R.id.receipt_details_view;
      LinearLayout receiptDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailsView == null) {
        break missingId;
      }

      id = R.id.receipt_image_view;
      ImageView receiptImageView = ViewBindings.findChildViewById(rootView, id);
      if (receiptImageView == null) {
        break missingId;
      }

      id = R.id.receipt_title;
      View receiptTitleIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (receiptTitleIncludeRoot == null) {
        break missingId;
      }
      ReceiptTitleBinding receiptTitle = ReceiptTitleBinding.bind(receiptTitleIncludeRoot);

      id = R.id.receipt_title_view;
      LinearLayout receiptTitleView = ViewBindings.findChildViewById(rootView, id);
      if (receiptTitleView == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.sales_tabs;
      TabLayout salesTabs = ViewBindings.findChildViewById(rootView, id);
      if (salesTabs == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.second_receipt_action_button;
      ImageView secondReceiptActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondReceiptActionButton == null) {
        break missingId;
      }

      id = R.id.spacer_view;
      LinearLayout spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new SalesScreenBinding((LinearLayout) rootView, bottomBar, closeIcon, contentLayout, customTabBanner, customerButton, customerButtonView, dividerView, firstIcon, footer, header, imageView, leftIcon, mainTabFilter, notification, overlay, productsContent, receiptActionButton, receiptActionButtonView, receiptButtonsView, receiptDetailsView, receiptImageView, receiptTitle, receiptTitleView, rightIcon, salesTabs, searchField, secondIcon, secondReceiptActionButton, spacerView, subtitleText, thirdIcon, titleText, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
