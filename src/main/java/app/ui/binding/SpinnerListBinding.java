/*
 * Binds a layout rooted in a LinearLayout that holds a title, a divider line, a RecyclerView and a
 * Spinner. bind requires all four children, including the divider, and throws on the first one
 * absent, naming its resource. The root and the four views are stored unchanged in an immutable
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class SpinnerListBinding implements ViewBinding {

  /**
   * The root view of this binding.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView titleText;

  /**
   * This field accepts any View. Unlike the optional divider in the buttons list binding, bind
   * here refuses a tree without it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinner;

  private SpinnerListBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
      @NonNull View divider, @NonNull RecyclerView recyclerView, @NonNull Spinner spinner) {
    this.root = root;
    this.titleText = titleText;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; it is attached below only when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds2.spinner_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerListBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ResourceIds.tv_spinner_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The divider is typed as a plain View, so any view under v_line passes as long as it
      // exists.
      id = ResourceIds.v_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.rv_content;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.spinner;
      // The Spinner is the last lookup; a missing spinner is reported only when the title, divider
      // and list are all present.
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException otherwise.
      return new SpinnerListBinding((LinearLayout) rootView, titleText, divider, recyclerView,
          spinner);
    }
    // For example, if v_line is missing, id is v_line and the message names it, and rv_content and
    // spinner are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
