/*
 * Binds a dialog layout's root and its child views to typed, read-only fields, so callers can use
 * them without looking them up by id. inflate builds the layout from LayoutIds2.formDialog and
 * passes the root to bind. bind resolves each child by its ResourceIds entry in a fixed order.
 * Most children are required, and the first absent one causes a NullPointerException carrying its
 * resource name. cardView and headerLayout are looked up but never checked, so they may be null in
 * a finished binding, and callers must handle that.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.presentantion.core.ValsaliaSpinner;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class FormDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @Nullable
  public final CardView cardView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button actionButton;

  @Nullable
  public final LinearLayout headerLayout;

  @NonNull
  public final Button headerButton;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * The edit texts and their TextInputLayout holders are each resolved from the root by their own
   * ids. None is derived from another, so each id must exist on its own.
   */
  @NonNull
  public final AppCompatEditText primaryEditText;

  @NonNull
  public final AppCompatEditText secondaryEditText;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView preHeaderText;

  @NonNull
  public final LinearLayout titleLinearLayout;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final ValsaliaSpinner spinner;

  @NonNull
  public final TextInputLayout primaryInputLayout;

  @NonNull
  public final TextInputLayout secondaryInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleMessageTextView;

  /**
   * Private and reached only from bind. The argument order there must match this parameter list,
   * because several neighbouring parameters share the Button and LinearLayout types.
   */
  private FormDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @Nullable CardView cardView, @NonNull ImageButton closeButton, @NonNull Button actionButton,
      @Nullable LinearLayout headerLayout, @NonNull Button headerButton,
      @NonNull LinearLayout buttonLayout, @NonNull AppCompatEditText primaryEditText,
      @NonNull AppCompatEditText secondaryEditText, @NonNull Button okButton,
      @NonNull TextView preHeaderText, @NonNull LinearLayout titleLinearLayout,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull Button sendButton,
      @NonNull ValsaliaSpinner spinner, @NonNull TextInputLayout primaryInputLayout,
      @NonNull TextInputLayout secondaryInputLayout, @NonNull Toolbar toolbar,
      @NonNull TextView titleMessageTextView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.closeButton = closeButton;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.headerButton = headerButton;
    this.buttonLayout = buttonLayout;
    this.primaryEditText = primaryEditText;
    this.secondaryEditText = secondaryEditText;
    this.okButton = okButton;
    this.preHeaderText = preHeaderText;
    this.titleLinearLayout = titleLinearLayout;
    this.progressIndicator = progressIndicator;
    this.sendButton = sendButton;
    this.spinner = spinner;
    this.primaryInputLayout = primaryInputLayout;
    this.secondaryInputLayout = secondaryInputLayout;
    this.toolbar = toolbar;
    this.titleMessageTextView = titleMessageTextView;
  }

  /**
   * Returns the view passed to bind, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * root.
   */
  @NonNull
  public static FormDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the dialog's own root rather than the parent.
    // The attach step is then done by hand below.
    View root = inflater.inflate(LayoutIds2.formDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first one missing aborts with its id.
    int id;
    // Any break leaves this block and reaches the throw, with id holding the lookup that just
    // failed.
    missingId: {
      id = ResourceIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Optional view, not checked for null.
      CardView cardView = ViewBindings.findChildViewById(rootView, ResourceIds.cardView);

      id = ResourceIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Optional view, not checked for null.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, ResourceIds.headerLayout);

      id = ResourceIds.headerButton;
      Button headerButton = ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = ResourceIds.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ResourceIds.primaryEditText;
      AppCompatEditText primaryEditText = ViewBindings.findChildViewById(rootView, id);
      if (primaryEditText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryEditText;
      AppCompatEditText secondaryEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryEditText == null) {
        break missingId;
      }

      id = ResourceIds.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = ResourceIds.preHeaderText;
      TextView preHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (preHeaderText == null) {
        break missingId;
      }

      id = ResourceIds.titleLinearLayout;
      LinearLayout titleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLinearLayout == null) {
        break missingId;
      }

      id = ResourceIds.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ResourceIds.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = ResourceIds.spinner;
      ValsaliaSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ResourceIds.primaryInputLayout;
      TextInputLayout primaryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondaryInputLayout;
      TextInputLayout secondaryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.titleMessageTextView;
      TextView titleMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageTextView == null) {
        break missingId;
      }

      // This return is reached only when every required child is present. The cast here throws
      // ClassCastException if the root is not a LinearLayout.
      return new FormDialogBinding((LinearLayout) rootView, contentLayout, cardView, closeButton,
          actionButton, headerLayout, headerButton, buttonLayout, primaryEditText,
          secondaryEditText, okButton, preHeaderText, titleLinearLayout, progressIndicator,
          sendButton, spinner, primaryInputLayout, secondaryInputLayout, toolbar,
          titleMessageTextView);
    }
    // Only required views reach this point, so the message can never name cardView or
    // headerLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
