package app.refund.di;

import common.Activity;
import common.DialogHolder;
import common.HttpTransport;
import common.MixpanelTracker;
import common.Navigator;
import common.PermissionDependencies;
import common.Preferences;
import common.PrinterDependencies;
import common.PrinterSdkCommunicator;
import common.Scope;
import shared.CoroutineContextProvider;

/**
 * Everything the refund component takes from the host. The adapter providers in
 * DaggerRefundComponent call these accessors again on every get().
 */
public interface RefundDependencies extends Activity, DialogHolder,
                                  MixpanelTracker, PermissionDependencies,
                                  Navigator, PrinterSdkCommunicator, Preferences,
                                  HttpTransport, Scope, CoroutineContextProvider, PrinterDependencies {
}
