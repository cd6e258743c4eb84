package qh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;

/** View binding for the login_registration layout. */
public final class LoginRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final EditText businessNameInput;

  @NonNull
  public final TextInputLayout businessNameLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final Button countryButton;

  @NonNull
  public final TextView countryError;

  @NonNull
  public final EditText countryField;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final EditText etEmailRegistration;

  @NonNull
  public final EditText etNameRegistration;

  @NonNull
  public final EditText etPasswordRegistration;

  @NonNull
  public final CheckBox gdprCheckBox;

  @NonNull
  public final CheckBox gdprCheckbox;

  @NonNull
  public final LinearLayout gdprLayout;

  @NonNull
  public final TextView gdprText;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView serviceUnavailableLabel;

  @NonNull
  public final TextView serviceUnavailableMessage;

  @NonNull
  public final TextView serviceUnavailableTitle;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView termsText;

  private LoginRegistrationBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull LinearLayout bannerContainer, @NonNull TextView bannerText, @NonNull EditText businessNameInput, @NonNull TextInputLayout businessNameLayout, @NonNull ImageButton closeButton, @NonNull LinearLayout contentContainer, @NonNull LinearLayout contentView, @NonNull Button countryButton, @NonNull TextView countryError, @NonNull EditText countryField, @NonNull ImageView countryFlag, @NonNull TextView countryLabel, @NonNull TextView countryName, @NonNull EditText emailInput, @NonNull TextInputLayout emailLayout, @NonNull EditText etEmailRegistration, @NonNull EditText etNameRegistration, @NonNull EditText etPasswordRegistration, @NonNull CheckBox gdprCheckBox, @NonNull CheckBox gdprCheckbox, @NonNull LinearLayout gdprLayout, @NonNull TextView gdprText, @NonNull LinearLayout loadingView, @NonNull Button loginButton, @NonNull EditText passwordInput, @NonNull TextInputLayout passwordLayout, @NonNull ProgressBar progressBar, @NonNull TextView serviceUnavailableLabel, @NonNull TextView serviceUnavailableMessage, @NonNull TextView serviceUnavailableTitle, @NonNull Spinner spinner, @NonNull TextView statusText, @NonNull Button submitButton, @NonNull TextView termsText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerContainer = bannerContainer;
    this.bannerText = bannerText;
    this.businessNameInput = businessNameInput;
    this.businessNameLayout = businessNameLayout;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.contentView = contentView;
    this.countryButton = countryButton;
    this.countryError = countryError;
    this.countryField = countryField;
    this.countryFlag = countryFlag;
    this.countryLabel = countryLabel;
    this.countryName = countryName;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.etEmailRegistration = etEmailRegistration;
    this.etNameRegistration = etNameRegistration;
    this.etPasswordRegistration = etPasswordRegistration;
    this.gdprCheckBox = gdprCheckBox;
    this.gdprCheckbox = gdprCheckbox;
    this.gdprLayout = gdprLayout;
    this.gdprText = gdprText;
    this.loadingView = loadingView;
    this.loginButton = loginButton;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.progressBar = progressBar;
    this.serviceUnavailableLabel = serviceUnavailableLabel;
    this.serviceUnavailableMessage = serviceUnavailableMessage;
    this.serviceUnavailableTitle = serviceUnavailableTitle;
    this.spinner = spinner;
    this.statusText = statusText;
    this.submitButton = submitButton;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginRegistrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_text;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.business_name_input;
      EditText businessNameInput = ViewBindings.findChildViewById(rootView, id);
      if (businessNameInput == null) {
        break missingId;
      }

      id = R.id.business_name_layout;
      TextInputLayout businessNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessNameLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.country_button;
      Button countryButton = ViewBindings.findChildViewById(rootView, id);
      if (countryButton == null) {
        break missingId;
      }

      id = R.id.country_error;
      TextView countryError = ViewBindings.findChildViewById(rootView, id);
      if (countryError == null) {
        break missingId;
      }

      id = R.id.country_field;
      EditText countryField = ViewBindings.findChildViewById(rootView, id);
      if (countryField == null) {
        break missingId;
      }

      id = R.id.country_flag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.country_label;
      TextView countryLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryLabel == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.et_email_registration;
      EditText etEmailRegistration = ViewBindings.findChildViewById(rootView, id);
      if (etEmailRegistration == null) {
        break missingId;
      }

      id = R.id.et_name_registration;
      EditText etNameRegistration = ViewBindings.findChildViewById(rootView, id);
      if (etNameRegistration == null) {
        break missingId;
      }

      id = R.id.et_password_registration;
      EditText etPasswordRegistration = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordRegistration == null) {
        break missingId;
      }

      id = R.id.gdpr_check_box;
      CheckBox gdprCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gdprCheckBox == null) {
        break missingId;
      }

      id = R.id.gdpr_checkbox;
      CheckBox gdprCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (gdprCheckbox == null) {
        break missingId;
      }

      id = R.id.gdpr_layout;
      LinearLayout gdprLayout = ViewBindings.findChildViewById(rootView, id);
      if (gdprLayout == null) {
        break missingId;
      }

      id = R.id.gdpr_text;
      TextView gdprText = ViewBindings.findChildViewById(rootView, id);
      if (gdprText == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.service_unavailable_label;
      TextView serviceUnavailableLabel = ViewBindings.findChildViewById(rootView, id);
      if (serviceUnavailableLabel == null) {
        break missingId;
      }

      id = R.id.service_unavailable_message;
      TextView serviceUnavailableMessage = ViewBindings.findChildViewById(rootView, id);
      if (serviceUnavailableMessage == null) {
        break missingId;
      }

      id = R.id.service_unavailable_title;
      TextView serviceUnavailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceUnavailableTitle == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      return new LoginRegistrationBinding((LinearLayout) rootView, backButton, bannerContainer, bannerText, businessNameInput, businessNameLayout, closeButton, contentContainer, contentView, countryButton, countryError, countryField, countryFlag, countryLabel, countryName, emailInput, emailLayout, etEmailRegistration, etNameRegistration, etPasswordRegistration, gdprCheckBox, gdprCheckbox, gdprLayout, gdprText, loadingView, loginButton, passwordInput, passwordLayout, progressBar, serviceUnavailableLabel, serviceUnavailableMessage, serviceUnavailableTitle, spinner, statusText, submitButton, termsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
