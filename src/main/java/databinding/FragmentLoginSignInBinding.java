package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.R;

/** View binding for the fragment_login_sign_in layout. */
public final class FragmentLoginSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final EditText etSignInEmail;

  @NonNull
  public final EditText etSignInPassword;

  @NonNull
  public final TextInputLayout tilSignInEmail;

  @NonNull
  public final TextInputLayout tilSignInPassword;

  @NonNull
  public final TextView tvForgotPassword;

  private FragmentLoginSignInBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull Button btnSignIn, @NonNull EditText etSignInEmail, @NonNull EditText etSignInPassword, @NonNull TextInputLayout tilSignInEmail, @NonNull TextInputLayout tilSignInPassword, @NonNull TextView tvForgotPassword) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSignIn = btnSignIn;
    this.etSignInEmail = etSignInEmail;
    this.etSignInPassword = etSignInPassword;
    this.tilSignInEmail = tilSignInEmail;
    this.tilSignInPassword = tilSignInPassword;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.et_sign_in_email;
      EditText etSignInEmail = ViewBindings.findChildViewById(rootView, id);
      if (etSignInEmail == null) {
        break missingId;
      }

      id = R.id.et_sign_in_password;
      EditText etSignInPassword = ViewBindings.findChildViewById(rootView, id);
      if (etSignInPassword == null) {
        break missingId;
      }

      id = R.id.til_sign_in_email;
      TextInputLayout tilSignInEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilSignInEmail == null) {
        break missingId;
      }

      id = R.id.til_sign_in_password;
      TextInputLayout tilSignInPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilSignInPassword == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      return new FragmentLoginSignInBinding((LinearLayout) rootView, btnBack, btnSignIn, etSignInEmail, etSignInPassword, tilSignInEmail, tilSignInPassword, tvForgotPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
