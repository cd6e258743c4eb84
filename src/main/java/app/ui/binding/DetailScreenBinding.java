/*
 * Gives typed access to the views of the detail screen layout, which has a LinearLayout root. The
 * static inflate method builds the layout from LayoutIds2.editReceiptItemDetail and hands the root
 * to bind. bind looks up thirty-three required views by their ResourceIds one after another, each
 * lookup nested inside the previous success. It throws NullPointerException naming the first id it
 * cannot find. Only when every lookup succeeds does it call the private constructor, which stores
 * each reference in a final field. The fields are set once here and never reassigned, and a caller
 * reaches them directly or through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.valsalia.presentantion.core.ValsaliaSpinner;
import com.valsalia.presentantion.sale.custom.NumberPicker;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

/**
 * View binding for a screen layout with lists, inputs, spinners and an included panel.
 */
public final class DetailScreenBinding implements ViewBinding {

    /**
     * The top-level view of the layout, which is the same object passed to bind cast to
     * LinearLayout. It is private and reached through getRoot, unlike the child views, which are
     * public fields.
     */
    private final LinearLayout root;
    /**
     * Non-null for every instance because bind throws before construction if this view is absent.
     * The same holds for every public field below, so callers need no null checks on them.
     */
    @NonNull
    public final ImageView icon;
    @NonNull
    public final Button button;
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final LinearLayout searchContainer;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final LinearLayout listContainer;
    /**
     * Only the reference is stored. Nothing in this class sets Compose content on it, so the
     * caller has to do that.
     */
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final LinearLayout pageContainer;
    /**
     * The binding sets no adapter or layout manager on this list or on the other RecyclerView
     * fields. Whoever uses the binding must configure them before items can show.
     */
    @NonNull
    public final RecyclerView itemsList;
    /**
     * This holds the binding object returned by LinearLayoutButtonBindingPlaceholder.bind for the
     * included view, not a view itself. Children of the included panel are reached through it.
     */
    @NonNull
    public final LinearLayoutButtonBindingPlaceholder includedPanel;
    @NonNull
    public final LinearLayout summaryContainer;
    @NonNull
    public final TextView summaryTitle;
    @NonNull
    public final RecyclerView optionsList;
    @NonNull
    public final LinearLayout optionsContainer;
    @NonNull
    public final TextView optionsTitle;
    @NonNull
    public final LinearLayout quantityContainer;
    @NonNull
    public final EditText quantityInput;
    @NonNull
    public final LinearLayout priceContainer;
    @NonNull
    public final TextView priceTitle;
    @NonNull
    public final LinearLayout discountContainer;
    @NonNull
    public final NumberPicker numberPicker;
    /**
     * A FlexboxLayout from the Google flexbox library. Like the other fields, its declared type
     * must match the class in the layout XML, or the lookup in bind fails with a cast error.
     */
    @NonNull
    public final FlexboxLayout tagsLayout;
    /**
     * The two spinner fields have the same type and differ only by the ResourceIds constant used
     * to find them, so mixing up those constants would compile without complaint.
     */
    @NonNull
    public final ValsaliaSpinner firstSpinner;
    @NonNull
    public final ValsaliaSpinner secondSpinner;
    @NonNull
    public final TextView extraTitle;
    @NonNull
    public final LinearLayout extraContainer;
    @NonNull
    public final RecyclerView extraList;
    @NonNull
    public final TextView footerTitle;
    @NonNull
    public final LinearLayout footerContainer;
    @NonNull
    public final TextView footerNote;
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final RecyclerView bottomList;

    /**
     * Private, so bind is the only way to get an instance, and every argument is a view bind has
     * already found. Many parameters share a type, such as TextView, LinearLayout and
     * RecyclerView. If two of them were swapped in the call from bind, the code would still
     * compile but the fields would point at the wrong views.
     */
    private DetailScreenBinding(@NonNull LinearLayout root,
                                @NonNull ImageView icon,
                                @NonNull Button button,
                                @NonNull LinearLayout headerContainer,
                                @NonNull TextView headerTitle,
                                @NonNull LinearLayout searchContainer,
                                @NonNull EditText searchInput,
                                @NonNull LinearLayout listContainer,
                                @NonNull ComposeView composeView,
                                @NonNull LinearLayout pageContainer,
                                @NonNull RecyclerView itemsList,
                                @NonNull LinearLayoutButtonBindingPlaceholder includedPanel,
                                @NonNull LinearLayout summaryContainer,
                                @NonNull TextView summaryTitle,
                                @NonNull RecyclerView optionsList,
                                @NonNull LinearLayout optionsContainer,
                                @NonNull TextView optionsTitle,
                                @NonNull LinearLayout quantityContainer,
                                @NonNull EditText quantityInput,
                                @NonNull LinearLayout priceContainer,
                                @NonNull TextView priceTitle,
                                @NonNull LinearLayout discountContainer,
                                @NonNull NumberPicker numberPicker,
                                @NonNull FlexboxLayout tagsLayout,
                                @NonNull ValsaliaSpinner firstSpinner,
                                @NonNull ValsaliaSpinner secondSpinner,
                                @NonNull TextView extraTitle,
                                @NonNull LinearLayout extraContainer,
                                @NonNull RecyclerView extraList,
                                @NonNull TextView footerTitle,
                                @NonNull LinearLayout footerContainer,
                                @NonNull TextView footerNote,
                                @NonNull LinearLayout bottomContainer,
                                @NonNull RecyclerView bottomList) {
        // These are plain reference stores with no copying. The views stay owned by the view
        // hierarchy, and the binding keeps them reachable for as long as it lives.
        this.root = root;
        this.icon = icon;
        this.button = button;
        this.headerContainer = headerContainer;
        this.headerTitle = headerTitle;
        this.searchContainer = searchContainer;
        this.searchInput = searchInput;
        this.listContainer = listContainer;
        this.composeView = composeView;
        this.pageContainer = pageContainer;
        this.itemsList = itemsList;
        this.includedPanel = includedPanel;
        this.summaryContainer = summaryContainer;
        this.summaryTitle = summaryTitle;
        this.optionsList = optionsList;
        this.optionsContainer = optionsContainer;
        this.optionsTitle = optionsTitle;
        this.quantityContainer = quantityContainer;
        this.quantityInput = quantityInput;
        this.priceContainer = priceContainer;
        this.priceTitle = priceTitle;
        this.discountContainer = discountContainer;
        this.numberPicker = numberPicker;
        this.tagsLayout = tagsLayout;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.extraTitle = extraTitle;
        this.extraContainer = extraContainer;
        this.extraList = extraList;
        this.footerTitle = footerTitle;
        this.footerContainer = footerContainer;
        this.footerNote = footerNote;
        this.bottomContainer = bottomContainer;
        this.bottomList = bottomList;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers get the
     * concrete root type without a cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Looks up each required id under the given view in a fixed order, from icon through
     * bottomList. Each lookup happens only if the previous one returned non-null. On the first
     * null, control falls out to the throw placed just after that level's block. That throw reads
     * the resource name of the missing id and raises NullPointerException, and no later id is
     * tried. If all thirty-three lookups succeed, the view is cast to LinearLayout and the binding
     * is built.
     */
    @NonNull
    public static DetailScreenBinding bind(@NonNull View view) {
        // icon is checked first, so the nesting order decides which id an error names. For
        // example, if both button and footerNote are missing, only button is reported, because
        // footerNote is never looked up.
        int iconId = ResourceIds.detailIcon;
        // findChildViewById returns null when no view under this one has the id. Its generic
        // result is cast to the declared type on assignment. A view with the right id but an
        // incompatible class therefore throws ClassCastException here instead of taking the null
        // branch.
        ImageView icon = ViewBindings.findChildViewById(view, iconId);
        if (icon != null) {
            int buttonId = ResourceIds.detailButton;
            Button button = ViewBindings.findChildViewById(view, buttonId);
            if (button != null) {
                int headerContainerId = ResourceIds.detailHeaderContainer;
                LinearLayout headerContainer = ViewBindings.findChildViewById(view, headerContainerId);
                if (headerContainer != null) {
                    int headerTitleId = ResourceIds.detailHeaderTitle;
                    TextView headerTitle = ViewBindings.findChildViewById(view, headerTitleId);
                    if (headerTitle != null) {
                        int searchContainerId = ResourceIds.detailSearchContainer;
                        LinearLayout searchContainer = ViewBindings.findChildViewById(view, searchContainerId);
                        if (searchContainer != null) {
                            int searchInputId = ResourceIds.detailSearchInput;
                            EditText searchInput = ViewBindings.findChildViewById(view, searchInputId);
                            if (searchInput != null) {
                                int listContainerId = ResourceIds.detailListContainer;
                                LinearLayout listContainer = ViewBindings.findChildViewById(view, listContainerId);
                                if (listContainer != null) {
                                    // The compose view's id is kept in a variable called
                                    // composeListId. The matching throw further down reads this
                                    // same variable, so renaming it means updating both places.
                                    int composeListId = ResourceIds.detailComposeView;
                                    ComposeView composeView = ViewBindings.findChildViewById(view, composeListId);
                                    if (composeView != null) {
                                        int pageContainerId = ResourceIds.detailPageContainer;
                                        LinearLayout pageContainer = ViewBindings.findChildViewById(view, pageContainerId);
                                        if (pageContainer != null) {
                                            int itemsListId = ResourceIds.detailItemsList;
                                            RecyclerView itemsList = ViewBindings.findChildViewById(view, itemsListId);
                                            if (itemsList != null) {
                                                int includedPanelId = ResourceIds.detailIncludedPanel;
                                                // Fetched as a plain View because this level only
                                                // checks that the included view is present. The
                                                // typed binding for it is built on the next line.
                                                View includedPanelView = ViewBindings.findChildViewById(view, includedPanelId);
                                                if (includedPanelView != null) {
                                                    // Runs only once the included view is known to
                                                    // exist. Any exception thrown by this call leaves
                                                    // bind at once, before summaryContainer and the
                                                    // later ids are looked up.
                                                    LinearLayoutButtonBindingPlaceholder includedPanel =
                                                            LinearLayoutButtonBindingPlaceholder.bind(includedPanelView);
                                                    // Lookups resume on the outer view after the
                                                    // included panel. These ids are searched under the
                                                    // whole root view, not inside the included panel.
                                                    int summaryContainerId = ResourceIds.detailSummaryContainer;
                                                    LinearLayout summaryContainer = ViewBindings.findChildViewById(view, summaryContainerId);
                                                    if (summaryContainer != null) {
                                                        int summaryTitleId = ResourceIds.detailSummaryTitle;
                                                        TextView summaryTitle = ViewBindings.findChildViewById(view, summaryTitleId);
                                                        if (summaryTitle != null) {
                                                            int optionsListId = ResourceIds.detailOptionsList;
                                                            RecyclerView optionsList = ViewBindings.findChildViewById(view, optionsListId);
                                                            if (optionsList != null) {
                                                                int optionsContainerId = ResourceIds.detailOptionsContainer;
                                                                LinearLayout optionsContainer = ViewBindings.findChildViewById(view, optionsContainerId);
                                                                if (optionsContainer != null) {
                                                                    int optionsTitleId = ResourceIds.detailOptionsTitle;
                                                                    TextView optionsTitle = ViewBindings.findChildViewById(view, optionsTitleId);
                                                                    if (optionsTitle != null) {
                                                                        int quantityContainerId = ResourceIds.detailQuantityContainer;
                                                                        LinearLayout quantityContainer = ViewBindings.findChildViewById(view, quantityContainerId);
                                                                        if (quantityContainer != null) {
                                                                            int quantityInputId = ResourceIds.detailQuantityInput;
                                                                            EditText quantityInput = ViewBindings.findChildViewById(view, quantityInputId);
                                                                            if (quantityInput != null) {
                                                                                int priceContainerId = ResourceIds.detailPriceContainer;
                                                                                LinearLayout priceContainer = ViewBindings.findChildViewById(view, priceContainerId);
                                                                                if (priceContainer != null) {
                                                                                    int priceTitleId = ResourceIds.detailPriceTitle;
                                                                                    TextView priceTitle = ViewBindings.findChildViewById(view, priceTitleId);
                                                                                    if (priceTitle != null) {
                                                                                        int discountContainerId = ResourceIds.detailDiscountContainer;
                                                                                        LinearLayout discountContainer = ViewBindings.findChildViewById(view, discountContainerId);
                                                                                        if (discountContainer != null) {
                                                                                            int numberPickerId = ResourceIds.detailNumberPicker;
                                                                                            // NumberPicker here is the type from the app's sale
                                                                                            // package, not android.widget.NumberPicker. The view
                                                                                            // at this id must be that class or a subclass of it.
                                                                                            NumberPicker numberPicker = ViewBindings.findChildViewById(view, numberPickerId);
                                                                                            if (numberPicker != null) {
                                                                                                int tagsLayoutId = ResourceIds.detailTagsLayout;
                                                                                                FlexboxLayout tagsLayout = ViewBindings.findChildViewById(view, tagsLayoutId);
                                                                                                if (tagsLayout != null) {
                                                                                                    int firstSpinnerId = ResourceIds.detailFirstSpinner;
                                                                                                    // The first and second spinners are looked up by
                                                                                                    // separate ids, and each needs its own null check
                                                                                                    // and its own throw further down.
                                                                                                    ValsaliaSpinner firstSpinner = ViewBindings.findChildViewById(view, firstSpinnerId);
                                                                                                    if (firstSpinner != null) {
                                                                                                        int secondSpinnerId = ResourceIds.detailSecondSpinner;
                                                                                                        ValsaliaSpinner secondSpinner = ViewBindings.findChildViewById(view, secondSpinnerId);
                                                                                                        if (secondSpinner != null) {
                                                                                                            int extraTitleId = ResourceIds.detailExtraTitle;
                                                                                                            TextView extraTitle = ViewBindings.findChildViewById(view, extraTitleId);
                                                                                                            if (extraTitle != null) {
                                                                                                                int extraContainerId = ResourceIds.detailExtraContainer;
                                                                                                                LinearLayout extraContainer = ViewBindings.findChildViewById(view, extraContainerId);
                                                                                                                if (extraContainer != null) {
                                                                                                                    int extraListId = ResourceIds.detailExtraList;
                                                                                                                    RecyclerView extraList = ViewBindings.findChildViewById(view, extraListId);
                                                                                                                    if (extraList != null) {
                                                                                                                        int footerTitleId = ResourceIds.detailFooterTitle;
                                                                                                                        TextView footerTitle = ViewBindings.findChildViewById(view, footerTitleId);
                                                                                                                        if (footerTitle != null) {
                                                                                                                            int footerContainerId = ResourceIds.detailFooterContainer;
                                                                                                                            LinearLayout footerContainer = ViewBindings.findChildViewById(view, footerContainerId);
                                                                                                                            if (footerContainer != null) {
                                                                                                                                int footerNoteId = ResourceIds.detailFooterNote;
                                                                                                                                TextView footerNote = ViewBindings.findChildViewById(view, footerNoteId);
                                                                                                                                if (footerNote != null) {
                                                                                                                                    int bottomContainerId = ResourceIds.detailBottomContainer;
                                                                                                                                    LinearLayout bottomContainer = ViewBindings.findChildViewById(view, bottomContainerId);
                                                                                                                                    if (bottomContainer != null) {
                                                                                                                                        int bottomListId = ResourceIds.detailBottomList;
                                                                                                                                        // This is the last and deepest lookup. Reaching the
                                                                                                                                        // return below means all thirty-three required views
                                                                                                                                        // were found.
                                                                                                                                        RecyclerView bottomList = ViewBindings.findChildViewById(view, bottomListId);
                                                                                                                                        if (bottomList != null) {
                                                                                                                                            // The root is cast to LinearLayout only now, after
                                                                                                                                            // every child lookup has succeeded. A layout whose
                                                                                                                                            // root is some other ViewGroup would get past all
                                                                                                                                            // the checks and then fail here with
                                                                                                                                            // ClassCastException. The argument order must follow
                                                                                                                                            // the constructor's parameter list exactly.
                                                                                                                                            return new DetailScreenBinding((LinearLayout) view, icon, button,
                                                                                                                                                    headerContainer, headerTitle, searchContainer, searchInput,
                                                                                                                                                    listContainer, composeView, pageContainer, itemsList,
                                                                                                                                                    includedPanel, summaryContainer, summaryTitle, optionsList,
                                                                                                                                                    optionsContainer, optionsTitle, quantityContainer,
                                                                                                                                                    quantityInput, priceContainer, priceTitle, discountContainer,
                                                                                                                                                    numberPicker, tagsLayout, firstSpinner, secondSpinner,
                                                                                                                                                    extraTitle, extraContainer, extraList, footerTitle,
                                                                                                                                                    footerContainer, footerNote, bottomContainer, bottomList);
                                                                                                                                        }
                                                                                                                                        // The throws are written in reverse order of the
                                                                                                                                        // lookups: this one, for bottomList, comes first,
                                                                                                                                        // and the one for icon comes last. getResourceName
                                                                                                                                        // gives the full name in package:type/entry form,
                                                                                                                                        // which is appended to the fixed message prefix.
                                                                                                                                        String resourceName = view.getResources().getResourceName(bottomListId);
                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                    }
                                                                                                                                    // Reached when bottomContainer is null. In that case
                                                                                                                                    // bottomList is never looked up.
                                                                                                                                    String resourceName = view.getResources().getResourceName(bottomContainerId);
                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                }
                                                                                                                                String resourceName = view.getResources().getResourceName(footerNoteId);
                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                            }
                                                                                                                            // Reached when footerContainer is missing. Each
                                                                                                                            // throw sits directly after the closing brace of the
                                                                                                                            // if block whose check failed, so adding a lookup
                                                                                                                            // means adding a nested if and a matching throw at
                                                                                                                            // the same depth.
                                                                                                                            String resourceName = view.getResources().getResourceName(footerContainerId);
                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                        }
                                                                                                                        String resourceName = view.getResources().getResourceName(footerTitleId);
                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                    }
                                                                                                                    String resourceName = view.getResources().getResourceName(extraListId);
                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                }
                                                                                                                String resourceName = view.getResources().getResourceName(extraContainerId);
                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                            }
                                                                                                            String resourceName = view.getResources().getResourceName(extraTitleId);
                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                        }
                                                                                                        // Reached when the second spinner is missing, which
                                                                                                        // means the first spinner was already found.
                                                                                                        String resourceName = view.getResources().getResourceName(secondSpinnerId);
                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                    }
                                                                                                    String resourceName = view.getResources().getResourceName(firstSpinnerId);
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                }
                                                                                                String resourceName = view.getResources().getResourceName(tagsLayoutId);
                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                            }
                                                                                            // Reached when the NumberPicker lookup returned
                                                                                            // null. A view of the wrong class at this id would
                                                                                            // already have thrown ClassCastException at the
                                                                                            // assignment and would not get here.
                                                                                            String resourceName = view.getResources().getResourceName(numberPickerId);
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                        }
                                                                                        String resourceName = view.getResources().getResourceName(discountContainerId);
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                    }
                                                                                    String resourceName = view.getResources().getResourceName(priceTitleId);
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                }
                                                                                String resourceName = view.getResources().getResourceName(priceContainerId);
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                            }
                                                                            String resourceName = view.getResources().getResourceName(quantityInputId);
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                        }
                                                                        String resourceName = view.getResources().getResourceName(quantityContainerId);
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                    }
                                                                    String resourceName = view.getResources().getResourceName(optionsTitleId);
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                }
                                                                String resourceName = view.getResources().getResourceName(optionsContainerId);
                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                            }
                                                            String resourceName = view.getResources().getResourceName(optionsListId);
                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                        }
                                                        String resourceName = view.getResources().getResourceName(summaryTitleId);
                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                    }
                                                    // Reached when summaryContainer is missing. By this
                                                    // point LinearLayoutButtonBindingPlaceholder.bind
                                                    // has already run on the included view.
                                                    String resourceName = view.getResources().getResourceName(summaryContainerId);
                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                }
                                                // Reached only when the included panel's own view is
                                                // absent. In that case
                                                // LinearLayoutButtonBindingPlaceholder.bind is never
                                                // called.
                                                String resourceName = view.getResources().getResourceName(includedPanelId);
                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                            }
                                            String resourceName = view.getResources().getResourceName(itemsListId);
                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                        }
                                        String resourceName = view.getResources().getResourceName(pageContainerId);
                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                    }
                                    // Uses composeListId, the variable that holds
                                    // ResourceIds.detailComposeView.
                                    String resourceName = view.getResources().getResourceName(composeListId);
                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                }
                                String resourceName = view.getResources().getResourceName(listContainerId);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                            String resourceName = view.getResources().getResourceName(searchInputId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                        String resourceName = view.getResources().getResourceName(searchContainerId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    String resourceName = view.getResources().getResourceName(headerTitleId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                String resourceName = view.getResources().getResourceName(headerContainerId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            String resourceName = view.getResources().getResourceName(buttonId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The outermost fallback: the icon lookup failed, so no other id was tried.
        String resourceName = view.getResources().getResourceName(iconId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the detail layout with attachToParent set to false. That way parent, if given, only
     * supplies the layout params for the root. When parent is null, the layout_* attributes on the
     * root are not applied.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View view = inflater.inflate(LayoutIds2.editReceiptItemDetail, parent, false);
        // Attaching is done by hand after inflation. When attachToParent is true, parent must be
        // non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        // The view is added to parent before bind runs. If a required view is missing, the
        // exception is thrown with the view already attached.
        return bind(view);
    }
}
