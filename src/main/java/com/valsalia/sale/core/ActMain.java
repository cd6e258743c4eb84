/*
 * Runs the app's main screen: a toolbar, a navigation drawer and one fragment container whose
 * content is swapped by fragment transactions tagged with the fragment's class tag. On creation it
 * restores the chosen user, the saved toolbar menu states and any unhandled account event, then
 * routes to the sign-in, loading or sale screen depending on the session. Drawer clicks only queue
 * a Runnable, which runs once the drawer has fully closed. applyFragmentChrome makes the toolbar
 * title, menu, shadow, home button and drawer lock follow the given fragment. Broadcast messages,
 * a repeating archive sync timer while started, printer errors and a key buffer for barcode
 * scanners all feed into the same fragment and dialog flow.
 */
package com.valsalia.sale.core;

import android.app.Activity;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.loyversecommon.compat.LegacyViewFactory;
import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.data.MerchantRole;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.dialogs.common.ConfirmEmailDialog;
import com.valsalia.sale.dialogs.common.MessageDialog;
import com.valsalia.sale.dialogs.common.ExitDialog;
import com.valsalia.sale.dialogs.common.SpecifyEmailDialog;
import com.valsalia.sale.dialogs.loading.LoadCallback;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.dialogs.other.PermissionDialog;
import com.valsalia.sale.dialogs.other.PrinterDialogs;
import com.valsalia.sale.fragments.auth.daggerTest.views.views.FrgAuthView;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.fragments.items.FrgEditWare;
import com.valsalia.sale.fragments.items.FrgItems;
import com.valsalia.sale.fragments.other.FrgLoading;
import com.valsalia.sale.fragments.other.FrgPinPanel;
import com.valsalia.sale.fragments.recalls.FrgRecall;
import com.valsalia.sale.fragments.receipts.FrgBelroRio;
import com.valsalia.sale.fragments.sale.FrgSale;
import com.valsalia.sale.fragments.settings.FrgSettings;
import com.valsalia.sale.fragments.shift.FrgOpenShift;
import com.valsalia.sale.fragments.shift.FrgShiftManager;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.other.Broadcaster.Message;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.server.account.ChangeEmailResponse;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.server.other.BackOfficeUrlResponse;
import com.valsalia.sale.server.other.EmailResentResponse;
import com.valsalia.sale.server.websocket.SocketHandler;
import com.valsalia.sale.services.ArchiveSyncStarter;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.FragmentNavigator;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.AnimatableLayout;
import com.valsalia.sale.view.NavigationDrawerHeader;
import com.valsalia.sale.view.listeners.BackPressListener;
import com.valsalia.sale.view.menu.DrawerFragment;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static com.valsalia.sale.data.MerchantRole.MerchantPermission.ACCESS_CONNECT_PRINTERS;
import static com.valsalia.sale.data.MerchantRole.MerchantPermission.ACCESS_LPOS_CLIENT_RECALL;
import static com.valsalia.sale.data.MerchantRole.MerchantPermission.ACCESS_LPOS_SUPPORT;
import static com.valsalia.sale.other.Broadcaster.Message.BAD_COOKIE_AUTH;
import static com.valsalia.sale.other.Broadcaster.Message.CURRENT_CASH_REGISTER_DELETED;
import static com.valsalia.sale.other.Broadcaster.Message.CURRENT_OUTLET_WAS_CHANGED;
import static com.valsalia.sale.other.Broadcaster.Message.CURRENT_USER_WAS_CHANGED;
import static com.valsalia.sale.other.Broadcaster.Message.DEVICE_UNASSIGNED;
import static com.valsalia.sale.other.Broadcaster.Message.EMAIL_CONFIRMED;
import static com.valsalia.sale.other.Broadcaster.Message.UI_UNBLOCKED_FROM_PIN;

/**
 * One instance receives drawer, menu, back stack, click, dialog result, server load and PIN panel
 * callbacks, so each of these listeners is registered with this activity.
 */
public final class ActMain extends BaseActivity
    implements NavigationView.OnNavigationItemSelectedListener, FragmentManager.OnBackStackChangedListener, DrawerLayout.DrawerListener, View.OnClickListener, BaseDialogFragment.OnDialogResultListener, LoadCallback, NavigationDrawerHeader.OnPinPanelClick {

  /**
   * Bundle key for the toolbar menu states; onSaveInstanceState writes it and onCreate reads it
   * back.
   */
  private static final String TOOLBAR_STATE_KEY = "toolbar_state_key";
  /**
   * Bundle key for the pending account event, stored as the enum's ordinal.
   */
  private static final String ACCOUNT_EVENT_OCCURRED_KEY = "account_event_occurred_key";

  /**
   * Request codes passed to showForResult or display; onDialogResult tells the dialogs apart by
   * them.
   */
  private static final int DLG_CONFIRM_EMAIL = 2;
  private static final int DLG_CHANGE_EMAIL = 3;
  private static final int DLG_ACCOUNT_EVENT = 4;
  private static final int DLG_CASH_REGISTER_ACCOUNT_EVENT = 5;
  private static final int DLG_PERMISSION = 6;
  private static final int DLG_REQC_PRINTER_CONNECTION = 7;

  /**
   * Result codes of the PermissionDialog for DLG_PERMISSION; any other code makes onDialogResult
   * throw.
   */
  private static final int PIN_IS_CACHED_OK = 0;
  private static final int PIN_IS_CACHED_FAIL = 1;

  private TextView toolbarTitle;
  private ImageView homeAsUpButton;
  private FrameLayout toolbarMenuContainer;

  /**
   * Tag of the fragment the chrome was last applied for; updateToolbarMenu saves the menu
   * container state under it before building the next menu.
   */
  private String currentFragmentTag;

  /**
   * Contains menus (dropdowns in toolbar menu container) for all fragments. State is saved for
   * menu's view hierarchy state to restore on activity recreating
   */
  private HashMap<String, SparseArray<Parcelable>> toolbarStates;

  private DrawerLayout drawerLayout;
  private NavigationDrawerHeader navigationHeader;
  private NavigationView navigationView;

  // Action of a clicked drawer menu item; it is run once the drawer has closed
  private Runnable pendingDrawerAction;

  /**
   * Handed out by getAppAnimator; nothing else here uses it.
   */
  private AnimatableLayout appAnimator;

  /**
   * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
   * leaves the screen.
   */
  private long lastBackPressTime;
  /**
   * Exists only between onStart and onStop, so archive sync ticks only while the activity is
   * started.
   */
  private Timer sessionTimer;

  /**
   * Account event the user has not yet acknowledged; onPostResume resends it and onDialogResult
   * clears it once its dialog is confirmed.
   */
  private Broadcaster.Message pendingAccountEvent;
  /**
   * Characters typed by a keyboard-like scanner since the last Enter; dispatchKeyEvent fills and
   * empties it.
   */
  private StringBuilder barcodeBuffer = new StringBuilder();
  /**
   * Set in onCreate and onDestroy; dismissDialogs and isActivityDestroyed read it.
   */
  private boolean destroyed = false;

  /**
   * Holds the printer error subscription made in onCreate; onDestroy unsubscribes it.
   */
  private CompositeSubscription subscriptions;

  /**
   * When true, dispatchKeyEvent stops collecting scanner input.
   */
  private boolean inputBlocked;

  private boolean returningFromActivity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Reset before anything else so code running during creation sees a live activity.
    destroyed = false;

    // The legacy view factory is set before setupViews inflates the layout, because a
    // LayoutInflater only uses a factory set before inflating.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      getLayoutInflater()
              .setFactory(new LegacyViewFactory());
    }

    // Registered for the whole lifetime, not only while resumed; onDestroy unregisters it, so
    // messages also arrive while the activity is stopped.
    Broadcaster.register(broadcastReceiver, CURRENT_USER_WAS_CHANGED, CURRENT_OUTLET_WAS_CHANGED, BAD_COOKIE_AUTH, CURRENT_CASH_REGISTER_DELETED, EMAIL_CONFIRMED, UI_UNBLOCKED_FROM_PIN, DEVICE_UNASSIGNED);

    // State is restored before super.onCreate, which recreates the saved fragments, so those
    // fragments find the current user already set.
    if (savedInstanceState != null) {
      UserMigrated selectedUser = SessionManager.getInstance().restoreUser(savedInstanceState);
      if (selectedUser != null) SessionManager.getInstance().setCurrentUser(selectedUser);

      if (savedInstanceState.containsKey(TOOLBAR_STATE_KEY)) {
        toolbarStates = (HashMap<String, SparseArray<Parcelable>>) savedInstanceState.getSerializable(TOOLBAR_STATE_KEY);
      }

      if (savedInstanceState.containsKey(ACCOUNT_EVENT_OCCURRED_KEY)) {
        // The stored ordinal indexes Message.values(); for example a saved
        // CURRENT_CASH_REGISTER_DELETED comes back as that same constant and is resent in
        // onPostResume.
        pendingAccountEvent = Message.values()[savedInstanceState.getInt(ACCOUNT_EVENT_OCCURRED_KEY)];
      }
    }

    super.onCreate(savedInstanceState);
    setupViews();

    // After recreation the fragment manager has already put the restored fragment into the
    // container, so routing runs only on a fresh start.
    if (currentFragment() == null) {
      routeToStartScreen();
    }

    // Push message handling runs on an io scheduler worker, off the main thread.
    Schedulers.io().createWorker().schedule(() -> {
      Intercom.client().handlePushMessage();
    });

    // The shift drawer item shows only while a shift is active.
    setShiftMenuVisible(ShiftState.getInstance().hasActiveShift());

    subscriptions = new CompositeSubscription();
    // Each printer task error opens the printer dialog; errors of the stream itself are only
    // logged.
    subscriptions.add(PrinterSettingsPreferences.getInstance()
            .getObservableOnTaskError()
            .subscribe(error -> PrinterDialogs.newInstance().display(ActMain.this, DLG_REQC_PRINTER_CONNECTION, AppUtils.getTag(PrinterDialogs.class))
                , AppUtils::logError)
    );
  }

  private void setupViews() {
    // The title is cleared because the toolbar shows its own title view, set through
    // setToolbarTitle.
    setTitle(null);
    setContentView(R.layout.act_main);

    setSupportActionBar((Toolbar) findViewById(R.id.act_main_toolbar));

    toolbarTitle = (TextView) findViewById(R.id.act_main_toolbar_title);
    homeAsUpButton = (ImageView) findViewById(R.id.act_main_toolbar_home_as_up);
    // Clicks on the home button arrive in onClick, which either opens the drawer or goes back.
    homeAsUpButton.setOnClickListener(this);
    toolbarMenuContainer = (FrameLayout) findViewById(R.id.act_main_toolbar_menu_container);

    navigationView = (NavigationView) findViewById(R.id.act_main_navigation_view);
    // The header gets this activity, which implements its PIN panel click callback
    // onPinPanelClick.
    navigationHeader = new NavigationDrawerHeader(this, this);
    navigationView.addHeaderView(navigationHeader);
    navigationView.setNavigationItemSelectedListener(this);

    drawerLayout = (DrawerLayout) findViewById(R.id.act_main_drawer_layout);
    // Drawer events come here; onDrawerClosed is where queued menu actions run.
    drawerLayout.setDrawerListener(this);
    appAnimator = (AnimatableLayout) findViewById(R.id.act_main_app_animator);
  }

  /**
   * Trace of the cases: logged in with a current user shows sale or loading; no current user and
   * exactly one user that is not flagged selects that user first; exactly one flagged user goes to
   * sign-in, which also logs out; zero or several users show sale or loading without choosing a
   * user; not logged in goes to sign-in.
   */
  private void routeToStartScreen() {
    SessionManager sessionManager = SessionManager.getInstance();
    // If logged in, pick the user to continue with
    if (sessionManager.isLoggedIn()) {
      if (sessionManager.getCurrentUser() != null) {
        showSaleOrLoading();
      } else {
        if (sessionManager.getUsers()
                .size() == 1) {
          UserMigrated user = sessionManager.getUsers()
                  .get(0);
          if (!user.isFlagged()) {
            sessionManager.setCurrentUser(user);
            showSaleOrLoading();
          }
          else {
            showAuthScreen();
          }
        } else {
          showSaleOrLoading();
        }
      }
    }
    // If not logged in, show auth
    else {
      showAuthScreen();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // A new Timer is made on each start because onStop cancels the old one, and a cancelled Timer
    // cannot be reused.
    sessionTimer = new Timer();
    // First tick 15000 ms after start, then every 120000 ms; ticks run on the timer's own thread
    // and start an archive sync only while logged in.
    sessionTimer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        if (SessionManager.getInstance().isLoggedIn()) {
          ArchiveSyncStarter.start();
        }
      }

    }, 15000, 120000);
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Cancelling stops future ticks; the field is nulled so the next onStart builds a fresh timer.
    sessionTimer.cancel();
    sessionTimer.purge();
    sessionTimer = null;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Paired with App.activityPaused in onPause.
    App.activityResumed();
    // The support launcher is hidden on every resume; openSupportChat shows it again when the chat
    // is opened.
    Intercom.client().setLauncherVisibility(Intercom.GONE);
    AnalyticHelper.setCurrentScreen(this, null);
    updateSocketConnection();
  }

  @Override
  protected void onResumeFragments() {
    super.onResumeFragments();
    //  register back stack listener
    getSupportFragmentManager().addOnBackStackChangedListener(this);
    // notify active(actually resumed) fragments
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      // Only fragments that are actually resumed and implement PostResumeListener are told.
      if (fragment != null && fragment instanceof PostResumeListener && fragment.isResumed()) ((PostResumeListener) fragment).onPostResume();
    }
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    // Handle pending event if any
    if (pendingAccountEvent != null) Broadcaster.send(pendingAccountEvent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    App.activityPaused();
    // Matches the addOnBackStackChangedListener call in onResumeFragments.
    getSupportFragmentManager().removeOnBackStackChangedListener(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    UserMigrated currentUser = SessionManager.getInstance()
            .getCurrentUser();

    // Each value is written only if present, which matches the containsKey checks in onCreate.
    if (currentUser != null) {
      SessionManager.getInstance()
              .saveUser(outState, currentUser);
    }

    if (toolbarStates != null) {
      outState.putSerializable(TOOLBAR_STATE_KEY, toolbarStates);
    }

    if (pendingAccountEvent != null) {
      outState.putInt(ACCOUNT_EVENT_OCCURRED_KEY, pendingAccountEvent.ordinal());
    }
  }

  @Override
  protected void onDestroy() {
    // Set first so dismissDialogs and isActivityDestroyed see it during teardown.
    destroyed = true;
    Broadcaster.unregister(broadcastReceiver);
    broadcastReceiver = null;
    // Ends the printer error subscription so its dialog callback no longer reaches this activity.
    subscriptions.unsubscribe();
    super.onDestroy();
  }

  /**
   * Updates toolbar home button visibility when the back stack has changed.
   */
  @Override
  public void onBackStackChanged() {
    updateHomeButtonForBackStack();
  }

  @Override
  public void onBackPressed() {
    // Order of handling: an open drawer closes; otherwise the current fragment may consume the
    // press; otherwise a back stack entry is popped or a second press within 2 s leaves. Example
    // on a root screen: a press at t=0 shows the toast; a press at t=1500 passes since 0+2000 >
    // 1500; a press at t=2500 shows the toast again instead.
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawers();
    } else {
      CommonFragment currentFragment = asCommonFragment(currentFragment());
      if (currentFragment == null || !currentFragment.onBackPressed()) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 || lastBackPressTime + 2000 > System.currentTimeMillis()) {
          super.onBackPressed();
        } else if (getSupportFragmentManager().findFragmentByTag(AppUtils.getTag(ExitDialog.class)) == null) {
          AppUtils.showToast(App.getContext(), getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT);
          lastBackPressTime = System.currentTimeMillis();
        }
      }
    }
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem menuItem) {
    // The drawer closes first and each case only queues its action, which onDrawerClosed runs; the
    // returned boolean decides whether the NavigationView marks the item as selected.
    drawerLayout.closeDrawers();

    // Let's notify currentFragment, that one was clicked
    if (currentFragment() instanceof CommonFragment) {
      ((CommonFragment) currentFragment()).onNavigationDrawerItemClicked();
    }

    final UserMigrated currentUser = SessionManager.getInstance()
            .getCurrentUser();
    // Without a current user nothing is queued and the item is not marked.
    if (currentUser == null) return false;

    switch (menuItem.getItemId()) {
      case R.id.navigation_drawer_menu_sale: {
        setPendingDrawerAction(new Runnable() {
          @Override
          public void run() {
            clearBackStack();
            // An existing sale fragment is reused by its tag instead of creating a new one, after
            // the back stack was cleared.
            Fragment existingSale = getSupportFragmentManager().findFragmentByTag(AppUtils.getTag(FrgSale.class));
            openFragmentByTag(existingSale == null ? new FrgSale() : existingSale);
          }
        });
        return true;
      }

      case R.id.navigation_drawer_menu_recalls: {
        setPendingDrawerAction(new Runnable() {
          @Override
          public void run() {
            openFragmentByTag(new FrgRecall());
          }
        });
        // The screen is still queued, but the item is marked only if the user has this permission.
        return currentUser.hasPermission(ACCESS_LPOS_CLIENT_RECALL);
      }

      case R.id.navigation_drawer_menu_back_office: {
        setPendingDrawerAction(new Runnable() {
          @Override
          public void run() {
            AnalyticHelper.get().logEvent("open_backoffice_in_browser", Bundle.EMPTY);
            // Asks the server for a login URL on a background task and opens it in a browser; a
            // failed request only shows the error.
            new ServerRequestTask<BackOfficeUrlResponse>(ActMain.this) {
              @Override
              protected BackOfficeUrlResponse request() throws Exception {
                return Server.getLoginToken();
              }
            }.execute((e, result, extra) -> {
              if (e != null) {
                AppUtils.showError(App.getContext(), e);
              } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getUrl()));
                // If no app can open the URL, nothing is started.
                if (intent.resolveActivity(getPackageManager()) != null) {
                  try {
                    startActivity(intent);
                  } catch (SecurityException err) {
                    AppUtils.logError(err);
                  }
                }

                // The selection goes back to the current fragment's item because no screen of this
                // app is opened for this entry; the current fragment is cast to DrawerFragment
                // here.
                Fragment fragment = currentFragment();
                if (fragment != null) {
                  navigationView.setCheckedItem(((DrawerFragment) fragment).getMenuId());
                }
              }
            });
          }
        });
        return currentUser.hasPermission(MerchantRole.MerchantPermission.ACCESS_BACK_OFFICE);
      }

      case R.id.navigation_drawer_menu_shift: {
        setPendingDrawerAction(new Runnable() {
          @Override
          public void run() {
            // Opens the shift manager while a shift is open, otherwise the screen for opening a
            // shift.
            if (ShiftState.getInstance()
                    .isShiftOpen()) {
              openFragmentByTag(FrgShiftManager.newInstance());
            } else {
              openFragmentByTag(FrgOpenShift.newInstance());
            }
          }
        });
        return true;
      }

      case R.id.navigation_drawer_menu_settings: {
        setPendingDrawerAction(new Runnable() {
          @Override
          public void run() {
            openFragmentByTag(new FrgSettings());
          }
        });
        return currentUser.hasPermission(ACCESS_CONNECT_PRINTERS);
      }

      case R.id.navigation_drawer_menu_goods: {
        // Editing items is refused while the sale screen holds a receipt with content; the drawer
        // selection then returns to the current fragment's item.
        Fragment saleFragment = getSupportFragmentManager().findFragmentByTag(AppUtils.getTag(FrgSale.class));
        if (saleFragment != null && !((FrgSale) saleFragment).isCurrentReceiptEmpty()) {
          AppUtils.showToast(this, ResourceUtils.getString(R.string.cant_edit_goods_on_receipt), Toast.LENGTH_LONG);
          navigationView.setCheckedItem(((DrawerFragment) currentFragment()).getMenuId());
          return false;
        }

        setPendingDrawerAction(new Runnable() {
          @Override
          public void run() {
            openFragmentByTag(new FrgItems());
          }
        });
        return currentUser.hasPermission(ACCESS_LPOS_CLIENT_RECALL);
      }

      case R.id.navigation_drawer_menu_support: {
        final boolean premiumSupport = currentUser.hasPermission(ACCESS_LPOS_SUPPORT);
        // Under the monkey test tool nothing is queued, so no chat or permission dialog opens.
        if (!ActivityManager.isUserAMonkey()) {
          setPendingDrawerAction(new Runnable() {
            @Override
            public void run() {
              // With the permission the chat opens at once; without it a PermissionDialog is shown
              // and the chat opening is stored in FragmentNavigator, which onDialogResult passes
              // the dialog's result to.
              if (premiumSupport) {
                AnalyticHelper.get().logEvent("support_chat", Bundle.EMPTY);
                openSupportChat();
              } else {
                FragmentNavigator.setPendingAction(new FragmentNavigator.ActivityCallback() {
                  @Override
                  protected void onGranted(Activity activity) {
                    AnalyticHelper.get().logEvent("support_chat", Bundle.EMPTY);
                    openSupportChat();
                  }
                });
                PermissionDialog.newInstance(ACCESS_LPOS_SUPPORT).showForResult(ActMain.this, DLG_PERMISSION, AppUtils.getTag(PermissionDialog.class));
              }
            }
          });
        }

        return premiumSupport;
      }

      case R.id.navigation_drawer_menu_archive_operations: {
        // The archive screen is refused offline, with the selection returned to the current item.
        if (!AppUtils.isOnline()) {
          AppUtils.showToast(this, ResourceUtils.getString(R.string.receipt_archive_requires_internet_connection), Toast.LENGTH_LONG);
          navigationView.setCheckedItem(((DrawerFragment) currentFragment()).getMenuId());
          return false;
        }
        setPendingDrawerAction(new Runnable() {
          @Override
          public void run() {
            openFragmentByTag(new FrgBelroRio());
          }
        });
        return true;
      }

      default: {
        return false;
      }
    }
  }

  @Override
  public void onDrawerSlide(View drawerView, float slideOffset) {

  }

  @Override
  public void onDrawerOpened(View drawerView) {

  }

  /**
   * Runs the action queued by the last menu click; called on the UI thread, so runOnUiThread runs
   * it at once and the field is cleared afterwards.
   */
  @Override
  public void onDrawerClosed(View drawerView) {
    if (pendingDrawerAction != null) {
      runOnUiThread(pendingDrawerAction);
      pendingDrawerAction = null;
    }
  }

  @Override
  public void onDrawerStateChanged(int newState) {

  }

  @Override
  public void onDialogResult(int requestCode, int resultCode, Intent data) {

    // Handled before the RESULT_OK check because its codes are 0 and 1; RESULT_OK is -1, so after
    // this branch the method returns for this dialog.
    if (requestCode == DLG_PERMISSION) {
      if (resultCode == PIN_IS_CACHED_OK) {
        FragmentNavigator.getInstance().onPinAccepted(this);
      } else if (resultCode == PIN_IS_CACHED_FAIL) {
        FragmentNavigator.getInstance().onPinRejected(this);
      } else {
        throw new IllegalStateException("Illegal PIN status " + resultCode);
      }
    }

    if (resultCode != Activity.RESULT_OK) return;

    if (requestCode == DLG_CONFIRM_EMAIL) {
      // The confirmation dialog reports which button was used through boolean extras; its extras
      // are forwarded to the next dialog or request.
      if (data.getBooleanExtra("dlg_confirm_email_args_change_email", false)) {
        SpecifyEmailDialog.newInstance(ResourceUtils.getString(R.string.specify_new_email), null, data.getExtras()).showForResult(this, DLG_CHANGE_EMAIL, AppUtils.getTag(SpecifyEmailDialog.class));
      } else if (data.getBooleanExtra("dlg_confirm_email_args_resend_email", false)) {
        // Executed with this activity as callback, so the result comes back through onLoadFinished
        // and handleLoadResult.
        new ServerRequestTask<EmailResentResponse>(this) {
          @Override
          protected EmailResentResponse request() throws Exception {
            return Server.resendClientEmail();
          }
        }.execute(this, data.getExtras());
      }
    } else if (requestCode == DLG_CHANGE_EMAIL) {
      // Both values come from the email dialog's extras; the same extras return as extra in
      // handleLoadResult, which reads args_mail from them.
      final String ticketKey = data.getStringExtra("dlg_confirm_email_ticketKey");
      final String mail = data.getStringExtra("args_mail");

      new ServerRequestTask<ChangeEmailResponse>(this) {
        @Override
        protected ChangeEmailResponse request() throws Exception {
          return Server.changeEmail(ticketKey, mail);
        }
      }.execute(this, data.getExtras());
    } else if (requestCode == DLG_ACCOUNT_EVENT) {
      // The user confirmed the account event dialog, so the event is dropped and the session ends
      // at the sign-in screen.
      pendingAccountEvent = null;
      showAuthScreen();
    } else if (requestCode == DLG_CASH_REGISTER_ACCOUNT_EVENT) {
      pendingAccountEvent = null;
      showAuthScreen();
    }

  }

  @Override
  public void onLoadFinished(Exception e, Object object, Bundle extra) {
    // Every task started with this activity as callback returns a LoadResult subtype, which
    // handleLoadResult tells apart by type.
    handleLoadResult(e, (LoadResult) object, extra);
  }

  public void handleLoadResult(Exception e, LoadResult result, Bundle extra) {
    if (e != null) {
      AppUtils.showError(App.getContext(), e);
    } else if (result instanceof ChangeEmailResponse) {
      String mail = extra.getString("args_mail");
      // The new address is stored on the current user only after the server accepted the change.
      SessionManager.getInstance().getCurrentUser().setOwnerEmail(mail);
      AppUtils.showToast(this, ResourceUtils.getString(R.string.msg_confirmation_letter_was_sent_successfully), Toast.LENGTH_LONG);
    } else if (result instanceof EmailResentResponse) {
      // The toast names the owner email currently stored on the user.
      AppUtils.showToast(this, ResourceUtils.getString(R.string.msg_confirmation_letter_was_re_sent, SessionManager.getInstance().getCurrentUser().getOwnerEmail()), Toast.LENGTH_LONG);
    }
  }

  @Override
  public void onClick(View v) {
    if (v == homeAsUpButton) {
      // For drawer screens with an unlocked drawer the button opens the drawer; otherwise it acts
      // as back and pops one entry unless the fragment consumes it.
      if (currentFragment() instanceof DrawerFragment && drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
        drawerLayout.openDrawer(GravityCompat.START);
      } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        CommonFragment current = asCommonFragment(currentFragment());
        if (current == null || !current.onHomeBtnPressed()) getSupportFragmentManager().popBackStack();
      }

      // The keyboard is hidden after either action.
      AppUtils.hideKeyboard(getWindow());
    }
  }

  public void showConfirmEmailDialog() {
    UserMigrated user = SessionManager.getInstance().getCurrentUser();
    // Preconditions: a current user who is the owner and whose email is not confirmed; otherwise
    // it throws instead of showing the dialog.
    if (user == null) throw new IllegalArgumentException("No current user");
    if (!user.isOwner()) throw new IllegalArgumentException("User is not owner");
    if (user.isEmailConfirmed()) throw new IllegalArgumentException("Email already confirmed");

    ConfirmEmailDialog.newInstance(user, true).showForResult(this, DLG_CONFIRM_EMAIL, AppUtils.getTag(ConfirmEmailDialog.class));
  }

  public void showAuthScreen() {
    // Dialogs are dismissed and the user logged out before the back stack is cleared, then sign-in
    // becomes the only screen, not on the back stack.
    resetSession();
    clearBackStack();
    showFragment(new FrgAuthView(), false);
  }

  public void resetSession() {
    dismissDialogs();
    SessionManager.getInstance().logout();
  }

  public void showRootFragment(Fragment fragmentManager) {
    // The given fragment becomes the root: the back stack is emptied and the fragment is not added
    // to it.
    clearBackStack();
    showFragment(fragmentManager, false);
  }

  public void showHomeScreen() {
    // Same choice as showSaleOrLoading, but the back stack is cleared first.
    Fragment fragment = AppState.isSessionReady() ? new FrgSale() : new FrgLoading();
    showRootFragment(fragment);
  }

  public void pushFragment(Fragment fragment) {
    showFragment(fragment, true);
  }

  /**
   * If a back stack entry with this class tag exists, either FragmentNavigator pops to it, or the
   * stack is popped down to that entry, which stays, and the new instance is pushed on top.
   * Example: stack Items, Settings; opening items without replacement pops Settings, then pushes a
   * new items screen, giving Items, Items.
   */
  public void openFragmentByTag(Fragment fragment) {
    final FragmentManager manager = getSupportFragmentManager();
    final String tag = AppUtils.getTag(fragment.getClass());

    if (hasBackStackEntry(tag)) {
      if (FragmentNavigator.canReplace(currentFragment(), fragment)) {
        FragmentNavigator.popToTag(this, tag);
      } else {
        manager.popBackStack(tag, 0);
        pushFragment(fragment);
      }
    } else {
      pushFragment(fragment);
    }
  }

  public void showFragment(Fragment fragment, boolean addToBackStack) {
    showFragmentWithOptions(fragment, addToBackStack, false);
  }

  /**
   * Unless ignoreReplace is set, FragmentNavigator may do the transition; otherwise a plain
   * replace uses the class tag both as fragment tag and as back stack name, which
   * findFragmentByTag and hasBackStackEntry depend on.
   */
  public void showFragmentWithOptions(Fragment fragment, boolean addToBackStack, boolean ignoreReplace) {
    Fragment currentFragment = currentFragment();
    if (!ignoreReplace && FragmentNavigator.canReplace(currentFragment, fragment)) {
      FragmentNavigator.replaceFragment(this, fragment, addToBackStack);
    } else {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.act_main_fragment_container, fragment, AppUtils.getTag(fragment.getClass()));
      if (addToBackStack) transaction.addToBackStack(AppUtils.getTag(fragment.getClass()));
      transaction.commit();
      // The keyboard is hidden only on the plain replace path.
      AppUtils.hideKeyboard(getWindow());
    }
  }

  @Deprecated
  public void clearBackStack() {
    try {
      // A null name with the inclusive flag pops every entry; the exception is caught and printed
      // so callers still go on to show their fragment.
      getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  public void popBackStackSafely() {
    try {
      // Pops one entry; the exception is caught and printed instead of reaching the caller.
      getSupportFragmentManager().popBackStack();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  public void applyFragmentChrome(CommonFragment fragment) {
    // The menu is built before currentFragmentTag changes, because updateToolbarMenu saves the
    // state under the previous fragment's tag.
    setToolbarTitle(fragment.getTitle());

    // Update menu
    updateToolbarMenu(fragment);

    // Fragments implementing BackPressListener get the action bar and its shadow hidden.
    setToolbarShadowVisible(!(fragment instanceof BackPressListener));

    // The extra width view is shown only for the sale screen on tablets.
    boolean tabletLayout = AppUtils.isTablet() && fragment instanceof FrgSale;
    setSaleWidthHackVisible(tabletLayout);

    updateNavigationState(fragment);

    // Remember fragment tag to save its toolbar menu state on the next change
    currentFragmentTag = AppUtils.getTag(fragment.getClass());
  }

  private void updateToolbarMenu(CommonFragment fragment) {
    // If the previous fragment still exists its menu state is kept; if it is gone its saved state
    // is dropped. Example: sale then settings saves the sale menu state, and going back to sale
    // restores it.
    if (currentFragmentTag != null) {
      if (getSupportFragmentManager().findFragmentByTag(currentFragmentTag) != null) {
        // Save current state for fragment
        SparseArray<Parcelable> savedState = new SparseArray<>();
        toolbarMenuContainer.saveHierarchyState(savedState);

        if (toolbarStates == null) toolbarStates = new HashMap<>();
        toolbarStates.put(currentFragmentTag, savedState);

      } else if (toolbarStates != null) {
        // Remove state with dead fragment
        toolbarStates.remove(currentFragmentTag);
      }
    }

    // Asked before the container is emptied; a null menu hides the container.
    View menu = fragment.onCreateToolbarMenu(getLayoutInflater(), toolbarMenuContainer);
    toolbarMenuContainer.removeAllViews();

    if (menu != null) {
      toolbarMenuContainer.setVisibility(View.VISIBLE);
      toolbarMenuContainer.addView(menu);
    } else toolbarMenuContainer.setVisibility(View.GONE);

    // Try to restore saved state
    if (toolbarStates != null) {
      // State is looked up by the new fragment's class tag, so only a fragment of the same class
      // gets it back.
      SparseArray<Parcelable> savedState = toolbarStates.get(AppUtils.getTag(fragment.getClass()));
      if (savedState != null) toolbarMenuContainer.restoreHierarchyState(savedState);
    }
  }

  private void updateNavigationState(CommonFragment fragment) {
    // Drawer screens get their item checked, the drawer unlocked and the menu icon; other screens
    // get a locked drawer and the back arrow.
    boolean toggleNavigation = fragment instanceof DrawerFragment;
    if (toggleNavigation) {
      navigationView.setCheckedItem(((DrawerFragment) fragment).getMenuId());
    }

    setDrawerEnabled(toggleNavigation);
    homeAsUpButton.setImageResource(toggleNavigation ? R.drawable.ic_menu_nav : R.drawable.ic_back_arrow_white);
    // The button shows on drawer screens or whenever there is something on the back stack to go
    // back to.
    setHomeAsUpVisible(toggleNavigation || getSupportFragmentManager().getBackStackEntryCount() > 0);
    homeAsUpButton.setOnClickListener(this);
  }

  public void setNavigationButtonVisible(boolean visible){
    setHomeAsUpVisible(visible);
  }

  /**
   * This method is used to update home button view on back stack changing. This method does not change
   * home button image.
   */
  private void updateHomeButtonForBackStack() {
    // Same visibility rule as updateNavigationState, used when the back stack changes without new
    // chrome.
    boolean showButton = currentFragment() instanceof DrawerFragment || getSupportFragmentManager().getBackStackEntryCount() > 0;
    setHomeAsUpVisible(showButton);
  }

  public void setHomeAsUpVisible(boolean visible) {
    homeAsUpButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setTitleVisible(boolean visible){
      toolbarTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void setSaleWidthHackVisible(boolean visible) {
    findViewById(R.id.act_main_sale_toolbar_width_hack).setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setDrawerEnabled(final boolean enabled) {
    // The lock mode is applied on the next layout pass, and the listener removes itself so it runs
    // once per call.
    drawerLayout.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                drawerLayout.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);

                drawerLayout.setDrawerLockMode(!enabled ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
              }
            });
  }

  private Fragment currentFragment() {
    // Null until a transaction has put a fragment into the container.
    return getSupportFragmentManager().findFragmentById(R.id.act_main_fragment_container);
  }

  private void showSaleOrLoading() {
    // Sale when the session data is ready, otherwise the loading screen; nothing is added to the
    // back stack.
    Fragment fragment = AppState.isSessionReady() ? new FrgSale() : new FrgLoading();
    showFragment(fragment, false);
  }

  private CommonFragment asCommonFragment(Fragment fragment) {
    // Returns null both for null and for fragments that are not CommonFragment, which callers
    // check before delegating.
    return fragment != null && fragment instanceof CommonFragment ? (CommonFragment) fragment : null;
  }

  private void setToolbarShadowVisible(boolean visible) {
    // Does nothing without a support action bar; the shadow becomes INVISIBLE rather than GONE, so
    // it keeps its place in the layout.
    if (getSupportActionBar() != null) {
      if (visible) {
        getSupportActionBar().show();
        findViewById(R.id.act_main_toolbar_shadow).setVisibility(View.VISIBLE);
      } else {
        getSupportActionBar().hide();
        findViewById(R.id.act_main_toolbar_shadow).setVisibility(View.INVISIBLE);
      }
    }
  }

  private void setPendingDrawerAction(Runnable action) {
    // A later click before the drawer closes overwrites the earlier action, so only the last one
    // runs.
    pendingDrawerAction = action;
  }

  public void setToolbarTitle(String title) {
    toolbarTitle.setText(title);
  }

  public AnimatableLayout getAppAnimator() {
    return appAnimator;
  }

  private boolean hasBackStackEntry(String tag) {
    // Linear scan of back stack entry names; tag must not be null.
    for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
      if (tag.equals(getSupportFragmentManager().getBackStackEntryAt(i).getName())) return true;
    }

    return false;
  }

  private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Handles only the messages registered in onCreate plus ACCOUNT_VOIDED, compared as enum
      // constants.
      Message message = Broadcaster.messageFromIntent(intent);

      if (message == CURRENT_USER_WAS_CHANGED || message == CURRENT_OUTLET_WAS_CHANGED) {
        UserMigrated currentUser = SessionManager.getInstance().getCurrentUser();
        // Menu visibility and support visibility are updated only with a user and ready session
        // data; the drawer header is rebound in every case.
        if (currentUser != null && AppState.isSessionReady()) {
          navigationView.getMenu().findItem(R.id.navigation_drawer_menu_back_office).setVisible(currentUser.hasPermission(MerchantRole.MerchantPermission.ACCESS_BACK_OFFICE));

          boolean premiumSupport = currentUser.hasPermission(ACCESS_LPOS_SUPPORT);
          setIntercomVisible(premiumSupport);
        }

        navigationHeader.bindUser();

      } else if (message == Message.BAD_COOKIE_AUTH || message == Message.DEVICE_UNASSIGNED || message == Message.ACCOUNT_VOIDED || message == Message.CURRENT_CASH_REGISTER_DELETED) {
        // Save pending event. It must be handled on user action.
        if (message != Message.BAD_COOKIE_AUTH) pendingAccountEvent = message;

        String text = ResourceUtils.getString(R.string.account_has_been_deleted);
        // Device and cash register loss read as an expired session; the other two messages read as
        // a deleted account.
        if (message == Message.DEVICE_UNASSIGNED || message == Message.CURRENT_CASH_REGISTER_DELETED) text = ResourceUtils.getString(R.string.your_session_is_expired);

        // At most one message dialog under this tag; an existing one is replaced only when a
        // stored event exists, removed with commitAllowingStateLoss so this also works after state
        // was saved.
        if (getSupportFragmentManager().findFragmentByTag(AppUtils.getTag(MessageDialog.class)) == null) {
          // Show dialog if no such dialog exists
          MessageDialog.newInstance(text)
                  .showForResult(ActMain.this, DLG_ACCOUNT_EVENT, AppUtils.getTag(MessageDialog.class));
        } else {
          // Replace current dialog with the new one
          if (pendingAccountEvent != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag(AppUtils.getTag(MessageDialog.class)))
                    .commitAllowingStateLoss();

            MessageDialog.newInstance(text)
                    .showForResult(ActMain.this, DLG_ACCOUNT_EVENT, AppUtils.getTag(MessageDialog.class));
          }
        }

      } else if (message == Message.EMAIL_CONFIRMED) {
        navigationHeader.bindUser();

      } else if (message == Message.UI_UNBLOCKED_FROM_PIN) {
        // The UI block set by onPinPanelRequested is lifted when this message arrives.
        setUiBlockedByPin(false);
      }

    }
  };

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Scanners that type like keyboards are captured only when input is not blocked, a shift is
    // open and no dialog is on top.
    if (!inputBlocked && ShiftState.getInstance().isShiftOpen() && !hasTopDialog()) {
      Fragment fragment = currentFragment();

      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        // On Enter key-down the buffer goes to the sale screen or the item editor, then is
        // emptied. Example: key-downs for 4, 0, 1 then Enter deliver "401".
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
          if (fragment instanceof FrgSale) {
            ((FrgSale) fragment).addWareByBarcode(sanitizeBarcode(barcodeBuffer.toString()));
          } else if (fragment instanceof FrgEditWare) {
            ((FrgEditWare) fragment).inputBarcodeFromScanner(sanitizeBarcode(barcodeBuffer.toString()));
          }

          barcodeBuffer = new StringBuilder();
          // Enter is consumed even on other screens; the collected text is then discarded.
          return true;
        } else if (!KeyEvent.isModifierKey(event.getKeyCode())) {
          // Other key-downs are appended and still dispatched normally below; key-ups are never
          // collected.
          char c = (char) event.getUnicodeChar();
          barcodeBuffer.append(c);
        }
      }

    }

    return super.dispatchKeyEvent(event);
  }

  private String sanitizeBarcode(String barcode) {
    return barcode.trim()
            .replaceAll("\\p{C}", "?");
  }

  /**
   * Implemented by fragments that are notified when the activity's fragments are resumed
   */
  public interface PostResumeListener {
    void onPostResume();
  }

  @Override
  public void onPinPanelClick() {
    // Follows the drawer item flow: close, tell the fragment, then queue the action for
    // onDrawerClosed.
    AnalyticHelper.get().logEvent("employee_logout", Bundle.EMPTY);

    drawerLayout.closeDrawers();

    // Let's notify currentFragment, that one was clicked
    if (currentFragment() instanceof CommonFragment) {
      ((CommonFragment) currentFragment()).onNavigationDrawerItemClicked();
    }

    setPendingDrawerAction(new Runnable() {
      @Override
      public void run() {
        Fragment currentFragment = currentFragment();
        if (currentFragment == null) return;

        // The PIN panel gets the tag of the screen it covers and is opened with back navigation
        // disallowed.
        openFragmentByTag(FrgPinPanel.newInstance(AppUtils.getTag(currentFragment.getClass()), false));
      }
    });
  }

  public boolean isActivityDestroyed() {
    return destroyed;
  }

  public void onPinPanelRequested(boolean allowBack) {
    // Shown only if a PIN is required, the UI is not already blocked and no sync is running; the
    // UI stays blocked until UI_UNBLOCKED_FROM_PIN arrives.
    if (SessionManager.getInstance()
        .isPinRequired() && !isUiBlockedByPin() && !Sync.getRunning()) {
      Fragment currentFragment = currentFragment();
      if (currentFragment == null) return;

      setPinRequested(true);
      // Pushed on the back stack over the current screen, after marking the panel as requested.
      pushFragment(FrgPinPanel.newInstance(AppUtils.getTag(currentFragment.getClass()), allowBack));
      setUiBlockedByPin(true);
    }
  }

  private void openSupportChat() {
    // Shows the launcher hidden in onResume, opens the help center and returns the drawer
    // selection to the current screen's item.
    Intercom.client().setLauncherVisibility(Intercom.VISIBLE);
    Intercom.client().displayHelpCenter();
    navigationView.setCheckedItem(((DrawerFragment) currentFragment()).getMenuId());
    setIntercomVisible(true);
  }

  public void dismissDialogs() {
    // Skipped once destroyed; dialogs of BaseDialogFragment close only if they allow it on reset,
    // other dialog fragments always close, allowing state loss.
    if (!destroyed && getSupportFragmentManager().getFragments() != null) {
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        if (fragment instanceof DialogFragment) {
          if (fragment instanceof BaseDialogFragment) {
            if (((BaseDialogFragment) fragment).isDismissibleOnReset()) {
              ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
          } else {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
          }
        }
      }
    }
  }

  /** A screen started another activity for a result; its onResume then knows it came back from there. */
  public boolean isReturningFromActivity() {
    return returningFromActivity;
  }

  /**
   * Set by a screen before it starts another activity for a result.
   */
  public void setReturningFromActivity(boolean returningFromActivity) {
    this.returningFromActivity = returningFromActivity;
  }

  public void onReturnedFromActivity() {
    // Clears the flag once the screen has handled its return.
    returningFromActivity = false;
  }

  public void setInputBlocked(boolean inputBlocked) {
    // Toggles the barcode capture in dispatchKeyEvent.
    this.inputBlocked = inputBlocked;
  }

  public void setIntercomVisible(boolean visible) {
    // Affects in-app messages only; the launcher is set separately.
    Intercom.client().setInAppMessageVisibility(visible ? Intercom.VISIBLE : Intercom.GONE);
  }

  public void setMenuContainerColor(boolean checked) {
    View view = findViewById(R.id.act_main_menu_container);
    // Nothing happens if the layout has no such view.
    if (view != null) view.setBackgroundColor(ResourceUtils.getColor(checked ? R.color.hamburger_btn_background : R.color.primary_color));
  }

  public boolean hasTopDialog() {
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    // Only the first fragment of the manager's list is checked; an empty list means no dialog.
    return fragments.size() != 0 && fragments.get(0) instanceof DialogFragment;
  }

  public void setShiftMenuVisible(boolean visible) {
    // Looked up in the drawer menu each time, so it works after the menu changes.
    navigationView.getMenu().findItem(R.id.navigation_drawer_menu_shift).setVisible(visible);
  }

  public void setRecallsMenuVisible(boolean visible) {
    navigationView.getMenu().findItem(R.id.navigation_drawer_menu_recalls).setVisible(visible);
  }

  public void refreshNavigationHeader() {
    navigationHeader.bindUser();
  }

  public void updateSocketConnection() {
    // Nothing changes until the session data is ready. Logged in with opened receipts enabled
    // turns the socket on; the setting off turns it off; logged out with the setting on leaves it
    // as it is.
    if (!AppState.isSessionReady()) return;

    if (SessionManager.getInstance().isLoggedIn() && AppState.getInstance().getSettings().useOpenedReceipts) {
      SocketHandler.getInstance().enable();
    } else if (!AppState.getInstance().getSettings().useOpenedReceipts) {
      SocketHandler.getInstance().disable();
    }
  }

  public void updateBackOfficeMenuItem() {
    UserMigrated currentUser = SessionManager.getInstance().getCurrentUser();
    if (currentUser != null) {
      // Same permission rule as the user change broadcast, without the session ready check.
      navigationView.getMenu().findItem(R.id.navigation_drawer_menu_back_office).setVisible(currentUser.hasPermission(MerchantRole.MerchantPermission.ACCESS_BACK_OFFICE));
    }
  }

  /**
   * Set by showStartScreen and cleared by onCashRegisterLinked; pinRequested is set by
   * onPinPanelRequested.
   */
  private boolean startScreenShown;
  private boolean pinRequested;

  /** Whether the first screen of this session was shown already (see showStartScreen). */
  public boolean isStartScreenShown() {
    return startScreenShown;
  }

  /** Opens the session's first screen, the sale screen, once the data is loaded; clearBackStack drops the screens before it. */
  public void showStartScreen(boolean clearBackStack) {
    // Marked before the transaction so callers checking it see the start screen as shown.
    startScreenShown = true;
    if (clearBackStack) clearBackStack();
    // The sale screen is not added to the back stack.
    showFragment(new FrgSale(), false);
  }

  /** The navigation menu follows the signed-in user: the header and the back office item. */
  public void refreshMenu() {
    refreshNavigationHeader();
    updateBackOfficeMenuItem();
  }

  /** The views that show the session (drawer header, menu items) and the socket follow its change. */
  public void updateViews() {
    refreshMenu();
    // The menu is refreshed before the socket state follows the settings.
    updateSocketConnection();
  }

  /** No outlet or cash register chosen: the choice starts again from signing in. */
  public void openOutletSelection() {
    // Ends the session: dismisses dialogs, logs out and shows sign-in.
    showAuthScreen();
  }

  /** Asks the server to send the owner's confirmation email again (the confirmation dialog). */
  public void sendConfirmationEmail() {
    // Shows the owner's email confirmation dialog, which throws if there is no owner with an
    // unconfirmed email.
    showConfirmEmailDialog();
  }

  /** The screen's data changed: the drawer header shows it again. */
  public void refresh() {
    refreshNavigationHeader();
  }

  /** The support chat launcher and its messages follow the user's support permission. */
  public void setSupportEnabled(boolean enabled) {
    // Only the in-app message visibility changes here.
    setIntercomVisible(enabled);
  }

  /** A PIN panel was asked for and is not shown yet; the panel clears it when it opens. */
  public boolean isPinRequested() {
    return pinRequested;
  }

  public void setPinRequested(boolean pinRequested) {
    this.pinRequested = pinRequested;
  }

  public void hideKeyboard() {
    AppUtils.hideKeyboard(getWindow());
  }

  /** The device is linked to the chosen cash register: the link is kept, the data of the session loads, then the sale screen opens. */
  public void onCashRegisterLinked() {
    // The database write runs on the AsyncTask pool, off the UI thread, while the loading screen
    // is set up.
    android.os.AsyncTask.execute(com.valsalia.sale.files.database.table.CommonTable::setDeviceToCashregisterSynced);
    // Reset so the next showStartScreen after loading counts as the first one again.
    startScreenShown = false;
    showRootFragment(new FrgLoading());
  }
}
