package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;

/** View binding for the saudi_e_invoicing layout. */
public final class SaudiEInvoicingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelView;

  @NonNull
  public final LinearLayout certificateContainer;

  @NonNull
  public final TextView certificateInfoView;

  @NonNull
  public final TextView certificateNameView;

  @NonNull
  public final ExpiredBannerBinding expiredBanner;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayout otpContainer;

  @NonNull
  public final TextInputLayout otpInputLayout;

  @NonNull
  public final EditText otpInputView;

  @NonNull
  public final TextView otpSubmitView;

  @NonNull
  public final Button saveButton;

  private SaudiEInvoicingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cancelView, @NonNull LinearLayout certificateContainer, @NonNull TextView certificateInfoView, @NonNull TextView certificateNameView, @NonNull ExpiredBannerBinding expiredBanner, @NonNull LinearLayout loadingView, @NonNull LinearLayout otpContainer, @NonNull TextInputLayout otpInputLayout, @NonNull EditText otpInputView, @NonNull TextView otpSubmitView, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.certificateContainer = certificateContainer;
    this.certificateInfoView = certificateInfoView;
    this.certificateNameView = certificateNameView;
    this.expiredBanner = expiredBanner;
    this.loadingView = loadingView;
    this.otpContainer = otpContainer;
    this.otpInputLayout = otpInputLayout;
    this.otpInputView = otpInputView;
    this.otpSubmitView = otpSubmitView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaudiEInvoicingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaudiEInvoicingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saudi_e_invoicing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaudiEInvoicingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_view;
      LinearLayout cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.certificate_container;
      LinearLayout certificateContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificateContainer == null) {
        break missingId;
      }

      id = R.id.certificate_info_view;
      TextView certificateInfoView = ViewBindings.findChildViewById(rootView, id);
      if (certificateInfoView == null) {
        break missingId;
      }

      id = R.id.certificate_name_view;
      TextView certificateNameView = ViewBindings.findChildViewById(rootView, id);
      if (certificateNameView == null) {
        break missingId;
      }

      id = R.id.expired_banner;
      View expiredBannerIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (expiredBannerIncludeRoot == null) {
        break missingId;
      }
      ExpiredBannerBinding expiredBanner = ExpiredBannerBinding.bind(expiredBannerIncludeRoot);

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.otp_container;
      LinearLayout otpContainer = ViewBindings.findChildViewById(rootView, id);
      if (otpContainer == null) {
        break missingId;
      }

      id = R.id.otp_input_layout;
      TextInputLayout otpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpInputLayout == null) {
        break missingId;
      }

      id = R.id.otp_input_view;
      EditText otpInputView = ViewBindings.findChildViewById(rootView, id);
      if (otpInputView == null) {
        break missingId;
      }

      id = R.id.otp_submit_view;
      TextView otpSubmitView = ViewBindings.findChildViewById(rootView, id);
      if (otpSubmitView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new SaudiEInvoicingBinding((LinearLayout) rootView, cancelView, certificateContainer, certificateInfoView, certificateNameView, expiredBanner, loadingView, otpContainer, otpInputLayout, otpInputView, otpSubmitView, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
