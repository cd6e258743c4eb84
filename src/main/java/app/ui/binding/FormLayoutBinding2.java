/*
 * Gives typed access to the text fields, icons, spinners, input layouts, containers and buttons of
 * a form whose root is a LinearLayout. inflate creates the tree from LayoutIds2.formLayout and
 * passes its root to bind. bind searches for each view by id in a fixed order and builds the
 * binding only after every required view is found. containerAddressOptional is the one view
 * allowed to be absent and is stored as null; any other missing view ends bind with a
 * NullPointerException that names its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valsalia.presentantion.core.ValsaliaSpinner;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * Every field is final and set once by the private constructor, so a binding never changes which
 * views it points to; binding a new tree means calling bind or inflate again.
 */
public final class FormLayoutBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText address1Et;

  /**
   * Filled from the view under ResourceIds.btnBack; the field name and the resource id differ, so
   * a layout change must keep a view with the btnBack id.
   */
  @NonNull
  public final ImageButton backArrow;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final EditText companyName;

  @NonNull
  public final LinearLayout container;

  /**
   * The only nullable field in this binding: bind stores null when the layout has no view with
   * this id, so every use must check for null first.
   */
  @Nullable
  public final LinearLayout containerAddressOptional;

  @NonNull
  public final LinearLayout containerAddressRequired;

  @NonNull
  public final LinearLayout containerName;

  @NonNull
  public final ValsaliaSpinner country;

  /**
   * Typed as AppCompatEditText, narrower than the EditText used by the other text fields, so the
   * view under this id must be an AppCompatEditText or a subclass of it.
   */
  @NonNull
  public final AppCompatEditText etAdjustCost;

  /**
   * Declared as a TextView although named like an edit field, so any TextView subclass under this
   * id satisfies the lookup.
   */
  @NonNull
  public final TextView etAdjustSelectMenu;

  @NonNull
  public final EditText etAdjustStockPrduct;

  @NonNull
  public final ImageView iconBarcode;

  @NonNull
  public final ImageView iconBarcodePriceVar;

  @NonNull
  public final ImageView iconColor;

  @NonNull
  public final ImageView iconItemVariantPriceModifier;

  @NonNull
  public final ImageView iconPrice;

  @NonNull
  public final ImageView iconPriceVariable;

  @NonNull
  public final ValsaliaSpinner itemVariantPriceType;

  @NonNull
  public final EditText labelBetCreate;

  @NonNull
  public final ValsaliaSpinner modifierType;

  /**
   * optionalAddress1 and optionalAddressContainer are required despite their names, and bind
   * throws if either is missing; only containerAddressOptional may be null.
   */
  @NonNull
  public final EditText optionalAddress1;

  @NonNull
  public final LinearLayout optionalAddressContainer;

  @NonNull
  public final EditText postalCode;

  @NonNull
  public final EditText requiredAddress1;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText state;

  /**
   * All ten til fields must be Material TextInputLayout views, and all ten are required.
   */
  @NonNull
  public final TextInputLayout tilAdjustStockPrduct;

  @NonNull
  public final TextInputLayout tilBarcode;

  @NonNull
  public final TextInputLayout tilBarcodePriceVar;

  @NonNull
  public final TextInputLayout tilItemVariantPriceModifier;

  @NonNull
  public final TextInputLayout tilItemVariantPriceType;

  @NonNull
  public final TextInputLayout tilModifierType;

  @NonNull
  public final TextInputLayout tilPrice;

  @NonNull
  public final TextInputLayout tilPriceVariable;

  @NonNull
  public final TextInputLayout tilPurchaseCost;

  @NonNull
  public final TextInputLayout tilPurchaseCostChild;

  @NonNull
  public final EditText tvNamePostal;

  @NonNull
  public final EditText tvSelectedCountry;

  /**
   * Parameters are positional and several share a type, so swapping two EditText, ImageView or
   * TextInputLayout arguments here or in the call from bind still compiles but wires fields to the
   * wrong views. Keep this list, the call in bind and the field assignments in the same order.
   */
  private FormLayoutBinding2(@NonNull LinearLayout rootView, @NonNull EditText address1Et,
      @NonNull ImageButton backArrow, @NonNull Button btnSave, @NonNull ImageView companyLogo,
      @NonNull EditText companyName, @NonNull LinearLayout container,
      @Nullable LinearLayout containerAddressOptional,
      @NonNull LinearLayout containerAddressRequired, @NonNull LinearLayout containerName,
      @NonNull ValsaliaSpinner country, @NonNull AppCompatEditText etAdjustCost,
      @NonNull TextView etAdjustSelectMenu, @NonNull EditText etAdjustStockPrduct,
      @NonNull ImageView iconBarcode, @NonNull ImageView iconBarcodePriceVar,
      @NonNull ImageView iconColor, @NonNull ImageView iconItemVariantPriceModifier,
      @NonNull ImageView iconPrice, @NonNull ImageView iconPriceVariable,
      @NonNull ValsaliaSpinner itemVariantPriceType, @NonNull EditText labelBetCreate,
      @NonNull ValsaliaSpinner modifierType, @NonNull EditText optionalAddress1,
      @NonNull LinearLayout optionalAddressContainer, @NonNull EditText postalCode,
      @NonNull EditText requiredAddress1, @NonNull ScrollView scrollView, @NonNull EditText state,
      @NonNull TextInputLayout tilAdjustStockPrduct, @NonNull TextInputLayout tilBarcode,
      @NonNull TextInputLayout tilBarcodePriceVar,
      @NonNull TextInputLayout tilItemVariantPriceModifier,
      @NonNull TextInputLayout tilItemVariantPriceType, @NonNull TextInputLayout tilModifierType,
      @NonNull TextInputLayout tilPrice, @NonNull TextInputLayout tilPriceVariable,
      @NonNull TextInputLayout tilPurchaseCost,
      @NonNull TextInputLayout tilPurchaseCostChild, @NonNull EditText tvNamePostal,
      @NonNull EditText tvSelectedCountry) {
    this.rootView = rootView;
    this.address1Et = address1Et;
    this.backArrow = backArrow;
    this.btnSave = btnSave;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
    this.container = container;
    this.containerAddressOptional = containerAddressOptional;
    this.containerAddressRequired = containerAddressRequired;
    this.containerName = containerName;
    this.country = country;
    this.etAdjustCost = etAdjustCost;
    this.etAdjustSelectMenu = etAdjustSelectMenu;
    this.etAdjustStockPrduct = etAdjustStockPrduct;
    this.iconBarcode = iconBarcode;
    this.iconBarcodePriceVar = iconBarcodePriceVar;
    this.iconColor = iconColor;
    this.iconItemVariantPriceModifier = iconItemVariantPriceModifier;
    this.iconPrice = iconPrice;
    this.iconPriceVariable = iconPriceVariable;
    this.itemVariantPriceType = itemVariantPriceType;
    this.labelBetCreate = labelBetCreate;
    this.modifierType = modifierType;
    this.optionalAddress1 = optionalAddress1;
    this.optionalAddressContainer = optionalAddressContainer;
    this.postalCode = postalCode;
    this.requiredAddress1 = requiredAddress1;
    this.scrollView = scrollView;
    this.state = state;
    this.tilAdjustStockPrduct = tilAdjustStockPrduct;
    this.tilBarcode = tilBarcode;
    this.tilBarcodePriceVar = tilBarcodePriceVar;
    this.tilItemVariantPriceModifier = tilItemVariantPriceModifier;
    this.tilItemVariantPriceType = tilItemVariantPriceType;
    this.tilModifierType = tilModifierType;
    this.tilPrice = tilPrice;
    this.tilPriceVariable = tilPriceVariable;
    this.tilPurchaseCost = tilPurchaseCost;
    this.tilPurchaseCostChild = tilPurchaseCostChild;
    this.tvNamePostal = tvNamePostal;
    this.tvSelectedCountry = tvSelectedCountry;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the root as a LinearLayout, so callers
   * can use its methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormLayoutBinding2 bind(@NonNull View rootView) {
    // Assigned before each required lookup and left alone by the optional one, so when a break
    // jumps out of the block it holds exactly the id that was not found.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. Lookups run in this fixed order, so when several views are
      // missing only the first one in the sequence is reported.
      id = ResourceIds.address1Et;
      // The generic result is cast to the local's declared type at this assignment, so a view of
      // the wrong class under a valid id throws ClassCastException here instead of taking the
      // missing-id path.
      EditText address1Et = ViewBindings.findChildViewById(rootView, id);
      if (address1Et == null) {
        break missingId;
      }

      id = ResourceIds.btnBack;
      ImageButton backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = ResourceIds.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = ResourceIds.companyLogo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = ResourceIds.companyName;
      EditText companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = ResourceIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Optional view: may be absent from the layout.
      LinearLayout containerAddressOptional = ViewBindings.findChildViewById(rootView,
          ResourceIds.containerAddressOptional);

      // The optional lookup just above does not touch id, so a failure here reports
      // containerAddressRequired and never the optional container.
      id = ResourceIds.containerAddressRequired;
      LinearLayout containerAddressRequired = ViewBindings.findChildViewById(rootView, id);
      if (containerAddressRequired == null) {
        break missingId;
      }

      id = ResourceIds.containerName;
      LinearLayout containerName = ViewBindings.findChildViewById(rootView, id);
      if (containerName == null) {
        break missingId;
      }

      // country, itemVariantPriceType and modifierType must each be a ValsaliaSpinner or a
      // subclass; any other view class under these ids throws ClassCastException at the
      // assignment.
      id = ResourceIds.country;
      ValsaliaSpinner country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = ResourceIds.etAdjustCost;
      AppCompatEditText etAdjustCost = ViewBindings.findChildViewById(rootView, id);
      if (etAdjustCost == null) {
        break missingId;
      }

      id = ResourceIds.etAdjustSelectMenu;
      TextView etAdjustSelectMenu = ViewBindings.findChildViewById(rootView, id);
      if (etAdjustSelectMenu == null) {
        break missingId;
      }

      id = ResourceIds.etAdjustStockPrduct;
      EditText etAdjustStockPrduct = ViewBindings.findChildViewById(rootView, id);
      if (etAdjustStockPrduct == null) {
        break missingId;
      }

      id = ResourceIds.iconBarcode;
      ImageView iconBarcode = ViewBindings.findChildViewById(rootView, id);
      if (iconBarcode == null) {
        break missingId;
      }

      id = ResourceIds.iconBarcodePriceVar;
      ImageView iconBarcodePriceVar = ViewBindings.findChildViewById(rootView, id);
      if (iconBarcodePriceVar == null) {
        break missingId;
      }

      id = ResourceIds.iconColor;
      ImageView iconColor = ViewBindings.findChildViewById(rootView, id);
      if (iconColor == null) {
        break missingId;
      }

      id = ResourceIds.iconItemVariantPriceModifier;
      ImageView iconItemVariantPriceModifier = ViewBindings.findChildViewById(rootView, id);
      if (iconItemVariantPriceModifier == null) {
        break missingId;
      }

      id = ResourceIds.iconPrice;
      ImageView iconPrice = ViewBindings.findChildViewById(rootView, id);
      if (iconPrice == null) {
        break missingId;
      }

      id = ResourceIds.iconPriceVariable;
      ImageView iconPriceVariable = ViewBindings.findChildViewById(rootView, id);
      if (iconPriceVariable == null) {
        break missingId;
      }

      id = ResourceIds.itemVariantPriceType;
      ValsaliaSpinner itemVariantPriceType = ViewBindings.findChildViewById(rootView, id);
      if (itemVariantPriceType == null) {
        break missingId;
      }

      id = ResourceIds.labelBetCreate;
      EditText labelBetCreate = ViewBindings.findChildViewById(rootView, id);
      if (labelBetCreate == null) {
        break missingId;
      }

      id = ResourceIds.modifierType;
      ValsaliaSpinner modifierType = ViewBindings.findChildViewById(rootView, id);
      if (modifierType == null) {
        break missingId;
      }

      id = ResourceIds.optionalAddress1;
      EditText optionalAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (optionalAddress1 == null) {
        break missingId;
      }

      // Required despite its name; if it is missing, bind ends here and reports this id.
      id = ResourceIds.optionalAddressContainer;
      LinearLayout optionalAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionalAddressContainer == null) {
        break missingId;
      }

      id = ResourceIds.postalCode;
      EditText postalCode = ViewBindings.findChildViewById(rootView, id);
      if (postalCode == null) {
        break missingId;
      }

      id = ResourceIds.requiredAddress1;
      EditText requiredAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (requiredAddress1 == null) {
        break missingId;
      }

      // Because the search covers only descendants, the ScrollView must sit below the root
      // LinearLayout; a root that is itself this ScrollView is not matched.
      id = ResourceIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.state;
      EditText state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // Each TextInputLayout is looked up on its own across the whole subtree, so
      // tilPurchaseCostChild is found whether or not it is nested inside tilPurchaseCost.
      id = ResourceIds.tilAdjustStockPrduct;
      TextInputLayout tilAdjustStockPrduct = ViewBindings.findChildViewById(rootView, id);
      if (tilAdjustStockPrduct == null) {
        break missingId;
      }

      id = ResourceIds.tilBarcode;
      TextInputLayout tilBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tilBarcode == null) {
        break missingId;
      }

      id = ResourceIds.tilBarcodePriceVar;
      TextInputLayout tilBarcodePriceVar = ViewBindings.findChildViewById(rootView, id);
      if (tilBarcodePriceVar == null) {
        break missingId;
      }

      id = ResourceIds.tilItemVariantPriceModifier;
      TextInputLayout tilItemVariantPriceModifier = ViewBindings.findChildViewById(rootView, id);
      if (tilItemVariantPriceModifier == null) {
        break missingId;
      }

      id = ResourceIds.tilItemVariantPriceType;
      TextInputLayout tilItemVariantPriceType = ViewBindings.findChildViewById(rootView, id);
      if (tilItemVariantPriceType == null) {
        break missingId;
      }

      id = ResourceIds.tilModifierType;
      TextInputLayout tilModifierType = ViewBindings.findChildViewById(rootView, id);
      if (tilModifierType == null) {
        break missingId;
      }

      id = ResourceIds.tilPrice;
      TextInputLayout tilPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilPrice == null) {
        break missingId;
      }

      id = ResourceIds.tilPriceVariable;
      TextInputLayout tilPriceVariable = ViewBindings.findChildViewById(rootView, id);
      if (tilPriceVariable == null) {
        break missingId;
      }

      id = ResourceIds.tilPurchaseCost;
      TextInputLayout tilPurchaseCost = ViewBindings.findChildViewById(rootView, id);
      if (tilPurchaseCost == null) {
        break missingId;
      }

      id = ResourceIds.tilPurchaseCostChild;
      TextInputLayout tilPurchaseCostChild = ViewBindings.findChildViewById(rootView, id);
      if (tilPurchaseCostChild == null) {
        break missingId;
      }

      id = ResourceIds.tvNamePostal;
      EditText tvNamePostal = ViewBindings.findChildViewById(rootView, id);
      if (tvNamePostal == null) {
        break missingId;
      }

      // Last required lookup; once it passes, only the root cast in the return can still fail.
      id = ResourceIds.tvSelectedCountry;
      EditText tvSelectedCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCountry == null) {
        break missingId;
      }

      // The root is cast after all lookups, so a layout with a non-LinearLayout root passes every
      // child check and then throws ClassCastException here.
      return new FormLayoutBinding2((LinearLayout) rootView, address1Et, backArrow, btnSave,
          companyLogo, companyName, container, containerAddressOptional,
          containerAddressRequired, containerName, country, etAdjustCost, etAdjustSelectMenu,
          etAdjustStockPrduct, iconBarcode, iconBarcodePriceVar, iconColor,
          iconItemVariantPriceModifier, iconPrice, iconPriceVariable, itemVariantPriceType,
          labelBetCreate, modifierType, optionalAddress1, optionalAddressContainer, postalCode,
          requiredAddress1, scrollView, state, tilAdjustStockPrduct, tilBarcode, tilBarcodePriceVar,
          tilItemVariantPriceModifier, tilItemVariantPriceType, tilModifierType, tilPrice,
          tilPriceVariable, tilPurchaseCost, tilPurchaseCostChild, tvNamePostal, tvSelectedCountry);
    }
    // Reached only through a break. For example, if tilPrice is absent, id holds
    // ResourceIds.tilPrice and getResourceName turns it into the package:type/entry form used in
    // the message; an id unknown to these resources makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the form's root rather than parent, which is what
    // bind needs; parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(LayoutIds2.formLayout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
