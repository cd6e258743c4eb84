/*
 * Binds a list screen rooted in a LinearLayout that has two images, a content area, an action
 * button, a RecyclerView, a search field and a title. inflate builds the tree and passes it to
 * bind. bind resolves the seven children in a fixed order and either returns all of them in one
 * immutable instance or throws on the first absent one. Setting up the list or reacting to the
 * search field is not done here; the class only holds references.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class SearchListBinding6 implements ViewBinding {

  /**
   * The root view of this binding.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView titleText;

  private SearchListBinding6(
      @NonNull LinearLayout root, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout contentLayout,
      @NonNull Button actionButton, @NonNull RecyclerView recyclerView,
      @NonNull EditText searchInput, @NonNull TextView titleText) {
    this.root = root;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchListBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root itself, which is then added to
    // the parent only when attachToParent is set.
    View root = inflater.inflate(LayoutIds2.SearchListBinding6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding6 bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // An ImageButton under imgIcon would also be accepted here, since it extends ImageView.
      id = ResourceIds.imgIcon;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ResourceIds.imgOpenSearch;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // The content area must be a LinearLayout; other ViewGroup types under layoutContent throw
      // ClassCastException.
      id = ResourceIds.layoutContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.btnAdd;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.rvContent;
      // The list is only located here; its adapter and layout manager are not touched.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.etSearch;
      // Any EditText subclass, such as AppCompatEditText, is accepted under etSearch.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after all seven children were found.
      return new SearchListBinding6((LinearLayout) rootView, firstImage, secondImage,
          contentLayout, actionButton, recyclerView, searchInput, titleText);
    }
    // For example, if rvContent and etSearch are both missing, the lookups stop at rvContent and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
