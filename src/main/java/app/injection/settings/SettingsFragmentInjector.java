package app.injection.settings;

import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.settings.activity.SettingsFragment;

import dagger.MembersInjector;

import app.flow.settings.MenuSettingsRouter;

public abstract class SettingsFragmentInjector implements MembersInjector {

    /**
     * Stores the router in dorviVo. The field is in another package, so it must stay public
     * for this assignment, and null is passed through unchecked.
     */
    public static void injectPresenter(SettingsFragment settingsFragment, MenuSettingsRouter settingsRouter){
        settingsFragment.dorviVo = settingsRouter;
    }

    public static void injectDrawerCommunicator(SettingsFragment settingsFragment, DrawerCommunicator drawerCommunicator){
        settingsFragment.drawerCommunicator = drawerCommunicator;
    }
}
