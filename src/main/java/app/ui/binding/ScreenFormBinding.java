/*
 * Binds a large form screen layout to twenty-nine child views, four of which may be absent: the
 * content panel, the guideline, the scroll view and the spacer. The root is kept as a plain View
 * and never cast, so the layout's root can be any view class. inflate creates the tree from the
 * layout resource and passes it to bind. bind walks the ids in a fixed order and skips the null
 * check for the four optional views. It throws with the name of the first required view it cannot
 * find, and otherwise builds the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class ScreenFormBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot returns View rather than a layout class, and callers must cast it
   * themselves if they need one.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout headerBar;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final TextView titleText;

  /**
   * Nullable: bind stores whatever the lookup returned, so callers must check for null before use.
   * The same holds for guideline, scrollView and spacer.
   */
  @Nullable
  public final LinearLayout contentPanel;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final LinearLayout footerPanel;

  @NonNull
  public final LinearLayout actionPanel;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * The only editable view this binding exposes.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final RelativeLayout promoBar;

  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RelativeLayout bottomBar;

  @Nullable
  public final ScrollView scrollView;

  @Nullable
  public final View spacer;

  @NonNull
  public final View overlay;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView footnoteText;

  /**
   * Private. bind passes null only for the four Nullable parameters, since every other argument
   * has been checked.
   */
  private ScreenFormBinding(@NonNull View rootView, @NonNull ImageView closeButton,
      @NonNull RelativeLayout headerBar, @NonNull RelativeLayout searchBar,
      @NonNull TextView titleText, @Nullable LinearLayout contentPanel,
      @NonNull AppCompatTextView subtitleText, @NonNull LinearLayout footerPanel,
      @NonNull LinearLayout actionPanel, @NonNull FrameLayout fragmentContainer,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull EditText inputField,
      @NonNull RelativeLayout promoBar, @Nullable Guideline guideline, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull RelativeLayout bottomBar,
      @Nullable ScrollView scrollView, @Nullable View spacer, @NonNull View overlay,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView captionText,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
      @NonNull TextView counterText, @NonNull AppCompatTextView badgeText,
      @NonNull TextView hintText, @NonNull TextView errorText, @NonNull TextView footnoteText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerBar = headerBar;
    this.searchBar = searchBar;
    this.titleText = titleText;
    this.contentPanel = contentPanel;
    this.subtitleText = subtitleText;
    this.footerPanel = footerPanel;
    this.actionPanel = actionPanel;
    this.fragmentContainer = fragmentContainer;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.inputField = inputField;
    this.promoBar = promoBar;
    this.guideline = guideline;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.bottomBar = bottomBar;
    this.scrollView = scrollView;
    this.spacer = spacer;
    this.overlay = overlay;
    this.toolbar = toolbar;
    this.captionText = captionText;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.counterText = counterText;
    this.badgeText = badgeText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.footnoteText = footnoteText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with parent supplying layout params, and adds the root to parent when
   * attachToParent is true. That flag therefore requires a non-null parent. The binding built by
   * bind is then returned.
   */
  @NonNull
  public static ScreenFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.screenForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenFormBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block; its id is then reported.
    int id;
    missingId: {
      // Lookup order matters for the report. If closeButton and headerBar are both absent, the
      // first break happens at closeButton, and only that name appears in the exception.
      id = ResourceIds.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.headerBar;
      RelativeLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = ResourceIds.searchBar;
      RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Not required; may be null.
      id = ResourceIds.contentPanel;
      // No break follows, so when the content panel is absent the method continues with
      // subtitleText and passes null to the constructor.
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);

      // id is reassigned here, so a failure at subtitleText reports subtitleText and not the
      // optional contentPanel id set just before.
      id = ResourceIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.footerPanel;
      LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = ResourceIds.actionPanel;
      LinearLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = ResourceIds.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ResourceIds.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ResourceIds.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ResourceIds.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.promoBar;
      RelativeLayout promoBar = ViewBindings.findChildViewById(rootView, id);
      if (promoBar == null) {
        break missingId;
      }

      // Not required; may be null.
      id = ResourceIds.guideline;
      // A null result is kept as is and later stored in the Nullable guideline field.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      id = ResourceIds.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ResourceIds.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ResourceIds.bottomBar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // Not required; may be null.
      id = ResourceIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);

      // Not required; may be null.
      id = ResourceIds.spacer;
      // With scrollView just before, two optional lookups run back to back. Either, both or
      // neither may come back null without ending the walk, and overlay below resets id before its
      // own check.
      View spacer = ViewBindings.findChildViewById(rootView, id);

      id = ResourceIds.overlay;
      // overlay and both dividers are typed as plain View, so any view class with the matching id
      // is accepted.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      // Must be the appcompat Toolbar class or a subclass, since the lookup result is cast to the
      // declared type on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.leftPanel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = ResourceIds.rightPanel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = ResourceIds.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = ResourceIds.badgeText;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ResourceIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.footnoteText;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // rootView is passed uncast, and the four optional views go in as found, possibly null.
      return new ScreenFormBinding(rootView, closeButton,
          headerBar, searchBar, titleText,
          contentPanel, subtitleText,
          footerPanel, actionPanel, fragmentContainer,
          dividerTop, dividerBottom, inputField, promoBar, guideline,
          leftIcon, rightIcon, bottomBar,
          scrollView, spacer, overlay, toolbar, captionText,
          leftPanel, rightPanel, counterText,
          badgeText, hintText, errorText,
          footnoteText);
    }
    // Reached only after a break from a required check, so id always belongs to a required view
    // here. For example, a missing hintText with all earlier required views present reports
    // hintText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
