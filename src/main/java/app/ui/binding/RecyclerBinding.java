/*
 * Binds the recycler layout's LinearLayout root to an ImageView, a Button, a RecyclerView and a
 * TextView, all required. inflate builds LayoutIds2.recycler and passes its root to bind. bind
 * checks each id in turn and throws on the first absent one, so a returned binding has all four
 * fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class RecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by ResourceIds.headerIcon, the id RecyclerListBinding2 also uses for icExit.
   */
  @NonNull
  public final ImageView iconDetail;

  /**
   * Looked up by ResourceIds.actionButton, whereas ItemBinding's newGame comes from
   * ResourceIds.newGame, so the two fields read different ids.
   */
  @NonNull
  public final Button newGame;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Comes from ResourceIds.bottomText, the id FormBinding2 reads into txtFooter.
   */
  @NonNull
  public final TextView textError;

  private RecyclerBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconDetail,
      @NonNull Button newGame, @NonNull RecyclerView recycler, @NonNull TextView textError) {
    this.rootView = rootView;
    this.iconDetail = iconDetail;
    this.newGame = newGame;
    this.recycler = recycler;
    this.textError = textError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Order is headerIcon, actionButton, recycler, bottomText; a layout lacking both recycler and
    // bottomText reports only recycler, since the block is left at the first miss.
    missingId: {
      id = ResourceIds.headerIcon;
      ImageView iconDetail = ViewBindings.findChildViewById(rootView, id);
      if (iconDetail == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      Button newGame = ViewBindings.findChildViewById(rootView, id);
      if (newGame == null) {
        break missingId;
      }

      id = ResourceIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ResourceIds.bottomText;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      // All four views exist; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new RecyclerBinding((LinearLayout) rootView, iconDetail, newGame, recycler, textError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here; addView attaches the root when attachToParent
    // is true and needs a non-null parent to do so.
    View root = inflater.inflate(LayoutIds2.recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
