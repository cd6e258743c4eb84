/*
 * Dagger factory that builds a ReceiptsArchiveOpenShiftViewModel.ViewModelFactory by handing four
 * provided values to ArchiveModule.provideViewModel. create stores the module and the four
 * Providers once. Each later get() call pulls a value from every Provider and passes them, in
 * order, to the static provideViewModel. That static method can also be called directly when the
 * values are already in hand.
 */
package app.archive;

import app.shift.ShiftDorviVo;

import com.valsalia.presentantion.MainDorviVo;
import com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftViewModel;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReceiptsArchiveOpenShiftViewModelFactory implements Factory<ReceiptsArchiveOpenShiftViewModel.ViewModelFactory> {

  /**
   * Supplies the Dependencies value that is passed as the first argument to the module method.
   */
  private final Provider<Dependencies> viewModelProvider;

  private final ArchiveModule module;
  private final Provider<SaleDorviVo> SaleFlowProvider;
  private final Provider<ShiftDorviVo> ShiftProvider;
  private final Provider<MainDorviVo> shiftRepositoryProvider;

  private ReceiptsArchiveOpenShiftViewModelFactory(
      ArchiveModule instance,
      Provider<Dependencies> viewModelProvider,
      Provider<SaleDorviVo> SaleFlowProvider,
      Provider<ShiftDorviVo> ShiftProvider,
      Provider<MainDorviVo> shiftRepositoryProvider) {
    this.module = instance;
    this.viewModelProvider = viewModelProvider;
    this.SaleFlowProvider = SaleFlowProvider;
    this.ShiftProvider = ShiftProvider;
    this.shiftRepositoryProvider = shiftRepositoryProvider;
  }

  public static ReceiptsArchiveOpenShiftViewModelFactory create(ArchiveModule instance, Provider<Dependencies> viewModelProvider, Provider<SaleDorviVo> SaleFlowProvider, Provider<ShiftDorviVo> ShiftProvider, Provider<MainDorviVo> shiftRepositoryProvider) {
    return new ReceiptsArchiveOpenShiftViewModelFactory(instance, viewModelProvider, SaleFlowProvider, ShiftProvider, shiftRepositoryProvider);
  }

  public static ReceiptsArchiveOpenShiftViewModel.ViewModelFactory provideViewModel(ArchiveModule instance, Dependencies viewModel, SaleDorviVo saleDorviVo, ShiftDorviVo shiftDorviVo, MainDorviVo mainDorviVo) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this method never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(viewModel, saleDorviVo, shiftDorviVo, mainDorviVo));
  }

  @Override
  public ReceiptsArchiveOpenShiftViewModel.ViewModelFactory get() {
    // Provider.get() runs on every get(), so whether the arguments are shared or newly built
    // depends on those providers.
    return provideViewModel(module, viewModelProvider.get(), SaleFlowProvider.get(), ShiftProvider.get(), shiftRepositoryProvider.get());
  }
}
