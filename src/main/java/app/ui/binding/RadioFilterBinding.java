/*
 * Binds the views of a radio-filter layout into typed fields, with inflate creating the tree and
 * bind resolving children by id. Six lookups are optional: the four radio buttons, the radio group
 * and the extra image are stored as found, null included. The other five children must exist, or
 * bind throws naming the first one absent. Callers must null-check the @Nullable fields, since the
 * layout in use may lack those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalia.presentantion.core.ValsaliaSearchView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class RadioFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Null when the inflated layout has no view with this id. bind does not reject its absence.
     */
    @Nullable
    public final RadioButton radioFirst;

    @Nullable
    public final RadioButton radioFourth;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final RecyclerView resultsList;

    /**
     * Must be an instance of the project's own search view class. A view of another class under
     * this id makes the assignment in bind throw a ClassCastException.
     */
    @NonNull
    public final ValsaliaSearchView searchView;

    @Nullable
    public final RadioGroup radioGroup;

    @Nullable
    public final RadioButton radioSecond;

    @NonNull
    public final TextView titleText;

    @Nullable
    public final RadioButton radioThird;

    @Nullable
    public final ImageView imageViewExtra;

    private RadioFilterBinding(@NonNull LinearLayout rootView, @Nullable RadioButton radioFirst,
            @Nullable RadioButton radioFourth, @NonNull ImageView imageView,
            @NonNull Button actionButton, @NonNull RecyclerView resultsList,
            @NonNull ValsaliaSearchView searchView, @Nullable RadioGroup radioGroup,
            @Nullable RadioButton radioSecond, @NonNull TextView titleText,
            @Nullable RadioButton radioThird, @Nullable ImageView imageViewExtra) {
        this.rootView = rootView;
        this.radioFirst = radioFirst;
        this.radioFourth = radioFourth;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.resultsList = resultsList;
        this.searchView = searchView;
        this.radioGroup = radioGroup;
        this.radioSecond = radioSecond;
        this.titleText = titleText;
        this.radioThird = radioThird;
        this.imageViewExtra = imageViewExtra;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root that bind cast to LinearLayout, so a root of another class never gets
        // this far.
        return rootView;
    }

    @NonNull
    public static RadioFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent.
        // attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(LayoutIds2.radioFilter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioFilterBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Optional lookups pass the id directly and leave id untouched. A later failure
            // therefore names only a required view, never one of these.
            RadioButton radioFirst = ViewBindings.findChildViewById(rootView, ResourceIds.radioFirst);

            RadioButton radioFourth = ViewBindings.findChildViewById(rootView, ResourceIds.radioFourth);

            id = ResourceIds.iconButton;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.filterActionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.resultsList;
            RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }

            id = ResourceIds.searchView;
            ValsaliaSearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // The group is optional like its buttons. Each lookup is independent, so the group and
            // any single button can be null or present in any combination.
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, ResourceIds.radioGroup);

            RadioButton radioSecond = ViewBindings.findChildViewById(rootView, ResourceIds.radioSecond);

            id = ResourceIds.filterTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            RadioButton radioThird = ViewBindings.findChildViewById(rootView, ResourceIds.radioThird);

            ImageView imageViewExtra = ViewBindings.findChildViewById(rootView, ResourceIds.imageViewExtra);

            // The optional references are passed through exactly as found, possibly null, while
            // the five required ones are non-null at this point.
            return new RadioFilterBinding((LinearLayout) rootView, radioFirst, radioFourth,
                    imageView, actionButton, resultsList, searchView, radioGroup, radioSecond,
                    titleText, radioThird, imageViewExtra);
        }
        // Converts the id left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
