/*
 * Binds the summary statistics layout and exposes three row containers and six value text views as
 * typed final fields on a LinearLayout root. inflate creates the tree from LayoutIds2.summaryStats
 * and passes it to bind. bind checks the three rows first and then the six values in numbered
 * order, stopping at the first null, so the reported id follows that order. No view here is
 * optional, so a binding returned from bind has every row and value field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class SummaryStatsBinding implements ViewBinding {
    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final LinearLayout rowThree;

    public final TextView valueOne;

    public final TextView valueTwo;

    public final TextView valueThree;

    public final TextView valueFour;

    public final TextView valueFive;

    public final TextView valueSix;

    /**
     * getRoot returns this with its LinearLayout type, so callers can use it as a LinearLayout
     * without a cast.
     */
    private final LinearLayout root;

    private SummaryStatsBinding(final LinearLayout root, final LinearLayout rowOne, final LinearLayout rowTwo, final
                                LinearLayout rowThree, final TextView valueOne, final TextView valueTwo, final
                                TextView valueThree, final TextView valueFour, final TextView valueFive, final
                                TextView valueSix) {
        this.root = root;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SummaryStatsBinding inflate(final LayoutInflater inflater, final ViewGroup
            parent, final boolean attachToParent) {
        // Parent provides layout parameters only; the add below happens when attachToParent is
        // true and then needs a non-null parent.
        final View root = inflater.inflate(LayoutIds2.summaryStats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SummaryStatsBinding bind(final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its id.
        int id;
        // If all rows are present and valueFour is absent, the seventh break leaves id at
        // ResourceIds.summaryValueFour, and valueFive and valueSix are never searched.
        missingId: {
            id = ResourceIds.summaryRowOne;
            final LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = ResourceIds.summaryRowTwo;
            final LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = ResourceIds.summaryRowThree;
            final LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            id = ResourceIds.summaryValueOne;
            // The generic result is cast here, so a view with this id of an unrelated class throws
            // ClassCastException instead of counting as missing.
            final TextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = ResourceIds.summaryValueTwo;
            final TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = ResourceIds.summaryValueThree;
            final TextView valueThree = ViewBindings.findChildViewById(rootView, id);
            if (valueThree == null) {
                break missingId;
            }

            id = ResourceIds.summaryValueFour;
            final TextView valueFour = ViewBindings.findChildViewById(rootView, id);
            if (valueFour == null) {
                break missingId;
            }

            id = ResourceIds.summaryValueFive;
            final TextView valueFive = ViewBindings.findChildViewById(rootView, id);
            if (valueFive == null) {
                break missingId;
            }

            id = ResourceIds.summaryValueSix;
            final TextView valueSix = ViewBindings.findChildViewById(rootView, id);
            if (valueSix == null) {
                break missingId;
            }

            // The root is cast only after all nine children are found, so a missing child is
            // always reported ahead of a wrong root class.
            return new SummaryStatsBinding((LinearLayout) rootView, rowOne, rowTwo, rowThree, valueOne, valueTwo,
                    valueThree, valueFour, valueFive, valueSix);
        }
        // The failed id becomes its readable resource name, and an id unknown to these resources
        // makes getResourceName throw Resources.NotFoundException.
        final String missingId = rootView.getResources().getResourceName(id);
        // This one exception type covers a missing row or value alike; only the name in the
        // message tells them apart.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
