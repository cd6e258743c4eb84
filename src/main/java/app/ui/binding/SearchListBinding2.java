/*
 * Wraps the search list layout inflated from LayoutIds2.search_list. Under a LinearLayout root it
 * holds an action image, a button, a left image, an inner LinearLayout, a RecyclerView, a search
 * EditText and two TextViews. inflate builds the tree and hands it to bind, which requires all
 * eight children and throws NullPointerException naming the first one it fails to find. Every
 * field of a returned binding is therefore non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class SearchListBinding2 implements ViewBinding {
  /**
   * Declared as ImageView, so only View and ImageView methods are available on it without a
   * further cast.
   */
  public final ImageView actionButton;
  public final Button button;
  public final LinearLayout contentLayout;
  public final RecyclerView itemList;
  public final ImageView leftImage;
  private final LinearLayout rootView;
  public final EditText searchInput;
  public final TextView subtitleText;
  public final TextView titleText;

  /**
   * imageButton8 is bound to leftImage, linearLayout16 to contentLayout, and textView29 and
   * textView30 to titleText and subtitleText; only the argument order in bind ties these ids to
   * the fields.
   */
  private SearchListBinding2(
      LinearLayout rootView,
      ImageView actionButton,
      Button button,
      ImageView leftImage,
      LinearLayout contentLayout,
      RecyclerView itemList,
      EditText searchInput,
      TextView titleText,
      TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.button = button;
    this.leftImage = leftImage;
    this.contentLayout = contentLayout;
    this.itemList = itemList;
    this.searchInput = searchInput;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static SearchListBinding2 bind(View rootView) {
    int id = ResourceIds.action_button;
    ImageView actionButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (actionButton != null) {
      id = ResourceIds.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button != null) {
        id = ResourceIds.imageButton8;
        // Cast to ImageView, so an ImageButton at imageButton8 is also accepted, since ImageButton
        // extends ImageView.
        ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (leftImage != null) {
          id = ResourceIds.linearLayout16;
          LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
          if (contentLayout != null) {
            id = ResourceIds.recyclerView;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList != null) {
              id = ResourceIds.search_input;
              EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
              if (searchInput != null) {
                id = ResourceIds.textView29;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                  id = ResourceIds.textView30;
                  TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (subtitleText != null) {
                    return new SearchListBinding2((LinearLayout) rootView, actionButton, button, leftImage, contentLayout, itemList, searchInput, titleText, subtitleText);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if every view up to recyclerView is found but search_input is not, id holds
    // ResourceIds.search_input and the message names it; titleText and subtitleText are never
    // searched for.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static SearchListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters even when not attaching, and it must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(LayoutIds2.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
