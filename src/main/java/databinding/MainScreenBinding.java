package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the main_screen layout. */
public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout dividerView;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final LinearLayout overlayLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final TextView titleText;

  private MainScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage, @NonNull LinearLayout bottomLayout, @NonNull ComposeView composeView, @NonNull LinearLayout containerLayout, @NonNull LinearLayout contentLayout, @NonNull LinearLayout dividerView, @NonNull ImageView menuImage, @NonNull LinearLayout overlayLayout, @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout refreshLayout, @NonNull EditText searchEdit, @NonNull ImageView searchImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.bottomLayout = bottomLayout;
    this.composeView = composeView;
    this.containerLayout = containerLayout;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.menuImage = menuImage;
    this.overlayLayout = overlayLayout;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.searchEdit = searchEdit;
    this.searchImage = searchImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider_view;
      LinearLayout dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.menu_image;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      LinearLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_image;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MainScreenBinding((LinearLayout) rootView, backImage, bottomLayout, composeView, containerLayout, contentLayout, dividerView, menuImage, overlayLayout, progressBar, refreshLayout, searchEdit, searchImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
