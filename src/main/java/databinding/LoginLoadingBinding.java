package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the login_loading layout. */
public final class LoginLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final LoadingBinding loading;

  private LoginLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content, @NonNull LoaderBinding loader, @NonNull LoadingBinding loading) {
    this.rootView = rootView;
    this.content = content;
    this.loader = loader;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loader;
      View loaderIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (loaderIncludeRoot == null) {
        break missingId;
      }
      LoaderBinding loader = LoaderBinding.bind(loaderIncludeRoot);

      id = R.id.loading;
      View loadingIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (loadingIncludeRoot == null) {
        break missingId;
      }
      LoadingBinding loading = LoadingBinding.bind(loadingIncludeRoot);

      return new LoginLoadingBinding((LinearLayout) rootView, content, loader, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
