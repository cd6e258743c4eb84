package com.valsalia.presentantion.login.loginchooseoutlet;

import com.valsalia.domain.interactor.login.GetOutletsCase;
import com.valsalia.domain.interactor.login.TryToSelectOutletWithSingleCashRegisterCase;
import com.valsalia.domain.repository.RootDetectionRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.dispatch2.LoginRootFlow;

/**
 * Builds a new LoginChooseOutletViewModel on each get(), from the providers handed to create().
 */
public final class LoginChooseOutletViewModel_Factory implements Factory<LoginChooseOutletViewModel> {
  private final Provider<LoginRootFlow> flowProvider;
  private final Provider<GetOutletsCase> getOutletsCaseProvider;
  private final Provider<TryToSelectOutletWithSingleCashRegisterCase> selectOutletWithSingleCashRegisterCaseProvider;
  private final Provider<RootDetectionRepository> rootDetectionRepositoryProvider;

  private LoginChooseOutletViewModel_Factory(Provider<LoginRootFlow> flowProvider, Provider<GetOutletsCase> getOutletsCaseProvider, Provider<TryToSelectOutletWithSingleCashRegisterCase> selectOutletWithSingleCashRegisterCaseProvider, Provider<RootDetectionRepository> rootDetectionRepositoryProvider) {
    this.flowProvider = flowProvider;
    this.getOutletsCaseProvider = getOutletsCaseProvider;
    this.selectOutletWithSingleCashRegisterCaseProvider = selectOutletWithSingleCashRegisterCaseProvider;
    this.rootDetectionRepositoryProvider = rootDetectionRepositoryProvider;
  }

  @Override
  public LoginChooseOutletViewModel get() {
    return newInstance(flowProvider.get(), getOutletsCaseProvider.get(), selectOutletWithSingleCashRegisterCaseProvider.get(), rootDetectionRepositoryProvider.get());
  }

  public static LoginChooseOutletViewModel_Factory create(Provider<LoginRootFlow> flowProvider, Provider<GetOutletsCase> getOutletsCaseProvider, Provider<TryToSelectOutletWithSingleCashRegisterCase> selectOutletWithSingleCashRegisterCaseProvider, Provider<RootDetectionRepository> rootDetectionRepositoryProvider) {
    return new LoginChooseOutletViewModel_Factory(flowProvider, getOutletsCaseProvider, selectOutletWithSingleCashRegisterCaseProvider, rootDetectionRepositoryProvider);
  }

  public static LoginChooseOutletViewModel newInstance(LoginRootFlow flow, GetOutletsCase getOutletsCase, TryToSelectOutletWithSingleCashRegisterCase selectOutletWithSingleCashRegisterCase, RootDetectionRepository rootDetectionRepository) {
    return new LoginChooseOutletViewModel(flow, getOutletsCase, selectOutletWithSingleCashRegisterCase, rootDetectionRepository);
  }
}
