/*
 * Binds a small LinearLayoutCompat layout with three AppCompatTextViews for a caption, a name and
 * a value. inflate creates the tree from its layout resource and passes it to bind, which finds
 * the three children by id and either builds the binding or throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TripleTextBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView captionText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView nameText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView valueText;

  private TripleTextBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView,
      @NonNull androidx.appcompat.widget.AppCompatTextView captionText,
      @NonNull androidx.appcompat.widget.AppCompatTextView nameText,
      @NonNull androidx.appcompat.widget.AppCompatTextView valueText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the inflater only uses parent for layout parameters. The next step
    // adds the view, dereferencing parent only when attachToParent is true.
    View root = inflater.inflate(app.resources.LayoutIds2.tripleText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleTextBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // The checks run caption, then name, then value. With nameText and valueText both absent, the
    // error names nameText, since id was last set to it.
    missingId: {
      id = app.resources.ResourceIds.captionText;
      androidx.appcompat.widget.AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.nameText;
      androidx.appcompat.widget.AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = app.resources.ResourceIds.valueText;
      androidx.appcompat.widget.AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Requires a LinearLayoutCompat root; any other root type fails the cast.
      return new TripleTextBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, captionText, nameText, valueText);
    }
    // id names the child whose lookup failed, and getResourceName makes it readable for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
