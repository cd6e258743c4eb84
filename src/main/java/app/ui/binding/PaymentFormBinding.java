/*
 * Binds the payment form layout and exposes its toolbar, buttons, text inputs, payment-method
 * radio buttons, progress indicator and text views as typed final fields on a LinearLayout root.
 * inflate creates the tree from LayoutIds2.paymentForm and hands it to bind, so both paths
 * validate the same way. bind looks up seventeen children in a fixed order. Sixteen of them must
 * be present, and the card view may be absent, so callers must null-check cardView but can use
 * every other child field directly. The first required view found missing ends the lookup and is
 * reported by its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;

public final class PaymentFormBinding implements ViewBinding {
    public final ImageButton backButton;

    public final LinearLayout container;

    public final Button saveButton;

    /**
     * This is the only field that can hold null, because bind accepts a failed lookup for it.
     */
    public final CardView cardView;

    public final FrameLayout frame;

    public final ScrollView scrollView;

    public final Button cancelButton;

    public final AppCompatEditText nameInput;

    public final AppCompatEditText phoneInput;

    public final RadioButton cashRadio;

    public final RadioButton cardRadio;

    public final RadioGroup paymentGroup;

    public final TextView totalText;

    public final TextInputLayout inputLayout;

    public final Toolbar toolbar;

    public final LinearProgressIndicator progressIndicator;

    /**
     * bind fills this from ResourceIds.labelText, the same id RadioItemBinding uses for its label.
     */
    public final TextView statusText;

    private final LinearLayout root;

    private PaymentFormBinding(final LinearLayout root, final ImageButton backButton, final LinearLayout container, final Button saveButton, final CardView cardView, final FrameLayout frame, final ScrollView scrollView, final Button cancelButton, final AppCompatEditText nameInput, final AppCompatEditText phoneInput, final RadioButton cashRadio, final RadioButton cardRadio, final RadioGroup paymentGroup, final TextView totalText, final TextInputLayout inputLayout, final Toolbar toolbar, final LinearProgressIndicator progressIndicator, final TextView statusText) {
        this.root = root;
        this.backButton = backButton;
        this.container = container;
        this.saveButton = saveButton;
        this.cardView = cardView;
        this.frame = frame;
        this.scrollView = scrollView;
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.cashRadio = cashRadio;
        this.cardRadio = cardRadio;
        this.paymentGroup = paymentGroup;
        this.totalText = totalText;
        this.inputLayout = inputLayout;
        this.toolbar = toolbar;
        this.progressIndicator = progressIndicator;
        this.statusText = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static PaymentFormBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Parent provides layout parameters while attachment is handled below; attachToParent true
        // with a null parent makes addView throw.
        final View root = inflater.inflate(LayoutIds2.paymentForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PaymentFormBinding bind(final View rootView) {
        // Required views are looked up in turn; the first missing one is reported by its id.
        int id;
        // If every view were present except phoneInput, the break would leave id at
        // ResourceIds.phoneInput, and no later view would be searched.
        missingId: {
            id = ResourceIds.backButton;
            // The assignment casts the generic result, so a view with this id of an unrelated
            // class throws ClassCastException instead of counting as missing.
            final ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ResourceIds.formContainer;
            final LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.saveButton;
            final Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            // Optional view: may be null.
            final CardView cardView = ViewBindings.findChildViewById(rootView, ResourceIds.cardView);

            // The optional lookup above leaves id untouched, so id still names the save button
            // until this assignment; a missing card view can never appear in the error message.
            id = ResourceIds.frame;
            final FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ResourceIds.scrollView;
            final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.cancelButton;
            final Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ResourceIds.nameInput;
            final AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = ResourceIds.phoneInput;
            final AppCompatEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = ResourceIds.cashRadio;
            final RadioButton cashRadio = ViewBindings.findChildViewById(rootView, id);
            if (cashRadio == null) {
                break missingId;
            }

            id = ResourceIds.cardRadio;
            final RadioButton cardRadio = ViewBindings.findChildViewById(rootView, id);
            if (cardRadio == null) {
                break missingId;
            }

            // The order of these lookups, not where the views sit in the layout, decides which
            // missing id is reported.
            id = ResourceIds.paymentGroup;
            final RadioGroup paymentGroup = ViewBindings.findChildViewById(rootView, id);
            if (paymentGroup == null) {
                break missingId;
            }

            id = ResourceIds.totalText;
            final TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = ResourceIds.inputLayout;
            final TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.progressIndicator;
            final LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            // Looked up by ResourceIds.labelText; this is the last required check before
            // construction.
            id = ResourceIds.labelText;
            final TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root cast runs only after every required lookup has passed, and cardView is
            // passed on whether or not it was found.
            return new PaymentFormBinding((LinearLayout) rootView, backButton, container, saveButton, cardView, frame, scrollView, cancelButton, nameInput, phoneInput, cashRadio, cardRadio, paymentGroup, totalText, inputLayout, toolbar, progressIndicator, statusText);
        }
        // getResourceName yields the readable name of the failed id, and throws
        // Resources.NotFoundException for an id these resources do not know.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
