/*
 * Builds SettingsSaudiEInvoicingViewModel instances for Dagger from five providers. create stores
 * the providers, and each get() asks every provider for one value and passes the values to
 * newInstance, which calls the view model constructor. Providers are queried only when get() runs,
 * and newInstance always calls the constructor, so each get() returns a new view model.
 */
package com.valsalia.presentantion.settings.einvoicing;

import com.valsalia.domain.interactor.settings.DeleteSaudiEInvoicingCertificateCase;
import com.valsalia.domain.interactor.settings.GetSaudiEInvoicingCertificateCase;
import com.valsalia.domain.interactor.settings.SubmitSaudiEInvoicingOtpCase;
import com.valsalia.domain.interactor.support.CopyTextUseCase;
import com.valsalia.presentantion.settings.view.SettingsDorviVo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsSaudiEInvoicingViewModelFactory implements Factory<SettingsSaudiEInvoicingViewModel> {
  
  /**
   * Supplies the CopyTextUseCase, which is the first constructor argument even though the field is
   * named for support.
   */
  private final Provider<CopyTextUseCase> supportCaseProvider;

  /**
   * Supplies the SettingsDorviVo given to the view model as its second argument.
   */
  private final Provider<SettingsDorviVo> viewProvider;

  private final Provider<GetSaudiEInvoicingCertificateCase> getCertificateCaseProvider;

  private final Provider<DeleteSaudiEInvoicingCertificateCase> deleteCertificateCaseProvider;

  private final Provider<SubmitSaudiEInvoicingOtpCase> submitOtpCaseProvider;

  /**
   * Private, so outside code obtains factories only through create.
   */
  private SettingsSaudiEInvoicingViewModelFactory(Provider<CopyTextUseCase> supportCaseProvider,
      Provider<SettingsDorviVo> viewProvider,
      Provider<GetSaudiEInvoicingCertificateCase> getCertificateCaseProvider,
      Provider<DeleteSaudiEInvoicingCertificateCase> deleteCertificateCaseProvider,
      Provider<SubmitSaudiEInvoicingOtpCase> submitOtpCaseProvider) {
    this.supportCaseProvider = supportCaseProvider;
    this.viewProvider = viewProvider;
    this.getCertificateCaseProvider = getCertificateCaseProvider;
    this.deleteCertificateCaseProvider = deleteCertificateCaseProvider;
    this.submitOtpCaseProvider = submitOtpCaseProvider;
  }

  @Override
  public SettingsSaudiEInvoicingViewModel get() {
    // Arguments go in constructor order: copy-text case, view, then the get, delete and submit-OTP
    // cases. Reordering the providers here would only compile where the types still line up.
    return newInstance(supportCaseProvider.get(), viewProvider.get(), getCertificateCaseProvider.get(), deleteCertificateCaseProvider.get(), submitOtpCaseProvider.get());
  }

  public static SettingsSaudiEInvoicingViewModelFactory create(
      Provider<CopyTextUseCase> supportCaseProvider, Provider<SettingsDorviVo> viewProvider,
      Provider<GetSaudiEInvoicingCertificateCase> getCertificateCaseProvider,
      Provider<DeleteSaudiEInvoicingCertificateCase> deleteCertificateCaseProvider,
      Provider<SubmitSaudiEInvoicingOtpCase> submitOtpCaseProvider) {
    return new SettingsSaudiEInvoicingViewModelFactory(supportCaseProvider, viewProvider, getCertificateCaseProvider, deleteCertificateCaseProvider, submitOtpCaseProvider);
  }

  /**
   * Static, so callers that already hold the five dependencies can build the view model without
   * going through providers.
   */
  public static SettingsSaudiEInvoicingViewModel newInstance(CopyTextUseCase supportCase,
      SettingsDorviVo view, GetSaudiEInvoicingCertificateCase getCertificateCase,
      DeleteSaudiEInvoicingCertificateCase deleteCertificateCase,
      SubmitSaudiEInvoicingOtpCase submitOtpCase) {
    return new SettingsSaudiEInvoicingViewModel(supportCase, view, getCertificateCase, deleteCertificateCase, submitOtpCase);
  }
}
