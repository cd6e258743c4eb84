/*
 * Gives typed access to the views of the settings form layout, including a nested binding for its
 * loading area. inflate builds the layout from LayoutIds2.settingsForm and passes the root to
 * bind. bind walks eighteen ids in a fixed order and stops at the first required view that is
 * missing, reporting its resource name. Otherwise it hands all the views to the private
 * constructor. Only cardViewRoot is optional and may be null. The loading view is run through
 * LoadingBinding4.bind before it is stored, and getRoot returns the root cast to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.presentantion.core.ValsaliaSpinner;
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class SettingsFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText emailInputText;

  @NonNull
  public final ValsaliaSpinner countrySpinner;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ScrollView baseContainer;

  /**
   * The only view bound without a null check, so it is null when the layout lacks a view under the
   * cardViewRoot id; check before use.
   */
  @Nullable
  public final CardView cardViewRoot;

  @NonNull
  public final CheckBox cpfCnpjCheckbox;

  @NonNull
  public final FrameLayout customFieldContainer;

  @NonNull
  public final TextView emailErrorTextView;

  @NonNull
  public final LinearLayout footerLinearLayout;

  @NonNull
  public final AppCompatTextView publicUrlTextView;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailInputLabel;

  @NonNull
  public final FrameLayout headerFrameLayout;

  /**
   * Holds the result of LoadingBinding4.bind on the view found under the loadingCustomField id,
   * not that view itself.
   */
  @NonNull
  public final LoadingBinding4 loadingCustomField;

  @NonNull
  public final ValsaliaUrlTextView policiesHintsTextView;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final TextView headerTitleTextView;

  /**
   * Arguments arrive in bind's lookup order. Several share a type, such as the three TextView and
   * the two FrameLayout parameters, so swapping two of them still compiles; keep this list in step
   * with the call at the end of bind.
   */
  private SettingsFormBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText emailInputText, @NonNull ValsaliaSpinner countrySpinner,
      @NonNull ImageView imageViewLogo, @NonNull Button cancelButton,
      @NonNull ScrollView baseContainer, @Nullable CardView cardViewRoot,
      @NonNull CheckBox cpfCnpjCheckbox, @NonNull FrameLayout customFieldContainer,
      @NonNull TextView emailErrorTextView, @NonNull LinearLayout footerLinearLayout,
      @NonNull AppCompatTextView publicUrlTextView, @NonNull ImageView emailIcon,
      @NonNull TextView emailInputLabel, @NonNull FrameLayout headerFrameLayout,
      @NonNull LoadingBinding4 loadingCustomField,
      @NonNull ValsaliaUrlTextView policiesHintsTextView,
      @NonNull TextInputLayout emailTextInputLayout, @NonNull TextView headerTitleTextView) {
    this.rootView = rootView;
    this.emailInputText = emailInputText;
    this.countrySpinner = countrySpinner;
    this.imageViewLogo = imageViewLogo;
    this.cancelButton = cancelButton;
    this.baseContainer = baseContainer;
    this.cardViewRoot = cardViewRoot;
    this.cpfCnpjCheckbox = cpfCnpjCheckbox;
    this.customFieldContainer = customFieldContainer;
    this.emailErrorTextView = emailErrorTextView;
    this.footerLinearLayout = footerLinearLayout;
    this.publicUrlTextView = publicUrlTextView;
    this.emailIcon = emailIcon;
    this.emailInputLabel = emailInputLabel;
    this.headerFrameLayout = headerFrameLayout;
    this.loadingCustomField = loadingCustomField;
    this.policiesHintsTextView = policiesHintsTextView;
    this.emailTextInputLayout = emailTextInputLayout;
    this.headerTitleTextView = headerTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the inflated root layout params from the
    // parent while returning that root itself, which bind expects; attaching is done on the next
    // lines.
    View root = inflater.inflate(LayoutIds2.settingsForm, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFormBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first required one that is missing leaves the block
    // and its id is reported.
    int id;
    missingId: {
      // Order matters for the report: if both countrySpinner and headerTitleTextView are missing,
      // the block is left at countrySpinner, and only that id is named.
      id = ResourceIds.emailInputText;
      AppCompatEditText emailInputText = ViewBindings.findChildViewById(rootView, id);
      if (emailInputText == null) {
        break missingId;
      }

      id = ResourceIds.countrySpinner;
      ValsaliaSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = ResourceIds.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = ResourceIds.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.baseContainer;
      ScrollView baseContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseContainer == null) {
        break missingId;
      }

      // Optional: there is no null check and id is not updated, so a later failure never names
      // cardViewRoot.
      CardView cardViewRoot = ViewBindings.findChildViewById(rootView, ResourceIds.cardViewRoot);

      id = ResourceIds.cpfCnpjCheckbox;
      CheckBox cpfCnpjCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cpfCnpjCheckbox == null) {
        break missingId;
      }

      id = ResourceIds.customFieldContainer;
      FrameLayout customFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldContainer == null) {
        break missingId;
      }

      id = ResourceIds.emailErrorTextView;
      TextView emailErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailErrorTextView == null) {
        break missingId;
      }

      id = ResourceIds.footerLinearLayout;
      LinearLayout footerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLinearLayout == null) {
        break missingId;
      }

      id = ResourceIds.publicUrlTextView;
      AppCompatTextView publicUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicUrlTextView == null) {
        break missingId;
      }

      id = ResourceIds.emailIcon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = ResourceIds.emailInputLabel;
      TextView emailInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLabel == null) {
        break missingId;
      }

      id = ResourceIds.headerFrameLayout;
      FrameLayout headerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerFrameLayout == null) {
        break missingId;
      }

      id = ResourceIds.loadingCustomField;
      // Fetched as a plain View because it is not stored directly but passed to
      // LoadingBinding4.bind.
      View loadingCustomField = ViewBindings.findChildViewById(rootView, id);
      if (loadingCustomField == null) {
        break missingId;
      }
      // This runs before the last three lookups, so anything LoadingBinding4.bind throws surfaces
      // before policiesHintsTextView, emailTextInputLayout and headerTitleTextView are checked.
      LoadingBinding4 binding_loadingCustomField = LoadingBinding4.bind(loadingCustomField);

      id = ResourceIds.policiesHintsTextView;
      ValsaliaUrlTextView policiesHintsTextView = ViewBindings.findChildViewById(rootView, id);
      if (policiesHintsTextView == null) {
        break missingId;
      }

      id = ResourceIds.emailTextInputLayout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.headerTitleTextView;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, after all the
      // lookups have already succeeded.
      return new SettingsFormBinding((LinearLayout) rootView, emailInputText, countrySpinner,
          imageViewLogo, cancelButton, baseContainer, cardViewRoot, cpfCnpjCheckbox,
          customFieldContainer, emailErrorTextView, footerLinearLayout, publicUrlTextView,
          emailIcon, emailInputLabel, headerFrameLayout, binding_loadingCustomField,
          policiesHintsTextView, emailTextInputLayout, headerTitleTextView);
    }
    // Only a break leads here; id is then the required id whose lookup returned null, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
