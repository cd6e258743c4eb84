/*
 * Inflates or wraps a large LinearLayout form and gathers typed references to its panels, buttons,
 * text inputs, spinners, switches, list, toolbar and text views. inflate delegates to bind, which
 * looks up each child by resource ID in a fixed order, throws a NullPointerException naming the
 * first required child that is missing, and builds the holder through one long positional
 * constructor. Two children, the card view and the subtitle, are optional and may be stored as
 * null; an included footer layout is wrapped in its own TextLabelBinding. Every field is final, so
 * a binding describes one view tree for its lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

public final class MainFormBinding implements ViewBinding {
    /**
     * Field order differs from the constructor's parameter order and from the lookup order in
     * bind, so match views by name, not by position.
     */
    public final Button bottomButton;
    public final Button secondaryButton;
    public final Button primaryButton;
    public final Button tertiaryButton;
    /**
     * Looked up with the action_button ID, not an ID matching the field name.
     */
    public final Button quaternaryButton;
    /**
     * All three edit fields are required; bind throws if any of name_input, code_input or
     * note_input is absent.
     */
    public final AppCompatEditText nameInput;
    public final AppCompatEditText codeInput;
    public final AppCompatEditText noteInput;
    public final TextView titleText;
    public final NestedScrollView scrollView;
    /**
     * Nine LinearLayout panels in all, each required by bind.
     */
    public final LinearLayout panelHeader;
    public final LinearLayout panelBody;
    public final LinearLayout panelFooter;
    /**
     * Five RelativeLayout containers, all required; bind throws naming the first absent one.
     */
    public final RelativeLayout relativeRow;
    public final RelativeLayout relativeDetail;
    public final RelativeLayout relativeSection;
    public final RelativeLayout relativeItem;
    public final RelativeLayout relativeFooter;
    /**
     * May be null: bind stores whatever the optional subtitle_text lookup returns without checking
     * it.
     */
    public final TextView subtitleText;
    /**
     * Binding for the included layout found under the footer ID, created by TextLabelBinding.bind.
     */
    public final TextLabelBinding footer;
    public final TextView labelText;
    /**
     * Looked up with the detail_text ID.
     */
    public final TextView hintText;
    /**
     * Each spinner is required; the four are found under spinner_first through spinner_fourth.
     */
    public final Spinner spinnerFirst;
    public final Spinner spinnerSecond;
    public final Spinner spinnerThird;
    public final Spinner spinnerFourth;
    public final Toolbar toolbar;
    /**
     * Plain View found under divider_bottom, so any widget class there satisfies the type.
     */
    public final View dividerBottom;
    public final LinearLayout panelCard;
    public final LinearLayout panelList;
    public final LinearLayout panelBottom;
    public final LinearLayout panelSummary;
    public final LinearLayout panelOptions;
    public final LinearLayout panelExtra;
    /**
     * Five required switches found under switch_first through switch_fifth.
     */
    public final SwitchCompat switchFirst;
    public final SwitchCompat switchSecond;
    public final SwitchCompat switchThird;
    public final SwitchCompat switchFourth;
    public final SwitchCompat switchFifth;
    /**
     * Material text input wrappers, each found by its own input_layout ID.
     */
    public final TextInputLayout inputLayoutName;
    public final TextInputLayout inputLayoutCode;
    public final TextInputLayout inputLayoutNote;
    public final TextView valueText;
    /**
     * May be null: the card_view lookup is optional, so check before use.
     */
    public final CardView cardView;
    public final FrameLayout frameContent;
    public final FrameLayout frameOverlay;
    public final TextView statusText;
    /**
     * Required RecyclerView; the binding only holds it and sets no adapter or layout manager.
     */
    public final RecyclerView recyclerView;
    /**
     * Looked up with the icon ID.
     */
    public final ImageButton imageButton;
    /**
     * Plain View found under the divider ID, so any widget class there satisfies the type.
     */
    public final View divider;
    /**
     * The LinearLayout passed to bind; returned by getRoot.
     */
    private final LinearLayout root;

    /**
     * Private so instances come only from bind. All arguments are positional and many share a
     * type, so swapping two Button or TextView arguments in the call from bind still compiles but
     * silently wires the wrong view to a field; keep the argument list in bind in step with this
     * parameter list.
     */
    private MainFormBinding(LinearLayout root, LinearLayout panelHeader, ImageButton imageButton,
            Button primaryButton, LinearLayout panelBody, Button secondaryButton, Button tertiaryButton,
            Button quaternaryButton, LinearLayout panelFooter, CardView cardView, LinearLayout panelCard,
            RelativeLayout relativeRow, LinearLayout panelList, LinearLayout panelSummary,
            RelativeLayout relativeDetail, LinearLayout panelOptions, View divider, LinearLayout panelExtra,
            RelativeLayout relativeSection, RelativeLayout relativeItem, RelativeLayout relativeFooter,
            FrameLayout frameContent, LinearLayout panelBottom, View dividerBottom, Button bottomButton,
            FrameLayout frameOverlay, AppCompatEditText nameInput, AppCompatEditText codeInput,
            AppCompatEditText noteInput, TextLabelBinding footer, NestedScrollView scrollView,
            RecyclerView recyclerView, Spinner spinnerFirst, Spinner spinnerSecond, Spinner spinnerThird,
            Spinner spinnerFourth, SwitchCompat switchFirst, SwitchCompat switchSecond, SwitchCompat switchThird,
            SwitchCompat switchFourth, SwitchCompat switchFifth, TextInputLayout inputLayoutName,
            TextInputLayout inputLayoutCode, TextInputLayout inputLayoutNote, Toolbar toolbar, TextView titleText,
            TextView subtitleText, TextView labelText, TextView valueText, TextView hintText, TextView statusText) {
        // Each assignment copies one argument; the two optional views may arrive as null and are
        // stored as is.
        this.root = root;
        this.panelHeader = panelHeader;
        this.imageButton = imageButton;
        this.primaryButton = primaryButton;
        this.panelBody = panelBody;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.panelFooter = panelFooter;
        this.cardView = cardView;
        this.panelCard = panelCard;
        this.relativeRow = relativeRow;
        this.panelList = panelList;
        this.panelSummary = panelSummary;
        this.relativeDetail = relativeDetail;
        this.panelOptions = panelOptions;
        this.divider = divider;
        this.panelExtra = panelExtra;
        this.relativeSection = relativeSection;
        this.relativeItem = relativeItem;
        this.relativeFooter = relativeFooter;
        this.frameContent = frameContent;
        this.panelBottom = panelBottom;
        this.dividerBottom = dividerBottom;
        this.bottomButton = bottomButton;
        this.frameOverlay = frameOverlay;
        this.nameInput = nameInput;
        this.codeInput = codeInput;
        this.noteInput = noteInput;
        this.footer = footer;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.spinnerFirst = spinnerFirst;
        this.spinnerSecond = spinnerSecond;
        this.spinnerThird = spinnerThird;
        this.spinnerFourth = spinnerFourth;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.switchThird = switchThird;
        this.switchFourth = switchFourth;
        this.switchFifth = switchFifth;
        this.inputLayoutName = inputLayoutName;
        this.inputLayoutCode = inputLayoutCode;
        this.inputLayoutNote = inputLayoutNote;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.statusText = statusText;
    }

    /**
     * Returns the same LinearLayout that bind received, the top-level view of the form.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates the form using parent only for layout params, then attaches it manually when
     * attachToParent is true; with a true flag, parent must be non-null or addView throws
     * NullPointerException. Unlike CoordinatorBinding there is no one-argument overload, so
     * callers always pass parent and the flag.
     */
    public static MainFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(app.resources.LayoutIds2.main_form, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Checks required children one by one, reusing the local id so the error path can name
     * whichever resource failed. findChildViewById searches the children of view and their
     * descendants and returns null when nothing carries the ID; the result lands in a typed local,
     * so a child with the right ID but the wrong widget class fails with ClassCastException
     * instead of the null check. The root cast to LinearLayout happens only at the end, after
     * every child lookup.
     */
    public static MainFormBinding bind(View view) {
        // Holds the ID of the lookup in progress; the throw on each line reads it, so it must be
        // set before every required lookup.
        int id;
        // panel_header is the first required lookup; if it is missing, no other child is checked.
        id = app.resources.ResourceIds.panel_header;
        LinearLayout panelHeader = ViewBindings.findChildViewById(view, id);
        if (panelHeader == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // The ImageButton is found under the icon ID, the same ID NumberPickerBinding uses for its
        // ImageView; each binding resolves it within its own tree.
        id = app.resources.ResourceIds.icon;
        ImageButton imageButton = ViewBindings.findChildViewById(view, id);
        if (imageButton == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.primary_button;
        Button primaryButton = ViewBindings.findChildViewById(view, id);
        if (primaryButton == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.panel_body;
        LinearLayout panelBody = ViewBindings.findChildViewById(view, id);
        if (panelBody == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.secondary_button;
        Button secondaryButton = ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.tertiary_button;
        Button tertiaryButton = ViewBindings.findChildViewById(view, id);
        if (tertiaryButton == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // The fourth button is read from the action_button ID; renaming the field does not change
        // which view it gets.
        id = app.resources.ResourceIds.action_button;
        Button quaternaryButton = ViewBindings.findChildViewById(view, id);
        if (quaternaryButton == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.panel_footer;
        LinearLayout panelFooter = ViewBindings.findChildViewById(view, id);
        if (panelFooter == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // Optional view: may be null
        CardView cardView = ViewBindings.findChildViewById(view, app.resources.ResourceIds.card_view);
        // The optional card lookup just before this skips both the id update and the null check,
        // so a missing card never stops bind; required lookups resume here.
        id = app.resources.ResourceIds.panel_card;
        LinearLayout panelCard = ViewBindings.findChildViewById(view, id);
        if (panelCard == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.relative_row;
        RelativeLayout relativeRow = ViewBindings.findChildViewById(view, id);
        if (relativeRow == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.panel_list;
        LinearLayout panelList = ViewBindings.findChildViewById(view, id);
        if (panelList == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.panel_summary;
        LinearLayout panelSummary = ViewBindings.findChildViewById(view, id);
        if (panelSummary == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.relative_detail;
        RelativeLayout relativeDetail = ViewBindings.findChildViewById(view, id);
        if (relativeDetail == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.panel_options;
        LinearLayout panelOptions = ViewBindings.findChildViewById(view, id);
        if (panelOptions == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.panel_extra;
        LinearLayout panelExtra = ViewBindings.findChildViewById(view, id);
        if (panelExtra == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.relative_section;
        RelativeLayout relativeSection = ViewBindings.findChildViewById(view, id);
        if (relativeSection == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.relative_item;
        RelativeLayout relativeItem = ViewBindings.findChildViewById(view, id);
        if (relativeItem == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.relative_footer;
        RelativeLayout relativeFooter = ViewBindings.findChildViewById(view, id);
        if (relativeFooter == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // frameContent and frameOverlay are separate FrameLayouts with separate IDs; both must
        // exist.
        id = app.resources.ResourceIds.frame_content;
        FrameLayout frameContent = ViewBindings.findChildViewById(view, id);
        if (frameContent == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.panel_bottom;
        LinearLayout panelBottom = ViewBindings.findChildViewById(view, id);
        if (panelBottom == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.divider_bottom;
        View dividerBottom = ViewBindings.findChildViewById(view, id);
        if (dividerBottom == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.bottom_button;
        Button bottomButton = ViewBindings.findChildViewById(view, id);
        if (bottomButton == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.frame_overlay;
        FrameLayout frameOverlay = ViewBindings.findChildViewById(view, id);
        if (frameOverlay == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.name_input;
        AppCompatEditText nameInput = ViewBindings.findChildViewById(view, id);
        if (nameInput == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.code_input;
        AppCompatEditText codeInput = ViewBindings.findChildViewById(view, id);
        if (codeInput == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.note_input;
        AppCompatEditText noteInput = ViewBindings.findChildViewById(view, id);
        if (noteInput == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // The footer ID points at an included layout's root; it is fetched as a plain View,
        // checked, and then passed to TextLabelBinding.bind so its own children are resolved
        // there.
        id = app.resources.ResourceIds.footer;
        View included2 = ViewBindings.findChildViewById(view, id);
        if (included2 == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // Any exception from the nested bind leaves this method before the form binding is
        // constructed.
        TextLabelBinding footer = TextLabelBinding.bind(included2);
        // scrollView and recyclerView are both required; a layout lacking either fails binding.
        id = app.resources.ResourceIds.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // The four spinners and then the five switches are fetched in numeric order; if several
        // are missing, the message names the lowest-numbered one.
        id = app.resources.ResourceIds.spinner_first;
        Spinner spinnerFirst = ViewBindings.findChildViewById(view, id);
        if (spinnerFirst == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.spinner_second;
        Spinner spinnerSecond = ViewBindings.findChildViewById(view, id);
        if (spinnerSecond == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.spinner_third;
        Spinner spinnerThird = ViewBindings.findChildViewById(view, id);
        if (spinnerThird == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.spinner_fourth;
        Spinner spinnerFourth = ViewBindings.findChildViewById(view, id);
        if (spinnerFourth == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.switch_first;
        SwitchCompat switchFirst = ViewBindings.findChildViewById(view, id);
        if (switchFirst == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.switch_second;
        SwitchCompat switchSecond = ViewBindings.findChildViewById(view, id);
        if (switchSecond == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.switch_third;
        SwitchCompat switchThird = ViewBindings.findChildViewById(view, id);
        if (switchThird == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.switch_fourth;
        SwitchCompat switchFourth = ViewBindings.findChildViewById(view, id);
        if (switchFourth == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.switch_fifth;
        SwitchCompat switchFifth = ViewBindings.findChildViewById(view, id);
        if (switchFifth == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // The three TextInputLayout wrappers are looked up separately from the nameInput,
        // codeInput and noteInput edit fields fetched earlier; both sets are stored independently,
        // with no link checked between them.
        id = app.resources.ResourceIds.input_layout_name;
        TextInputLayout inputLayoutName = ViewBindings.findChildViewById(view, id);
        if (inputLayoutName == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.input_layout_code;
        TextInputLayout inputLayoutCode = ViewBindings.findChildViewById(view, id);
        if (inputLayoutCode == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.input_layout_note;
        TextInputLayout inputLayoutNote = ViewBindings.findChildViewById(view, id);
        if (inputLayoutNote == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // toolbar is typed as the AppCompat Toolbar, so a platform android.widget.Toolbar under
        // this ID would fail the cast.
        id = app.resources.ResourceIds.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.title_text;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // Optional view: may be null
        TextView subtitleText = ViewBindings.findChildViewById(view, app.resources.ResourceIds.subtitle_text);
        // Like the card, the subtitle lookup before this line has no null check, so subtitleText
        // may be null in the result; label_text is required again.
        id = app.resources.ResourceIds.label_text;
        TextView labelText = ViewBindings.findChildViewById(view, id);
        if (labelText == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        id = app.resources.ResourceIds.value_text;
        TextView valueText = ViewBindings.findChildViewById(view, id);
        if (valueText == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // hintText is taken from the detail_text ID, which NumberPickerBinding also reads into a
        // field named amountText.
        id = app.resources.ResourceIds.detail_text;
        TextView hintText = ViewBindings.findChildViewById(view, id);
        if (hintText == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // statusText is the last required child; reaching the return means every required lookup
        // succeeded.
        id = app.resources.ResourceIds.status_text;
        TextView statusText = ViewBindings.findChildViewById(view, id);
        if (statusText == null) throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // The cast to LinearLayout throws ClassCastException if view has another type, after all
        // lookups have already run. Arguments follow the constructor's parameter order exactly,
        // including cardView and subtitleText, which may be null.
        return new MainFormBinding((LinearLayout) view, panelHeader, imageButton, primaryButton, panelBody,
                secondaryButton, tertiaryButton, quaternaryButton, panelFooter, cardView, panelCard, relativeRow,
                panelList, panelSummary, relativeDetail, panelOptions, divider, panelExtra, relativeSection,
                relativeItem, relativeFooter, frameContent, panelBottom, dividerBottom, bottomButton, frameOverlay,
                nameInput, codeInput, noteInput, footer, scrollView, recyclerView, spinnerFirst, spinnerSecond,
                spinnerThird, spinnerFourth, switchFirst, switchSecond, switchThird, switchFourth, switchFifth,
                inputLayoutName, inputLayoutCode, inputLayoutNote, toolbar, titleText, subtitleText, labelText,
                valueText, hintText, statusText);
    }
}
