package com.valsalia.presentantion.pin.panel;

import com.valsalia.domain.interactor.apps.AppPackageLookupCase;
import com.valsalia.domain.interactor.datetime.GetIsSystemDateTimeCorrectCase;
import com.valsalia.domain.interactor.datetime.SetIsDateTimeDialogShowedCase;
import com.valsalia.domain.interactor.permission.TryChangeMerchantByPinCodeCase;
import com.valsalia.domain.interactor.timeclock.FindMerchantByPinCodeCase;
import com.valsalia.domain.interactor.timeclock.IsTimeClockEnabledCase;
import com.valsalia.domain.interactor.timeclock.SaveClockInEventForMerchantAndSetItAsCurrentOneCase;
import com.valsalia.domain.interactor.timeclock.SaveClockOutEventForMerchantCase;
import dagger.internal.Factory;
import dagger.internal.Provider;
import timeclock.flow.TimeCardFlow;

/**
 * Builds a new PinPanelViewModel on each get(), from the providers handed to create().
 */
public final class PinPanelViewModel_Factory implements Factory<PinPanelViewModel> {
  private final Provider<TimeCardFlow> flowProvider;
  private final Provider<IsTimeClockEnabledCase> isTimeClockEnabledCaseProvider;
  private final Provider<TryChangeMerchantByPinCodeCase> tryChangeMerchantByPinCodeCaseProvider;
  private final Provider<FindMerchantByPinCodeCase> findMerchantByPinCodeCaseProvider;
  private final Provider<SaveClockInEventForMerchantAndSetItAsCurrentOneCase> saveClockInEventForMerchantCaseProvider;
  private final Provider<GetIsSystemDateTimeCorrectCase> getIsSystemDateTimeCorrectCaseProvider;
  private final Provider<SaveClockOutEventForMerchantCase> saveClockOutEventForMerchantCaseProvider;
  private final Provider<SetIsDateTimeDialogShowedCase> setIsDateTimeDialogShowedCaseProvider;
  private final Provider<AppPackageLookupCase> openAppCaseProvider;

  private PinPanelViewModel_Factory(Provider<TimeCardFlow> flowProvider, Provider<IsTimeClockEnabledCase> isTimeClockEnabledCaseProvider, Provider<TryChangeMerchantByPinCodeCase> tryChangeMerchantByPinCodeCaseProvider, Provider<FindMerchantByPinCodeCase> findMerchantByPinCodeCaseProvider, Provider<SaveClockInEventForMerchantAndSetItAsCurrentOneCase> saveClockInEventForMerchantCaseProvider, Provider<GetIsSystemDateTimeCorrectCase> getIsSystemDateTimeCorrectCaseProvider, Provider<SaveClockOutEventForMerchantCase> saveClockOutEventForMerchantCaseProvider, Provider<SetIsDateTimeDialogShowedCase> setIsDateTimeDialogShowedCaseProvider, Provider<AppPackageLookupCase> openAppCaseProvider) {
    this.flowProvider = flowProvider;
    this.isTimeClockEnabledCaseProvider = isTimeClockEnabledCaseProvider;
    this.tryChangeMerchantByPinCodeCaseProvider = tryChangeMerchantByPinCodeCaseProvider;
    this.findMerchantByPinCodeCaseProvider = findMerchantByPinCodeCaseProvider;
    this.saveClockInEventForMerchantCaseProvider = saveClockInEventForMerchantCaseProvider;
    this.getIsSystemDateTimeCorrectCaseProvider = getIsSystemDateTimeCorrectCaseProvider;
    this.saveClockOutEventForMerchantCaseProvider = saveClockOutEventForMerchantCaseProvider;
    this.setIsDateTimeDialogShowedCaseProvider = setIsDateTimeDialogShowedCaseProvider;
    this.openAppCaseProvider = openAppCaseProvider;
  }

  @Override
  public PinPanelViewModel get() {
    return newInstance(flowProvider.get(), isTimeClockEnabledCaseProvider.get(), tryChangeMerchantByPinCodeCaseProvider.get(), findMerchantByPinCodeCaseProvider.get(), saveClockInEventForMerchantCaseProvider.get(), getIsSystemDateTimeCorrectCaseProvider.get(), saveClockOutEventForMerchantCaseProvider.get(), setIsDateTimeDialogShowedCaseProvider.get(), openAppCaseProvider.get());
  }

  public static PinPanelViewModel_Factory create(Provider<TimeCardFlow> flowProvider, Provider<IsTimeClockEnabledCase> isTimeClockEnabledCaseProvider, Provider<TryChangeMerchantByPinCodeCase> tryChangeMerchantByPinCodeCaseProvider, Provider<FindMerchantByPinCodeCase> findMerchantByPinCodeCaseProvider, Provider<SaveClockInEventForMerchantAndSetItAsCurrentOneCase> saveClockInEventForMerchantCaseProvider, Provider<GetIsSystemDateTimeCorrectCase> getIsSystemDateTimeCorrectCaseProvider, Provider<SaveClockOutEventForMerchantCase> saveClockOutEventForMerchantCaseProvider, Provider<SetIsDateTimeDialogShowedCase> setIsDateTimeDialogShowedCaseProvider, Provider<AppPackageLookupCase> openAppCaseProvider) {
    return new PinPanelViewModel_Factory(flowProvider, isTimeClockEnabledCaseProvider, tryChangeMerchantByPinCodeCaseProvider, findMerchantByPinCodeCaseProvider, saveClockInEventForMerchantCaseProvider, getIsSystemDateTimeCorrectCaseProvider, saveClockOutEventForMerchantCaseProvider, setIsDateTimeDialogShowedCaseProvider, openAppCaseProvider);
  }

  public static PinPanelViewModel newInstance(TimeCardFlow flow, IsTimeClockEnabledCase isTimeClockEnabledCase, TryChangeMerchantByPinCodeCase tryChangeMerchantByPinCodeCase, FindMerchantByPinCodeCase findMerchantByPinCodeCase, SaveClockInEventForMerchantAndSetItAsCurrentOneCase saveClockInEventForMerchantCase, GetIsSystemDateTimeCorrectCase getIsSystemDateTimeCorrectCase, SaveClockOutEventForMerchantCase saveClockOutEventForMerchantCase, SetIsDateTimeDialogShowedCase setIsDateTimeDialogShowedCase, AppPackageLookupCase openAppCase) {
    return new PinPanelViewModel(flow, isTimeClockEnabledCase, tryChangeMerchantByPinCodeCase, findMerchantByPinCodeCase, saveClockInEventForMerchantCase, getIsSystemDateTimeCorrectCase, saveClockOutEventForMerchantCase, setIsDateTimeDialogShowedCase, openAppCase);
  }
}
