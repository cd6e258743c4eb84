/*
 * Holds typed references to the views of one inflated layout so callers can reach them without
 * looking them up again. inflate builds the view tree and passes it to bind, and bind can also be
 * called on a tree built elsewhere. bind searches the tree for four required views and two
 * optional ones and stores them in an immutable instance. If a required view is missing, bind
 * throws an exception naming that view's resource. An optional view that is absent is stored as
 * null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ButtonsListBinding implements ViewBinding {

  /**
   * The root view of this binding.
   */
  @NonNull
  private final View root;

  /**
   * Found under btn_list_first, the first lookup in bind.
   */
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Optional view; null when the inflated layout does not contain it.
   */
  @Nullable
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Optional view; null when the inflated layout does not contain it.
   */
  @Nullable
  public final TextView textView;

  private ButtonsListBinding(@NonNull View root, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull LinearLayout buttonsLayout, @Nullable View divider,
      @NonNull RecyclerView recyclerView, @Nullable TextView textView) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.buttonsLayout = buttonsLayout;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ButtonsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the new layout root rather than the parent, and
    // the parent still supplies layout parameters; attaching, when asked for, is done separately
    // below.
    View root = inflater.inflate(LayoutIds2.ButtonsListBinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed required lookup breaks out of this labeled block, which skips the return and
    // lands on the throw below. At that point id still holds the resource that was not found.
    missingId:
    {
      id = ResourceIds.btn_list_first;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when rootView is not a ViewGroup.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.btn_list_second;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.ll_buttons;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // This lookup neither assigns id nor breaks, so a missing divider does not stop binding or
      // change which resource a later error names.
      View divider = ViewBindings.findChildViewById(rootView, ResourceIds.v_list_line);

      id = ResourceIds.rv_list_content;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is optional like the divider; a layout without this id still binds, with textView
      // left null.
      TextView textView = ViewBindings.findChildViewById(rootView,
          ResourceIds.tv_empty_doc_message);

      return new ButtonsListBinding(rootView, firstButton, secondButton, buttonsLayout, divider,
          recyclerView, textView);
    }
    // Reached only through a break. For example, if the second button is absent, id is
    // btn_list_second and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
