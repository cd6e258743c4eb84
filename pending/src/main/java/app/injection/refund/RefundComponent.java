/*
 * Declares the refund injection entry points: one inject overload per refund fragment type, chosen
 * by the argument's static type, plus the view model factory inherited from
 * ViewModelFactoryProvider. RefundComponentModule's builder returns the implementation.
 */
package app.injection.refund;

import com.valsalia.presentantion.belrorio.refund.RefundApiStatusFragment;
import com.valsalia.presentantion.belrorio.refund.RefundFeatureFragment;
import com.valsalia.presentantion.belrorio.refund.RefundMainFragment;
import com.valsalia.presentantion.belrorio.refund.RefundQuantityFragment;
import com.valsalia.presentantion.belrorio.refund.RefundSplitFragment;
import com.valsalia.presentantion.belrorio.refund.RefundTipsFragment;

import di.ViewModelFactoryProvider;

public interface RefundComponent extends
        ViewModelFactoryProvider
{
    void inject(RefundQuantityFragment fragment);

    void inject(RefundFeatureFragment fragment);

    void inject(RefundTipsFragment fragment);

    void inject(RefundSplitFragment fragment);

    void inject(RefundMainFragment fragment);

    void inject(RefundApiStatusFragment fragment);
}
