/*
 * Binds a list layout rooted in a LinearLayout that holds eleven included rows, and exposes each
 * row as its own IncludedRowBinding. inflate builds the view tree from the layout resource and
 * hands it to bind. bind finds each row's container by id, wraps it with IncludedRowBinding.bind,
 * and moves on to the next row only after that call returns. If any row container is absent, bind
 * throws with that row's resource name instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import databinding.IncludedRowBinding;

public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludedRowBinding firstItem;

  @NonNull
  public final IncludedRowBinding secondItem;

  @NonNull
  public final IncludedRowBinding thirdItem;

  @NonNull
  public final IncludedRowBinding fourthItem;

  @NonNull
  public final IncludedRowBinding fifthItem;

  @NonNull
  public final IncludedRowBinding sixthItem;

  @NonNull
  public final IncludedRowBinding seventhItem;

  @NonNull
  public final IncludedRowBinding eighthItem;

  @NonNull
  public final IncludedRowBinding ninthItem;

  @NonNull
  public final IncludedRowBinding tenthItem;

  @NonNull
  public final IncludedRowBinding eleventhItem;

  /**
   * Private; the eleven row bindings arrive already built by bind.
   */
  private ItemListBinding(@NonNull LinearLayout rootView, @NonNull IncludedRowBinding firstItem,
      @NonNull IncludedRowBinding secondItem, @NonNull IncludedRowBinding thirdItem,
      @NonNull IncludedRowBinding fourthItem, @NonNull IncludedRowBinding fifthItem,
      @NonNull IncludedRowBinding sixthItem, @NonNull IncludedRowBinding seventhItem,
      @NonNull IncludedRowBinding eighthItem, @NonNull IncludedRowBinding ninthItem,
      @NonNull IncludedRowBinding tenthItem, @NonNull IncludedRowBinding eleventhItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.sixthItem = sixthItem;
    this.seventhItem = seventhItem;
    this.eighthItem = eighthItem;
    this.ninthItem = ninthItem;
    this.tenthItem = tenthItem;
    this.eleventhItem = eleventhItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, passing parent only so the root gets layout params suited to it.
   * It then adds the root itself when attachToParent is true, and returns whatever bind produces
   * for that root.
   */
  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.itemList, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every row is required. Each row is bound right after its container is found, so the row
   * bindings are created in list order, first to eleventh.
   */
  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block; its id is then reported.
    int id;
    missingId: {
      id = ResourceIds.firstItem;
      // Fetched as a plain View and handed to IncludedRowBinding.bind, which receives the row's
      // container as its root.
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // Any exception thrown by IncludedRowBinding.bind is not caught here. It leaves this method
      // as it is, rather than as the missing-id message below.
      IncludedRowBinding binding_firstItem = IncludedRowBinding.bind(firstItem);

      id = ResourceIds.secondItem;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      IncludedRowBinding binding_secondItem = IncludedRowBinding.bind(secondItem);

      id = ResourceIds.thirdItem;
      View thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }
      IncludedRowBinding binding_thirdItem = IncludedRowBinding.bind(thirdItem);

      id = ResourceIds.fourthItem;
      View fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }
      IncludedRowBinding binding_fourthItem = IncludedRowBinding.bind(fourthItem);

      id = ResourceIds.fifthItem;
      View fifthItem = ViewBindings.findChildViewById(rootView, id);
      if (fifthItem == null) {
        break missingId;
      }
      IncludedRowBinding binding_fifthItem = IncludedRowBinding.bind(fifthItem);

      id = ResourceIds.sixthItem;
      View sixthItem = ViewBindings.findChildViewById(rootView, id);
      if (sixthItem == null) {
        break missingId;
      }
      IncludedRowBinding binding_sixthItem = IncludedRowBinding.bind(sixthItem);

      id = ResourceIds.seventhItem;
      View seventhItem = ViewBindings.findChildViewById(rootView, id);
      if (seventhItem == null) {
        break missingId;
      }
      IncludedRowBinding binding_seventhItem = IncludedRowBinding.bind(seventhItem);

      id = ResourceIds.eighthItem;
      View eighthItem = ViewBindings.findChildViewById(rootView, id);
      if (eighthItem == null) {
        break missingId;
      }
      IncludedRowBinding binding_eighthItem = IncludedRowBinding.bind(eighthItem);

      id = ResourceIds.ninthItem;
      View ninthItem = ViewBindings.findChildViewById(rootView, id);
      if (ninthItem == null) {
        break missingId;
      }
      IncludedRowBinding binding_ninthItem = IncludedRowBinding.bind(ninthItem);

      id = ResourceIds.tenthItem;
      View tenthItem = ViewBindings.findChildViewById(rootView, id);
      if (tenthItem == null) {
        break missingId;
      }
      IncludedRowBinding binding_tenthItem = IncludedRowBinding.bind(tenthItem);

      // id is overwritten before each row lookup. For example, if rows one to ten are found but
      // the eleventh is not, id holds eleventhItem when the block is left.
      id = ResourceIds.eleventhItem;
      View eleventhItem = ViewBindings.findChildViewById(rootView, id);
      if (eleventhItem == null) {
        break missingId;
      }
      IncludedRowBinding binding_eleventhItem = IncludedRowBinding.bind(eleventhItem);

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemListBinding((LinearLayout) rootView, binding_firstItem, binding_secondItem,
          binding_thirdItem, binding_fourthItem, binding_fifthItem, binding_sixthItem,
          binding_seventhItem, binding_eighthItem, binding_ninthItem, binding_tenthItem,
          binding_eleventhItem);
    }
    // Only reached by a break, with id naming the absent row container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
