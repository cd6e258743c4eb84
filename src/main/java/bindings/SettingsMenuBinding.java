package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;
import java.lang.NullPointerException;
import java.lang.String;

/** View binding for the settings_menu layout. */
public final class SettingsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RadioButton customerDisplaysMenu;

  @NonNull
  public final View customerDisplaysDivider;

  @NonNull
  public final Button drawerButton;

  @NonNull
  public final RadioButton generalMenu;

  @NonNull
  public final Button logoutButton;

  /** Only the two-pane layout has the menu pane. */
  @Nullable
  public final LinearLayout menuContainer;

  @NonNull
  public final TextView ownerEmailText;

  @NonNull
  public final RadioButton paymentTypesMenu;

  @NonNull
  public final View paymentTypesDivider;

  @NonNull
  public final RadioButton printersMenu;

  @NonNull
  public final RadioButton saudiEInvoicingMenu;

  @NonNull
  public final View saudiEInvoicingDivider;

  @NonNull
  public final View settingsBanner;

  @NonNull
  public final RadioButton tapToPayMenu;

  @NonNull
  public final View tapToPayDivider;

  @NonNull
  public final RadioButton taxesMenu;

  @NonNull
  public final RadioButton valsaliaPaymentMenu;

  @NonNull
  public final View valsaliaPaymentDivider;

  private SettingsMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentContainer, @NonNull LinearLayout contentLayout, @NonNull RadioButton customerDisplaysMenu, @NonNull View customerDisplaysDivider, @NonNull Button drawerButton, @NonNull RadioButton generalMenu, @NonNull Button logoutButton, @Nullable LinearLayout menuContainer, @NonNull TextView ownerEmailText, @NonNull RadioButton paymentTypesMenu, @NonNull View paymentTypesDivider, @NonNull RadioButton printersMenu, @NonNull RadioButton saudiEInvoicingMenu, @NonNull View saudiEInvoicingDivider, @NonNull View settingsBanner, @NonNull RadioButton tapToPayMenu, @NonNull View tapToPayDivider, @NonNull RadioButton taxesMenu, @NonNull RadioButton valsaliaPaymentMenu, @NonNull View valsaliaPaymentDivider) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.contentLayout = contentLayout;
    this.customerDisplaysMenu = customerDisplaysMenu;
    this.customerDisplaysDivider = customerDisplaysDivider;
    this.drawerButton = drawerButton;
    this.generalMenu = generalMenu;
    this.logoutButton = logoutButton;
    this.menuContainer = menuContainer;
    this.ownerEmailText = ownerEmailText;
    this.paymentTypesMenu = paymentTypesMenu;
    this.paymentTypesDivider = paymentTypesDivider;
    this.printersMenu = printersMenu;
    this.saudiEInvoicingMenu = saudiEInvoicingMenu;
    this.saudiEInvoicingDivider = saudiEInvoicingDivider;
    this.settingsBanner = settingsBanner;
    this.tapToPayMenu = tapToPayMenu;
    this.tapToPayDivider = tapToPayDivider;
    this.taxesMenu = taxesMenu;
    this.valsaliaPaymentMenu = valsaliaPaymentMenu;
    this.valsaliaPaymentDivider = valsaliaPaymentDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.customer_displays_menu;
      RadioButton customerDisplaysMenu = ViewBindings.findChildViewById(rootView, id);
      if (customerDisplaysMenu == null) {
        break missingId;
      }

      id = R.id.customer_displays_divider;
      View customerDisplaysDivider = ViewBindings.findChildViewById(rootView, id);
      if (customerDisplaysDivider == null) {
        break missingId;
      }

      id = R.id.drawer_button;
      Button drawerButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerButton == null) {
        break missingId;
      }

      id = R.id.general_menu;
      RadioButton generalMenu = ViewBindings.findChildViewById(rootView, id);
      if (generalMenu == null) {
        break missingId;
      }

      id = R.id.logout_button;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.menu_container;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.owner_email_text;
      TextView ownerEmailText = ViewBindings.findChildViewById(rootView, id);
      if (ownerEmailText == null) {
        break missingId;
      }

      id = R.id.payment_types_menu;
      RadioButton paymentTypesMenu = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypesMenu == null) {
        break missingId;
      }

      id = R.id.payment_types_divider;
      View paymentTypesDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypesDivider == null) {
        break missingId;
      }

      id = R.id.printers_menu;
      RadioButton printersMenu = ViewBindings.findChildViewById(rootView, id);
      if (printersMenu == null) {
        break missingId;
      }

      id = R.id.saudi_e_invoicing_menu;
      RadioButton saudiEInvoicingMenu = ViewBindings.findChildViewById(rootView, id);
      if (saudiEInvoicingMenu == null) {
        break missingId;
      }

      id = R.id.saudi_e_invoicing_divider;
      View saudiEInvoicingDivider = ViewBindings.findChildViewById(rootView, id);
      if (saudiEInvoicingDivider == null) {
        break missingId;
      }

      id = R.id.settings_banner;
      View settingsBanner = ViewBindings.findChildViewById(rootView, id);
      if (settingsBanner == null) {
        break missingId;
      }

      id = R.id.tap_to_pay_menu;
      RadioButton tapToPayMenu = ViewBindings.findChildViewById(rootView, id);
      if (tapToPayMenu == null) {
        break missingId;
      }

      id = R.id.tap_to_pay_divider;
      View tapToPayDivider = ViewBindings.findChildViewById(rootView, id);
      if (tapToPayDivider == null) {
        break missingId;
      }

      id = R.id.taxes_menu;
      RadioButton taxesMenu = ViewBindings.findChildViewById(rootView, id);
      if (taxesMenu == null) {
        break missingId;
      }

      id = R.id.valsalia_payment_menu;
      RadioButton valsaliaPaymentMenu = ViewBindings.findChildViewById(rootView, id);
      if (valsaliaPaymentMenu == null) {
        break missingId;
      }

      id = R.id.valsalia_payment_divider;
      View valsaliaPaymentDivider = ViewBindings.findChildViewById(rootView, id);
      if (valsaliaPaymentDivider == null) {
        break missingId;
      }

      return new SettingsMenuBinding((LinearLayout) rootView, contentContainer, contentLayout, customerDisplaysMenu, customerDisplaysDivider, drawerButton, generalMenu, logoutButton, menuContainer, ownerEmailText, paymentTypesMenu, paymentTypesDivider, printersMenu, saudiEInvoicingMenu, saudiEInvoicingDivider, settingsBanner, tapToPayMenu, tapToPayDivider, taxesMenu, valsaliaPaymentMenu, valsaliaPaymentDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
