package databinding;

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
import com.valsalia.R;

/** View binding for the toolbar_list layout. */
public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout avatarView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final LinearLayout logoView;


  @NonNull
  public final Button navButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View rowFour;

  @NonNull
  public final View rowOne;

  @NonNull
  public final View rowThree;

  @NonNull
  public final View rowTwo;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView titleText;

  private ToolbarListBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull LinearLayout avatarView, @NonNull LinearLayout contentLayout, @NonNull Button firstButton, @NonNull LinearLayout logoView, @NonNull Button navButton, @NonNull RecyclerView recyclerView, @NonNull View rowFour, @NonNull View rowOne, @NonNull View rowThree, @NonNull View rowTwo, @NonNull Button secondButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.firstButton = firstButton;
    this.logoView = logoView;
    this.navButton = navButton;
    this.recyclerView = recyclerView;
    this.rowFour = rowFour;
    this.rowOne = rowOne;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.secondButton = secondButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      LinearLayout avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.logo_view;
      LinearLayout logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }


      id = R.id.nav_button;
      Button navButton = ViewBindings.findChildViewById(rootView, id);
      if (navButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.row_four;
      View rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.row_one;
      View rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_three;
      View rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.row_two;
      View rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ToolbarListBinding((LinearLayout) rootView, actionButton, avatarView, contentLayout, firstButton, logoView, navButton, recyclerView, rowFour, rowOne, rowThree, rowTwo, secondButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
