/*
 * Gives typed access to the eight required children of a layout whose root is a ConstraintLayout:
 * a header image button, a button, a title, a progress bar, a RecyclerView, a text view, a
 * LinearLayout and a plain View. inflate builds the view tree, optionally adds it to a parent, and
 * passes the root to bind. bind looks up each child by resource id in a fixed order and throws as
 * soon as one is absent, so a binding object exists only when all eight were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import app.resources.ResourceIds;

public final class ButtonListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton headerButton;

  public final Button buttonFirst;

  public final AppCompatTextView headerTitle;

  /**
   * Looked up under the progress_bar id.
   */
  public final ProgressBar layoutLoading;

  /**
   * Looked up under the result_list id, and resultText under summary_text.
   */
  public final RecyclerView list;

  public final TextView resultText;

  /**
   * Looked up under the toolbar id, so the view carrying that id in the layout must be a
   * LinearLayout.
   */
  public final LinearLayout summaryLayout;

  public final View summaryLine;

  private ButtonListBinding(ConstraintLayout rootView, ImageButton headerButton,
      Button buttonFirst, AppCompatTextView headerTitle,
      ProgressBar layoutLoading, RecyclerView list,
      TextView resultText, LinearLayout summaryLayout,
      View summaryLine) {
    this.rootView = rootView;
    this.headerButton = headerButton;
    this.buttonFirst = buttonFirst;
    this.headerTitle = headerTitle;
    this.layoutLoading = layoutLoading;
    this.list = list;
    this.resultText = resultText;
    this.summaryLayout = summaryLayout;
    this.summaryLine = summaryLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ButtonListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and
    // attachment happens explicitly below; parent may be null only when attachToParent is false,
    // because addView is called on it otherwise.
    View root = inflater.inflate(LayoutIds.button_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonListBinding bind(View rootView) {
    int id;
    // Before each lookup its id is stored in id, so a break leaves id holding the first id not
    // found; e.g. if header_button resolves but button_first does not, the message names
    // button_first and no later ids are tried.
    missingId: {
      id = ResourceIds.header_button;
      ImageButton headerButton = ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = ResourceIds.button_first;
      Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = ResourceIds.list_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar;
      ProgressBar layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = ResourceIds.result_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.summary_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ResourceIds.summary_line;
      View summaryLine = ViewBindings.findChildViewById(rootView, id);
      if (summaryLine == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ButtonListBinding((ConstraintLayout) rootView, headerButton, buttonFirst,
          headerTitle, layoutLoading, list, resultText, summaryLayout, summaryLine);
    }
    // getResourceName turns the numeric id into its readable resource name, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
