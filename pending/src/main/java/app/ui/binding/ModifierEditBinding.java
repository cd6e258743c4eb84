/*
 * Holds typed references to the views of one inflated layout so callers can reach its buttons,
 * text input, options view, progress bar and other children without looking them up again. inflate
 * builds the view tree from the layout resource and then calls bind, which resolves each child by
 * id and hands them all to the private constructor. bind can also be called directly on a tree
 * that was inflated by other code. All fields are final and set once, so a binding refers to one
 * view tree for its whole life. Every child except the card is required, and bind stops at the
 * first required one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.presentantion.tradeitems.modifiers.edit.OptionsView;

import app.resources.LayoutIds2;
import app.resources.R;

public final class ModifierEditBinding implements ViewBinding {
  /**
   * Private, so callers reach the top view only through getRoot; bind casts the given view to
   * LinearLayout, so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * The only nullable field: bind stores whatever the lookup returns, so this is null when the
   * layout has no view with that id, and callers must check it before use.
   */
  @Nullable
  public final CardView card;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final OptionsView options;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout content;

  private ModifierEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton closeButton, @Nullable CardView card, @NonNull View divider,
      @NonNull LinearLayout container, @NonNull AppCompatButton saveButton,
      @NonNull AppCompatEditText editText, @NonNull TextInputLayout inputLayout,
      @NonNull OptionsView options, @NonNull LinearProgressIndicator progress,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton confirmButton,
      @NonNull View separator, @NonNull AppCompatTextView title, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.card = card;
    this.divider = divider;
    this.container = container;
    this.saveButton = saveButton;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.options = options;
    this.progress = progress;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.separator = separator;
    this.title = title;
    this.content = content;
  }

  /**
   * Returns exactly the view that was passed to bind, which lets generic ViewBinding code get at
   * the root without knowing the concrete class.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifierEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // without attaching; when attachToParent is true, the next step dereferences parent, so parent
    // must then be non-null.
    View root = inflater.inflate(LayoutIds2.r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifierEditBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return, and id still holds
    // the id that was being resolved when control reaches the throw.
    missingId: {
      id = R.id.y;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of the missing-view message.
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The card is optional in this layout.
      CardView card = ViewBindings.findChildViewById(rootView, R.id.l2);

      id = R.id.A4;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.q5;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.r5;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.Db;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.Hb;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.Cc;
      OptionsView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.ke;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.zg;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.th;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.uh;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.ek;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.Ik;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the argument order must match the
      // constructor, because two AppCompatButton or two View arguments could be swapped without
      // any type error.
      return new ModifierEditBinding((LinearLayout) rootView, closeButton, card, divider, container,
          saveButton, editText, inputLayout, options, progress, cancelButton, confirmButton,
          separator, title, content);
    }
    // For example, if the progress lookup fails, id still equals R.id.ke, and the message ends
    // with that entry's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
