package app.injection;

import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.shift.ShiftFragment;

import dagger.MembersInjector;

import flow.routing.MainDorviVo;

/**
 * Static helpers that write dependencies straight into ShiftFragment's fields.
 */
public abstract class ShiftFragmentMembersInjector implements MembersInjector<ShiftFragment> {
    public static void injectDrawerCommunicator(ShiftFragment instance, DrawerCommunicator drawerCommunicator) {
        instance.drawerCommunicator = drawerCommunicator;
    }

    /**
     * This sets the fragment's router field, not a presenter.
     */
    public static void injectShiftPresenter(ShiftFragment instance, MainDorviVo router) {
        instance.router = router;
    }
}
