/*
 * Builds ReceiptTaxesViewModel instances from five providers. create stores the providers without
 * calling them. Each get call reads every provider once, in constructor order, and passes the
 * values to newInstance. newInstance hands them straight to the view model constructor. The result
 * is a new view model per get call, built from the receipt-tax lookup case, the tax removal case,
 * a PermissionExecutor, the sale flow object and a CoroutineScope.
 */
package com.valsalia.presentantion.sale.sales.taxes;

import com.valsalia.domain.interactor.sale.GetProcessingReceiptTaxesCase;
import com.valsalia.domain.interactor.sale.RemoveTaxesCase;
import com.valsalia.presentantion.flow2.PermissionExecutor;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unchecked"})
public final class ReceiptTaxesViewModelFactory implements Factory<ReceiptTaxesViewModel> {
    private final Provider<GetProcessingReceiptTaxesCase> getProcessingReceiptTaxesCaseProvider;

    private final Provider<RemoveTaxesCase> removeTaxesCaseProvider;

    // Supplies the PermissionExecutor, which is passed through unchanged as the third constructor
    // argument.
    private final Provider<PermissionExecutor> permissionExecutorProvider;

    private final Provider<SaleDorviVo> saleFlowProvider;

    // Supplies the CoroutineScope passed to the view model. This factory neither creates nor
    // cancels the scope; its lifetime is set wherever the provider is bound.
    private final Provider<CoroutineScope> scopeProvider;

    private ReceiptTaxesViewModelFactory(Provider<GetProcessingReceiptTaxesCase> getProcessingReceiptTaxesCaseProvider,
                                         Provider<RemoveTaxesCase> removeTaxesCaseProvider,
                                         Provider<PermissionExecutor> permissionExecutorProvider,
                                         Provider<SaleDorviVo> saleFlowProvider, Provider<CoroutineScope> scopeProvider) {
        this.getProcessingReceiptTaxesCaseProvider = getProcessingReceiptTaxesCaseProvider;
        this.removeTaxesCaseProvider = removeTaxesCaseProvider;
        this.permissionExecutorProvider = permissionExecutorProvider;
        this.saleFlowProvider = saleFlowProvider;
        this.scopeProvider = scopeProvider;
    }

    // The only entry point, because the constructor is private. The argument order here must match
    // the private constructor's. All five parameter types differ, so a swap fails to compile.
    public static @NotNull
    ReceiptTaxesViewModelFactory create(@NotNull Provider<GetProcessingReceiptTaxesCase> getProcessingReceiptTaxesCaseProvider,
                                        @NotNull Provider<RemoveTaxesCase> removeTaxesCaseProvider,
                                        @NotNull Provider<PermissionExecutor> permissionExecutorProvider,
                                        @NotNull Provider<SaleDorviVo> saleFlowProvider,
                                        @NotNull Provider<CoroutineScope> scopeProvider) {
        return new ReceiptTaxesViewModelFactory(getProcessingReceiptTaxesCaseProvider, removeTaxesCaseProvider, permissionExecutorProvider, saleFlowProvider, scopeProvider);
    }

    public static @NotNull
    ReceiptTaxesViewModel newInstance(@NotNull GetProcessingReceiptTaxesCase getProcessingReceiptTaxesCase,
                                      @NotNull RemoveTaxesCase removeTaxesCase,
                                      @NotNull PermissionExecutor permissionExecutor,
                                      @NotNull SaleDorviVo saleFlow, @NotNull CoroutineScope scope) {
        return new ReceiptTaxesViewModel(getProcessingReceiptTaxesCase, removeTaxesCase, permissionExecutor, saleFlow, scope);
    }

    @Override
    public @Nullable
    ReceiptTaxesViewModel get() {
        // Calls each provider's get exactly once, left to right. This means five lookups and one
        // new view model per call.
        return ReceiptTaxesViewModelFactory.newInstance(this.getProcessingReceiptTaxesCaseProvider.get(), this.removeTaxesCaseProvider.get(), this.permissionExecutorProvider.get(), this.saleFlowProvider.get(), this.scopeProvider.get());
    }
}
