/*
 * Builds ClosedShiftViewModel instances for the dependency graph. create only stores two
 * providers. Each get call reads both providers and passes the values to newInstance, which calls
 * the view model constructor with saleFlow first and shiftCase second. As a result, every get call
 * yields a new view model.
 */
package com.valsalia.presentantion.sale.sales.view.closedshift;

import com.valsalia.domain.interactor.shift.ResetPrinterPoolCase;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unchecked"})
public final class ClosedShiftViewModelFactory implements Factory<ClosedShiftViewModel> {
    // Supplies the SaleDorviVo that becomes the view model's first constructor argument, saleFlow.
    private final Provider<SaleDorviVo> saleFlowProvider;

    // Supplies the ResetPrinterPoolCase that the view model receives as shiftCase.
    private final Provider<ResetPrinterPoolCase> shiftCaseProvider;

    private ClosedShiftViewModelFactory(Provider<SaleDorviVo> saleFlowProvider,
                                        Provider<ResetPrinterPoolCase> shiftCaseProvider) {
        this.saleFlowProvider = saleFlowProvider;
        this.shiftCaseProvider = shiftCaseProvider;
    }

    // The constructor is private, so this is the only way to obtain a factory. The providers are
    // not called here; nothing is resolved until get runs.
    public static @NotNull
    ClosedShiftViewModelFactory create(@NotNull Provider<SaleDorviVo> saleFlowProvider,
                                       @NotNull Provider<ResetPrinterPoolCase> shiftCaseProvider) {
        return new ClosedShiftViewModelFactory(saleFlowProvider, shiftCaseProvider);
    }

    public static @NotNull
    ClosedShiftViewModel newInstance(@NotNull SaleDorviVo saleFlow,
                                     @NotNull ResetPrinterPoolCase shiftCase) {
        return new ClosedShiftViewModel(saleFlow, shiftCase);
    }

    @Override
    public @Nullable
    ClosedShiftViewModel get() {
        return ClosedShiftViewModelFactory.newInstance(this.saleFlowProvider.get(), this.shiftCaseProvider.get());
    }
}
