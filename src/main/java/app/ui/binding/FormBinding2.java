/*
 * Holds typed references to the eight required child views of the form layout, rooted at a
 * LinearLayoutCompat. Either inflate creates the layout and hands its new root to bind, or a
 * caller passes an already-inflated root to bind directly. bind looks each child up in a fixed
 * order and constructs the holder only when every one is found. All fields are final, so a binding
 * reflects the view tree at bind time and does not follow later view replacements.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding2 implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed root to this type, so a root of any other class
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView lblHeader;

  @NonNull
  public final AppCompatTextView lblTitle;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatEditText pseudonym;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextInputLayout text;

  /**
   * Looked up by ResourceIds.bottomText, the same id RecyclerBinding reads into its textError
   * view.
   */
  @NonNull
  public final AppCompatTextView txtFooter;

  private FormBinding2(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatTextView lblHeader,
      @NonNull AppCompatTextView lblTitle, @NonNull View line,
      @NonNull AppCompatEditText pseudonym, @NonNull RadioGroup radioGroup,
      @NonNull ScrollView scrollContainer, @NonNull TextInputLayout text,
      @NonNull AppCompatTextView txtFooter) {
    this.rootView = rootView;
    this.lblHeader = lblHeader;
    this.lblTitle = lblTitle;
    this.line = line;
    this.pseudonym = pseudonym;
    this.radioGroup = radioGroup;
    this.scrollContainer = scrollContainer;
    this.text = text;
    this.txtFooter = txtFooter;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so at a break it still holds the id that failed; for
    // example, if lblHeader and lblTitle are found but line is not, the message names
    // ResourceIds.line.
    missingId: {
      id = ResourceIds.lblHeader;
      // findChildViewById searches the views below rootView, not rootView itself, so a root that
      // carries one of these ids does not satisfy the lookup.
      AppCompatTextView lblHeader = ViewBindings.findChildViewById(rootView, id);
      if (lblHeader == null) {
        break missingId;
      }

      id = ResourceIds.lblTitle;
      AppCompatTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = ResourceIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ResourceIds.pseudonym;
      AppCompatEditText pseudonym = ViewBindings.findChildViewById(rootView, id);
      if (pseudonym == null) {
        break missingId;
      }

      id = ResourceIds.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ResourceIds.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.textInputLayout;
      TextInputLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.bottomText;
      AppCompatTextView txtFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtFooter == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the root to be a
      // LinearLayoutCompat.
      return new FormBinding2((LinearLayoutCompat) rootView, lblHeader, lblTitle, line, pseudonym,
          radioGroup, scrollContainer, text, txtFooter);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // can itself throw if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout parameters; attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds2.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated view is the root, so a layout lacking any required id fails here with
    // the NullPointerException thrown by bind.
    return bind(root);
  }
}
