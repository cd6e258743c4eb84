package app.injection.members;

import com.valsalia.presentantion.apps.AppsFragment;

import flow.RefundFlowRouter;

import dagger.MembersInjector;

/**
 * Abstract and never instantiated; it holds only static field setters for AppsFragment.
 */
public abstract class AppsFragmentMembersInjector implements MembersInjector<AppsFragment> {

    public static void injectRouter(AppsFragment instance,
                                    RefundFlowRouter router) {
        // The fragment sits in another package, so router must be public; null is stored
        // unchecked.
        instance.router = router;
    }
}
