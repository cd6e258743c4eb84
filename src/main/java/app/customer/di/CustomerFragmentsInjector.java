/*
 * Injection contract for the customer screens. Each inject method fills the dependencies of one
 * fragment type, and getPaginator hands out a paginator directly. Through the two extended
 * interfaces it also supplies view model factories and system services, so one component that
 * implements it serves all of these screens.
 */
package app.customer.di;

import com.valsalia.domain.paginator.Paginator;
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemFragment;
import com.valsalia.presentantion.sale.customer.CustomerInfoFragment;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailContainerFragment;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailFragment;
import com.valsalia.presentantion.sale.customer.CustomerReceiptSendEmailFragment;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsFragment;
import com.valsalia.presentantion.sale.customer.CustomerScanFragment;
import com.valsalia.presentantion.sale.customer.EditCustomerFragment;
import com.valsalia.presentantion.sale.customer.SearchCustomerFragment;

import di.ViewModelFactoryProvider;
import app.injection.component.SystemServicesProvider;

public interface CustomerFragmentsInjector extends ViewModelFactoryProvider, SystemServicesProvider {
    /**
     * The fragment passed in receives its dependencies; nothing is returned.
     */
    void injectSearchCustomer(SearchCustomerFragment fragment);
    void injectCustomerInfo(CustomerInfoFragment fragment);
    void injectReceiptDetail(CustomerReceiptDetailFragment fragment);
    void injectReceiptDetailContainer(CustomerReceiptDetailContainerFragment fragment);
    void injectCustomerScan(CustomerScanFragment fragment);
    void injectBonusRedeem(CustomerBonusRedeemFragment fragment);
    void injectEditCustomer(EditCustomerFragment fragment);
    void injectReceipts(CustomerReceiptsFragment fragment);
    void injectReceiptSendEmail(CustomerReceiptSendEmailFragment fragment);
    Paginator getPaginator();
}
