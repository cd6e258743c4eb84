package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the loyverse_payment layout. */
public final class LoyversePaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button disconnectButton;

  @NonNull
  public final DisconnectLayoutBinding disconnectLayout;

  @NonNull
  public final FireBinding fire;

  @NonNull
  public final TextView headerDisconnectTextView;

  @NonNull
  public final View headerLayoutTextViewSetup;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final Button integrationLayoutIntegrateButton;

  @NonNull
  public final Button leftQuantityButton;

  @NonNull
  public final LinearLayout mainLinearLayout;

  @NonNull
  public final LinearLayout progressLinearLayout;

  @NonNull
  public final LinearLayout progressPanel;

  @NonNull
  public final QuantityLayoutBinding quantityLayout;

  @NonNull
  public final Button rightQuantityButton;

  @NonNull
  public final TerminalCardBinding terminalCard;

  @NonNull
  public final ValsaliaUrlTextView warningTextView;

  private LoyversePaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull Button disconnectButton, @NonNull DisconnectLayoutBinding disconnectLayout, @NonNull FireBinding fire, @NonNull TextView headerDisconnectTextView, @NonNull View headerLayoutTextViewSetup, @NonNull TextView infoTextView, @NonNull Button integrationLayoutIntegrateButton, @NonNull Button leftQuantityButton, @NonNull LinearLayout mainLinearLayout, @NonNull LinearLayout progressLinearLayout, @NonNull LinearLayout progressPanel, @NonNull QuantityLayoutBinding quantityLayout, @NonNull Button rightQuantityButton, @NonNull TerminalCardBinding terminalCard, @NonNull ValsaliaUrlTextView warningTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.disconnectButton = disconnectButton;
    this.disconnectLayout = disconnectLayout;
    this.fire = fire;
    this.headerDisconnectTextView = headerDisconnectTextView;
    this.headerLayoutTextViewSetup = headerLayoutTextViewSetup;
    this.infoTextView = infoTextView;
    this.integrationLayoutIntegrateButton = integrationLayoutIntegrateButton;
    this.leftQuantityButton = leftQuantityButton;
    this.mainLinearLayout = mainLinearLayout;
    this.progressLinearLayout = progressLinearLayout;
    this.progressPanel = progressPanel;
    this.quantityLayout = quantityLayout;
    this.rightQuantityButton = rightQuantityButton;
    this.terminalCard = terminalCard;
    this.warningTextView = warningTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyversePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyversePaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyverse_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyversePaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.disconnect_button;
      Button disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.disconnect_layout;
      View disconnectLayoutIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (disconnectLayoutIncludeRoot == null) {
        break missingId;
      }
      DisconnectLayoutBinding disconnectLayout = DisconnectLayoutBinding.bind(disconnectLayoutIncludeRoot);

      id = R.id.fire;
      View fireIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (fireIncludeRoot == null) {
        break missingId;
      }
      FireBinding fire = FireBinding.bind(fireIncludeRoot);

      id = R.id.header_disconnect_text_view;
      TextView headerDisconnectTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerDisconnectTextView == null) {
        break missingId;
      }

      id = R.id.header_layout_text_view_setup;
      View headerLayoutTextViewSetup = ViewBindings.findChildViewById(rootView, id);
      if (headerLayoutTextViewSetup == null) {
        break missingId;
      }

      id = R.id.info_text_view;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.integration_layout_integrate_button;
      Button integrationLayoutIntegrateButton = ViewBindings.findChildViewById(rootView, id);
      if (integrationLayoutIntegrateButton == null) {
        break missingId;
      }

      id = R.id.left_quantity_button;
      Button leftQuantityButton = ViewBindings.findChildViewById(rootView, id);
      if (leftQuantityButton == null) {
        break missingId;
      }

      id = R.id.main_linear_layout;
      LinearLayout mainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLinearLayout == null) {
        break missingId;
      }

      id = R.id.progress_linear_layout;
      LinearLayout progressLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLinearLayout == null) {
        break missingId;
      }

      id = R.id.progress_panel;
      LinearLayout progressPanel = ViewBindings.findChildViewById(rootView, id);
      if (progressPanel == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      View quantityLayoutIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayoutIncludeRoot == null) {
        break missingId;
      }
      QuantityLayoutBinding quantityLayout = QuantityLayoutBinding.bind(quantityLayoutIncludeRoot);

      id = R.id.right_quantity_button;
      Button rightQuantityButton = ViewBindings.findChildViewById(rootView, id);
      if (rightQuantityButton == null) {
        break missingId;
      }

      id = R.id.terminal_card;
      View terminalCardIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (terminalCardIncludeRoot == null) {
        break missingId;
      }
      TerminalCardBinding terminalCard = TerminalCardBinding.bind(terminalCardIncludeRoot);

      id = R.id.warning_text_view;
      ValsaliaUrlTextView warningTextView = ViewBindings.findChildViewById(rootView, id);
      if (warningTextView == null) {
        break missingId;
      }

      return new LoyversePaymentBinding((LinearLayout) rootView, closeButton, disconnectButton, disconnectLayout, fire, headerDisconnectTextView, headerLayoutTextViewSetup, infoTextView, integrationLayoutIntegrateButton, leftQuantityButton, mainLinearLayout, progressLinearLayout, progressPanel, quantityLayout, rightQuantityButton, terminalCard, warningTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
