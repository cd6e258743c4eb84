/*
 * Binds the main sales screen, whose children fall into two groups: views marked @NonNull, which
 * bind requires, and views marked @Nullable, which the layout may leave out. inflate builds the
 * tree from its layout resource and passes the root to bind. bind walks the children in a fixed
 * order, looking up optional views without checks and throwing on the first required one that is
 * absent. The binding keeps the root as a plain View, so any root type is accepted, and callers
 * must null-check the optional fields before use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.sale.sales.customerbutton.CustomerButtonView;
import com.valsalia.presentantion.sale.sales.product.ProductsContentView;
import com.valsalia.presentantion.sale.sales.receipt.title.CurrentReceiptTitleView;
import com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonView;
import com.valsalia.presentantion.sale.sales.tabs.SalesTabsView;
import com.valsalia.presentantion.sale.sales.tabs.main.MainTabFilterView;
import com.valsalia.presentantion.sale.sales.view.NotificationView;
import com.valsalia.presentantion.sale.sales.view.customtabbanner.CustomTabBannerView;

public final class SalesScreenBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so bind stores the root without a cast and getRoot
   * returns it unchanged.
   */
  @NonNull
  private final View rootView;

  /**
   * Optional views like this one stay null when the inflated layout has no child with their id;
   * read them only after a null check.
   */
  @Nullable
  public final android.widget.LinearLayout headerContainer;

  @Nullable
  public final CustomerButtonView customerButton;

  /**
   * Required views like this one are always non-null, because bind throws instead of building a
   * binding when any of them is missing.
   */
  @NonNull
  public final android.widget.ImageView navigationIcon;

  @NonNull
  public final android.widget.ImageView clearIcon;

  @Nullable
  public final ReceiptActionButtonView receiptActionButton;

  @NonNull
  public final NotificationView notificationView;

  @NonNull
  public final android.widget.ImageView searchIcon;

  @Nullable
  public final android.widget.ImageView scanIcon;

  @NonNull
  public final android.widget.ImageView menuIcon;

  @Nullable
  public final android.widget.LinearLayout customerContainer;

  @Nullable
  public final CustomTabBannerView customTabBanner;

  @NonNull
  public final MainTabFilterView mainTabFilter;

  @Nullable
  public final ReceiptActionButtonView secondaryReceiptActionButton;

  @NonNull
  public final ProductsContentView productsContent;

  @Nullable
  public final CurrentReceiptTitleView currentReceiptTitle;

  @Nullable
  public final SalesTabsView salesTabs;

  @NonNull
  public final android.widget.LinearLayout bottomBar;

  @NonNull
  public final android.widget.EditText searchInput;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @Nullable
  public final android.widget.RelativeLayout toolbarContent;

  @Nullable
  public final android.widget.TextView toolbarTitle;

  @Nullable
  public final android.widget.TextView toolbarSubtitle;

  @Nullable
  public final android.widget.ImageView toolbarIcon;

  /**
   * Arguments are positional and several share a type, such as the ImageViews and LinearLayouts. A
   * swapped order in bind would still compile but would assign views to the wrong fields.
   */
  private SalesScreenBinding(@NonNull View rootView, @Nullable android.widget.LinearLayout headerContainer,
      @Nullable CustomerButtonView customerButton, @NonNull android.widget.ImageView navigationIcon,
      @NonNull android.widget.ImageView clearIcon, @Nullable ReceiptActionButtonView receiptActionButton,
      @NonNull NotificationView notificationView, @NonNull android.widget.ImageView searchIcon,
      @Nullable android.widget.ImageView scanIcon, @NonNull android.widget.ImageView menuIcon,
      @Nullable android.widget.LinearLayout customerContainer, @Nullable CustomTabBannerView customTabBanner,
      @NonNull MainTabFilterView mainTabFilter, @Nullable ReceiptActionButtonView secondaryReceiptActionButton,
      @NonNull ProductsContentView productsContent, @Nullable CurrentReceiptTitleView currentReceiptTitle,
      @Nullable SalesTabsView salesTabs, @NonNull android.widget.LinearLayout bottomBar,
      @NonNull android.widget.EditText searchInput, @NonNull androidx.appcompat.widget.Toolbar toolbar,
      @Nullable android.widget.RelativeLayout toolbarContent, @Nullable android.widget.TextView toolbarTitle,
      @Nullable android.widget.TextView toolbarSubtitle, @Nullable android.widget.ImageView toolbarIcon) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.customerButton = customerButton;
    this.navigationIcon = navigationIcon;
    this.clearIcon = clearIcon;
    this.receiptActionButton = receiptActionButton;
    this.notificationView = notificationView;
    this.searchIcon = searchIcon;
    this.scanIcon = scanIcon;
    this.menuIcon = menuIcon;
    this.customerContainer = customerContainer;
    this.customTabBanner = customTabBanner;
    this.mainTabFilter = mainTabFilter;
    this.secondaryReceiptActionButton = secondaryReceiptActionButton;
    this.productsContent = productsContent;
    this.currentReceiptTitle = currentReceiptTitle;
    this.salesTabs = salesTabs;
    this.bottomBar = bottomBar;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
    this.toolbarTitle = toolbarTitle;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarIcon = toolbarIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attach set to false. Adding to parent
    // happens below and only when attachToParent is true, the one case where parent is
    // dereferenced.
    View root = inflater.inflate(app.resources.LayoutIds2.salesScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesScreenBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id;
    // views without a check may be absent and stay null.
    int id;
    // Required lookups set id first and break on null, while optional lookups pass their constant
    // directly and never touch id, so a missing optional view cannot change the reported name.
    // With scanIcon absent and menuIcon present, the binding is built with scanIcon null; with
    // menuIcon absent, the error names menuIcon.
    missingId: {
      // Optional: no check follows, so a layout without these children yields null fields instead
      // of an error.
      android.widget.LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.headerContainer);
      CustomerButtonView customerButton = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.customerButton);

      id = app.resources.ResourceIds.navigationIcon;
      android.widget.ImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.clearIcon;
      android.widget.ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // Optional, looked up between two required checks; its result has no effect on whether bind
      // throws.
      ReceiptActionButtonView receiptActionButton = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.receiptActionButton);

      id = app.resources.ResourceIds.notificationView;
      NotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.searchIcon;
      android.widget.ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      android.widget.ImageView scanIcon = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.scanIcon);

      id = app.resources.ResourceIds.menuIcon;
      android.widget.ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      android.widget.LinearLayout customerContainer = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.customerContainer);
      CustomTabBannerView customTabBanner = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.customTabBanner);

      id = app.resources.ResourceIds.mainTabFilter;
      MainTabFilterView mainTabFilter = ViewBindings.findChildViewById(rootView, id);
      if (mainTabFilter == null) {
        break missingId;
      }

      // Optional as well, and of the same type as receiptActionButton, so the two are told apart
      // only by their ids.
      ReceiptActionButtonView secondaryReceiptActionButton = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.secondaryReceiptActionButton);

      id = app.resources.ResourceIds.productsContent;
      ProductsContentView productsContent = ViewBindings.findChildViewById(rootView, id);
      if (productsContent == null) {
        break missingId;
      }

      CurrentReceiptTitleView currentReceiptTitle = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.currentReceiptTitle);
      SalesTabsView salesTabs = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.salesTabs);

      // Required checks run in this fixed order, so when bottomBar and toolbar are both absent the
      // message names bottomBar.
      id = app.resources.ResourceIds.bottomBar;
      android.widget.LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.searchInput;
      android.widget.EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The four toolbar-related optional views are fetched last and independently; any mix of
      // them may be null in a successful binding.
      android.widget.RelativeLayout toolbarContent = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.toolbarContent);
      android.widget.TextView toolbarTitle = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.toolbarTitle);
      android.widget.TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.toolbarSubtitle);
      android.widget.ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, app.resources.ResourceIds.toolbarIcon);

      // No cast is applied to rootView here, unlike bindings with a typed root, because the field
      // is a plain View.
      return new SalesScreenBinding(rootView, headerContainer, customerButton, navigationIcon, clearIcon, receiptActionButton, notificationView, searchIcon, scanIcon, menuIcon, customerContainer, customTabBanner, mainTabFilter, secondaryReceiptActionButton, productsContent, currentReceiptTitle, salesTabs, bottomBar, searchInput, toolbar, toolbarContent, toolbarTitle, toolbarSubtitle, toolbarIcon);
    }
    // Reached only through a break, so id is the constant of the required view whose lookup
    // returned null. getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
