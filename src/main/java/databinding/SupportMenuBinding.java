package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the support_menu layout. */
public final class SupportMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat btnAccount;

  @NonNull
  public final SwitchCompat btnHelp;

  @NonNull
  public final SwitchCompat btnLegalInfo;

  @NonNull
  public final Button btnMenu;

  @NonNull
  public final TextView dividerAccount;

  @NonNull
  public final Button drawerButton;

  @NonNull
  public final ToggleButton firstOptionButton;

  @NonNull
  public final ToggleButton secondOptionButton;

  @NonNull
  public final ToggleButton thirdOptionButton;

  @NonNull
  public final View thirdOptionDivider;

  private SupportMenuBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat btnAccount, @NonNull SwitchCompat btnHelp, @NonNull SwitchCompat btnLegalInfo, @NonNull Button btnMenu, @NonNull TextView dividerAccount, @NonNull Button drawerButton, @NonNull ToggleButton firstOptionButton, @NonNull ToggleButton secondOptionButton, @NonNull ToggleButton thirdOptionButton, @NonNull View thirdOptionDivider) {
    this.rootView = rootView;
    this.btnAccount = btnAccount;
    this.btnHelp = btnHelp;
    this.btnLegalInfo = btnLegalInfo;
    this.btnMenu = btnMenu;
    this.dividerAccount = dividerAccount;
    this.drawerButton = drawerButton;
    this.firstOptionButton = firstOptionButton;
    this.secondOptionButton = secondOptionButton;
    this.thirdOptionButton = thirdOptionButton;
    this.thirdOptionDivider = thirdOptionDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.support_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_account;
      SwitchCompat btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btn_help;
      SwitchCompat btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_legal_info;
      SwitchCompat btnLegalInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnLegalInfo == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      Button btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.divider_account;
      TextView dividerAccount = ViewBindings.findChildViewById(rootView, id);
      if (dividerAccount == null) {
        break missingId;
      }

      id = R.id.drawer_button;
      Button drawerButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerButton == null) {
        break missingId;
      }

      id = R.id.first_option_button;
      ToggleButton firstOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionButton == null) {
        break missingId;
      }

      id = R.id.second_option_button;
      ToggleButton secondOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionButton == null) {
        break missingId;
      }

      id = R.id.third_option_button;
      ToggleButton thirdOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionButton == null) {
        break missingId;
      }

      id = R.id.third_option_divider;
      View thirdOptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionDivider == null) {
        break missingId;
      }

      return new SupportMenuBinding((LinearLayout) rootView, btnAccount, btnHelp, btnLegalInfo, btnMenu, dividerAccount, drawerButton, firstOptionButton, secondOptionButton, thirdOptionButton, thirdOptionDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
