/*
 * Holds typed references to the views of the edit form layout so callers need no lookups of their
 * own. inflate builds the layout from LayoutIds2.editForm and hands its root to bind. bind finds
 * each child by id, checks the required ones and passes them all to the private constructor. A
 * binding can only come from bind, so every @NonNull field is filled once one exists, while the
 * two @Nullable fields may hold null. getRoot returns the same view the lookups started from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerPanel;

  /**
   * Looked up without a null check, so it is null when the layout has no view under the
   * contentContainerPanel id; callers must check before use.
   */
  @Nullable
  public final RelativeLayout contentContainerPanel;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextInputLayout editTextInputLayout;

  /**
   * Also looked up without a null check, so it is null when no view carries the editTextInputLabel
   * id.
   */
  @Nullable
  public final TextView editTextInputLabel;

  /**
   * Filled from the view found under the ResourceIds.baseContainer id, and typed only as View.
   */
  @NonNull
  public final View editTextOptionalLabel;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final Button saveSettingsButton;

  private EditFormBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerPanel,
      @Nullable RelativeLayout contentContainerPanel, @NonNull AppCompatEditText editText,
      @NonNull TextInputLayout editTextInputLayout, @Nullable TextView editTextInputLabel,
      @NonNull View editTextOptionalLabel, @NonNull ImageView imageViewLogo,
      @NonNull Toolbar myToolbar, @NonNull Button saveSettingsButton) {
    this.rootView = rootView;
    this.containerPanel = containerPanel;
    this.contentContainerPanel = contentContainerPanel;
    this.editText = editText;
    this.editTextInputLayout = editTextInputLayout;
    this.editTextInputLabel = editTextInputLabel;
    this.editTextOptionalLabel = editTextOptionalLabel;
    this.imageViewLogo = imageViewLogo;
    this.myToolbar = myToolbar;
    this.saveSettingsButton = saveSettingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent but still return the layout's own root, which bind needs; attaching, when asked,
    // happens separately on the next lines.
    View root = inflater.inflate(LayoutIds2.editForm, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first required one that is missing leaves the block
    // and its id is reported.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both saveSettingsButton and editText are
      // missing, the block is left at saveSettingsButton, and only that id is named.
      id = ResourceIds.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = ResourceIds.saveSettingsButton;
      Button saveSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (saveSettingsButton == null) {
        break missingId;
      }

      id = ResourceIds.baseContainer;
      View editTextOptionalLabel = ViewBindings.findChildViewById(rootView, id);
      if (editTextOptionalLabel == null) {
        break missingId;
      }

      id = ResourceIds.containerPanel;
      FrameLayout containerPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerPanel == null) {
        break missingId;
      }

      id = ResourceIds.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Optional lookup: id is not updated here, so a later failure never reports this id.
      RelativeLayout contentContainerPanel =
          ViewBindings.findChildViewById(rootView, ResourceIds.contentContainerPanel);

      TextView editTextInputLabel =
          ViewBindings.findChildViewById(rootView, ResourceIds.editTextInputLabel);

      id = ResourceIds.editTextInputLayout;
      TextInputLayout editTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.myToolbar;
      Toolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child was found.
      return new EditFormBinding((LinearLayout) rootView, containerPanel, contentContainerPanel,
          editText, editTextInputLayout, editTextInputLabel, editTextOptionalLabel, imageViewLogo,
          myToolbar, saveSettingsButton);
    }
    // Reached only through a break, so id holds the required id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
