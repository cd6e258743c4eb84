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

/** View binding for the transaction_status layout. */
public final class TransactionStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayout terminalContainer;

  @NonNull
  public final TextView tipsText;

  private TransactionStatusBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull TextView amountText, @NonNull LinearLayout detailsContainer, @NonNull LinearLayout footerContainer, @NonNull LinearLayout loadingView, @NonNull LinearLayout terminalContainer, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.amountText = amountText;
    this.detailsContainer = detailsContainer;
    this.footerContainer = footerContainer;
    this.loadingView = loadingView;
    this.terminalContainer = terminalContainer;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.details_container;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.footer_container;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.terminal_container;
      LinearLayout terminalContainer = ViewBindings.findChildViewById(rootView, id);
      if (terminalContainer == null) {
        break missingId;
      }

      id = R.id.tips_text;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      return new TransactionStatusBinding((LinearLayout) rootView, actionButton, amountText, detailsContainer, footerContainer, loadingView, terminalContainer, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
