/*
 * Adapts assisted factories to ViewModelProvider.Factory so ViewModels can be built with state
 * pulled from CreationExtras. Each method returns an anonymous factory whose create reads the
 * state with getStateFromExtras, hands it to the wrapped factory and casts the result to T. The
 * requested modelClass is never consulted, so each returned factory yields its one ViewModel type
 * whatever class the provider asks for.
 */
package app.presentation.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.valsalia.presentantion.core.state.holder.getStateFromExtras
import com.valsalia.presentantion.login.onboarding.OnboardingViewModelAssistedFactory
import com.valsalia.presentantion.sale.sales.productprice.ProductPriceEditFactory
import com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityEditFactory
import com.valsalia.presentantion.settings.tax.edit.AppliedProductsViewModelFactory
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxViewModelFactory
import com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryViewModelAssistedFactory
import com.valsalia.presentantion.tradeitems.presenter.ReassignProductsViewModelFactory

class ViewModelFactories {

    /**
     * Differs from the other methods only in calling createViewModel instead of create on the
     * wrapped factory.
     */
    fun createOnboardingViewModelFactory(
        factory: OnboardingViewModelAssistedFactory
    ): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                // The cast is unchecked because T is erased at runtime, so no type check happens
                // inside create.
                @Suppress("UNCHECKED_CAST")
                return factory.createViewModel(extras.getStateFromExtras()) as T
            }
        }
    }

    /**
     * The state is read from the extras each time the provider calls create, not when this factory
     * object is built.
     */
    fun createProductPriceEditViewModelFactory(
        factory: ProductPriceEditFactory
    ): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return factory.create(extras.getStateFromExtras()) as T
            }
        }
    }

    /**
     * Same shape as the price factory, passing the extracted state to
     * ProductQuantityEditFactory.create.
     */
    fun createProductQuantityEditViewModelFactory(
        factory: ProductQuantityEditFactory
    ): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return factory.create(extras.getStateFromExtras()) as T
            }
        }
    }

    /**
     * The wrapped factory receives only the extracted state, never modelClass or the raw extras.
     */
    fun createSettingsEditTaxViewModelFactory(
        factory: SettingsEditTaxViewModelFactory
    ): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                @Suppress("UNCHECKED_CAST")
                return factory.create(extras.getStateFromExtras()) as T
            }
        }
    }

    /**
     * This wrapper keeps no cache, so whether repeated requests share an instance is left to the
     * provider's store.
     */
    fun createSettingsTaxAppliedProductsViewModelFactory(
        factory: AppliedProductsViewModelFactory
    ): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                @Suppress("UNCHECKED_CAST")
                return factory.create(extras.getStateFromExtras()) as T
            }
        }
    }

    /**
     * Calls create on this assisted factory, not createViewModel as the onboarding wrapper does.
     */
    fun createTradeItemsEditProductCategoryViewModelFactory(
        factory: EditProductCategoryViewModelAssistedFactory
    ): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                @Suppress("UNCHECKED_CAST")
                return factory.create(extras.getStateFromExtras()) as T
            }
        }
    }

    /**
     * The anonymous object captures factory, so the returned instance keeps it reachable for as
     * long as it is held.
     */
    fun createTradeItemsReassignProductsViewModelFactory(
        factory: ReassignProductsViewModelFactory
    ): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                @Suppress("UNCHECKED_CAST")
                return factory.create(extras.getStateFromExtras()) as T
            }
        }
    }
}
