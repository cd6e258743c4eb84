/*
 * Static setters through which Dagger's MembersInjector-style injection can fill three
 * BelroRioFragment fields: its ReceiptStateHolder, DrawerCommunicator and RefundFlowRouter. The
 * setters share no state, so they may run in any order, and calling one twice keeps the last value
 * passed.
 */
package belrorio;

import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.belrorio.activity.BelroRioFragment;

import app.search.ReceiptStateHolder;

import permission.RefundFlowRouter;

import dagger.MembersInjector;

/**
 * Abstract holder of static setters; each writes one BelroRioFragment field directly, with
 * no checks.
 */
public abstract class BelroRioFragmentMembersInjector implements MembersInjector<BelroRioFragment> {

    public static void injectCurrentArchiveReceiptNotifier(BelroRioFragment instance,
            ReceiptStateHolder currentArchiveReceiptNotifier) {
        // BelroRioFragment sits in another package, so these fields must be public.
        instance.currentArchiveReceiptNotifier = currentArchiveReceiptNotifier;
    }

    public static void injectDrawerCommunicator(BelroRioFragment instance,
            DrawerCommunicator drawerCommunicator) {
        instance.drawerCommunicator = drawerCommunicator;
    }

    public static void injectRouter(BelroRioFragment instance,
                                    RefundFlowRouter router) {
        instance.router = router;
    }
}
