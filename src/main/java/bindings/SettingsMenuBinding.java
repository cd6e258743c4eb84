package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the settings_menu layout. */
public final class SettingsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final View customerDisplaysMenu;

  @NonNull
  public final Button drawerButton;

  @NonNull
  public final View generalMenu;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final TextView ownerEmailText;

  @NonNull
  public final View paymentTypesMenu;

  @NonNull
  public final View printersMenu;

  @NonNull
  public final View saudiEInvoicingMenu;

  @NonNull
  public final View settingsBanner;

  @NonNull
  public final View tapToPayMenu;

  @NonNull
  public final View taxesMenu;

  @NonNull
  public final View valsaliaPaymentMenu;

  private SettingsMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentContainer, @NonNull View customerDisplaysMenu, @NonNull Button drawerButton, @NonNull View generalMenu, @NonNull Button logoutButton, @NonNull LinearLayout menuContainer, @NonNull TextView ownerEmailText, @NonNull View paymentTypesMenu, @NonNull View printersMenu, @NonNull View saudiEInvoicingMenu, @NonNull View settingsBanner, @NonNull View tapToPayMenu, @NonNull View taxesMenu, @NonNull View valsaliaPaymentMenu) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.customerDisplaysMenu = customerDisplaysMenu;
    this.drawerButton = drawerButton;
    this.generalMenu = generalMenu;
    this.logoutButton = logoutButton;
    this.menuContainer = menuContainer;
    this.ownerEmailText = ownerEmailText;
    this.paymentTypesMenu = paymentTypesMenu;
    this.printersMenu = printersMenu;
    this.saudiEInvoicingMenu = saudiEInvoicingMenu;
    this.settingsBanner = settingsBanner;
    this.tapToPayMenu = tapToPayMenu;
    this.taxesMenu = taxesMenu;
    this.valsaliaPaymentMenu = valsaliaPaymentMenu;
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

      id = R.id.customer_displays_menu;
      View customerDisplaysMenu = ViewBindings.findChildViewById(rootView, id);
      if (customerDisplaysMenu == null) {
        break missingId;
      }

      id = R.id.drawer_button;
      Button drawerButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerButton == null) {
        break missingId;
      }

      id = R.id.general_menu;
      View generalMenu = ViewBindings.findChildViewById(rootView, id);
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
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.owner_email_text;
      TextView ownerEmailText = ViewBindings.findChildViewById(rootView, id);
      if (ownerEmailText == null) {
        break missingId;
      }

      id = R.id.payment_types_menu;
      View paymentTypesMenu = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypesMenu == null) {
        break missingId;
      }

      id = R.id.printers_menu;
      View printersMenu = ViewBindings.findChildViewById(rootView, id);
      if (printersMenu == null) {
        break missingId;
      }

      id = R.id.saudi_e_invoicing_menu;
      View saudiEInvoicingMenu = ViewBindings.findChildViewById(rootView, id);
      if (saudiEInvoicingMenu == null) {
        break missingId;
      }

      id = R.id.settings_banner;
      View settingsBanner = ViewBindings.findChildViewById(rootView, id);
      if (settingsBanner == null) {
        break missingId;
      }

      id = R.id.tap_to_pay_menu;
      View tapToPayMenu = ViewBindings.findChildViewById(rootView, id);
      if (tapToPayMenu == null) {
        break missingId;
      }

      id = R.id.taxes_menu;
      View taxesMenu = ViewBindings.findChildViewById(rootView, id);
      if (taxesMenu == null) {
        break missingId;
      }

      id = R.id.valsalia_payment_menu;
      View valsaliaPaymentMenu = ViewBindings.findChildViewById(rootView, id);
      if (valsaliaPaymentMenu == null) {
        break missingId;
      }

      return new SettingsMenuBinding((LinearLayout) rootView, contentContainer, customerDisplaysMenu, drawerButton, generalMenu, logoutButton, menuContainer, ownerEmailText, paymentTypesMenu, printersMenu, saudiEInvoicingMenu, settingsBanner, tapToPayMenu, taxesMenu, valsaliaPaymentMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
