/*
 * Binds a row whose root is a RelativeLayout to three text views. bind looks them up in the order
 * tv_left1, tv_left and tv_right. It returns them only when all three exist and throws on the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class TripleTextBinding3 implements ViewBinding {

  /**
   * The root view of this binding.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private TripleTextBinding3(@NonNull RelativeLayout root, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TripleTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned as is, and attached to the parent below only when
    // attachToParent is set.
    View root = inflater.inflate(LayoutIds2.TripleTextBinding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleTextBinding3 bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ResourceIds.tv_left1;
      // Each of the three ids must hold a TextView or a subclass; a different view type throws
      // ClassCastException instead of being reported as missing.
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.tv_left;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.tv_right;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and runs only after all three text views were
      // found.
      return new TripleTextBinding3((RelativeLayout) rootView, firstText, secondText, thirdText);
    }
    // For example, with tv_left1 present and tv_left absent, id is tv_left and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
