package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the zettle_user_account_dialog layout. */
public final class ZettleUserAccountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final Button cardReadersButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button signOutButton;

  @NonNull
  public final ImageView accountImage;

  private ZettleUserAccountDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView accountName, @NonNull Button cardReadersButton, @NonNull ImageButton closeButton, @NonNull Button signOutButton, @NonNull ImageView accountImage) {
    this.accountImage = accountImage;
    this.rootView = rootView;
    this.accountName = accountName;
    this.cardReadersButton = cardReadersButton;
    this.closeButton = closeButton;
    this.signOutButton = signOutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZettleUserAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZettleUserAccountDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zettle_user_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZettleUserAccountDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_name;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.card_readers_button;
      Button cardReadersButton = ViewBindings.findChildViewById(rootView, id);
      if (cardReadersButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.sign_out_button;
      Button signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.account_image;
      ImageView accountImage = ViewBindings.findChildViewById(rootView, id);
      if (accountImage == null) {
        break missingId;
      }
      return new ZettleUserAccountDialogBinding((LinearLayout) rootView, accountName, cardReadersButton, closeButton, signOutButton, accountImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
