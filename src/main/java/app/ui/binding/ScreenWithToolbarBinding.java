/*
 * Binds a full screen layout, rooted in a LinearLayout, to its floating action button, header
 * controls, footer, progress bar, toolbar and three included sections. bind walks twelve ids in a
 * fixed order. For each section, it first finds the container view and then passes it to that
 * section's own binding class, so the result nests one binding object for each included layout.
 * The first id that cannot be found ends binding with an exception naming it. Any sections checked
 * before that id have already been bound when the exception is thrown.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

public final class ScreenWithToolbarBinding implements ViewBinding {

  /**
   * The root view of this binding.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ValsaliaUrlTextView urlText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Built from the view found under innerHeader, not from a view of its own.
   */
  @NonNull
  public final HeaderBinding statusSection;

  @NonNull
  public final ConstraintBinding infoSection;

  @NonNull
  public final ProfileHeaderBinding summarySection;

  @NonNull
  public final Toolbar toolbar;

  private ScreenWithToolbarBinding(@NonNull LinearLayout root, @NonNull FloatingActionButton fab,
      @NonNull ImageButton closeButton, @NonNull LinearLayout headerLayout,
      @NonNull Button actionButton, @NonNull TextView titleText,
      @NonNull ValsaliaUrlTextView urlText, @NonNull LinearLayout footerLayout,
      @NonNull ProgressBar progressBar, @NonNull HeaderBinding statusSection,
      @NonNull ConstraintBinding infoSection, @NonNull ProfileHeaderBinding summarySection,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.fab = fab;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.urlText = urlText;
    this.footerLayout = footerLayout;
    this.progressBar = progressBar;
    this.statusSection = statusSection;
    this.infoSection = infoSection;
    this.summarySection = summarySection;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned and bound whether or not it is attached; attaching is a
    // separate addView call.
    View root = inflater.inflate(LayoutIds2.ScreenWithToolbarBinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenWithToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ResourceIds.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // imgIcon is also used as an id in other layouts of this package. Here the view under it
      // must be an ImageButton, or the assignment throws ClassCastException.
      id = ResourceIds.imgIcon;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.layoutCloseTopBar;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.layoutAdd;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.summaryText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The URL text view must be of the URL text view class; a plain TextView under tvUrl fails
      // the cast.
      id = ResourceIds.tvUrl;
      ValsaliaUrlTextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      id = ResourceIds.layoutFooter;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.innerHeader;
      // This is found as a plain View and passed to HeaderBinding.bind; the screen binding stores
      // the result of that call.
      View statusSection = ViewBindings.findChildViewById(rootView, id);
      if (statusSection == null) {
        break missingId;
      }
      // The null check above runs first, so the section binding is never given a null view. Any
      // exception from inside that binding leaves this bind unchanged, because nothing here
      // catches it.
      HeaderBinding binding_statusSection = HeaderBinding.bind(statusSection);

      id = ResourceIds.infoSection;
      View infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }
      // As with the status section, the container is checked for presence and then handed to
      // ConstraintBinding.bind.
      ConstraintBinding binding_infoSection = ConstraintBinding.bind(infoSection);

      id = ResourceIds.summarySection;
      View summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }
      // The summary section is bound the same way, through ProfileHeaderBinding.bind.
      ProfileHeaderBinding binding_summarySection = ProfileHeaderBinding.bind(summarySection);

      id = ResourceIds.toolbar;
      // The toolbar is checked last, so a layout missing both a section and the toolbar reports
      // the section.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException otherwise, after every
      // lookup has already succeeded.
      return new ScreenWithToolbarBinding((LinearLayout) rootView, fab, closeButton, headerLayout,
          actionButton, titleText, urlText, footerLayout, progressBar, binding_statusSection,
          binding_infoSection, binding_summarySection, toolbar);
    }
    // id is the resource of the failed lookup. For example, if tvUrl is missing, the lookups stop
    // there and the message names tvUrl, even if later views such as the toolbar are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
