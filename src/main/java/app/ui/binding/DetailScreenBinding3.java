/*
 * Holds typed references to the views of the detail_screen layout, so callers reach them without
 * repeated lookups. inflate builds that layout from LayoutIds2.detail_screen, optionally adds it
 * to a parent, and passes the new root to bind. bind can also be called directly on a view that
 * already contains the layout. It looks up all 32 required children in a fixed order and throws at
 * the first absent one. Only when every lookup succeeds does it build the holder, whose root is
 * the LinearLayout it was given; nothing changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * The constructor is private, so instances come only from bind or inflate, and by then every field
 * has passed a null check.
 */
public final class DetailScreenBinding3 implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView firstImage;

  /**
   * Bound to ResourceIds.icon rather than to an id matching the field name, so searching the
   * layout for the field name will not find it.
   */
  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout lay1;

  @NonNull
  public final LinearLayout lay2;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView ninthText;

  /**
   * Typed as plain View, so any view class under first_view is accepted. The more specific
   * variables in bind throw ClassCastException when the view found under their id is of another
   * class, because findChildViewById is generic and the cast happens at the assignment.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final TextView eleventhText;

  /**
   * Arguments are positional and many share a type, so bind must pass them in exactly this order;
   * swapping two TextViews still compiles and wires each field to the other view.
   */
  private DetailScreenBinding3(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull TextView nameText, @NonNull ImageView firstImage,
      @NonNull ImageButton imageButton, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout lay1, @NonNull LinearLayout lay2, @NonNull LinearLayout listLayout,
      @NonNull TextView firstText, @NonNull ScrollView scrollView, @NonNull TextView emptyText,
      @NonNull Button secondButton, @NonNull TextView codeText, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull ImageView fourthImage, @NonNull TextView fourthText, @NonNull TextView fifthText,
      @NonNull TextView sixthText, @NonNull TextView seventhText, @NonNull ImageView fifthImage,
      @NonNull Button thirdButton, @NonNull TextView eighthText, @NonNull TextView ninthText,
      @NonNull View firstView, @NonNull View secondView, @NonNull Button fourthButton,
      @NonNull TextView tenthText, @NonNull ImageView sixthImage,
      @NonNull TextView eleventhText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.nameText = nameText;
    this.firstImage = firstImage;
    this.imageButton = imageButton;
    this.headerLayout = headerLayout;
    this.lay1 = lay1;
    this.lay2 = lay2;
    this.listLayout = listLayout;
    this.firstText = firstText;
    this.scrollView = scrollView;
    this.emptyText = emptyText;
    this.secondButton = secondButton;
    this.codeText = codeText;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthImage = fourthImage;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.fifthImage = fifthImage;
    this.thirdButton = thirdButton;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.firstView = firstView;
    this.secondView = secondView;
    this.fourthButton = fourthButton;
    this.tenthText = tenthText;
    this.sixthImage = sixthImage;
    this.eleventhText = eleventhText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that bind received, not a new view.
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflating with true would return parent rather than the layout
    // root, and bind must search the layout root; parent is still passed so the inflater can build
    // layout parameters that suit it.
    View root = inflater.inflate(LayoutIds2.detail_screen, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException;
    // the root is added before bind runs, so if bind then throws, the view stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflation or attaching; works on any view whose subtree holds the required ids,
   * whether it came from inflate or was inflated elsewhere.
   */
  @NonNull
  public static DetailScreenBinding3 bind(@NonNull View rootView) {
    // A missing required child leaves the block and ends in the exception below.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that was not
    // found. Example: if first_button is present but name_text is absent, the name_text check
    // breaks with id equal to ResourceIds.name_text, and the exception names it.
    missingId: {
      // Lookups run in this order and stop at the first gap, so when several views are absent only
      // the earliest in this sequence is reported.
      id = ResourceIds.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      // The view under icon must be an ImageButton here, or the assignment throws
      // ClassCastException instead of the missing-view error.
      id = ResourceIds.icon;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.lay_1;
      LinearLayout lay1 = ViewBindings.findChildViewById(rootView, id);
      if (lay1 == null) {
        break missingId;
      }

      id = ResourceIds.lay_2;
      LinearLayout lay2 = ViewBindings.findChildViewById(rootView, id);
      if (lay2 == null) {
        break missingId;
      }

      id = ResourceIds.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ResourceIds.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.code_text;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = ResourceIds.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = ResourceIds.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.fourth_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = ResourceIds.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.fifth_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ResourceIds.sixth_text;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = ResourceIds.seventh_text;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = ResourceIds.fifth_image;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = ResourceIds.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ResourceIds.eighth_text;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = ResourceIds.ninth_text;
      TextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      id = ResourceIds.first_view;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = ResourceIds.second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = ResourceIds.fourth_button;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = ResourceIds.tenth_text;
      TextView tenthText = ViewBindings.findChildViewById(rootView, id);
      if (tenthText == null) {
        break missingId;
      }

      id = ResourceIds.sixth_image;
      ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = ResourceIds.eleventh_text;
      TextView eleventhText = ViewBindings.findChildViewById(rootView, id);
      if (eleventhText == null) {
        break missingId;
      }

      // Reached only once all required children were found. The cast of rootView is the last
      // check: it throws ClassCastException, not the missing-view error, when the root is another
      // type.
      return new DetailScreenBinding3((LinearLayout) rootView, firstButton, nameText,
          firstImage, imageButton, headerLayout, lay1, lay2, listLayout, firstText, scrollView,
          emptyText, secondButton, codeText, secondImage, thirdImage, secondText, thirdText,
          fourthImage, fourthText, fifthText, sixthText, seventhText, fifthImage, thirdButton,
          eighthText, ninthText, firstView, secondView, fourthButton, tenthText, sixthImage,
          eleventhText);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and inflate never return a partly filled holder; callers get either
    // every view or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
