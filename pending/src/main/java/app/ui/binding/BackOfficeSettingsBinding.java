/*
 * Wraps the views of the back office settings layout so callers reach them through typed fields
 * instead of repeated id lookups. Both entry points end in bind: inflate builds the tree from
 * LayoutIds2.back_office_settings and hands its root to bind, and bind alone can wrap a tree built
 * elsewhere. bind resolves nineteen children in a fixed order, and every one is required. It
 * constructs the binding only once each lookup has returned a view, and the object then holds
 * those views as final fields set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.valsalia.presentantion.settings.view.impl.BackOfficeSettingsBannerView;

/**
 * Fields are declared in alphabetical order, which differs from the constructor's parameter order;
 * only the constructor call in bind decides which view lands in which field.
 */
public final class BackOfficeSettingsBinding implements ViewBinding {
  public final BackOfficeSettingsBannerView bannerView;
  public final ImageButton backButton;
  public final View fifthSeparator;
  public final View firstSeparator;
  public final View fourthSeparator;
  public final LinearLayout linearLayout2;
  public final RadioButton radioBayPark;
  public final RadioButton radioBellmore;
  public final RadioButton radioEastRockaway;
  public final RadioButton radioLidoBeach;
  public final RadioButton radioLongBeachIsland;
  public final RadioButton radioNorthLongBeach;
  public final RadioButton radioRockawayBeach;
  public final RadioButton radioSideIslandPark;
  /**
   * Exposed only through getRoot; bind casts the root to LinearLayout, so a root of any other type
   * fails with ClassCastException before reaching this field.
   */
  private final LinearLayout rootView;
  public final Button saveButton;
  public final View secondSeparator;
  public final TextView textView31;
  public final View thirdSeparator;
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only place instances are made. Five parameters are plain View and
   * eight are RadioButton, so swapping two of the same type in the bind call still compiles but
   * wires the wrong view to a field; keep bind's argument order in line with this list.
   */
  private BackOfficeSettingsBinding(
      LinearLayout rootView,
      LinearLayout linearLayout2,
      ImageButton backButton,
      View firstSeparator,
      View secondSeparator,
      View thirdSeparator,
      View fourthSeparator,
      View fifthSeparator,
      BackOfficeSettingsBannerView bannerView,
      Button saveButton,
      RadioButton radioLongBeachIsland,
      RadioButton radioRockawayBeach,
      RadioButton radioSideIslandPark,
      RadioButton radioNorthLongBeach,
      RadioButton radioBellmore,
      RadioButton radioBayPark,
      RadioButton radioEastRockaway,
      RadioButton radioLidoBeach,
      Toolbar toolbar,
      TextView textView31) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.backButton = backButton;
    this.firstSeparator = firstSeparator;
    this.secondSeparator = secondSeparator;
    this.thirdSeparator = thirdSeparator;
    this.fourthSeparator = fourthSeparator;
    this.fifthSeparator = fifthSeparator;
    this.bannerView = bannerView;
    this.saveButton = saveButton;
    this.radioLongBeachIsland = radioLongBeachIsland;
    this.radioRockawayBeach = radioRockawayBeach;
    this.radioSideIslandPark = radioSideIslandPark;
    this.radioNorthLongBeach = radioNorthLongBeach;
    this.radioBellmore = radioBellmore;
    this.radioBayPark = radioBayPark;
    this.radioEastRockaway = radioEastRockaway;
    this.radioLidoBeach = radioLidoBeach;
    this.toolbar = toolbar;
    this.textView31 = textView31;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * Each step stores its id in the shared id variable and then checks the result. A null ends the
   * nested chain and falls through to the throw with id still naming the missing view, so when
   * several views are absent only the first in this order is reported.
   */
  public static BackOfficeSettingsBinding bind(View rootView) {
    int id = ResourceIds.linearLayout2;
    // findChildViewById returns null both when the id is not found and when rootView is not a
    // ViewGroup; a view of the wrong class passes the null check but fails this cast with
    // ClassCastException.
    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (linearLayout2 != null) {
      id = ResourceIds.toolbarMenuLayout;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton != null) {
        id = ResourceIds.view28;
        View firstSeparator = ViewBindings.findChildViewById(rootView, id);
        if (firstSeparator != null) {
          id = ResourceIds.view29;
          View secondSeparator = ViewBindings.findChildViewById(rootView, id);
          if (secondSeparator != null) {
            id = ResourceIds.view30;
            View thirdSeparator = ViewBindings.findChildViewById(rootView, id);
            if (thirdSeparator != null) {
              id = ResourceIds.view31;
              View fourthSeparator = ViewBindings.findChildViewById(rootView, id);
              if (fourthSeparator != null) {
                id = ResourceIds.view32;
                View fifthSeparator = ViewBindings.findChildViewById(rootView, id);
                if (fifthSeparator != null) {
                  id = ResourceIds.settings_info_bank_details;
                  // The cast requires the layout to hold BackOfficeSettingsBannerView, or a
                  // subclass of it, at settings_info_bank_details.
                  BackOfficeSettingsBannerView bannerView = (BackOfficeSettingsBannerView) ViewBindings.findChildViewById(rootView, id);
                  if (bannerView != null) {
                    id = ResourceIds.save_button;
                    Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (saveButton != null) {
                      id = ResourceIds.checkBox_available_long_beach_island;
                      RadioButton radioLongBeachIsland = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                      if (radioLongBeachIsland != null) {
                        id = ResourceIds.checkBox_available_rockaway_beach;
                        RadioButton radioRockawayBeach = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                        if (radioRockawayBeach != null) {
                          id = ResourceIds.checkBox_available_side_island_park;
                          RadioButton radioSideIslandPark = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                          if (radioSideIslandPark != null) {
                            id = ResourceIds.checkBox_available_north_long_beach;
                            RadioButton radioNorthLongBeach = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                            if (radioNorthLongBeach != null) {
                              id = ResourceIds.checkBox_available_bellmore;
                              RadioButton radioBellmore = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                              if (radioBellmore != null) {
                                id = ResourceIds.checkBox_available_bay_park;
                                RadioButton radioBayPark = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                if (radioBayPark != null) {
                                  id = ResourceIds.checkBox_available_east_rockaway;
                                  RadioButton radioEastRockaway = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                  if (radioEastRockaway != null) {
                                    id = ResourceIds.checkBox_available_lido_beach;
                                    RadioButton radioLidoBeach = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                    if (radioLidoBeach != null) {
                                      id = ResourceIds.toolbar_menu_button;
                                      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                      if (toolbar != null) {
                                        id = ResourceIds.textView70;
                                        TextView textView31 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textView31 != null) {
                                          // Reached only when all nineteen lookups are non-null;
                                          // the root is cast here, after the children, so a
                                          // missing child is reported before a wrong root type.
                                          return new BackOfficeSettingsBinding((LinearLayout) rootView, linearLayout2, backButton, firstSeparator, secondSeparator, thirdSeparator, fourthSeparator, fifthSeparator, bannerView, saveButton, radioLongBeachIsland, radioRockawayBeach, radioSideIslandPark, radioNorthLongBeach, radioBellmore, radioBayPark, radioEastRockaway, radioLidoBeach, toolbar, textView31);
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Worked case: if the first seven lookups succeed and the banner lookup returns null, id
    // equals ResourceIds.settings_info_bank_details, and the message is the prefix followed by
    // that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static BackOfficeSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs; parent, if given, still supplies layout parameters. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(LayoutIds2.back_office_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing-view exception leaves the new root
    // already attached to parent.
    return bind(root);
  }
}
