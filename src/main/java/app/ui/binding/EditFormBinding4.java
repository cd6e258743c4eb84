/*
 * Binds the edit form layout. Its LinearLayout root holds header and footer rows, a toolbar, a
 * scroll view with nested layouts, name and email inputs with their TextInputLayouts, an enabled
 * switch, and several buttons and texts. inflate builds the tree from the layout resource and
 * hands it to bind. bind walks twenty-one ids in a fixed order and requires all of them except the
 * card view, then the private constructor stores the views in final fields that are filled once
 * per binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class EditFormBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each NonNull field below is guaranteed by the null checks in bind, not by the constructor,
   * which stores its arguments as given.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView subtitleText;

  /**
   * The only Nullable field: bind stores whatever the card view lookup returns, so it is null when
   * the layout has no card view, and callers must check it before use.
   */
  @Nullable
  public final CardView cardView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final SwitchCompat enabledSwitch;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView helperText;

  /**
   * Receives views that bind has already checked; only cardView may be null.
   */
  private EditFormBinding4(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull LinearLayout headerLayout, @NonNull Button saveButton,
      @NonNull TextView titleText, @NonNull LinearLayout footerLayout,
      @NonNull Button cancelButton, @NonNull TextView subtitleText, @Nullable CardView cardView,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout formLayout, @NonNull FrameLayout frameLayout,
      @NonNull Button submitButton, @NonNull AppCompatEditText nameInput,
      @NonNull AppCompatEditText emailInput, @NonNull SwitchCompat enabledSwitch,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout emailLayout,
      @NonNull Toolbar toolbar, @NonNull TextView footerText, @NonNull TextView helperText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.saveButton = saveButton;
    this.titleText = titleText;
    this.footerLayout = footerLayout;
    this.cancelButton = cancelButton;
    this.subtitleText = subtitleText;
    this.cardView = cardView;
    this.scrollView = scrollView;
    this.relativeLayout = relativeLayout;
    this.formLayout = formLayout;
    this.frameLayout = frameLayout;
    this.submitButton = submitButton;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.enabledSwitch = enabledSwitch;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.toolbar = toolbar;
    this.footerText = footerText;
    this.helperText = helperText;
  }

  /**
   * Returns the LinearLayout root that bind cast from the view it was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater only for layout parameters; attaching happens through
   * addView when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static EditFormBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.edit_form4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding4 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The close button is found under the back_button id, not under an id of its own name.
      id = ResourceIds.back_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // No null check follows, so a missing card view leaves cardView null instead of ending the
      // block.
      id = ResourceIds.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);

      // Reassigning id before the next check means a failure here reports scroll_view, not the
      // card view id left over from the previous step.
      id = ResourceIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = ResourceIds.form_layout;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = ResourceIds.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The two inputs and their TextInputLayouts are separate lookups, so if any one of them is
      // missing the whole bind fails, even when its partner is present.
      id = ResourceIds.name_input;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ResourceIds.email_input;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.enabled_switch;
      SwitchCompat enabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = ResourceIds.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ResourceIds.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // ResourceIds.toolbar is also looked up by the radio options binding; each binding searches
      // only under its own root, so the shared id does not mix the two.
      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and the argument order must match the constructor's
      // parameters: several share a type, so a swap would still compile.
      return new EditFormBinding4((LinearLayout) rootView, closeButton, headerLayout, saveButton,
          titleText, footerLayout, cancelButton, subtitleText, cardView, scrollView,
          relativeLayout, formLayout, frameLayout, submitButton, nameInput, emailInput,
          enabledSwitch, nameLayout, emailLayout, toolbar, footerText, helperText);
    }
    // For example, if helper_text is the only missing id, all twenty earlier lookups succeed and
    // the message names helper_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
