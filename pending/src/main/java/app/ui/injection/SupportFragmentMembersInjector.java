package app.ui.injection;

import com.valsalia.presentantion.support.activity.SupportFragment;

import dagger.MembersInjector;

import delete.flow.DeleteDorviVo;

public abstract class SupportFragmentMembersInjector implements MembersInjector<SupportFragment> {
    /**
     * Sets the field directly, so this must run before the fragment reads deleteDorviVo.
     */
    public static void injectPresenter(SupportFragment instance, DeleteDorviVo deleteDorviVo) {
        instance.deleteDorviVo = deleteDorviVo;
    }
}
