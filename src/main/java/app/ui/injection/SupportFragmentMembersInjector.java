package app.ui.injection;

import com.valsalia.presentantion.support.activity.SupportFragment;

import dagger.MembersInjector;

import supportflow.DorviVo2;

public abstract class SupportFragmentMembersInjector implements MembersInjector<SupportFragment> {
    /**
     * Sets the field directly, so this must run before the fragment reads dorviVo.
     */
    public static void injectPresenter(SupportFragment instance, DorviVo2 dorviVo) {
        instance.dorviVo = dorviVo;
    }
}
