/*
 * Binds the search list layout on a LinearLayout root and gives typed access to an icon, a
 * container, the RecyclerView list, the custom search view, and empty-state and count text views.
 * inflate creates the tree from LayoutIds2.searchList and passes it to bind. bind checks six
 * children in order and throws, naming the first one that is absent. The constructor takes the
 * views in lookup order, which differs from the order in which the fields are declared.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

import com.valsalia.presentantion.core.ValsaliaSearchView;

public final class SearchListBinding3 implements ViewBinding {
    public final TextView emptyText;

    /**
     * bind fills this from ResourceIds.backButton, the same id PaymentFormBinding uses for its
     * back button.
     */
    public final ImageView icon;

    public final LinearLayout container;

    public final RecyclerView list;

    public final ValsaliaSearchView searchView;

    public final AppCompatTextView countText;

    private final LinearLayout root;

    /**
     * The call in bind must keep this parameter order, because swapping emptyText and countText
     * would still compile: AppCompatTextView is a TextView.
     */
    private SearchListBinding3(final LinearLayout root, final ImageView icon, final LinearLayout container, final
                               RecyclerView list, final ValsaliaSearchView searchView, final TextView emptyText, final
                               AppCompatTextView countText) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.list = list;
        this.searchView = searchView;
        this.emptyText = emptyText;
        this.countText = countText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SearchListBinding3 inflate(final LayoutInflater inflater, final ViewGroup
            parent, final boolean attachToParent) {
        // Parent supplies layout parameters here; when attachToParent is true, parent must be
        // non-null for the add below.
        final View root = inflater.inflate(LayoutIds2.searchList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchListBinding3 bind(final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its id.
        int id;
        // If the list is absent, the third break leaves id at ResourceIds.list, and the search
        // view, empty text and count text are never searched.
        missingId: {
            id = ResourceIds.backButton;
            final ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.searchContainer;
            final LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.list;
            final RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ResourceIds.searchView;
            // The layout's view with this id must be the custom search view class or a subclass,
            // or this assignment throws ClassCastException.
            final ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = ResourceIds.emptyText;
            final TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ResourceIds.countText;
            final AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all six lookups succeed.
            return new SearchListBinding3((LinearLayout) rootView, icon, container, list, searchView, emptyText,
                    countText);
        }
        // getResourceName converts the failed id to its readable name and throws
        // Resources.NotFoundException if the id is unknown.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
