package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the zettle_user_account_fragment layout. */
public final class ZettleUserAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCardReaders;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonLogout;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final TextView textName;

  private ZettleUserAccountFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCardReaders, @NonNull Button buttonClose, @NonNull Button buttonLogout, @NonNull ImageView imageAvatar, @NonNull TextView textName) {
    this.rootView = rootView;
    this.buttonCardReaders = buttonCardReaders;
    this.buttonClose = buttonClose;
    this.buttonLogout = buttonLogout;
    this.imageAvatar = imageAvatar;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZettleUserAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZettleUserAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zettle_user_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZettleUserAccountFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_card_readers;
      Button buttonCardReaders = ViewBindings.findChildViewById(rootView, id);
      if (buttonCardReaders == null) {
        break missingId;
      }

      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_logout;
      Button buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      return new ZettleUserAccountFragmentBinding((LinearLayout) rootView, buttonCardReaders, buttonClose, buttonLogout, imageAvatar, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
