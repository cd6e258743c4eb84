/*
 * Hosts the settings screen, where a navigation menu picks one of three pages: printers, fiscal
 * registrars or debug panel. Each selection builds a fresh SettingsPrintersView into the page
 * container and stores it in settingsPrintersView. That field gets every OK dialog result and
 * supplies the scroll view that drives the add button. Signing out starts in onClick, which counts
 * unsynced records and picks a blocking message or a confirm dialog. A positive answer in
 * onActivityResult either calls the server logout first, finishing in onLoadFinished, or, when
 * offline, clears app data and restarts at once.
 */
package com.valsalia.sale.fragments.settings;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.dialogs.common.MessageDialog;
import com.valsalia.sale.dialogs.confirm.ConfirmDialog;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.files.database.table.AvoidPaymentTable;
import com.valsalia.sale.files.database.table.ReceiptTable;
import com.valsalia.sale.files.database.table.Tables;
import com.valsalia.sale.fragments.common.CommonFragmentWithNavigationMenu;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.EventBus;
import com.valsalia.sale.utils.FabScrollHelper;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.menu.DrawerFragment;
import com.valsalia.sale.view.settings.DebugPanelView;
import com.valsalia.sale.view.settings.FiscalPrintersView;
import com.valsalia.sale.view.settings.PrinterListView;
import com.valsalia.sale.view.settings.SettingsPrintersView;
import com.valsalia.sale.view.checkable.NavigationMenuRadioView;
import com.valsalia.sale.view.checkable.common.CheckableFrameLayout;
import com.valsalia.sale.view.checkable.common.FrameLayoutRadioGroup;

public class FrgSettings extends CommonFragmentWithNavigationMenu implements
        View.OnClickListener, LoadCallback<LoadResult>, DrawerFragment, SettingsPrintersView.StartDialogListener, FrameLayoutRadioGroup.OnSelectedListener {
    /**
     * Request code for every sign-out dialog shown from onClick; onActivityResult matches on it to
     * run the logout.
     */
    private final int REQUEST_LOG_OUT = 4;

    private View rootView;
    Button singUot;
    private TextView tvEmailOfowner;
    /**
     * Current binding between the add button and the page's scroll view; it is detached before any
     * new binding so an old page's scroll view stops moving the button.
     */
    private FabScrollHelper fabAttacher;
    /**
     * The page view now in pageContainer, replaced on every page switch and null until the first
     * selection; it receives forwarded dialog results and provides the scroll view for
     * fabAttacher.
     */
    private SettingsPrintersView settingsPrintersView;
    private NavigationMenuRadioView fiscalContainer;
    private NavigationMenuRadioView debugContainer;

    @Override
    public String getTitle() {
        return ResourceUtils.getString(R.string.settings);
    }

    @Override
    public FloatingActionButton getFabAdd(View rootView) {
        return  (FloatingActionButton) rootView.findViewById(R.id.frg_settings_fab_add);
    }

    @Override
    public String getArrowTitle() {
        // Uses the same index mapping as updateListAndToolbarAccordingToCurrentPage: 0 printers, 1
        // fiscal registrars, 2 debug panel; any other index gives no arrow title.
        switch (currentPageIndex) {
            case 0:
                return ResourceUtils.getString(R.string.printers);
            case 1:
                return ResourceUtils.getString(R.string.fiscal_registrars);
            case 2:
                return ResourceUtils.getString(R.string.debug_panel);
            default:
                return null;
        }
    }

    @Override
    public FrameLayoutRadioGroup getNavigationMenuContainer(View rootView) {
        return ((FrameLayoutRadioGroup) rootView.findViewById(R.id.frg_settings_tab_container));
    }

    @Override
    public ViewGroup getItemsContainer(View rootView) {
        return (((ViewGroup) rootView.findViewById(R.id.frg_settings_page_container)));
    }

    @Override
    public View getMenuContainer(View rootView) {
        return rootView.findViewById(R.id.frg_settings_main_menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;

        EventBus.getInstance().register(this);
        navigationMenuContainer.setOnSelectedListener(this);

        fiscalContainer = (NavigationMenuRadioView) view.findViewById(R.id.frg_settings_nmrv_printers2);
        debugContainer = (NavigationMenuRadioView) view.findViewById(R.id.frg_settings_debug);

        // The fiscal registrars tab only shows when the fiscalEnable settings flag is set; the
        // debug tab is always hidden here.
        if (AppState.getInstance().getSettings().fiscalEnable){
            fiscalContainer.setVisibility(View.VISIBLE);
        } else {
            fiscalContainer.setVisibility(View.GONE);
        }

        debugContainer.setVisibility(View.GONE);
        singUot = (Button) view.findViewById(R.id.frg_settings_logout);
        singUot.setOnClickListener(this);
        tvEmailOfowner = (TextView) view.findViewById(R.id.frg_settings_email_field);
        // With no current user the email field keeps whatever text the layout gives it.
        UserMigrated user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            tvEmailOfowner.setText(user.getEmail());
        }
        // A null uuid makes onOpenPrinterEdit push the editor with no arguments bundle at all.
        fabAdd.setOnClickListener(v -> onOpenPrinterEdit(null));
        AnalyticHelper.get().logEvent("settings_screen", Bundle.EMPTY);
    }

    @Override
    public void startDialog(BaseDialogFragment dialog, int requestCode) {
        dialog.showForResult(this, requestCode, AppUtils.getTag(dialog.getClass()));
    }

    @Override
    public void onOpenPrinterEdit(String printerSettingsUuid) {
        FrgEditPrinter frgEditPrinter = new FrgEditPrinter();
        if (printerSettingsUuid != null) {
            Bundle args = new Bundle();
            args.putString("frg_edit_printer_printer_settings_uuid_key", printerSettingsUuid);
            frgEditPrinter.setArguments(args);
        }
        getActMain().pushFragment(frgEditPrinter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results go further, so cancelled dialogs reach neither the page view nor the
        // logout branch.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The page view is handed every OK result, REQUEST_LOG_OUT included, before the switch
        // below runs.
        if (settingsPrintersView != null) {
            settingsPrintersView.onActivityResult(requestCode, data);
        }

        switch (requestCode) {
            case REQUEST_LOG_OUT:
                if (data == null) {
                    return;
                }
                // A missing extra gives 0, which is not Dialog.BUTTON_POSITIVE (-1), so an answer
                // without a button index never signs out.
                int which = data.getIntExtra("args_which_button_key", 0);
                if (which == Dialog.BUTTON_POSITIVE) {
                    AnalyticHelper.get().logEvent("sign_out", Bundle.EMPTY);
                    AnalyticHelper.getMixpanel().track("Sign out (LPOS)");

                    // Online, the server logout runs first and onLoadFinished clears the data.
                    // Offline, data is cleared and the app restarted without telling the server.
                    if (AppUtils.isOnline()) {
                        final Context appContext = getActivity();
                        new ServerRequestTask<LoadResult>(appContext) {

                            @Override
                            protected LoadResult request() throws Exception {
                                return Server.logoutOwner();
                            }

                        }.execute(this);

                    } else {
                        App.clearDataAndRestart();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadFinished(Exception exception, LoadResult result, Bundle extras) {
        if (exception != null) {
            AppUtils.showError(App.getContext(), exception);
        }
        App.clearDataAndRestart();
    }

    /**
     * Each call builds a new page view and drops the previous one with removeAllViews. An index
     * outside 0 to 2 leaves the old view and settingsPrintersView as they were, while
     * currentPageIndex still takes the new value.
     */
    private void updateListAndToolbarAccordingToCurrentPage(int pageIndex) {
        currentPageIndex = pageIndex;
        switch (currentPageIndex) {
            case 0: {
                pageContainer.removeAllViews();
                settingsPrintersView = new PrinterListView(getContext());
                settingsPrintersView.setOnStartDialogListener(this);
                pageContainer.addView(settingsPrintersView);
                AnalyticHelper.get().logEvent("printer_list", Bundle.EMPTY);
                break;
            }
            case 1: {
                pageContainer.removeAllViews();
                settingsPrintersView = new FiscalPrintersView(getContext());
                settingsPrintersView.setOnStartDialogListener(this);
                pageContainer.addView(settingsPrintersView);
                AnalyticHelper.get().logEvent("fiscal_printer_settings", Bundle.EMPTY);
                break;
            }
            case 2: {
                pageContainer.removeAllViews();
                settingsPrintersView = new DebugPanelView(getContext());
                settingsPrintersView.setOnStartDialogListener(this);
                pageContainer.addView(settingsPrintersView);
                AnalyticHelper.get().logEvent("fiscal_printer_settings", Bundle.EMPTY);
                break;
            }
        }

        // Detach before attaching again, so the button never follows a scroll view that has left
        // the screen.
        if (fabAttacher != null) {
            fabAttacher.detach();
        }

        // If the page has no scroll view, the button stays detached until a later page provides
        // one.
        ScrollView lv = settingsPrintersView != null ? settingsPrintersView.getScrollView() : null;
        if (lv != null) {
            fabAttacher = FabScrollHelper.attach(fabAdd, lv, rootView);
        }

        // On phones, portrait page 1 is the content page; onBackPressed returns to page 0.
        if (!AppUtils.isTablet()) {
            switchUiAccordingPortraitPage(1);
        }

        // The add button only appears on the printer list page, index 0.
        fabAdd.setVisibility(currentPageIndex == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            if (fabAttacher != null) {
                fabAttacher.detach();
            }
            Toast.makeText(getContext(), "keyboard visible", Toast.LENGTH_SHORT).show();
        } else
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            if (fabAttacher != null) {
                fabAttacher.detach();
            }
            ScrollView lv = settingsPrintersView != null ? settingsPrintersView.getScrollView() : null;
            if (lv != null) {
                fabAttacher = FabScrollHelper.attach(fabAdd, lv, rootView);
            }
            Toast.makeText(getContext(), "keyboard hidden", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSelected(CheckableFrameLayout checkedView, int position) {
        updateListAndToolbarAccordingToCurrentPage(position);
        currentPageIndex = position;
    }

    @Override
    public boolean onBackPressed() {
        if (!AppUtils.isTablet() && currentPortraitPage == 1) {
            switchUiAccordingPortraitPage(0);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.frg_items_fab_add : {
                BaseDialogFragment fragment = MessageDialog.withText("askjhfajs");
                fragment.showForResult(this, 237463, "DlgOk");
                break;
            }

            case R.id.frg_settings_logout: {
                // Under the UI exerciser monkey, the sign-out button does nothing, so random input
                // can never wipe app data.
                if (ActivityManager.isUserAMonkey()) {
                    return;
                }
                // counts of unsynced records that block or warn about signing out
                final int[] unsents = {0, 0, 0, 0};
                // An array is used because the lambda cannot assign local variables. Slots: 0
                // avoid payments, 1 receipts, 2 open tickets plus deleted open tickets, 3 shift
                // events.
                AppUtils.runSync(() -> {
                    unsents[0] = AvoidPaymentTable.getUnsynced().length;
                    unsents[1] = ReceiptTable.getUnsynced().length;
                    unsents[2] = ReceiptTable.getUnsyncedOpenTickets().length + ReceiptTable.getUnsyncedDeletedOpenTickets().length;
                    unsents[3] = DatabaseHelper.getUnsynced(Tables.SHIFT_EVENT).length;
                });

                BaseDialogFragment fragment;

                // Checks go in slot order and only the first nonzero one picks the dialog.
                // Unsynced avoid payments block sign-out with a message dialog, while the rest
                // allow it after a warning. Example: {0, 2, 0, 5} shows only the receipts warning.
                if (unsents[0] > 0) {
                    fragment = MessageDialog.newInstance(ResourceUtils.getString(R.string.you_cant_sign_out),
                            ResourceUtils.getString(R.string.unsynced_avoid_payments_warning),
                            null);
                } else
                if (unsents[1] > 0) {
                    fragment = ConfirmDialog.newInstance(ResourceUtils.getString(R.string.are_you_sure_log_out),
                            ResourceUtils.getString(R.string.unsynced_receipts_warning),
                            ResourceUtils.getString(R.string.sign_out),
                            ResourceUtils.getString(R.string.cancel_text),
                            null);
                } else
                if (unsents[2] > 0) {
                    fragment = ConfirmDialog.newInstance(ResourceUtils.getString(R.string.are_you_sure_log_out),
                            ResourceUtils.getString(R.string.unsynced_open_tickets_warning),
                            ResourceUtils.getString(R.string.sign_out),
                            ResourceUtils.getString(R.string.cancel_text),
                            null);
                } else
                if (unsents[3] > 0) {
                    fragment = ConfirmDialog.newInstance(ResourceUtils.getString(R.string.are_you_sure_log_out),
                            ResourceUtils.getString(R.string.unsynced_shift_events_warning),
                            ResourceUtils.getString(R.string.sign_out),
                            ResourceUtils.getString(R.string.cancel_text),
                            null);
                } else {
                    // Nothing unsynced: the plain confirmation that all app data will be removed.
                    fragment = ConfirmDialog.newInstance(ResourceUtils.getString(R.string.are_you_sure_log_out),
                            ResourceUtils.getString(R.string.all_app_data_will_remove));
                }
                fragment.showForResult(this, REQUEST_LOG_OUT, AppUtils.getTag(fragment.getClass()));
                break;
            }

        }
    }

    @Override
    public int getMenuId() {
        return R.id.navigation_drawer_menu_settings;
    }
}
