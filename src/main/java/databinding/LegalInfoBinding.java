package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the legal_info layout. */
public final class LegalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final View layoutPrivacyPolicy;

  @NonNull
  public final View layoutResponsibleDeclaration;

  @NonNull
  public final View layoutTermsOfUse;

  private LegalInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibBack, @NonNull View layoutPrivacyPolicy, @NonNull View layoutResponsibleDeclaration, @NonNull View layoutTermsOfUse) {
    this.rootView = rootView;
    this.ibBack = ibBack;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutResponsibleDeclaration = layoutResponsibleDeclaration;
    this.layoutTermsOfUse = layoutTermsOfUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.legal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.layout_privacy_policy;
      View layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.layout_responsible_declaration;
      View layoutResponsibleDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (layoutResponsibleDeclaration == null) {
        break missingId;
      }

      id = R.id.layout_terms_of_use;
      View layoutTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (layoutTermsOfUse == null) {
        break missingId;
      }

      return new LegalInfoBinding((LinearLayout) rootView, ibBack, layoutPrivacyPolicy, layoutResponsibleDeclaration, layoutTermsOfUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
