package app.injection.members;

import com.valsalia.presentantion.apps.AppsFragment;

import flow.routing.MainDorviVo;

import dagger.MembersInjector;

/**
 * Abstract and never instantiated; it holds only static field setters for AppsFragment.
 */
public abstract class AppsFragmentMembersInjector implements MembersInjector<AppsFragment> {

    public static void injectRouter(AppsFragment instance,
                                    MainDorviVo router) {
        // The fragment sits in another package, so dorviVo must be public; null is stored
        // unchecked.
        instance.dorviVo = router;
    }
}
