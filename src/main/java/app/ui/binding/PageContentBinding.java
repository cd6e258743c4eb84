/*
 * Binds the page content layout, whose root may be any View, to nineteen typed fields: texts,
 * buttons, frames, an avatar, a search input, a spinner, rows of LinearLayouts and a nested
 * binding for an included title layout. inflate creates the tree from the layout resource and
 * delegates to bind. bind walks the ids in a fixed order and stops at the first required view that
 * is missing. Eight optional lookups are stored as found and may stay null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class PageContentBinding implements ViewBinding {
  /**
   * Typed as plain View, so getRoot narrows nothing and bind needs no cast; any root type is
   * accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView counterText;

  /**
   * The Nullable fields here and below hold whatever the lookup in bind returned, so each may be
   * null and callers must check it.
   */
  @Nullable
  public final FrameLayout bannerFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  @Nullable
  public final Guideline guideline;

  @Nullable
  public final ImageView iconImage;

  @Nullable
  public final LinearLayout firstRow;

  @Nullable
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  /**
   * A nested binding, not a view: bind finds the included root by id and passes it to
   * LinearTitleBinding.bind, so that binding's lookups run as part of this one.
   */
  @NonNull
  public final LinearTitleBinding includedLayout;

  @Nullable
  public final LinearLayout fourthRow;

  @Nullable
  public final LinearLayout fifthRow;

  @Nullable
  public final LinearLayout sixthRow;

  @NonNull
  public final View separatorView;

  @NonNull
  public final Spinner spinner;

  /**
   * Called only from bind, with every NonNull argument already checked.
   */
  private PageContentBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull Button actionButton, @NonNull FrameLayout headerFrame,
      @NonNull ImageView avatarImage, @NonNull EditText searchInput,
      @NonNull TextView counterText, @Nullable FrameLayout bannerFrame,
      @NonNull FrameLayout overlayFrame, @Nullable Guideline guideline,
      @Nullable ImageView iconImage,
      @Nullable LinearLayout firstRow, @Nullable LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull LinearTitleBinding includedLayout,
      @Nullable LinearLayout fourthRow, @Nullable LinearLayout fifthRow,
      @Nullable LinearLayout sixthRow, @NonNull View separatorView, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.headerFrame = headerFrame;
    this.avatarImage = avatarImage;
    this.searchInput = searchInput;
    this.counterText = counterText;
    this.bannerFrame = bannerFrame;
    this.overlayFrame = overlayFrame;
    this.guideline = guideline;
    this.iconImage = iconImage;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.includedLayout = includedLayout;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.separatorView = separatorView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; the root is attached below on request, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(LayoutIds2.page_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The title field is looked up under page_title_text, and iconImage later under page_icon.
      id = ResourceIds.page_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.header_frame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = ResourceIds.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = ResourceIds.banner_frame;
      // Optional lookups like this one have no null check; id is overwritten by the next step
      // before any break, so a later failure never reports an optional id.
      FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);

      id = ResourceIds.overlay_frame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);

      id = ResourceIds.page_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);

      id = ResourceIds.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);

      id = ResourceIds.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);

      id = ResourceIds.third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      // Found as a plain View first, so a missing include is reported through the normal message;
      // only after that is the nested binding built.
      id = ResourceIds.included_layout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Any exception thrown inside LinearTitleBinding.bind propagates out of this method
      // unchanged rather than going through the missingId path.
      LinearTitleBinding binding_includedLayout = LinearTitleBinding.bind(includedLayout);

      id = ResourceIds.fourth_row;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);

      id = ResourceIds.fifth_row;
      LinearLayout fifthRow = ViewBindings.findChildViewById(rootView, id);

      id = ResourceIds.sixth_row;
      LinearLayout sixthRow = ViewBindings.findChildViewById(rootView, id);

      id = ResourceIds.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ResourceIds.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root is passed uncast because the field is a plain View; the argument order must match
      // the constructor, since many parameters share types.
      return new PageContentBinding(rootView, titleText, actionButton, headerFrame, avatarImage,
          searchInput, counterText, bannerFrame, overlayFrame, guideline, iconImage, firstRow,
          secondRow, thirdRow, binding_includedLayout, fourthRow, fifthRow, sixthRow, separatorView,
          spinner);
    }
    // If, say, only the spinner is absent, all eighteen earlier lookups pass, id holds
    // ResourceIds.spinner, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
