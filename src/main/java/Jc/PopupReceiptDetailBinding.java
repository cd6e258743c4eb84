package Jc;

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

/** View binding for the popup_receipt_detail layout. */
public final class PopupReceiptDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View reprintDuplicateItem;

  @NonNull
  public final ImageView reprintIcon;

  @NonNull
  public final View reprintItem;

  @NonNull
  public final ImageView reprintJapaneseIcon;

  @NonNull
  public final View reprintJapaneseItem;

  @NonNull
  public final TextView reprintJapaneseLabel;

  @NonNull
  public final TextView reprintLabel;

  @NonNull
  public final ImageView resendEmailIcon;

  @NonNull
  public final View resendEmailItem;

  @NonNull
  public final TextView resendEmailLabel;

  private PopupReceiptDetailBinding(@NonNull LinearLayout rootView, @NonNull View reprintDuplicateItem, @NonNull ImageView reprintIcon, @NonNull View reprintItem, @NonNull ImageView reprintJapaneseIcon, @NonNull View reprintJapaneseItem, @NonNull TextView reprintJapaneseLabel, @NonNull TextView reprintLabel, @NonNull ImageView resendEmailIcon, @NonNull View resendEmailItem, @NonNull TextView resendEmailLabel) {
    this.rootView = rootView;
    this.reprintDuplicateItem = reprintDuplicateItem;
    this.reprintIcon = reprintIcon;
    this.reprintItem = reprintItem;
    this.reprintJapaneseIcon = reprintJapaneseIcon;
    this.reprintJapaneseItem = reprintJapaneseItem;
    this.reprintJapaneseLabel = reprintJapaneseLabel;
    this.reprintLabel = reprintLabel;
    this.resendEmailIcon = resendEmailIcon;
    this.resendEmailItem = resendEmailItem;
    this.resendEmailLabel = resendEmailLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupReceiptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupReceiptDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_receipt_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupReceiptDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reprint_duplicate_item;
      View reprintDuplicateItem = ViewBindings.findChildViewById(rootView, id);
      if (reprintDuplicateItem == null) {
        break missingId;
      }

      id = R.id.reprint_icon;
      ImageView reprintIcon = ViewBindings.findChildViewById(rootView, id);
      if (reprintIcon == null) {
        break missingId;
      }

      id = R.id.reprint_item;
      View reprintItem = ViewBindings.findChildViewById(rootView, id);
      if (reprintItem == null) {
        break missingId;
      }

      id = R.id.reprint_japanese_icon;
      ImageView reprintJapaneseIcon = ViewBindings.findChildViewById(rootView, id);
      if (reprintJapaneseIcon == null) {
        break missingId;
      }

      id = R.id.reprint_japanese_item;
      View reprintJapaneseItem = ViewBindings.findChildViewById(rootView, id);
      if (reprintJapaneseItem == null) {
        break missingId;
      }

      id = R.id.reprint_japanese_label;
      TextView reprintJapaneseLabel = ViewBindings.findChildViewById(rootView, id);
      if (reprintJapaneseLabel == null) {
        break missingId;
      }

      id = R.id.reprint_label;
      TextView reprintLabel = ViewBindings.findChildViewById(rootView, id);
      if (reprintLabel == null) {
        break missingId;
      }

      id = R.id.resend_email_icon;
      ImageView resendEmailIcon = ViewBindings.findChildViewById(rootView, id);
      if (resendEmailIcon == null) {
        break missingId;
      }

      id = R.id.resend_email_item;
      View resendEmailItem = ViewBindings.findChildViewById(rootView, id);
      if (resendEmailItem == null) {
        break missingId;
      }

      id = R.id.resend_email_label;
      TextView resendEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (resendEmailLabel == null) {
        break missingId;
      }

      return new PopupReceiptDetailBinding((LinearLayout) rootView, reprintDuplicateItem, reprintIcon, reprintItem, reprintJapaneseIcon, reprintJapaneseItem, reprintJapaneseLabel, reprintLabel, resendEmailIcon, resendEmailItem, resendEmailLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
