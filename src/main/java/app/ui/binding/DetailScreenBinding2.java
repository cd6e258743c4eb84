/*
 * Maps one inflated screen layout to typed, read-only references to each of its child views, so
 * callers can reach those views without looking them up by id. Callers start with inflate, which
 * builds the layout from LayoutIds2.detailScreen and hands its root to bind, or call bind directly
 * on a root they already have. bind resolves each child by its ResourceIds entry and builds the
 * binding only once every one is found. If any child is missing it throws a NullPointerException
 * naming the first absent id. The binding holds only these references and changes no view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * Implements ViewBinding, so any code that takes a generic binding can call getRoot on it.
 * Instances exist only through bind, which means every public field has already been checked as
 * non-null.
 */
public final class DetailScreenBinding2 implements ViewBinding {
  /**
   * The layout's root, stored after bind casts it to LinearLayoutCompat. It is kept private and
   * exposed only through getRoot.
   */
  private final LinearLayoutCompat rootView;

  /**
   * Every public field is final and set once in the constructor. A binding therefore keeps
   * pointing at the same views for its whole life, even if the hierarchy later changes.
   */
  public final ImageView backImage;

  public final TextView amountMessageText;

  public final Button buyButton;

  public final Button createButton;

  public final TextView balanceMessageText;

  public final TextView contentMessageText;

  public final TextView customerMessageText;

  public final ImageView itemImage;

  public final ImageView itemIconImage;

  public final TextView detailsLabel;

  /**
   * Typed as a plain View, so only the View API is available on it without a further cast.
   */
  public final View dashedLine;

  public final TextView experimentalMessageText;

  public final TextView messageText;

  public final TextView referenceMessageText;

  public final TextView actionListMessageText;

  /**
   * Only the reference is held here. No adapter or layout manager is attached by this class, so
   * the owner must set those before the list shows anything.
   */
  public final RecyclerView itemsList;

  public final TextView headerText;

  public final TextView nameText;

  public final TextView noteText;

  /**
   * The fourteen row layouts below are looked up one by one, and all of them are required.
   * Removing any row from the layout makes bind throw.
   */
  public final RelativeLayout row1Layout;

  public final RelativeLayout row2Layout;

  public final RelativeLayout row3Layout;

  public final RelativeLayout row4Layout;

  public final RelativeLayout row5Layout;

  public final RelativeLayout row6Layout;

  public final RelativeLayout row7Layout;

  public final RelativeLayout row8Layout;

  public final RelativeLayout row9Layout;

  public final RelativeLayout row10Layout;

  public final RelativeLayout row11Layout;

  public final RelativeLayout row12Layout;

  public final RelativeLayout row13Layout;

  public final RelativeLayout row14Layout;

  public final View divider1;

  public final View divider2;

  public final TextView summaryText;

  public final TextView statusText;

  /**
   * Held as a NestedScrollView, so scroll calls such as smoothScrollTo can be made on it directly.
   */
  public final NestedScrollView scrollContainer;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view in the layout must be that
   * class or a subclass of it.
   */
  public final AppCompatTextView subText;

  public final AppCompatTextView supportMessageText;

  /**
   * Typed as LinearLayout despite its name, so it can be used as a container but has no image
   * methods.
   */
  public final LinearLayout targetIconImage;

  /**
   * Typed as the Material LinearProgressIndicator, so progress and visibility calls go straight to
   * it.
   */
  public final LinearProgressIndicator targetImage;

  public final TextView targetResourceRecyclerText;

  /**
   * Typed as RecyclerView despite its name. Like itemsList, it needs an adapter from its owner.
   */
  public final RecyclerView targetUserListText;

  public final TextView title1Text;

  public final TextView title2Text;

  public final TextView title3Text;

  public final TextView title4Text;

  public final TextView title5Text;

  public final TextView title6Text;

  public final TextView title7Text;

  public final TextView title8Text;

  public final TextView title9Text;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so the view in the layout
   * has to be the appcompat class for bind's cast to succeed.
   */
  public final Toolbar toolbar;

  public final TextView totalMessageText;

  /**
   * Private so that only bind can build an instance, after every child has been found. The
   * parameter order must match the argument order in bind exactly. Many parameters share a type,
   * so swapping two TextView arguments would still compile and would silently wire the wrong views
   * to the fields.
   */
  private DetailScreenBinding2(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView backImage, @NonNull TextView amountMessageText,
      @NonNull Button buyButton, @NonNull Button createButton,
      @NonNull TextView balanceMessageText, @NonNull TextView contentMessageText,
      @NonNull TextView customerMessageText, @NonNull ImageView itemImage,
      @NonNull ImageView itemIconImage, @NonNull TextView detailsLabel,
      @NonNull View dashedLine, @NonNull TextView experimentalMessageText,
      @NonNull TextView messageText, @NonNull TextView referenceMessageText,
      @NonNull TextView actionListMessageText, @NonNull RecyclerView itemsList,
      @NonNull TextView headerText, @NonNull TextView nameText, @NonNull TextView noteText,
      @NonNull RelativeLayout row1Layout, @NonNull RelativeLayout row2Layout,
      @NonNull RelativeLayout row3Layout, @NonNull RelativeLayout row4Layout,
      @NonNull RelativeLayout row5Layout, @NonNull RelativeLayout row6Layout,
      @NonNull RelativeLayout row7Layout, @NonNull RelativeLayout row8Layout,
      @NonNull RelativeLayout row9Layout, @NonNull RelativeLayout row10Layout,
      @NonNull RelativeLayout row11Layout, @NonNull RelativeLayout row12Layout,
      @NonNull RelativeLayout row13Layout, @NonNull RelativeLayout row14Layout,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView summaryText,
      @NonNull TextView statusText, @NonNull NestedScrollView scrollContainer,
      @NonNull AppCompatTextView subText, @NonNull AppCompatTextView supportMessageText,
      @NonNull LinearLayout targetIconImage, @NonNull LinearProgressIndicator targetImage,
      @NonNull TextView targetResourceRecyclerText, @NonNull RecyclerView targetUserListText,
      @NonNull TextView title1Text, @NonNull TextView title2Text, @NonNull TextView title3Text,
      @NonNull TextView title4Text, @NonNull TextView title5Text, @NonNull TextView title6Text,
      @NonNull TextView title7Text, @NonNull TextView title8Text, @NonNull TextView title9Text,
      @NonNull Toolbar toolbar, @NonNull TextView totalMessageText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.amountMessageText = amountMessageText;
    this.buyButton = buyButton;
    this.createButton = createButton;
    this.balanceMessageText = balanceMessageText;
    this.contentMessageText = contentMessageText;
    this.customerMessageText = customerMessageText;
    this.itemImage = itemImage;
    this.itemIconImage = itemIconImage;
    this.detailsLabel = detailsLabel;
    this.dashedLine = dashedLine;
    this.experimentalMessageText = experimentalMessageText;
    this.messageText = messageText;
    this.referenceMessageText = referenceMessageText;
    this.actionListMessageText = actionListMessageText;
    this.itemsList = itemsList;
    this.headerText = headerText;
    this.nameText = nameText;
    this.noteText = noteText;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.row4Layout = row4Layout;
    this.row5Layout = row5Layout;
    this.row6Layout = row6Layout;
    this.row7Layout = row7Layout;
    this.row8Layout = row8Layout;
    this.row9Layout = row9Layout;
    this.row10Layout = row10Layout;
    this.row11Layout = row11Layout;
    this.row12Layout = row12Layout;
    this.row13Layout = row13Layout;
    this.row14Layout = row14Layout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.summaryText = summaryText;
    this.statusText = statusText;
    this.scrollContainer = scrollContainer;
    this.subText = subText;
    this.supportMessageText = supportMessageText;
    this.targetIconImage = targetIconImage;
    this.targetImage = targetImage;
    this.targetResourceRecyclerText = targetResourceRecyclerText;
    this.targetUserListText = targetUserListText;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
    this.title3Text = title3Text;
    this.title4Text = title4Text;
    this.title5Text = title5Text;
    this.title6Text = title6Text;
    this.title7Text = title7Text;
    this.title8Text = title8Text;
    this.title9Text = title9Text;
    this.toolbar = toolbar;
    this.totalMessageText = totalMessageText;
  }

  /**
   * Returns the same root view passed to bind on every call. This is the view a fragment or
   * activity should install as its content.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Builds the layout and binds it in one step. When attachToParent is true, parent must be a real
   * ViewGroup, because the root is added to it directly.
   */
  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. With true, LayoutInflater
    // would return the parent instead of the layout's own root, and bind would then cast and
    // search the wrong view. Passing parent still lets the root take its layout parameters from
    // it.
    View root = inflater.inflate(LayoutIds2.detailScreen, parent, false);
    // Attachment is done by hand after inflation, so the variable root always holds the layout's
    // own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path, so a layout missing any required child fails here the
    // same way it would in a direct bind call.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and returns a binding, or throws if one is absent.
   * It can be called on a root inflated elsewhere, for example one handed to a fragment or a list
   * row.
   */
  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first one missing aborts with its id.
    int id;
    // The labeled block gives a single exit for every missing view. Each break jumps past the
    // return straight to the throw below. Only a full run through all lookups reaches the
    // constructor.
    missingId: {
      // id is updated before each lookup, so at a break it holds the id that just failed. For
      // example, if backImage is found but amountMessageText is not, id equals
      // ResourceIds.amountMessageText when the throw runs.
      id = ResourceIds.backImage;
      // The result is assigned to a typed local, which forces a cast. A view that exists but has a
      // different class throws ClassCastException here instead of taking the missing-view path.
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ResourceIds.amountMessageText;
      TextView amountMessageText = ViewBindings.findChildViewById(rootView, id);
      if (amountMessageText == null) {
        break missingId;
      }

      id = ResourceIds.buyButton;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = ResourceIds.createButton;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = ResourceIds.balanceMessageText;
      TextView balanceMessageText = ViewBindings.findChildViewById(rootView, id);
      if (balanceMessageText == null) {
        break missingId;
      }

      id = ResourceIds.contentMessageText;
      TextView contentMessageText = ViewBindings.findChildViewById(rootView, id);
      if (contentMessageText == null) {
        break missingId;
      }

      id = ResourceIds.customerMessageText;
      TextView customerMessageText = ViewBindings.findChildViewById(rootView, id);
      if (customerMessageText == null) {
        break missingId;
      }

      id = ResourceIds.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = ResourceIds.itemIconImage;
      ImageView itemIconImage = ViewBindings.findChildViewById(rootView, id);
      if (itemIconImage == null) {
        break missingId;
      }

      id = ResourceIds.detailsLabel;
      TextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      id = ResourceIds.dashedLine;
      View dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
        break missingId;
      }

      id = ResourceIds.experimentalMessageText;
      TextView experimentalMessageText = ViewBindings.findChildViewById(rootView, id);
      if (experimentalMessageText == null) {
        break missingId;
      }

      id = ResourceIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.referenceMessageText;
      TextView referenceMessageText = ViewBindings.findChildViewById(rootView, id);
      if (referenceMessageText == null) {
        break missingId;
      }

      id = ResourceIds.actionListMessageText;
      TextView actionListMessageText = ViewBindings.findChildViewById(rootView, id);
      if (actionListMessageText == null) {
        break missingId;
      }

      id = ResourceIds.itemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = ResourceIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The row layouts are checked in numeric order. When several are absent, the error names
      // only the lowest-numbered one, and reordering these blocks would change which id is
      // reported.
      id = ResourceIds.row1Layout;
      RelativeLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
      if (row1Layout == null) {
        break missingId;
      }

      id = ResourceIds.row2Layout;
      RelativeLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
      if (row2Layout == null) {
        break missingId;
      }

      id = ResourceIds.row3Layout;
      RelativeLayout row3Layout = ViewBindings.findChildViewById(rootView, id);
      if (row3Layout == null) {
        break missingId;
      }

      id = ResourceIds.row4Layout;
      RelativeLayout row4Layout = ViewBindings.findChildViewById(rootView, id);
      if (row4Layout == null) {
        break missingId;
      }

      id = ResourceIds.row5Layout;
      RelativeLayout row5Layout = ViewBindings.findChildViewById(rootView, id);
      if (row5Layout == null) {
        break missingId;
      }

      id = ResourceIds.row6Layout;
      RelativeLayout row6Layout = ViewBindings.findChildViewById(rootView, id);
      if (row6Layout == null) {
        break missingId;
      }

      id = ResourceIds.row7Layout;
      RelativeLayout row7Layout = ViewBindings.findChildViewById(rootView, id);
      if (row7Layout == null) {
        break missingId;
      }

      id = ResourceIds.row8Layout;
      RelativeLayout row8Layout = ViewBindings.findChildViewById(rootView, id);
      if (row8Layout == null) {
        break missingId;
      }

      id = ResourceIds.row9Layout;
      RelativeLayout row9Layout = ViewBindings.findChildViewById(rootView, id);
      if (row9Layout == null) {
        break missingId;
      }

      id = ResourceIds.row10Layout;
      RelativeLayout row10Layout = ViewBindings.findChildViewById(rootView, id);
      if (row10Layout == null) {
        break missingId;
      }

      id = ResourceIds.row11Layout;
      RelativeLayout row11Layout = ViewBindings.findChildViewById(rootView, id);
      if (row11Layout == null) {
        break missingId;
      }

      id = ResourceIds.row12Layout;
      RelativeLayout row12Layout = ViewBindings.findChildViewById(rootView, id);
      if (row12Layout == null) {
        break missingId;
      }

      id = ResourceIds.row13Layout;
      RelativeLayout row13Layout = ViewBindings.findChildViewById(rootView, id);
      if (row13Layout == null) {
        break missingId;
      }

      id = ResourceIds.row14Layout;
      RelativeLayout row14Layout = ViewBindings.findChildViewById(rootView, id);
      if (row14Layout == null) {
        break missingId;
      }

      id = ResourceIds.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ResourceIds.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ResourceIds.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The lookup searches the root's descendants. Nesting a required view inside scrollContainer
      // is therefore fine, since it is still found from the root.
      id = ResourceIds.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.subText;
      AppCompatTextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = ResourceIds.supportMessageText;
      AppCompatTextView supportMessageText = ViewBindings.findChildViewById(rootView, id);
      if (supportMessageText == null) {
        break missingId;
      }

      id = ResourceIds.targetIconImage;
      LinearLayout targetIconImage = ViewBindings.findChildViewById(rootView, id);
      if (targetIconImage == null) {
        break missingId;
      }

      id = ResourceIds.targetImage;
      LinearProgressIndicator targetImage = ViewBindings.findChildViewById(rootView, id);
      if (targetImage == null) {
        break missingId;
      }

      id = ResourceIds.targetResourceRecyclerText;
      TextView targetResourceRecyclerText = ViewBindings.findChildViewById(rootView, id);
      if (targetResourceRecyclerText == null) {
        break missingId;
      }

      // Like the other target fields, this one is resolved only by its id, and its declared type
      // is checked by the cast on assignment.
      id = ResourceIds.targetUserListText;
      RecyclerView targetUserListText = ViewBindings.findChildViewById(rootView, id);
      if (targetUserListText == null) {
        break missingId;
      }

      id = ResourceIds.title1Text;
      TextView title1Text = ViewBindings.findChildViewById(rootView, id);
      if (title1Text == null) {
        break missingId;
      }

      id = ResourceIds.title2Text;
      TextView title2Text = ViewBindings.findChildViewById(rootView, id);
      if (title2Text == null) {
        break missingId;
      }

      id = ResourceIds.title3Text;
      TextView title3Text = ViewBindings.findChildViewById(rootView, id);
      if (title3Text == null) {
        break missingId;
      }

      id = ResourceIds.title4Text;
      TextView title4Text = ViewBindings.findChildViewById(rootView, id);
      if (title4Text == null) {
        break missingId;
      }

      id = ResourceIds.title5Text;
      TextView title5Text = ViewBindings.findChildViewById(rootView, id);
      if (title5Text == null) {
        break missingId;
      }

      id = ResourceIds.title6Text;
      TextView title6Text = ViewBindings.findChildViewById(rootView, id);
      if (title6Text == null) {
        break missingId;
      }

      id = ResourceIds.title7Text;
      TextView title7Text = ViewBindings.findChildViewById(rootView, id);
      if (title7Text == null) {
        break missingId;
      }

      id = ResourceIds.title8Text;
      TextView title8Text = ViewBindings.findChildViewById(rootView, id);
      if (title8Text == null) {
        break missingId;
      }

      id = ResourceIds.title9Text;
      TextView title9Text = ViewBindings.findChildViewById(rootView, id);
      if (title9Text == null) {
        break missingId;
      }

      // A layout that uses the platform Toolbar under this id passes the null check and then fails
      // the cast on this assignment.
      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means all required children are non-null and
      // the return below runs.
      id = ResourceIds.totalMessageText;
      TextView totalMessageText = ViewBindings.findChildViewById(rootView, id);
      if (totalMessageText == null) {
        break missingId;
      }

      // rootView is cast to LinearLayoutCompat only at this point. A root of any other class
      // throws ClassCastException, even when all children were found.
      return new DetailScreenBinding2((LinearLayoutCompat) rootView, backImage,
          amountMessageText, buyButton, createButton, balanceMessageText, contentMessageText,
          customerMessageText, itemImage, itemIconImage, detailsLabel, dashedLine,
          experimentalMessageText, messageText, referenceMessageText, actionListMessageText,
          itemsList, headerText, nameText, noteText, row1Layout, row2Layout, row3Layout,
          row4Layout, row5Layout, row6Layout, row7Layout, row8Layout, row9Layout, row10Layout,
          row11Layout, row12Layout, row13Layout, row14Layout, divider1, divider2, summaryText,
          statusText, scrollContainer, subText, supportMessageText, targetIconImage, targetImage,
          targetResourceRecyclerText, targetUserListText, title1Text, title2Text, title3Text,
          title4Text, title5Text, title6Text, title7Text, title8Text, title9Text, toolbar,
          totalMessageText);
    }
    // Turns the integer id into its resource name, which has the form package:type/entry. This
    // makes the message readable, rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so a mismatch between layout and binding
    // surfaces the first time the screen is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
