/*
 * Wires the customer receipt screens: it returns the list view model as a plain ViewModel, builds
 * the detail view model from its factory and a ValueHolder, and creates a paginator over
 * CustomerReceiptsDataSource.
 */
package app.customer.di

import androidx.lifecycle.ViewModel
import app.events.ValueHolder
import com.valsalia.domain.paginator.BasePaginator
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.paginator.Paginator
import com.valsalia.domain.paginator.datasource.CustomerReceiptsDataSource
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailViewModel
import com.valsalia.presentantion.sale.customer.CustomerReceiptsViewModel
import receipt.ReceiptWithPayments
import java.util.UUID

class CustomerReceiptsModule {
    fun provideReceiptsViewModel(m: CustomerReceiptsViewModel): ViewModel = m

    /**
     * Each call builds a new holder that starts at null, which createDetailViewModel then takes as
     * its provider.
     */
    fun createProvider() = ValueHolder(null)

    fun createDetailViewModel(factory: CustomerReceiptDetailViewModel.Factory, provider: ValueHolder): ViewModel {
        return factory.create(provider)
    }

    fun providePaginator(datasource: CustomerReceiptsDataSource): Paginator {
        return BasePaginator(
            { it.id },
            datasource,
            initialState = { PaginationState.initialState("") }
        )
    }
}
