/*
 * Binds a FrameLayout screen that holds a list with action buttons, a header include and an
 * empty-state text. inflate() creates it from LayoutIds2.frame_recycler and calls bind(). bind()
 * checks eight children in a fixed order and wraps the header in an IconTextBinding3. It returns a
 * complete instance or throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class FrameRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final IconTextBinding3 header;

  /**
   * Filled from the view with id ResourceIds.back_button, not from an id that matches the field
   * name.
   */
  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private FrameRecyclerBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull LinearLayout container, @NonNull AppCompatTextView emptyText,
      @NonNull FloatingActionButton fab, @NonNull IconTextBinding3 header,
      @NonNull ImageButton moreButton, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.emptyText = emptyText;
    this.fab = fab;
    this.header = header;
    this.moreButton = moreButton;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.frame_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field and resource names differ here; anyone changing this button in the layout must
      // keep back_button on an ImageButton.
      id = ResourceIds.back_button;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = ResourceIds.primary_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Assigning to FloatingActionButton casts the found view, so a different widget type at this
      // id throws ClassCastException.
      id = ResourceIds.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // container is taken from ResourceIds.content and must be a LinearLayout in this layout.
      id = ResourceIds.content;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.header;
      // header is looked up as a plain View, because only its include root is needed here.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind() resolves the header's inner views and applies its own checks before
      // title_text is searched.
      IconTextBinding3 binding_header = IconTextBinding3.bind(header);

      id = ResourceIds.title_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Checked last, so it is reported only when every earlier view is present.
      id = ResourceIds.empty_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order.
      return new FrameRecyclerBinding((FrameLayout) rootView, button, container, emptyText, fab,
          binding_header, moreButton, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
