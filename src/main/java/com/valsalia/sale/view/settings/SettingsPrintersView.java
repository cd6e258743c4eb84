package com.valsalia.sale.view.settings;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valsalia.sale.dialogs.BaseDialogFragment;

/**
 * A page of the settings screen (printers, fiscal printer, debug panel): a scrolling column of rows. A page opens
 * dialogs and the printer editor through the screen, and gets the results of its dialogs back from it.
 */
public abstract class SettingsPrintersView extends FrameLayout {

    public interface StartDialogListener {
        /** Shows the dialog for a result, which comes back through the page's onActivityResult. */
        void startDialog(BaseDialogFragment dialog, int requestCode);

        /** Opens the printer editor on the printer with this name, or on a new printer for null. */
        void onOpenPrinterEdit(String printerSettingsUuid);
    }

    protected StartDialogListener startDialogListener;
    private final ScrollView scrollView;
    protected final LinearLayout content;

    protected SettingsPrintersView(Context context) {
        super(context);
        scrollView = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnStartDialogListener(StartDialogListener listener) {
        startDialogListener = listener;
    }

    /** The scrolling part (the add button hides while it scrolls). */
    public ScrollView getScrollView() {
        return scrollView;
    }

    /** The OK result of a dialog this page started; a page that starts none ignores it. */
    public void onActivityResult(int requestCode, Intent data) {
    }
}
