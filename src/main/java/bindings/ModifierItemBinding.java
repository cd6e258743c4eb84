package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the modifier_item layout. */
public final class ModifierItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchModifier;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textOptions;

  private ModifierItemBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchModifier, @NonNull TextView textName, @NonNull TextView textOptions) {
    this.rootView = rootView;
    this.switchModifier = switchModifier;
    this.textName = textName;
    this.textOptions = textOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifierItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifierItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modifier_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifierItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switch_modifier;
      SwitchCompat switchModifier = ViewBindings.findChildViewById(rootView, id);
      if (switchModifier == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_options;
      TextView textOptions = ViewBindings.findChildViewById(rootView, id);
      if (textOptions == null) {
        break missingId;
      }

      return new ModifierItemBinding((LinearLayout) rootView, switchModifier, textName, textOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
