/*
 * Binds a ConstraintLayout-rooted screen: an ImageButton, a Button, a custom text view, a
 * ConstraintLayout container, three text views, a plain View, a progress bar, a SwitchMaterial, a
 * toolbar, an optional ImageView, and an included layout bound through ConstraintBinding. bind
 * looks these up in constructor order. It skips the null check for imagePlus alone and throws for
 * the first other view that is missing. inflate creates the layout, optionally attaches it and
 * delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

public final class ToolbarScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view whose id is actionImageLeft, not from an id matching this field's name.
   */
  @NonNull
  public final ImageButton buttonAddOffer;

  @NonNull
  public final Button buttonAddOfferSingle;

  @NonNull
  public final ValsaliaUrlTextView buttonOpenCash;

  @NonNull
  public final ConstraintLayout containerMacCheck;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final TextView downloadUrl;

  @NonNull
  public final View heightView;

  /**
   * The only field allowed to be null. It stays null when the tree has no view with the imagePlus
   * id.
   */
  @Nullable
  public final ImageView imagePlus;

  @NonNull
  public final TextView macCheckInstruction;

  /**
   * Holds a nested binding for the included layout rather than the raw view, so that layout's
   * children are reached through ConstraintBinding.
   */
  @NonNull
  public final ConstraintBinding layoutMessages;

  @NonNull
  public final ProgressBar progressSupdHistory;

  @NonNull
  public final SwitchMaterial switchMacCheck;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonAddOffer, @NonNull Button buttonAddOfferSingle,
      @NonNull ValsaliaUrlTextView buttonOpenCash, @NonNull ConstraintLayout containerMacCheck,
      @NonNull TextView downloadTextView, @NonNull TextView downloadUrl,
      @NonNull View heightView, @Nullable ImageView imagePlus,
      @NonNull TextView macCheckInstruction, @NonNull ConstraintBinding layoutMessages,
      @NonNull ProgressBar progressSupdHistory, @NonNull SwitchMaterial switchMacCheck,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonAddOffer = buttonAddOffer;
    this.buttonAddOfferSingle = buttonAddOfferSingle;
    this.buttonOpenCash = buttonOpenCash;
    this.containerMacCheck = containerMacCheck;
    this.downloadTextView = downloadTextView;
    this.downloadUrl = downloadUrl;
    this.heightView = heightView;
    this.imagePlus = imagePlus;
    this.macCheckInstruction = macCheckInstruction;
    this.layoutMessages = layoutMessages;
    this.progressSupdHistory = progressSupdHistory;
    this.switchMacCheck = switchMacCheck;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, and attaching happens in the next step. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds2.toolbarScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScreenBinding bind(@NonNull View rootView) {
    // Updated before each required lookup, and not before the imagePlus lookup, so the error can
    // name only a required view.
    int id;
    missingId: {
      // The first lookup uses actionImageLeft, so a layout without that id fails at once, with
      // that resource's name in the message.
      id = ResourceIds.actionImageLeft;
      ImageButton buttonAddOffer = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddOffer == null) {
        break missingId;
      }

      id = ResourceIds.buttonAddOfferSingle;
      Button buttonAddOfferSingle = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddOfferSingle == null) {
        break missingId;
      }

      id = ResourceIds.buttonOpenCash;
      ValsaliaUrlTextView buttonOpenCash = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenCash == null) {
        break missingId;
      }

      id = ResourceIds.containerMacCheck;
      ConstraintLayout containerMacCheck = ViewBindings.findChildViewById(rootView, id);
      if (containerMacCheck == null) {
        break missingId;
      }

      id = ResourceIds.downloadTextView;
      TextView downloadTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadTextView == null) {
        break missingId;
      }

      id = ResourceIds.downloadUrl;
      TextView downloadUrl = ViewBindings.findChildViewById(rootView, id);
      if (downloadUrl == null) {
        break missingId;
      }

      id = ResourceIds.heightView;
      View heightView = ViewBindings.findChildViewById(rootView, id);
      if (heightView == null) {
        break missingId;
      }

      // No check and no id update: a missing plus image leaves the field null instead of stopping
      // the bind.
      ImageView imagePlus = ViewBindings.findChildViewById(rootView, ResourceIds.imagePlus);

      id = ResourceIds.macCheckInstruction;
      TextView macCheckInstruction = ViewBindings.findChildViewById(rootView, id);
      if (macCheckInstruction == null) {
        break missingId;
      }

      id = ResourceIds.layoutMessages;
      View layoutMessages = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessages == null) {
        break missingId;
      }
      // Runs only after the included layout's root is found. An exception from
      // ConstraintBinding.bind escapes before the progress bar, switch and toolbar are looked up.
      ConstraintBinding layoutMessagesBinding = ConstraintBinding.bind(layoutMessages);

      id = ResourceIds.progressSupdHistory;
      ProgressBar progressSupdHistory = ViewBindings.findChildViewById(rootView, id);
      if (progressSupdHistory == null) {
        break missingId;
      }

      id = ResourceIds.switchMacCheck;
      SwitchMaterial switchMacCheck = ViewBindings.findChildViewById(rootView, id);
      if (switchMacCheck == null) {
        break missingId;
      }

      // The toolbar is looked up last, so it is reported only when every earlier required view,
      // including the included message layout, was found.
      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every required view was found. The cast still requires a ConstraintLayout root and throws
      // ClassCastException otherwise.
      return new ToolbarScreenBinding((ConstraintLayout) rootView, buttonAddOffer,
          buttonAddOfferSingle, buttonOpenCash, containerMacCheck, downloadTextView, downloadUrl,
          heightView, imagePlus, macCheckInstruction, layoutMessagesBinding, progressSupdHistory,
          switchMacCheck, toolbar);
    }
    // Converts the failing id into its full resource name and throws NullPointerException with it
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
