package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valsalia.R;

/** View binding for the keyboard layout (a merge layout: its views are attached to the parent). */
public final class KeyboardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View actionKey;

  @NonNull
  public final TextView delimiterKey;

  @NonNull
  public final TextView key0;

  @NonNull
  public final TextView key00;

  @NonNull
  public final View key1;

  @NonNull
  public final View key2;

  @NonNull
  public final View key3;

  @NonNull
  public final View key4;

  @NonNull
  public final View key5;

  @NonNull
  public final View key6;

  @NonNull
  public final View key7;

  @NonNull
  public final View key8;

  @NonNull
  public final View key9;

  @NonNull
  public final View secondaryActionKey;

  private KeyboardBinding(@NonNull View rootView, @NonNull View actionKey, @NonNull TextView delimiterKey, @NonNull TextView key0, @NonNull TextView key00, @NonNull View key1, @NonNull View key2, @NonNull View key3, @NonNull View key4, @NonNull View key5, @NonNull View key6, @NonNull View key7, @NonNull View key8, @NonNull View key9, @NonNull View secondaryActionKey) {
    this.rootView = rootView;
    this.actionKey = actionKey;
    this.delimiterKey = delimiterKey;
    this.key0 = key0;
    this.key00 = key00;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.secondaryActionKey = secondaryActionKey;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.keyboard, parent);
    return bind(parent);
  }

  @NonNull
  public static KeyboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_key;
      View actionKey = ViewBindings.findChildViewById(rootView, id);
      if (actionKey == null) {
        break missingId;
      }

      id = R.id.delimiter_key;
      TextView delimiterKey = ViewBindings.findChildViewById(rootView, id);
      if (delimiterKey == null) {
        break missingId;
      }

      id = R.id.key0;
      TextView key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key00;
      TextView key00 = ViewBindings.findChildViewById(rootView, id);
      if (key00 == null) {
        break missingId;
      }

      id = R.id.key1;
      View key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      View key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key3;
      View key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key4;
      View key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key5;
      View key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key6;
      View key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key7;
      View key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key8;
      View key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key9;
      View key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.secondary_action_key;
      View secondaryActionKey = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionKey == null) {
        break missingId;
      }

      return new KeyboardBinding(rootView, actionKey, delimiterKey, key0, key00, key1, key2, key3, key4, key5, key6, key7, key8, key9, secondaryActionKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
