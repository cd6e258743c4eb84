/*
 * Contract the refund fragments use to receive their fields, each fragment type with its own
 * inject method; getViewModelFactory comes from ViewModelFactoryProvider.
 */
package app.refund.di;

import com.valsalia.presentantion.belrorio.refund.RefundApiStatusFragment;
import com.valsalia.presentantion.belrorio.refund.RefundFeatureFragment;
import com.valsalia.presentantion.belrorio.refund.RefundMainFragment;
import com.valsalia.presentantion.belrorio.refund.RefundQuantityFragment;
import com.valsalia.presentantion.belrorio.refund.RefundSplitFragment;
import com.valsalia.presentantion.belrorio.refund.RefundTipsFragment;

import di.ViewModelFactoryProvider;

public interface RefundComponent extends ViewModelFactoryProvider {

    /**
     * The quantity fragment gets its view model factory here instead of from getViewModelFactory.
     */
    void injectQuantity(RefundQuantityFragment fragment);

    void injectFeature(RefundFeatureFragment fragment);

    void injectTips(RefundTipsFragment fragment);

    void injectSplit(RefundSplitFragment fragment);

    void injectMain(RefundMainFragment fragment);

    public void injectApiStatus(RefundApiStatusFragment fragment);
}
