package bindings;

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

/** View binding for the footer layout. */
public final class FooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emailButton;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final LinearLayout japaneseButton;

  @NonNull
  public final ImageView japaneseIcon;

  @NonNull
  public final TextView japaneseLabel;

  @NonNull
  public final Button printButton;

  @NonNull
  public final LinearLayout reprintButton;

  @NonNull
  public final ImageView reprintIcon;

  @NonNull
  public final TextView reprintLabel;

  private FooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emailButton, @NonNull ImageView emailIcon, @NonNull TextView emailLabel, @NonNull LinearLayout japaneseButton, @NonNull ImageView japaneseIcon, @NonNull TextView japaneseLabel, @NonNull Button printButton, @NonNull LinearLayout reprintButton, @NonNull ImageView reprintIcon, @NonNull TextView reprintLabel) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.emailIcon = emailIcon;
    this.emailLabel = emailLabel;
    this.japaneseButton = japaneseButton;
    this.japaneseIcon = japaneseIcon;
    this.japaneseLabel = japaneseLabel;
    this.printButton = printButton;
    this.reprintButton = reprintButton;
    this.reprintIcon = reprintIcon;
    this.reprintLabel = reprintLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.email_button;
      LinearLayout emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.japanese_button;
      LinearLayout japaneseButton = ViewBindings.findChildViewById(rootView, id);
      if (japaneseButton == null) {
        break missingId;
      }

      id = R.id.japanese_icon;
      ImageView japaneseIcon = ViewBindings.findChildViewById(rootView, id);
      if (japaneseIcon == null) {
        break missingId;
      }

      id = R.id.japanese_label;
      TextView japaneseLabel = ViewBindings.findChildViewById(rootView, id);
      if (japaneseLabel == null) {
        break missingId;
      }

      id = R.id.print_button;
      Button printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.reprint_button;
      LinearLayout reprintButton = ViewBindings.findChildViewById(rootView, id);
      if (reprintButton == null) {
        break missingId;
      }

      id = R.id.reprint_icon;
      ImageView reprintIcon = ViewBindings.findChildViewById(rootView, id);
      if (reprintIcon == null) {
        break missingId;
      }

      id = R.id.reprint_label;
      TextView reprintLabel = ViewBindings.findChildViewById(rootView, id);
      if (reprintLabel == null) {
        break missingId;
      }

      return new FooterBinding((LinearLayout) rootView, emailButton, emailIcon, emailLabel, japaneseButton, japaneseIcon, japaneseLabel, printButton, reprintButton, reprintIcon, reprintLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
