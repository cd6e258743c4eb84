package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the help_general layout. */
public final class HelpGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button chatButton;

  @NonNull
  public final Button communityButton;

  @NonNull
  public final Button contactButton;

  @NonNull
  public final Button intercomButton;

  @NonNull
  public final Button openInBrowserButton;

  private HelpGeneralBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull Button chatButton, @NonNull Button communityButton, @NonNull Button contactButton, @NonNull Button intercomButton, @NonNull Button openInBrowserButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chatButton = chatButton;
    this.communityButton = communityButton;
    this.contactButton = contactButton;
    this.intercomButton = intercomButton;
    this.openInBrowserButton = openInBrowserButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpGeneralBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chat_button;
      Button chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.community_button;
      Button communityButton = ViewBindings.findChildViewById(rootView, id);
      if (communityButton == null) {
        break missingId;
      }

      id = R.id.contact_button;
      Button contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.intercom_button;
      Button intercomButton = ViewBindings.findChildViewById(rootView, id);
      if (intercomButton == null) {
        break missingId;
      }

      id = R.id.open_in_browser_button;
      Button openInBrowserButton = ViewBindings.findChildViewById(rootView, id);
      if (openInBrowserButton == null) {
        break missingId;
      }

      return new HelpGeneralBinding((LinearLayout) rootView, backButton, chatButton, communityButton, contactButton, intercomButton, openInBrowserButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
