/*
 * Binds a RelativeLayout-rooted form to final fields: one checkbox, one image, two LinearLayout
 * action rows, an inner RelativeLayout and seven text views. inflate creates the form, using the
 * parent only as a source of layout params, optionally attaches it and hands it to bind. bind
 * checks all twelve children in a fixed order. It builds the object only when every child is
 * found; otherwise it throws an exception that names the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class DetailFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final LinearLayout layoutActionsDc;

  /**
   * A descendant separate from rootView. findChildViewById searches the root's children rather
   * than the root itself, so the root's own id cannot satisfy this lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textNote;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTax;

  @NonNull
  public final TextView textValue;

  private DetailFormBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ImageView imageView, @NonNull LinearLayout layoutActions,
      @NonNull LinearLayout layoutActionsDc, @NonNull RelativeLayout rootLayout,
      @NonNull TextView textAddress, @NonNull TextView textEmail, @NonNull TextView textNote,
      @NonNull TextView textPhone, @NonNull TextView textName, @NonNull TextView textTax,
      @NonNull TextView textValue) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imageView = imageView;
    this.layoutActions = layoutActions;
    this.layoutActionsDc = layoutActionsDc;
    this.rootLayout = rootLayout;
    this.textAddress = textAddress;
    this.textEmail = textEmail;
    this.textNote = textNote;
    this.textPhone = textPhone;
    this.textName = textName;
    this.textTax = textTax;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards gives the same result as
    // letting the inflater attach it, but the root is returned either way and then bound.
    View root = inflater.inflate(LayoutIds2.detailForm, parent, false);
    if (attachToParent) {
      // Callers that pass a null parent must pass false here, because this line dereferences
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailFormBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the labeled block is left early it still carries the id
    // of the view that was not found.
    int id;
    missingId: {
      // Lookups follow constructor parameter order. That order decides which id the error names
      // when several views are missing: a form without both imageView and textNote reports
      // imageView.
      id = ResourceIds.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.layoutActions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = ResourceIds.layoutActionsDc;
      LinearLayout layoutActionsDc = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionsDc == null) {
        break missingId;
      }

      id = ResourceIds.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ResourceIds.textAddress;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = ResourceIds.textEmail;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = ResourceIds.textNote;
      TextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = ResourceIds.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = ResourceIds.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = ResourceIds.textTax;
      TextView textTax = ViewBindings.findChildViewById(rootView, id);
      if (textTax == null) {
        break missingId;
      }

      id = ResourceIds.textValue;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The cast still requires a RelativeLayout root
      // and throws ClassCastException for any other root type.
      return new DetailFormBinding((RelativeLayout) rootView, checkBox, imageView, layoutActions,
          layoutActionsDc, rootLayout, textAddress, textEmail, textNote, textPhone, textName,
          textTax, textValue);
    }
    // Resources.getResourceName returns the full package:type/entry name of the failing id, and
    // that name is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
