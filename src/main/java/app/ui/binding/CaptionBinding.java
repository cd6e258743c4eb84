/*
 * Wraps the caption layout, a LinearLayout root holding one required TextView; inflate builds the
 * tree and passes it to bind, which throws NullPointerException if caption_text is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class CaptionBinding implements ViewBinding {
  public final TextView captionText;
  private final LinearLayout rootView;

  private CaptionBinding(
      LinearLayout rootView,
      TextView captionText) {
    this.rootView = rootView;
    this.captionText = captionText;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * With a single lookup the message can only name caption_text; the root is cast to LinearLayout
   * only after that lookup succeeds.
   */
  public static CaptionBinding bind(View rootView) {
    int id = ResourceIds.caption_text;
    TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (captionText != null) {
      return new CaptionBinding((LinearLayout) rootView, captionText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static CaptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
