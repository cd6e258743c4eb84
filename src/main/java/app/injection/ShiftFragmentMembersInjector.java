/*
 * Static helpers that assign dependencies straight into ShiftFragment fields, so those fields must
 * be visible to this package. The class is abstract and declares no instance members, so callers
 * use only the static methods.
 */
package app.injection;

import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.shift.ShiftFragment;

import dagger.MembersInjector;

import navigation.ShiftRouter;

public abstract class ShiftFragmentMembersInjector implements MembersInjector<ShiftFragment> {
    public static void injectDrawerCommunicator(ShiftFragment instance, DrawerCommunicator drawerCommunicator) {
        instance.drawerCommunicator = drawerCommunicator;
    }

    /**
     * This sets the fragment's router (its dorviVo field), not a presenter.
     */
    public static void injectShiftPresenter(ShiftFragment instance, ShiftRouter router) {
        instance.dorviVo = router;
    }
}
