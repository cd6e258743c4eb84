/*
 * Builds ViewModelProvider.Factory objects that hand ViewModel construction to injected creators.
 * Five methods wrap their argument in a dedicated factory class. The category-edit and
 * product-reassignment methods build anonymous factories instead: these read state from the
 * CreationExtras with getStateFromExtras and pass it to the assisted factory's create. These
 * anonymous factories do not consult modelClass; whatever the assisted factory returns is cast to
 * T.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.valsalia.presentantion.core.state.holder.getStateFromExtras
import com.valsalia.presentantion.login.onboarding.OnboardingViewModelCreator
import com.valsalia.presentantion.sale.sales.productprice.ProductPriceViewModelCreator
import com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityViewModelCreator
import com.valsalia.presentantion.settings.tax.edit.DialogShower
import com.valsalia.presentantion.settings.tax.edit.ReceiptItemParser
import com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryViewModelAssistedFactory
import com.valsalia.presentantion.tradeitems.viewmodel.ReassignProductsAssistedFactory

class ViewModelFactories {

    fun createOnboardingFactory(factory: OnboardingViewModelCreator) : ViewModelProvider.Factory {
        return OnboardingFactory(factory)
    }

    fun createProductPriceFactory(factory: ProductPriceViewModelCreator) : ViewModelProvider.Factory {
        return ProductPriceFactory(factory)
    }

    fun createProductQuantityFactory(factory: ProductQuantityViewModelCreator) : ViewModelProvider.Factory {
        return ProductQuantityFactory(factory)
    }

    fun createTaxEditFactory(factory: ReceiptItemParser) : ViewModelProvider.Factory {
        return TaxEditFactory(factory)
    }

    fun createTaxRuleEditFactory(factory: DialogShower) : ViewModelProvider.Factory {
        return TaxRuleEditFactory(factory)
    }

    fun createEditProductCategoryFactory(factory: EditProductCategoryViewModelAssistedFactory): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            /**
             * The state comes from the extras passed to this call, not from anything captured when
             * the factory was built, so each creation reads the extras it is given.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return factory.create(extras.getStateFromExtras()) as T
            }
        }
    }

    fun createReassignProductsFactory(factory: ReassignProductsAssistedFactory): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            /**
             * Same shape as the category-edit factory: state is read from this call's extras and
             * handed to the assisted factory.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return factory.create(extras.getStateFromExtras()) as T
            }
        }
    }
}
