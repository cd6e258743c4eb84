package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the terminal_card layout. */
public final class TerminalCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout integrationLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final LinearLayout terminalContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView selectedCheckImageView;

  private TerminalCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout integrationLayout, @NonNull TextView subtitleTextView, @NonNull LinearLayout terminalContainer, @NonNull TextView titleTextView, @NonNull ImageView selectedCheckImageView) {
    this.rootView = rootView;
    this.integrationLayout = integrationLayout;
    this.subtitleTextView = subtitleTextView;
    this.terminalContainer = terminalContainer;
    this.titleTextView = titleTextView;
    this.selectedCheckImageView = selectedCheckImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TerminalCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TerminalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.terminal_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminalCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.integration_layout;
      LinearLayout integrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (integrationLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.terminal_container;
      LinearLayout terminalContainer = ViewBindings.findChildViewById(rootView, id);
      if (terminalContainer == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.selected_check_image_view;
      ImageView selectedCheckImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheckImageView == null) {
        break missingId;
      }

      return new TerminalCardBinding((LinearLayout) rootView, integrationLayout, subtitleTextView, terminalContainer, titleTextView, selectedCheckImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
