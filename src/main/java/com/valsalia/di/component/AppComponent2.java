package com.valsalia.di.component;

import remote.AuthRemote;
import remote.BackOfficeRemote;
import af.BillingConfig;
import remote.DateTimeRemote;
import af.DiningOptionRemote;
import remote.FeatureRemote;
import af.OwnerDataSource;
import app.valsalia.ValsaliaPaymentRemote;
import android.content.Context;
import androidx.lifecycle.ViewModelProvider;
import app.archive.ArchiveModule;
import timeclock.flow.TimeCardFlow;
import domain.LabelFormatter;
import bridge.ExternalBridge;
import pricing.ReceiptDiscountCalculator;
import com.google.common.collect.ImmutableMap;
import com.valsalia.AndroidApplication;
import com.valsalia.domain.DiningOptionSynchronizerFactory;
import com.valsalia.domain.OwnerProfile;
import com.valsalia.domain.ProductSynchronizer;
import com.valsalia.domain.SaudiEInvoicingCertificateSynchronizer;
import com.valsalia.domain.TabSynchronizerFactory;
import com.valsalia.domain.TapToPayStateSynchronizer;
import com.valsalia.domain.ValsaliaPaymentSynchronizer;
import com.valsalia.domain.cds.CustomerDisplayService;
import com.valsalia.domain.cds.CustomerDisplaySynchronizer;
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;
import com.valsalia.domain.interactor.belrorio.PerformRefundCase;
import com.valsalia.domain.interactor.belrorio.PerformSplitRefundCase;
import com.valsalia.domain.interactor.belrorio.ResendReceiptToEmailCaseFactory;
import com.valsalia.domain.interactor.cds.PairCDSCaseFactory;
import com.valsalia.domain.interactor.cds.UnpairCDSCaseFactory;
import com.valsalia.domain.interactor.customer.AddCustomerToReceiptCaseFactory;
import com.valsalia.domain.interactor.customer.CustomerFormatCaseFactory;
import com.valsalia.domain.interactor.customer.GetCustomerBonusToRedeemForCurrentReceiptCaseFactory;
import com.valsalia.domain.interactor.customer.GetCustomerByCodeCaseFactory;
import com.valsalia.domain.interactor.customer.GetCustomerDataCaseFactory;
import com.valsalia.domain.interactor.customer.GetCustomerForEditingCaseFactory;
import com.valsalia.domain.interactor.customer.GetCustomerReceiptFormatAndPrintDetailsCaseFactory;
import com.valsalia.domain.interactor.customer.GetReceiptCustomerAndReprintCaseFactory;
import com.valsalia.domain.interactor.customer.GetSearchCustomerDataCaseFactory;
import com.valsalia.domain.interactor.customer.ObserveCanViewCustomerPurchasesCaseFactory;
import com.valsalia.domain.interactor.customer.ObserveCustomerReceiptChangesCaseFactory;
import com.valsalia.domain.interactor.customer.ObserveReceiptHistoryChangesCaseFactory;
import com.valsalia.domain.interactor.customer.RedeemCustomerBonusesCaseFactory;
import com.valsalia.domain.interactor.customer.RemoveCustomerFromReceiptCaseFactory;
import com.valsalia.domain.interactor.customer.SaveCustomerCaseFactory;
import com.valsalia.domain.interactor.customer.UpdateCustomerUnderEditingBarcodeCaseFactory;
import com.valsalia.domain.interactor.customer.UpdateCustomerUnderEditingCaseFactory;
import com.valsalia.domain.interactor.items.DeleteSaleItemCaseFactory;
import com.valsalia.domain.interactor.items.MoveCustomTabSaleItemCaseFactory;
import com.valsalia.domain.interactor.login.registration.GetBlockedCountriesUseCase;
import com.valsalia.domain.interactor.login.registration.ValidateAccountInfoUseCase;
import com.valsalia.domain.interactor.main.GetAppStatusCase;
import com.valsalia.domain.interactor.mergereceipts.GetMergingOpenReceiptsCaseFactory;
import com.valsalia.domain.interactor.mergereceipts.MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory;
import com.valsalia.domain.interactor.mergereceipts.MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory;
import com.valsalia.domain.interactor.openreceipts.GetAllMerchantsCaseFactory;
import com.valsalia.domain.interactor.openreceipts.OpenReceiptsLabelProvider;
import com.valsalia.domain.interactor.openreceipts.ReassignReceiptsCaseFactory;
import com.valsalia.domain.interactor.openreceipts.SetOpenReceiptAsCurrentByIdCaseFactory;
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider;
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService;
import com.valsalia.domain.interactor.processor.PaymentProcessor;
import com.valsalia.domain.interactor.processor.ReceiptProcessor;
import com.valsalia.domain.interactor.processor.ReceiptProcessorFactory;
import com.valsalia.domain.service.FormatterParser;
import com.valsalia.domain.service.PrinterResources;
import app.printer.receipt.SaudiArabiaReceiptQrDetail;
import qrcode.QrCode;
import com.valsalia.domain.interactor.processor.ShiftProcessorFactory;
import com.valsalia.domain.interactor.processor.TabProcessorFactory;
import com.valsalia.domain.interactor.rewards.RewardsProcessingState;
import com.valsalia.domain.interactor.sale.AddGlobalDiscountWithValueCaseFactory;
import com.valsalia.domain.interactor.sale.AppliedProcessingReceiptItemVariationWithPriceCaseFactory;
import com.valsalia.domain.interactor.sale.CanRemoveCustomerCaseFactory;
import com.valsalia.domain.interactor.sale.CancelCurrentTransactionCase;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemApplyingChangesAndUpdateItInReceiptCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemCommentCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemDiscountsCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemModifierOptionsCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemPriceCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemQuantityCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemTaxesCaseFactory;
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemVariationCaseFactory;
import com.valsalia.domain.interactor.sale.EnqueueCurrentJapaneseReceiptPrintingCase;
import com.valsalia.domain.interactor.sale.EnqueueProcessingReceiptPrintingCase;
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemStateCaseFactory;
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemWithOptionsCaseFactory;
import com.valsalia.domain.interactor.sale.RemoveTaxesCaseFactory;
import com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase;
import com.valsalia.domain.interactor.sale.SearchProductAndDiscountSaleItemsCaseFactory;
import com.valsalia.domain.interactor.sale.StartPaymentProcessingCaseFactory;
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemCaseFactory;
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemVariationCaseFactory;
import com.valsalia.domain.interactor.sale.ValidateFiscalCompatibilityCaseFactory;
import com.valsalia.domain.interactor.settings.EraseDataAndRestartCaseFactory;
import com.valsalia.domain.interactor.settings.EraseUserDataCaseFactory;
import com.valsalia.domain.interactor.settings.ObserveAvailableTerminalModelsCaseFactory;
import com.valsalia.domain.interactor.settings.ObserveBackOfficeUrlCaseFactory;
import com.valsalia.domain.interactor.settings.ObserveReaderCase;
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase;
import com.valsalia.domain.interactor.settings.PairValsaliaBluetoothTerminalCaseFactory;
import com.valsalia.domain.interactor.settings.PairValsaliaTerminalCaseFactory;
import com.valsalia.domain.interactor.settings.RemoveCustomerDisplayCaseFactory;
import com.valsalia.domain.interactor.settings.RemovePrinterSettingsesCaseFactory;
import com.valsalia.domain.interactor.settings.SaveCustomerDisplayCaseFactory;
import com.valsalia.domain.interactor.settings.tax.GetProductsIdsCaseFactory;
import com.valsalia.domain.interactor.settings.tax.GetTaxAppliedProductsIdsCaseFactory;
import com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCaseFactory;
import com.valsalia.domain.interactor.settings.tax.SaveTaxSettingsCaseFactory;
import com.valsalia.domain.interactor.support.SupportContactInfoCaseFactory;
import com.valsalia.domain.interactor.timeclock.SaveClockInEventForMerchantAndSetItAsCurrentOneCaseFactory;
import com.valsalia.domain.interactor.timeclock.SaveClockOutEventForMerchantCaseFactory;
import com.valsalia.domain.interactor.tradeitems.ApplyCategoryToProductsCaseFactory;
import com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCaseFactory;
import com.valsalia.domain.interactor.tradeitems.GetDiscountCaseFactory;
import com.valsalia.domain.interactor.tradeitems.GetProductCategoryCaseFactory;
import com.valsalia.domain.interactor.tradeitems.GetProductTreeCaseFactory;
import com.valsalia.domain.interactor.tradeitems.InitProductUnderEditingCaseFactory;
import com.valsalia.domain.interactor.tradeitems.RemoveProductCategoriesCaseFactory;
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCaseFactory;
import com.valsalia.domain.interactor.tradeitems.TradeItemsObserverCaseFactory;
import com.valsalia.domain.log.LogEventCollector;
import com.valsalia.domain.paginator.Paginator;
import com.valsalia.domain.paginator.datasource.CustomerReceiptsDataSourceFactory;
import com.valsalia.domain.printer.ReceiptImageGenerator;
import com.valsalia.domain.printer.PrinterConfig;
import com.valsalia.domain.printer.PrinterFactory;
import com.valsalia.domain.printer.PrinterSynchronizer_Factory;
import com.valsalia.domain.printer.pool.PrinterPool;
import com.valsalia.domain.remote.BatchSyncRemote;
import com.valsalia.domain.remote.CatalogRemoteSource;
import com.valsalia.domain.remote.CustomerRemote;
import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.remote.ReceiptRemote;
import com.valsalia.domain.remote.RewardsRemote;
import com.valsalia.domain.remote.SettingsRemote;
import com.valsalia.domain.remote.SyncItemsRemote;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.CustomerRepository;
import com.valsalia.domain.repository.DiningOptionRepository;
import com.valsalia.domain.repository.DiscountRepository;
import com.valsalia.domain.repository.MessageRepository;
import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.repository.MerchantRepository;
import com.valsalia.domain.repository.OrderRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.PaymentRepository;
import com.valsalia.domain.repository.PaymentTypeRepository;
import com.valsalia.domain.repository.PosLinkRepository;
import com.valsalia.domain.repository.ProcessingReceiptStateRepository;
import com.valsalia.domain.repository.ProductEditorRepository;
import com.valsalia.domain.repository.ProductRepository;
import com.valsalia.domain.repository.ProductRepository2;
import com.valsalia.domain.repository.ProductSyncRepository;
import com.valsalia.domain.repository.ReceiptRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.ReceiptTemplateRepository;
import com.valsalia.domain.repository.RefundRepository;
import com.valsalia.domain.repository.RootDetectionRepository;
import com.valsalia.domain.repository.SessionStateRepository;
import com.valsalia.domain.repository.SettingsRepository;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.repository.ShiftRepository;
import com.valsalia.domain.repository.SaleRepository;
import com.valsalia.domain.repository.TimeEventRepository;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.service.SystemLifecycle;
import com.valsalia.domain.interactor.permission.MerchantNotifier;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.repository.UnsentEventRepository;
import com.valsalia.domain.repository.UseShiftHolder;
import com.valsalia.domain.repository.SyncStatusRepository;
import com.valsalia.domain.service.AppLanguageLabelProvider;
import com.valsalia.domain.service.AppLanguageStore;
import com.valsalia.domain.service.AppStatusProvider;
import com.valsalia.domain.service.DataEraser;
import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.Initializable;
import com.valsalia.domain.service.LocalizedStringsFactory;
import com.valsalia.domain.service.LocalizedStringsProvider;
import com.valsalia.domain.service.LogoutHandler;
import com.valsalia.domain.service.LookupTables;
import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.domain.service.NotificationRegistrar;
import com.valsalia.domain.service.OpenReceiptsSynchronizer;
import com.valsalia.domain.service.PermissionService;
import com.valsalia.domain.service.PermissionSyncService;
import com.valsalia.domain.service.ProductCacheService;
import com.valsalia.domain.service.ReactiveStreams;
import com.valsalia.domain.service.SchedulerPair;
import com.valsalia.domain.service.SchedulerSource;
import com.valsalia.domain.service.ServiceConfigHolder;
import com.valsalia.domain.service.ServiceGroup;
import com.valsalia.domain.service.SessionSource;
import com.valsalia.domain.service.SystemInitializer;
import com.valsalia.domain.service.TimeoutConfig;
import com.valsalia.permission.PermissionManager;
import com.valsalia.permission.RxPermissionManager;
import com.valsalia.presentantion.ContentContainerFragment;
import com.valsalia.presentantion.DarkModeController;
import com.valsalia.presentantion.DrawerViewModel;
import com.valsalia.presentantion.MainActivity;

import com.valsalia.presentantion.MainViewModel;
import app.injection.settings.SettingsFragmentInjector;
import com.valsalia.presentantion.apps.AppsFragment;
import com.valsalia.presentantion.apps.appsoption.AppsOptionFragment;
import com.valsalia.presentantion.apps.appsoption.AppsOptionViewModel;
import com.valsalia.presentantion.belrorio.activity.BelroRioFragment;
import com.valsalia.presentantion.belrorio.details.ReceiptDetailContainerFragment;
import com.valsalia.presentantion.belrorio.details.ReceiptDetailContainerViewModel;
import com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragment;
import com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsViewModel;
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragment;
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListViewModel;
import com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftFragment;
import com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftViewModel;
import com.valsalia.presentantion.belrorio.resend.ReceiptsArchiveSendEmailFragment;
import com.valsalia.presentantion.belrorio.resend.ResendReceiptAssistedFactory;
import com.valsalia.presentantion.belrorio.resend.ResendReceiptViewModelFactory;
import com.valsalia.presentantion.belrorio.resend.ResendReceiptViewModelFactory;
import com.valsalia.presentantion.core.ActivityResultDispatcher;
import com.valsalia.presentantion.core.DrawerCommunicator;
import com.valsalia.presentantion.core.DrawerCommunicatorFactory;
import com.valsalia.presentantion.core.KeyboardVisibilityCommunicator;
import com.valsalia.presentantion.core.PaymentTypeResources;
import com.valsalia.presentantion.core.PinPanelCommunicator;
import com.valsalia.presentantion.core.ProviderViewModelFactory;
import com.valsalia.presentantion.core.StringProvider;
import com.valsalia.presentantion.core.StringProvider;
import com.valsalia.presentantion.internal.di.module.ContextServiceFactory;
import com.valsalia.presentantion.internal.di.module.FavoritesModule;
import com.valsalia.presentantion.internal.di.module.PaymentFlowModule;
import com.valsalia.presentantion.internal.di.module.PosLinkConfigurationModule;
import com.valsalia.presentantion.internal.di.module.PosLinkDependenciesFactory;
import com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule;
import com.valsalia.presentantion.internal.di.module.RefundDependencyModule;
import com.valsalia.presentantion.internal.di.module.SaleModule;
import com.valsalia.presentantion.internal.di.module.SettingsModule;
import com.valsalia.presentantion.login.LoginActivity;
import com.valsalia.presentantion.login.choosecashregister.LoginChooseCashRegisterViewModel.ChooseCashRegisterFactory;
import com.valsalia.presentantion.login.choosecashregister.LoginChooseCashRegisterFragment;
import com.valsalia.presentantion.login.choosecashregister.ChooseCashRegisterFragmentMembersInjector;
import com.valsalia.presentantion.login.choosecashregister.LoginChooseCashRegisterViewModel;
import com.valsalia.presentantion.login.view.LoginChooseOutletFragment;
import com.valsalia.presentantion.login.loginchooseoutlet.LoginChooseOutletViewModel;
import com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterFragment;
import com.valsalia.presentantion.login.logincreatecashregister.CreateCashRegisterFragmentMembersInjector;
import com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterViewModel;
import com.valsalia.presentantion.login.logininitial.LoginInitialFragment;
import com.valsalia.presentantion.login.loginloading.LoginLoadingFragment;
import com.valsalia.presentantion.login.loginloading.LoginLoadingViewModel;
import com.valsalia.presentantion.login.loginregistration.LoginRegistrationFragment;
import com.valsalia.presentantion.login.loginregistration.LoginRegistrationViewModel;
import com.valsalia.presentantion.login.loginrestorepassword.LoginRestorePasswordFragment;
import com.valsalia.presentantion.login.loginrestorepassword.LoginRestorePasswordViewModel;
import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryFragment;
import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryViewModel;
import com.valsalia.presentantion.login.loginsignin.LoginSignInFragment;
import com.valsalia.presentantion.login.loginsignin.LoginSignInFragmentMembersInjector;
import com.valsalia.presentantion.login.loginsignin.LoginSignInViewModel;
import com.valsalia.presentantion.login.onboarding.OnboardingFeatureSettingsFragment;
import com.valsalia.presentantion.login.onboarding.OnboardingFeatureViewModel;
import com.valsalia.presentantion.login.onboarding.OnboardingFragment;
import com.valsalia.presentantion.login.onboarding.OnboardingViewModel;
import com.valsalia.presentantion.login.onboarding.OnboardingViewModelCreator;
import com.valsalia.presentantion.login.onboarding.OnboardingViewModelCreatorImpl;
import com.valsalia.presentantion.login.onboarding.OnboardingViewModelFactory;
import com.valsalia.presentantion.login.registration.accountinfo.RegistrationAccountInfoFragment;
import com.valsalia.presentantion.login.registration.accountinfo.RegistrationAccountInfoFragmentMembersInjector;
import com.valsalia.presentantion.login.registration.accountinfo.RegistrationAccountViewModel;
import com.valsalia.presentantion.login.registration.accountinfo.RegistrationAccountViewModelFactory;
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoFragment;
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoFragmentMembersInjector;
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoViewModelCreator;
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoViewModelCreatorImpl;
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoViewModelFactory;
import com.valsalia.presentantion.login.registration.selectcountry.RegistrationSelectCountryViewModel;
import com.valsalia.presentantion.login.registration.selectcountry.RegistrationSelectCountryViewModelFactory;
import com.valsalia.presentantion.login.registration.selectcountry.SelectCountryFragment;
import com.valsalia.presentantion.login.registration.selectcountry.SelectCountryFragment_MembersInjector;
import com.valsalia.presentantion.login.view.InitFragment;
import com.valsalia.presentantion.login.presenter.InitViewModel;
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaPaymentEagerConnector;
import com.valsalia.presentantion.paymentsystem.zalsavel.TorlatroUserAccountFragment;
import com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystem;
import com.valsalia.presentantion.pin.panel.MainPinPanelFragment;
import com.valsalia.presentantion.pin.panel.MainPinPanelFragmentMembersInjector;
import com.valsalia.presentantion.pin.panel.PinPanelDialogMediator;
import com.valsalia.presentantion.pin.panel.PinPanelViewModel;
import com.valsalia.presentantion.pin.panel.PinPanelViewModel_Factory;
import com.valsalia.presentantion.pin.panel.pincode.PinCodeRequiredFragment;
import com.valsalia.presentantion.pin.panel.pincode.PinCodeRequiredViewModel;
import com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingDetailsFragment;
import com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingDetailsViewModel;
import com.valsalia.presentantion.printer.errors.PrinterErrorsViewModel;
import com.valsalia.presentantion.printer.errors.PrinterErrorsViewModel_Factory;
import com.valsalia.presentantion.sale.activity.SaleFragment;
import com.valsalia.presentantion.sale.activity.SaleViewModel;
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemAssistedFactory;
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemFragment;
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemViewModel;
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemViewModelFactory;
import com.valsalia.presentantion.sale.customer.CustomerInfoAssistedFactory;
import com.valsalia.presentantion.sale.customer.CustomerInfoFragment;
import com.valsalia.presentantion.sale.customer.CustomerInfoFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerInfoPresenterFactory;
import com.valsalia.presentantion.sale.customer.CustomerInfoViewModel;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailAssistedFactory;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailContainerFragment;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailContainerFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailFragment;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailViewModel;
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailViewModelFactory;
import com.valsalia.presentantion.sale.customer.CustomerReceiptSendEmailFragment;
import com.valsalia.presentantion.sale.customer.CustomerReceiptSendEmailFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsFragment;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsSendEmailAssistedFactory;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsSendEmailViewModel;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsSendEmailViewModelFactory;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsViewModel;
import com.valsalia.presentantion.sale.customer.CustomerReceiptsViewModelFactory;
import com.valsalia.presentantion.sale.customer.CustomerScanAssistedFactory;
import com.valsalia.presentantion.sale.customer.CustomerScanFragment;
import com.valsalia.presentantion.sale.customer.CustomerScanViewModel;
import com.valsalia.presentantion.sale.customer.CustomerScanViewModelFactory;
import com.valsalia.presentantion.sale.customer.EditCustomerFragment;
import com.valsalia.presentantion.sale.customer.EditCustomerFragmentMembersInjector;
import com.valsalia.presentantion.sale.customer.EditCustomerViewModel;
import com.valsalia.presentantion.sale.customer.EditCustomerViewModelFactory;
import com.valsalia.presentantion.sale.customer.PermissionDispatcherHelperFactory;
import com.valsalia.presentantion.sale.customer.SearchCustomerFragment;
import com.valsalia.presentantion.sale.customer.SearchCustomerFragment_MembersInjector;
import com.valsalia.presentantion.sale.customer.SearchCustomerViewModel;
import com.valsalia.presentantion.sale.customer.SearchCustomerViewModelFactory;
import com.valsalia.presentantion.sale.flow.PermissionFlowPresenterFactory;
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketFragment;
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketFragmentMembersInjector;
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketViewModelCreator;
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketViewModelFactory;
import com.valsalia.presentantion.sale.sales.SaveReceiptFragment;
import com.valsalia.presentantion.sale.sales.SaveReceiptFragmentMembersInjector;
import com.valsalia.presentantion.sale.sales.SaveReceiptViewModelFactory;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFragment;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModel;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModelCreator;
import com.valsalia.presentantion.sale.sales.customerbutton.CustomerButtonViewModel;
import com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsFragment;
import com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsViewModel;
import com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditFragment;
import com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditViewModel;
import com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabFragment;
import com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabViewModel;
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsToFragment;
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsToFragmentInjector;
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsToFragment;
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsToFragmentInjector;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsFragment;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsFragment_MembersInjector;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsViewModelFactory;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsViewModelFactoryImpl;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsViewModel_Factory;
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment;
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment_MembersInjector;
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftViewModel;
import com.valsalia.presentantion.sale.sales.product.ProductViewModel;
import com.valsalia.presentantion.sale.sales.product.ProductViewModel_Factory;
import com.valsalia.presentantion.sale.sales.product.ProductsFragment;
import com.valsalia.presentantion.sale.sales.product.SaleItemView;
import com.valsalia.presentantion.sale.sales.product.category.CategoryViewModel;
import com.valsalia.presentantion.sale.sales.product.category.CategoryViewModelFactoryImpl;
import com.valsalia.presentantion.sale.sales.product.category.CategoryViewModel_Factory;
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabSaleItemView;
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabViewModel;
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabViewModelFactoryImpl;
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabViewModel_Factory;
import com.valsalia.presentantion.sale.sales.product.maintab.MainTabViewModel;
import com.valsalia.presentantion.sale.sales.product.search.SearchViewModel;
import com.valsalia.presentantion.sale.sales.productprice.ProductPriceEditFactory;
import com.valsalia.presentantion.sale.sales.productprice.ProductPriceEditViewModel;
import com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityEditFactory;
import com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityEditViewModel;
import com.valsalia.presentantion.sale.sales.productscan.ProductScanFragment;
import com.valsalia.presentantion.sale.sales.productscan.ProductScanViewModel;
import com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsFactory;
import com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsFragment;
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsView;
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsViewModel;
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptViewModel;
import com.valsalia.presentantion.sale.sales.receipt.title.CurrentReceiptTitleViewModel;
import com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonView;
import com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonViewModel;
import com.valsalia.presentantion.sale.sales.receiptbutton.ReceiptButtonViewModel;
import com.valsalia.presentantion.sale.sales.receiptbutton.ReceiptButtonsView;
import com.valsalia.presentantion.sale.sales.setup.SetupFragment;
import com.valsalia.presentantion.sale.sales.setup.SetupViewModel;
import com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptFragment;
import com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptViewModel;
import com.valsalia.presentantion.sale.sales.tabs.SalesTabsView;
import com.valsalia.presentantion.sale.sales.tabs.SalesTabsViewMembersInjector;
import com.valsalia.presentantion.sale.sales.tabs.SalesTabsViewModel;
import com.valsalia.presentantion.sale.sales.tabs.main.MainTabFilterViewModel;
import com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesFragment;
import com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesViewModel;
import com.valsalia.presentantion.sale.sales.view.CurrentReceiptFragment;
import com.valsalia.presentantion.sale.sales.view.closedshift.ClosedShiftView;
import com.valsalia.presentantion.sale.sales.view.closedshift.ClosedShiftViewModel;
import com.valsalia.presentantion.sale.sales.view.customtabbanner.CustomTabBannerView;
import com.valsalia.presentantion.sale.sales.view.customtabbanner.CustomTabBannerViewModel;
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemFragment;
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemViewModel;
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemViewModel_Factory;
import com.valsalia.presentantion.internal.di.module.SettingsFactory;
import com.valsalia.presentantion.settings.WebBrowserFragment;
import com.valsalia.presentantion.settings.WebBrowserViewModel;
import com.valsalia.presentantion.settings.activity.SettingsFragment;
import com.valsalia.presentantion.settings.cds.CdsModule;
import com.valsalia.presentantion.settings.cds.CustomerDisplaysFragment;
import com.valsalia.presentantion.settings.cds.CustomerDisplaysViewModel;
import com.valsalia.presentantion.settings.cds.EditCustomerDisplayFragment;
import com.valsalia.presentantion.settings.cds.EditCustomerDisplayViewModel;
import com.valsalia.presentantion.settings.einvoicing.SettingsSaudiEInvoicingFragment;
import com.valsalia.presentantion.settings.einvoicing.SettingsSaudiEInvoicingViewModel;
import com.valsalia.presentantion.settings.general.HomeScreenLayoutFragment;
import com.valsalia.presentantion.settings.general.HomeScreenLayoutViewModel;
import com.valsalia.presentantion.settings.general.LanguageSelectionDialogViewModel;
import com.valsalia.presentantion.settings.general.LanguageSelectionFragment;
import com.valsalia.presentantion.settings.general.SettingsGeneralFragment;
import com.valsalia.presentantion.settings.general.SettingsGeneralViewModel;
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalFragment;
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalFragmentInjector;
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalViewModel;
import com.valsalia.presentantion.settings.loyversepayment.ValsaliaPaymentViewModel;
import com.valsalia.presentantion.settings.payment.SettingsPaymentTypeViewModel;
import com.valsalia.presentantion.settings.payment.SettingsPaymentTypesFragment;
import com.valsalia.presentantion.settings.payment.paygate.SettingsPayGateViewModel;
import com.valsalia.presentantion.settings.taptopay.TapToPayViewModel;
import com.valsalia.presentantion.settings.taptopay.onboarding.TapToPayOnboardingViewModel;
import com.valsalia.presentantion.settings.tax.SettingsTaxesFragment;
import com.valsalia.presentantion.settings.tax.SettingsTaxesViewModel;
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxFragment;
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxViewModel;
import com.valsalia.presentantion.settings.tax.edit.SettingsTaxAppliedProductsViewModel;
import com.valsalia.presentantion.settings.tax.edit.TaxEditMappers;
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxFragment;
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModel;
import com.valsalia.presentantion.settings.view.SettingsMenuWithContentFragment;
import com.valsalia.presentantion.settings.view.SettingsPrinterContainerFragment;
import com.valsalia.presentantion.settings.view.impl.BackOfficeSettingsBannerView;
import com.valsalia.presentantion.settings.view.impl.SettingsEditPrinterSettingsAdvancedFragment;
import com.valsalia.presentantion.settings.view.impl.SettingsEditPrinterSettingsFragment;
import com.valsalia.presentantion.settings.view.impl.SettingsEditPrinterSettingsFragmentMembersInjector;
import com.valsalia.presentantion.settings.view.impl.SettingsListPrinterSettingsFragment;
import com.valsalia.presentantion.settings.view.impl.SettingsMenuFragment;
import com.valsalia.presentantion.settings.presenter.PosLinkPrinterSettingsViewModel;
import com.valsalia.presentantion.settings.viewmodel.SettingsEditPrinterSettingsViewModel;
import com.valsalia.presentantion.settings.viewmodel.SettingsListPrinterSettingsViewModel;
import com.valsalia.presentantion.settings.viewmodel.SettingsMenuViewModel;
import com.valsalia.presentantion.shift.ShiftFragment;
import com.valsalia.presentantion.shift.view.CurrentShiftFragment;
import com.valsalia.presentantion.shift.view.NewShiftFragment;
import com.valsalia.presentantion.shift.view.ShiftCashManagementFragment;
import com.valsalia.presentantion.shift.view.ShiftClosingFragment;
import com.valsalia.presentantion.shift.view.ShiftInitFragment;
import com.valsalia.presentantion.shift.view.ShiftReportDetailFragment;
import com.valsalia.presentantion.shift.view.ShiftReportsHistoryFragment;
import com.valsalia.presentantion.shift.view.model.CurrentShiftViewModel;
import com.valsalia.presentantion.shift.view.model.NewShiftViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftCashManagementViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftClosingViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftInitViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftReportsHistoryDetailViewModel;
import com.valsalia.presentantion.shift.view.model.ShiftReportsHistoryViewModel;
import com.valsalia.presentantion.support.account.AccountGeneralFragment;
import com.valsalia.presentantion.support.account.SupportAccountGeneralViewModel;
import com.valsalia.presentantion.support.activity.SupportFragment;
import com.valsalia.presentantion.support.browser.SupportBrowserFragment;
import com.valsalia.presentantion.support.browser.SupportBrowserViewModel;
import com.valsalia.presentantion.support.delete.DeleteAccountFragment;
import com.valsalia.presentantion.support.delete.DeleteAccountViewModel;
import com.valsalia.presentantion.support.delete.DeleteConfirmationFragment;
import com.valsalia.presentantion.support.delete.DeleteConfirmationViewModel;
import com.valsalia.presentantion.support.delete.DeleteConfirmationViewModelFactory;
import com.valsalia.presentantion.support.delete.DeletePasswordRequiredFragment;
import com.valsalia.presentantion.support.delete.DeletePasswordRequiredViewModel;
import com.valsalia.presentantion.support.delete.DeleteReasonRequiredFragment;
import com.valsalia.presentantion.support.delete.DeleteReasonRequiredViewModel;
import com.valsalia.presentantion.support.help.HelpGeneralFragment;
import com.valsalia.presentantion.support.help.SupportHelpGeneralViewModel;
import com.valsalia.presentantion.support.legal.LegalInfoGeneralFragment;
import com.valsalia.presentantion.support.legal.SupportLegalGeneralViewModel;
import com.valsalia.presentantion.support.menu.SupportMenuFragment;
import com.valsalia.presentantion.support.menu.SupportMenuViewModel;
import com.valsalia.presentantion.tradeitems.activity.TradeItemsFragment;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule;
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersViewModel;
import com.valsalia.presentantion.tradeitems.view.impl.BackOfficeTradeItemsBannerView;
import com.valsalia.presentantion.tradeitems.view.impl.ModuleDependencyFactory;
import com.valsalia.presentantion.tradeitems.view.impl.ReassignProductsFactory;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsCreateCategoryDialogFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditDiscountFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditDiscountFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductCategoryFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductCategoryFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductModifiersFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListDiscountsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListDiscountsFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductCategoriesFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductsFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsMenuFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsMenuFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsProductFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsProductFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsReassignProductsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsReassignProductsStateFactory;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsScanBarcodeFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsScanBarcodeFragmentInjector;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsVariantFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsVariantFragmentInjector;
import com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryViewModelAssistedFactory;
import com.valsalia.presentantion.tradeitems.viewmodel.ReassignProductsViewModelProvider;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsCreateCategoryViewModel;
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditDiscountViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductCategoryViewModel;
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditProductModifiersViewModel;
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductViewModel;
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditVariantViewModel;
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsListDiscountViewModel;
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsListProductCategoriesViewModel;
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsListProductsViewModel;
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsMenuViewModel;
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsReassignProductsViewModel;
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsScanBarcodeViewModel;
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlViewModel;
import concurrent.SchedulerProvider;
import concurrent.TaskExecutor;
import coordinator.Coordinator;
import app.tax.TaxComparator;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import device.DeviceComponent;
import dorvivo.PermissionStateFactory;
import pricing.RefundCalculator;
import feature.FeatureModule;
import io.reactivex.Scheduler;
import java.util.Map;
import java.util.Set;
import signup.SignUpStore;
import text.WordTokenizer;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import app.injection.login.LoginActivityInjector;
import userdata.UserDataService;
import preferences.PreferenceStorage;
import app.printer.RendererFactory;
import dining.DiningOptionsChangeNotifier;
import notifier.RefundNotifier;
import reports.ReportSettings;
import app.providers.SalePaymentStateRelay;
import sale.PaymentStateHolder;
import scanner.BarcodeScanner;
import signals.UnitSignal;
import signals.UnitSignalBus;
import tradeitems.TradeItemsFlowFactory;
import app.tradeitems.injection.TradeItemsFragmentInjector;
import viewmodel.AppViewModel;
import app.presentation.factory.ViewModelFactories;

/**
 * Holds only the builder entry point. build() returns an ApplicationInjector, not an
 * AppComponent2, since AppComponentImpl does not extend this class.
 */
public abstract class AppComponent2 {

    /**
     * Returns a new Builder on each call, so separate builders share no module instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Module fields stay null until a setter or build() fills them. parentComponent and dependency
     * must be supplied through their setters.
     */
    public static final class Builder {
        private ProcessingReceiptModule processingReceiptModule;
        private CdsModule cdsModule;
        private ModifiersModule modifiersModule;
        private ViewModelFactories viewModelFactories;
        private TaxEditMappers taxEditMappers;
        private PaymentFlowModule paymentFlowModule;
        private ArchiveModule archiveModule;
        private RefundDependencyModule refundDependencyModule;
        private TradeItemsReassignProductsStateFactory tradeItemsReassignProductsStateFactory;
        private PosLinkConfigurationModule posLinkConfigurationModule;
        private FavoritesModule favoritesModule;
        private AddSaleItemModule addSaleItemModule;
        private FeatureModule featureModule;
        private SettingsModule settingsModule;
        private AppComponent parentComponent;
        private DeviceComponent dependency;

        /**
         * Required before build(). A null argument throws NullPointerException at this call. A
         * later call replaces the earlier value.
         */
        public Builder setParentComponent(AppComponent parentComponent) {
            this.parentComponent = Preconditions.checkNotNull(parentComponent);
            return this;
        }

        /**
         * Required before build(). A null argument throws NullPointerException at this call. A
         * later call replaces the earlier value.
         */
        public Builder setDependency(DeviceComponent dependency) {
            this.dependency = Preconditions.checkNotNull(dependency);
            return this;
        }

        /**
         * Each call returns a new AppComponentImpl. Module fields still null are filled here with
         * default instances and stay stored in the builder. A second build() on the same builder
         * therefore reuses those same module objects rather than creating new ones.
         */
        public ApplicationInjector build() {
            if (processingReceiptModule == null) {
                processingReceiptModule = new ProcessingReceiptModule();
            }
            if (cdsModule == null) {
                cdsModule = new CdsModule();
            }
            if (modifiersModule == null) {
                modifiersModule = new ModifiersModule();
            }
            if (viewModelFactories == null) {
                viewModelFactories = new ViewModelFactories();
            }
            if (taxEditMappers == null) {
                taxEditMappers = new TaxEditMappers();
            }
            if (paymentFlowModule == null) {
                paymentFlowModule = new PaymentFlowModule();
            }
            if (archiveModule == null) {
                archiveModule = new ArchiveModule();
            }
            if (refundDependencyModule == null) {
                refundDependencyModule = new RefundDependencyModule();
            }
            if (tradeItemsReassignProductsStateFactory == null) {
                tradeItemsReassignProductsStateFactory = new TradeItemsReassignProductsStateFactory();
            }
            if (posLinkConfigurationModule == null) {
                posLinkConfigurationModule = new PosLinkConfigurationModule();
            }
            if (favoritesModule == null) {
                favoritesModule = new FavoritesModule();
            }
            if (addSaleItemModule == null) {
                addSaleItemModule = new AddSaleItemModule();
            }
            if (featureModule == null) {
                featureModule = new FeatureModule();
            }
            if (settingsModule == null) {
                settingsModule = new SettingsModule();
            }
            // These checks run after the defaults are assigned, so a build() that throws here has
            // already stored default modules in the builder. parentComponent and dependency have
            // no default and must be set before build(). Preconditions.checkBuilderRequirement
            // throws IllegalStateException naming the missing class.
            Preconditions.checkBuilderRequirement(parentComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(dependency, DeviceComponent.class);
            // The argument order must match the AppComponentImpl constructor. All sixteen
            // parameter types differ, so a swapped argument fails to compile rather than wiring
            // the wrong object. Several constructor parameters are named differently from the
            // builder fields that feed them. For example, settingsEditTaxModule receives
            // taxEditMappers, payGateModule receives paymentFlowModule, and appDependencies
            // receives dependency.
            return new AppComponentImpl(processingReceiptModule, cdsModule, modifiersModule, viewModelFactories,
                    taxEditMappers, paymentFlowModule, archiveModule, refundDependencyModule,
                    tradeItemsReassignProductsStateFactory, posLinkConfigurationModule, favoritesModule,
                    addSaleItemModule, featureModule, settingsModule, parentComponent, dependency);
        }

        /**
         * ProcessingReceiptModule is the only module with a setter. Every other module is always
         * the default instance created in build(). A null argument throws NullPointerException
         * here, not later in build(). Calling this again replaces the earlier module.
         */
        public Builder setModule(ProcessingReceiptModule module) {
            this.processingReceiptModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Private so that AppComponent2.builder() is the only way to obtain a Builder.
         */
        private Builder() {}
    }


    /**
     * Reached only through Builder.build(), because the class is private to AppComponent2.
     */
    private static final class AppComponentImpl implements ApplicationInjector {
        /**
         * This field is set during field initialization, before the constructor body runs. It is
         * therefore already non-null when the init methods execute.
         */
        private final AppComponentImpl root = this;
        /**
         * Only four of the sixteen constructor arguments are kept in fields. The rest are used
         * only by the init methods during construction.
         */
        private final AppComponent parentApp;
        private final DeviceComponent deviceApp;
        private final ViewModelFactories viewModelFactories;
        private final RefundDependencyModule refundDependencyModule;

        /**
         * Every init method receives all sixteen arguments in the same order, whether or not it
         * uses each one.
         */
        AppComponentImpl(ProcessingReceiptModule module,
                         CdsModule cdsModule, ModifiersModule modifiersModule,
                         ViewModelFactories viewModelFactoriesModule, TaxEditMappers settingsEditTaxModule,
                         PaymentFlowModule payGateModule, ArchiveModule archiveModule, RefundDependencyModule refundDependencyModule,
                         TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule, PosLinkConfigurationModule posLinkConfigurationModule,
                         FavoritesModule favoritesModule, AddSaleItemModule addSaleItemModule, FeatureModule featureModule,
                         SettingsModule settingsModule, AppComponent parentComponent, DeviceComponent appDependencies) {
            // When the object comes from Builder.build(), these two are never null, because
            // build() rejects a missing parentComponent or dependency.
            this.parentApp = parentComponent;
            this.deviceApp = appDependencies;
            this.viewModelFactories = viewModelFactoriesModule;
            // These four fields are assigned before any init method runs, so the init methods can
            // read them.
            this.refundDependencyModule = refundDependencyModule;
            this.refundModule = refundDependencyModule;
            this.appComponent = parentComponent;
            this.deviceComponent = appDependencies;
            this.appDependencies = appDependencies;
            this.dataModule = viewModelFactoriesModule;
            this.featureModule = featureModule;

            // The use cases' executor and post-execution scheduler come from the application graph;
            // most factories below take them, so they are set before any init method runs.
            this.threadExecutorProvider = new TaskExecutorProvider(parentComponent);
            this.postExecutionThreadProvider = new SchedulerProviderProvider(parentComponent);
            // One theme controller (day/night from the settings) for the main activity.
            this.darkModeControllerProvider = DoubleCheck.provider(com.valsalia.presentantion.ContextServiceFactory.create(
                    new ContextProvider(parentComponent), new SettingsRepositoryProvider(parentComponent),
                    threadExecutorProvider, postExecutionThreadProvider));

            initializeParentBindings(parentComponent);
            // The provider fields are assigned in several initialization methods, called in this order.
            initializeCoreProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initItemsAndMergeBindings(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initLoginAndReceiptBindings(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initSaleAndLoginViewModels(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initSettingsAndTimeClockBindings(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initializeLoginAndReceiptProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initializeSalesSettingsAndSupportProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initializeBelroRioProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initializeSaleScreenProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initializeSupportAndAppsProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initializeReceiptActionProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            // A method called before the one that assigns a provider field it reads sees that
            // field as null, because Java leaves unassigned reference fields null. Place any new
            // init call after the calls that assign the fields it uses.
            initSaleInteractors(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initTradeItemsBindings(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initTaxEditBindings(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initLoginBindings(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);

            initializeRemainingProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);


            initProductInteractors(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initMergeReceiptProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initSettingsBindings(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initSaleViewModels(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            // The names the init methods read before these bindings were made.
            DelegateFactory.setDelegate(analyticsProvider, contextProvider2);
            DelegateFactory.setDelegate(receiptsRouterProvider, contextProvider2);
            DelegateFactory.setDelegate(saleNavigatorProvider, contextProvider2);
            DelegateFactory.setDelegate(currencyFormatterProvider, mainRouterProvider);
            DelegateFactory.setDelegate(imageLoaderProvider, tradeItemsFlowProvider);
            DelegateFactory.setDelegate(tradeItemsRouterProvider, tradeItemsFlowProvider);
            DelegateFactory.setDelegate(predefinedTicketsProvider, receiptProcessorProvider);
            DelegateFactory.setDelegate(receiptItemsMapperProvider, editItemPermissionExecutorProvider);
            DelegateFactory.setDelegate(ticketsProvider, editItemPermissionExecutorProvider);
            initializeViewModelProviders(parentComponent);
        }

        /**
         * View model providers of the view model map that no init method makes: built from their
         * generated factories once every other binding is assigned.
         */
        private void initializeViewModelProviders(AppComponent parentComponent) {
            // The map's names for view model providers the init methods made under other names
            // (the customer subcomponent's maps use these).
            this.saleActivityPresenter = saleViewModelProvider;
            this.loginRegistrationPresenter = loginRegistrationViewModelProvider;
            this.closedShiftPresenter = closedShiftViewModelProvider;
            this.valsaliaPaymentPresenter = valsaliaPaymentViewModelProvider;
            this.tapToPayPresenter = tapToPayViewModelProvider;
            this.tapToPayOnboardingPresenter = tapToPayOnboardingViewModelProvider;
            // The sale section's one router (SaleRouter is the SaleDorviVo the screens name).
            this.saleDorviVoProvider = contextProvider2;
            this.discountProvider = com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsViewModelFactory.create(com.valsalia.domain.interactor.sale.GetProcessingReceiptDiscountsCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.sale.RemoveReceiptDiscountsCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), contextProvider2, new CoroutineScopeProvider(parentComponent));
            this.deleteAccountViewModelProvider = com.valsalia.presentantion.support.delete.DeleteAccountViewModelFactory.create(supportContactInfoCaseProvider, new CoroutineScopeProvider(parentComponent));
            this.appsOptionProvider = com.valsalia.presentantion.apps.appsoption.AppsOptionViewModelFactory.create(com.valsalia.domain.interactor.apps.ServicesAndLocalizedCaseFactory.create(new SystemServicesProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.apps.ServicesAndSettingsCaseFactory.create(new SystemServicesProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), getAppsCaseProvider, new CoroutineScopeProvider(parentComponent));
            this.valsaliaUrlViewModelProvider = com.valsalia.presentantion.urlLauncher.ValsaliaUrlViewModelFactory.create(com.valsalia.domain.interactor.support.SupportServicesCaseFactory.create(new SystemServicesProvider(parentComponent), new IoDispatcherProvider(parentComponent)));
            this.currentReceiptTitleViewModelProvider = com.valsalia.presentantion.sale.sales.receipt.title.CurrentReceiptTitleViewModelFactory.create(com.valsalia.domain.interactor.sale.ObserveCurrentReceiptDataCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new DiningOptionRepositoryProvider(parentComponent), com.valsalia.domain.interactor.processor.ProductStockProcessorFactory.create(new ProductRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new SystemServicesProvider(parentComponent), threadExecutorProvider), com.valsalia.domain.interactor.items.ObserveSaleOperationsAllowedCaseFactory.create(new ShiftPaymentRepositoryProvider(parentComponent), new UseShiftHolderProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new IoDispatcherProvider(parentComponent)));
            this.onboardingFeatureViewModelProvider = com.valsalia.presentantion.login.onboarding.OnboardingFeatureViewModelFactory.create(com.valsalia.domain.interactor.login.onboarding.InitFeatureCaseFactory.create(new AfTerminalProvider(parentComponent), new IoDispatcherProvider(parentComponent)), authPresenterProvider);
            this.settingsPayGateViewModelProvider = com.valsalia.presentantion.settings.payment.paygate.SettingsPayGateViewModelFactory.create(menuSettingsRouterProvider, com.valsalia.domain.interactor.paymentsystems.paygate.PayGateGetSettingsCaseFactory.create(new KeyValueRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.paymentsystems.paygate.PayGateSaveSettingsCaseFactory.create(new KeyValueRepositoryProvider(parentComponent), new PaymentSystemRemoteProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider));
            this.posLinkPrinterSettingsViewModelProvider = com.valsalia.presentantion.settings.presenter.PosLinkPrinterSettingsViewModelFactory.create(menuSettingsRouterProvider, com.valsalia.domain.interactor.paymentsystems.poslink.GetPosLinkPrinterSettingsCaseFactory.create(new SettingsRepositoryProvider(parentComponent), com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCaseFactory.create(new ItemLoaderProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new IoDispatcherProvider(parentComponent)), com.valsalia.domain.interactor.paymentsystems.poslink.SavePosLinkPrinterSettingsCaseFactory.create(new SettingsRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider, new PrinterPoolProvider(parentComponent)));
            this.currentShiftViewModelProvider = com.valsalia.presentantion.shift.view.model.CurrentShiftViewModelFactory.create(com.valsalia.domain.interactor.shift.ObserveCurrentShiftCaseFactory.create(new ShiftPaymentRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), new ProductRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), shiftRouterProvider, com.valsalia.domain.interactor.shift.ShiftReportPrintingCaseFactory.create(new MerchantRepositoryProvider(parentComponent), new ShiftPaymentRepositoryProvider(parentComponent), new PrinterPoolProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new PrintQueueProvider(parentComponent), new LocalizedStringsProviderProvider(parentComponent), new FormatterParserProvider(parentComponent), new TimeRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), openShiftProvider, new PrinterPoolProvider(parentComponent), new CoroutineScopeProvider(parentComponent));
            this.newShiftViewModelProvider = com.valsalia.presentantion.shift.view.model.NewShiftViewModelFactory.create(com.valsalia.domain.interactor.shift.OpenShiftAndCashDrawerCaseFactory.create(shiftProcessorProvider, new PrinterPoolProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), new IoDispatcherProvider(parentComponent)), shiftRouterProvider, new CoroutineScopeProvider(parentComponent));
            this.shiftCashManagementViewModelProvider = com.valsalia.presentantion.shift.view.model.ShiftCashManagementViewModelFactory.create(com.valsalia.domain.interactor.shift.ChangeShiftCashCaseFactory.create(new CredentialsRepositoryProvider(parentComponent), new ShiftPaymentRepositoryProvider(parentComponent), new UnsentEventRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), new PrinterPoolProvider(parentComponent), new TimeRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), com.valsalia.domain.interactor.shift.ObserveShiftPaymentsCaseFactory.create(new ShiftPaymentRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), shiftRouterProvider, new CoroutineScopeProvider(parentComponent));
            this.shiftClosingViewModelProvider = com.valsalia.presentantion.shift.view.model.ShiftClosingViewModelFactory.create(com.valsalia.domain.interactor.shift.ObserveCurrentShiftCaseFactory.create(new ShiftPaymentRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), new ProductRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), com.valsalia.domain.interactor.shift.CloseShiftCaseFactory.create(new ShiftPaymentRepositoryProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new UnsentEventRepositoryProvider(parentComponent), new PrintQueueProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new LocalizedStringsProviderProvider(parentComponent), new FormatterParserProvider(parentComponent), new PrinterPoolProvider(parentComponent), new SystemLifecycleProvider(parentComponent), new ClockSourceProvider(parentComponent), new IoDispatcherProvider(parentComponent)), com.valsalia.domain.interactor.shift.SwitchAutoPrintShiftCaseFactory.create(new CredentialsRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), shiftRouterProvider, new CoroutineScopeProvider(parentComponent));
            this.shiftReportsHistoryDetailViewModelProvider = com.valsalia.presentantion.shift.view.model.ShiftReportsHistoryDetailViewModelFactory.create(com.valsalia.domain.interactor.shift.GetShiftReportCaseFactory.create(new ConfigRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), new ProductRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), shiftRouterProvider, new PrinterPoolProvider(parentComponent), com.valsalia.domain.interactor.shift.ShiftReportsHistoryPrinterCaseFactory.create(new PrinterPoolProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), new PrintQueueProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new LocalizedStringsProviderProvider(parentComponent), new FormatterParserProvider(parentComponent), new TimeRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new CoroutineScopeProvider(parentComponent));
            this.shiftReportsHistoryViewModelProvider = com.valsalia.presentantion.shift.view.model.ShiftReportsHistoryViewModelFactory.create(new ListPaginatorProvider(parentComponent), com.valsalia.domain.interactor.shift.SetShiftReportCaseFactory.create(new ConfigRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), shiftRouterProvider, new CoroutineScopeProvider(parentComponent));
            this.shiftInitViewModelProvider = com.valsalia.presentantion.shift.view.model.ShiftInitViewModelFactory.create(com.valsalia.domain.interactor.shift.ObserveCurrentShiftCaseFactory.create(new ShiftPaymentRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), new ProductRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), shiftRouterProvider);
            this.receiptDetailContainerViewModelProvider = com.valsalia.presentantion.belrorio.details.ReceiptDetailContainerViewModelFactory.create(searchStateHolderProvider);
            this.receiptDiscountProvider = com.valsalia.presentantion.support.menu.SupportMenuViewModelFactory.create(supportRouterProvider, com.valsalia.domain.interactor.sale.ReceiptSyncCaseFactory.create(new MerchantRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)));
            this.supportHelpGeneralViewModelProvider = com.valsalia.presentantion.support.help.SupportHelpGeneralViewModelFactory.create(supportRouterProvider, com.valsalia.domain.interactor.support.IsLiveChatAvailableUseCaseFactory.create(new OwnerProfileRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)));
            this.supportAccountGeneralViewModelProvider = com.valsalia.presentantion.support.account.SupportAccountGeneralViewModelFactory.create(supportRouterProvider, com.valsalia.domain.interactor.sale.ReceiptSyncCaseFactory.create(new MerchantRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)));
            this.supportDeleteRepositoryProvider = com.valsalia.presentantion.support.legal.SupportLegalGeneralViewModelFactory.create(com.valsalia.domain.interactor.support.GetSupportLegalInformationDataCaseFactory.create(new OwnerProfileRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), supportRouterProvider, com.valsalia.domain.interactor.support.SupportServicesCaseFactory.create(new SystemServicesProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new CoroutineScopeProvider(parentComponent));
            this.appsProvider = com.valsalia.presentantion.support.delete.DeletePasswordRequiredViewModelFactory.create(supportRouterProvider, com.valsalia.domain.interactor.login.VerifyPasswordCaseFactory.create(new AfSettingsProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), new SystemServicesProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new CoroutineScopeProvider(parentComponent));
            this.currentReceiptDetailsViewModelProvider = com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsViewModelFactory.create(com.valsalia.domain.interactor.sale.ObserveCurrentReceiptDataCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new DiningOptionRepositoryProvider(parentComponent), com.valsalia.domain.interactor.processor.ProductStockProcessorFactory.create(new ProductRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new SystemServicesProvider(parentComponent), threadExecutorProvider), com.valsalia.domain.interactor.items.ObserveSaleOperationsAllowedCaseFactory.create(new ShiftPaymentRepositoryProvider(parentComponent), new UseShiftHolderProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new IoDispatcherProvider(parentComponent)), new PermissionServiceProvider(parentComponent), removeReceiptItemCaseProvider, com.valsalia.domain.interactor.sale.OpenReceiptItemForProcessingCaseFactory.create(new ProductRepositoryProvider(parentComponent), new ProcessingReceiptStateRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), processingReceiptHandlerProvider, com.valsalia.domain.interactor.sale.ChangeCurrentReceiptDiningOptionCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessorFactory.create(new ProductRepositoryProvider(parentComponent), new DiningOptionRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent)), new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), saleBasketProvider, contextProvider2, new CoroutineScopeProvider(parentComponent));
            this.accountSyncProvider = com.valsalia.presentantion.sale.sales.customerbutton.CustomerButtonViewModelFactory.create(com.valsalia.domain.interactor.sale.ObserveCustomerButtonDataCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new ShiftPaymentRepositoryProvider(parentComponent), new UseShiftHolderProvider(parentComponent), new IoDispatcherProvider(parentComponent)), saleBasketProvider, contextProvider2);
            this.productScanViewModelProvider = com.valsalia.presentantion.sale.sales.productscan.ProductScanViewModel_Factory.create(processingReceiptHandlerProvider, saleRouterProvider, saleDiscountsProvider, searchQueryStreamProvider, saleDorviVoProvider, new CoroutineScopeProvider(parentComponent));
            this.productSearchPresenter = com.valsalia.presentantion.sale.sales.product.search.SearchViewModel_Factory.create(searchProductCaseProvider, productEventBusProvider, searchQueryHolderProvider);
            this.mainTabFilterViewModelProvider = com.valsalia.presentantion.sale.sales.tabs.main.MainTabFilterViewModelFactory.create(com.valsalia.domain.interactor.items.ObserveMainTabFilterCaseFactory.create(new ReceiptTemplateRepositoryProvider(parentComponent), new ProductRepositoryProvider(parentComponent), com.valsalia.domain.interactor.items.ObserveSaleOperationsAllowedCaseFactory.create(new ShiftPaymentRepositoryProvider(parentComponent), new UseShiftHolderProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new IoDispatcherProvider(parentComponent)), com.valsalia.domain.interactor.items.UpdateCurrentMainTabFilterCaseFactory.create(new ReceiptTemplateRepositoryProvider(parentComponent), new UnitSignalProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider));
            this.homeScreenLayoutViewModelProvider = app.di.core.HomeScreenLayoutViewModelFactory.create(new ContextProvider(parentComponent), com.valsalia.domain.interactor.settings.ObservePaymentSettingsCaseFactory.create(new SettingsRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), com.valsalia.domain.interactor.settings.SaveGeneralSettingsCaseFactory.create(new SettingsRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), menuSettingsRouterProvider);
            // The trade-items screens, on the section's one router.
            this.tradeItemsCategoryViewModel = com.valsalia.presentantion.tradeitems.presenter.ScanBarcodeViewModelFactory.create(tradeItemsFlowProvider, com.valsalia.domain.interactor.tradeitems.ProductEditorCaseFactory.create((Provider) new ProductEditorRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider));
            this.tradeItemsEditProductModifiersViewModelProvider = com.valsalia.presentantion.tradeitems.presenter.EditProductModifiersViewModelFactory.create(tradeItemsFlowProvider, com.valsalia.domain.interactor.tradeitems.ProductSourceCaseFactory.create((Provider) new ProductEditorRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.tradeitems.CategoryRepositoryCaseFactory.create((Provider) new ProductEditorRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new CoroutineScopeProvider(parentComponent));
            this.itemsViewModel = com.valsalia.presentantion.tradeitems.presenter.MenuViewModelFactory.create(tradeItemsFlowProvider, com.valsalia.domain.interactor.tradeitems.GetTradeItemsInfoCaseFactory.create(new OwnerProfileRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.tradeitems.OpenBackOfficeUrlTradeItemsCaseFactory.create(new AfBillingProvider(parentComponent), new SystemServicesProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.items.DisableBackOfficeTradeItemsBannerCaseFactory.create(new MerchantRepositoryProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider));
            // The settings pages beside the menu, on the menu router and the settings router.
            this.cdsViewModel = com.valsalia.presentantion.settings.cds.CustomerDisplaysViewModelFactory.create(editCdsDependenciesProvider, menuSettingsRouterProvider, settingsDorviVoProvider, com.valsalia.domain.interactor.settings.ObserveCustomerDisplayCaseFactory.create(threadExecutorProvider, postExecutionThreadProvider, new SettingsRepositoryProvider(parentComponent)), com.valsalia.domain.interactor.settings.RemoveCustomerDisplayCaseFactory.create(new SettingsRepositoryProvider(parentComponent), new CustomerDisplayServiceProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new CoroutineScopeProvider(parentComponent));
            this.settingsCurrencyViewModel = com.valsalia.presentantion.settings.presenter.SettingsListPrinterSettingsViewModelFactory.create(menuSettingsRouterProvider, settingsDorviVoProvider, com.valsalia.domain.interactor.settings.ObservePrinterSettingsesCaseFactory.create(new SettingsRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), com.valsalia.domain.interactor.settings.RemovePrinterSettingsesCaseFactory.create(new SettingsRepositoryProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), new PrinterPoolProvider(parentComponent), new IoDispatcherProvider(parentComponent)), com.valsalia.domain.interactor.main.ObserveSettingsAndCredentialsCaseFactory.create(new OwnerProfileRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new CoroutineScopeProvider(parentComponent));
            this.einvoicingProvider = com.valsalia.presentantion.settings.einvoicing.SettingsSaudiEInvoicingViewModelFactory.create(com.valsalia.domain.interactor.support.ServicesAndDispatcherCaseFactory.create(new SystemServicesProvider(parentComponent), new IoDispatcherProvider(parentComponent)), settingsDorviVoProvider, com.valsalia.domain.interactor.settings.GetSaudiEInvoicingCertificateCaseFactory.create(new SettingsRemoteProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.settings.DeleteSaudiEInvoicingCertificateCaseFactory.create(new SettingsRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.settings.SubmitSaudiEInvoicingOtpCaseFactory.create(new SettingsRemoteProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), new SystemServicesProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider));
            // The sale screen's tab strip, on the sale router.
            // The sale screen's edit-mode switch (on the add-item screen's filter holder) and its receipt.
            this.setupProvider = com.valsalia.presentantion.sale.sales.setup.SetupViewModelFactory.create(com.valsalia.domain.interactor.items.EnableTabEditModeCaseFactory.create(new ReceiptTemplateRepositoryProvider(parentComponent), new UnitSignalBusProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.items.DisableTabEditModeCaseFactory.create(new ReceiptTemplateRepositoryProvider(parentComponent), new ShiftRepositoryProvider(parentComponent), new UnitSignalBusProvider(parentComponent), tabProcessorProvider, new NotificationRegistrarProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), saleDorviVoProvider, new CoroutineScopeProvider(parentComponent), addSaleItemModuleProvider);
            this.currentReceiptViewModelProvider = com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptViewModelFactory.create(com.valsalia.domain.interactor.items.ObserveSaleDataCaseFactory.create(new ShiftRepositoryProvider(parentComponent), new ReceiptTemplateRepositoryProvider(parentComponent), new ProductRepositoryProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), new ShiftPaymentRepositoryProvider(parentComponent), new UnitSignalBusProvider(parentComponent), new ProcessingReceiptStateRepositoryProvider(parentComponent), new DiningOptionRepositoryProvider(parentComponent), new BillingConfigProvider(parentComponent), new UseShiftHolderProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), saleBasketProvider, saleDorviVoProvider);
            // The sale screen's receipt button: save as open ticket (under the open-receipts limit),
            // open-ticket sync, and payment once the receipt passes the fiscal check.
            this.receiptButtonViewModelProvider = com.valsalia.presentantion.sale.sales.receiptbutton.ReceiptButtonViewModelFactory.create(saleDorviVoProvider, settingsDorviVoProvider, mainRouterProvider, com.valsalia.domain.interactor.sale.ObserveReceiptButtonsStateCaseFactory.create(new ReceiptRepository2Provider(parentComponent), new UseShiftHolderProvider(parentComponent), new ShiftPaymentRepositoryProvider(parentComponent), new ProcessingReceiptStateRepositoryProvider(parentComponent), com.valsalia.domain.interactor.processor.ProductStockProcessorFactory.create(new ProductRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new SystemServicesProvider(parentComponent), threadExecutorProvider), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), () -> (ReceiptProcessor) receiptProcessorProvider.get(), com.valsalia.domain.interactor.openreceipts.CheckIfOpenReceiptsNumbersExceedLimitCaseFactory.create(new ReceiptRepository2Provider(parentComponent), new IntegerProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), new TimeRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.openreceipts.GetIsUsePredefinedTicketsCaseFactory.create(new OwnerProfileRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.sale.ObservePaymentCaseFactory.create(new OwnerProfileRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.openreceipts.SyncOpenReceiptsCaseFactory.create(() -> (ReceiptProcessor) receiptProcessorProvider.get(), new OpenReceiptsSynchronizerProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), processingReceiptHandlerProvider, com.valsalia.domain.interactor.sale.helpers.PaymentStartValidationFactory.create(com.valsalia.domain.interactor.sale.ValidateFiscalCompatibilityCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), new FiscalIntegrationProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.sale.StartPaymentProcessingCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new StockRepositoryProvider(parentComponent), new SaleReceiptCalculatorProvider(parentComponent), new FiscalIntegrationProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), threadExecutorProvider, postExecutionThreadProvider), new CoroutineScopeProvider(parentComponent));
            // The tax list of the settings and the receipt's taxes; both read the Saudi taxation flag.
            this.settingsTaxesViewModelProvider = com.valsalia.presentantion.settings.tax.SettingsTaxesViewModelFactory.create(menuSettingsRouterProvider, settingsDorviVoProvider, com.valsalia.domain.interactor.settings.tax.ObserveProductsToUpdateTaxesCaseFactory.create(new ProductRepositoryProvider(parentComponent), new BooleanProvider(parentComponent), new IoDispatcherProvider(parentComponent)), com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCaseFactory.create(new SettingsRemoteProvider(parentComponent), new ProductRepositoryProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), new IoDispatcherProvider(parentComponent)), taxHolderProvider, saTaxHolderProvider, new CoroutineScopeProvider(parentComponent));
            this.receiptTaxesViewModelProvider = com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesViewModelFactory.create(com.valsalia.domain.interactor.sale.GetProcessingReceiptTaxesCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new BooleanProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.sale.RemoveTaxesCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.presentantion.flow2.PermissionExecutorFactory.create(new MainDispatcherProvider(parentComponent), new CoroutineScopeProvider(parentComponent), new PermissionServiceProvider(parentComponent)), saleDorviVoProvider, new CoroutineScopeProvider(parentComponent));
            // The tax editor and its applied-products page, on the tax pages' shared holders.
            this.settingsEditTaxAssistedFactory = com.valsalia.presentantion.settings.tax.edit.InstanceSettingsEditTaxViewModelFactory.create(com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxViewModelCreator.create(com.valsalia.presentantion.settings.tax.edit.TaxFromHolderFactory.create(new TaxEditMappers(), taxHolderProvider), menuSettingsRouterProvider, com.valsalia.domain.interactor.settings.tax.GetTaxAppliedProductsIdsCaseFactory.create(new ProductRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.settings.tax.SaveTaxSettingsCaseFactory.create(new SystemServicesProvider(parentComponent), new SettingsRemoteProvider(parentComponent), new ProductRepositoryProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCaseFactory.create(new SettingsRemoteProvider(parentComponent), new ProductRepositoryProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), new IoDispatcherProvider(parentComponent)), taxAppliedProductsStateProvider, new CoroutineScopeProvider(parentComponent)));
            this.settingsTaxAppliedProductsAssistedFactory = com.valsalia.presentantion.settings.tax.edit.InstanceAppliedProductsViewModelFactory.create(com.valsalia.presentantion.settings.tax.edit.AppliedProductsViewModelCreator.create(com.valsalia.presentantion.settings.tax.edit.AppliedProductsStateFactory.create(new TaxEditMappers(), taxAppliedProductsStateProvider), menuSettingsRouterProvider, new ItemPaginatorProvider(parentComponent), com.valsalia.domain.interactor.settings.tax.GetProductsIdsCaseFactory.create(new ProductRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider)));
            // The price and quantity editors of a receipt item, reporting to the sale screen's item router.
            this.productPriceEditAssistedFactory = com.valsalia.presentantion.sale.sales.productprice.ProductPriceEditFactoryImpl.createProvider(com.valsalia.presentantion.sale.sales.productprice.ProductPriceEditProviders.create(com.valsalia.domain.interactor.sale.GetProcessingReceiptItemStateCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), processingReceiptHandlerProvider, com.valsalia.domain.interactor.sale.ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemPriceCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.sale.AppliedProcessingReceiptItemVariationWithPriceCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), new FormatterParserProvider(parentComponent), new CoroutineScopeProvider(parentComponent)));
            this.productQuantityEditAssistedFactory = com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityEditFactoryImpl.createProvider(com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityEditProviders.create(com.valsalia.domain.interactor.sale.GetProcessingReceiptItemStateCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), saleDorviVoProvider, processingReceiptHandlerProvider, com.valsalia.domain.interactor.sale.ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemQuantityCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), new FormatterParserProvider(parentComponent), new CoroutineScopeProvider(parentComponent)));
            this.saleTabsPresenter = com.valsalia.presentantion.sale.sales.tabs.SalesTabsViewModelFactory.create(com.valsalia.domain.interactor.items.ObserveTabDataCaseFactory.create(new UnitSignalBusProvider(parentComponent), com.valsalia.domain.interactor.items.GetSaleTabsCaseFactory.create(new ShiftRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), new ReceiptTemplateRepositoryProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), com.valsalia.domain.interactor.items.ObserveSaleOperationsAllowedCaseFactory.create(new ShiftPaymentRepositoryProvider(parentComponent), new UseShiftHolderProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new IoDispatcherProvider(parentComponent)), com.valsalia.domain.interactor.items.UpdateCurrentSaleItemsTabCaseFactory.create(new ReceiptTemplateRepositoryProvider(parentComponent), new UnitSignalBusProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.items.AddSaleItemTabCaseFactory.create(new ReceiptTemplateRepositoryProvider(parentComponent), new UnitSignalBusProvider(parentComponent), tabProcessorProvider, threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.items.DeleteSaleItemTabCaseFactory.create(new ShiftRepositoryProvider(parentComponent), tabProcessorProvider, threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.items.MoveSaleItemTabCaseFactory.create(new ShiftRepositoryProvider(parentComponent), tabProcessorProvider, new UnitSignalBusProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), saleDorviVoProvider);
            this.customTabBannerViewModelProvider = com.valsalia.presentantion.sale.sales.view.customtabbanner.CustomTabBannerViewModelFactory.create(stringProviderProvider, com.valsalia.domain.interactor.support.SupportServicesCaseFactory.create(new SystemServicesProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new CoroutineScopeProvider(parentComponent));
            // The Saudi tax editor, on the tax pages' shared holders.
            this.saSettingsEditTaxViewModelProvider = com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxViewModelFactory.create(com.valsalia.presentantion.settings.tax.edit.SaEditTaxStateFactory.create(new TaxEditMappers(), saTaxHolderProvider), com.valsalia.domain.interactor.settings.tax.GetTaxAppliedProductsIdsCaseFactory.create(new ProductRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.settings.tax.SaveTaxSettingsCaseFactory.create(new SystemServicesProvider(parentComponent), new SettingsRemoteProvider(parentComponent), new ProductRepositoryProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.domain.interactor.settings.tax.RemoveTaxSettingsesCaseFactory.create(new SettingsRemoteProvider(parentComponent), new ProductRepositoryProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), new IoDispatcherProvider(parentComponent)), taxAppliedProductsStateProvider, com.valsalia.domain.interactor.tradeitems.ApplyTaxForProductUnderEditingCaseFactory.create(new ProductRepositoryProvider(parentComponent), new ProductEditorRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), new CoroutineScopeProvider(parentComponent), app.injection.services.DependencyPairFactory.create(new FormatterParserProvider(parentComponent), stringProviderProvider));
            // The items section's lists and editors on the one items router (tradeItemsFlowProvider),
            // their cases made from the application graph's repositories and the catalog remote.
            Provider productRepository = new ProductRepositoryProvider(parentComponent);
            Provider productEditor = new ProductEditorRepositoryProvider(parentComponent);
            Provider catalogRemote = new CatalogRemoteProvider(parentComponent);
            Provider ioDispatcher = new IoDispatcherProvider(parentComponent);
            Provider scope = new CoroutineScopeProvider(parentComponent);
            com.valsalia.domain.interactor.tradeitems.RemoveDiscountsCaseFactory removeDiscounts = com.valsalia.domain.interactor.tradeitems.RemoveDiscountsCaseFactory.create(productRepository, catalogRemote, ioDispatcher);
            com.valsalia.domain.interactor.tradeitems.ObserveDiscountsByFiltersCaseFactory observeDiscounts = com.valsalia.domain.interactor.tradeitems.ObserveDiscountsByFiltersCaseFactory.create(productRepository, ioDispatcher);
            this.tradeItemsListDiscountViewModelProvider = () -> new com.valsalia.presentantion.tradeitems.presenter.TradeItemsListDiscountViewModel(
                    (com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo) tradeItemsFlowProvider.get(), observeDiscounts.get(), removeDiscounts.get(), (CoroutineScope) scope.get());
            com.valsalia.domain.interactor.tradeitems.GetDiscountCaseFactory getDiscount = com.valsalia.domain.interactor.tradeitems.GetDiscountCaseFactory.create(productRepository, ioDispatcher);
            com.valsalia.domain.interactor.tradeitems.SaveDiscountCaseFactory saveDiscount = com.valsalia.domain.interactor.tradeitems.SaveDiscountCaseFactory.create(productRepository, catalogRemote, ioDispatcher);
            this.tradeItemsEditDiscountViewModelProvider = () -> new com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditDiscountViewModel(
                    (com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo) tradeItemsFlowProvider.get(), getDiscount.get(), saveDiscount.get(), removeDiscounts.get(), (CoroutineScope) scope.get());
            com.valsalia.domain.interactor.tradeitems.CurrentStoreSessionProductCaseFactory searchCategories = com.valsalia.domain.interactor.tradeitems.CurrentStoreSessionProductCaseFactory.create(threadExecutorProvider, postExecutionThreadProvider, productRepository);
            com.valsalia.domain.interactor.tradeitems.RemoveProductCategoriesCaseFactory removeCategories = com.valsalia.domain.interactor.tradeitems.RemoveProductCategoriesCaseFactory.create(productRepository, catalogRemote, ioDispatcher);
            this.tradeItemsListProductCategoriesViewModelProvider = () -> new com.valsalia.presentantion.tradeitems.presenter.TradeItemsListProductCategoriesViewModel(
                    (com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo) tradeItemsFlowProvider.get(), searchCategories.get(), removeCategories.get(), (CoroutineScope) scope.get());
            com.valsalia.domain.interactor.settings.ObservePaymentSettingsCaseFactory generalSettings = com.valsalia.domain.interactor.settings.ObservePaymentSettingsCaseFactory.create(new SettingsRepositoryProvider(parentComponent), ioDispatcher);
            com.valsalia.domain.interactor.tradeitems.SyncProductsCaseFactory syncProducts = com.valsalia.domain.interactor.tradeitems.SyncProductsCaseFactory.create(new ProductSynchronizerProvider(parentComponent), ioDispatcher);
            com.valsalia.domain.interactor.tradeitems.ObserveProductCategoriesCaseFactory observeCategories = com.valsalia.domain.interactor.tradeitems.ObserveProductCategoriesCaseFactory.create(productRepository, ioDispatcher);
            com.valsalia.domain.interactor.tradeitems.RemoveProductsCaseFactory removeProducts = com.valsalia.domain.interactor.tradeitems.RemoveProductsCaseFactory.create(productRepository, catalogRemote, ioDispatcher);
            com.valsalia.domain.interactor.tradeitems.CategoryLookupCaseFactory saveSearch = com.valsalia.domain.interactor.tradeitems.CategoryLookupCaseFactory.create(productEditor, ioDispatcher);
            com.valsalia.domain.interactor.tradeitems.ProductTranslationCaseFactory savedSearch = com.valsalia.domain.interactor.tradeitems.ProductTranslationCaseFactory.create(productEditor, ioDispatcher);
            com.valsalia.domain.interactor.tradeitems.InitProductUnderEditingCaseFactory initProduct = com.valsalia.domain.interactor.tradeitems.InitProductUnderEditingCaseFactory.create(productRepository, productEditor, new MerchantRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), ioDispatcher);
            Provider productPaginator = new ItemPaginatorProvider(parentComponent);
            this.tradeItemsDetailModel = () -> new com.valsalia.presentantion.tradeitems.presenter.TradeItemsListProductsViewModel(
                    (com.valsalia.domain.paginator.Paginator) productPaginator.get(), (com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo) tradeItemsFlowProvider.get(),
                    generalSettings.get(), syncProducts.get(), observeCategories.get(), removeProducts.get(), saveSearch.get(), savedSearch.get(), initProduct.get(),
                    (app.data.flow.FlowSource) barcodeSourceProvider.get(), (CoroutineScope) scope.get(), (ISystemServices) new SystemServicesProvider(parentComponent).get());
            com.valsalia.domain.interactor.main.ObserveNavigationDrawerValuesCaseFactory drawerValues = com.valsalia.domain.interactor.main.ObserveNavigationDrawerValuesCaseFactory.create(new OwnerProfileRepositoryProvider(parentComponent), new UseShiftHolderProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new DeviceInfoProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.tradeitems.SaveProductCaseFactory saveProduct = com.valsalia.domain.interactor.tradeitems.SaveProductCaseFactory.create(productRepository, catalogRemote, ioDispatcher);
            com.valsalia.domain.interactor.tradeitems.CategoryRepositoryCaseFactory saveEdited = com.valsalia.domain.interactor.tradeitems.CategoryRepositoryCaseFactory.create(productEditor, ioDispatcher);
            com.valsalia.domain.interactor.tradeitems.GetProductVariantsCaseFactory variants = com.valsalia.domain.interactor.tradeitems.GetProductVariantsCaseFactory.create(new SettingsRepositoryProvider(parentComponent), productEditor, new SystemServicesProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            this.tradeItemsEditVariantViewModelProvider = () -> new com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditVariantViewModel(
                    (com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo) tradeItemsFlowProvider.get(), drawerValues.get(), saveProduct.get(), saveEdited.get(), variants.get(), (CoroutineScope) scope.get());
            // The product editor on the same router and cases, its image path from the app's image service.
            com.valsalia.domain.interactor.tradeitems.GetImagePathCaseFactory imagePath = com.valsalia.domain.interactor.tradeitems.GetImagePathCaseFactory.create(new LicenseServiceProvider(parentComponent), ioDispatcher);
            this.tradeItemsEditProductViewModelProvider = com.valsalia.presentantion.tradeitems.viewmodel.EditProductViewModelFactory.create(
                    tradeItemsFlowProvider, variants, saveEdited, observeCategories, saveProduct, imagePath, scope, new BooleanProvider(parentComponent), saTaxHolderProvider,
                    com.valsalia.domain.interactor.tradeitems.ObserveVariantsCaseFactory.create(productEditor, ioDispatcher));
            com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCaseFactory saveCategory = com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCaseFactory.create(productRepository, catalogRemote, ioDispatcher);
            com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCaseFactory changeCategory = com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCaseFactory.create(productEditor, productRepository, ioDispatcher);
            this.tradeItemsCreateCategoryViewModelProvider = () -> new com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsCreateCategoryViewModel(
                    (com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo) tradeItemsFlowProvider.get(), saveCategory.get(), changeCategory.get(), (CoroutineScope) scope.get());
            // The category editor on the same router and cases. It hands the product selection to the
            // reassign screen through one dependencies.AppliedFilterDependencyProvider for the component,
            // which the reassign screen's state reads (reassignProductsProvider).
            // Until the editor hands one over, the reassign screen's own state (no selection) stands.
            this.categoryHandOver = DoubleCheck.provider(() -> new dependencies.AppliedFilterDependencyProvider(((app.events.ValueHolder) reassignProductsSourceProvider.get()).getValue()));
            this.tradeItemsEditCategoryPresenterProvider = com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryAssistedFactoryImpl.create(
                    com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryViewModelHolder.create(tradeItemsFlowProvider,
                            com.valsalia.domain.interactor.tradeitems.GetProductCategoryCaseFactory.create(productRepository, ioDispatcher), saveCategory, removeCategories, initProduct,
                            com.valsalia.domain.interactor.tradeitems.GetProductTreeCaseFactory.create(productEditor, ioDispatcher),
                            com.valsalia.domain.interactor.tradeitems.TradeItemsObserverCaseFactory.create(productEditor, ioDispatcher), changeCategory, categoryHandOver,
                            com.valsalia.domain.interactor.tradeitems.ApplyCategoryToProductsCaseFactory.create(productRepository, new CatalogRemoteSourceProvider(parentComponent), new ProductSynchronizerProvider(parentComponent), ioDispatcher),
                            scope));
            // The settings menu on the menu's router (the presentation SettingsDorviVo).
            com.valsalia.domain.interactor.settings.GetSettingInfoCaseFactory settingInfo = com.valsalia.domain.interactor.settings.GetSettingInfoCaseFactory.create(new OwnerProfileRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new StockRepositoryProvider(parentComponent), ioDispatcher);
            com.valsalia.domain.interactor.settings.CheckForLogoutCaseFactory checkForLogout = com.valsalia.domain.interactor.settings.CheckForLogoutCaseFactory.create(new ReceiptRepository2Provider(parentComponent), new UnsentEventRepositoryProvider(parentComponent), new ShopRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), ioDispatcher);
            com.valsalia.domain.interactor.settings.OpenBackOfficeUrlSettingsCaseFactory backOffice = com.valsalia.domain.interactor.settings.OpenBackOfficeUrlSettingsCaseFactory.create(new AfBillingProvider(parentComponent), new SystemServicesProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), ioDispatcher);
            com.valsalia.domain.interactor.settings.DisableBackOfficeSettingsBannerCaseFactory disableBanner = com.valsalia.domain.interactor.settings.DisableBackOfficeSettingsBannerCaseFactory.create(new MerchantRepositoryProvider(parentComponent), new SystemLifecycleProvider(parentComponent), ioDispatcher);
            com.valsalia.domain.interactor.settings.LogoutCaseFactory logout = com.valsalia.domain.interactor.settings.LogoutCaseFactory.create(new AfSettingsProvider(parentComponent), eraseDataAndRestartCaseProvider, ioDispatcher);
            Provider tapToPaySupport = () -> new com.valsalia.domain.interactor.paymentsystems.valsalia.GetTapToPaySupportCase((com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor) new PaymentInteractorProvider(parentComponent).get(), (CoroutineDispatcher) ioDispatcher.get());
            com.valsalia.domain.interactor.paymentsystems.valsalia.CanManageValsaliaTerminalCaseFactory manageTerminal = com.valsalia.domain.interactor.paymentsystems.valsalia.CanManageValsaliaTerminalCaseFactory.create(new SyncStatusRepositoryProvider(parentComponent), ioDispatcher);
            this.settingsMenuViewModelProvider = () -> new com.valsalia.presentantion.settings.viewmodel.SettingsMenuViewModel(
                    (com.valsalia.presentantion.settings.view.SettingsDorviVo) settingsDorviVoProvider.get(), settingInfo.get(), checkForLogout.get(), backOffice.get(), disableBanner.get(), logout.get(),
                    (com.valsalia.domain.interactor.paymentsystems.valsalia.GetTapToPaySupportCase) tapToPaySupport.get(), manageTerminal.get(), (CoroutineScope) scope.get());
            // The split receipt screen on the sale router, its cases on the open-receipts holder.
            Provider holder = new ProcessingOpenReceiptsStateHolderProvider(parentComponent);
            Provider calculator = new SaleReceiptCalculatorProvider(parentComponent);
            Provider merchants = new MerchantRepositoryProvider(parentComponent);
            Provider time = new TimeRepositoryProvider(parentComponent);
            Provider processor = () -> (ReceiptProcessor) receiptProcessorProvider.get();
            com.valsalia.domain.interactor.openreceipts.CheckIfOpenReceiptsNumbersExceedLimitCaseFactory limit = com.valsalia.domain.interactor.openreceipts.CheckIfOpenReceiptsNumbersExceedLimitCaseFactory.create(new ReceiptRepository2Provider(parentComponent), new IntegerProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.openreceipts.GetIsUsePredefinedTicketsCaseFactory predefined = com.valsalia.domain.interactor.openreceipts.GetIsUsePredefinedTicketsCaseFactory.create(new OwnerProfileRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.splitreceipts.PrintSplitReceiptCaseFactory printOne = com.valsalia.domain.interactor.splitreceipts.PrintSplitReceiptCaseFactory.create(holder, merchants, processor, calculator, limit, time, threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.splitreceipts.PrintAllSplitReceiptsCaseFactory printAll = com.valsalia.domain.interactor.splitreceipts.PrintAllSplitReceiptsCaseFactory.create(holder, merchants, processor, calculator, limit, time, threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.splitreceipts.AddNewSplitReceiptCaseFactory addSplit = com.valsalia.domain.interactor.splitreceipts.AddNewSplitReceiptCaseFactory.create(holder, calculator, time, threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.splitreceipts.MoveItemsIntoSplitReceiptCaseFactory moveItems = com.valsalia.domain.interactor.splitreceipts.MoveItemsIntoSplitReceiptCaseFactory.create(holder, calculator, time, threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.splitreceipts.ProcessingOpenReceiptsAltCaseFactory selectItem = com.valsalia.domain.interactor.splitreceipts.ProcessingOpenReceiptsAltCaseFactory.create(holder, calculator, new ClockSourceProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.splitreceipts.SaveAllSplitReceiptsCaseFactory saveAll = com.valsalia.domain.interactor.splitreceipts.SaveAllSplitReceiptsCaseFactory.create(holder, merchants, processor, limit, time, threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.splitreceipts.ObserveSplitReceiptStateAndCreateItIfNecessaryCaseFactory observeSplit = com.valsalia.domain.interactor.splitreceipts.ObserveSplitReceiptStateAndCreateItIfNecessaryCaseFactory.create(holder, new ProcessingReceiptStateRepositoryProvider(parentComponent), new PrinterPoolProvider(parentComponent), calculator, time, threadExecutorProvider, postExecutionThreadProvider);
            com.valsalia.domain.interactor.splitreceipts.DiscardSplitReceiptCaseFactory discard = com.valsalia.domain.interactor.splitreceipts.DiscardSplitReceiptCaseFactory.create(holder, processor, merchants, new ProcessingReceiptStateRepositoryProvider(parentComponent), calculator, time, threadExecutorProvider, postExecutionThreadProvider);
            this.refundPresenterProvider = () -> new com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptViewModel(predefined.get(), printOne.get(), printAll.get(), addSplit.get(), moveItems.get(),
                    selectItem.get(), saveAll.get(), observeSplit.get(), discard.get(), (com.valsalia.presentantion.sale.flow.SaleDorviVo) contextProvider2.get());
            // The modifiers list on the items router; its selection holder from the modifiers module, the modifier the
            // editor opens on (modifierState).
            this.modifierHolderProvider = DoubleCheck.provider(com.valsalia.presentantion.tradeitems.modifiers.ModifiersProvidesFactory.create(new ModifiersModule()));
            this.modifiersProvider = com.valsalia.presentantion.tradeitems.modifiers.ModifiersViewModelFactory.create(
                    com.valsalia.domain.interactor.tradeitems.ProductModifiersCaseFactory.create(productRepository, new TokenStoreProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider),
                    tradeItemsFlowProvider,
                    com.valsalia.domain.interactor.tradeitems.DeleteModifiersCaseFactory.create(catalogRemote, productRepository, ioDispatcher),
                    modifierHolderProvider, scope);
            // General settings and the language dialog on the menu routers and the app language store.
            Provider languageStore = new LanguageStoreProvider(parentComponent);
            this.generalViewModel = com.valsalia.presentantion.settings.general.SettingsGeneralViewModelFactory.create(menuSettingsRouterProvider, settingsDorviVoProvider,
                    com.valsalia.domain.interactor.settings.SaveGeneralSettingsCaseFactory.create(new SettingsRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider),
                    com.valsalia.domain.interactor.settings.ObserveGeneralSettingsAndAppLanguageCaseFactory.create(new SettingsRepositoryProvider(parentComponent), languageStore, ioDispatcher));
            this.generalContentViewModel = com.valsalia.presentantion.settings.general.LanguageSelectionDialogViewModelFactory.create(menuSettingsRouterProvider,
                    com.valsalia.domain.interactor.settings.SettingsUpdateCaseFactory.create(new ContactServiceProvider(parentComponent), ioDispatcher),
                    com.valsalia.domain.interactor.settings.ChangeAppLanguageCaseFactory.create(languageStore, ioDispatcher),
                    new LanguageNameResolverProvider(parentComponent));
            // Sign-in loading: the sync after start (catalogue, settings, printers, tabs, dining
            // options, customer displays, payment types, synchronizers) on the login router.
            Provider llPrinterSynchronizer1 = com.valsalia.domain.printer.PrinterSynchronizer_Factory.create(new SettingsRemoteProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), new PrinterPoolProvider(parentComponent));
            Provider llTabProcessor2 = com.valsalia.domain.interactor.processor.TabProcessorFactory.create(new ReceiptTemplateRepositoryProvider(parentComponent), new ShiftRepositoryProvider(parentComponent), new UnitSignalBusProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent));
            Provider llTabSynchronizer3 = com.valsalia.domain.TabSynchronizerFactory.create(new LocalDataRepositoryProvider(parentComponent), new ShiftRepositoryProvider(parentComponent), new RemoteStoreClientProvider(parentComponent), llTabProcessor2, new ProductRepositoryProvider(parentComponent), new SyncCustomTabRepositoryProvider(parentComponent), new UnitSignalProvider(parentComponent), new TimeRepositoryProvider(parentComponent));
            Provider llDiningOptionProcessor4 = com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessorFactory.create(new ProductRepositoryProvider(parentComponent), new DiningOptionRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent));
            Provider llDiningOptionSynchronizer5 = com.valsalia.domain.DiningOptionSynchronizerFactory.create(new PosSettingsProvider(parentComponent), new DiningOptionRepositoryProvider(parentComponent), llDiningOptionProcessor4, new SaleReceiptCalculatorProvider(parentComponent), new ProcessingReceiptStateRepositoryProvider(parentComponent), new BillingConfigProvider(parentComponent));
            Provider llShiftProcessor6 = com.valsalia.domain.interactor.processor.ShiftProcessorFactory.create(new ShiftPaymentRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), new UnsentEventRepositoryProvider(parentComponent));
            Provider llPosLinkRemoveTerminalCase7 = com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkRemoveTerminalCaseFactory.create(new CustomerRepositoryProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent));
            Provider llPosLinkSetupCase8 = com.valsalia.domain.interactor.paymentsystems.common.PaymentDeviceCaseFactory.create((Provider) new PaymentSystemsProvider(parentComponent), (Provider) new TaskExecutorProvider(parentComponent), (Provider) new SchedulerProviderProvider(parentComponent));
            Provider llSavePaymentTypesAfterCleanCase9 = com.valsalia.domain.interactor.paymentsystems.common.SavePaymentTypesAfterCleanCaseFactory.create(new StockRepositoryProvider(parentComponent), llPosLinkRemoveTerminalCase7, llPosLinkSetupCase8, (Provider) new TaskExecutorProvider(parentComponent), (Provider) new SchedulerProviderProvider(parentComponent));
            Provider llIsTeyaDeviceWithPrinterCase10 = com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCaseFactory.create(new ItemLoaderProvider(parentComponent), new IoDispatcherProvider(parentComponent));
            Provider llOccupyCashRegisterCase11 = com.valsalia.domain.interactor.login.OccupyCashRegisterCaseFactory.create(llIsTeyaDeviceWithPrinterCase10, new AfSettingsProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), new ShiftPaymentRepositoryProvider(parentComponent), (Provider) new TaskExecutorProvider(parentComponent), (Provider) new SchedulerProviderProvider(parentComponent));
            Provider llEraseUserDataCase12 = com.valsalia.domain.interactor.settings.EraseUserDataCaseFactory.create(new WidgetFactoryProvider(parentComponent), new SyncServiceProvider(parentComponent), new ReportServiceProvider(parentComponent), new PriceServiceProvider(parentComponent), new DiscountServiceProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), new CustomerDisplayServiceProvider(parentComponent), new OrderServiceProvider(parentComponent), new SetProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), new IoDispatcherProvider(parentComponent));
            Provider llEraseDataAndRestartCase13 = com.valsalia.domain.interactor.settings.EraseDataAndRestartCaseFactory.create(llEraseUserDataCase12, (Provider) com.valsalia.domain.interactor.support.SupportContactInfoCaseFactory.create(new SystemServicesProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new IoDispatcherProvider(parentComponent));
            Provider llMigrateFromPosV1Case14 = () -> new com.valsalia.domain.interactor.login.MigrateFromPosV1Case((com.valsalia.domain.service.SessionSource) new DiscountServiceProvider(parentComponent).get(), (com.valsalia.domain.repository.CredentialsRepository) new CredentialsRepositoryProvider(parentComponent).get(), (com.valsalia.domain.service.DeviceInfo) new DeviceInfoProvider(parentComponent).get(), (com.valsalia.domain.repository.ShiftPaymentRepository) new ShiftPaymentRepositoryProvider(parentComponent).get(), (af.OwnerDataSource) new PrinterConfigProvider(parentComponent).get(), (com.valsalia.domain.repository.OwnerProfileRepository) new OwnerProfileRepositoryProvider(parentComponent).get(), (com.valsalia.domain.interactor.login.OccupyCashRegisterCase) llOccupyCashRegisterCase11.get(), (com.valsalia.domain.interactor.settings.EraseDataAndRestartCase) llEraseDataAndRestartCase13.get(), (kotlinx.coroutines.CoroutineDispatcher) new IoDispatcherProvider(parentComponent).get());
            Provider llSyncAfterStartCase15 = () -> new com.valsalia.domain.interactor.login.SyncAfterStartCase((com.valsalia.domain.remote.SyncItemsRemote) new RemoteApiClientProvider(parentComponent).get(), (com.valsalia.domain.repository.ProductRepository) new ProductRepositoryProvider(parentComponent).get(), (com.valsalia.domain.repository.CustomerRepository) new StoreRepositoryProvider(parentComponent).get(), (com.valsalia.domain.repository.MerchantRepository) new MerchantRepositoryProvider(parentComponent).get(), (com.valsalia.domain.repository.OwnerProfileRepository) new OwnerProfileRepositoryProvider(parentComponent).get(), (com.valsalia.domain.repository.CredentialsRepository) new CredentialsRepositoryProvider(parentComponent).get(), (com.valsalia.domain.repository.DiscountRepository) new DiscountRepositoryProvider(parentComponent).get(), (com.valsalia.domain.repository.KeyValueRepository) new KeyValueRepositoryProvider(parentComponent).get(), (com.valsalia.domain.printer.PrinterSynchronizer) llPrinterSynchronizer1.get(), (com.valsalia.domain.repository.LocalDataRepository) new LocalDataRepositoryProvider(parentComponent).get(), (com.valsalia.domain.TabSynchronizer) llTabSynchronizer3.get(), (com.valsalia.domain.DiningOptionSynchronizer) llDiningOptionSynchronizer5.get(), (com.valsalia.domain.cds.CustomerDisplaySynchronizer) new CustomerDisplaySynchronizerProvider(parentComponent).get(), (com.valsalia.domain.service.NotificationRegistrar) new NotificationRegistrarProvider(parentComponent).get(), (userdata.UserDataService) new WidgetFactoryProvider(parentComponent).get(), (com.valsalia.domain.service.PermissionSyncService) new ReportServiceProvider(parentComponent).get(), (com.valsalia.domain.service.ISystemServices) new SystemServicesProvider(parentComponent).get(), (com.valsalia.domain.remote.CustomerRemote) new CustomerRemoteProvider(parentComponent).get(), (af.BillingConfig) new ViewStateProvider(parentComponent).get(), (com.valsalia.domain.interactor.processor.ShiftProcessor) llShiftProcessor6.get(), (com.valsalia.domain.service.ServiceGroup) new OrderServiceProvider(parentComponent).get(), (com.valsalia.domain.service.ServiceConfigHolder) new TaxServiceProvider(parentComponent).get(), (com.valsalia.domain.interactor.paymentsystems.common.SavePaymentTypesAfterCleanCase) llSavePaymentTypesAfterCleanCase9.get(), (com.valsalia.domain.interactor.login.MigrateFromPosV1Case) llMigrateFromPosV1Case14.get(), (com.valsalia.domain.ProductSynchronizer) new ProductSynchronizerProvider(parentComponent).get(), (com.valsalia.domain.SaudiEInvoicingCertificateSynchronizer) new SaudiEInvoicingCertificateSynchronizerProvider(parentComponent).get(), (com.valsalia.domain.ValsaliaPaymentSynchronizer) new ValsaliaPaymentSynchronizerProvider(parentComponent).get(), (com.valsalia.domain.log.LogEventCollector) new LogEventCollectorProvider(parentComponent).get(), (kotlinx.coroutines.CoroutineDispatcher) new IoDispatcherProvider(parentComponent).get(), (concurrent.TaskExecutor) new TaskExecutorProvider(parentComponent).get(), (concurrent.SchedulerProvider) new SchedulerProviderProvider(parentComponent).get());
            this.loginLoadingPresenterProvider = com.valsalia.presentantion.login.loginloading.LoginLoadingViewModelProvider.create(
                    com.valsalia.presentantion.login.loginloading.LoginLoadingViewModelFactory.create(llSyncAfterStartCase15, loginRouterProvider));
            // The current receipt's action button on the sale router: the open-receipt sync, reprint
            // and save cases on the one receipt processor, the merge/move and reprint availability,
            // clearing, the predefined-tickets switch, the sync after start, the cash drawers (the
            // printer pool reset), the permission executor and the printer pool.
            Provider processingReceipts = new ProcessingReceiptStateRepositoryProvider(parentComponent);
            Provider printers = new PrinterPoolProvider(parentComponent);
            Provider synchronizeOpenReceipts = () -> new com.valsalia.domain.interactor.openreceipts.SynchronizeOpenReceiptsCase((ReceiptProcessor) processor.get(),
                    (OpenReceiptsSynchronizer) new OpenReceiptsSynchronizerProvider(parentComponent).get(), (TaskExecutor) threadExecutorProvider.get(), (SchedulerProvider) postExecutionThreadProvider.get());
            Provider mergeAvailability = () -> new com.valsalia.domain.interactor.mergereceipts.MergeAvailabilityUseCase((ReceiptRepository2) new ReceiptRepository2Provider(parentComponent).get(),
                    (ProcessingReceiptStateRepository) processingReceipts.get(), (TaskExecutor) threadExecutorProvider.get(), (SchedulerProvider) postExecutionThreadProvider.get());
            Provider reprintState = () -> new com.valsalia.domain.interactor.sale.ReprintStateInteractor((ProcessingReceiptStateRepository) processingReceipts.get(),
                    (OwnerProfileRepository) new OwnerProfileRepositoryProvider(parentComponent).get(), (SettingsRepository) new SettingsRepositoryProvider(parentComponent).get(),
                    (PrinterPool) printers.get(), (ClockSource) new ClockSourceProvider(parentComponent).get(), (TaskExecutor) threadExecutorProvider.get(), (SchedulerProvider) postExecutionThreadProvider.get());
            Provider resetPrinterPool = () -> new com.valsalia.domain.interactor.shift.ResetPrinterPoolCase((PrinterPool) printers.get(), (CoroutineDispatcher) ioDispatcher.get());
            this.receiptActionButtonProvider = com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonViewModel_Factory.create(synchronizeOpenReceipts,
                    com.valsalia.domain.interactor.openreceipts.ReprintCurrentReceiptCaseFactory.create(processingReceipts, merchants, processor, time, threadExecutorProvider, postExecutionThreadProvider),
                    com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCaseFactory.create(processingReceipts, merchants, processor, limit, time, threadExecutorProvider, postExecutionThreadProvider),
                    saleDiscountsProvider, mergeAvailability, reprintState, clearCurrentReceiptCaseProvider, predefined, llSyncAfterStartCase15, resetPrinterPool,
                    editItemPermissionExecutorProvider, printers, saleDorviVoProvider, scope);
            // The archive receipt's details on the archive's one router and receipt holder: reprint on
            // the one receipt processor, the receipt's data changes, printing (and the Japanese
            // printout), starting a refund, the cash drawers (printer pool reset), the permission
            // executor and the open-shift relay.
            Provider credentials = new CredentialsRepositoryProvider(parentComponent);
            Provider renderer = new PrintQueueProvider(parentComponent);
            Provider formatter = new FormatterParserProvider(parentComponent);
            Provider fiscalIntegration = new FiscalIntegrationProvider(parentComponent);
            Provider historyPrinting = () -> new com.valsalia.domain.interactor.belrorio.EnqueueHistoryReceiptPrintingCase((CredentialsRepository) credentials.get(),
                    (CustomerRepository) new StoreRepositoryProvider(parentComponent).get(), (OwnerProfileRepository) new OwnerProfileRepositoryProvider(parentComponent).get(),
                    (PrinterPool) printers.get(), (RendererFactory) renderer.get(), (LocalizedStringsFactory) new ProductServiceProvider(parentComponent).get(),
                    (FormatterParser) formatter.get(), (ReceiptImageGenerator) new ImageProcessorProvider(parentComponent).get(), new SaQrHandlerProvider(parentComponent),
                    (TaxComparator) new CurrencyFormatterProvider(parentComponent).get(), fiscalIntegration, (TimeRepository) time.get(),
                    (TaskExecutor) threadExecutorProvider.get(), (SchedulerProvider) postExecutionThreadProvider.get());
            Provider japanesePrinting = () -> new com.valsalia.domain.interactor.belrorio.EnqueueArchiveJapaneseReceiptPrintingCase((PrinterPool) printers.get(),
                    (RendererFactory) renderer.get(), (FormatterParser) formatter.get(), (CredentialsRepository) credentials.get(), (MerchantRepository) merchants.get(),
                    (LocalizedStringsProvider) new LocalizedStringsProviderProvider(parentComponent).get(),
                    app.di.printer.PrinterCatalogFactory.providePrinterCatalog(new app.di.printer.PrinterModule()), (TimeRepository) time.get(),
                    (TaskExecutor) threadExecutorProvider.get(), (SchedulerProvider) postExecutionThreadProvider.get());
            Provider refunds = new SessionRepositoryProvider(parentComponent);
            // The receipt whose refund waits for a shift: the details screen publishes it, the
            // open-shift screen reads it (one relay for both).
            Provider openShiftReceipt = DoubleCheck.provider(receipts.ReceiptRelay::new);
            // Reprinting, printing and starting a refund of a past receipt: the same cases for the
            // archive's details and the customer's receipt details (the customer subcomponent).
            this.archiveReprintCaseProvider = com.valsalia.domain.interactor.belrorio.ReprintArchiveReceiptCaseFactory.create(processor, productRepository, time, threadExecutorProvider, postExecutionThreadProvider);
            this.archiveHistoryPrintingCaseProvider = historyPrinting;
            this.archiveJapanesePrintingCaseProvider = japanesePrinting;
            this.tryToStartRefundCaseProvider = com.valsalia.domain.interactor.belrorio.TryToStartRefundCaseFactory.create(new OwnerProfileRepositoryProvider(parentComponent), new ShiftPaymentRepositoryProvider(parentComponent),
                    com.valsalia.domain.interactor.processor.RefundProcessorFactory.create(refunds,
                            com.valsalia.domain.interactor.refund.SaveRefundStateCaseFactory.create(new LicenseClientProvider(parentComponent), refunds, ioDispatcher), time),
                    new ReceiptRemoteProvider(parentComponent), fiscalIntegration, threadExecutorProvider, postExecutionThreadProvider);
            this.receiptDetailsViewProvider = com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsViewModelFactory.create(receiptStateHolderProvider,
                    archiveReprintCaseProvider,
                    com.valsalia.domain.interactor.belrorio.ObserveDataChangesForHistoryReceiptCaseFactory.create(new ReceiptRepositoryProvider(parentComponent), new SettingsRepositoryProvider(parentComponent),
                            new LocalDataRepositoryProvider(parentComponent), new SystemServicesProvider(parentComponent), new StoreRepositoryProvider(parentComponent),
                            new OwnerProfileRepositoryProvider(parentComponent), printers, productRepository, ioDispatcher, new ClockSourceProvider(parentComponent)),
                    historyPrinting, japanesePrinting, tryToStartRefundCaseProvider,
                    refundDorviVoProvider, resetPrinterPool, editItemPermissionExecutorProvider, openShiftReceipt, scope);
            // The open-shift screen before a refund: opens the shift with the starting cash, sets the
            // published receipt up for refund on the same refund processor chain, then goes on to
            // the refund in the section it came from (or closes back to it).
            this.receiptsArchiveOpenShiftViewModelProvider = com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftViewModelFactory.create(
                    () -> new receipts.OpenShiftViewModelFactory().createViewModel((receipts.ReceiptRelay) openShiftReceipt.get(),
                            (com.valsalia.presentantion.sale.flow.SaleDorviVo) saleDorviVoProvider.get(), (app.domain.permission.RefundDorviVo) refundDorviVoProvider.get(),
                            (com.valsalia.presentantion.MainDorviVo) mainRouterProvider.get()),
                    com.valsalia.domain.interactor.belrorio.OpenShiftAndSetReceiptToRefundCaseFactory.create(
                            com.valsalia.domain.interactor.shift.ShiftOpenCaseFactory.create(() -> (com.valsalia.domain.interactor.processor.ShiftProcessor) shiftProcessorProvider.get(),
                                    new SystemLifecycleProvider(parentComponent), (Provider) new TaskExecutorProvider(parentComponent), (Provider) new SchedulerProviderProvider(parentComponent)),
                            com.valsalia.domain.interactor.processor.RefundProcessorFactory.create(refunds,
                                    com.valsalia.domain.interactor.refund.SaveRefundStateCaseFactory.create(new LicenseClientProvider(parentComponent), refunds, ioDispatcher), time),
                            fiscalIntegration, threadExecutorProvider, postExecutionThreadProvider),
                    shiftRouterProvider);
            // The PIN panel's PIN check and time-card details.
            this.pinCodeRequiredPresenterProvider = com.valsalia.presentantion.pin.panel.pincode.PinCodeRequiredViewModelFactoryProvider.create(
                    com.valsalia.presentantion.pin.panel.pincode.PinCodeRequiredViewModelFactory.create(
                            com.valsalia.domain.interactor.permission.DoesMerchantByPinCodeHavePermissionCaseFactory.create(new MerchantRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider)));
            this.timeClockingViewModelProvider = com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingDetailsViewModelFactoryProvider.create(
                    com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingDetailsViewModelFactory.create(pinPanelRouterProvider,
                            com.valsalia.domain.interactor.timeclock.FindMerchantByIdCaseFactory.create(new MerchantRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider)));
            // The merge and move screens for open tickets: their cases on the open-receipts holder
            // and the receipt processor for the merged or moved ticket.
            Provider mrGetMergingOpenReceiptsCase1 = com.valsalia.domain.interactor.mergereceipts.GetMergingOpenReceiptsCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new ReceiptRepository2Provider(parentComponent), new TimeRepositoryProvider(parentComponent), new TaskExecutorProvider(parentComponent), new SchedulerProviderProvider(parentComponent));
            Provider mrMergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase2 = com.valsalia.domain.interactor.mergereceipts.MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory.create(new ProcessingOpenReceiptsStateHolderProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), (Provider) receiptProcessorProvider, new TimeRepositoryProvider(parentComponent), new TaskExecutorProvider(parentComponent), new SchedulerProviderProvider(parentComponent));
            Provider mrGetMoveOpenReceiptsCase3 = com.valsalia.domain.interactor.mergereceipts.GetMoveOpenReceiptsCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new ReceiptRepository2Provider(parentComponent), new DiscountRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new TimeRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent));
            Provider mrMoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase4 = com.valsalia.domain.interactor.mergereceipts.MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory.create(new ProcessingOpenReceiptsStateHolderProvider(parentComponent), new ReceiptRepository2Provider(parentComponent), new MerchantRepositoryProvider(parentComponent), new DiscountRepositoryProvider(parentComponent), (Provider) receiptProcessorProvider, new TimeRepositoryProvider(parentComponent), new TaskExecutorProvider(parentComponent), new SchedulerProviderProvider(parentComponent));
            this.mergeReceiptsPresenterProvider = com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsToAssistedFactoryImpl.provide(
                    com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsToViewModelFactory.create(mrGetMergingOpenReceiptsCase1, mrMergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase2,
                            new ProcessingOpenReceiptsStateHolderProvider(parentComponent), contextProvider2));
            this.moveReceiptsPresenterProvider = com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsToAssistedFactoryImpl.provide(
                    com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsToViewModelFactory.create(mrGetMoveOpenReceiptsCase3, mrMoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase4,
                            new ProcessingOpenReceiptsStateHolderProvider(parentComponent), new PermissionServiceProvider(parentComponent), contextProvider2));
            // The discount value editor on the sale router: the discount by id and its adding.
            com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditViewModelFactory discountValueFactory = com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditViewModelFactory.create(contextProvider2,
                    com.valsalia.domain.interactor.sale.AddGlobalDiscountWithValueCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new SaleReceiptCalculatorProvider(parentComponent),
                            new ProductRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider),
                    com.valsalia.domain.interactor.tradeitems.GetDiscountCaseFactory.create(new ProductRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)),
                    new CoroutineScopeProvider(parentComponent));
            this.discountValueViewModelFactoryProvider = dagger.internal.InstanceFactory.create((DiscountValueEditViewModel.DiscountValueEditViewModelFactory) discountValueFactory::createViewModel);
            // The receipts archive list, on the refund section's router and the archive's holders.
            this.receiptListProvider = com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListViewModelFactory.create(new ListPaginatorAltProvider(parentComponent), new PermissionServiceProvider(parentComponent), new SystemServicesProvider(parentComponent), refundDorviVoProvider, new CoroutineScopeProvider(parentComponent), receiptStateHolderProvider, searchStateHolderProvider);
            // The payment types settings list: each type with its configuration status (the paired
            // PosLink terminal), the Zalsavel account, on the menu and settings routers.
            this.paymentViewModel = com.valsalia.presentantion.settings.payment.SettingsPaymentTypeViewModelFactory.create(menuSettingsRouterProvider, settingsDorviVoProvider,
                    com.valsalia.domain.interactor.settings.ObservePaymentTypesWithConfigStatusCaseFactory.create(new StockRepositoryProvider(parentComponent),
                            com.valsalia.domain.interactor.paymentsystems.poslink.ObservePosLinkPairedTerminalCaseFactory.create(new CustomerRepositoryProvider(parentComponent),
                                    threadExecutorProvider, postExecutionThreadProvider),
                            new IoDispatcherProvider(parentComponent)),
                    new ZalsavelPaymentSystemProvider(parentComponent));
            // Saving the current receipt under a predefined ticket name on the sale router: saved as
            // an open ticket on the one receipt processor (within the open-ticket limit), or the open
            // or split receipt edited; the names come from the predefined tickets matching the query.
            Provider ptSaveAsOpen = com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent),
                    new MerchantRepositoryProvider(parentComponent), () -> (ReceiptProcessor) receiptProcessorProvider.get(),
                    com.valsalia.domain.interactor.openreceipts.CheckIfOpenReceiptsNumbersExceedLimitCaseFactory.create(new ReceiptRepository2Provider(parentComponent), new IntegerProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider),
                    new TimeRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            Provider ptEditSplit = com.valsalia.domain.interactor.splitreceipts.EditSplitReceiptCaseFactory.create(new ProcessingOpenReceiptsStateHolderProvider(parentComponent),
                    new SaleReceiptCalculatorProvider(parentComponent), new TimeRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            Provider ptEditReceipt = com.valsalia.domain.interactor.splitreceipts.EditReceiptCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent),
                    new MerchantRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            Provider ptFindTickets = () -> new predefinedtickets.ObservePredefinedTicketsByQueryCase((DiscountRepository) new DiscountRepositoryProvider(parentComponent).get(),
                    (TaskExecutor) threadExecutorProvider.get(), (threading2.PermissionSource) postExecutionThreadProvider.get());
            // The printer editor: the printer's screen data (settings, owner, device, built-in
            // printer, kitchen categories), saving and removing (printer pool reset, upload
            // scheduled), the owner's settings, the back office's printer page, a test print, and
            // printer discovery with its permissions; on the settings router.
            this.printerSettingsViewModelFactoryProvider = com.valsalia.presentantion.settings.presenter.SettingsEditPrinterSettingsViewModelAssistedFactoryImpl.create(
                    com.valsalia.presentantion.settings.presenter.SettingsEditPrinterSettingsViewModelFactory.create(settingsRouterProvider2,
                            app.imaging.PermissionHandlerFactory.create(new ContextProvider(parentComponent), new RxPermissionManagerProvider(parentComponent)),
                            com.valsalia.domain.interactor.settings.ObserveEditPrinterScreenDataCaseFactory.create(new SettingsRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent),
                                    new DeviceInfoProvider(parentComponent), new SystemServicesProvider(parentComponent), new ItemLoaderProvider(parentComponent),
                                    com.valsalia.domain.interactor.settings.ObserveKitchenCategoriesCaseFactory.create(new SettingsRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)),
                                    new IoDispatcherProvider(parentComponent)),
                            com.valsalia.domain.interactor.settings.SavePrinterSettingsCaseFactory.create(new SettingsRepositoryProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), new PrinterPoolProvider(parentComponent), new IoDispatcherProvider(parentComponent)),
                            com.valsalia.domain.interactor.settings.RemovePrinterSettingsesCaseFactory.create(new SettingsRepositoryProvider(parentComponent), new NotificationRegistrarProvider(parentComponent), new PrinterPoolProvider(parentComponent), new IoDispatcherProvider(parentComponent)),
                            com.valsalia.domain.interactor.main.ObserveSettingsAndCredentialsCaseFactory.create(new OwnerProfileRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)),
                            com.valsalia.domain.interactor.settings.ObserveBackOfficeUrlCaseFactory.create(() -> Preconditions.checkNotNullFromComponent(parentComponent.getTeBridge()),
                                    new SystemServicesProvider(parentComponent), new IoDispatcherProvider(parentComponent)),
                            com.valsalia.domain.interactor.settings.EnqueueTestPrintingCaseFactory.create(new PrinterGatewayProvider(parentComponent), new PrintQueueProvider(parentComponent),
                                    new LocalizedStringsProviderProvider(parentComponent), new FormatterParserProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent),
                                    new MerchantRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new ImageProcessorProvider(parentComponent),
                                    new TimeRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)),
                            new CoroutineScopeProvider(parentComponent)));
            this.savePredefinedTicketViewModelFactoryProvider = com.valsalia.presentantion.sale.sales.SavePredefinedTicketViewModelFactoryImpl.createProvider(
                    SavePredefinedTicketViewModelCreator.create(ptSaveAsOpen, ptEditSplit, ptEditReceipt, ptFindTickets, contextProvider2));
            // Saving (or renaming) the current, open or split receipt as an open ticket: the same
            // save and edit cases, the open receipt's edit, the receipt in progress and the split
            // receipt by id, with the screen's strings and money format, on the sale router.
            Provider ptEditOpen = com.valsalia.domain.interactor.openreceipts.EditOpenReceiptCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent),
                    new MerchantRepositoryProvider(parentComponent), new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            Provider ptProcessingReceipt = com.valsalia.domain.interactor.sale.GetProcessingReceiptStateCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent),
                    new StoreRepositoryProvider(parentComponent), new TimeRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            Provider ptSplitById = com.valsalia.domain.interactor.splitreceipts.GetSplitReceiptByIdCaseFactory.create(new ProcessingOpenReceiptsStateHolderProvider(parentComponent),
                    threadExecutorProvider, postExecutionThreadProvider);
            this.saveReceiptViewModelFactoryProvider = com.valsalia.presentantion.sale.sales.SaveReceiptViewModelFactoryImpl.createProvider(
                    com.valsalia.presentantion.sale.sales.SaveReceiptViewModelCreator.create(ptSaveAsOpen, ptEditSplit, ptEditOpen, ptEditReceipt, ptProcessingReceipt, ptSplitById,
                            stringProviderProvider, new FormatterParserProvider(parentComponent), contextProvider2));
        }

        /**
         * The bindings the view graph takes straight from the application graph, named here by
         * what their consumers take. They are assigned before every other init method, which
         * read them.
         */
        private void initializeParentBindings(AppComponent parentComponent) {
            // One router per section and one of each screen-state holder for the view graph: the
            // screens of a section share them.
            this.shiftRouterProvider = DoubleCheck.provider(() -> new navigation.ShiftRouter(new MainDispatcherProvider(parentComponent).get(), new PermissionServiceProvider(parentComponent).get()));
            this.supportRouterProvider = DoubleCheck.provider(() -> new supportflow.DorviVo2(new MainDispatcherProvider(parentComponent).get(), new PermissionServiceProvider(parentComponent).get()));
            this.searchStateHolderProvider = DoubleCheck.provider(app.search.SearchStateHolder::new);
            this.receiptStateHolderProvider = DoubleCheck.provider(app.search.ReceiptStateHolder::new);
            // The receipt-archive section's router (starts at the receipt list), held once: the
            // section, its details and its e-mail screen move the same one.
            this.refundDorviVoProvider = DoubleCheck.provider(() -> new app.domain.permission.RefundDorviVo(new MainDispatcherProvider(parentComponent).get(), new PermissionServiceProvider(parentComponent).get()));
            // The payment status the sale screens publish and the receipt and customer screens read.
            this.saleBasketProvider = DoubleCheck.provider(app.providers.PaymentStatusNotifierFactory.getInstance());
            // The product search and scan screens' query streams and the product event bus.
            // The settings section's routers, one of each for the view graph, on the main dispatcher.
            this.menuSettingsRouterProvider = DoubleCheck.provider(app.flow.settings.PermissionServiceFactory.create(new MainDispatcherProvider(parentComponent), new PermissionServiceProvider(parentComponent)));
            // One holder of the customer display being edited: the displays list sets it, the editor
            // reads it.
            this.editCdsDependenciesProvider = DoubleCheck.provider(com.valsalia.presentantion.settings.cds.CustomerDisplayFlowFactory.create());
            this.settingsRouterProvider2 = DoubleCheck.provider(app.flow.settings.DispatcherPermissionFactory.create(new MainDispatcherProvider(parentComponent), new PermissionServiceProvider(parentComponent)));
            this.settingsDorviVoProvider = DoubleCheck.provider(com.valsalia.presentantion.settings.view.SettingsPresenterFactory.create(new MainDispatcherProvider(parentComponent), new PermissionServiceProvider(parentComponent)));
            // The refund section's router, the tax pages' holders (the tax, the Saudi editor's state, the
            // products a tax applies to) and the screens' string lookup.
            this.refundRouterProvider = DoubleCheck.provider(app.domain.permission.PermissionPresenterFactory.create(new MainDispatcherProvider(parentComponent), new PermissionServiceProvider(parentComponent)));
            this.taxHolderProvider = DoubleCheck.provider(com.valsalia.presentantion.settings.tax.edit.TaxHolderFactory.create());
            this.saTaxHolderProvider = DoubleCheck.provider(com.valsalia.presentantion.settings.tax.edit.SaTaxHolderFactory.create());
            this.taxAppliedProductsStateProvider = DoubleCheck.provider(com.valsalia.presentantion.settings.tax.edit.TaxEditStateFactory.create());
            this.stringProviderProvider = com.valsalia.presentantion.internal.di.module.ContextResourcesFactory.create(new SaleModule(), new ContextProvider(parentComponent));
            this.searchQueryStreamProvider = DoubleCheck.provider(app.providers.SearchQueryStream::new);
            this.productEventBusProvider = DoubleCheck.provider(sale.ProductEventBus::new);
            this.categoryEventBusProvider = DoubleCheck.provider(sale.CategoryEventBus::new);
            this.productSearchNotifierProvider = DoubleCheck.provider(sale.ProductSearchNotifier::new);
            // One search query, one sale screen state and one products router for the view graph:
            // the search and product view models share the query, the product and sale view
            // models the screen state.
            this.searchQueryHolderProvider = DoubleCheck.provider(app.providers.SearchQueryHolder::new);
            this.screenStateListenerProvider = DoubleCheck.provider(sale.ScreenStateListener::new);
            this.productsDorviVoProvider = DoubleCheck.provider(app.permission.DispatcherServiceFactory.create(new MainDispatcherProvider(parentComponent), new PermissionServiceProvider(parentComponent)));
            // The discount and product events holder (the sale tabs publish on sale.ProductEventBus).
            this.saleItemsFormatterProvider = DoubleCheck.provider(app.providers.DiscountAndProductEvents::new);
            // The main activity hands activity results to the payment system that started the
            // activity (the Zalsavel card reader's, or the external payment app's SumUp system).
            this.coreProvider = DoubleCheck.provider(() -> new com.valsalia.presentantion.core.ActivityResultDispatcher(
                    dagger.internal.SetBuilder.<com.valsalia.presentantion.core.ActivityResultHandler>newSetBuilder(2)
                        .add(Preconditions.checkNotNullFromComponent(parentComponent.zalsavelPaymentSystem()))
                        .add(Preconditions.checkNotNullFromComponent(parentComponent.sumUpPaymentSystem())).build()));
            // The items list's barcode source, one for the view graph.
            this.barcodeSourceProvider = DoubleCheck.provider(com.valsalia.barcode.scanner.impl.BarcodeSourceImpl::new);
            // Other names of bindings made by later init methods: delegates, set once all are made.
            this.analyticsProvider = new DelegateFactory<>();
            this.receiptsRouterProvider = new DelegateFactory<>();
            this.saleNavigatorProvider = new DelegateFactory<>();
            this.currencyFormatterProvider = new DelegateFactory<>();
            this.imageLoaderProvider = new DelegateFactory<>();
            this.tradeItemsRouterProvider = new DelegateFactory<>();
            this.predefinedTicketsProvider = new DelegateFactory<>();
            this.receiptItemsMapperProvider = new DelegateFactory<>();
            this.ticketsProvider = new DelegateFactory<>();
            this.belroRioRepositoryProvider = new ReceiptRepositoryProvider(parentComponent);
            this.cacheProvider = new TimeRepositoryProvider(parentComponent);
            this.cacheProvider2 = new IoDispatcherProvider(parentComponent);
            this.cashierRepositoryProvider = new ReceiptRepository2Provider(parentComponent);
            this.catalogRepositoryProvider = new ProductRepositoryProvider(parentComponent);
            this.computationSchedulerProvider = threadExecutorProvider;
            this.connectionStateProvider = new ValsaliaPaymentEagerConnectorProvider(parentComponent);
            this.credentialsProvider = new ShiftPaymentRepositoryProvider(parentComponent);
            this.currentReceiptProvider = new ProcessingOpenReceiptsStateHolderProvider(parentComponent);
            this.currentReceiptRepositoryProvider = new ProcessingReceiptStateRepositoryProvider(parentComponent);
            this.currentSaleProvider = new DiningOptionRepositoryProvider(parentComponent);
            this.customTabItemsRepositoryProvider = new ShiftRepositoryProvider(parentComponent);
            this.customTabsRepositoryProvider = new UnitSignalBusProvider(parentComponent);
            this.dialogsProvider = new ItemPaginatorProvider(parentComponent);
            this.diningOptionRepositoryProvider = new SaleReceiptCalculatorProvider(parentComponent);
            this.dispatchersProvider = new CoroutineScopeProvider(parentComponent);
            this.executionContextProvider = new IoDispatcherProvider(parentComponent);
            this.ioSchedulerProvider = threadExecutorProvider;
            this.mainSchedulerProvider = postExecutionThreadProvider;
            this.openReceiptsSettingsProvider = new OpenReceiptsSynchronizerProvider(parentComponent);
            this.predefinedTicketsRepositoryProvider = new DiscountRepositoryProvider(parentComponent);
            this.printerProvider = new StoreRepositoryProvider(parentComponent);
            this.printingQueueProvider = new LocalizedStringsProviderProvider(parentComponent);
            this.processingReceiptStateProvider = new ProcessingReceiptStateRepositoryProvider(parentComponent);
            this.productProvider = new SaleReceiptCalculatorProvider(parentComponent);
            this.receiptStorageProvider = new ReceiptRepository2Provider(parentComponent);
            this.receiptTemplateProvider = new MoneyFormatterProvider(parentComponent);
            this.refundRepositoryProvider = new ContextProvider(parentComponent);
            this.saleItemsProvider2 = new SettingsRepositoryProvider(parentComponent);
            this.searchHistoryProvider = new TokenStoreProvider(parentComponent);
            this.settingsProvider = new IoDispatcherProvider(parentComponent);
            this.shiftRepositoryStateProvider = new NotificationRegistrarProvider(parentComponent);
            this.shiftUseCaseProvider = new CredentialsRepositoryProvider(parentComponent);
            this.syncManagerProvider = new TimeRepositoryProvider(parentComponent);
            this.tradeItemsRepositoryProvider = new ProductRepositoryProvider(parentComponent);
            this.transactionReporterProvider = new UnsentEventRepositoryProvider(parentComponent);
            this.transactionsProvider = new CustomerDisplayServiceProvider(parentComponent);
            this.userProvider = new CredentialsRepositoryProvider(parentComponent);
            // Cases the view models take under other names, made from the application graph.
            this.addSaleItemRoutingHandlerProvider = com.valsalia.domain.interactor.items.ObserveSaleItemsByFilterCaseFactory.create(new ProductRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            this.currentReceiptStateProvider = com.valsalia.domain.interactor.sale.ObserveOwnerEmailParamsCaseFactory.create(new MerchantRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            this.customTabProvider = com.valsalia.domain.interactor.settings.InstallValsaliaBluetoothFirmwareUpdateCaseFactory.create(new BluetoothPrinterInteractorProvider(parentComponent), new IoDispatcherProvider(parentComponent));
            this.soundProvider = com.valsalia.domain.interactor.settings.ValsaliaBluetoothCaseFactory.create(new BluetoothPrinterInteractorProvider(parentComponent), new IoDispatcherProvider(parentComponent));
            this.openShiftProvider = com.valsalia.domain.interactor.shift.ShiftPrinterCaseFactory.create(new PrinterPoolProvider(parentComponent), new IoDispatcherProvider(parentComponent));
            this.permissionsProvider = com.valsalia.domain.interactor.sale.AddGlobalDiscountCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            this.reassignProductsRepositoryProvider = com.valsalia.domain.interactor.tradeitems.ObserveProductCategoriesCaseFactory.create(new ProductRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent));
            this.saleDiscountsProvider = com.valsalia.domain.interactor.sale.ObserveProcessingReceiptStateCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new OwnerProfileRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            // The receipt processor is made later (initMergeReceiptProviders): read when a case is made.
            this.merchantProvider = com.valsalia.domain.interactor.sale.AddReceiptItemCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(parentComponent), new ProductRepositoryProvider(parentComponent), () -> (ReceiptProcessor) receiptProcessorProvider.get(), new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
            this.saleRouterProvider = com.valsalia.domain.interactor.sale.AddReceiptItemByBarcodeCaseFactory.create(new ProductRepositoryProvider(parentComponent), new ProcessingReceiptStateRepositoryProvider(parentComponent), new SaleReceiptCalculatorProvider(parentComponent), () -> (ReceiptProcessor) receiptProcessorProvider.get(), new OwnerProfileRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
        }

        /**
         * These fields cannot be final because the init methods assign them. Java lets final
         * fields be set only in a constructor or an initializer. Provider is used as a raw type
         * here, so the compiler does not check what get() returns, and callers must cast the
         * result.
         */
        Provider provider1;
        Provider provider2;
        Provider provider3;
        Provider provider4;
        Provider provider5;
        Provider provider6;
        Provider provider7;
        Provider provider8;
        Provider provider9;
        Provider provider10;
        Provider provider11;
        Provider provider12;
        Provider provider13;
        /**
         * Factory-typed fields among the providers hold the concrete factory classes directly, so
         * they are used without a cast, unlike the raw Provider fields.
         */
        ChooseCashRegisterFactory chooseCashRegisterFactory;
        Provider provider14;
        Provider provider15;
        Provider provider16;
        Provider provider17;
        Provider provider18;
        Provider provider19;
        Provider provider20;
        Provider provider21;
        Provider provider22;
        Provider provider23;
        Provider provider24;
        Provider provider25;
        Provider provider26;
        Provider provider27;
        Provider provider28;
        Provider provider29;
        Provider provider30;
        Provider provider31;
        Provider provider32;
        Provider provider33;
        Provider provider34;
        Provider provider35;
        Provider provider36;
        Provider provider37;
        Provider provider38;
        Provider provider39;
        Provider provider40;
        Provider provider41;
        Provider provider42;
        Provider provider43;
        Provider provider44;
        Provider provider45;
        ResendReceiptViewModelFactory resendReceiptViewModelFactory;
        Provider provider46;
        Provider provider47;
        Provider provider48;
        Provider provider49;
        Provider provider50;
        Provider provider51;
        Provider provider52;
        Provider provider53;
        Provider provider54;
        Provider provider55;
        Provider provider56;
        Provider provider57;
        Provider provider58;
        Provider provider59;
        Provider provider60;
        Provider provider61;
        Provider provider62;
        Provider provider63;
        Provider provider64;
        Provider provider65;
        Provider provider66;
        Provider provider67;
        Provider provider68;
        Provider provider69;
        Provider provider70;
        Provider provider71;
        Provider provider72;
        Provider provider73;
        Provider provider74;
        AddSaleItemViewModelCreator addSaleItemViewModelCreator;
        OpenReceiptsViewModel_Factory openReceiptsViewModel_Factory;
        Provider provider75;
        Provider provider76;
        Provider provider77;
        Provider provider78;
        Provider provider79;
        Provider provider80;
        Provider provider81;
        Provider provider82;
        Provider provider83;
        Provider provider84;
        Provider provider85;
        Provider provider86;
        Provider provider87;
        Provider provider88;
        Provider provider89;
        Provider provider90;
        Provider provider91;
        Provider provider92;
        Provider provider93;
        Provider provider94;
        Provider provider95;
        Provider provider96;
        Provider provider97;
        Provider provider98;
        Provider provider99;
        Provider provider100;
        Provider provider101;
        Provider provider102;
        Provider provider103;
        Provider provider104;
        Provider provider105;
        Provider provider106;
        Provider provider107;
        Provider provider108;
        Provider provider109;
        Provider provider110;
        Provider provider111;
        Provider provider112;
        Provider provider113;
        Provider provider114;
        Provider provider115;
        Provider provider116;
        Provider provider117;
        Provider provider118;
        Provider provider119;
        Provider provider120;
        Provider provider121;
        Provider provider122;
        Provider provider123;
        Provider provider124;
        Provider provider125;
        Provider provider126;
        ReassignOpenReceiptsFactory reassignOpenReceiptsFactory;
        Provider provider127;
        Provider provider128;
        Provider provider129;
        Provider provider130;
        Provider provider131;
        Provider provider132;
        Provider provider133;
        Provider provider134;
        Provider provider135;
        Provider provider136;
        Provider provider137;
        Provider provider138;
        Provider provider139;
        Provider provider140;
        Provider provider141;
        Provider provider142;
        Provider provider143;
        Provider provider144;
        Provider provider145;
        Provider provider146;
        Provider provider147;
        Provider provider148;
        Provider provider149;
        Provider provider150;
        Provider provider151;
        Provider provider152;
        Provider provider153;
        Provider provider154;
        Provider provider155;
        Provider provider156;
        Provider provider157;
        Provider provider158;
        Provider provider159;
        Provider provider160;
        Provider provider161;
        Provider provider162;
        Provider provider163;
        Provider provider164;
        Provider provider165;
        Provider provider166;
        Provider provider167;
        Provider provider168;
        Provider provider169;
        Provider provider170;
        Provider provider171;
        Provider provider172;
        Provider provider173;
        Provider provider174;
        Provider provider175;
        Provider provider176;
        OnboardingViewModelFactory onboardingViewModelFactory;
        Provider provider177;
        Provider provider178;
        Provider provider179;
        Provider provider180;
        Provider provider181;
        Provider provider182;
        Provider provider183;
        Provider provider184;
        Provider provider185;
        Provider provider186;
        Provider provider187;
        Provider provider188;
        Provider provider189;
        Provider provider190;
        Provider provider191;
        Provider provider192;
        Provider provider193;
        Provider provider194;
        Provider provider195;
        Provider provider196;
        Provider provider197;
        Provider provider198;
        Provider provider199;
        Provider provider200;
        Provider provider201;
        Provider provider202;
        Provider provider203;
        Provider provider204;
        Provider provider205;
        Provider provider206;
        Provider provider207;
        Provider provider208;
        Provider provider209;
        Provider provider210;
        Provider provider211;
        Provider provider212;
        Provider provider213;
        Provider provider214;
        Provider provider215;
        Provider provider216;
        Provider provider217;
        Provider provider218;
        Provider provider219;
        Provider provider220;
        Provider provider221;
        Provider provider222;
        Provider provider223;
        Provider provider224;
        Provider provider225;
        Provider provider226;
        Provider provider227;
        Provider provider228;
        Provider provider229;
        Provider provider230;
        Provider provider231;
        Provider provider232;
        Provider provider233;
        Provider provider234;
        Provider provider235;
        Provider provider236;
        Provider provider237;
        Provider provider238;
        Provider provider239;
        Provider provider240;
        Provider provider241;
        Provider provider242;
        Provider provider243;
        Provider provider244;
        Provider provider245;
        Provider provider246;
        Provider provider247;
        Provider provider248;
        Provider provider249;
        Provider provider250;
        ReassignProductsViewModelProvider reassignProductsViewModelProvider;
        Provider provider251;
        Provider provider252;
        Provider provider253;
        Provider provider254;
        Provider provider255;
        Provider provider256;
        Provider provider257;
        Provider provider258;
        Provider provider259;
        Provider provider260;
        Provider provider261;
        Provider provider262;
        Provider provider263;
        Provider provider264;
        SavePredefinedTicketViewModelCreator savePredefinedTicketViewModelCreator;
        Provider provider265;
        Provider provider266;
        Provider provider267;
        Provider provider268;
        Provider provider269;
        Provider provider270;
        Provider provider271;
        Provider provider272;
        Provider provider273;
        Provider provider274;
        Provider provider275;
        Provider provider276;
        Provider provider277;
        Provider provider278;
        Provider provider279;
        Provider provider280;
        Provider provider281;
        Provider provider282;
        Provider provider283;
        Provider provider284;
        Provider provider285;
        Provider provider286;
        Provider provider287;
        Provider provider288;
        Provider provider289;
        Provider provider290;
        Provider provider291;
        Provider provider292;
        Provider provider293;
        Provider provider294;
        Provider provider295;
        Provider provider296;
        Provider provider297;
        Provider provider298;
        Provider provider299;
        Provider provider300;
        Provider provider301;
        Provider provider302;
        Provider provider303;
        Provider provider304;
        Provider provider305;
        Provider provider306;
        Provider provider307;
        Provider provider308;
        Provider provider309;
        Provider provider310;
        Provider provider311;
        Provider provider312;
        Provider provider313;
        Provider provider314;
        Provider provider315;
        Provider provider316;
        Provider provider317;
        Provider provider318;
        Provider provider319;
        Provider provider320;
        Provider provider321;
        Provider provider322;
        Provider provider323;
        Provider provider324;
        Provider provider325;
        Provider provider326;
        Provider provider327;
        Provider provider328;
        Provider provider329;
        Provider provider330;
        Provider provider331;
        Provider provider332;
        Provider provider333;
        Provider provider334;
        Provider provider335;
        Provider provider336;
        Provider provider337;
        Provider provider338;
        Provider provider339;
        Provider provider340;
        Provider provider341;
        Provider provider342;
        Provider provider343;
        Provider provider344;
        Provider provider345;
        Provider provider346;
        Provider provider347;
        Provider provider348;
        Provider provider349;
        Provider provider350;
        Provider provider351;
        Provider provider352;
        Provider provider353;
        Provider provider354;
        Provider provider355;
        Provider provider356;
        Provider provider357;
        Provider provider358;
        Provider provider359;
        Provider provider360;
        Provider provider361;
        Provider provider362;
        Provider provider363;
        Provider provider364;
        Provider provider365;
        Provider provider366;
        Provider provider367;
        Provider provider368;
        Provider provider369;
        Provider provider370;
        Provider provider371;
        Provider provider372;
        Provider provider373;
        Provider provider374;
        Provider provider375;
        Provider provider376;
        Provider provider377;
        Provider provider378;
        Provider provider379;
        Provider provider380;
        Provider provider381;
        Provider provider382;
        Provider provider383;
        Provider provider384;
        Provider provider385;
        Provider provider386;
        Provider provider387;
        Provider provider388;
        Provider provider389;
        Provider provider390;
        Provider provider391;
        Provider provider392;
        Provider provider393;
        Provider provider394;
        Provider provider395;
        Provider provider396;
        Provider provider397;
        Provider provider398;
        Provider provider399;
        Provider provider400;
        Provider provider401;
        Provider provider402;
        Provider provider403;
        Provider provider404;
        Provider provider405;
        CategoryViewModel_Factory categoryViewModel_Factory;
        Provider provider406;
        Provider provider407;
        Provider provider408;
        Provider provider409;
        Provider provider410;
        Provider provider411;
        Provider provider412;
        Provider provider413;
        Provider provider414;
        Provider provider415;
        Provider provider416;
        Provider provider417;
        Provider provider418;
        Provider provider419;
        Provider provider420;
        Provider provider421;
        SettingsFactory settingsFactory;
        Provider provider422;
        Provider provider423;
        Provider provider424;
        Provider provider425;
        Provider provider426;
        Provider provider427;
        Provider provider428;
        Provider provider429;
        Provider provider430;
        Provider provider431;
        Provider provider432;
        Provider provider433;
        Provider provider434;
        Provider provider435;
        Provider provider436;
        Provider provider437;
        Provider provider438;
        Provider provider439;
        Provider provider440;
        Provider provider441;
        Provider provider442;
        Provider provider443;
        Provider provider444;
        Provider provider445;
        Provider provider446;
        Provider provider447;
        Provider provider448;
        Provider provider449;
        Provider provider450;
        Provider provider451;
        Provider provider452;
        Provider provider453;
        Provider provider454;
        Provider provider455;
        Provider provider456;
        Provider provider457;
        Provider provider458;
        Provider provider459;
        Provider provider460;
        Provider provider461;
        Provider provider462;
        Provider provider463;
        Provider provider464;
        Provider provider465;
        Provider provider466;
        Provider provider467;
        Provider provider468;
        Provider provider469;
        Provider provider470;
        Provider provider471;
        Provider provider472;
        Provider provider473;
        Provider provider474;
        Provider provider475;
        Provider provider476;
        Provider provider477;
        Provider provider478;
        Provider provider479;
        Provider provider480;
        Provider provider481;
        Provider provider482;
        Provider provider483;
        Provider provider484;
        Provider provider485;
        Provider provider486;
        Provider provider487;
        Provider provider488;
        Provider provider489;
        Provider provider490;
        Provider provider491;
        Provider provider492;
        Provider provider493;
        Provider provider494;
        Provider provider495;
        Provider provider496;
        Provider provider497;
        Provider provider498;
        Provider provider499;
        Provider provider500;
        Provider provider501;
        Provider provider502;
        Provider provider503;
        Provider provider504;
        Provider provider505;
        Provider provider506;
        Provider provider507;
        Provider provider508;
        Provider provider509;
        Provider provider510;
        Provider provider511;
        Provider provider512;
        Provider provider513;
        Provider provider514;
        Provider provider515;
        Provider provider516;
        Provider provider517;
        Provider provider518;
        Provider provider519;
        Provider provider520;
        Provider provider521;
        Provider provider522;
        Provider provider523;
        Provider provider524;
        Provider provider525;
        Provider provider526;
        Provider provider527;
        Provider provider528;
        Provider provider529;
        Provider provider530;
        Provider provider531;
        Provider provider532;
        Provider provider533;
        Provider provider534;
        Provider provider535;
        Provider provider536;
        Provider provider537;
        Provider provider538;
        Provider provider539;
        Provider provider540;
        Provider provider541;
        Provider provider542;
        Provider provider543;
        Provider provider544;
        Provider provider545;
        Provider provider546;
        Provider provider547;
        Provider provider548;
        Provider provider549;
        Provider provider550;
        Provider provider551;
        Provider provider552;
        Provider provider553;
        Provider provider554;
        Provider provider555;
        Provider provider556;
        Provider provider557;
        Provider provider558;
        Provider provider559;
        Provider provider560;
        Provider provider561;
        Provider provider562;
        Provider provider563;
        Provider provider564;
        Provider provider565;
        Provider provider566;
        Provider customTabRepositoryProvider;
        Provider cdsSettingsProvider;
        Provider modifiersProvider;
        Provider<app.events.ValueHolder> modifierHolderProvider;
        Provider loginChooseOutletViewModelProvider;
        Provider itemRepositoryProvider;
        Provider currentReceiptStateProvider;
        Provider variantRepositoryProvider;
        Provider editTaxProvider;
        Provider tradeItemsViewProvider;
        Provider browserProvider;
        Provider tabsRepositoryProvider;
        Provider presentationProvider;
        Provider customerDisplayProvider;
        Provider addSaleItemCaseProvider;
        Provider scannerProvider;
        Provider shiftStateProvider;
        Provider loginSelectCountryViewModelProvider;
        Provider addSaleItemModuleProvider;
        Provider soundProvider;
        Provider closedShiftViewModelProvider;
        com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModelCreator addSaleItemViewModelCreatorFactory;
        Provider customTabProvider;
        Provider addSaleItemViewModelFactoryProvider;
        Provider stockRepositoryProvider;
        Provider itemsModeProvider;
        Provider saleRouterProvider;
        Provider emulatorProvider;
        Provider printerManagerProvider;
        Provider saleDiscountsProvider;
        Provider connectionStateProvider;
        Provider receiptRepositoryProvider;
        Provider printReceiptCaseProvider;
        Provider saleItemsFormatterProvider;
        Provider shiftRepositoryProvider;
        Provider merchantProvider;
        Provider permissionsProvider;
        Provider merchantRepositoryProvider;
        Provider saleViewModelProvider;
        Provider settingsRepositoryProvider;
        Provider mainViewModelProvider;
        Provider mergeReceiptsCaseProvider;
        Provider printerRepositoryProvider;
        Provider productRepositoryProvider;
        Provider registrationServiceProvider;
        Provider customerRepositoryProvider;
        Provider valsaliaPaymentViewModelProvider;
        Provider discountRepositoryProvider;
        Provider searchHistoryProvider;
        Provider syncProvider;
        Provider getMainTabItemsCaseProvider;
        Provider productTabsSettingsProvider;
        Provider employeeRepositoryProvider;
        Provider mainTabViewModelProvider;
        Provider mainRouterProvider;
        Provider darkModeControllerProvider;
        Provider searchProductCaseProvider;
        Provider tapToPayViewModelProvider;
        Provider outletRepositoryProvider;
        Provider openShiftProvider;
        Provider tapToPayOnboardingViewModelProvider;
        Provider screenProvider;
        Provider signInCaseProvider;
        Provider imageLoaderProvider;
        Provider sessionStoreProvider;
        Provider ticketsProvider;
        Provider loginSignInViewModelProvider;
        Provider settingsNavigationProvider;
        Provider sessionStateProvider;
        Provider contextProvider2;
        Provider presenterBusProvider;
        Provider drawerCommunicatorProvider;
        Provider loginModelProvider;
        Provider navigationProvider;
        Provider currencyFormatterProvider;
        Provider loginRouterProvider;
        Provider loginRegistrationViewModelProvider;
        Provider catalogRepositoryProvider;
        Provider restorePasswordCaseProvider;
        Provider threadExecutorProvider;
        Provider loginRestorePasswordViewModelProvider;
        Provider postExecutionThreadProvider;
        Provider outletsServiceProvider;
        Provider getOutletsCaseProvider;
        Provider addSaleItemRoutingHandlerProvider;
        Provider schedulersProvider;
        Provider chooseOutletCaseProvider;
        private final AppComponentImpl self = this;
        private final feature.FeatureModule featureModule;

        /**
         * Factories created here keep the Provider objects they are given, so every field read
         * here must already be set. productRepositoryProvider, receiptRepositoryProvider,
         * systemRepositoryProvider and timeClockRepositoryProvider are assigned in
         * initItemsAndMergeBindings, so that method has to run first. Otherwise the case factories
         * below hold null and fail only when an instance is first requested.
         */
        private void initSaleAndLoginViewModels(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            AppComponent coreComponent = parentComponent;
            // Unscoped factory: each get() builds a new SaleViewModel from these twenty providers,
            // passed in positional order (the screen state listener and the item animator are
            // declared nowhere yet).
            Provider saleTaskExecutor = new TaskExecutorProvider(coreComponent);
            Provider saleScheduler = new SchedulerProviderProvider(coreComponent);
            Provider reSendEmailCase = () -> new com.valsalia.domain.interactor.main.ReSendEmailCase((remote.AuthRemote) new AfSettingsProvider(coreComponent).get(),
                    (CredentialsRepository) new CredentialsRepositoryProvider(coreComponent).get(), (TaskExecutor) saleTaskExecutor.get(), (SchedulerProvider) saleScheduler.get());
            Provider disableEmailNotConfirmedCase = () -> new com.valsalia.domain.interactor.main.DisableEmailNotConfirmedCase(
                    (CredentialsRepository) new CredentialsRepositoryProvider(coreComponent).get(), (TaskExecutor) saleTaskExecutor.get(), (SchedulerProvider) saleScheduler.get());
            Provider disconnectReaderCase = () -> new com.valsalia.domain.interactor.settings.DisconnectReaderCase(
                    (com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService) new BluetoothPrinterInteractorProvider(coreComponent).get(), (CoroutineDispatcher) new IoDispatcherProvider(coreComponent).get());
            saleViewModelProvider = com.valsalia.presentantion.sale.activity.SaleViewModel_Factory.create(contextProvider2, currentReceiptStateProvider, saleRouterProvider,
                    com.valsalia.domain.interactor.sale.ProcessingSaleStateCaseFactory.create(new SettingsRepositoryProvider(coreComponent), new ReceiptTemplateRepositoryProvider(coreComponent), saleTaskExecutor, saleScheduler),
                    com.valsalia.domain.interactor.sale.ObserveItemAddingToCurrentReceiptCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(coreComponent), saleTaskExecutor, saleScheduler),
                    reSendEmailCase, productSearchNotifierProvider, disableEmailNotConfirmedCase, screenStateListenerProvider, presenterBusProvider,
                    () -> (com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter) processingReceiptHandlerProvider.get(),
                    new BarcodeScannerProvider(coreComponent), soundProvider, customTabProvider, disconnectReaderCase,
                    connectionStateProvider, productEventBusProvider, merchantProvider, permissionsProvider, ticketsProvider);
            getMainTabItemsCaseProvider = com.valsalia.domain.interactor.items.ObserveMainTabItemsCaseFactory.create(new ReceiptTemplateRepositoryProvider(coreComponent),
                    new ProductRepositoryProvider(coreComponent), new ShopRepositoryAltProvider(coreComponent), new SettingsRepositoryProvider(coreComponent),
                    (Provider) new ProcessingReceiptStateRepositoryProvider(coreComponent), new UnitSignalProvider(coreComponent), new UnitSignalBusProvider(coreComponent), new IoDispatcherProvider(coreComponent));
            // DoubleCheck memoizes: all MainTabViewModel instances share one state holder, empty at
            // first.
            Provider productTabsSettings = productTabsSettingsProvider = DoubleCheck.provider(() -> favoritesModule.provideFavoritesProvider());
            mainTabViewModelProvider = com.valsalia.presentantion.sale.sales.product.maintab.MainTabViewModel_Factory.create(getMainTabItemsCaseProvider, productEventBusProvider, contextProvider2, imageLoaderProvider, currencyFormatterProvider, productTabsSettings);
            searchProductCaseProvider = SearchProductAndDiscountSaleItemsCaseFactory.create(catalogRepositoryProvider, new SettingsRepositoryProvider(coreComponent), saleDiscountsProvider, searchHistoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            // The sign-in step: signs the owner in and, when there is one outlet with one cash
            // register, takes them straight to it.
            Provider signInTaskExecutor = new TaskExecutorProvider(coreComponent);
            Provider signInScheduler = new SchedulerProviderProvider(coreComponent);
            Provider signInOutletRepository = new OutletRepositoryProvider2(coreComponent);
            Provider signInCredentials = new CredentialsRepositoryProvider(coreComponent);
            Provider signInAuthRemote = new AfSettingsProvider(coreComponent);
            signInCaseProvider = com.valsalia.domain.interactor.login.SignInAndTryToSelectSingleOutletWithSingleCashRegisterCaseFactory.create(
                    signInAuthRemote, new DeviceInfoProvider(coreComponent), signInCredentials, new OwnerProfileRepositoryProvider(coreComponent),
                    signInOutletRepository, new TaxRateServiceProvider(coreComponent),
                    com.valsalia.domain.interactor.login.OccupyCashRegisterCaseFactory.create(
                            com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCaseFactory.create(new ItemLoaderProvider(coreComponent), new IoDispatcherProvider(coreComponent)),
                            signInAuthRemote, signInCredentials, new ShiftPaymentRepositoryProvider(coreComponent), signInTaskExecutor, signInScheduler),
                    signInTaskExecutor, signInScheduler);
            loginSignInViewModelProvider = com.valsalia.presentantion.login.loginsignin.LoginSignInViewModel_Factory.create(loginRouterProvider, signInCaseProvider);
        }

        /**
         * The provided value is cast to the fragment's factory type. A binding of another type
         * fails here with ClassCastException, not when the graph is built.
         */
        private ReceiptsArchiveSendEmailFragment injectReceiptsArchiveSendEmailFragment(ReceiptsArchiveSendEmailFragment fragment) {
            com.valsalia.presentantion.belrorio.resend.ReceiptsArchiveSendEmailFragmentMembersInjector.injectViewModelFactory(fragment,
                    (com.valsalia.presentantion.belrorio.resend.ResendReceiptViewModel.ResendReceiptViewModelFactory) resendReceiptViewModelProvider.get());
            return fragment;
        }

        /**
         * Assigns most repository providers, and the other init methods read them, so this method
         * must run before them. Within it, each provider is assigned before the factory that takes
         * it, since Dagger factories keep the Provider objects passed to create.
         */
        private void initItemsAndMergeBindings(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            AppComponent coreComponent = parentComponent;
            addSaleItemCaseProvider = com.valsalia.domain.interactor.items.AddSaleItemToCustomTabCaseFactory.create(new ShiftRepositoryProvider(coreComponent), new ReceiptTemplateRepositoryProvider(coreComponent), new UnitSignalProvider(coreComponent), new UnitSignalBusProvider(coreComponent), new TaskExecutorProvider(coreComponent), new SchedulerProviderProvider(coreComponent));
            // Scoped, so every view model built by the add-sale-item creator receives the same
            // module value.
            Provider addSaleItemModuleBinding = addSaleItemModuleProvider = DoubleCheck.provider(com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModuleProvideFactory.create(addSaleItemModule));
            // addSaleItemViewModelCreatorFactory keeps the bare creator factory, and
            // addSaleItemViewModelFactoryProvider wraps that same instance.
            addSaleItemViewModelFactoryProvider = com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModelFactoryImpl.createProvider(addSaleItemViewModelCreatorFactory = com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModelCreator.create(addSaleItemRoutingHandlerProvider,
                    addSaleItemCaseProvider, contextProvider2, new CoroutineScopeProvider(coreComponent), addSaleItemModuleBinding));
            receiptRepositoryProvider = new ReceiptRepositoryProvider(coreComponent);
            shiftRepositoryProvider = new ShiftRepositoryProvider(coreComponent);
            merchantRepositoryProvider = new MerchantRepositoryProvider(coreComponent);
            settingsRepositoryProvider = new SettingsRepositoryProvider(coreComponent);
            productRepositoryProvider = new ProductRepositoryProvider(coreComponent);
            customerRepositoryProvider = new CustomerRepositoryProvider(coreComponent);
            discountRepositoryProvider = new DiscountRepositoryProvider(coreComponent);
            employeeRepositoryProvider = new EmployeeRepositoryProvider(coreComponent);
        }

        /**
         * Returns the same fragment after setting its format helper.
         */
        private SaSettingsEditTaxFragment injectSaSettingsEditTaxFragment(SaSettingsEditTaxFragment fragment) {
            com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxFragment_MembersInjector.injectFormatHelper(fragment, formatHelper());
            return fragment;
        }

        /**
         * Runs after initSaleAndLoginViewModels, because countriesRepositoryProvider,
         * getCountriesCaseProvider and loadAvailableCountriesCaseProvider are assigned there and read here.
         * systemRepositoryProvider, timeClockRepositoryProvider and merchantRepositoryProvider
         * come from initItemsAndMergeBindings. A field captured
         * while still null stays null inside the factory, even if it is set later.
         */
        private void initLoginAndReceiptBindings(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            AppComponent coreComponent = parentComponent;
            // Registration: the country found by geo-IP or picked on the country screen, the owner
            // registration, the root check and the recaptcha client.
            Provider registrationTaskExecutor = new TaskExecutorProvider(coreComponent);
            Provider registrationScheduler = new SchedulerProviderProvider(coreComponent);
            Provider lookupTables = new PriceServiceAltProvider(coreComponent);
            this.loadDefaultCountryCaseProvider = () -> new com.valsalia.domain.interactor.login.LoadDefaultCountryCase((com.valsalia.domain.service.ObserverScheduler) new CountryServiceProvider(coreComponent).get(),
                    (TaskExecutor) registrationTaskExecutor.get(), (SchedulerProvider) registrationScheduler.get());
            this.selectedCountryProvider = DoubleCheck.provider(() -> new login.country.CountryStateExtractor().extractState(new login.country.CountryStateHolder()));
            Provider loadCountryCase = () -> new com.valsalia.domain.interactor.login.LoadCountryCase((com.valsalia.domain.service.LookupTables) lookupTables.get(),
                    (TaskExecutor) registrationTaskExecutor.get(), (SchedulerProvider) registrationScheduler.get());
            Provider registerNewOwnerCase = () -> new com.valsalia.domain.interactor.login.RegisterNewOwnerCase((remote.AuthRemote) new AfSettingsProvider(coreComponent).get(),
                    (com.valsalia.domain.service.DeviceInfo) new DeviceInfoProvider(coreComponent).get(), (CredentialsRepository) new CredentialsRepositoryProvider(coreComponent).get(),
                    (OwnerProfileRepository) new OwnerProfileRepositoryProvider(coreComponent).get(), (com.valsalia.domain.service.ReactiveStreams) new TaxRateServiceProvider(coreComponent).get(),
                    (com.valsalia.domain.service.SchedulerSource) new ReceiptServiceProvider(coreComponent).get(), (userdata.UserDataService) new WidgetFactoryProvider(coreComponent).get(),
                    com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCaseFactory.create(new ItemLoaderProvider(coreComponent), new IoDispatcherProvider(coreComponent)).get(),
                    (TaskExecutor) registrationTaskExecutor.get(), (SchedulerProvider) registrationScheduler.get());
            Provider recaptchaCase = () -> new com.valsalia.domain.interactor.login.registration.RegistrationStateUseCase((com.valsalia.domain.service.Initializable) new AnalyticsServiceProvider(coreComponent).get(),
                    (kotlinx.coroutines.CoroutineDispatcher) new IoDispatcherProvider(coreComponent).get());
            loginRegistrationViewModelProvider = com.valsalia.presentantion.login.loginregistration.LoginRegistrationViewModel_Factory.create(loginRouterProvider, new LocalCacheProvider(coreComponent),
                    loadDefaultCountryCaseProvider, loadCountryCase, registerNewOwnerCase, new EmployeeRepositoryProvider(coreComponent), selectedCountryProvider, recaptchaCase);
            restorePasswordCaseProvider = com.valsalia.domain.interactor.login.RestorePasswordCase_Factory.create(new AfSettingsProvider(coreComponent),
                    new TaskExecutorProvider(coreComponent), new SchedulerProviderProvider(coreComponent));
            loginRestorePasswordViewModelProvider = com.valsalia.presentantion.login.loginrestorepassword.LoginRestorePasswordViewModel_Factory.create(loginRouterProvider, restorePasswordCaseProvider);
            // The outlet step: the outlets of the signed-in owner, and the choice of one that goes on
            // to its single cash register when it has only one.
            Provider outletRepository = new OutletRepositoryProvider2(coreComponent);
            Provider outletTaskExecutor = new TaskExecutorProvider(coreComponent);
            Provider outletScheduler = new SchedulerProviderProvider(coreComponent);
            getOutletsCaseProvider = com.valsalia.domain.interactor.login.GetOutletsCaseFactory.create(outletRepository, outletTaskExecutor, outletScheduler);
            Provider occupyCashRegisterCase = com.valsalia.domain.interactor.login.OccupyCashRegisterCaseFactory.create(
                    com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCaseFactory.create(new ItemLoaderProvider(coreComponent), new IoDispatcherProvider(coreComponent)),
                    new AfSettingsProvider(coreComponent), new CredentialsRepositoryProvider(coreComponent), new ShiftPaymentRepositoryProvider(coreComponent),
                    outletTaskExecutor, outletScheduler);
            chooseOutletCaseProvider = com.valsalia.domain.interactor.login.TryToSelectOutletWithSingleCashRegisterCaseFactory.create(outletRepository,
                    occupyCashRegisterCase, outletTaskExecutor, outletScheduler);
            loginChooseOutletViewModelProvider = com.valsalia.presentantion.login.loginchooseoutlet.LoginChooseOutletViewModel_Factory.create(loginRouterProvider,
                    getOutletsCaseProvider, chooseOutletCaseProvider, new EmployeeRepositoryProvider(coreComponent));
            this.loadAvailableCountriesCaseProvider = () -> new com.valsalia.domain.interactor.login.LoadAvailableCountriesCase((com.valsalia.domain.service.LookupTables) lookupTables.get(),
                    (com.valsalia.domain.service.DeviceInfo) new DeviceInfoProvider(coreComponent).get(), (TaskExecutor) registrationTaskExecutor.get(), (SchedulerProvider) registrationScheduler.get());
            loginSelectCountryViewModelProvider = com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryViewModel_Factory.create(loginRouterProvider, new LocalCacheProvider(coreComponent),
                    loadDefaultCountryCaseProvider, loadAvailableCountriesCaseProvider, selectedCountryProvider);
            closedShiftViewModelProvider = com.valsalia.presentantion.sale.sales.view.closedshift.ClosedShiftViewModel_Factory.create(contextProvider2, openShiftProvider);
        }

        /**
         * Every member is resolved at injection time. Provider values are cast to the member type,
         * which throws ClassCastException on a mismatch. Core-component values pass through
         * checkNotNullFromComponent, which throws NullPointerException if the core component
         * returns null. Returns the same fragment it was given.
         */
        private SaleFragment injectSaleFragment(SaleFragment fragment) {
            com.valsalia.presentantion.sale.activity.SaleFragmentMembersInjector.injectDiscountHelper(fragment, (app.providers.CDSPaymentStateSource) sessionStateProvider.get());
            com.valsalia.presentantion.sale.activity.SaleFragmentMembersInjector.injectPriceFormatter(fragment, Preconditions.checkNotNullFromComponent(appComponent.paymentStateHolder()));
            com.valsalia.presentantion.sale.activity.SaleFragmentMembersInjector.injectTaxHelper(fragment, Preconditions.checkNotNullFromComponent(appComponent.implService()));
            com.valsalia.presentantion.sale.activity.SaleFragmentMembersInjector.injectFlowCoordinator(fragment, (com.valsalia.presentantion.sale.flow.SaleRouter) contextProvider2.get());
            com.valsalia.presentantion.sale.activity.SaleFragmentMembersInjector.injectCartHelper(fragment, (animation.AnimatorNotifier) presenterBusProvider.get());
            com.valsalia.presentantion.sale.activity.SaleFragmentMembersInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            com.valsalia.presentantion.sale.activity.SaleFragmentMembersInjector.injectPaymentHelper(fragment, (app.providers.SaleFlowNavigator) loginModelProvider.get());
            return fragment;
        }

        /**
         * Runs last of the init methods. checkSessionCaseProvider comes from
         * initLoginAndReceiptBindings. eventLoggerProvider, systemRepositoryProvider and
         * settingsRepositoryProvider come from initItemsAndMergeBindings.
         */
        private void initSettingsAndTimeClockBindings(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            AppComponent coreComponent = parentComponent;
            // The logout events come from the credentials, the logout erases the data and restarts
            // (its case is built later, in initLoginBindings, so it is read when the view model is made),
            // a merchant logout clears the shift in use.
            mainViewModelProvider = com.valsalia.presentantion.MainViewModelFactory.create(
                    com.valsalia.domain.interactor.main.LogoutEventCaseFactory.create(new CredentialsRepositoryProvider(coreComponent), threadExecutorProvider, postExecutionThreadProvider),
                    () -> (com.valsalia.domain.interactor.settings.EraseDataAndRestartCase) eraseDataAndRestartCaseProvider.get(),
                    com.valsalia.domain.interactor.main.ShiftHolderCaseFactory.create(new UseShiftHolderProvider(coreComponent), threadExecutorProvider, postExecutionThreadProvider));
            // The Valsalia payment and tap-to-pay settings on the menu routers and the terminal store.
            Provider syncStatus = new SyncStatusRepositoryProvider(coreComponent);
            Provider settingsDispatcher = new IoDispatcherProvider(coreComponent);
            Provider paymentInfo = com.valsalia.domain.interactor.settings.ObserveValsaliaPaymentInfoCaseFactory.create(new MerchantRepositoryProvider(coreComponent), syncStatus, settingsDispatcher);
            Provider syncPayment = com.valsalia.domain.interactor.settings.SyncValsaliaPaymentCaseFactory.create(new ValsaliaPaymentSynchronizerProvider(coreComponent), settingsDispatcher);
            Provider deleteTerminal = com.valsalia.domain.interactor.settings.DeleteValsaliaTerminalCaseFactory.create(new AfRegistryProvider(coreComponent), syncStatus, new BluetoothPrinterInteractorProvider(coreComponent), settingsDispatcher);
            valsaliaPaymentViewModelProvider = com.valsalia.presentantion.settings.loyversepayment.ValsaliaPaymentViewModel_Factory.create(menuSettingsRouterProvider, settingsDorviVoProvider,
                    paymentInfo, syncPayment, deleteTerminal, new CoroutineScopeProvider(coreComponent));
            // Passes the field activateValsaliaPaymentCaseProvider, which is the same object as
            // the local activateValsaliaPaymentCase above, so both payment view models use one
            // factory.
            Provider setTapToPayEnabled = com.valsalia.domain.interactor.settings.SetTapToPayEnabledCaseFactory.create(new TapToPayStateSynchronizerProvider(coreComponent), settingsDispatcher);
            tapToPayViewModelProvider = com.valsalia.presentantion.settings.taptopay.TapToPayViewModel_Factory.create(menuSettingsRouterProvider, settingsDorviVoProvider, paymentInfo, syncPayment,
                    setTapToPayEnabled, com.valsalia.domain.interactor.settings.DismissTapToPayPairedTerminalBannerCaseFactory.create(syncStatus, settingsDispatcher),
                    () -> new com.valsalia.domain.interactor.paymentsystems.valsalia.TapToPayActivationCase((com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor) new PaymentInteractorProvider(coreComponent).get(), (CoroutineDispatcher) settingsDispatcher.get()),
                    com.valsalia.domain.interactor.settings.OpenBackOfficeUrlWithAuthCaseFactory.create(new AfBillingProvider(coreComponent), new SystemServicesProvider(coreComponent), new MerchantRepositoryProvider(coreComponent), settingsDispatcher));
            tapToPayOnboardingViewModelProvider = com.valsalia.presentantion.settings.taptopay.onboarding.TapToPayOnboardingViewModel_Factory.create(menuSettingsRouterProvider,
                    com.valsalia.domain.interactor.settings.CompleteTapToPayOnboardingCaseFactory.create(syncStatus, setTapToPayEnabled, settingsDispatcher), new CoroutineScopeProvider(coreComponent));
        }

        /**
         * Same rules as injectSaleFragment: if ownerRemote() returns null, injection throws
         * NullPointerException. Returns the same view it was given.
         */
        private SaleItemView injectSaleItemView(SaleItemView view) {
            com.valsalia.presentantion.sale.sales.product.SaleItemView_MembersInjector.injectService(view, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            com.valsalia.presentantion.sale.sales.product.SaleItemView_MembersInjector.injectFormatHelper(view, formatHelper());
            return view;
        }

        private void initSaleInteractors(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            ProcessingReceiptModule processingReceiptModule = module;
          Provider pinMerchantRepository = new MerchantRepositoryProvider(parentComponent);
          Provider pinTaskExecutor = new TaskExecutorProvider(parentComponent);
          Provider pinScheduler = new SchedulerProviderProvider(parentComponent);
          Provider pinTimeEvents = new ShopRepositoryProvider(parentComponent);
          Provider pinJobScheduler = new SystemLifecycleProvider(parentComponent);
          Provider pinClock = new ClockSourceProvider(parentComponent);
          saveClockInEventCaseProvider = SaveClockInEventForMerchantAndSetItAsCurrentOneCaseFactory.create(pinMerchantRepository, pinTimeEvents, pinJobScheduler, pinClock, pinTaskExecutor, pinScheduler);
          saveClockOutEventCaseProvider = SaveClockOutEventForMerchantCaseFactory.create(pinMerchantRepository, pinTimeEvents, pinJobScheduler, pinClock, pinTaskExecutor, pinScheduler);
          // The pin panel view model takes both time-clock cases assigned on the two lines above,
          // so those lines must stay above it. Clock-in and clock-out receive the same six
          // providers in the same order.
          pinPanelViewModelProvider = PinPanelViewModel_Factory.create(pinPanelRouterProvider,
                  com.valsalia.domain.interactor.timeclock.IsTimeClockEnabledCaseFactory.create(new OwnerProfileRepositoryProvider(parentComponent), pinTaskExecutor, pinScheduler),
                  com.valsalia.domain.interactor.permission.TryChangeMerchantByPinCodeCaseFactory.create(pinMerchantRepository,
                          new UseShiftHolderProvider(parentComponent), new MerchantNotifierProvider(parentComponent), pinTaskExecutor, pinScheduler),
                  com.valsalia.domain.interactor.timeclock.FindMerchantByPinCodeCaseFactory.create(pinMerchantRepository, pinTaskExecutor, pinScheduler),
                  saveClockInEventCaseProvider,
                  com.valsalia.domain.interactor.datetime.GetIsSystemDateTimeCorrectCaseFactory.create(new SystemServicesProvider(parentComponent),
                          new AfDeviceInfoProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent),
                          new TimeRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)),
                  saveClockOutEventCaseProvider,
                  com.valsalia.domain.interactor.datetime.SetIsDateTimeDialogShowedCaseFactory.create(new CredentialsRepositoryProvider(parentComponent), pinTaskExecutor, pinScheduler),
                  com.valsalia.domain.interactor.apps.ServicesAndLocalizedCaseFactory.create(new SystemServicesProvider(parentComponent), pinTaskExecutor, pinScheduler));
          // The printer queue errors: the printers and their failing tasks from the printer pool.
          Provider printerPool = new PrinterPoolProvider(appComponent);
          Provider printerDispatcher = new IoDispatcherProvider(appComponent);
          printerErrorsViewModelProvider = PrinterErrorsViewModel_Factory.create(app.di.factories.PrinterSpoolerFactory.create(printerPool, printerDispatcher),
                  app.di.factories.PrinterPoolFactory.create(printerPool, printerDispatcher), app.di.factories.CoroutineScopeFactory.create(printerDispatcher),
                  app.di.factories.DispatcherFactory.create(printerDispatcher),
                  com.valsalia.presentantion.printer.errors.AnalyticsQueueErrorProcessorFactory.create((Provider) new SchedulerProviderProvider(appComponent)));
          // The product grid: the sale data, the payment status, the screen state, the sale router,
          // the search and category buses, the products router, the search query and the
          // notification state.
          productViewModelProvider = ProductViewModel_Factory.create(
                  com.valsalia.domain.interactor.items.ObserveSaleDataCaseFactory.create(new ShiftRepositoryProvider(appComponent), new ReceiptTemplateRepositoryProvider(appComponent),
                          new ProductRepositoryProvider(appComponent), new SettingsRepositoryProvider(appComponent), new ShiftPaymentRepositoryProvider(appComponent),
                          new UnitSignalBusProvider(appComponent), new ProcessingReceiptStateRepositoryProvider(appComponent), new DiningOptionRepositoryProvider(appComponent),
                          new BillingConfigProvider(appComponent), new UseShiftHolderProvider(appComponent), new CredentialsRepositoryProvider(appComponent),
                          threadExecutorProvider, postExecutionThreadProvider),
                  saleBasketProvider, screenStateListenerProvider, contextProvider2, productSearchNotifierProvider, categoryEventBusProvider,
                  productsDorviVoProvider, searchQueryHolderProvider,
                  com.valsalia.domain.interactor.sale.ObserveNotificationStateFactory.create(new SystemServicesProvider(appComponent), new CredentialsRepositoryProvider(appComponent),
                          threadExecutorProvider, postExecutionThreadProvider));
          // The edit-item, product-price and product-quantity states are each cached with
          // DoubleCheck. Every view model that asks this component for one of them gets the same
          // instance. All three are the one smart router (processingReceiptHandlerProvider, built in
          // initializeSaleScreenProviders, which runs first) under its listener types.
          editReceiptItemStateProvider = DoubleCheck.provider(com.valsalia.presentantion.internal.di.module.SaleSessionFactory.create(processingReceiptModule, processingReceiptHandlerProvider));
          getProcessingReceiptItemWithOptionsCaseProvider = GetProcessingReceiptItemWithOptionsCaseFactory.create(processingReceiptStateProvider, tradeItemsRepositoryProvider, new BooleanProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
          changeItemQuantityCaseProvider = ChangeProcessingReceiptItemQuantityCaseFactory.create(processingReceiptStateProvider, new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
          changeItemDiscountsCaseProvider = ChangeProcessingReceiptItemDiscountsCaseFactory.create(processingReceiptStateProvider, threadExecutorProvider);
          changeItemTaxesCaseProvider = ChangeProcessingReceiptItemTaxesCaseFactory.create(processingReceiptStateProvider, threadExecutorProvider);
        }

        private SalesTabsView injectSalesTabsView(SalesTabsView instance) {
            // The field is a raw Provider, so get() returns Object and the cast supplies the type.
            // A binding of another type fails here with ClassCastException when the view is
            // injected, not when the component is built.
            SalesTabsViewMembersInjector.injectStringResources(instance, (StringProvider) stringProviderProvider.get());
            return instance;
        }

        private void initSaleViewModels(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            ProcessingReceiptModule processingReceiptModule = module;
            TaxEditMappers taxEditMappers = settingsEditTaxModule;
            TradeItemsReassignProductsStateFactory reassignProductsStateFactory = tradeItemsReassignProductsModule;
          changeItemModifierOptionsCaseProvider = ChangeProcessingReceiptItemModifierOptionsCaseFactory.create(processingReceiptStateProvider, threadExecutorProvider);
          changeItemCommentCaseProvider = ChangeProcessingReceiptItemCommentCaseFactory.create(processingReceiptStateProvider, threadExecutorProvider);
          changeItemVariationCaseProvider = ChangeProcessingReceiptItemVariationCaseFactory.create(processingReceiptStateProvider, threadExecutorProvider, postExecutionThreadProvider);
          // The edit-item view model combines the state and four cases created in
          // initSaleInteractors with five cases assigned just above. initSaleInteractors must
          // therefore run before this method.
          // The view model takes, after the seven item cases, the case that applies the changes and
          // puts the item back in the receipt, a permission executor, the stock case and the
          // remove-item case (removeReceiptItemCaseProvider, set in initializeReceiptActionProviders).
          changeItemApplyingChangesCaseProvider = ChangeProcessingReceiptItemApplyingChangesAndUpdateItInReceiptCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(appComponent), new SaleReceiptCalculatorProvider(appComponent), threadExecutorProvider, postExecutionThreadProvider);
          editItemPermissionExecutorProvider = com.valsalia.presentantion.flow2.PermissionExecutorFactory.create(new IoDispatcherProvider(appComponent), new CoroutineScopeProvider(appComponent), new PermissionServiceProvider(appComponent));
          editItemStockCaseProvider = com.valsalia.domain.interactor.sale.ProductStockProcessingCaseFactory.create((Provider) new ProcessingReceiptStateRepositoryProvider(appComponent), com.valsalia.domain.interactor.processor.ProductStockProcessorFactory.create(new ProductRepositoryProvider(appComponent), new OwnerProfileRepositoryProvider(appComponent), new SystemServicesProvider(appComponent), threadExecutorProvider), threadExecutorProvider, postExecutionThreadProvider);
          editReceiptItemViewModelProvider = EditReceiptItemViewModel_Factory.create(editReceiptItemStateProvider, getProcessingReceiptItemWithOptionsCaseProvider, changeItemQuantityCaseProvider, changeItemDiscountsCaseProvider, changeItemTaxesCaseProvider, changeItemModifierOptionsCaseProvider, changeItemCommentCaseProvider, changeItemVariationCaseProvider, changeItemApplyingChangesCaseProvider, editItemPermissionExecutorProvider, editItemStockCaseProvider, removeReceiptItemCaseProvider);
          // The onboarding pages move the sign-in flow and offer the card payments where the owner
          // can have them.
          getPaymentsStateCaseProvider = com.valsalia.domain.interactor.paymentsystems.valsalia.IsValsaliaPaymentAvailableUseCaseFactory.create(
                  new OwnerProfileRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent));
          onboardingViewModelFactory = OnboardingViewModelFactory.create(authPresenterProvider, getPaymentsStateCaseProvider);
          // createFactoryProvider wraps the factory assigned on the line above, so the two lines
          // must stay in this order. Swapped, it would wrap the field's earlier value, which is
          // null on the first run. The same pairing recurs for tax edit, reassign products,
          // product price, product quantity, category, custom tab, move receipts and merge
          // receipts.
          onboardingViewModelCreatorProvider = OnboardingViewModelCreatorImpl.create(onboardingViewModelFactory);
          getProductsIdsCaseProvider = GetProductsIdsCaseFactory.create(tradeItemsRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
          // The reassign screen's filter, one for the component; its state is the one the category
          // editor hands over (categoryHandOver), with the editor's selection and answer channel.
          reassignProductsSourceProvider = DoubleCheck.provider(com.valsalia.presentantion.tradeitems.view.impl.ModuleDependencyFactory.create(reassignProductsStateFactory));
          reassignProductsProvider = () -> ((dependencies.AppliedFilterDependencyProvider) categoryHandOver.get()).get();
          reassignProductsViewModelFactory = com.valsalia.presentantion.tradeitems.presenter.ReassignProductsViewModelCreator.create(tradeItemsRouterProvider, dialogsProvider, reassignProductsRepositoryProvider, reassignProductsProvider);
          reassignProductsFactoryProvider = reassignProductsAssistedFactory = com.valsalia.presentantion.tradeitems.presenter.ReassignProductsFactoryProvider.provide(reassignProductsViewModelFactory);
          getProcessingReceiptItemStateCaseProvider = GetProcessingReceiptItemStateCaseFactory.create(processingReceiptStateProvider, threadExecutorProvider, postExecutionThreadProvider);
          // This is cached like the edit-item state. ProductPriceViewModel_Factory below reads
          // this field, so it has to be assigned first.
          productPriceStateProvider = DoubleCheck.provider(com.valsalia.presentantion.internal.di.module.SaleHandlerFactory.create(processingReceiptModule, processingReceiptHandlerProvider));
          changeItemPriceCaseProvider = ChangeProcessingReceiptItemPriceCaseFactory.create(processingReceiptStateProvider, new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
          appliedVariationWithPriceCaseProvider = AppliedProcessingReceiptItemVariationWithPriceCaseFactory.create(processingReceiptStateProvider, new SaleReceiptCalculatorProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider);
          // This is cached like the price state and built from the same receipt holder. The
          // quantity view model in initProductInteractors reads it.
          productQuantityStateProvider = DoubleCheck.provider(com.valsalia.presentantion.internal.di.module.SaleItemHandlerFactory.create(processingReceiptModule, processingReceiptHandlerProvider));
        }

        private SavePredefinedTicketFragment injectSavePredefinedTicketFragment(SavePredefinedTicketFragment instance) {
            // This is the same raw-provider cast as for the sales tabs view.
            // savePredefinedTicketViewModelFactoryProvider has to be assigned before any fragment
            // is injected.
            SavePredefinedTicketFragmentMembersInjector.injectViewModelFactory(instance,
                    (SavePredefinedTicketViewModelFactory) savePredefinedTicketViewModelFactoryProvider.get());
            return instance;
        }

        private void initProductInteractors(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            PaymentFlowModule paymentFlowModule = payGateModule;
            AppComponent appComponent = parentComponent;
          categoryViewModelFactory = CategoryViewModel_Factory.create(com.valsalia.domain.interactor.items.GetCategoryProductsCaseFactory.create(new ProductRepositoryProvider(parentComponent), new IoDispatcherProvider(parentComponent)), productEventBusProvider);
          categoryViewModelFactoryProvider = CategoryViewModelFactoryImpl.create(categoryViewModelFactory);
          // imageCacheProvider is the cached instance from initSaleInteractors, so the custom tab
          // grid shares its image cache with the product grid.
          // A custom tab's grid: its items, the tab strip, moving and deleting items under the
          // permission check, on the sale router and the category and product event buses.
          customTabViewModelFactory = CustomTabViewModel_Factory.create(com.valsalia.domain.interactor.items.ObserveCustomTabItemsCaseFactory.create(new ShiftRepositoryProvider(parentComponent), new UnitSignalProvider(parentComponent), new UnitSignalBusProvider(parentComponent), new IoDispatcherProvider(parentComponent)), com.valsalia.domain.interactor.items.ObserveTabDataCaseFactory.create(new UnitSignalBusProvider(parentComponent), com.valsalia.domain.interactor.items.GetSaleTabsCaseFactory.create(new ShiftRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), new ReceiptTemplateRepositoryProvider(parentComponent), new SettingsRepositoryProvider(parentComponent), com.valsalia.domain.interactor.items.ObserveSaleOperationsAllowedCaseFactory.create(new ShiftPaymentRepositoryProvider(parentComponent), new UseShiftHolderProvider(parentComponent), new IoDispatcherProvider(parentComponent)), new IoDispatcherProvider(parentComponent)), processingReceiptStateProvider, com.valsalia.domain.interactor.items.MoveCustomTabSaleItemCaseFactory.create(new ShiftRepositoryProvider(parentComponent), new UnitSignalBusProvider(parentComponent), new IoDispatcherProvider(parentComponent)), com.valsalia.domain.interactor.items.DeleteSaleItemCaseFactory.create(new ShiftRepositoryProvider(parentComponent), new UnitSignalProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider), com.valsalia.presentantion.flow2.PermissionExecutorFactory.create(new MainDispatcherProvider(parentComponent), new CoroutineScopeProvider(parentComponent), new PermissionServiceProvider(parentComponent)), contextProvider2, categoryEventBusProvider, productEventBusProvider);
          customTabViewModelFactoryProvider = CustomTabViewModelFactoryImpl.create(customTabViewModelFactory);
          refundDependenciesProvider = com.valsalia.presentantion.internal.di.module.RefundPresenterFactory.create(refundDependencyModule, refundRepositoryProvider, currencyFormatterProvider, analyticsProvider, refundDorviVoProvider);
          posLinkDependenciesProvider = PosLinkDependenciesFactory.create(posLinkConfigurationModule, mainRouterProvider, menuSettingsRouterProvider);
          // The favourites editor and the payment feature route through the sale router (and the
          // main and settings menu routers), read when their dependencies are asked for.
          favoritesProvider = () -> favoritesModule.provideFavoritesRouter((com.valsalia.presentantion.sale.flow.SaleRouter) contextProvider2.get(),
                  favoritesModule.provideFavoritesProvider());
          paymentFlowProvider = () -> paymentFlowModule.createPaymentFeature((com.valsalia.presentantion.MainDorviVo) mainRouterProvider.get(),
                  (com.valsalia.presentantion.sale.flow.SaleRouter) contextProvider2.get(), (com.valsalia.presentantion.settings.view.SettingsDorviVo) settingsDorviVoProvider.get());
        }

        private ProductsFragment injectProductsFragment(ProductsFragment instance) {
            com.valsalia.presentantion.sale.sales.product.ProductsFragment_MembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            com.valsalia.presentantion.sale.sales.product.ProductsFragment_MembersInjector.injectFormatHelper(instance, formatHelper());
            com.valsalia.presentantion.sale.sales.product.ProductsFragment_MembersInjector.injectStringResources(instance, (StringProvider) stringProviderProvider.get());
            com.valsalia.presentantion.sale.sales.product.ProductsFragment_MembersInjector.injectDrawerCommunicator(instance, (DrawerCommunicator) drawerCommunicatorProvider.get());
            com.valsalia.presentantion.sale.sales.product.ProductsFragment_MembersInjector.injectAnimatorNotifier(instance, (animation.AnimatorNotifier) presenterBusProvider.get());
            com.valsalia.presentantion.sale.sales.product.ProductsFragment_MembersInjector.injectProductsDorviVo(instance, (app.permission.ProductsDorviVo) productsDorviVoProvider.get());
            return instance;
        }

        private SaveReceiptFragment injectSaveReceiptFragment(SaveReceiptFragment instance) {
            // This is the same raw-provider cast. saveReceiptViewModelFactoryProvider has to be
            // assigned before the first SaveReceiptFragment is injected.
            SaveReceiptFragmentMembersInjector.injectViewModelFactory(instance,
                    (SaveReceiptViewModelFactory) saveReceiptViewModelFactoryProvider.get());
            return instance;
        }

        private void initMergeReceiptProviders(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            AppComponent appComponent = parentComponent;
          // The receipt processor takes the twenty-five parent-component providers in the order its
          // factory declares them.
          receiptProcessorProvider = ReceiptProcessorFactory.create(new CredentialsRepositoryProvider(appComponent), new MerchantRepositoryProvider(appComponent), new StoreRepositoryProvider(appComponent), new SaleReceiptCalculatorProvider(appComponent), new PrinterPoolProvider(appComponent), new OwnerProfileRepositoryProvider(appComponent), new ImageProcessorProvider(appComponent), new DiningOptionRepositoryProvider(appComponent), new ReceiptRepository2Provider(appComponent), new ProcessingReceiptStateRepositoryProvider(appComponent), new ProductRepositoryProvider(appComponent), new IntegerProvider(appComponent), new CurrencyFormatterProvider(appComponent), new TimeRepositoryProvider(appComponent), new SettingsRepositoryProvider(appComponent), new IoDispatcherProvider(appComponent), new PrintQueueProvider(appComponent), new PrinterResourcesProvider(appComponent), new FormatterParserProvider(appComponent), new SaQrHandlerProvider(appComponent), new ShiftPaymentRepositoryProvider(appComponent), new PaymentSystemsProvider(appComponent), new PaymentSystemRemoteProvider(appComponent), new ReceiptRemoteProvider(appComponent),
              new OpenReceiptsSynchronizerProvider(appComponent));
          mergeReceiptsCaseProvider = MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCaseFactory.create(currentReceiptProvider, merchantRepositoryProvider, receiptProcessorProvider, syncManagerProvider, threadExecutorProvider, postExecutionThreadProvider);
          addGlobalDiscountWithValueCaseProvider = AddGlobalDiscountWithValueCaseFactory.create(processingReceiptStateProvider, new SaleReceiptCalculatorProvider(parentComponent), tradeItemsRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
        }

        private SettingsEditPrinterSettingsFragment injectSettingsEditPrinterSettingsFragment(SettingsEditPrinterSettingsFragment instance) {
            // The editor's one injected field: the permission requests (Bluetooth, location) it
            // makes while discovering printers. Its view model comes from the container's factory.
            SettingsEditPrinterSettingsFragmentMembersInjector.injectPermissionManager(instance, Preconditions.checkNotNullFromComponent(
                    appComponent.rxPermissionManager()));
            return instance;
        }

        /**
         * Every field here is a raw Provider. Each get returns Object, so readers must cast, as
         * the inject methods do. The create calls also get no compile-time check of argument
         * types. Each field must be assigned before the first create call that reads it, because
         * that call keeps the value it sees.
         */
        Provider customTabItemsRepositoryProvider;
        Provider dialogsProvider;
        Provider productViewModelProvider;
        Provider customTabsRepositoryProvider;
        Provider createCashRegisterCaseProvider;
        Provider reassignProductsRepositoryProvider;
        Provider editReceiptItemStateProvider;
        Provider resendReceiptViewModelFactoryProvider;
        Provider getProcessingReceiptItemWithOptionsCaseProvider;
        Provider resendReceiptCaseProvider;
        Provider loginCreateCashRegisterViewModelFactoryProvider;
        Provider changeItemQuantityCaseProvider;
        Provider cashRegistersListProvider;
        Provider changeItemDiscountsCaseProvider;
        Provider changeItemTaxesCaseProvider;
        Provider saleItemSelectionProvider;
        Provider changeItemModifierOptionsCaseProvider;
        Provider processingReceiptStateProvider;
        Provider productsLayoutProvider;
        Provider changeItemCommentCaseProvider;
        Provider pinPanelRouterProvider;
        Provider changeItemVariationCaseProvider;
        Provider predefinedTicketsRepositoryProvider;
        Provider logoutCaseProvider;
        Provider checkPermissionsCaseProvider;
        Provider syncManagerProvider;
        Provider modifiersRepositoryProvider;
        Provider editReceiptItemViewModelProvider;
        Provider changeItemApplyingChangesCaseProvider;
        Provider shiftRouterProvider;
        Provider supportRouterProvider;
        Provider searchStateHolderProvider;
        Provider receiptStateHolderProvider;
        Provider saleBasketProvider;
        Provider searchQueryStreamProvider;
        Provider menuSettingsRouterProvider;
        Provider editCdsDependenciesProvider;
        Provider settingsRouterProvider2;
        Provider productEventBusProvider;
        Provider productSearchNotifierProvider;
        Provider editItemPermissionExecutorProvider;
        Provider editItemStockCaseProvider;
        Provider customTabRouterProvider;
        Provider getPaymentsStateCaseProvider;
        Provider currentReceiptProvider;
        Provider onboardingViewModelCreatorProvider;
        Provider getProductsIdsCaseProvider;
        Provider timeClockSettingsProvider;
        Provider reassignProductsProvider;

        /** The category editor's hand-over of its product selection to the reassign screen. */
        Provider categoryHandOver;
        Provider reassignProductsSourceProvider;
        Provider favoritesRepositoryProvider;
        com.valsalia.presentantion.tradeitems.presenter.ReassignProductsViewModelCreator reassignProductsViewModelFactory;
        Provider reassignProductsFactoryProvider;
        Provider diningOptionRepositoryProvider;
        Provider getProcessingReceiptItemStateCaseProvider;
        Provider saveReceiptViewModelFactoryProvider;
        Provider productGridStateProvider;
        Provider productPriceStateProvider;
        Provider printQueueProvider;
        Provider changeItemPriceCaseProvider;
        Provider savePredefinedTicketViewModelFactoryProvider;
        Provider archiveReprintCaseProvider;
        Provider archiveHistoryPrintingCaseProvider;
        Provider archiveJapanesePrintingCaseProvider;
        Provider tryToStartRefundCaseProvider;
        Provider appliedVariationWithPriceCaseProvider;
        Provider loginWithPinCaseProvider;
        Provider productQuantityStateProvider;
        Provider routerProvider;
        Provider tradeItemsRouterProvider;
        Provider receiptItemsMapperProvider;
        Provider getTimeClockStateCaseProvider;
        Provider getCurrentShiftCaseProvider;
        Provider currentTimeProvider;
        Provider saveClockInEventCaseProvider;
        Provider analyticsProvider;
        Provider saveClockOutEventCaseProvider;
        CategoryViewModel_Factory categoryViewModelFactory;
        Provider pinPanelViewModelProvider;
        Provider categoryViewModelFactoryProvider;
        Provider refundRepositoryProvider;
        Provider receiptProcessorProvider;
        CustomTabViewModel_Factory customTabViewModelFactory;
        Provider customTabViewModelFactoryProvider;
        Provider refundRouterProvider;
        Provider refundDependenciesProvider;
        Provider contextProvider;
        Provider editReceiptItemRouterProvider;
        Provider stringProviderProvider;
        Provider categoryEventBusProvider;
        Provider onboardingRouterProvider;
        Provider tradeItemsRepositoryProvider;
        Provider posLinkDependenciesProvider;
        Provider saleItemsFilterProvider;
        Provider favoritesProvider;
        Provider addGlobalDiscountWithValueCaseProvider;
        Provider printerErrorsViewModelProvider;
        Provider paymentFlowProvider;
        /**
         * This field serves direct lookups such as the printer settings repository in
         * injectSettingsEditPrinterSettingsFragment. The init methods take a separate appComponent
         * parameter and build their adapters from that instead of from this field.
         */
        private final AppComponent appComponent;
        private final DeviceComponent deviceComponent;
        /**
         * These fields are not final because they are assigned during the init methods rather than
         * in a declaration. A create() call captures the value a field holds at that moment. If
         * the field is still null then, the resulting factory keeps null even after the field is
         * assigned later.
         */
        Provider resendReceiptToEmailCaseProvider;
        Provider dispatchersProvider;
        Provider setOpenReceiptAsCurrentCaseProvider;
        Provider resendReceiptViewModelProvider;
        Provider remoteApiClientProvider;
        OpenReceiptsViewModel_Factory openReceiptsViewModelFactory;
        Provider openReceiptsViewModelFactoryProvider;
        Provider printerSynchronizerProvider;
        Provider customTabCaseProvider;
        Provider remoteStoreClientProvider;
        Provider editCustomTabViewModelFactoryProvider;
        Provider receiptStorageProvider;
        Provider tabProcessorProvider;
        Provider settingsDorviVoProvider;
        Provider saleDorviVoProvider;
        Provider taxHolderProvider;
        Provider saTaxHolderProvider;
        Provider taxAppliedProductsStateProvider;
        Provider cacheProvider;
        Provider getProductCategoryCaseProvider;
        Provider posSettingsProvider;
        Provider billingConfigProvider;
        Provider customerDisplaySynchronizerProvider;
        Provider userProvider;
        Provider widgetFactoryProvider;
        Provider reportServiceProvider;
        Provider customerRemoteProvider;
        Provider shiftProcessorProvider;
        Provider moduleDependencyProvider;
        Provider orderServiceProvider;
        Provider productSynchronizerProvider;
        Provider taxServiceProvider;
        Provider printingQueueProvider;
        Provider paymentTypesProvider;
        Provider receiptTemplateProvider;
        Provider currentSaleProvider;
        Provider rxPermissionManagerProvider;
        Provider credentialsProvider;
        Provider discountServiceProvider;
        Provider openReceiptsSettingsProvider;
        Provider printerConfigProvider;
        Provider systemServicesProvider;
        Provider appSettingsProvider;
        Provider synchronizationServiceProvider;
        Provider syncServiceProvider;
        Provider receiptsRouterProvider;
        Provider priceServiceProvider;
        Provider transactionReporterProvider;
        Provider setProvider;
        Provider eraseUserDataCaseProvider;
        Provider eventBusProvider;
        Provider supportContactInfoCaseProvider;
        Provider predefinedTicketsProvider;
        Provider eraseDataAndRestartCaseProvider;
        Provider printerGatewayProvider;
        Provider resendReceiptRouterProvider;
        Provider refundDorviVoProvider;
        Provider logEventCollectorProvider;
        Provider getTaxAppliedProductsIdsCaseProvider;
        Provider settingsRemoteProvider;
        Provider executionContextProvider;

        /**
         * Wires open receipts, sale helper, reassignment and product category editing. Of the
         * parameters, only appComponent and tradeItemsReassignProductsStateFactory are read here.
         * The remaining provider fields it reads must already be assigned before it runs.
         */
        private void initTradeItemsBindings(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            TradeItemsReassignProductsStateFactory tradeItemsReassignProductsStateFactory = tradeItemsReassignProductsModule;
            AppComponent appComponent = parentComponent;
            this.setOpenReceiptAsCurrentCaseProvider = SetOpenReceiptAsCurrentByIdCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(appComponent), new ReceiptRepository2Provider(appComponent), com.valsalia.domain.interactor.sale.helpers.DiningOptionProcessorFactory.create(new ProductRepositoryProvider(appComponent), new DiningOptionRepositoryProvider(appComponent), new OwnerProfileRepositoryProvider(appComponent)), new SaleReceiptCalculatorProvider(appComponent), new StoreRepositoryProvider(appComponent), this.threadExecutorProvider, this.postExecutionThreadProvider);
            // Receives the local getOpenReceiptsCaseFactory directly; it is the same object stored
            // in getOpenReceiptsCaseProvider.
            // The open tickets list: grouped by the search query, opened as the current receipt,
            // removed, on the sale router.
            this.openReceiptsViewModelFactory = OpenReceiptsViewModel_Factory.create(com.valsalia.domain.interactor.openreceipts.ObserveGroupedOpenReceiptsByQueryCaseFactory.create(new ReceiptRepository2Provider(appComponent), (Provider) new ProcessingReceiptStateRepositoryProvider(appComponent), new MerchantRepositoryProvider(appComponent), new OwnerProfileRepositoryProvider(appComponent), new PermissionServiceProvider(appComponent), new TimeRepositoryProvider(appComponent), this.threadExecutorProvider, this.postExecutionThreadProvider), this.setOpenReceiptAsCurrentCaseProvider, com.valsalia.domain.interactor.openreceipts.RemoveOpenReceiptsCaseFactory.create(new ReceiptRepositoryProvider(appComponent), new SettingsRepositoryProvider(appComponent), new CredentialsRepositoryProvider(appComponent), new MerchantRepositoryProvider(appComponent), new SaleReceiptCalculatorProvider(appComponent), new OpenReceiptsSynchronizerProvider(appComponent), () -> (ReceiptProcessor) receiptProcessorProvider.get(), this.threadExecutorProvider, this.postExecutionThreadProvider), this.appSettingsProvider, this.contextProvider2, this.dispatchersProvider);
            this.openReceiptsViewModelFactoryProvider = OpenReceiptsViewModelFactoryImpl.create(this.openReceiptsViewModelFactory);
            this.getProductCategoryCaseProvider = GetProductCategoryCaseFactory.create(this.tradeItemsRepositoryProvider, this.executionContextProvider);
            // DoubleCheck memoizes, so every view model built from the holder below shares one
            // module dependency object per component. The unscoped factories around it build a
            // fresh object on each get().
            this.moduleDependencyProvider = DoubleCheck.provider(ModuleDependencyFactory.create(tradeItemsReassignProductsStateFactory));
            // Only the apply-category case reads this provider here. initLoginBindings also reads
            // the field for the login session case, so it must be set before that method runs.
            ProductSynchronizerProvider productSynchronizerProvider = new ProductSynchronizerProvider(appComponent);
            this.productSynchronizerProvider = productSynchronizerProvider;
        }

        /**
         * Fills the tax edit fragment's view model and router; returns the same fragment for
         * chaining.
         */
        private SettingsEditTaxFragment injectSettingsEditTaxFragment(SettingsEditTaxFragment settingsEditTaxFragment) {
            // taxEditViewModelProvider is not wrapped in DoubleCheck, so each injected fragment
            // receives its own object from get().
            com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxFragmentInjector.injectViewModelFactory(settingsEditTaxFragment,
                    (com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxViewModelFactory) this.settingsEditTaxAssistedFactory.get());
            // checkNotNullFromComponent throws NullPointerException if the app component returns
            // null, so the fragment never receives a null parser.
            com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxFragmentInjector.injectFormatterParser(settingsEditTaxFragment, Preconditions.checkNotNullFromComponent(this.appComponent.formatterParser()));
            return settingsEditTaxFragment;
        }

        /**
         * Wires the settings screen, printer settings and the tax settings cases. The fields it
         * assigns (synchronization service, system services and tax cases) are read by
         * initTaxEditBindings and initLoginBindings.
         */
        private void initSettingsBindings(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            TaxEditMappers taxEditMappers = settingsEditTaxModule;
            AppComponent appComponent = parentComponent;
            RxPermissionManagerProvider rxPermissionManagerProvider = new RxPermissionManagerProvider(appComponent);
            this.rxPermissionManagerProvider = rxPermissionManagerProvider;
            this.systemServicesProvider = new SystemServicesProvider(appComponent);
            PrinterGatewayProvider printerGatewayProvider = new PrinterGatewayProvider(appComponent);
            this.printerGatewayProvider = printerGatewayProvider;
            // taxEditMappers comes straight from the parameter and is not kept in a field.
            // The three tax cases built from here to the end of this method are read by the
            // presenter factory in initTaxEditBindings.
            this.getTaxAppliedProductsIdsCaseProvider = GetTaxAppliedProductsIdsCaseFactory.create(this.tradeItemsRepositoryProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
            // Shared by the save and remove tax cases. initTaxEditBindings also reads it for the
            // printer synchronizer.
            SettingsRemoteProvider settingsRemoteProvider = new SettingsRemoteProvider(appComponent);
            this.settingsRemoteProvider = settingsRemoteProvider;
        }

        /**
         * Sets the drawer through both injectors, each with its own get() call. Both receive the
         * same object only if the drawer provider returns one instance.
         */
        private SettingsFragment injectSettingsFragment(SettingsFragment settingsFragment) {
            com.valsalia.presentantion.MainFragmentInjector.injectDrawerCommunicator(settingsFragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            SettingsFragmentInjector.injectDrawerCommunicator(settingsFragment, (DrawerCommunicator) this.drawerCommunicatorProvider.get());
            // The router comes from a component field here, unlike the tax, general and menu
            // fragments, whose routers come from appComponent.
            SettingsFragmentInjector.injectPresenter(settingsFragment, (app.flow.settings.MenuSettingsRouter) this.menuSettingsRouterProvider.get());
            return settingsFragment;
        }

        /**
         * Builds the tax edit presenter and the resend-receipt view model, then the repositories,
         * synchronizers and services the login session case consumes. It needs the tax fields from
         * initSettingsBindings.
         */
        private void initTaxEditBindings(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            AppComponent appComponent = parentComponent;
            // Three nested assignments: the resend-to-email case, then its view model factory,
            // then the assisted factory wrapping it. Each level is also kept in its own field.
            // The e-mail screen closes through the archive router; the receipt is sent with the
            // app's notification registrar.
            this.synchronizationServiceProvider = new NotificationRegistrarProvider(parentComponent);
            this.resendReceiptRouterProvider = refundDorviVoProvider;
            this.resendReceiptViewModelProvider = ResendReceiptAssistedFactory.create(this.resendReceiptViewModelFactory = ResendReceiptViewModelFactory.create(this.resendReceiptToEmailCaseProvider = ResendReceiptToEmailCaseFactory.create(this.receiptStorageProvider, this.synchronizationServiceProvider, this.threadExecutorProvider, this.postExecutionThreadProvider), this.resendReceiptRouterProvider));
            // The providers from here to the end of this method are all arguments of the login
            // session case in initLoginBindings. That case captures them, so this method must
            // finish before that line runs.
            this.remoteApiClientProvider = new RemoteApiClientProvider(appComponent);
            this.productRepositoryProvider = new ProductRepositoryProvider(appComponent);
            this.receiptRepositoryProvider = new ReceiptRepositoryProvider(appComponent);
            this.remoteStoreClientProvider = new RemoteStoreClientProvider(appComponent);
            this.tabProcessorProvider = TabProcessorFactory.create(new ReceiptTemplateRepositoryProvider(appComponent), new ShiftRepositoryProvider(appComponent), new UnitSignalBusProvider(appComponent), this.userProvider);
            // Kept in a local and the field, and passed from the local into the tab synchronizer
            // below.
            ShiftRepositoryProvider shiftRepositoryProvider = new ShiftRepositoryProvider(appComponent);
            this.shiftRepositoryProvider = shiftRepositoryProvider;
            PosSettingsProvider posSettingsProvider = new PosSettingsProvider(appComponent);
            this.posSettingsProvider = posSettingsProvider;
            BillingConfigProvider billingConfigProvider = new BillingConfigProvider(appComponent);
            this.billingConfigProvider = billingConfigProvider;
            this.customerDisplaySynchronizerProvider = new CustomerDisplaySynchronizerProvider(appComponent);
            this.widgetFactoryProvider = new WidgetFactoryProvider(appComponent);
            this.reportServiceProvider = new ReportServiceProvider(appComponent);
            this.customerRemoteProvider = new CustomerRemoteProvider(appComponent);
            this.shiftProcessorProvider = ShiftProcessorFactory.create(this.credentialsProvider, this.merchantRepositoryProvider, this.userProvider, this.transactionReporterProvider);
            this.orderServiceProvider = new OrderServiceProvider(appComponent);
            this.taxServiceProvider = new TaxServiceProvider(appComponent);
        }

        /**
         * Fills the general settings fragment's router; returns the same fragment.
         */
        private SettingsGeneralFragment injectSettingsGeneralFragment(SettingsGeneralFragment settingsGeneralFragment) {
            // Throws NullPointerException if the app component returns a null router.
            com.valsalia.presentantion.settings.general.SettingsGeneralFragmentInjector.injectService(settingsGeneralFragment, Preconditions.checkNotNullFromComponent(this.appComponent.appLanguageLabelProvider()));
            return settingsGeneralFragment;
        }

        /**
         * Wires payment systems, login, erase-data cases and the login loading presenter. It reads
         * fields from all three earlier init methods, so it runs last.
         */
        private void initLoginBindings(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            AppComponent appComponent = parentComponent;
            this.stockRepositoryProvider = new StockRepositoryProvider(appComponent);
            CustomerRepositoryProvider customerRepositoryProvider = new CustomerRepositoryProvider(appComponent);
            this.customerRepositoryProvider = customerRepositoryProvider;
            this.discountServiceProvider = new DiscountServiceProvider(appComponent);
            this.printerConfigProvider = new PrinterConfigProvider(appComponent);
            this.syncServiceProvider = new SyncServiceProvider(appComponent);
            this.priceServiceProvider = new PriceServiceProvider(appComponent);
            SetProvider setProvider = new SetProvider(appComponent);
            this.setProvider = setProvider;
            // The erase takes the application graph's user data, logout, permission sync, eraser,
            // session, settings, customer display, service group, resource set and notification bindings.
            this.eraseUserDataCaseProvider = EraseUserDataCaseFactory.create(new WidgetFactoryProvider(appComponent), new SyncServiceProvider(appComponent), new ReportServiceProvider(appComponent), new PriceServiceProvider(appComponent), new DiscountServiceProvider(appComponent), new SettingsRepositoryProvider(appComponent), new CustomerDisplayServiceProvider(appComponent), new OrderServiceProvider(appComponent), setProvider, new NotificationRegistrarProvider(appComponent), this.executionContextProvider);
            // Its own binding of the system services: the field is assigned later, in initSettingsBindings.
            SupportContactInfoCaseFactory supportContactInfoCaseFactory = SupportContactInfoCaseFactory.create(new SystemServicesProvider(appComponent), this.executionContextProvider);
            this.supportContactInfoCaseProvider = supportContactInfoCaseFactory;
            // Erase-and-restart wraps the erase-user-data case and the support contact case. Both
            // must be built above it.
            EraseDataAndRestartCaseFactory eraseDataAndRestartCaseFactory = EraseDataAndRestartCaseFactory.create(this.eraseUserDataCaseProvider, supportContactInfoCaseFactory, this.executionContextProvider);
            this.eraseDataAndRestartCaseProvider = eraseDataAndRestartCaseFactory;
            LogEventCollectorProvider logEventCollectorProvider = new LogEventCollectorProvider(appComponent);
            this.logEventCollectorProvider = logEventCollectorProvider;
        }

        /**
         * Fills the settings menu fragment's drawer and navigator; returns the same fragment.
         */
        private SettingsMenuFragment injectSettingsMenuFragment(SettingsMenuFragment settingsMenuFragment) {
            com.valsalia.presentantion.settings.view.impl.SettingsMenuFragmentMembersInjector.injectDrawerCommunicator(settingsMenuFragment, (DrawerCommunicator) this.drawerCommunicatorProvider.get());
            // The menu's navigator is the PIN panel communicator (the PIN-gated settings entries).
            com.valsalia.presentantion.settings.view.impl.SettingsMenuFragmentMembersInjector.injectNavigator(settingsMenuFragment, Preconditions.checkNotNullFromComponent(this.appComponent.pinPanelCommunicator()));
            return settingsMenuFragment;
        }
        Provider selectCashRegisterCaseProvider;
        Provider customerDisplayPresenterProvider;
        Provider discountValueViewModelFactoryProvider;
        Provider chooseCashRegisterViewModelFactoryProvider;
        Provider getCashRegisterNamesCaseProvider;
        Provider errorHandlerProvider;
        Provider currentReceiptRepositoryProvider;
        Provider barcodePresenterProvider;
        Provider archivePresenterProvider;
        Provider receiptButtonHelperProvider;
        Provider moveReceiptsPresenterProvider;
        Provider processingStateHolderProvider;
        Provider customerDisplayDataProvider;
        Provider mainPinPanelPresenterProvider;
        Provider cashRegisterProvider;
        Provider productProvider;
        Provider printerProvider;
        Provider authPresenterProvider;
        Provider appModuleProvider;
        Provider settingsMenuPresenterProvider;
        Provider resourcesProvider;
        Provider appStateProvider;
        Provider shiftPresenterProvider;
        com.valsalia.presentantion.support.browser.SupportBrowserViewModelFactory supportBrowserViewModelFactory;
        Provider supportBrowserViewModelFactoryProvider;
        Provider printerSettingsViewModelFactoryProvider;
        Provider appsPresenterProvider;
        Provider valueFormatterProvider;
        Provider loginNavigatorProvider;
        Provider pinPanelMediatorProvider;
        /**
         * Source of the collaborators read directly in the inject methods. Every such read goes
         * through checkNotNullFromComponent, which throws NullPointerException when the dependency
         * returns null.
         */
        private final DeviceComponent appDependencies;
        private final ViewModelFactories dataModule;
        private final RefundDependencyModule refundModule;

        // Sets up the login, custom tab, time clock, PIN code and receipt providers.
        private void initializeLoginAndReceiptProviders(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            DeviceComponent deviceComponent = appDependencies;
            // The same object is kept in the field and, cast to its concrete factory type, in a
            // local for the view model factory below. The cast throws ClassCastException if create
            // returns another type.
            // The cash-register steps: choose one of the outlet's registers, or create one, each
            // occupying the register it ends on.
            Provider registerOutletRepository = new OutletRepositoryProvider2(appComponent);
            Provider registerTaskExecutor = new TaskExecutorProvider(appComponent);
            Provider registerScheduler = new SchedulerProviderProvider(appComponent);
            Provider registerAuthRemote = new AfSettingsProvider(appComponent);
            Provider occupyCashRegisterCase = com.valsalia.domain.interactor.login.OccupyCashRegisterCaseFactory.create(
                    com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCaseFactory.create(new ItemLoaderProvider(appComponent), new IoDispatcherProvider(appComponent)),
                    registerAuthRemote, new CredentialsRepositoryProvider(appComponent), new ShiftPaymentRepositoryProvider(appComponent),
                    registerTaskExecutor, registerScheduler);
            selectCashRegisterCaseProvider = com.valsalia.domain.interactor.login.SelectCashRegisterCaseFactory.create(registerOutletRepository,
                    occupyCashRegisterCase, registerTaskExecutor, registerScheduler);
            chooseCashRegisterViewModelFactoryProvider = com.valsalia.presentantion.login.choosecashregister.ChooseCashRegisterViewModelProvider.create(
                    com.valsalia.presentantion.login.choosecashregister.ChooseCashRegisterViewModelFactory.create(loginRouterProvider,
                            com.valsalia.domain.interactor.login.GetCashRegistersByOutletIdCaseFactory.create(registerOutletRepository, registerTaskExecutor, registerScheduler),
                            selectCashRegisterCaseProvider));
            createCashRegisterCaseProvider = com.valsalia.domain.interactor.login.CreateCashRegisterUseCaseFactory.create(registerAuthRemote,
                    registerOutletRepository, occupyCashRegisterCase, registerTaskExecutor, registerScheduler);
            loginCreateCashRegisterViewModelFactoryProvider = com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterViewModelProvider.create(
                    com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterViewModelFactory.create(loginRouterProvider,
                            createCashRegisterCaseProvider,
                            com.valsalia.domain.interactor.login.GetSingleOutletDetailsCaseFactory.create(registerOutletRepository, registerTaskExecutor, registerScheduler)));
            // The custom tab editor: renames or removes a tab of the sale screen's tab strip.
            Provider saleTabs = new ShiftRepositoryProvider(parentComponent);
            editCustomTabViewModelFactoryProvider = com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabAssistedFactoryImpl.provide(
                    com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabViewModelFactory.create(
                            com.valsalia.domain.interactor.items.UpdateCustomSaleItemsTabCaseFactory.create(saleTabs, new UnitSignalBusProvider(parentComponent), new ReceiptTemplateRepositoryProvider(parentComponent), threadExecutorProvider, postExecutionThreadProvider),
                            com.valsalia.domain.interactor.items.GetSaleTabsCaseFactory.create(saleTabs, threadExecutorProvider, postExecutionThreadProvider),
                            contextProvider2, stringProviderProvider, new CoroutineScopeProvider(parentComponent)));
        }

        /**
         * Sets the presenter, then the drawer communicator. The presenter is the same shared
         * instance that the settings router wraps.
         */
        private SettingsMenuWithContentFragment injectSettingsMenuWithContentFragment(SettingsMenuWithContentFragment fragment) {
            // The provider field is untyped, so get() needs a cast, and a value of another type
            // fails here with ClassCastException.
            com.valsalia.presentantion.settings.view.SettingsMenuWithContentFragmentMembersInjector.injectPresenter(fragment,
                    (com.valsalia.presentantion.settings.view.SettingsDorviVo) settingsDorviVoProvider.get());
            com.valsalia.presentantion.settings.view.SettingsMenuWithContentFragmentMembersInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return fragment;
        }

        // Sets up the sale, core, settings and support providers.
        private void initializeSalesSettingsAndSupportProviders(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            DeviceComponent deviceComponent = appDependencies;
            supportBrowserViewModelFactoryProvider = com.valsalia.presentantion.support.browser.SupportBrowserViewModelFactoryImpl.create(supportBrowserViewModelFactory = com.valsalia.presentantion.support.browser.SupportBrowserViewModelFactory.create(com.valsalia.domain.interactor.support.LiveChatServicesCaseFactory.create(new DeviceInfoProvider(parentComponent), new SystemServicesProvider(parentComponent), new IoDispatcherProvider(parentComponent)),
                    com.valsalia.domain.interactor.support.LiveChatDispatcherCaseFactory.create(new DeviceInfoProvider(parentComponent), new IoDispatcherProvider(parentComponent)), supportRouterProvider, new CoroutineScopeProvider(parentComponent)));
            // The settings web page: its close action from the settings module on the two routers,
            // the back-office URL with the owner's authentication, the app scope.
            settingsMenuPresenterProvider = com.valsalia.presentantion.settings.WebBrowserViewModelAssistedFactoryImpl.provide(
                    com.valsalia.presentantion.settings.WebBrowserViewModelBuilder.create(
                            com.valsalia.presentantion.internal.di.module.SettingsFactory.create(settingsModule, supportRouterProvider, settingsDorviVoProvider),
                            com.valsalia.domain.interactor.settings.GetBackOfficeUrlWithAuthCaseFactory.create(new AfBillingProvider(parentComponent), new MerchantRepositoryProvider(parentComponent), new SystemServicesProvider(parentComponent), new IoDispatcherProvider(parentComponent)),
                            new SystemServicesProvider(parentComponent), new CoroutineScopeProvider(parentComponent)));
        }

        private SettingsPaymentTypesFragment injectSettingsPaymentTypesFragment(SettingsPaymentTypesFragment fragment) {
            // paymentTypeResources is read from appDependencies on every injection. A null result
            // throws here rather than leaving the member unset.
            com.valsalia.presentantion.settings.payment.SettingsPaymentTypesFragmentInjector.injectPaymentTypeResources(fragment, Preconditions.checkNotNullFromComponent(appComponent.paymentTypeResources()));
            return fragment;
        }

        private AddSaleItemFragment injectAddSaleItemFragment(AddSaleItemFragment fragment) {
            com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFragmentInjector.injectFormatterParser(fragment,
                    Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            // The tax and label formatter, read once per injection, separately from the formatter
            // parser read above.
            com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFragmentInjector.injectFormatHelper(fragment, formatHelper());
            com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFragmentInjector.injectViewModelFactory(fragment, (AddSaleItemViewModel.Factory) addSaleItemViewModelFactoryProvider.get());
            return fragment;
        }

        private SettingsPrinterContainerFragment injectSettingsPrinterContainerFragment(SettingsPrinterContainerFragment fragment) {
            // The printer editor's view model factory (for the printer the container opens) and the
            // settings router the container's screens go through.
            com.valsalia.presentantion.settings.view.SettingsPrinterContainerFragmentMembersInjector.injectViewModel(fragment,
                    (SettingsEditPrinterSettingsViewModel.Factory) printerSettingsViewModelFactoryProvider.get());
            com.valsalia.presentantion.settings.view.SettingsPrinterContainerFragmentMembersInjector.injectDorviVo(fragment,
                    (app.flow.settings.SettingsDorviVo) settingsRouterProvider2.get());
            return fragment;
        }

        /**
         * Members are set one after another. If a null check throws part way, the members already
         * set stay set and the rest are left unset. The view-model factory comes from this
         * component, the others from the parent component.
         */
        private AndroidApplication injectAndroidApplication(AndroidApplication application) {
            com.valsalia.AndroidApplicationMembersInjector.injectAnalyticsServices(application, Preconditions.checkNotNullFromComponent(parentApp.analyticsServices()));
            com.valsalia.AndroidApplicationMembersInjector.injectAnalyticsResources(application, Preconditions.checkNotNullFromComponent(parentApp.analyticsResources()));
            com.valsalia.AndroidApplicationMembersInjector.injectNotificationRegistrar(application, Preconditions.checkNotNullFromComponent(parentApp.notificationRegistrar()));
            com.valsalia.AndroidApplicationMembersInjector.injectProductSyncService(application, Preconditions.checkNotNullFromComponent(parentApp.productSyncService()));
            com.valsalia.AndroidApplicationMembersInjector.injectViewModelFactory(application, createCoreHelper());
            com.valsalia.AndroidApplicationMembersInjector.injectStatusService(application, Preconditions.checkNotNullFromComponent(parentApp.getAppStatusHolder()));
            com.valsalia.AndroidApplicationMembersInjector.injectBluetoothNotifier(application, Preconditions.checkNotNullFromComponent(parentApp.getValsaliaPaymentBluetoothNotifier()));
            com.valsalia.AndroidApplicationMembersInjector.injectEagerConnector(application, Preconditions.checkNotNullFromComponent(parentApp.valsaliaPaymentEagerConnector()));
            return application;
        }

        private SettingsSaudiEInvoicingFragment injectSettingsSaudiEInvoicingFragment(SettingsSaudiEInvoicingFragment fragment) {
            com.valsalia.presentantion.settings.einvoicing.SaudiEInvoicingFragmentInjector.injectService(fragment,
                    Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return fragment;
        }

        private AppsFragment injectAppsFragment(AppsFragment fragment) {
            com.valsalia.presentantion.MainFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            app.injection.members.AppsFragmentMembersInjector.injectRouter(fragment, (flow.routing.MainDorviVo) appsPresenterProvider.get());
            return fragment;
        }

        private SettingsTaxesFragment injectSettingsTaxesFragment(SettingsTaxesFragment fragment) {
            com.valsalia.presentantion.settings.tax.SettingsTaxesFragmentMembersInjector.injectFormatterParser(fragment, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return fragment;
        }

        private AppsOptionFragment injectAppsOptionFragment(AppsOptionFragment fragment) {
            com.valsalia.presentantion.apps.appsoption.AppsOptionFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return fragment;
        }

        private ShiftCashManagementFragment injectShiftCashManagementFragment(ShiftCashManagementFragment fragment) {
            com.valsalia.presentantion.shift.view.ShiftCashManagementFragmentMembersInjector.injectShiftService(fragment, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return fragment;
        }

        private ContentContainerFragment injectContentContainerFragment(ContentContainerFragment fragment) {
            // The fragment's six members: the shell's router, the root check, the PIN panel's
            // communicator and dialog mediator, the drawer communicator and the permission dialogs.
            com.valsalia.presentantion.ContentContainerFragmentMembersInjector.injectPresenter(fragment, (com.valsalia.presentantion.MainDorviVo) mainRouterProvider.get());
            com.valsalia.presentantion.ContentContainerFragmentMembersInjector.injectRepository(fragment, Preconditions.checkNotNullFromComponent(appComponent.rootDetectionRepository()));
            com.valsalia.presentantion.ContentContainerFragmentMembersInjector.injectNavigator(fragment, Preconditions.checkNotNullFromComponent(appComponent.pinPanelCommunicator()));
            com.valsalia.presentantion.ContentContainerFragmentMembersInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            com.valsalia.presentantion.ContentContainerFragmentMembersInjector.injectPinPanelDialogMediator(fragment, (PinPanelDialogMediator) pinPanelMediatorProvider.get());
            com.valsalia.presentantion.ContentContainerFragmentMembersInjector.injectPermissionDialogManager(fragment, Preconditions.checkNotNullFromComponent(appComponent.getPermissionDialogManager()));
            return fragment;
        }

        private ShiftClosingFragment injectShiftClosingFragment(ShiftClosingFragment fragment) {
            com.valsalia.presentantion.shift.view.ShiftClosingFragmentMembersInjector.injectShiftService(fragment, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return fragment;
        }

        private CurrentReceiptDetailsView injectCurrentReceiptDetailsView(CurrentReceiptDetailsView view) {
            com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsViewMembersInjector.injectFormatterParser(view, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsViewMembersInjector.injectPresenter(view, formatHelper());
            return view;
        }

        private ShiftFragment injectShiftFragment(ShiftFragment fragment) {
            com.valsalia.presentantion.MainFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            // The shift section's router and the drawer.
            app.injection.ShiftFragmentMembersInjector.injectShiftPresenter(fragment, (navigation.ShiftRouter) shiftRouterProvider.get());
            app.injection.ShiftFragmentMembersInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return fragment;
        }

        private CurrentReceiptFragment injectCurrentReceiptFragment(CurrentReceiptFragment fragment) {
            // The money formatter in formatterParser, the tax labels in analytics (its members injector).
            com.valsalia.presentantion.sale.sales.view.CurrentReceiptFragmentMembersInjector.injectSecondDependency(fragment, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            com.valsalia.presentantion.sale.sales.view.CurrentReceiptFragmentMembersInjector.injectFirstDependency(fragment, formatHelper());
            return fragment;
        }

        private ShiftInitFragment injectShiftInitFragment(ShiftInitFragment fragment) {
            com.valsalia.presentantion.shift.view.ShiftInitFragmentMembersInjector.injectShiftService(fragment, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return fragment;
        }

        private CurrentShiftFragment injectCurrentShiftFragment(CurrentShiftFragment fragment) {
            com.valsalia.presentantion.shift.view.CurrentShiftFragmentMembersInjector.injectShiftService(fragment, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            // This fragment takes both the formatter parser and paymentTypeResources from
            // appDependencies, each null-checked on its own.
            com.valsalia.presentantion.shift.view.CurrentShiftFragmentMembersInjector.injectCorePresenter(fragment, Preconditions.checkNotNullFromComponent(appComponent.paymentTypeResources()));
            com.valsalia.presentantion.shift.view.CurrentShiftFragmentMembersInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return fragment;
        }

        private ShiftReportDetailFragment injectShiftReportDetailFragment(ShiftReportDetailFragment fragment) {
            com.valsalia.presentantion.shift.view.ShiftReportDetailFragmentMembersInjector.injectCorePresenter(fragment, Preconditions.checkNotNullFromComponent(appComponent.paymentTypeResources()));
            com.valsalia.presentantion.shift.view.ShiftReportDetailFragmentMembersInjector.injectShiftService(fragment, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return fragment;
        }

        private CustomTabSaleItemView injectCustomTabSaleItemView(CustomTabSaleItemView view) {
            com.valsalia.presentantion.sale.sales.product.customtab.CustomTabSaleItemView_MembersInjector.injectService(view,
                    Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            com.valsalia.presentantion.sale.sales.product.customtab.CustomTabSaleItemView_MembersInjector.injectFormatHelper(view, formatHelper());
            return view;
        }

        private SplitReceiptFragment injectSplitReceiptFragment(SplitReceiptFragment fragment) {
            com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptFragmentMembersInjector.injectFormatterParser(fragment,
                    Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return fragment;
        }

        private DiscountValueEditFragment injectDiscountValueEditFragment(DiscountValueEditFragment fragment) {
            // discountValueViewModelFactoryProvider is not assigned in either initialize method
            // here. It must be set before this fragment is injected.
            com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditFragmentInjector.injectAssistedFactory(fragment,
                    (DiscountValueEditViewModel.DiscountValueEditViewModelFactory) discountValueViewModelFactoryProvider.get());
            com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditFragmentInjector.injectService(fragment,
                    Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return fragment;
        }

        private SupportBrowserFragment injectSupportBrowserFragment(SupportBrowserFragment fragment) {
            com.valsalia.presentantion.support.browser.SupportBrowserFragmentInjector.injectViewModelFactory(fragment, (SupportBrowserViewModel.ViewModelFactory) supportBrowserViewModelFactoryProvider.get());
            return fragment;
        }

        private EditCustomTabFragment injectEditCustomTabFragment(EditCustomTabFragment fragment) {
            com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabFragmentInjector.injectAssistedFactory(fragment, (EditCustomTabViewModel.ViewModelFactory) editCustomTabViewModelFactoryProvider.get());
            return fragment;
        }

        private SupportFragment injectSupportFragment(SupportFragment fragment) {
            com.valsalia.presentantion.MainFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            app.ui.injection.SupportFragmentMembersInjector.injectPresenter(fragment, (supportflow.DorviVo2) supportRouterProvider.get());
            return fragment;
        }

        private EditCustomerDisplayFragment injectEditCustomerDisplayFragment(EditCustomerDisplayFragment fragment) {
            // The editor's display scan: a new case on each injection, on the application graph's scan service.
            com.valsalia.presentantion.settings.cds.EditCustomerDisplayFragmentMembersInjector.injectInteractor(fragment, new com.valsalia.domain.interactor.cds.ScanCDSCase(
                    Preconditions.checkNotNullFromComponent(appComponent.getCDSSearchResult()), (TaskExecutor) threadExecutorProvider.get(), (SchedulerProvider) postExecutionThreadProvider.get()));
            return fragment;
        }

        private SupportMenuFragment injectSupportMenuFragment(SupportMenuFragment fragment) {
            com.valsalia.presentantion.support.menu.SupportMenuFragmentInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return fragment;
        }
        Provider editCustomTabPresenterFactory;
        Provider openReceiptsPresenterProvider;
        Provider editTerminalPresenterProvider;
        Provider timeClockingViewModelProvider;
        Provider settingsProvider;
        Provider pinCodeRequiredPresenterProvider;
        Provider saleItemsProvider2;
        Provider cdsPresenterProvider;
        Provider cashRegisterRouterProvider;
        Provider tradeItemsEditCategoryPresenterProvider;
        Provider productCategoryRouterProvider;
        Provider discountPresenterProvider;
        Provider authProvider;
        SavePredefinedTicketViewModelCreator discountComponent;
        Provider cashRegisterChooseProvider;
        Provider salesViewProvider;
        Provider cashRegisterCreateProvider;
        Provider registrationPresenterProvider;
        Provider coreProvider;
        Provider loginNavigationProvider;
        Provider tradeItemsFlowProvider;
        Provider loginRepositoryFactory;
        Provider sessionProvider;
        Provider pinPanelPresenterProvider;
        Provider shiftRepositoryStateProvider;
        Provider mergeReceiptsProvider;
        Provider settingsPresenterProvider;
        Provider addSaleItemProvider;
        Provider transactionsProvider;
        Provider openReceiptsProvider2;
        Provider eventBusProvider2;
        Provider openShiftInjector;
        Provider pinCodeProvider;
        Provider presenterLoaderProvider;
        Provider productScanProvider2;
        Provider receiptItemProvider;
        Provider pinPanelViewProvider;
        Provider mergeReceiptsPresenterProvider;
        Provider loginLoadingPresenterProvider;
        Provider createReceiptProcessor;
        Provider createRefundDependencyModule;
        Provider cacheProvider2;
        Provider createSupportService;

        /**
         * Every injectX method sets members in the order its injector calls appear and returns the
         * same instance it was given. The providers are raw types, so get() returns Object and the
         * cast names the expected binding. A binding of the wrong type fails with
         * ClassCastException here, at injection time, not at build time.
         */
        private EditValsaliaTerminalFragment injectEditValsaliaTerminalFragment(EditValsaliaTerminalFragment instance) {
            EditValsaliaTerminalFragmentInjector.injectViewModelFactory(instance, (EditValsaliaTerminalViewModel.ViewModelFactory) editTerminalPresenterProvider.get());
            // checkNotNullFromComponent throws NullPointerException when the parent returns null,
            // so a fragment never receives a null permission manager. Any member set on an earlier line stays
            // set when that throw happens.
            EditValsaliaTerminalFragmentInjector.injectPermissionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.permissionManager()));
            return instance;
        }

        private TimeClockingDetailsFragment injectTimeClockingDetailsFragment(TimeClockingDetailsFragment instance) {
            com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingDetailsFragmentMembersInjector.injectViewModelFactory(instance, (TimeClockingDetailsViewModel.Factory) timeClockingViewModelProvider.get());
            com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingDetailsFragmentMembersInjector.injectFormatterParser(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return instance;
        }

        private EditReceiptItemFragment injectEditReceiptItemFragment(EditReceiptItemFragment instance) {
            com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemFragmentMembersInjector.injectSecondDependency(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemFragmentMembersInjector.injectFirstDependency(instance, formatHelper());
            return instance;
        }

        private TradeItemsEditDiscountFragment injectTradeItemsEditDiscountFragment(TradeItemsEditDiscountFragment instance) {
            TradeItemsEditDiscountFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return instance;
        }

        private LoginActivity injectLoginActivity(LoginActivity instance) {
            LoginActivityInjector.injectAuth(instance, (app.dispatch2.LoginRootFlow) authPresenterProvider.get());
            LoginActivityInjector.injectPermissionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.getPermissionManagerImpl()));
            return instance;
        }

        private TradeItemsEditProductCategoryFragment injectTradeItemsEditProductCategoryFragment(TradeItemsEditProductCategoryFragment instance) {
            TradeItemsEditProductCategoryFragmentInjector.injectViewModelFactory(instance, (EditProductCategoryViewModelAssistedFactory) tradeItemsEditCategoryPresenterProvider.get());
            TradeItemsEditProductCategoryFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return instance;
        }

        private LoginChooseCashRegisterFragment injectLoginChooseCashRegisterFragment(LoginChooseCashRegisterFragment instance) {
            ChooseCashRegisterFragmentMembersInjector.injectViewModelFactory(instance, (LoginChooseCashRegisterViewModel.ChooseCashRegisterFactory) chooseCashRegisterViewModelFactoryProvider.get());
            return instance;
        }

        private TradeItemsFragment injectTradeItemsFragment(TradeItemsFragment instance) {
            com.valsalia.presentantion.MainFragmentInjector.injectDrawerCommunicator(instance, (DrawerCommunicator) drawerCommunicatorProvider.get());
            TradeItemsFragmentInjector.injectDorviVo(instance, (TradeItemsDorviVo) tradeItemsFlowProvider.get());
            TradeItemsFragmentInjector.injectDrawerCommunicator(instance, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return instance;
        }

        private LoginCreateCashRegisterFragment injectLoginCreateCashRegisterFragment(LoginCreateCashRegisterFragment instance) {
            CreateCashRegisterFragmentMembersInjector.injectViewModelFactory(instance, (LoginCreateCashRegisterViewModel.Factory2) loginCreateCashRegisterViewModelFactoryProvider.get());
            return instance;
        }

        private TradeItemsListDiscountsFragment injectTradeItemsListDiscountsFragment(TradeItemsListDiscountsFragment instance) {
            TradeItemsListDiscountsFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return instance;
        }

        private LoginLoadingFragment injectLoginLoadingFragment(LoginLoadingFragment instance) {
            com.valsalia.presentantion.login.loginloading.LoginLoadingFragmentMembersInjector.injectViewModelFactory(instance, (LoginLoadingViewModel.ViewModelFactory) loginLoadingPresenterProvider.get());
            return instance;
        }

        private TradeItemsListProductsFragment injectTradeItemsListProductsFragment(TradeItemsListProductsFragment instance) {
            TradeItemsListProductsFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return instance;
        }

        private LoginRegistrationFragment injectLoginRegistrationFragment(LoginRegistrationFragment instance) {
            com.valsalia.presentantion.login.loginregistration.LoginRegistrationFragmentMembersInjector.injectDependency(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return instance;
        }

        private TradeItemsMenuFragment injectTradeItemsMenuFragment(TradeItemsMenuFragment instance) {
            TradeItemsMenuFragmentInjector.injectDrawerCommunicator(instance, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return instance;
        }

        private LoginSignInFragment injectLoginSignInFragment(LoginSignInFragment instance) {
            LoginSignInFragmentMembersInjector.injectSessionService(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return instance;
        }

        private TradeItemsProductFragment injectTradeItemsProductFragment(TradeItemsProductFragment instance) {
            TradeItemsProductFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            TradeItemsProductFragmentInjector.injectFeature(instance, formatHelper());
            return instance;
        }

        /**
         * Ten members are set here in a fixed order. The keyboard visibility, activity result
         * and dark mode members come from local providers, and the rest come from the parent. If
         * one parent getter returns null, injection stops at that line and the members after it
         * stay unset.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            com.valsalia.presentantion.MainActivity_MembersInjector.injectPinPanelCommunicator(instance, Preconditions.checkNotNullFromComponent(appComponent.pinPanelCommunicator()));
            com.valsalia.presentantion.MainActivity_MembersInjector.injectKeyboardVisibilityCommunicator(instance, (KeyboardVisibilityCommunicator) cashRegisterProvider.get());
            com.valsalia.presentantion.MainActivity_MembersInjector.injectActivityProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.getActivityHolder()));
            com.valsalia.presentantion.MainActivity_MembersInjector.injectActivityResultReceiver(instance, (ActivityResultDispatcher) coreProvider.get());
            com.valsalia.presentantion.MainActivity_MembersInjector.injectSystemInitializer(instance, Preconditions.checkNotNullFromComponent(appComponent.getServiceAccessor()));
            com.valsalia.presentantion.MainActivity_MembersInjector.injectPermissionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.getPermissionManagerImpl()));
            com.valsalia.presentantion.MainActivity_MembersInjector.injectImageService(instance, Preconditions.checkNotNullFromComponent(appComponent.getAndroidImageService()));
            com.valsalia.presentantion.MainActivity_MembersInjector.injectPinPanelCallback(instance, Preconditions.checkNotNullFromComponent(appComponent.getPinPanelCallback()));
            com.valsalia.presentantion.MainActivity_MembersInjector.injectThemeApplyingService(instance, (DarkModeController) darkModeControllerProvider.get());
            com.valsalia.presentantion.MainActivity_MembersInjector.injectPostExecutionThread(instance, Preconditions.checkNotNullFromComponent(appComponent.getPostExecutionScheduler()));
            com.valsalia.presentantion.MainActivity_MembersInjector.injectBarcodeScannerBinder(instance, Preconditions.checkNotNullFromComponent(appComponent.barcodeScannerBinder()));
            return instance;
        }

        private TradeItemsScanBarcodeFragment injectTradeItemsScanBarcodeFragment(TradeItemsScanBarcodeFragment instance) {
            TradeItemsScanBarcodeFragmentInjector.injectPermissionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.rxPermissionManager()));
            return instance;
        }

        private MainPinPanelFragment injectMainPinPanelFragment(MainPinPanelFragment instance) {
            MainPinPanelFragmentMembersInjector.injectRouter(instance, (TimeCardFlow) pinPanelRouterProvider.get());
            MainPinPanelFragmentMembersInjector.injectCallback(instance, Preconditions.checkNotNullFromComponent(appComponent.getPinPanelCallback()));
            return instance;
        }

        private TradeItemsVariantFragment injectTradeItemsVariantFragment(TradeItemsVariantFragment instance) {
            TradeItemsVariantFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return instance;
        }

        private MergeReceiptsToFragment injectMergeReceiptsToFragment(MergeReceiptsToFragment instance) {
            MergeReceiptsToFragmentInjector.injectAssistedFactory(instance, (com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsToAssistedFactory) mergeReceiptsPresenterProvider.get());
            return instance;
        }

        private WebBrowserFragment injectWebBrowserFragment(WebBrowserFragment instance) {
            com.valsalia.presentantion.settings.WebBrowserFragmentMembersInjector.injectViewModelFactory(instance, (WebBrowserViewModel.Factory2) settingsMenuPresenterProvider.get());
            return instance;
        }

        private MoveReceiptsToFragment injectMoveReceiptsToFragment(MoveReceiptsToFragment instance) {
            MoveReceiptsToFragmentInjector.injectAssistedFactory(instance, (com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsToAssistedFactory) moveReceiptsPresenterProvider.get());
            MoveReceiptsToFragmentInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return instance;
        }

        private TorlatroUserAccountFragment injectTorlatroUserAccountFragment(TorlatroUserAccountFragment instance) {
            com.valsalia.presentantion.paymentsystem.zalsavel.TorlatroUserAccountFragmentMembersInjector.injectPaymentSystem(instance, Preconditions.checkNotNullFromComponent(appComponent.zalsavelPaymentSystem()));
            return instance;
        }

        private NewShiftFragment injectNewShiftFragment(NewShiftFragment instance) {
            com.valsalia.presentantion.shift.view.NewShiftFragmentMembersInjector.injectShiftService(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            com.valsalia.presentantion.shift.view.NewShiftFragmentMembersInjector.injectDrawerCommunicator(instance, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return instance;
        }

        private OpenReceiptsFragment injectOpenReceiptsFragment(OpenReceiptsFragment instance) {
            OpenReceiptsFragment_MembersInjector.injectViewModelFactory(instance, (OpenReceiptsViewModelFactory) openReceiptsViewModelFactoryProvider.get());
            OpenReceiptsFragment_MembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return instance;
        }

        private OpenShiftFragment injectOpenShiftFragment(OpenShiftFragment instance) {
            OpenShiftFragment_MembersInjector.injectService(instance, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return instance;
        }

        private ProductScanFragment injectProductScanFragment(ProductScanFragment instance) {
            com.valsalia.presentantion.sale.sales.productscan.ProductScanFragment_MembersInjector.injectRxPermissionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.rxPermissionManager()));
            return instance;
        }

        private PinCodeRequiredFragment injectPinCodeRequiredFragment(PinCodeRequiredFragment instance) {
            com.valsalia.presentantion.pin.panel.pincode.PinCodeRequiredFragmentMembersInjector.injectViewModelFactory(instance, (PinCodeRequiredViewModel.Factory) pinCodeRequiredPresenterProvider.get());
            return instance;
        }

        /**
         * Must run before initializeRemainingProviders, which reads contextProvider from here.
         * Within this method, any field passed to a create()
         * call has to be assigned on an earlier line, because the call captures the field's
         * current value.
         */
        private void initializeCoreProviders(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            SaleModule saleModuleParam = new SaleModule();
            AppComponent appComponentParam = parentComponent;
            // One PIN-panel flow for the component: the panel fragment, its view model and the
            // time-clocking details all move the same TimeCardFlow, on the main dispatcher.
            this.pinPanelRouterProvider = DoubleCheck.provider(app.di.CookieJarFactory.create(new MainDispatcherProvider(parentComponent)));
            // The activity reports the keyboard's visibility to the screens through this one object.
            this.cashRegisterProvider = DoubleCheck.provider(KeyboardVisibilityCommunicator::new);
            // The sign-in flow, one for the component: the login activity and every login view model
            // move the same LoginRootFlow, on the main dispatcher.
            this.authPresenterProvider = DoubleCheck.provider(app.dispatch2.DispatcherFactory.create(new MainDispatcherProvider(parentComponent)));
            // The login screens' view models take the same flow under this name.
            this.loginRouterProvider = authPresenterProvider;
            // The first login screen: waits for the system to initialise, asks for permissions,
            // then moves the sign-in flow on.
            this.initViewModelProvider = com.valsalia.presentantion.login.presenter.InitViewModelFactory.create(
                    new SystemInitializerProvider(parentComponent), new PermissionManagerProvider(parentComponent), authPresenterProvider);
            // The sign-in or sign-up choice; sign-up opens the form the remote config names (the registration's proceed).
            this.tabsProvider = viewmodel.AppViewModelFactory.create(authPresenterProvider, app.factory2.ServiceFactory.create(authPresenterProvider,
                    () -> (com.valsalia.domain.service.ConfigHolder) parentComponent.serviceConfigHolder()));
            // The shell's router, one for the component: the content container and the drawer
            // view model move the same MainDorviVo.
            this.mainRouterProvider = DoubleCheck.provider(com.valsalia.presentantion.PermissionViewModelFactory.create(
                    new MainDispatcherProvider(parentComponent), new PermissionServiceProvider(parentComponent)));
            Provider ownerProfileRepository = new OwnerProfileRepositoryProvider(parentComponent);
            Provider credentialsRepository = new CredentialsRepositoryProvider(parentComponent);
            Provider merchantRepository = new MerchantRepositoryProvider(parentComponent);
            Provider systemServices = new SystemServicesProvider(parentComponent);
            Provider taskExecutor = new TaskExecutorProvider(parentComponent);
            Provider postExecutionScheduler = new SchedulerProviderProvider(parentComponent);
            Provider ioDispatcher = new IoDispatcherProvider(parentComponent);
            this.drawerViewModelProvider = com.valsalia.presentantion.DrawerViewModelFactory.create(mainRouterProvider,
                    com.valsalia.domain.interactor.main.ObserveNavigationDrawerValuesCaseFactory.create(ownerProfileRepository,
                            new UseShiftHolderProvider(parentComponent), credentialsRepository, merchantRepository,
                            new DeviceInfoProvider(parentComponent), taskExecutor, postExecutionScheduler),
                    com.valsalia.domain.interactor.login.OpenBackOfficeUrlCaseFactory.create(new AfBillingProvider(parentComponent),
                            merchantRepository, systemServices, taskExecutor, postExecutionScheduler),
                    com.valsalia.domain.interactor.datetime.GetIsSystemDateTimeCorrectCaseFactory.create(systemServices,
                            new AfDeviceInfoProvider(parentComponent), credentialsRepository, new TimeRepositoryProvider(parentComponent), ioDispatcher),
                    com.valsalia.domain.interactor.datetime.SetIsDateTimeDialogShowedCaseFactory.create(credentialsRepository, taskExecutor, postExecutionScheduler),
                    com.valsalia.domain.interactor.apps.ServicesAndLocalizedCaseFactory.create(systemServices, taskExecutor, postExecutionScheduler),
                    com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothScanCaseFactory.create(
                            new BluetoothPrinterInteractorProvider(parentComponent), ioDispatcher),
                    new CoroutineScopeProvider(parentComponent));
            // contextProvider and appSettingsProvider must be assigned before the factories that
            // take them: trade items flow, permission flow, printer repository and permission
            // state. These two are not wrapped in DoubleCheck, so nothing
            // at this level caches what they return.
            this.contextProvider = new MainDispatcherProvider(appComponentParam);
            this.appSettingsProvider = new PermissionServiceProvider(appComponentParam);
            this.tradeItemsFlowProvider = DoubleCheck.provider(TradeItemsFlowFactory.create(this.contextProvider, this.appSettingsProvider));
            // The sale screen reports its screen changes to the application's one customer-display
            // payment state.
            this.sessionStateProvider = () -> appComponentParam.cdsPaymentStateSource();
            this.contextProvider2 = DoubleCheck.provider(PermissionFlowPresenterFactory.create(this.contextProvider, this.appSettingsProvider));
            this.presenterBusProvider = DoubleCheck.provider(animation.AnimatorNotifier::new);
            // One memoized communicator is shared by TradeItemsFragment, TradeItemsMenuFragment
            // and NewShiftFragment.
            this.drawerCommunicatorProvider = DoubleCheck.provider(DrawerCommunicatorFactory.create());
            // Must be assigned before loginModelProvider and appModuleProvider, which both capture
            // it.
            this.eventBusProvider2 = new ContextProvider(appComponentParam);
            this.loginModelProvider = DoubleCheck.provider(app.providers.ReceiptStoreFactory.create(eventBusProvider2));
            this.appsPresenterProvider = DoubleCheck.provider(PermissionStateFactory.create(this.contextProvider, this.appSettingsProvider));
            // Combines the sale module instance passed in with the event bus provider. It is
            // memoized, so the module's create runs at most once per component.
            this.appModuleProvider = DoubleCheck.provider(ContextServiceFactory.create(saleModuleParam, eventBusProvider2));
        }

        private void initializeRemainingProviders(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            AppComponent appComponentParam = parentComponent;
            // One PIN-panel dialog mediator: the application's scope and main dispatcher, the PIN
            // panel communicator and the foreground status it waits on.
            this.pinPanelMediatorProvider = DoubleCheck.provider(com.valsalia.presentantion.pin.panel.PinPanelDialogMediatorFactory.create(new CoroutineScopeProvider(appComponentParam), new MainDispatcherProvider(appComponentParam), new ViewModelHolderProvider(appComponentParam), new NotificationServiceProvider(appComponentParam)));
            // Built from the finished payment component, so it has to come after it. It is the
            // factory injected into EditValsaliaTerminalFragment.
            // The terminal editor on the menu router: pairing by id or Bluetooth, saving, deleting,
            // the Bluetooth reader's search, update and the offered models.
            Provider terminalDispatcher = new IoDispatcherProvider(appComponentParam);
            Provider terminalRemote = new AfRegistryProvider(appComponentParam);
            Provider bluetoothService = new BluetoothPrinterInteractorProvider(appComponentParam);
            Provider terminalStore = new SyncStatusRepositoryProvider(appComponentParam);
            this.editTerminalPresenterProvider = com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalViewModelFactoryImpl.create(
                    com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalViewModelCreator.create(menuSettingsRouterProvider,
                            com.valsalia.domain.interactor.settings.PairValsaliaTerminalCaseFactory.create(terminalRemote, terminalDispatcher),
                            com.valsalia.domain.interactor.settings.PairValsaliaBluetoothTerminalCaseFactory.create(bluetoothService, terminalDispatcher),
                            com.valsalia.domain.interactor.settings.DeleteValsaliaTerminalCaseFactory.create(terminalRemote, terminalStore, bluetoothService, terminalDispatcher),
                            com.valsalia.domain.interactor.settings.SaveValsaliaTerminalCaseFactory.create(terminalRemote, terminalStore, terminalDispatcher),
                            com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.SearchValsaliaBluetoothCaseFactory.create(new BluetoothConnectionInteractorProvider(appComponentParam), bluetoothService, terminalDispatcher),
                            com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DisconnectValsaliaBluetoothCaseFactory.create(bluetoothService, terminalDispatcher),
                            com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.InstallValsaliaBluetoothUpdateCaseFactory.create(bluetoothService, terminalDispatcher),
                            com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothCaseFactory.create(bluetoothService, terminalDispatcher),
                            com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothScanCaseFactory.create(bluetoothService, terminalDispatcher),
                            com.valsalia.domain.interactor.settings.ObserveAvailableTerminalModelsCaseFactory.create(terminalStore, terminalDispatcher),
                            new CoroutineScopeProvider(appComponentParam)));
            // The customer display editor: save, remove, pair and unpair on the displays service and
            // the settings store, on the menu router, for the display held for editing.
            this.cdsPresenterProvider = com.valsalia.presentantion.settings.cds.EditCustomerDisplayModuleViewModelFactory.create(
                    new com.valsalia.presentantion.settings.cds.EditCdsViewModelFactory(), editCdsDependenciesProvider,
                    com.valsalia.presentantion.settings.cds.EditCustomerDisplayViewModelAssistedFactoryImpl.provide(com.valsalia.presentantion.settings.cds.EditCustomerDisplayViewModelBuilder.create(
                            editCdsDependenciesProvider, menuSettingsRouterProvider,
                            SaveCustomerDisplayCaseFactory.create(new SettingsRepositoryProvider(appComponentParam), new CustomerDisplayServiceProvider(appComponentParam), new NotificationRegistrarProvider(appComponentParam), new IoDispatcherProvider(appComponentParam)),
                            RemoveCustomerDisplayCaseFactory.create(new SettingsRepositoryProvider(appComponentParam), new CustomerDisplayServiceProvider(appComponentParam), new NotificationRegistrarProvider(appComponentParam), new IoDispatcherProvider(appComponentParam)),
                            PairCDSCaseFactory.create(new CustomerDisplayServiceProvider(appComponentParam), new SettingsRepositoryProvider(appComponentParam), new IoDispatcherProvider(appComponentParam)),
                            UnpairCDSCaseFactory.create(new CustomerDisplayServiceProvider(appComponentParam), new SettingsRepositoryProvider(appComponentParam), new IoDispatcherProvider(appComponentParam)),
                            new CoroutineScopeProvider(appComponentParam))));
        }

        /**
         * Static accessor for a private final field. AppComponentImpl is a private nested class,
         * so this is reachable only from code inside AppComponent2.
         */
        static DeviceComponent getAppDependencies(AppComponentImpl i) {
            return i.appDependencies;
        }

        /**
         * Same access rule as above; it returns the parent component whose getters back the inject
         * methods.
         */
        static AppComponent getParentComponent(AppComponentImpl i) {
            return i.appComponent;
        }
        Provider unsetProcessingReceiptItemCaseProvider;
        Provider unsetProcessingReceiptItemVariationCaseProvider;
        Provider processingReceiptHandlerProvider;
        Provider printersRepositoryProvider;
        Provider clearCurrentReceiptCaseProvider;
        Provider productScanStateProvider;
        Provider belroRioRepositoryProvider;
        Provider getAppsCaseProvider;
        Provider cashierRepositoryProvider;
        Provider saleNavigatorProvider;
        Provider removeDiscountsCaseProvider;
        Provider shiftNavigatorProvider;
        Provider removeTaxesCaseProvider;
        Provider openShiftPresenterProvider;
        Provider removeReceiptItemCaseProvider;
        Provider ioSchedulerProvider;
        Provider computationSchedulerProvider;
        Provider mainSchedulerProvider;
        Provider featureFlagsProvider;

        /**
         * Sets the fragment's navigator and returns the same fragment, so the caller can use the
         * result directly.
         */
        private ReceiptDiscountsFragment injectReceiptDiscountsFragment(ReceiptDiscountsFragment fragment) {
            // checkNotNullFromComponent throws NullPointerException if navigator() returns null. A
            // missing navigator therefore fails here at injection rather than later inside the
            // fragment.
            com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsFragmentInjector.injectService(fragment,
                    Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return fragment;
        }

        /**
         * Builds the receipt archive, refund, discount and einvoicing providers. It has to run
         * before the other three initializers, which read fields it assigns, such as
         * getReceiptTaxesCaseProvider and confirmationDialogProvider. Every provider field passed
         * to a factory here, for example settingsRepositoryProvider or ioSchedulerProvider, must
         * already be set when it is called.
         */
        private void initializeBelroRioProviders(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            AppComponent dependencies = parentComponent;
            com.valsalia.domain.interactor.tradeitems.RemoveDiscountsCaseFactory removeDiscountsCase = (com.valsalia.domain.interactor.tradeitems.RemoveDiscountsCaseFactory) (removeDiscountsCaseProvider = com.valsalia.domain.interactor.tradeitems.RemoveDiscountsCaseFactory.create(new ProductRepositoryProvider(parentComponent),
                    new CatalogRemoteProvider(parentComponent), new IoDispatcherProvider(parentComponent)));
        }

        /**
         * Same pattern as the discounts fragment: only the navigator is injected, and a null one
         * fails at this call.
         */
        private ReceiptTaxesFragment injectReceiptTaxesFragment(ReceiptTaxesFragment fragment) {
            com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesFragmentMembersInjector.injectService(fragment, Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return fragment;
        }

        /**
         * Depends on initializeBelroRioProviders having run. It must itself run before
         * initializeSupportAndAppsProviders and initializeReceiptActionProviders, which read
         * providers assigned here, such as helpInfoCaseProvider, openReceiptsCountCaseProvider,
         * clearCurrentReceiptCaseProvider and processingReceiptHandlerProvider.
         */
        private void initializeSaleScreenProviders(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule processingReceiptModule = module;
            RemoveTaxesCaseFactory removeTaxesCase = (RemoveTaxesCaseFactory) (removeTaxesCaseProvider = RemoveTaxesCaseFactory.create(currentReceiptRepositoryProvider, new SaleReceiptCalculatorProvider(parentComponent), computationSchedulerProvider, mainSchedulerProvider));
            // The open-shift screen: opens the shift, then returns to the sale or the shift section.
            Provider osScheduleShiftJobCase1 = com.valsalia.domain.interactor.shift.ShiftOpenCaseFactory.create(() -> (com.valsalia.domain.interactor.processor.ShiftProcessor) shiftProcessorProvider.get(), new SystemLifecycleProvider(parentComponent), (Provider) new TaskExecutorProvider(parentComponent), (Provider) new SchedulerProviderProvider(parentComponent));
            Provider osGetTabEditModeCase2 = com.valsalia.domain.interactor.items.GetTabEditModeCaseFactory.create(new ReceiptTemplateRepositoryProvider(parentComponent), new TaskExecutorProvider(parentComponent), new SchedulerProviderProvider(parentComponent));
            openShiftPresenterProvider = com.valsalia.presentantion.sale.sales.openshift.OpenShiftViewModel_Factory.create(osScheduleShiftJobCase1, (Provider) contextProvider2, (Provider) shiftRouterProvider, osGetTabEditModeCase2, new CoroutineScopeProvider(parentComponent));
            unsetProcessingReceiptItemCaseProvider = UnsetProcessingReceiptItemCaseFactory.create(currentReceiptRepositoryProvider, computationSchedulerProvider, mainSchedulerProvider);
            UnsetProcessingReceiptItemVariationCaseFactory unsetProcessingReceiptItemVariationCase = (UnsetProcessingReceiptItemVariationCaseFactory) (unsetProcessingReceiptItemVariationCaseProvider = UnsetProcessingReceiptItemVariationCaseFactory.create(currentReceiptRepositoryProvider, computationSchedulerProvider, mainSchedulerProvider));
            // Wrapped in DoubleCheck so the product scan, receipt button and receipt presenters
            // all get the same handler. It is the only provider in these initializers built from
            // processingReceiptModule. Both unset cases above must be assigned first.
            processingReceiptHandlerProvider = DoubleCheck.provider(com.valsalia.presentantion.internal.di.module.SmartRouterFactory.create(processingReceiptModule, unsetProcessingReceiptItemCaseProvider, unsetProcessingReceiptItemVariationCase, saleNavigatorProvider));
            clearCurrentReceiptCaseProvider = com.valsalia.domain.interactor.sale.ClearCurrentReceiptCaseFactory.create(currentReceiptRepositoryProvider, cashierRepositoryProvider,
                    new SettingsRepositoryProvider(parentComponent), new CredentialsRepositoryProvider(parentComponent), new MerchantRepositoryProvider(parentComponent),
                    new SaleReceiptCalculatorProvider(parentComponent), () -> (ReceiptProcessor) receiptProcessorProvider.get(), new OpenReceiptsSynchronizerProvider(parentComponent), ioSchedulerProvider, mainSchedulerProvider);
        }

        /**
         * Injects four collaborators. navigator, printingService and shareService come from
         * appDependencies, and each fails with NullPointerException at this point if it returns
         * null.
         */
        private ReceiptsArchiveDetailsFragment injectReceiptsArchiveDetailsFragment(ReceiptsArchiveDetailsFragment fragment) {
            com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragmentMembersInjector.injectFormatterParser(fragment,
                    Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragmentMembersInjector.injectFormatHelper(fragment, formatHelper());
            com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragmentMembersInjector.injectTaxComparator(fragment,
                    Preconditions.checkNotNullFromComponent(appComponent.currencyFormatter()));
            com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragmentMembersInjector.injectProvider(fragment,
                    Preconditions.checkNotNullFromComponent(appComponent.localeStringsProvider()));
            return fragment;
        }

        /**
         * Must run after initializeSaleScreenProviders, whose helpInfoCaseProvider,
         * accountSupportInfoCaseProvider, openReceiptsCountCaseProvider and
         * processingReceiptHandlerProvider it reads. It must also run before
         * initializeReceiptActionProviders, which needs getNextTicketNameCaseProvider,
         * saveTicketCaseProvider and receiptPreparerProvider from here.
         */
        private void initializeSupportAndAppsProviders(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            getAppsCaseProvider = com.valsalia.domain.interactor.apps.GetAppsCaseFactory.create(new SystemServicesProvider(parentComponent), new IoDispatcherProvider(parentComponent));
        }

        /**
         * navigator and stringResources are null-checked as they come from appDependencies; the
         * drawer communicator is resolved from this component.
         */
        private ReceiptsArchiveListFragment injectReceiptsArchiveListFragment(ReceiptsArchiveListFragment fragment) {
            com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragmentMembersInjector.injectFormatterParser(fragment,
                    Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragmentMembersInjector.injectPaymentTypeResources(fragment,
                    Preconditions.checkNotNullFromComponent(appComponent.paymentTypeResources()));
            // get() is called at injection time, so the fragment receives the instance itself, not
            // a provider. drawerCommunicatorProvider must be set before any list fragment is
            // injected, or this throws NullPointerException.
            com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragmentMembersInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            return fragment;
        }

        /**
         * Runs last of the four initializers because it reads providers assigned in each of the
         * other three: confirmationDialogProvider, clearCurrentReceiptCaseProvider,
         * saveTicketCaseProvider and receiptPreparerProvider, among others. Calling it earlier
         * hands null to the factories below.
         */
        private void initializeReceiptActionProviders(ProcessingReceiptModule module,
                CdsModule cdsModule,
                ModifiersModule modifiersModule,
                ViewModelFactories viewModelFactoriesModule,
                TaxEditMappers settingsEditTaxModule,
                PaymentFlowModule payGateModule,
                ArchiveModule archiveModule,
                RefundDependencyModule refundDependencyModule,
                TradeItemsReassignProductsStateFactory tradeItemsReassignProductsModule,
                PosLinkConfigurationModule posLinkConfigurationModule,
                FavoritesModule favoritesModule,
                AddSaleItemModule addSaleItemModule,
                FeatureModule featureModule,
                SettingsModule settingsModule,
                AppComponent parentComponent,
                DeviceComponent appDependencies) {
            AppComponent dependencies = parentComponent;
            // The receipt processor is assigned later, in initMergeReceiptProviders, so its field is
            // read when a case is made.
            removeReceiptItemCaseProvider = com.valsalia.domain.interactor.sale.RemoveReceiptItemCaseFactory.create(new ProcessingReceiptStateRepositoryProvider(appComponent), new SettingsRepositoryProvider(appComponent), new CredentialsRepositoryProvider(appComponent), new MerchantRepositoryProvider(appComponent), new SaleReceiptCalculatorProvider(appComponent), () -> (ReceiptProcessor) receiptProcessorProvider.get(), threadExecutorProvider, postExecutionThreadProvider);
        }
        Provider cashDrawerRepositoryProvider;
        Provider dailySummaryRepositoryProvider;
        Provider orderRepositoryProvider;
        Provider saleUseCaseProvider;
        Provider splitReceiptsUseCaseProvider;
        Provider merchantDetailsCaseProvider;
        Provider signatureRequestCaseProvider;
        Provider shiftInteractorProvider;
        Provider featureRepositoryProvider;
        Provider vatRepositoryProvider;
        Provider impersonateRepositoryProvider;
        Provider modifiersUseCaseProvider;
        Provider productUseCaseProvider;
        Provider categoryUseCaseProvider;
        Provider receiptUseCaseProvider;
        Provider belroRioCaseProvider;
        Provider printCaseProvider;
        Provider timeCheckInteractorProvider;
        Provider pinRepositoryProvider;
        Provider timeClockingRepositoryProvider;
        Provider torlatroRepositoryProvider;
        Provider printerSettingsRepositoryProvider;
        Provider printerFactoryProvider;
        Provider newReceiptCaseProvider;
        Provider printerSettingsCacheProvider;
        Provider taxUseCaseProvider;
        Provider createCustomTabCaseProvider;
        Provider feedbackProvider;
        Provider supportDataUseCaseProvider;
        Provider serverSettingsProvider;
        Provider passwordRequestCaseProvider;
        Provider checkCountryCaseProvider;
        Provider userRepositoryProvider;
        Provider userCountryRepositoryProvider;
        Provider signUpCodeErrorsCaseProvider;
        Provider regionsRepositoryProvider;
        Provider registrationFeaturesCaseProvider;
        Provider deviceUseCaseProvider;
        Provider deviceRepositoryProvider;
        Provider initialDataUseCaseProvider;
        Provider databaseHelperProvider;
        Provider featureStorageProvider;
        Provider outletsRepositoryProvider;
        Provider userSettingsProvider;
        Provider shiftSettingsProvider;
        Provider shiftUseCaseProvider;
        Provider syncRepositoryProvider;
        Provider userIntentsCheckerProvider;
        Provider closeShiftCaseProvider;
        Provider shiftReportCaseProvider;
        Provider closeCashRegisterCaseProvider;
        Provider receiptActionButtonHelperProvider;
        Provider printerSocketInteractorProvider;
        Provider syncInteractorProvider;
        Provider mergeReceiptsInteractorProvider;
        Provider receiptsRepositoryProvider;
        Provider customerUseCaseProvider;
        Provider loyaltyProgramProvider;
        Provider predefinedTicketsCaseProvider;
        Provider kitchenPrinterProvider;
        Provider terminalRepositoryProvider;
        Provider scaleRepositoryProvider;
        Provider stringResourcesProvider;
        Provider connectivityCheckerProvider;
        Provider cashManagementCaseProvider;
        Provider payInOutCaseProvider;
        Provider shiftHistoryCaseProvider;
        Provider shiftReportPrinterProvider;
        Provider emailReceiptCaseProvider;
        Provider receiptFilterProvider;
        Provider languageRepositoryProvider;
        Provider homeScreenSettingsProvider;
        Provider backOfficeBannerProvider;
        Provider supportChatProvider;
        Provider helpCenterProvider;
        Provider legalInfoProvider;
        Provider appsRepositoryProvider;
        Provider integrationsRepositoryProvider;
        Provider timeTrackingCaseProvider;
        Provider employeePinCaseProvider;
        Provider accessRightsProvider;
        Provider lockScreenProvider;
        Provider variantUseCaseProvider;
        Provider discountUseCaseProvider;
        Provider itemsListCaseProvider;
        Provider categoryColorsProvider;
        Provider itemImageRepositoryProvider;
        Provider settingsFragmentPresenterProvider;
        Provider eInvoicingRepositoryProvider;
        Provider eInvoicingCaseProvider;
        Provider taxSettingsCaseProvider;
        Provider paymentTypesCaseProvider;
        Provider printerDiscoveryProvider;
        Provider printerSettingsCaseProvider;

        /**
         * Only the router member is set on this fragment. Any other injected member it declares
         * stays unset by this method.
         */
        private ReceiptsArchiveOpenShiftFragment injectReceiptsArchiveOpenShiftFragment(ReceiptsArchiveOpenShiftFragment fragment) {
            // checkNotNullFromComponent throws NullPointerException when getRouter() returns null.
            // The fragment therefore never receives a null router, and injection fails at the
            // point of injection rather than later at first use.
            com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftFragmentInjector.injectDomainService(fragment,
                    Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            // The same fragment instance is returned so the call can be chained; no copy is made.
            return fragment;
        }

        @Override
        public void inject(LoginActivity activity) {
            // Delegates to the private helper, which sets the activity's members. The interface
            // overload and the helper are kept apart so the helper can also be reached with a
            // concrete type.
            injectLoginActivity(activity);
        }

        @Override
        public void inject(ReceiptTaxesFragment fragment) {
            injectReceiptTaxesFragment(fragment);
        }

        @Override
        public void inject(LanguageSelectionFragment fragment) {}

        @Override
        public void inject(ProductsFragment fragment) {
            injectProductsFragment(fragment);
        }

        @Override
        public void inject(TradeItemsVariantFragment fragment) {
            injectTradeItemsVariantFragment(fragment);
        }

        @Override
        public void inject(TradeItemsEditDiscountFragment fragment) {
            injectTradeItemsEditDiscountFragment(fragment);
        }

        @Override
        public void inject(TradeItemsFragment fragment) {
            injectTradeItemsFragment(fragment);
        }

        @Override
        public void inject(HomeScreenLayoutFragment fragment) {}

        @Override
        public void inject(SupportBrowserFragment fragment) {
            injectSupportBrowserFragment(fragment);
        }

        @Override
        public void inject(AndroidApplication application) {
            // The application is injected through the same path as screens. Its members come from
            // the same providers, so any singletons they hold are shared with activities and
            // fragments.
            injectAndroidApplication(application);
        }

        @Override
        public void inject(ShiftFragment fragment) {
            injectShiftFragment(fragment);
        }

        @Override
        public void inject(SettingsGeneralFragment fragment) {
            injectSettingsGeneralFragment(fragment);
        }

        @Override
        public void inject(SettingsTaxesFragment fragment) {
            injectSettingsTaxesFragment(fragment);
        }

        @Override
        public void inject(LoginInitialFragment fragment) {}

        @Override
        public void inject(SupportMenuFragment fragment) {
            injectSupportMenuFragment(fragment);
        }

        @Override
        public javax.inject.Provider fragmentPresenterProvider() {
            // Returns the stored provider object itself, so every caller shares it. Whether get()
            // yields one presenter or a new one per call is decided by that provider, not here.
            return settingsFragmentPresenterProvider;
        }

        @Override
        public void inject(SettingsEditPrinterSettingsAdvancedFragment fragment) {}

        @Override
        public void inject(DiscountValueEditFragment fragment) {
            injectDiscountValueEditFragment(fragment);
        }

        @Override
        public void inject(LegalInfoGeneralFragment fragment) {}

        @Override
        public void inject(TradeItemsEditProductModifiersFragment fragment) {}

        @Override
        public void inject(ShiftClosingFragment fragment) {
            injectShiftClosingFragment(fragment);
        }

        // The modifier editor (ModifiersFlow) opens on the modifier the modifiers list picked, none for a new one,
        // and closes back to that list.
        @Override
        public com.valsalia.presentantion.core.mediator.ViewMediator.ModifierState modifierState() {
            return () -> (com.valsalia.domain.Modifier) modifierHolderProvider.get().getValue();
        }

        @Override
        public com.valsalia.presentantion.core.mediator.ViewMediator.DismissAction dismissAction() {
            return () -> tradeItemsFlow().goBack();
        }

        @Override
        public com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo tradeItemsFlow() {
            // The raw provider's get() returns Object. A binding of any other type fails with
            // ClassCastException here, not when the provider is assigned.
            return (com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo) tradeItemsFlowProvider.get();
        }

        @Override
        public void inject(BelroRioFragment fragment) {
            injectBelroRioFragment(fragment);
        }

        private BelroRioFragment injectBelroRioFragment(BelroRioFragment fragment) {
            com.valsalia.presentantion.belrorio.activity.BelroRioFragment_MembersInjector.injectRouter(fragment, (app.domain.permission.RefundDorviVo) refundDorviVoProvider.get());
            com.valsalia.presentantion.belrorio.activity.BelroRioFragment_MembersInjector.injectDrawerCommunicator(fragment, (DrawerCommunicator) drawerCommunicatorProvider.get());
            com.valsalia.presentantion.belrorio.activity.BelroRioFragment_MembersInjector.injectCurrentArchiveReceiptNotifier(fragment, (app.search.ReceiptStateHolder) receiptStateHolderProvider.get());
            return fragment;
        }

        @Override
        public void inject(AppsFragment fragment) {
            injectAppsFragment(fragment);
        }

        @Override
        public void inject(CurrentReceiptDetailsView view) {
            injectCurrentReceiptDetailsView(view);
        }

        @Override
        public void inject(TradeItemsScanBarcodeFragment fragment) {
            injectTradeItemsScanBarcodeFragment(fragment);
        }

        @Override
        public void inject(WebBrowserFragment fragment) {
            injectWebBrowserFragment(fragment);
        }

        @Override
        public void inject(SavePredefinedTicketFragment fragment) {
            injectSavePredefinedTicketFragment(fragment);
        }

        @Override
        public void inject(ReceiptsArchiveDetailsFragment fragment) {
            injectReceiptsArchiveDetailsFragment(fragment);
        }

        @Override
        public app.delete.DeleteAccountComponent getDeleteAccountComponent() {
            // A new deletion subcomponent on each call. State held inside one is not seen by the
            // next.
            return new AppComponent2.DeleteSupportComponentImpl(self);
        }

        @Override
        public void inject(ContentContainerFragment fragment) {
            injectContentContainerFragment(fragment);
        }

        @Override
        public void inject(EditValsaliaTerminalFragment fragment) {
            injectEditValsaliaTerminalFragment(fragment);
        }

        @Override
        public com.valsalia.presentantion.internal.di.module.SettingsDependencies getSettingsDependencies() {
            // The settings dependencies are a new child component per call, backed by this
            // component through self.
            return new AppComponent2.ModuleComponentImpl(self);
        }

        // The raw providers ApplicationInjector names; no screen reads them.
        @Override
        public javax.inject.Provider getSessionProvider() {
            throw new UnsupportedOperationException("no session provider in the view graph");
        }

        @Override
        public javax.inject.Provider getContextProvider() {
            return contextProvider;
        }

        @Override
        public javax.inject.Provider getRepositoryProvider() {
            throw new UnsupportedOperationException("no repository provider in the view graph");
        }

        @Override
        public javax.inject.Provider getPresenterProvider() {
            throw new UnsupportedOperationException("no presenter provider in the view graph");
        }

        @Override
        public app.refund.di.RefundDependencies refundDependencies() {
            // The refund feature's dependencies (RefundDependencyModule.RefundDependenciesImpl), made
            // on each call over the application graph: the permission check, refund calculator, money
            // format, dispatchers and scope, executors, the API refund transaction's state, and the
            // back-office, refund and split-refund cases and the refund state, read when used.
            return com.valsalia.presentantion.internal.di.module.RefundDependencyFactory.provideRefundDependency(refundDependencyModule, new RefundDependencyModule.RefundDependenciesImpl(
                    Preconditions.checkNotNullFromComponent(appComponent.permissionService()), Preconditions.checkNotNullFromComponent(appComponent.refundCalculator()),
                    Preconditions.checkNotNullFromComponent(appComponent.moneyFormatter()), Preconditions.checkNotNullFromComponent(appComponent.ioDispatcher()),
                    Preconditions.checkNotNullFromComponent(appComponent.defaultDispatcher()), Preconditions.checkNotNullFromComponent(appComponent.mainDispatcher()),
                    Preconditions.checkNotNullFromComponent(appComponent.scope()), Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()),
                    Preconditions.checkNotNullFromComponent(appComponent.getPostExecutionScheduler()),
                    new app.transaction.ApiRefundTransactionStateInteractor(Preconditions.checkNotNullFromComponent(appComponent.paymentMethodRepository()),
                            appComponent.taskExecutor(), appComponent.getPostExecutionScheduler()),
                    () -> Preconditions.checkNotNullFromComponent(appComponent.openBackOfficePaymentSettingCase()),
                    () -> Preconditions.checkNotNullFromComponent(appComponent.performRefundCase()),
                    () -> Preconditions.checkNotNullFromComponent(appComponent.performSplitRefundCase()),
                    Preconditions.checkNotNullFromComponent(appComponent.paymentTypeResources()), Preconditions.checkNotNullFromComponent(appComponent.refundRepository())));
        }

        @Override
        public javax.inject.Provider<com.valsalia.presentantion.belrorio.refund.RefundFeature.Dependencies> refundFeatureDependenciesProvider() {
            // The refund screen's close callback, built by RefundPresenterFactory on each get(). The raw
            // fields below are dagger.internal.Providers of what their factories make.
            return refundDependenciesProvider;
        }

        @Override
        public javax.inject.Provider<com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature.Dependencies> posLinkDependenciesProvider() {
            return posLinkDependenciesProvider;
        }

        @Override
        public javax.inject.Provider<com.valsalia.presentantion.sale.favorites.EditFavoritesFeature.Dependencies> favoritesDependenciesProvider() {
            return favoritesProvider;
        }

        @Override
        public javax.inject.Provider<com.valsalia.presentantion.sale.payment.PaymentFeature.Dependencies> paymentDependenciesProvider() {
            return paymentFlowProvider;
        }

        @Override
        public app.payment.di.AppComponent paymentAppComponent() {
            // The payment feature's view of the graphs, new per call like the settings child.
            return new AppComponent2.PaymentAppComponentImpl(self);
        }

        @Override
        public paymentfeature.di.BaseDependencies baseDependencies() {
            // The payment feature's accessors are the settings ones (SettingsDependencies adds
            // nothing to BaseDependencies): the same child component, new per call.
            return new AppComponent2.ModuleComponentImpl(self);
        }

        @Override
        public void inject(AddSaleItemFragment fragment) {
            injectAddSaleItemFragment(fragment);
        }

        @Override
        public void inject(EditReceiptItemFragment fragment) {
            injectEditReceiptItemFragment(fragment);
        }

        @Override
        public void inject(ReceiptActionButtonView view) {}

        @Override
        public void inject(BackOfficeTradeItemsBannerView view) {}

        @Override
        public void inject(EditCustomTabFragment fragment) {
            injectEditCustomTabFragment(fragment);
        }

        @Override
        public void inject(TradeItemsProductFragment fragment) {
            injectTradeItemsProductFragment(fragment);
        }

        @Override
        public void inject(SalesTabsView view) {
            injectSalesTabsView(view);
        }

        // The feedback list: a presenter on the backend's command API, and the money formatter for its dates.
        @Override
        public void inject(com.valsalia.presentantion.feedback.view.FeedbackListView view) {
            com.valsalia.presentantion.feedback.view.FeedbackListView_MembersInjector.injectPresenter(view,
                    new presenters.FeedbackPresenter(Preconditions.checkNotNullFromComponent(appComponent.serverCommunicator())));
            com.valsalia.presentantion.feedback.view.FeedbackListView_MembersInjector.injectFormatterParser(view,
                    Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
        }

        @Override
        public void inject(ProductScanFragment fragment) {
            injectProductScanFragment(fragment);
        }

        @Override
        public void inject(TradeItemsListProductCategoriesFragment fragment) {}

        @Override
        public app.customer.di.CustomerFragmentsInjector getCustomerFragmentsInjector() {
            // A new customer subcomponent is returned on every call. Callers needing one shared
            // child must keep the reference themselves.
            return new AppComponent2.CustomerSubcomponentImpl(self);
        }

        @Override
        public void inject(LoginRestorePasswordFragment fragment) {}

        @Override
        public void inject(SettingsEditTaxFragment fragment) {
            injectSettingsEditTaxFragment(fragment);
        }

        @Override
        public void inject(LoginSignInFragment fragment) {
            injectLoginSignInFragment(fragment);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public app.registration.RegistrationComponent getRegistrationComponent() {
            // The registration component is created fresh on each call, the same way as the other
            // children.
            return new AppComponent2.RegistrationComponentImpl(self);
        }

        @Override
        public void inject(SettingsPaymentTypesFragment fragment) {
            injectSettingsPaymentTypesFragment(fragment);
        }

        @Override
        public void inject(BackOfficeSettingsBannerView view) {}

        @Override
        public javax.inject.Provider activityPresenterProvider() {
            // The main activity's presenter is its view model in this version.
            return mainViewModelProvider;
        }

        @Override
        public void inject(LoginRegistrationFragment fragment) {
            injectLoginRegistrationFragment(fragment);
        }

        @Override
        public void inject(SaleFragment fragment) {
            injectSaleFragment(fragment);
        }

        @Override
        public void inject(LoginSelectCountryFragment fragment) {}

        @Override
        public void inject(OpenReceiptsFragment fragment) {
            injectOpenReceiptsFragment(fragment);
        }

        @Override
        public void inject(ReceiptDetailContainerFragment fragment) {}

        @Override
        public void inject(TradeItemsCreateCategoryDialogFragment fragment) {}

        @Override
        public void inject(ShiftInitFragment fragment) {
            injectShiftInitFragment(fragment);
        }

        @Override
        public void inject(HelpGeneralFragment fragment) {}

        @Override
        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        @Override
        public void inject(AccountGeneralFragment fragment) {}

        @Override
        public void inject(MergeReceiptsToFragment fragment) {
            injectMergeReceiptsToFragment(fragment);
        }

        @Override
        public void inject(ShiftReportsHistoryFragment fragment) {}

        @Override
        public void inject(CustomTabBannerView view) {}

        @Override
        public void inject(ReceiptDiscountsFragment fragment) {
            injectReceiptDiscountsFragment(fragment);
        }

        @Override
        public void inject(SettingsMenuWithContentFragment fragment) {
            injectSettingsMenuWithContentFragment(fragment);
        }

        @Override
        public void inject(TradeItemsListDiscountsFragment fragment) {
            injectTradeItemsListDiscountsFragment(fragment);
        }

        @Override
        public void inject(OnboardingFeatureSettingsFragment fragment) {}

        @Override
        public void inject(SettingsSaudiEInvoicingFragment fragment) {
            injectSettingsSaudiEInvoicingFragment(fragment);
        }

        @Override
        public void inject(CurrentShiftFragment fragment) {
            injectCurrentShiftFragment(fragment);
        }

        @Override
        public void inject(CurrentReceiptFragment fragment) {
            injectCurrentReceiptFragment(fragment);
        }

        @Override
        public void inject(SettingsEditPrinterSettingsFragment fragment) {
            injectSettingsEditPrinterSettingsFragment(fragment);
        }

        @Override
        public void inject(TradeItemsReassignProductsFragment fragment) {}

        @Override
        public void inject(CustomTabSaleItemView view) {
            injectCustomTabSaleItemView(view);
        }

        @Override
        public void inject(PinCodeRequiredFragment fragment) {
            injectPinCodeRequiredFragment(fragment);
        }

        @Override
        public void inject(ReceiptsArchiveListFragment fragment) {
            injectReceiptsArchiveListFragment(fragment);
        }

        @Override
        public void inject(ReceiptButtonsView view) {
            injectReceiptButtonsView(view);
        }

        private ReceiptButtonsView injectReceiptButtonsView(ReceiptButtonsView view) {
            com.valsalia.presentantion.sale.sales.receiptbutton.ReceiptButtonsViewMembersInjector.injectFormatterParser(view,
                    Preconditions.checkNotNullFromComponent(appComponent.formatterParser()));
            return view;
        }

        @Override
        public void inject(TorlatroUserAccountFragment fragment) {
            injectTorlatroUserAccountFragment(fragment);
        }

        @Override
        public void inject(TimeClockingDetailsFragment fragment) {
            injectTimeClockingDetailsFragment(fragment);
        }

        @Override
        public void inject(ShiftReportDetailFragment fragment) {
            injectShiftReportDetailFragment(fragment);
        }

        @Override
        public void inject(SetupFragment fragment) {}

        @Override
        public void inject(EditCustomerDisplayFragment fragment) {
            injectEditCustomerDisplayFragment(fragment);
        }

        @Override
        public void inject(SaSettingsEditTaxFragment fragment) {
            injectSaSettingsEditTaxFragment(fragment);
        }

        @Override
        public void inject(SaleItemView view) {
            injectSaleItemView(view);
        }

        @Override
        public void inject(ReceiptsArchiveSendEmailFragment fragment) {
            injectReceiptsArchiveSendEmailFragment(fragment);
        }

        @Override
        public void inject(LoginChooseOutletFragment fragment) {}

        /**
         * Each call creates a new factory from both view model maps, and both maps are rebuilt by
         * the calls inside. Keep the returned factory if identical instances are expected across
         * calls.
         */
        com.valsalia.presentantion.core.ProviderViewModelFactory createCoreHelper() {
            return new com.valsalia.presentantion.core.ProviderViewModelFactory(viewModelMap(), onboardingViewModelMap());
        }
        Provider tradeItemsListProductCategoriesViewModelProvider;
        Provider accountSyncProvider;
        Provider chooseOutletProvider;
        Provider generalViewModel;
        Provider settingsEditTaxAssistedFactory;
        Provider barcodeSourceProvider;
        Provider screenStateListenerProvider;
        Provider searchQueryHolderProvider;
        Provider productsDorviVoProvider;
        Provider loadDefaultCountryCaseProvider;
        Provider loadAvailableCountriesCaseProvider;
        Provider selectedCountryProvider;
        Provider onboardingFeatureViewModelProvider;
        Provider currentReceiptViewModelProvider;
        Provider refundPresenterProvider;
        Provider generalContentViewModel;
        Provider saveReceiptProvider;
        Provider homeScreenLayoutViewModelProvider;
        Provider closedShiftPresenter;
        Provider tradeItemsCreateCategoryViewModelProvider;
        Provider tradeItemsDetailModel;
        Provider settingsCurrencyViewModel;
        Provider receiptsArchiveOpenShiftViewModelProvider;
        Provider settingsMenuProvider;
        Provider productScanViewModelProvider;
        Provider saSettingsEditTaxViewModelProvider;
        Provider receiptDiscountProvider;
        Provider saleActivityPresenter;
        Provider settingsPrinterContainerProvider;
        Provider currentReceiptTitleViewModelProvider;
        Provider drawerViewModelProvider;
        Provider supportHelpGeneralViewModelProvider;
        Provider supportAccountGeneralViewModelProvider;
        Provider shiftCashManagementProvider;
        Provider einvoicingProvider;
        Provider supportDeleteRepositoryProvider;
        Provider tradeItemsEditProductViewModelProvider;
        Provider appsProvider;
        Provider saleTabsPresenter;
        Provider valsaliaPaymentPresenter;
        Provider tradeItemsCategoryViewModel;
        Provider receiptListProvider;
        Provider deleteAccountViewModelProvider;
        Provider settingsTaxAppliedProductsAssistedFactory;
        Provider splitReceiptProvider;
        Provider tradeItemsEditProductModifiersViewModelProvider;
        Provider supportProvider;
        Provider reassignProductsAssistedFactory;
        Provider appsOptionProvider;
        Provider tapToPayPresenter;
        Provider tradeItemsEditVariantViewModelProvider;
        Provider productSearchPresenter;
        Provider setupProvider;
        Provider tapToPayOnboardingPresenter;
        Provider currentShiftViewModelProvider;
        Provider customTabBannerViewModelProvider;
        Provider loginCreateCashRegisterProvider;
        Provider valsaliaUrlViewModelProvider;
        Provider mainTabFilterViewModelProvider;
        Provider loginLoadingProvider;
        Provider newShiftViewModelProvider;
        Provider itemsViewModel;
        Provider tabsProvider;
        Provider initViewModelProvider;
        Provider productPriceEditAssistedFactory;
        Provider shiftCashManagementViewModelProvider;
        Provider loginSignInPresenter;
        Provider mainPinPanelProvider;
        Provider productQuantityEditAssistedFactory;
        Provider receiptDetailsViewProvider;
        Provider moveReceiptsToProvider;
        Provider shiftClosingViewModelProvider;
        Provider receiptDetailContainerViewModelProvider;
        Provider newShiftProvider;
        Provider viewModelMapProvider;
        Provider receiptButtonViewModelProvider;
        Provider categoryAssistedFactory;
        Provider shiftOpeningProvider;
        Provider printerContainerProvider;
        Provider categoryFactoryProvider;
        Provider menuProvider;
        Provider loadingProvider;
        Provider customTabFactoryProvider;
        Provider observeReaderCaseProvider;
        Provider discountProvider;
        Provider receiptSavingProvider;
        Provider receiptMovingProvider;
        Provider formatHelperProvider;
        Provider productCacheServiceProvider;
        Provider shiftReportsHistoryDetailViewModelProvider;
        Provider settingsMenuViewModelProvider;
        Provider settingsPayGateViewModelProvider;
        Provider customerDisplaysProvider;
        Provider pinPanelProvider;
        Provider onboardingFactoryProvider;
        Provider closedShiftProvider;
        Provider settingsTaxesViewModelProvider;
        Provider receiptTaxesViewModelProvider;
        Provider receiptActionButtonProvider;
        Provider customTabAssistedFactory;
        Provider productCategoryProvider;
        Provider primaryProviderSource;
        Provider reassignOpenReceiptsProvider;
        Provider quantityFactoryProvider;
        Provider shiftReportsHistoryViewModelProvider;
        Provider posLinkPrinterSettingsViewModelProvider;
        Provider onboardingProvider;
        Provider initProvider;
        Provider editTaxFactoryProvider;
        Provider shiftInitViewModelProvider;
        Provider cashManagementProvider;
        Provider reassignProvider;
        Provider appliedProductsFactoryProvider;
        Provider categoryEditFactoryProvider;
        Provider paymentViewModel;
        Provider loginRegistrationPresenter;
        Provider secondaryProviderSource;
        Provider tradeItemsListDiscountViewModelProvider;
        Provider supportFragmentProvider;
        Provider cdsViewModel;
        Provider primaryProvider;
        Provider tradeItemsEditDiscountViewModelProvider;
        Provider currentReceiptDetailsViewModelProvider;
        Provider secondaryProvider;
        Provider receiptsArchiveOpenShiftProvider;

        // View model providers keyed by view model class.
        Map viewModelMap() {
            // The hint of 79 matches the 79 entries below. It is only a capacity hint: a wrong
            // number still works but may cause resizing, so keep it in step when entries change.
            // Each class may appear only once, because ImmutableMap does not accept a repeated
            // key. The values are providers, not view models, so building the map builds no view
            // model; one is created only when the caller invokes get() on an entry. Lookup is by
            // exact class, so an unlisted class, including a subclass of a listed one, finds no
            // entry.
            return ImmutableMap.<Class, Provider>builderWithExpectedSize(79)
                    .put(EditCustomerDisplayViewModel.class, cdsPresenterProvider)
                    .put(ModifiersViewModel.class, modifiersProvider)
                    .put(CurrentShiftViewModel.class, currentShiftViewModelProvider)
                    .put(NewShiftViewModel.class, newShiftViewModelProvider)
                    .put(ShiftCashManagementViewModel.class, shiftCashManagementViewModelProvider)
                    .put(ShiftClosingViewModel.class, shiftClosingViewModelProvider)
                    .put(ShiftReportsHistoryDetailViewModel.class, shiftReportsHistoryDetailViewModelProvider)
                    .put(ShiftReportsHistoryViewModel.class, shiftReportsHistoryViewModelProvider)
                    .put(ShiftInitViewModel.class, shiftInitViewModelProvider)
                    .put(TradeItemsListDiscountViewModel.class, tradeItemsListDiscountViewModelProvider)
                    .put(TradeItemsEditDiscountViewModel.class, tradeItemsEditDiscountViewModelProvider)
                    .put(TradeItemsListProductCategoriesViewModel.class, tradeItemsListProductCategoriesViewModelProvider)
                    .put(TradeItemsListProductsViewModel.class, tradeItemsDetailModel)
                    .put(TradeItemsEditProductViewModel.class, tradeItemsEditProductViewModelProvider)
                    .put(TradeItemsScanBarcodeViewModel.class, tradeItemsCategoryViewModel)
                    .put(TradeItemsEditProductModifiersViewModel.class, tradeItemsEditProductModifiersViewModelProvider)
                    .put(TradeItemsEditVariantViewModel.class, tradeItemsEditVariantViewModelProvider)
                    .put(TradeItemsMenuViewModel.class, itemsViewModel)
                    .put(SettingsMenuViewModel.class, settingsMenuViewModelProvider)
                    .put(SettingsTaxesViewModel.class, settingsTaxesViewModelProvider)
                    .put(SettingsPaymentTypeViewModel.class, paymentViewModel)
                    .put(CustomerDisplaysViewModel.class, cdsViewModel)
                    .put(SettingsGeneralViewModel.class, generalViewModel)
                    .put(LanguageSelectionDialogViewModel.class, generalContentViewModel)
                    .put(HomeScreenLayoutViewModel.class, homeScreenLayoutViewModelProvider)
                    .put(TradeItemsCreateCategoryViewModel.class, tradeItemsCreateCategoryViewModelProvider)
                    .put(SettingsListPrinterSettingsViewModel.class, settingsCurrencyViewModel)
                    .put(SaSettingsEditTaxViewModel.class, saSettingsEditTaxViewModelProvider)
                    .put(SettingsSaudiEInvoicingViewModel.class, einvoicingProvider)
                    .put(ReceiptsArchiveListViewModel.class, receiptListProvider)
                    .put(ReceiptsArchiveDetailsViewModel.class, receiptDetailsViewProvider)
                    .put(ReceiptDetailContainerViewModel.class, receiptDetailContainerViewModelProvider)
                    .put(ReceiptDiscountsViewModel.class, discountProvider)
                    .put(ReceiptTaxesViewModel.class, receiptTaxesViewModelProvider)
                    .put(OpenShiftViewModel.class, openShiftPresenterProvider)
                    .put(SplitReceiptViewModel.class, refundPresenterProvider)
                    .put(ProductScanViewModel.class, productScanViewModelProvider)
                    .put(SupportMenuViewModel.class, receiptDiscountProvider)
                    .put(SupportHelpGeneralViewModel.class, supportHelpGeneralViewModelProvider)
                    .put(SupportAccountGeneralViewModel.class, supportAccountGeneralViewModelProvider)
                    .put(SupportLegalGeneralViewModel.class, supportDeleteRepositoryProvider)
                    .put(DeletePasswordRequiredViewModel.class, appsProvider)
                    .put(DeleteAccountViewModel.class, deleteAccountViewModelProvider)
                    .put(AppsOptionViewModel.class, appsOptionProvider)
                    .put(SetupViewModel.class, setupProvider)
                    .put(CustomTabBannerViewModel.class, customTabBannerViewModelProvider)
                    .put(ValsaliaUrlViewModel.class, valsaliaUrlViewModelProvider)
                    .put(ReceiptButtonViewModel.class, receiptButtonViewModelProvider)
                    .put(ReceiptActionButtonViewModel.class, receiptActionButtonProvider)
                    .put(CurrentReceiptDetailsViewModel.class, currentReceiptDetailsViewModelProvider)
                    .put(CustomerButtonViewModel.class, accountSyncProvider)
                    .put(SaleViewModel.class, saleActivityPresenter)
                    .put(CurrentReceiptTitleViewModel.class, currentReceiptTitleViewModelProvider)
                    .put(SalesTabsViewModel.class, saleTabsPresenter)
                    .put(MainTabViewModel.class, mainTabViewModelProvider)
                    .put(SearchViewModel.class, productSearchPresenter)
                    .put(MainTabFilterViewModel.class, mainTabFilterViewModelProvider)
                    .put(AppViewModel.class, tabsProvider)
                    .put(LoginSignInViewModel.class, loginSignInViewModelProvider)
                    .put(LoginRegistrationViewModel.class, loginRegistrationPresenter)
                    .put(LoginRestorePasswordViewModel.class, loginRestorePasswordViewModelProvider)
                    .put(LoginChooseOutletViewModel.class, loginChooseOutletViewModelProvider)
                    .put(OnboardingFeatureViewModel.class, onboardingFeatureViewModelProvider)
                    .put(LoginSelectCountryViewModel.class, loginSelectCountryViewModelProvider)
                    .put(ClosedShiftViewModel.class, closedShiftPresenter)
                    .put(ReceiptsArchiveOpenShiftViewModel.class, receiptsArchiveOpenShiftViewModelProvider)
                    .put(DrawerViewModel.class, drawerViewModelProvider)
                    .put(MainViewModel.class, mainViewModelProvider)
                    .put(ValsaliaPaymentViewModel.class, valsaliaPaymentPresenter)
                    .put(TapToPayViewModel.class, tapToPayPresenter)
                    .put(TapToPayOnboardingViewModel.class, tapToPayOnboardingPresenter)
                    .put(InitViewModel.class, initViewModelProvider)
                    .put(PinPanelViewModel.class, pinPanelViewModelProvider)
                    .put(SettingsPayGateViewModel.class, settingsPayGateViewModelProvider)
                    .put(PosLinkPrinterSettingsViewModel.class, posLinkPrinterSettingsViewModelProvider)
                    .put(PrinterErrorsViewModel.class, printerErrorsViewModelProvider)
                    .put(ProductViewModel.class, productViewModelProvider)
                    .put(CurrentReceiptViewModel.class, currentReceiptViewModelProvider)
                    .put(EditReceiptItemViewModel.class, editReceiptItemViewModelProvider)
                    .build();
        }

        /**
         * Each override forwards to its matching inject helper for that fragment type.
         */
        @Override
        public void inject(NewShiftFragment fragment) {

            injectNewShiftFragment(fragment);
        }

        @Override
        public void inject(SettingsPrinterContainerFragment fragment) {
            injectSettingsPrinterContainerFragment(fragment);
        }

        // View model factories keyed by view model class, for view models built with runtime arguments.
        Map onboardingViewModelMap() {
            // Nine entries, matching the hint. Unlike viewModelMap, the values are factory objects
            // created while the map is built. Each factory method runs here and calls get() on its
            // assisted-factory provider, so every call to this method produces new factory
            // instances. The builder is untyped; every value is a ViewModelProvider.Factory.
            return ImmutableMap.builderWithExpectedSize(9)
                    .put(OnboardingViewModel.class, onboardingViewModelFactory())
                    .put(SettingsEditTaxViewModel.class, settingsEditTaxViewModelFactory())
                    .put(SettingsTaxAppliedProductsViewModel.class, settingsTaxAppliedProductsViewModelFactory())
                    .put(TradeItemsEditProductCategoryViewModel.class, tradeItemsEditProductCategoryViewModelFactory())
                    .put(TradeItemsReassignProductsViewModel.class, tradeItemsReassignProductsViewModelFactory())
                    .put(ProductPriceEditViewModel.class, productPriceEditViewModelFactory())
                    .put(ProductQuantityEditViewModel.class, productQuantityEditViewModelFactory())
                    .put(CategoryViewModel.class, categoryViewModelFactory())
                    .put(CustomTabViewModel.class, customTabViewModelFactory())
                    .build();
        }

        @Override
        public void inject(SettingsMenuFragment fragment) {
            injectSettingsMenuFragment(fragment);
        }

        @Override
        public void inject(LoginLoadingFragment fragment) {
            injectLoginLoadingFragment(fragment);
        }

        /**
         * The reader observation case, made by its factory binding (soundProvider) on the
         * Bluetooth reader service.
         */
        ObserveReaderCase observeReaderCase() {
            return (ObserveReaderCase) soundProvider.get();
        }

        @Override
        public void inject(SaveReceiptFragment fragment) {
            injectSaveReceiptFragment(fragment);
        }

        @Override
        public void inject(MoveReceiptsToFragment fragment) {
            injectMoveReceiptsToFragment(fragment);
        }

        /**
         * Builds a new LabelFormatter per call. stringResourcesProvider is raw, so its result is
         * cast to StringProvider. If it yields another type, this throws ClassCastException
         * here. If the field is still unassigned, get() is called on null.
         */
        LabelFormatter formatHelper() {
            return new LabelFormatter(Preconditions.checkNotNullFromComponent(appComponent.formatterParser()),
                    (StringProvider) stringProviderProvider.get());
        }

        /**
         * Builds a new ProductCacheService per call from the product repository, the word tokenizer
         * and the task executor. Each is null-checked against the parent component before
         * construction.
         */
        ProductCacheService productCacheService() {
            return new ProductCacheService(Preconditions.checkNotNullFromComponent(appComponent.productRepository()),
                    Preconditions.checkNotNullFromComponent(appComponent.wordTokenizer()),
                    Preconditions.checkNotNullFromComponent(appComponent.taskExecutor()));
        }

        /**
         * No members are set for this fragment. The override exists only because
         * ApplicationInjector declares an overload for this type.
         */
        @Override
        public void inject(CustomerDisplaysFragment fragment) {
            // do nothing
        }

        @Override
        public void inject(MainPinPanelFragment fragment) {
            injectMainPinPanelFragment(fragment);
        }

        /**
         * Builds a new factory on each call, from the onboarding builder on the sign-in flow and
         * the payment-availability case.
         */
        ViewModelProvider.Factory onboardingViewModelFactory() {
            return app.presentation.factory.OnboardingFactoryProvider.provideFactory(dataModule,
                    com.valsalia.presentantion.login.onboarding.OnboardingViewModelAssistedFactoryImpl.create(com.valsalia.presentantion.login.onboarding.OnboardingViewModelBuilder.create(authPresenterProvider, getPaymentsStateCaseProvider)).get());
        }

        @Override
        public void inject(ClosedShiftView view) {
            // do nothing
        }

        @Override
        public void inject(OnboardingFragment fragment) {
            // do nothing
        }

        @Override
        public void inject(LoginCreateCashRegisterFragment fragment) {

            injectLoginCreateCashRegisterFragment(fragment);
        }

        /**
         * New factory per call. The raw provider result is cast to ProductPriceEditFactory, so a
         * provider of another type fails here with ClassCastException.
         */
        ViewModelProvider.Factory productPriceEditViewModelFactory() {
            return app.presentation.factory.ProductPriceFactoryProvider.provideFactory(dataModule,
                    (ProductPriceEditFactory) productPriceEditAssistedFactory.get());
        }

        @Override
        public void inject(TradeItemsEditProductCategoryFragment fragment) {

            injectTradeItemsEditProductCategoryFragment(fragment);
        }

        /**
         * Returns the stored field itself, so every caller shares the same provider object.
         * dagger.internal.Provider extends javax.inject.Provider, which lets the field be returned
         * without wrapping.
         */
        @Override
        public javax.inject.Provider primaryProvider() {
            return primaryProvider;
        }

        /**
         * New factory per call. The raw provider result is cast to ProductQuantityEditFactory, so
         * a provider of another type fails here with ClassCastException.
         */
        ViewModelProvider.Factory productQuantityEditViewModelFactory() {
            return app.presentation.factory.ProductQuantityFactoryProvider.provideFactory(dataModule,
                    (ProductQuantityEditFactory) productQuantityEditAssistedFactory.get());
        }

        @Override
        public void inject(InitFragment fragment) {
            // do nothing
        }

        /**
         * New factory per call. The raw provider result is cast to SettingsEditTaxViewModelFactory,
         * so a provider of another type fails here with ClassCastException.
         */
        ViewModelProvider.Factory settingsEditTaxViewModelFactory() {
            return app.presentation.factory.TaxEditFactoryProvider.provideFactory(dataModule,
                    (com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxViewModelFactory) settingsEditTaxAssistedFactory.get());
        }

        @Override
        public void inject(ShiftCashManagementFragment fragment) {

            injectShiftCashManagementFragment(fragment);
        }

        @Override
        public void inject(ReassignOpenReceiptsFragment fragment) {
            injectReassignOpenReceiptsFragment(fragment);

        }

        /**
         * The reassign-open-receipts screen's view models: every merchant with the open-receipt
         * labels, the case that hands the chosen receipts to the picked merchant, the sale section's
         * router. A new factory per injection.
         */
        private ReassignOpenReceiptsFragment injectReassignOpenReceiptsFragment(ReassignOpenReceiptsFragment fragment) {
            Provider merchants = new MerchantRepositoryProvider(appComponent);
            Provider labels = new OpenReceiptsLabelProviderProvider(appComponent);
            com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsFragment_MembersInjector.injectFactory(fragment,
                    com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsFactoryImpl.createProvider(
                            com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsProviders.create(
                                    com.valsalia.domain.interactor.openreceipts.GetAllMerchantsCaseFactory.create(merchants, labels,
                                            threadExecutorProvider, postExecutionThreadProvider),
                                    com.valsalia.domain.interactor.openreceipts.ReassignReceiptsCaseFactory.create(merchants,
                                            new ReceiptRepository2Provider(appComponent), new ProcessingReceiptStateRepositoryProvider(appComponent),
                                            receiptProcessorProvider, new OpenReceiptsSynchronizerProvider(appComponent),
                                            new TimeRepositoryProvider(appComponent), threadExecutorProvider, postExecutionThreadProvider),
                                    labels, saleDorviVoProvider)).get());
            return fragment;
        }

        /**
         * New factory per call. The raw provider result is cast to
         * AppliedProductsViewModelFactory, so a provider of another type fails here with
         * ClassCastException.
         */
        ViewModelProvider.Factory settingsTaxAppliedProductsViewModelFactory() {
            return app.presentation.factory.TaxRateFactoryProvider.provideFactory(dataModule,
                    (com.valsalia.presentantion.settings.tax.edit.AppliedProductsViewModelFactory) settingsTaxAppliedProductsAssistedFactory.get());
        }

        @Override
        public void inject(SplitReceiptFragment fragment) {

            injectSplitReceiptFragment(fragment);
        }

        @Override
        public void inject(ReceiptsArchiveOpenShiftFragment fragment) {

            injectReceiptsArchiveOpenShiftFragment(fragment);
        }

        /**
         * New factory per call, built from the provider stored in
         * tradeItemsEditCategoryPresenterProvider. That provider must yield an
         * EditProductCategoryViewModelAssistedFactory, or the cast throws ClassCastException.
         */
        ViewModelProvider.Factory tradeItemsEditProductCategoryViewModelFactory() {
            return app.presentation.factory.TradeItemsFactoryProvider.provideFactory(dataModule,
                    (EditProductCategoryViewModelAssistedFactory) tradeItemsEditCategoryPresenterProvider.get());
        }

        @Override
        public void inject(SettingsListPrinterSettingsFragment fragment) {
            // do nothing
        }

        /**
         * Returns the stored field itself, so every caller shares the same provider object, as
         * with primaryProvider.
         */
        @Override
        public javax.inject.Provider secondaryProvider() {
            return secondaryProvider;
        }

        /**
         * New factory per call. The provider in reassignProductsAssistedFactory must yield a
         * ReassignProductsViewModelFactory, or the cast throws ClassCastException.
         */
        ViewModelProvider.Factory tradeItemsReassignProductsViewModelFactory() {
            return app.presentation.factory.TradeItemsPresenterFactoryProvider.provideFactory(dataModule,
                    (com.valsalia.presentantion.tradeitems.presenter.ReassignProductsViewModelFactory) reassignProductsAssistedFactory.get());
        }

        @Override
        public void inject(SupportFragment fragment) {

            injectSupportFragment(fragment);
        }

        /**
         * Built directly, without dataModule, unlike the module-provided factories above. A new
         * instance is created on every call, including each time onboardingViewModelMap runs.
         */
        ViewModelProvider.Factory categoryViewModelFactory() {
            return new com.valsalia.presentantion.sale.sales.product.category.CategoryViewModelAssistedFactory((CategoryViewModel.AssistedFactory) categoryViewModelFactoryProvider.get());
        }

        /**
         * Built directly, without dataModule, and reads the custom tab from the creation extras.
         * A new instance is created on every call, and the provider must yield a
         * CustomTabViewModel.Factory, or the cast throws ClassCastException.
         */
        ViewModelProvider.Factory customTabViewModelFactory() {
            return new com.valsalia.presentantion.sale.sales.product.customtab.CustomTabViewModelAssistedFactory((CustomTabViewModel.Factory) customTabViewModelFactoryProvider.get());
        }

    /**
     * These Provider fields are raw, so the compiler cannot check that a field holds a provider of
     * the type its consumer expects. In this class only belroRioSourceProvider and the three
     * refund providers are read. Each is read when the factory method runs, so its value at that
     * moment is passed on, null included.
     */
    Provider appsOptionInjector;

    Provider itemsInteractorProvider;

    Provider productsListFragmentInjector;

    Provider belroRioSourceProvider;



    Provider appsOptionFragmentInjector;

    Provider refundDependencyModuleProvider;

    Provider supportServiceProvider;

    /**
     * Java picks among these inject overloads by the argument's static type. A caller must pass a
     * reference typed as the concrete fragment for the matching overload to be chosen.
     */
    @Override
    public void inject(AppsOptionFragment f) {
      injectAppsOptionFragment(f);
    }

    /**
     * The view graph's receipt processor, made by its factory binding (receiptProcessorProvider).
     */
    ReceiptProcessor createReceiptProcessor() {
      return (ReceiptProcessor) receiptProcessorProvider.get();
    }

    @Override
    public void inject(TradeItemsMenuFragment f) {
      injectTradeItemsMenuFragment(f);
    }

    @Override
    public void inject(TradeItemsListProductsFragment f) {
      injectTradeItemsListProductsFragment(f);
    }

    @Override
    public void inject(OpenShiftFragment f) {
      injectOpenShiftFragment(f);
    }

    @Override
    public void inject(LoginChooseCashRegisterFragment fragment) {
      injectLoginChooseCashRegisterFragment(fragment);
    }

    /**
     * Builds a new ReloadSystemUseCase on each call from the system services and the main
     * dispatcher. If either provision method returns null, the call throws NullPointerException
     * instead of building the case.
     */
    com.valsalia.domain.interactor.support.ReloadSystemUseCase createSupportService() {
      return new com.valsalia.domain.interactor.support.ReloadSystemUseCase(Preconditions.checkNotNullFromComponent(appComponent.systemServices()),
          Preconditions.checkNotNullFromComponent(appComponent.mainDispatcher()));
    }

    /**
     * Adapters that expose a single AppComponent provision method as a Provider. Every get() calls
     * the component again and keeps no result, so scoping is decided by AppComponent, not here. A
     * null from the component becomes a NullPointerException at get() time, not when the adapter
     * is built.
     */
    private static final class DefaultDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final AppComponent appComponent;

      DefaultDispatcherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.defaultDispatcher());
      }
    }

    /**
     * Like every adapter here, it holds only the component reference. Creating one has no side
     * effects, and all work happens in get().
     */
    private static final class PermissionServiceProvider implements Provider<PermissionService> {
      private final AppComponent appComponent;

      PermissionServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PermissionService get() {
        return Preconditions.checkNotNullFromComponent(appComponent.permissionService());
      }
    }

    private static final class ContextProvider implements Provider<Context> {
      private final AppComponent appComponent;

      ContextProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Context get() {
        return Preconditions.checkNotNullFromComponent(appComponent.context());
      }
    }

    private static final class ProductRepositoryProvider implements Provider<ProductRepository> {
      private final AppComponent appComponent;

      ProductRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProductRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.productRepository());
      }
    }

    private static final class TaskExecutorProvider implements Provider<TaskExecutor> {
      private final AppComponent appComponent;

      TaskExecutorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TaskExecutor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.taskExecutor());
      }
    }

    private static final class SchedulerProviderProvider implements Provider<SchedulerProvider> {
      private final AppComponent appComponent;

      SchedulerProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SchedulerProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getPostExecutionScheduler());
      }
    }

    private static final class ReceiptRepositoryProvider implements Provider<ReceiptRepository> {
      private final AppComponent appComponent;

      ReceiptRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReceiptRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.receiptStore());
      }
    }

    private static final class ReceiptTemplateRepositoryProvider implements Provider<ReceiptTemplateRepository> {
      private final AppComponent appComponent;

      ReceiptTemplateRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReceiptTemplateRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.receiptTemplateRepository());
      }
    }

    private static final class UnitSignalProvider implements Provider<UnitSignal> {
      private final AppComponent appComponent;

      UnitSignalProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UnitSignal get() {
        return Preconditions.checkNotNullFromComponent(appComponent.unitSignal());
      }
    }

    private static final class UnitSignalBusProvider implements Provider<UnitSignalBus> {
      private final AppComponent appComponent;

      UnitSignalBusProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UnitSignalBus get() {
        return Preconditions.checkNotNullFromComponent(appComponent.unitSignalBus());
      }
    }

    private static final class CoroutineScopeProvider implements Provider<CoroutineScope> {
      private final AppComponent appComponent;

      CoroutineScopeProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineScope get() {
        return Preconditions.checkNotNullFromComponent(appComponent.scope());
      }
    }

    private static final class ProcessingReceiptStateRepositoryProvider implements Provider<ProcessingReceiptStateRepository> {
      private final AppComponent appComponent;

      ProcessingReceiptStateRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProcessingReceiptStateRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.processingReceiptStateRepository());
      }
    }

    private static final class ReceiptRepository2Provider implements Provider<ReceiptRepository2> {
      private final AppComponent appComponent;

      ReceiptRepository2Provider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReceiptRepository2 get() {
        return Preconditions.checkNotNullFromComponent(appComponent.receiptRepository2());
      }
    }

    private static final class DiscountRepositoryProvider implements Provider<DiscountRepository> {
      private final AppComponent appComponent;

      DiscountRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DiscountRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.discountRepository());
      }
    }

    private static final class MerchantRepositoryProvider implements Provider<MerchantRepository> {
      private final AppComponent appComponent;

      MerchantRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MerchantRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.merchantRepository());
      }
    }

    private static final class TimeRepositoryProvider implements Provider<TimeRepository> {
      private final AppComponent appComponent;

      TimeRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TimeRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.timeRepository());
      }
    }

    /**
     * Shares the Provider<CoroutineDispatcher> type with the default, worker and main dispatcher
     * adapters. Only the class tells them apart, so wiring one in place of another compiles.
     */
    private static final class IoDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final AppComponent appComponent;

      IoDispatcherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.ioDispatcher());
      }
    }

    private static final class ProcessingOpenReceiptsStateHolderProvider implements Provider<ProcessingOpenReceiptsStateHolder> {
      private final AppComponent appComponent;

      ProcessingOpenReceiptsStateHolderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProcessingOpenReceiptsStateHolder get() {
        return Preconditions.checkNotNullFromComponent(appComponent.processingOpenReceiptsStateHolder());
      }
    }

    private static final class ProductSyncRepositoryProvider implements Provider<ProductSyncRepository> {
      private final AppComponent appComponent;

      ProductSyncRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProductSyncRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.productSyncRepository());
      }
    }

    private static final class CredentialsRepositoryProvider implements Provider<CredentialsRepository> {
      private final AppComponent appComponent;

      CredentialsRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CredentialsRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.credentialsRepository());
      }
    }

    private static final class StoreRepositoryProvider implements Provider<CustomerRepository> {
      private final AppComponent appComponent;

      StoreRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CustomerRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.storeRepository());
      }
    }

    private static final class SaleReceiptCalculatorProvider implements Provider<ReceiptDiscountCalculator> {
      private final AppComponent appComponent;

      SaleReceiptCalculatorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReceiptDiscountCalculator get() {
        return Preconditions.checkNotNullFromComponent(appComponent.saleReceiptCalculator());
      }
    }

    private static final class PrinterPoolProvider implements Provider<PrinterPool> {
      private final AppComponent appComponent;

      PrinterPoolProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PrinterPool get() {
        return Preconditions.checkNotNullFromComponent(appComponent.printerPool());
      }
    }

    private static final class OwnerProfileRepositoryProvider implements Provider<OwnerProfileRepository> {
      private final AppComponent appComponent;

      OwnerProfileRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OwnerProfileRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.ownerProfileRepository());
      }
    }

    private static final class PrintQueueProvider implements Provider<RendererFactory> {
      private final AppComponent appComponent;

      PrintQueueProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RendererFactory get() {
        return Preconditions.checkNotNullFromComponent(appComponent.printQueue());
      }
    }

    private static final class PrinterResourcesProvider implements Provider<PrinterResources> {
      private final AppComponent appComponent;

      PrinterResourcesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PrinterResources get() {
        return Preconditions.checkNotNullFromComponent(appComponent.printerResources());
      }
    }

    private static final class FormatterParserProvider implements Provider<FormatterParser> {
      private final AppComponent appComponent;

      FormatterParserProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FormatterParser get() {
        return Preconditions.checkNotNullFromComponent(appComponent.formatterParser());
      }
    }

    private static final class SaQrHandlerProvider implements Provider<QrCode<SaudiArabiaReceiptQrDetail>> {
      private final AppComponent appComponent;

      SaQrHandlerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public QrCode<SaudiArabiaReceiptQrDetail> get() {
        return Preconditions.checkNotNullFromComponent(appComponent.saQrHandler());
      }
    }

    private static final class LocalizedStringsProviderProvider implements Provider<LocalizedStringsProvider> {
      private final AppComponent appComponent;

      LocalizedStringsProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocalizedStringsProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.localizedStringsProvider());
      }
    }

    /**
     * Same LocalizedStringsProvider type as LocalizedStringsProviderProvider, but reads
     * alternateStringsProvider(). The compiler treats the two adapters as interchangeable.
     */
    private static final class AlternateStringsProviderProvider implements Provider<LocalizedStringsProvider> {
      private final AppComponent appComponent;

      AlternateStringsProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public LocalizedStringsProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.alternateStringsProvider());
      }
    }

    private static final class ImageProcessorProvider implements Provider<ReceiptImageGenerator> {
      private final AppComponent appComponent;

      ImageProcessorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReceiptImageGenerator get() {
        return Preconditions.checkNotNullFromComponent(appComponent.imageProcessor());
      }
    }

    private static final class MoneyFormatterProvider implements Provider<MoneyFormatter> {
      private final AppComponent appComponent;

      MoneyFormatterProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MoneyFormatter get() {
        return Preconditions.checkNotNullFromComponent(appComponent.moneyFormatter());
      }
    }

    private static final class DiningOptionRepositoryProvider implements Provider<DiningOptionRepository> {
      private final AppComponent appComponent;

      DiningOptionRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DiningOptionRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.diningOptionRepository());
      }
    }

    private static final class ShiftPaymentRepositoryProvider implements Provider<ShiftPaymentRepository> {
      private final AppComponent appComponent;

      ShiftPaymentRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ShiftPaymentRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.shiftPaymentRepository());
      }
    }

    private static final class OpenReceiptsSynchronizerProvider implements Provider<OpenReceiptsSynchronizer> {
      private final AppComponent appComponent;

      OpenReceiptsSynchronizerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OpenReceiptsSynchronizer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.openReceiptsSynchronizer());
      }
    }

    /**
     * The Map is raw, so its keys and values are unchecked here. A type mismatch in its entries
     * appears only where they are cast.
     */
    private static final class InjectorFactoriesProvider implements Provider<Map> {
      private final AppComponent appComponent;

      InjectorFactoriesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Map get() {
        return Preconditions.checkNotNullFromComponent(appComponent.injectorFactories());
      }
    }

    private static final class ReportSettingsProvider implements Provider<ReportSettings> {
      private final AppComponent appComponent;

      ReportSettingsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReportSettings get() {
        return Preconditions.checkNotNullFromComponent(appComponent.reportSettings());
      }
    }

    /**
     * Unlike its sibling adapters, get() returns integerValue() without checkNotNullFromComponent,
     * so a null from the component reaches the caller as is.
     */
    private static final class IntegerProvider implements Provider<Integer> {
      private final AppComponent appComponent;

      IntegerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Integer get() {
        return appComponent.integerValue();
      }
    }

    private static final class PaymentSystemRemoteProvider implements Provider<PaymentSystemRemote> {
      private final AppComponent appComponent;

      PaymentSystemRemoteProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PaymentSystemRemote get() {
        return Preconditions.checkNotNullFromComponent(appComponent.paymentSystemRemote());
      }
    }

    private static final class PaymentSystemsProvider implements Provider<java.util.Map<String, com.valsalia.domain.service.PaymentSystemService>> {
      private final AppComponent appComponent;

      PaymentSystemsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public java.util.Map<String, com.valsalia.domain.service.PaymentSystemService> get() {
        return Preconditions.checkNotNullFromComponent(appComponent.paymentSystems());
      }
    }

    private static final class CurrencyFormatterProvider implements Provider<TaxComparator> {
      private final AppComponent appComponent;

      CurrencyFormatterProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TaxComparator get() {
        return Preconditions.checkNotNullFromComponent(appComponent.currencyFormatter());
      }
    }

    private static final class ReceiptRemoteProvider implements Provider<ReceiptRemote> {
      private final AppComponent appComponent;

      ReceiptRemoteProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ReceiptRemote get() {
        return Preconditions.checkNotNullFromComponent(appComponent.receiptRemote());
      }
    }

    private static final class UnsentEventRepositoryProvider implements Provider<UnsentEventRepository> {
      private final AppComponent appComponent;

      UnsentEventRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UnsentEventRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.unsentEventRepository());
      }
    }

    private static final class SettingsRepositoryProvider implements Provider<SettingsRepository> {
      private final AppComponent appComponent;

      SettingsRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SettingsRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.settingsRepository());
      }
    }

    /**
     * Reads the same provision method whose result createReceiptProcessor passes as its last
     * argument. Both ask the component afresh on each use.
     */
    private static final class WorkerDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final AppComponent appComponent;

      WorkerDispatcherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.workerDispatcher());
      }
    }

    /**
     * Also a Provider<TaskExecutor>, alongside TaskExecutorProvider, but it reads
     * backgroundTaskExecutor(). Nothing but the class name separates the two.
     */
    private static final class BackgroundTaskExecutorProvider implements Provider<TaskExecutor> {
      private final AppComponent appComponent;

      BackgroundTaskExecutorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TaskExecutor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.backgroundTaskExecutor());
      }
    }

    /**
     * mainDispatcher() is also read directly by createSupportService. That read happens at call
     * time.
     */
    private static final class MainDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final AppComponent appComponent;

      MainDispatcherProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(appComponent.mainDispatcher());
      }
    }

    private static final class OpenReceiptsLabelProviderProvider implements Provider<OpenReceiptsLabelProvider> {
      private final AppComponent appComponent;

      OpenReceiptsLabelProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OpenReceiptsLabelProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.openReceiptsLabelProvider());
      }
    }

    private static final class LanguageStoreProvider implements Provider<com.valsalia.domain.service.LanguageStore> {
      private final AppComponent appComponent;

      LanguageStoreProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public com.valsalia.domain.service.LanguageStore get() {
        return Preconditions.checkNotNullFromComponent(appComponent.languageStore());
      }
    }

    private static final class LanguageNameResolverProvider implements Provider<com.valsalia.domain.service.LanguageNameResolver> {
      private final AppComponent appComponent;

      LanguageNameResolverProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public com.valsalia.domain.service.LanguageNameResolver get() {
        return Preconditions.checkNotNullFromComponent(appComponent.languageNameResolver());
      }
    }

    private static final class CountryServiceProvider implements Provider<com.valsalia.domain.service.ObserverScheduler> {
      private final AppComponent appComponent;

      CountryServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public com.valsalia.domain.service.ObserverScheduler get() {
        return Preconditions.checkNotNullFromComponent(appComponent.countryService());
      }
    }

    private static final class SyncStatusRepositoryProvider implements Provider<com.valsalia.domain.repository.SyncStatusRepository> {
      private final AppComponent appComponent;

      SyncStatusRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public com.valsalia.domain.repository.SyncStatusRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.syncStatusRepository());
      }
    }

    private static final class BarcodeScannerProvider implements Provider<scanner.BarcodeScanner> {
      private final AppComponent appComponent;

      BarcodeScannerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public scanner.BarcodeScanner get() {
        return Preconditions.checkNotNullFromComponent(appComponent.barcodeScanner());
      }
    }

    private static final class SyncCustomTabRepositoryProvider implements Provider<com.valsalia.domain.repository.ShiftRepository2> {
      private final AppComponent appComponent;

      SyncCustomTabRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public com.valsalia.domain.repository.ShiftRepository2 get() {
        return Preconditions.checkNotNullFromComponent(appComponent.syncCustomTabRepository());
      }
    }

    private static final class CatalogRemoteProvider implements Provider<com.valsalia.domain.remote.CatalogRemote> {
      private final AppComponent appComponent;

      CatalogRemoteProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public com.valsalia.domain.remote.CatalogRemote get() {
        return Preconditions.checkNotNullFromComponent(appComponent.catalogRemote());
      }
    }

    private static final class CatalogRemoteSourceProvider implements Provider<CatalogRemoteSource> {
      private final AppComponent appComponent;

      CatalogRemoteSourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CatalogRemoteSource get() {
        return Preconditions.checkNotNullFromComponent(appComponent.catalogRemoteSource());
      }
    }

    private static final class ProductEditorRepositoryProvider implements Provider<ProductEditorRepository> {
      private final AppComponent appComponent;

      ProductEditorRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProductEditorRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.productEditorRepository());
      }
    }

    private static final class ProductSynchronizerProvider implements Provider<ProductSynchronizer> {
      private final AppComponent appComponent;

      ProductSynchronizerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ProductSynchronizer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.productSynchronizer());
      }
    }

    private static final class RxPermissionManagerProvider implements Provider<RxPermissionManager> {
      private final AppComponent appComponent;

      RxPermissionManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RxPermissionManager get() {
        return Preconditions.checkNotNullFromComponent(appComponent.rxPermissionManager());
      }
    }

    private static final class DeviceInfoProvider implements Provider<DeviceInfo> {
      private final AppComponent appComponent;

      DeviceInfoProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DeviceInfo get() {
        return Preconditions.checkNotNullFromComponent(appComponent.deviceInfo());
      }
    }

    private static final class SystemServicesProvider implements Provider<ISystemServices> {
      private final AppComponent appComponent;

      SystemServicesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ISystemServices get() {
        return Preconditions.checkNotNullFromComponent(appComponent.systemServices());
      }
    }

    private static final class CoordinatorProvider implements Provider<Coordinator> {
      private final AppComponent appComponent;

      CoordinatorProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Coordinator get() {
        return Preconditions.checkNotNullFromComponent(appComponent.coordinator());
      }
    }

    private static final class NotificationRegistrarProvider implements Provider<NotificationRegistrar> {
      private final AppComponent appComponent;

      NotificationRegistrarProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NotificationRegistrar get() {
        return Preconditions.checkNotNullFromComponent(appComponent.notificationRegistrar());
      }
    }

    private static final class ExternalBridgeProvider implements Provider<ExternalBridge> {
      private final AppComponent appComponent;

      ExternalBridgeProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ExternalBridge get() {
        return Preconditions.checkNotNullFromComponent(appComponent.externalBridge());
      }
    }

    /**
     * Abstract and raw. It declares no get(), so any concrete subclass has to supply one, and it
     * stores only the component reference.
     */
    private abstract static class ComponentBoundProvider implements Provider {
      private final AppComponent appComponent;

      ComponentBoundProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }
    }

    /**
     * All providers below follow the same pattern. The constructor stores a component, and get()
     * forwards to exactly one accessor and passes the result through Dagger's null check. To see
     * what a class supplies, read its Provider type argument and the accessor it calls in get();
     * the class name does not tell you.
     */
    private static final class PrinterGatewayProvider implements Provider<PrinterFactory> {
      private final AppComponent component;

      /**
       * The component is stored without any check. If it is null, nothing fails at construction;
       * the first get() throws a NullPointerException when it calls the accessor.
       */
      PrinterGatewayProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PrinterFactory get() {
        // Preconditions.checkNotNullFromComponent throws a NullPointerException if the component
        // method returns null. A missing binding therefore fails at lookup time rather than
        // reaching a consumer as null. A non-null result is returned unchanged.
        return Preconditions.checkNotNullFromComponent(component.printerFactory());
      }
    }

    private static final class SettingsRemoteProvider implements Provider<SettingsRemote> {
      private final AppComponent component;

      SettingsRemoteProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SettingsRemote get() {
        return Preconditions.checkNotNullFromComponent(component.settingsRemote());
      }
    }

    private static final class RemoteApiClientProvider implements Provider<SyncItemsRemote> {
      private final AppComponent component;

      RemoteApiClientProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SyncItemsRemote get() {
        return Preconditions.checkNotNullFromComponent(component.syncItemsRemote());
      }
    }

    private static final class KeyValueRepositoryProvider implements Provider<KeyValueRepository> {
      private final AppComponent component;

      KeyValueRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public KeyValueRepository get() {
        return Preconditions.checkNotNullFromComponent(component.keyValueRepository());
      }
    }

    private static final class LocalDataRepositoryProvider implements Provider<LocalDataRepository> {
      private final AppComponent component;

      LocalDataRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public LocalDataRepository get() {
        return Preconditions.checkNotNullFromComponent(component.localDataRepository());
      }
    }

    private static final class RemoteStoreClientProvider implements Provider<BatchSyncRemote> {
      private final AppComponent component;

      RemoteStoreClientProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public BatchSyncRemote get() {
        return Preconditions.checkNotNullFromComponent(component.batchSyncRemote());
      }
    }

    /**
     * This supplies SaleRepository, a different type from the ShiftRepository supplied by
     * ConfigRepositoryProvider. The two come from separate accessors and cannot stand in for each
     * other.
     */
    private static final class ShiftRepositoryProvider implements Provider<SaleRepository> {
      private final AppComponent component;

      ShiftRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SaleRepository get() {
        // This reads shiftRepository2(), not shiftRepository(). Swapping the two would not compile
        // because their return types differ.
        return Preconditions.checkNotNullFromComponent(component.shiftRepository2());
      }
    }

    private static final class PosSettingsProvider implements Provider<DiningOptionRemote> {
      private final AppComponent component;

      PosSettingsProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public DiningOptionRemote get() {
        return Preconditions.checkNotNullFromComponent(component.diningOptionRemote());
      }
    }

    /**
     * The type argument is DiningOptionsChangeNotifier. Consumers that inject that notifier are
     * the ones fed by this class.
     */
    private static final class BillingConfigProvider implements Provider<DiningOptionsChangeNotifier> {
      private final AppComponent component;

      BillingConfigProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public DiningOptionsChangeNotifier get() {
        return Preconditions.checkNotNullFromComponent(component.brivoTraChangeNotifier());
      }
    }

    private static final class CustomerDisplaySynchronizerProvider implements Provider<CustomerDisplaySynchronizer> {
      private final AppComponent component;

      CustomerDisplaySynchronizerProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public CustomerDisplaySynchronizer get() {
        return Preconditions.checkNotNullFromComponent(component.customerDisplaySynchronizer());
      }
    }

    private static final class WidgetFactoryProvider implements Provider<UserDataService> {
      private final AppComponent component;

      WidgetFactoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public UserDataService get() {
        return Preconditions.checkNotNullFromComponent(component.userDataService());
      }
    }

    private static final class ReportServiceProvider implements Provider<PermissionSyncService> {
      private final AppComponent component;

      ReportServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PermissionSyncService get() {
        return Preconditions.checkNotNullFromComponent(component.permissionSyncService());
      }
    }

    private static final class CustomerRemoteProvider implements Provider<CustomerRemote> {
      private final AppComponent component;

      CustomerRemoteProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public CustomerRemote get() {
        return Preconditions.checkNotNullFromComponent(component.customerRemote());
      }
    }

    /**
     * The type argument is BillingConfig, read through billingConfig().
     */
    private static final class ViewStateProvider implements Provider<BillingConfig> {
      private final AppComponent component;

      ViewStateProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public BillingConfig get() {
        return Preconditions.checkNotNullFromComponent(component.billingConfig());
      }
    }

    private static final class OrderServiceProvider implements Provider<ServiceGroup> {
      private final AppComponent component;

      OrderServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ServiceGroup get() {
        return Preconditions.checkNotNullFromComponent(component.serviceGroup());
      }
    }

    private static final class TaxServiceProvider implements Provider<ServiceConfigHolder> {
      private final AppComponent component;

      TaxServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ServiceConfigHolder get() {
        return Preconditions.checkNotNullFromComponent(component.serviceConfigHolder());
      }
    }

    private static final class StockRepositoryProvider implements Provider<PaymentTypeRepository> {
      private final AppComponent component;

      StockRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PaymentTypeRepository get() {
        return Preconditions.checkNotNullFromComponent(component.paymentTypeRepository());
      }
    }

    private static final class CustomerRepositoryProvider implements Provider<PosLinkRepository> {
      private final AppComponent component;

      CustomerRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PosLinkRepository get() {
        return Preconditions.checkNotNullFromComponent(component.posLinkRepository());
      }
    }

    private static final class DiscountServiceProvider implements Provider<SessionSource> {
      private final AppComponent component;

      DiscountServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SessionSource get() {
        return Preconditions.checkNotNullFromComponent(component.sessionSource());
      }
    }

    private static final class PrinterConfigProvider implements Provider<OwnerDataSource> {
      private final AppComponent component;

      PrinterConfigProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public OwnerDataSource get() {
        return Preconditions.checkNotNullFromComponent(component.ownerDataSource());
      }
    }

    private static final class AfSettingsProvider implements Provider<AuthRemote> {
      private final AppComponent component;

      AfSettingsProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public AuthRemote get() {
        return Preconditions.checkNotNullFromComponent(component.authRemote());
      }
    }

    private static final class SyncServiceProvider implements Provider<LogoutHandler> {
      private final AppComponent component;

      SyncServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public LogoutHandler get() {
        return Preconditions.checkNotNullFromComponent(component.logoutHandler());
      }
    }

    private static final class PriceServiceProvider implements Provider<DataEraser> {
      private final AppComponent component;

      PriceServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public DataEraser get() {
        return Preconditions.checkNotNullFromComponent(component.dataEraser());
      }
    }

    private static final class CustomerDisplayServiceProvider implements Provider<CustomerDisplayService> {
      private final AppComponent component;

      CustomerDisplayServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public CustomerDisplayService get() {
        return Preconditions.checkNotNullFromComponent(component.customerDisplayService());
      }
    }

    /**
     * This is a raw Set provider, so no element type is checked here. Whatever providedSet()
     * returns goes to consumers as is, and any cast to a parameterized Set is unchecked.
     */
    private static final class SetProvider implements Provider<Set> {
      private final AppComponent component;

      SetProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Set get() {
        // This reads providedSet(). AltSetProvider has the same raw Set type but reads
        // altProvidedSet(). The type alone does not separate the two, so exchanging the accessors
        // would still compile but would hand each consumer the other set.
        return Preconditions.checkNotNullFromComponent(component.providedSet());
      }
    }

    private static final class SaudiEInvoicingCertificateSynchronizerProvider implements Provider<SaudiEInvoicingCertificateSynchronizer> {
      private final AppComponent component;

      SaudiEInvoicingCertificateSynchronizerProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SaudiEInvoicingCertificateSynchronizer get() {
        return Preconditions.checkNotNullFromComponent(component.saudiEInvoicingCertificateSynchronizer());
      }
    }

    private static final class ValsaliaPaymentSynchronizerProvider implements Provider<ValsaliaPaymentSynchronizer> {
      private final AppComponent component;

      ValsaliaPaymentSynchronizerProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ValsaliaPaymentSynchronizer get() {
        return Preconditions.checkNotNullFromComponent(component.valsaliaPaymentSynchronizer());
      }
    }

    private static final class LogEventCollectorProvider implements Provider<LogEventCollector> {
      private final AppComponent component;

      LogEventCollectorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public LogEventCollector get() {
        return Preconditions.checkNotNullFromComponent(component.logEventCollector());
      }
    }

    private static final class TransactionRepositoryProvider implements Provider<OrderRepository> {
      private final AppComponent component;

      TransactionRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public OrderRepository get() {
        return Preconditions.checkNotNullFromComponent(component.orderRepository());
      }
    }

    /**
     * This is the second raw Set provider. It differs from SetProvider only in the accessor it
     * calls, so the two must stay paired with their own accessor.
     */
    private static final class AltSetProvider implements Provider<Set> {
      private final AppComponent component;

      AltSetProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Set get() {
        // This reads altProvidedSet(). Changing it to providedSet() raises no type error, but the
        // two providers would then supply the same set.
        return Preconditions.checkNotNullFromComponent(component.altProvidedSet());
      }
    }

    private static final class AfBillingProvider implements Provider<BackOfficeRemote> {
      private final AppComponent component;

      AfBillingProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public BackOfficeRemote get() {
        return Preconditions.checkNotNullFromComponent(component.backOfficeRemote());
      }
    }

    private static final class ViewModelHolderProvider implements Provider<PinPanelCommunicator> {
      private final AppComponent component;

      ViewModelHolderProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PinPanelCommunicator get() {
        return Preconditions.checkNotNullFromComponent(component.pinPanelCommunicator());
      }
    }

    private static final class NotificationServiceProvider implements Provider<AppStatusProvider> {
      private final AppComponent component;

      NotificationServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public AppStatusProvider get() {
        return Preconditions.checkNotNullFromComponent(component.appStatusProvider());
      }
    }

    private static final class AfRegistryProvider implements Provider<ValsaliaPaymentRemote> {
      private final AppComponent component;

      AfRegistryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ValsaliaPaymentRemote get() {
        return Preconditions.checkNotNullFromComponent(component.valsaliaPaymentRemote());
      }
    }

    private static final class BluetoothPrinterInteractorProvider implements Provider<ValsaliaBluetoothService> {
      private final AppComponent component;

      BluetoothPrinterInteractorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ValsaliaBluetoothService get() {
        return Preconditions.checkNotNullFromComponent(component.bluetoothPrinterInteractor());
      }
    }

    private static final class PaymentRepositoryProvider implements Provider<SyncStatusRepository> {
      private final AppComponent component;

      PaymentRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SyncStatusRepository get() {
        return Preconditions.checkNotNullFromComponent(component.valsaliaPaymentRepository());
      }
    }

    private static final class BluetoothConnectionInteractorProvider implements Provider<ValsaliaBluetoothReadinessProvider> {
      private final AppComponent component;

      BluetoothConnectionInteractorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ValsaliaBluetoothReadinessProvider get() {
        return Preconditions.checkNotNullFromComponent(component.bluetoothConnectionInteractor());
      }
    }

    private static final class TokenStoreProvider implements Provider<WordTokenizer> {
      private final AppComponent component;

      TokenStoreProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public WordTokenizer get() {
        return Preconditions.checkNotNullFromComponent(component.wordTokenizer());
      }
    }

    /**
     * This supplies ShiftRepository, which is separate from the SaleRepository binding in
     * ShiftRepositoryProvider.
     */
    private static final class ConfigRepositoryProvider implements Provider<ShiftRepository> {
      private final AppComponent component;

      ConfigRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ShiftRepository get() {
        return Preconditions.checkNotNullFromComponent(component.shiftRepository());
      }
    }

    /**
     * This is one of three Provider<Paginator> classes, together with ListPaginatorAltProvider and
     * ItemPaginatorProvider. They share a type argument, so only the accessor in get() decides
     * which paginator a consumer receives.
     */
    private static final class ListPaginatorProvider implements Provider<Paginator> {
      private final AppComponent component;

      ListPaginatorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Paginator get() {
        // This reads listPaginator(). The other Paginator providers call altListPaginator() and
        // itemPaginator(). A mix-up among these three calls still compiles.
        return Preconditions.checkNotNullFromComponent(component.listPaginator());
      }
    }

    /**
     * This is the second Paginator provider. It is kept apart from ListPaginatorProvider only by
     * its accessor.
     */
    private static final class ListPaginatorAltProvider implements Provider<Paginator> {
      private final AppComponent component;

      ListPaginatorAltProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Paginator get() {
        // This reads altListPaginator(). It must not be changed to listPaginator() or
        // itemPaginator() unless consumers are meant to share that instance.
        return Preconditions.checkNotNullFromComponent(component.altListPaginator());
      }
    }

    /**
     * The type argument is SchedulerPair. com.valsalia.domain.service.SchedulerProvider and SchedulerSource are separate
     * bindings served by InventoryServiceProvider and ReceiptServiceProvider.
     */
    private static final class LicenseServiceProvider implements Provider<SchedulerPair> {
      private final AppComponent component;

      LicenseServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SchedulerPair get() {
        return Preconditions.checkNotNullFromComponent(component.schedulerPair());
      }
    }

    /**
     * This supplies a boxed Boolean. It is the only provider in this group whose value skips the
     * component null check.
     */
    private static final class BooleanProvider implements Provider<Boolean> {
      private final AppComponent component;

      BooleanProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Boolean get() {
        // The value from booleanFlag() is returned as is, without going through
        // checkNotNullFromComponent. A null coming back here is handed on to consumers instead of
        // failing at lookup.
        return component.booleanFlag();
      }
    }

    private static final class UseShiftHolderProvider implements Provider<UseShiftHolder> {
      private final AppComponent component;

      UseShiftHolderProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public UseShiftHolder get() {
        return Preconditions.checkNotNullFromComponent(component.useShiftHolder());
      }
    }

    private static final class OutletRepositoryProvider2 implements Provider<com.valsalia.domain.repository.ItemBatchRepository> {
      private final AppComponent appComponent;

      OutletRepositoryProvider2(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public com.valsalia.domain.repository.ItemBatchRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.outletRepository());
      }
    }

    private static final class ItemLoaderProvider implements Provider<app.printing2.ItemLoader> {
      private final AppComponent appComponent;

      ItemLoaderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public app.printing2.ItemLoader get() {
        return Preconditions.checkNotNullFromComponent(appComponent.itemLoader());
      }
    }


    private static final class SystemLifecycleProvider implements Provider<SystemLifecycle> {
      private final AppComponent appComponent;

      SystemLifecycleProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SystemLifecycle get() {
        return Preconditions.checkNotNullFromComponent(appComponent.systemLifecycle());
      }
    }

    private static final class ClockSourceProvider implements Provider<ClockSource> {
      private final AppComponent appComponent;

      ClockSourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ClockSource get() {
        return Preconditions.checkNotNullFromComponent(appComponent.clockSource());
      }
    }

    private static final class MerchantNotifierProvider implements Provider<MerchantNotifier> {
      private final AppComponent appComponent;

      MerchantNotifierProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MerchantNotifier get() {
        return Preconditions.checkNotNullFromComponent(appComponent.merchantNotifier());
      }
    }

    private static final class ShopRepositoryProvider implements Provider<TimeEventRepository> {
      private final AppComponent component;

      ShopRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public TimeEventRepository get() {
        return Preconditions.checkNotNullFromComponent(component.timeClockRepository());
      }
    }

    private static final class PaymentInteractorProvider implements Provider<ValsaliaPaymentInteractor> {
      private final AppComponent component;

      PaymentInteractorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ValsaliaPaymentInteractor get() {
        return Preconditions.checkNotNullFromComponent(component.valsaliaPaymentInteractor());
      }
    }

    private static final class ZalsavelPaymentSystemProvider implements Provider<ZalsavelPaymentSystem> {
      private final AppComponent component;

      ZalsavelPaymentSystemProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ZalsavelPaymentSystem get() {
        return Preconditions.checkNotNullFromComponent(component.zalsavelPaymentSystem());
      }
    }

    private static final class ContactServiceProvider implements Provider<AppLanguageStore> {
      private final AppComponent component;

      ContactServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public AppLanguageStore get() {
        return Preconditions.checkNotNullFromComponent(component.appLanguageStore());
      }
    }

    private static final class AccountServiceProvider implements Provider<AppLanguageLabelProvider> {
      private final AppComponent component;

      AccountServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public AppLanguageLabelProvider get() {
        return Preconditions.checkNotNullFromComponent(component.appLanguageLabelProvider());
      }
    }

    /**
     * This is the third Paginator provider. It differs from the other two only in calling
     * itemPaginator().
     */
    private static final class ItemPaginatorProvider implements Provider<Paginator> {
      private final AppComponent component;

      ItemPaginatorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Paginator get() {
        // This reads itemPaginator(), which keeps this provider's paginator separate from the list
        // paginators.
        return Preconditions.checkNotNullFromComponent(component.itemPaginator());
      }
    }

    private static final class ProductServiceProvider implements Provider<LocalizedStringsFactory> {
      private final AppComponent component;

      ProductServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public LocalizedStringsFactory get() {
        return Preconditions.checkNotNullFromComponent(component.localeStringsProvider());
      }
    }

    /**
     * This supplies the nested OwnerProfile.FiscalIntegration type. Consumers must depend on that
     * nested type to receive it.
     */
    private static final class FiscalIntegrationProvider implements Provider<OwnerProfile.FiscalIntegration> {
      private final AppComponent component;

      FiscalIntegrationProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public OwnerProfile.FiscalIntegration get() {
        return Preconditions.checkNotNullFromComponent(component.fiscalIntegration());
      }
    }

    private static final class PrinterConfigAltProvider implements Provider<PrinterConfig> {
      private final AppComponent component;

      PrinterConfigAltProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PrinterConfig get() {
        return Preconditions.checkNotNullFromComponent(component.printerConfig());
      }
    }

    private static final class SessionRepositoryProvider implements Provider<RefundRepository> {
      private final AppComponent component;

      SessionRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public RefundRepository get() {
        return Preconditions.checkNotNullFromComponent(component.refundRepository());
      }
    }

    private static final class LicenseClientProvider implements Provider<RefundCalculator> {
      private final AppComponent component;

      LicenseClientProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public RefundCalculator get() {
        return Preconditions.checkNotNullFromComponent(component.refundCalculator());
      }
    }

    private static final class ValsaliaPaymentEagerConnectorProvider implements Provider<ValsaliaPaymentEagerConnector> {
      private final AppComponent component;

      ValsaliaPaymentEagerConnectorProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ValsaliaPaymentEagerConnector get() {
        return Preconditions.checkNotNullFromComponent(component.valsaliaPaymentEagerConnector());
      }
    }

    private static final class ShopRepositoryAltProvider implements Provider<MessageRepository> {
      private final AppComponent component;

      ShopRepositoryAltProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public MessageRepository get() {
        return Preconditions.checkNotNullFromComponent(component.favoritesRepository());
      }
    }

    private static final class TaxRateServiceProvider implements Provider<ReactiveStreams> {
      private final AppComponent component;

      TaxRateServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public ReactiveStreams get() {
        return Preconditions.checkNotNullFromComponent(component.reactiveStreams());
      }
    }

    private static final class LocalCacheProvider implements Provider<SignUpStore> {
      private final AppComponent component;

      LocalCacheProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SignUpStore get() {
        return Preconditions.checkNotNullFromComponent(component.countryNavigator());
      }
    }

    /**
     * The type argument is com.valsalia.domain.service.SchedulerProvider. This is distinct from the SchedulerPair and
     * SchedulerSource bindings, though all three are read from the same component.
     */
    private static final class InventoryServiceProvider implements Provider<com.valsalia.domain.service.SchedulerProvider> {
      private final AppComponent component;

      InventoryServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public com.valsalia.domain.service.SchedulerProvider get() {
        return Preconditions.checkNotNullFromComponent(component.schedulerProvider());
      }
    }

    private static final class PriceServiceAltProvider implements Provider<LookupTables> {
      private final AppComponent component;

      PriceServiceAltProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public LookupTables get() {
        return Preconditions.checkNotNullFromComponent(component.lookupTables());
      }
    }

    /**
     * The type argument is SchedulerSource, read through schedulerSource().
     */
    private static final class ReceiptServiceProvider implements Provider<SchedulerSource> {
      private final AppComponent component;

      ReceiptServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public SchedulerSource get() {
        return Preconditions.checkNotNullFromComponent(component.schedulerSource());
      }
    }

    private static final class EmployeeRepositoryProvider implements Provider<RootDetectionRepository> {
      private final AppComponent component;

      EmployeeRepositoryProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public RootDetectionRepository get() {
        return Preconditions.checkNotNullFromComponent(component.rootDetectionRepository());
      }
    }

    private static final class AnalyticsServiceProvider implements Provider<Initializable> {
      private final AppComponent component;

      AnalyticsServiceProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Initializable get() {
        return Preconditions.checkNotNullFromComponent(component.initializable());
      }
    }

    /**
     * The type argument is FeatureRemote, read through featureRemote().
     */
    private static final class AfTerminalProvider implements Provider<FeatureRemote> {
      private final AppComponent component;

      AfTerminalProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public FeatureRemote get() {
        return Preconditions.checkNotNullFromComponent(component.featureRemote());
      }
    }

    /**
     * The type argument is DateTimeRemote, read through dateTimeRemote().
     */
    private static final class AfDeviceInfoProvider implements Provider<DateTimeRemote> {
      private final AppComponent component;

      AfDeviceInfoProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public DateTimeRemote get() {
        return Preconditions.checkNotNullFromComponent(component.dateTimeRemote());
      }
    }

        /**
         * All providers in this class share one shape: one AppComponent accessor, null-checked,
         * with nothing stored between calls.
         */
        private static final class TapToPayStateSynchronizerProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            TapToPayStateSynchronizerProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public TapToPayStateSynchronizer get() {
                // checkNotNullFromComponent throws NullPointerException when the component method
                // returns null. A missing binding therefore fails at resolution time, not later
                // when the consumer first uses it.
                return Preconditions.checkNotNullFromComponent(this.component.tapToPayStateSynchronizer());
            }
        }

        private static final class SystemInitializerProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            SystemInitializerProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public SystemInitializer get() {
                // get() yields what getServiceAccessor() returns, typed as SystemInitializer.
                return Preconditions.checkNotNullFromComponent(this.component.getServiceAccessor());
            }
        }

        private static final class PermissionManagerProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            PermissionManagerProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public PermissionManager get() {
                return Preconditions.checkNotNullFromComponent(this.component.permissionManager());
            }
        }

        private static final class PermissionInteractorProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            PermissionInteractorProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public com.valsalia.domain.interactor.permission.PinCodeValidator get() {
                // get() yields a PinCodeValidator; anything resolving this provider must treat the
                // result as that type.
                return Preconditions.checkNotNullFromComponent(this.component.pinCodeValidator());
            }
        }

        private static final class CashDrawerInteractorProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            CashDrawerInteractorProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase get() {
                // get() yields an OpenBackOfficeUrlPaymentTypeCase; anything resolving this
                // provider must treat the result as that type.
                return Preconditions.checkNotNullFromComponent(this.component.openBackOfficePaymentSettingCase());
            }
        }

        private static final class PerformRefundCaseProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            PerformRefundCaseProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public PerformRefundCase get() {
                return Preconditions.checkNotNullFromComponent(this.component.performRefundCase());
            }
        }

        private static final class PerformSplitRefundCaseProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            PerformSplitRefundCaseProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public PerformSplitRefundCase get() {
                return Preconditions.checkNotNullFromComponent(this.component.performSplitRefundCase());
            }
        }

        private static final class PaymentRemoteProvider implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            PaymentRemoteProvider(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public RefundNotifier get() {
                // get() yields a RefundNotifier; anything resolving this provider must treat the
                // result as that type.
                return Preconditions.checkNotNullFromComponent(this.component.refundNotifier());
            }
        }

        private static final class ReceiptRepositoryProvider3 implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            ReceiptRepositoryProvider3(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public SessionStateRepository get() {
                // get() yields a SessionStateRepository; anything resolving this provider must
                // treat the result as that type.
                return Preconditions.checkNotNullFromComponent(this.component.sessionStateRepository());
            }
        }

        private static final class TaxRepositoryProvider2 implements Provider {
            private final com.valsalia.di.component.AppComponent component;

            TaxRepositoryProvider2(com.valsalia.di.component.AppComponent component) {
                this.component = component;
            }

            @Override
            public PreferenceStorage get() {
                // get() yields a PreferenceStorage; anything resolving this provider must treat
                // the result as that type.
                return Preconditions.checkNotNullFromComponent(this.component.preferenceStorage());
            }
        }
    }


    /**
     * Serves SettingsDependencies by forwarding almost every accessor to the parent component.
     * Accessors that call new build a fresh object on each call. The others return whatever the
     * parent hands back.
     */
    /**
     * The payment feature's view of the graphs (app.payment.di.AppComponent): the application
     * graph's objects under the feature's names, and the payment dependencies the view graph makes
     * (the processors, receipt printing, the payment-state notifier, the strings, the reader
     * observation, the cancel case) from ModuleComponentImpl. Several of the feature's names are
     * the application graph's names for other types (settingsRepository, shiftRepository,
     * receiptRepository, customerRepository), so it cannot be the application component itself.
     */
    private static final class PaymentAppComponentImpl implements app.payment.di.AppComponent {
        private final AppComponentImpl component;
        private final ModuleComponentImpl base;
        private final app.data.flow.FlowSource barcodeSource = new com.valsalia.barcode.scanner.impl.BarcodeSourceImpl();

        PaymentAppComponentImpl(AppComponentImpl component) {
            this.component = component;
            this.base = new ModuleComponentImpl(component);
        }

        private AppComponent parent() {
            return AppComponentImpl.getParentComponent(component);
        }

        @Override
        public threading2.TaskExecutor apiTaskExecutor() {
            return parent().taskExecutor();
        }

        @Override
        public com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider bluetooth() {
            return parent().bluetoothConnectionInteractor();
        }

        @Override
        public com.valsalia.domain.interactor.sale.CancelCurrentTransactionCase cancelCurrentTransaction() {
            return base.cancelCurrentTransactionCase();
        }

        @Override
        public com.valsalia.domain.repository.ClockSource clockSource() {
            return parent().clockSource();
        }

        @Override
        public kotlinx.coroutines.CoroutineDispatcher computationDispatcher() {
            return parent().computationDispatcher();
        }

        @Override
        public com.valsalia.domain.repository.ProcessingReceiptStateRepository customerRepository() {
            return parent().customerRepository();
        }

        @Override
        public com.valsalia.domain.repository.SettingsRepository deviceRepository() {
            return parent().settingsRepository();
        }

        @Override
        public pricing.ReceiptDiscountCalculator deviceService() {
            return parent().saleReceiptCalculator();
        }

        @Override
        public com.valsalia.domain.repository.DiningOptionRepository diningOptionRepository() {
            return parent().diningOptionRepository();
        }

        @Override
        public kotlinx.coroutines.CoroutineDispatcher dispatcher() {
            throw new UnsupportedOperationException("dispatcher: no binding; the payment feature does not read it");
        }

        @Override
        public com.valsalia.domain.repository.PaymentRepository documentRepository() {
            return parent().paymentRepository();
        }

        @Override
        public com.valsalia.domain.interactor.sale.EnqueueCurrentJapaneseReceiptPrintingCase enqueueJapaneseReceiptPrinting() {
            return parent().enqueueJapaneseReceiptPrintingCase();
        }

        @Override
        public com.valsalia.domain.interactor.sale.EnqueueProcessingReceiptPrintingCase enqueueProcessingReceiptPrinting() {
            return base.enqueueProcessingReceiptPrintingCase();
        }

        @Override
        public com.valsalia.domain.repository.CustomerRepository expenseRepository() {
            return parent().storeRepository();
        }

        @Override
        public com.valsalia.domain.OwnerProfile.FiscalIntegration fiscalIntegration() {
            return parent().fiscalIntegration();
        }

        // The scanned-code source the program has (BarcodeSourceImpl).
        @Override
        public app.data.flow.FlowSource flowSource() {
            return barcodeSource;
        }

        @Override
        public threading2.TaskExecutor gateway() {
            return parent().taskExecutor();
        }

        @Override
        public com.valsalia.domain.repository.ExpenseRepository giftCardRepository() {
            throw new UnsupportedOperationException("giftCardRepository: no binding; the payment feature does not read it");
        }

        @Override
        public com.valsalia.domain.repository.ReceiptEventRepository imageRepository() {
            throw new UnsupportedOperationException("imageRepository: no binding; the payment feature does not read it");
        }

        @Override
        public app.providers.SalePaymentStateRelay implService() {
            return parent().implService();
        }

        @Override
        public kotlinx.coroutines.CoroutineDispatcher ioDispatcher() {
            return parent().ioDispatcher();
        }

        @Override
        public com.valsalia.domain.repository.KeyValueRepository keyRepository() {
            return parent().keyValueRepository();
        }

        @Override
        public kotlinx.coroutines.CoroutineDispatcher mainDispatcher() {
            return parent().mainDispatcher();
        }

        @Override
        public com.valsalia.domain.repository.RootDetectionRepository merchantSettingsRepository() {
            return parent().rootDetectionRepository();
        }

        @Override
        public com.valsalia.domain.service.NotificationRegistrar notificationRegistrar() {
            return parent().notificationRegistrar();
        }

        @Override
        public com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase openBackOfficeUrl() {
            return parent().openBackOfficePaymentSettingCase();
        }

        @Override
        public com.valsalia.presentantion.core.PaymentTypeResources paymentMethodFormatter() {
            return parent().paymentTypeResources();
        }

        @Override
        public com.valsalia.domain.interactor.processor.PaymentProcessor paymentProcessor() {
            return base.paymentProcessor();
        }

        @Override
        public sale.PaymentStateHolder paymentStateHolder() {
            return parent().paymentStateHolder();
        }

        @Override
        public com.valsalia.presentantion.sale.model.PaymentStatusNotifier paymentStatusNotifier() {
            return base.paymentStatusNotifier();
        }

        @Override
        public com.valsalia.domain.remote.PaymentSystemRemote paymentSystemRemote() {
            return parent().paymentSystemRemote();
        }

        @Override
        public threading2.TaskExecutor paymentTaskExecutor() {
            return parent().taskExecutor();
        }

        @Override
        public com.valsalia.domain.repository.PaymentTypeRepository paymentTypeRepository() {
            return parent().paymentTypeRepository();
        }

        @Override
        public com.valsalia.permission.PermissionManager permissionManager() {
            return parent().permissionManager();
        }

        @Override
        public com.valsalia.domain.service.PermissionService permissionService() {
            return parent().permissionService();
        }

        @Override
        public threading2.PermissionSource permissionSource() {
            return parent().permissionSource();
        }

        @Override
        public com.valsalia.domain.printer.pool.PrinterPool printerPool() {
            return parent().printerPool();
        }

        @Override
        public com.valsalia.domain.repository.ClockSource productCatalogRepository() {
            return parent().clockSource();
        }

        @Override
        public com.valsalia.domain.repository.ProductRepository productRepository() {
            return parent().productRepository();
        }

        @Override
        public com.valsalia.domain.repository.ProductRepository2 productRepository2() {
            return parent().productRepository2();
        }

        @Override
        public com.valsalia.domain.interactor.processor.ReceiptProcessor receiptProcessor() {
            return base.receiptProcessor();
        }

        @Override
        public com.valsalia.domain.repository.ReceiptRepository receiptRepository() {
            return parent().receiptStore();
        }

        @Override
        public com.valsalia.domain.repository.ReceiptRepository2 receiptRepository2() {
            return parent().receiptRepository2();
        }

        @Override
        public remote.BackOfficeRemote receiptSettings() {
            return parent().backOfficeRemote();
        }

        @Override
        public com.valsalia.domain.interactor.rewards.RewardsProcessingState rewardsInteractor() {
            return parent().rewardsInteractor();
        }

        @Override
        public com.valsalia.domain.remote.RewardsRemote rewardsRemote() {
            return parent().rewardsRemote();
        }

        @Override
        public com.valsalia.domain.repository.MerchantRepository roleRepository() {
            return parent().roleRepository();
        }

        @Override
        public com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase runOrGetTransactionStatus() {
            return parent().runOrGetTransactionStatusCase();
        }

        // sale.OpenBackOfficePaymentSettingCase = SaveBackOfficeUrl.
        @Override
        public com.valsalia.domain.interactor.sale.SaveBackOfficeUrl saleCase() {
            return parent().saveBackOfficeUrl();
        }

        @Override
        public io.reactivex.Scheduler scheduler() {
            return parent().scheduler();
        }

        @Override
        public kotlinx.coroutines.CoroutineScope scope() {
            return parent().scope();
        }

        @Override
        public kotlinx.coroutines.CoroutineDispatcher secondIoDispatcher() {
            return parent().ioDispatcher();
        }

        @Override
        public com.valsalia.domain.service.FormatterParser serviceAccess() {
            return parent().serviceAccess();
        }

        @Override
        public com.valsalia.domain.service.TimeoutConfig serviceSettings() {
            return parent().timeoutConfig();
        }

        @Override
        public com.valsalia.domain.interactor.settings.ObserveReaderCase settingsInteractor() {
            return base.observeReaderCase();
        }

        @Override
        public com.valsalia.domain.repository.SyncStatusRepository settingsRepository() {
            return parent().valsaliaPaymentRepository();
        }

        @Override
        public com.valsalia.domain.repository.PaymentMethodRepository shiftRepository() {
            return parent().paymentMethodRepository();
        }

        @Override
        public com.valsalia.presentantion.core.StringProvider stringProvider() {
            return base.stringResources();
        }

        @Override
        public com.valsalia.domain.service.SystemLifecycle systemLifecycle() {
            return parent().systemLifecycle();
        }

        @Override
        public com.valsalia.domain.service.ISystemServices systemServices() {
            return parent().systemServices();
        }

        @Override
        public threading2.TaskExecutor taskExecutor() {
            return parent().taskExecutor();
        }

        // The application graph's feature flag (AppComponent.isEnabled()).
        @Override
        public com.valsalia.domain.repository.FeatureFlagSource taxRepository() {
            return parent()::isEnabled;
        }

        @Override
        public com.valsalia.domain.repository.TimeRepository timeRepository() {
            return parent().timeRepository();
        }

        @Override
        public com.valsalia.domain.service.TimeoutConfig timeoutConfig() {
            return parent().timeoutConfig();
        }

        @Override
        public com.valsalia.domain.repository.CredentialsRepository transactionRepository() {
            return parent().credentialsRepository();
        }

        @Override
        public com.valsalia.domain.repository.OwnerProfileRepository userRepository() {
            return parent().ownerProfileRepository();
        }

        @Override
        public com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor valsaliaInteractor() {
            return parent().valsaliaPaymentInteractor();
        }

        @Override
        public com.valsalia.domain.repository.PosLinkRepository warehouseRepository() {
            return parent().warehouseRepository();
        }

        @Override
        public com.valsalia.domain.repository.SaleRepository zoneRepository() {
            return parent().shiftRepository2();
        }

    }

    private static final class ModuleComponentImpl implements com.valsalia.presentantion.internal.di.module.SettingsDependencies {
        private final ModuleComponentImpl self = this;
        private final AppComponentImpl component;

        ModuleComponentImpl(AppComponentImpl component) {
            this.component = component;
        }

        @Override
        public MoneyFormatter moneyFormatter() {
            // The delegating accessors below all follow this shape. Each one re-reads from the
            // parent on every call, null-checks the result and caches nothing in this class.
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).moneyFormatter());
        }

        @Override
        public ValsaliaBluetoothReadinessProvider bluetoothConnectionInteractor() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).bluetoothConnectionInteractor());
        }

        @Override
        public MerchantRepository merchantRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).merchantRepository());
        }

        @Override
        public CoroutineDispatcher ioDispatcher() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).ioDispatcher());
        }

        @Override
        public PaymentSystemRemote paymentSystemRemote() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentSystemRemote());
        }

        @Override
        public PaymentProcessor paymentProcessor() {
            // Builds a new PaymentProcessor on each call. Java evaluates the arguments left to
            // right, so the first null collaborator throws NullPointerException before the later
            // ones are fetched.
            return new PaymentProcessor(Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).receiptStore()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).credentialsRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentTypeRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).refundCalculator()));
        }

        @Override
        public SettingsRepository printerSettingsRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).printerSettingsRepository());
        }

        @Override
        public OpenBackOfficeUrlPaymentTypeCase openBackOfficePaymentSettingCase() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).openBackOfficePaymentSettingCase());
        }

        @Override
        public ProductRepository2 productRepository2() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).productRepository2());
        }

        @Override
        public OwnerProfileRepository ownerProfileRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).ownerProfileRepository());
        }

        @Override
        public TimeoutConfig timeoutConfig() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).timeoutConfig());
        }

        @Override
        public SyncStatusRepository valsaliaPaymentRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).valsaliaPaymentRepository());
        }

        @Override
        public PrinterPool printerPool() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).printerPool());
        }

        @Override
        public ValsaliaPaymentInteractor valsaliaPaymentInteractor() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).valsaliaPaymentInteractor());
        }

        @Override
        public TimeRepository timeRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).timeRepository());
        }

        @Override
        public PaymentStateHolder paymentStateHolder() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentStateHolder());
        }

        @Override
        public DiningOptionRepository diningOptionRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).diningOptionRepository());
        }

        @Override
        public OpenBackOfficeUrlPaymentTypeCase openBackOfficeUrlPaymentTypeCase() {
            // Builds a fresh instance on each call. merchantRepository here comes from the same
            // parent accessor as merchantRepository() above.
            return new OpenBackOfficeUrlPaymentTypeCase(Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).backOfficeRemote()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).systemServices()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).merchantRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).taskExecutor()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).getPostExecutionScheduler()));
        }

        @Override
        public RootDetectionRepository rootDetectionRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).rootDetectionRepository());
        }

        @Override
        public EnqueueCurrentJapaneseReceiptPrintingCase enqueueJapaneseReceiptPrintingCase() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).enqueueJapaneseReceiptPrintingCase());
        }

        @Override
        public Scheduler scheduler() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).scheduler());
        }

        @Override
        public NotificationRegistrar notificationRegistrar() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).notificationRegistrar());
        }

        @Override
        public PaymentRepository paymentRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentRepository());
        }

        @Override
        public PermissionManager permissionManager() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).permissionManager());
        }

        @Override
        public RewardsProcessingState rewardsInteractor() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).rewardsInteractor());
        }

        @Override
        public BarcodeScanner barcodeScanner() {
            // The device component declares nothing; the app graph's scanner is the one.
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).barcodeScanner());
        }

        @Override
        public StringProvider stringResources() {
            // Unchecked cast with no null check. A provider yielding another type throws
            // ClassCastException here, and a null passes straight through to the caller.
            return (StringProvider) this.component.appModuleProvider.get();
        }

        @Override
        public ReceiptRepository receiptRepository2() {
            // Backed by the parent's receiptStore(), the same source that PaymentProcessor
            // and the printing case receive.
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).receiptStore());
        }

        @Override
        public RewardsRemote rewardsRemote() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).rewardsRemote());
        }

        @Override
        public EnqueueProcessingReceiptPrintingCase enqueueProcessingReceiptPrintingCase() {
            // A new case per call, with its arguments in the constructor's order. The Saudi QR
            // handler and the fiscal integration go in as providers, read when a receipt prints;
            // the fiscal integration may be absent, so it is not null-checked.
            com.valsalia.di.component.AppComponent parent = AppComponentImpl.getParentComponent(this.component);
            return new EnqueueProcessingReceiptPrintingCase(Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).processingReceiptStateRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).receiptStore()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).credentialsRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).ownerProfileRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).storeRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).merchantRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).saleReceiptCalculator()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).printerPool()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).imageProcessor()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).printQueue()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).printerResources()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).formatterParser()),
                    () -> Preconditions.checkNotNullFromComponent(parent.saQrHandler()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).currencyFormatter()), parent::fiscalIntegration, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).timeRepository()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).taskExecutor()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).getPostExecutionScheduler()));
        }

        @Override
        public KeyValueRepository keyValueRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).keyValueRepository());
        }

        @Override
        public PermissionService permissionService() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).permissionService());
        }

        @Override
        public PaymentTypeResources paymentTypeResources() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentTypeResources());
        }

        @Override
        public RunOrGetTransactionStatusCase runOrGetTransactionStatusCase() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).runOrGetTransactionStatusCase());
        }

        @Override
        public ObserveReaderCase observeReaderCase() {
            return this.component.observeReaderCase();
        }

        @Override
        public OwnerProfile.FiscalIntegration fiscalIntegration() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).fiscalIntegration());
        }

        @Override
        public ReceiptDiscountCalculator saleReceiptCalculator() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).saleReceiptCalculator());
        }

        @Override
        public CoroutineDispatcher computationDispatcher() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).defaultDispatcher());
        }

        @Override
        public remote.BackOfficeRemote backOfficeRemote() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).backOfficeRemote());
        }

        @Override
        public TaskExecutor backgroundExecutor() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).backgroundTaskExecutor());
        }

        @Override
        public PaymentTypeRepository paymentTypeRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentTypeRepository());
        }

        @Override
        public CustomerRepository customerRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).storeRepository());
        }

        @Override
        public ProductRepository productRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).productRepository());
        }

        @Override
        public PaymentStatusNotifier paymentStatusNotifier() {
            // Same unchecked cast as stringResources(), so the object behind saleBasketProvider
            // must also implement PaymentStatusNotifier.
            return (PaymentStatusNotifier) this.component.saleBasketProvider.get();
        }

        @Override
        public CoroutineDispatcher mainDispatcher() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).mainDispatcher());
        }

        @Override
        public CoroutineScope scope() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).scope());
        }

        @Override
        public SalePaymentStateRelay implService() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).implService());
        }

        @Override
        public PosLinkRepository posLinkRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).posLinkRepository());
        }

        @Override
        public ReceiptProcessor receiptProcessor() {
            // Built by the AppComponentImpl helper rather than fetched from the parent.
            return this.component.createReceiptProcessor();
        }

        @Override
        public CancelCurrentTransactionCase cancelCurrentTransactionCase() {
            // Builds a new instance on each call. A null from productRepository2(),
            // paymentSystems() or mainDispatcher() throws before
            // construction.
            return new CancelCurrentTransactionCase(Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).productRepository2()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).paymentSystems()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).mainDispatcher()));
        }

        @Override
        public SchedulerProvider schedulerProvider() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).getPostExecutionScheduler());
        }

        @Override
        public TaskExecutor taskExecutor() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).taskExecutor());
        }

        @Override
        public ISystemServices systemServices() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).systemServices());
        }

        @Override
        public CredentialsRepository credentialsRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).credentialsRepository());
        }

        @Override
        public CoroutineDispatcher unconfinedDispatcher() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).unconfinedDispatcher());
        }

        @Override
        public ProcessingReceiptStateRepository processingReceiptStateRepository() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.component).processingReceiptStateRepository());
        }
    }


    /**
     * Subcomponent for the delete-account screens. Providers are wired once in the constructor,
     * and fragments receive their view-model factories through the inject methods.
     */
    private static final class DeleteSupportComponentImpl implements app.delete.DeleteAccountComponent {
        Provider deleteReasonViewModelProvider;
        Provider deleteConfirmationViewModelProvider;
        private final DeleteSupportComponentImpl self = this;
        private final AppComponentImpl appComponent;

        /**
         * The delete flow's router, one per deletion component: the screens, the confirmation
         * and the component's own getRouter move the same DeleteDorviVo, which starts at the
         * initial state each time the component is made again.
         */
        private Provider routerProvider;

        DeleteSupportComponentImpl(AppComponentImpl appComponent2) {
            // This must run before initDependencies(), which dereferences appComponent. Swapping
            // the two lines throws NullPointerException during construction.
            this.appComponent = appComponent2;
            initDependencies();
        }

        /**
         * Order is load-bearing, because each factory is built from values assigned earlier in
         * this method. None of them is wrapped in DoubleCheck, so nothing is cached at this level.
         */
        private void initDependencies() {
            com.valsalia.di.component.AppComponent parent = AppComponentImpl.getParentComponent(this.appComponent);
            this.routerProvider = DoubleCheck.provider(() -> new delete.flow.DeleteDorviVo(
                    Preconditions.checkNotNullFromComponent(parent.mainDispatcher()), Preconditions.checkNotNullFromComponent(parent.permissionService())));
            // The reason and confirmation steps run on the support section's router; the
            // confirmation deletes the account and erases the data.
            Provider supportRouter = this.appComponent.supportRouterProvider;
            this.deleteReasonViewModelProvider = com.valsalia.presentantion.support.delete.DeleteReasonRequiredViewModelFactoryImpl.create(
                    com.valsalia.presentantion.support.delete.DeleteReasonRequiredViewModelFactory.create(supportRouter));
            Provider deletePosAccountCase = com.valsalia.domain.interactor.login.DeletePosAccountCaseFactory.create(new AppComponentImpl.AfSettingsProvider(parent),
                    new AppComponentImpl.CredentialsRepositoryProvider(parent), new AppComponentImpl.SystemServicesProvider(parent), this.appComponent.eraseUserDataCaseProvider,
                    () -> new reasons.ReasonDeleteResources(Preconditions.checkNotNullFromComponent(parent.context())), new AppComponentImpl.IoDispatcherProvider(parent));
            this.deleteConfirmationViewModelProvider = com.valsalia.presentantion.support.delete.DeleteConfirmationViewModelFactoryImpl.create(
                    com.valsalia.presentantion.support.delete.DeleteConfirmationViewModelFactory.create(supportRouter, deletePosAccountCase, new AppComponentImpl.CoroutineScopeProvider(parent)));
        }

        private DeleteConfirmationFragment injectDeleteConfirmationFragment(DeleteConfirmationFragment deleteConfirmationFragment) {
            // The cast must match what DeleteConfirmationViewModelFactory.provider supplies. A
            // mismatch surfaces as ClassCastException when the fragment is injected, not when the
            // providers are wired.
            com.valsalia.presentantion.support.delete.DeleteConfirmationFragmentInjector.injectViewModelFactory(deleteConfirmationFragment, (DeleteConfirmationViewModel.ViewModelFactory) this.deleteConfirmationViewModelProvider.get());
            return deleteConfirmationFragment;
        }

        private DeleteReasonRequiredFragment injectDeleteReasonRequiredFragment(DeleteReasonRequiredFragment deleteReasonRequiredFragment) {
            // The cast must match what DeleteReasonViewModelFactory.provider supplies, and it is
            // checked only at injection time.
            com.valsalia.presentantion.support.delete.DeleteReasonRequiredFragmentInjector.injectViewModelFactory(deleteReasonRequiredFragment, (DeleteReasonRequiredViewModel.Factory) this.deleteReasonViewModelProvider.get());
            return deleteReasonRequiredFragment;
        }

        @Override
        public GetAppStatusCase getMainInteractor() {
            // Builds a new GetAppStatusCase on each call, with the arguments null-checked left to
            // right.
            return new GetAppStatusCase(Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.appComponent).appStatusProvider()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.appComponent).taskExecutor()), Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.appComponent).getPostExecutionScheduler()));
        }

        @Override
        public void injectDeleteConfirmation(DeleteConfirmationFragment deleteConfirmationFragment) {
            injectDeleteConfirmationFragment(deleteConfirmationFragment);
        }

        @Override
        public com.valsalia.domain.interactor.support.ReloadSystemUseCase getSupportInteractor() {
            // Delegates to the app component; this subcomponent holds no state for it.
            return this.appComponent.createSupportService();
        }

        @Override
        public void injectDeleteReasonRequired(DeleteReasonRequiredFragment deleteReasonRequiredFragment) {
            injectDeleteReasonRequiredFragment(deleteReasonRequiredFragment);
        }

        @Override
        public void injectDeletePasswordRequired(DeletePasswordRequiredFragment deletePasswordRequiredFragment) {
        }

        @Override
        public void injectDeleteAccount(DeleteAccountFragment deleteAccountFragment) {
        }

        @Override
        public CoroutineScope getCoroutineScope() {
            // Returns the parent's scope(); the delete flow gets no scope of its own.
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(this.appComponent).scope());
        }

        @Override
        public delete.flow.DeleteDorviVo getRouter() {
            // The same router that feeds DeleteConfirmationMemberFactory.
            return (delete.flow.DeleteDorviVo) this.routerProvider.get();
        }
    }


    /**
     * Subcomponent for registration. initRegistration() sets the provider fields once, and the
     * view-model factories read them afterwards.
     */
    private static final class RegistrationComponentImpl implements app.registration.RegistrationComponent {
        Provider registerNewAccountCaseProvider;
        Provider validationProvider;
        Provider getBlockedCountriesProvider;
        Provider registrationAccountViewModelProvider;
        Provider formProvider;
        Provider businessInfoValidatorProvider;
        Provider registrationSelectCountryViewModelProvider;
        Provider getCountriesProvider;
        Provider validateAccountInfoProvider;
        com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoViewModelFactory businessInfoViewModelFactory;
        Provider businessInfoPresenterProvider;
        private final RegistrationComponentImpl self = this;
        private final AppComponentImpl appComponent;
        Provider selectCountryStoreProvider;

        RegistrationComponentImpl(AppComponentImpl appComponent2) {
            this.appComponent = appComponent2;
            initRegistration();
        }

        /**
         * The registration steps share one sign-up form and one country choice; the account step
         * checks the form and the blocked countries, the business step registers the account.
         */
        private void initRegistration() {
            AppComponent app = AppComponentImpl.getParentComponent(this.appComponent);
            Provider authRemote = new AppComponentImpl.AfSettingsProvider(app);
            Provider ioDispatcher = new AppComponentImpl.IoDispatcherProvider(app);
            Provider taskExecutor = new AppComponentImpl.TaskExecutorProvider(app);
            Provider scheduler = new AppComponentImpl.SchedulerProviderProvider(app);
            this.formProvider = DoubleCheck.provider(app.country.state.RegistrationStateHolder::new);
            this.selectCountryStoreProvider = DoubleCheck.provider(app.country.state.SelectCountryStore::new);
            this.validateAccountInfoProvider = com.valsalia.domain.interactor.login.registration.ValidateAccountInfoUseCaseFactory.create(
                    com.valsalia.domain.interactor.login.registration.RegistrationStateFactory.create(), authRemote, ioDispatcher);
            this.getBlockedCountriesProvider = com.valsalia.domain.interactor.login.registration.GetBlockedCountriesUseCaseFactory.create(authRemote, ioDispatcher);
            this.registrationAccountViewModelProvider = RegistrationAccountViewModelFactory.create(this.appComponent.authPresenterProvider, this.validateAccountInfoProvider,
                    this.formProvider, this.appComponent.loadDefaultCountryCaseProvider, this.getBlockedCountriesProvider);
            this.registrationSelectCountryViewModelProvider = RegistrationSelectCountryViewModelFactory.create(this.appComponent.authPresenterProvider,
                    this.appComponent.loadAvailableCountriesCaseProvider, () -> ((app.country.state.SelectCountryStore) this.selectCountryStoreProvider.get()).getState());
            this.registerNewAccountCaseProvider = () -> new com.valsalia.domain.interactor.login.registration.RegisterNewAccountCase((remote.AuthRemote) authRemote.get(),
                    new com.valsalia.domain.interactor.login.registration.RegistrationValidator(com.valsalia.domain.interactor.login.registration.RegistrationStateFactory.newInstance(),
                            com.valsalia.domain.interactor.login.registration.CountryListFactory.newInstance()),
                    Preconditions.checkNotNullFromComponent(app.reactiveStreams()), Preconditions.checkNotNullFromComponent(app.ownerProfileRepository()),
                    Preconditions.checkNotNullFromComponent(app.credentialsRepository()), Preconditions.checkNotNullFromComponent(app.deviceInfo()),
                    Preconditions.checkNotNullFromComponent(app.schedulerSource()), Preconditions.checkNotNullFromComponent(app.userDataService()),
                    com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCaseFactory.create(new AppComponentImpl.ItemLoaderProvider(app), ioDispatcher).get(),
                    (TaskExecutor) taskExecutor.get(), (SchedulerProvider) scheduler.get());
            this.businessInfoViewModelFactory = RegistrationBusinessInfoViewModelFactory.create(this.appComponent.authPresenterProvider, this.registerNewAccountCaseProvider,
                    new AppComponentImpl.EmployeeRepositoryProvider(app), this.selectCountryStoreProvider, this.formProvider,
                    com.valsalia.domain.interactor.login.registration.ValidateBusinessInfoUseCaseFactory.create(com.valsalia.domain.interactor.login.registration.CountryListFactory.create(), ioDispatcher));
            // Wraps the business-info view-model factory built just above.
            this.businessInfoPresenterProvider = RegistrationBusinessInfoViewModelCreatorImpl.create(this.businessInfoViewModelFactory);
        }

        private RegistrationAccountInfoFragment injectRegistrationAccountInfo(RegistrationAccountInfoFragment registrationAccountInfoFragment) {
            RegistrationAccountInfoFragmentMembersInjector.injectViewModelFactory(registrationAccountInfoFragment, createViewModelFactory());
            return registrationAccountInfoFragment;
        }
        Provider accountInfoPresenterProvider;
        Provider registrationServiceProvider;
        Provider registrationPresenterProvider;
        Provider selectCountryPresenterProvider;

        private RegistrationBusinessInfoFragment injectRegistrationBusinessInfoFragment2(RegistrationBusinessInfoFragment instance) {
            // Provider is raw, so this cast fixes the type. A binding of the wrong type would fail
            // here with ClassCastException when the fragment is injected, not when the component
            // is built.
            com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoFragmentMembersInjector.injectViewModelCreator(instance, (RegistrationBusinessInfoViewModelCreator) businessInfoPresenterProvider.get());
            // checkNotNullFromComponent throws NullPointerException if the parent component
            // returns null. The fragment therefore never receives a null service. The same applies
            // to the next two lines.
            com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoFragmentMembersInjector.injectPreferencesService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).lookupTables()));
            com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoFragmentMembersInjector.injectRegistrationService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).getHandlerMapProvider()));
            com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoFragmentMembersInjector.injectSessionService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).moneyFormatter()));
            return instance;
        }

        private SelectCountryFragment injectSelectCountryFragment2(SelectCountryFragment instance) {
            // Each injection gets a newly built factory; see createViewModelFactory.
            SelectCountryFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
            return instance;
        }

        @Override
        public void inject(RegistrationAccountInfoFragment fragment) {
            injectRegistrationAccountInfo(fragment);
        }

        @Override
        public void injectBusinessInfo(RegistrationBusinessInfoFragment fragment) {
            injectRegistrationBusinessInfoFragment2(fragment);
        }

        @Override
        public void injectCountrySelection(SelectCountryFragment fragment) {
            injectSelectCountryFragment2(fragment);
        }

        @Override
        public ViewModelProvider.Factory getViewModelFactory() {
            return createViewModelFactory();
        }

        /**
         * Every call builds a new map and a new factory. getViewModelFactory and
         * injectSelectCountryFragment2 therefore never share one. The map holds providers, not
         * view models, so nothing is created until the factory asks for a class.
         */
        ProviderViewModelFactory createViewModelFactory() {
            return new ProviderViewModelFactory(viewModelClassMap(), appComponent.onboardingViewModelMap());
        }

        // Maps each view model class to the provider that creates it.
        Map viewModelClassMap() {
            // The view graph's map (appComponent.viewModelMap()) and the two entries of this
            // subcomponent. build() throws IllegalArgumentException if a class is
            // put twice. put throws NullPointerException on a null value, so
            // registrationAccountViewModelProvider and registrationSelectCountryViewModelProvider
            // must be assigned before this map is built.
            return ImmutableMap.builder().putAll(appComponent.viewModelMap())
                    .put(RegistrationAccountViewModel.class, registrationAccountViewModelProvider)
                    .put(RegistrationSelectCountryViewModel.class, registrationSelectCountryViewModelProvider).build();
        }
    }


    /**
     * Injects the customer scan, edit and search fragments. It builds the customer use cases, the
     * receipt-history paging chain and the view model factories on top of the app component's
     * providers.
     */
    private static final class CustomerSubcomponentImpl implements app.customer.di.CustomerFragmentsInjector {
        Provider addCustomerToReceiptCaseProvider;
        Provider removeCustomerFromReceiptCaseProvider;
        Provider customerInfoCaseProvider;
        Provider customerInfoMapperProvider;
        Provider customerInfoRouterProvider;
        CustomerInfoPresenterFactory customerInfoPresenterFactory;
        Provider customerInfoPresenterFactoryProvider;
        Provider scanCustomerCaseProvider;
        CustomerScanViewModelFactory customerScanViewModelFactory;
        Provider redeemBonusCaseProvider;
        Provider customerBonusCaseProvider;
        CustomerBonusRedeemViewModelFactory customerBonusRedeemViewModelFactory;
        Provider customerBonusRedeemViewModelFactoryProvider;
        CustomerReceiptsSendEmailViewModelFactory customerReceiptsSendEmailViewModelFactory;
        Provider customerReceiptsSendEmailViewModelFactoryProvider;
        Provider getCustomerReceiptFormatAndPrintDetailsCaseProvider;
        Provider observeReceiptHistoryChangesCaseProvider;
        Provider getReceiptCustomerAndReprintCaseProvider;
        Provider observeCustomerReceiptChangesCaseProvider;
        Provider permissionDispatcherHelperProvider;
        CustomerReceiptDetailViewModelFactory customerReceiptDetailViewModelFactory;
        Provider customerReceiptDetailAssistedFactoryProvider;
        Provider customerScreenProvider;
        Provider customerCallbacksProvider;
        Provider customerReceiptsDataSourceProvider;
        Provider customerPaginatorProvider;
        Provider customerReceiptsViewModelFactoryProvider;
        Provider getSearchCustomerDataCaseProvider;
        Provider searchCustomersCaseProvider;
        Provider getCustomerByCodeCaseProvider;
        Provider searchCustomerViewModelFactoryProvider;
        Provider saveCustomerCaseProvider;
        Provider getCustomerForEditingCaseProvider;
        Provider updateCustomerUnderEditingCaseProvider;
        Provider editCustomerViewModelFactoryProvider;
        Provider getCustomerDataCaseProvider;
        private final CustomerSubcomponentImpl self = this;
        private final AppComponentImpl appComponent;

        private final app.customer.di.CustomerReceiptsModule customerReceiptsModule = new app.customer.di.CustomerReceiptsModule();

        /**
         * initializeProviders runs before initialize, so its fields are already set when
         * initialize starts.
         */
        CustomerSubcomponentImpl(AppComponentImpl appComponentImpl) {
            appComponent = appComponentImpl;
            applicationComponent = appComponentImpl;
            initializeProviders();
            initialize();
        }

        private CustomerScanFragment injectCustomerScanFragment2(CustomerScanFragment instance) {
            // The raw provider is cast to the scan view model's own Factory type, not to a
            // ViewModelProvider.Factory.
            com.valsalia.presentantion.sale.customer.CustomerScanFragmentMembersInjector.injectViewModelFactory(instance, (CustomerScanViewModel.Factory) customerScanViewModelProvider.get());
            // The permission manager comes from the parent component and is null-checked just like
            // the services above.
            com.valsalia.presentantion.sale.customer.CustomerScanFragmentMembersInjector.injectPermissionManager(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).rxPermissionManager()));
            return instance;
        }

        private EditCustomerFragment injectEditCustomerFragment2(EditCustomerFragment instance) {
            // Each injection gets its own view model factory instance.
            EditCustomerFragmentMembersInjector.injectViewModelFactory(instance, createViewModelFactory());
            EditCustomerFragmentMembersInjector.injectInfoService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).lookupTables()));
            // A new format helper per injection, as the view component builds it.
            EditCustomerFragmentMembersInjector.injectImageCache(instance, appComponent.formatHelper());
            return instance;
        }

        private SearchCustomerFragment injectSearchCustomerFragment2(SearchCustomerFragment instance) {
            SearchCustomerFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
            return instance;
        }

        // Wires the customer use cases, receipt history paging and the search/edit view model factories.
        private void initializeProviders() {
            // Each provider here must be created after the providers it takes. Java passes a
            // field's current value, so a provider created before its dependency is assigned would
            // hold null and would fail only later, on get().
            getCustomerReceiptFormatAndPrintDetailsCaseProvider = GetCustomerReceiptFormatAndPrintDetailsCaseFactory.create(new AppComponentImpl.OwnerProfileRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.PrinterPoolProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.IoDispatcherProvider(AppComponentImpl.getParentComponent(appComponent)));
            observeReceiptHistoryChangesCaseProvider = ObserveReceiptHistoryChangesCaseFactory.create(new AppComponentImpl.IoDispatcherProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.ReceiptRepository2Provider(AppComponentImpl.getParentComponent(appComponent)));
            // The assignment stores the provider in its field and also keeps a typed local copy.
            // The next line passes that local to the observe-changes case.
            GetReceiptCustomerAndReprintCaseFactory getReceiptCustomerAndReprintCaseFactory = (GetReceiptCustomerAndReprintCaseFactory) (getReceiptCustomerAndReprintCaseProvider = GetReceiptCustomerAndReprintCaseFactory.create(new AppComponentImpl.StoreRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)),
                    new AppComponentImpl.ProductRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.SettingsRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.TimeRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)),
                    new AppComponentImpl.PrinterPoolProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.IoDispatcherProvider(AppComponentImpl.getParentComponent(appComponent))));
            observeCustomerReceiptChangesCaseProvider = ObserveCustomerReceiptChangesCaseFactory.create(getCustomerReceiptFormatAndPrintDetailsCaseProvider, observeReceiptHistoryChangesCaseProvider, getReceiptCustomerAndReprintCaseFactory, new AppComponentImpl.SystemServicesProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.IoDispatcherProvider(AppComponentImpl.getParentComponent(appComponent)));
            // The customer section's router (CustomerDorviVo): DoubleCheck makes it one instance per
            // CustomerSubcomponentImpl, shared by the container, the receipt detail and the e-mail screen.
            permissionDispatcherHelperProvider = DoubleCheck.provider(PermissionDispatcherHelperFactory.create(new AppComponentImpl.MainDispatcherProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.PermissionServiceProvider(AppComponentImpl.getParentComponent(appComponent))));
            // The customer's receipts section: one holder of the receipt chosen in the list (the list
            // view model writes it, the detail reads it); the section's one router is the helper above.
            customerScreenProvider = DoubleCheck.provider(app.customer.di.CustomerModuleRepositoryFactory.create(customerReceiptsModule));
            // The receipt detail: its changes, starting a refund, the permission check, printing (and
            // the Japanese printout) and reprinting with the archive's cases, on the sale router and
            // the section's router; made for the holder above.
            customerReceiptDetailAssistedFactoryProvider = CustomerReceiptDetailAssistedFactory.create(customerReceiptDetailViewModelFactory = CustomerReceiptDetailViewModelFactory.create(
                    observeCustomerReceiptChangesCaseProvider, appComponent.tryToStartRefundCaseProvider,
                    new AppComponentImpl.PermissionServiceProvider(AppComponentImpl.getParentComponent(appComponent)), appComponent.archiveHistoryPrintingCaseProvider,
                    appComponent.archiveJapanesePrintingCaseProvider, appComponent.archiveReprintCaseProvider, appComponent.contextProvider2, permissionDispatcherHelperProvider));
            customerReceiptDetailViewModelProvider = app.customer.di.CustomerReceiptDetailViewModelFactory.create(customerReceiptsModule,
                    customerReceiptDetailAssistedFactoryProvider, customerScreenProvider);
            // Memoized, so the data source on the next line always gets the same callbacks object
            // within this subcomponent.
            customerCallbacksProvider = DoubleCheck.provider(notification.CustomerForReceiptChangeNotifier::new);
            // The data source and the paginator built on it are both memoized. Every receipts view
            // model factory from this subcomponent pages through the same data source.
            customerReceiptsDataSourceProvider = DoubleCheck.provider(CustomerReceiptsDataSourceFactory.create(new AppComponentImpl.ReceiptRemoteProvider(AppComponentImpl.getParentComponent(appComponent)),
                    new AppComponentImpl.ReceiptRepository2Provider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.CredentialsRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)),
                    new AppComponentImpl.SystemServicesProvider(AppComponentImpl.getParentComponent(appComponent)), customerCallbacksProvider, () -> Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).refundNotifier()),
                    new AppComponentImpl.TimeRepositoryProvider(AppComponentImpl.getParentComponent(appComponent))));
            customerPaginatorProvider = DoubleCheck.provider(app.customer.di.CustomerReceiptsPaginatorFactory.create(customerReceiptsModule, customerReceiptsDataSourceProvider));
            // The receipts list on the sale router, writing the chosen receipt into the holder.
            customerReceiptsViewModelFactoryProvider = CustomerReceiptsViewModelFactory.create(appComponent.contextProvider2, customerPaginatorProvider, new AppComponentImpl.SystemServicesProvider(AppComponentImpl.getParentComponent(appComponent)), customerScreenProvider);
            getSearchCustomerDataCaseProvider = GetSearchCustomerDataCaseFactory.create(new AppComponentImpl.StoreRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.SettingsRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(appComponent)));
            // Choosing a customer to edit (search results and the customer info screen): the store's
            // customer put into the session state (SearchCustomersCaseFactory = SetCustomerForEditingCaseFactory).
            searchCustomersCaseProvider = com.valsalia.domain.interactor.customer.SetCustomerForEditingCaseFactory.create(
                    new AppComponentImpl.StoreRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)),
                    () -> Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).sessionStateRepository()),
                    new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(appComponent)),
                    new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(appComponent)));
            customerInfoScreenProvider = searchCustomersCaseProvider;
            // The field keeps the provider, and the typed local is passed into the search view
            // model factory.
            GetCustomerByCodeCaseFactory getCustomerByCodeCaseFactory = (GetCustomerByCodeCaseFactory) (getCustomerByCodeCaseProvider = GetCustomerByCodeCaseFactory.create(new AppComponentImpl.StoreRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(appComponent))));
            // The search view model factory combines data loading, free-text search and lookup by
            // code. Because none of these is wrapped in DoubleCheck, this subcomponent does not
            // hold a single shared instance of any of them.
            searchCustomerViewModelFactoryProvider = SearchCustomerViewModelFactory.create(getSearchCustomerDataCaseProvider, searchCustomersCaseProvider, getCustomerByCodeCaseFactory, appComponent.contextProvider2, new AppComponentImpl.BarcodeScannerProvider(AppComponentImpl.getParentComponent(appComponent)));
            saveCustomerCaseProvider = SaveCustomerCaseFactory.create(new AppComponentImpl.StoreRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.CustomerRemoteProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.MerchantRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.OwnerProfileRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(appComponent)));
            // The customer under editing from the session state, with the owner's country and the
            // settings, and the countries to choose from.
            getCustomerForEditingCaseProvider = GetCustomerForEditingCaseFactory.create(
                    () -> Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).sessionStateRepository()),
                    new AppComponentImpl.OwnerProfileRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)),
                    new AppComponentImpl.SettingsRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), appComponent.loadAvailableCountriesCaseProvider,
                    new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(appComponent)),
                    new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(appComponent)));
            // The field keeps the provider, and the typed local is passed as the last argument of
            // the edit view model factory.
            UpdateCustomerUnderEditingCaseFactory updateCustomerUnderEditingCaseFactory = (UpdateCustomerUnderEditingCaseFactory) (updateCustomerUnderEditingCaseProvider = UpdateCustomerUnderEditingCaseFactory.create(
                    () -> Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(appComponent).sessionStateRepository()), appComponent.cacheProvider2));
            // The edit view model factory takes the save, load-for-editing and
            // update-while-editing cases. Only the update case also uses cacheProvider2.
            editCustomerViewModelFactoryProvider = EditCustomerViewModelFactory.create(saveCustomerCaseProvider, getCustomerForEditingCaseProvider, (Provider) appComponent.contextProvider2, new AppComponentImpl.BarcodeScannerProvider(AppComponentImpl.getParentComponent(appComponent)), updateCustomerUnderEditingCaseProvider);
            getCustomerDataCaseProvider = GetCustomerDataCaseFactory.create(new AppComponentImpl.StoreRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.OwnerProfileRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(appComponent)));
            // Adding and removing a customer draw on the same receipts, receipt, custom-tab and
            // product providers, so the two cases act on the same receipt state.
            addCustomerToReceiptCaseProvider = AddCustomerToReceiptCaseFactory.create(new AppComponentImpl.ReceiptRepository2Provider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.OwnerProfileRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.ProcessingReceiptStateRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.StoreRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.SaleReceiptCalculatorProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(appComponent)));
            removeCustomerFromReceiptCaseProvider = RemoveCustomerFromReceiptCaseFactory.create(new AppComponentImpl.StoreRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.ReceiptRepository2Provider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.ProcessingReceiptStateRepositoryProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.SaleReceiptCalculatorProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(appComponent)), new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(appComponent)));
            // The customer info presenter takes these under its own names.
            customerCacheProvider = removeCustomerFromReceiptCaseProvider;
            customerInfoCallbacksProvider = getCustomerDataCaseProvider;
            customerRepositoryProvider = addCustomerToReceiptCaseProvider;
        }

        /**
         * Parent component that supplies all shared providers and, via getParentComponent, the
         * services injected into the customer fragments. Every method below dereferences it, so it
         * must be non-null before any of them runs.
         */
        private final AppComponentImpl applicationComponent;

        @Override
        public ISystemServices systemServices() {
            return Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).systemServices());
        }

        /**
         * Raw Provider fields that initialize() reads as arguments must already hold their
         * providers when it runs. Java passes the field's current value, so a factory built from a
         * still-null field keeps that null even if the field is set later.
         */
        Provider customerRepositoryProvider;

        Provider customerCacheProvider;

        Provider customerInteractor;

        Provider saleInteractor;

        Provider customerSearchInteractor;

        Provider customerInfoScreenProvider;

        Provider customerInfoViewModelProvider;


        Provider customerScanViewModelProvider;

        Provider customerListInteractor;

        Provider customerEditInteractor;

        CustomerBonusRedeemViewModelFactory customerBonusRedeemPresenterFactory;

        Provider customerBonusRedeemViewModelProvider;

        Provider customerSearchPresenterProvider;


        Provider appContextProvider;

        CustomerReceiptsSendEmailViewModelFactory customerReceiptSendEmailPresenterFactory;

        Provider customerReceiptSendEmailViewModelProvider;


        Provider customerReceiptDetailViewModelProvider;

        Provider customerReceiptsRouterProvider;

        Provider customerInfoCallbacksProvider;

        // Wires the customer info, customer scan, bonus redeem and receipt e-mail view model factories.
        private void initialize() {
            // Must stay ahead of 208, which passes customerInteractor to
            // CustomerInfoPresenterFactory. Moving it later would hand that factory a null
            // provider.
            this.customerInteractor = CustomerFormatCaseFactory.create(customerCallbacksProvider, (Provider) new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(applicationComponent)),
                    (Provider) new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(applicationComponent)));

            // Built from the same four app-level providers as customerListInteractor at 215 but
            // through a different factory, so the two fields are separate objects. This one feeds
            // the customer info presenter, not bonus redemption.
            this.saleInteractor = CanRemoveCustomerCaseFactory.create(new AppComponentImpl.StoreRepositoryProvider(AppComponentImpl.getParentComponent(applicationComponent)), new AppComponentImpl.ProcessingReceiptStateRepositoryProvider(AppComponentImpl.getParentComponent(applicationComponent)), new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(applicationComponent)), new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(applicationComponent)));

            // The assignment both stores the factory in customerSearchInteractor and keeps a typed
            // local. The presenter factory at 208 therefore receives the very same instance the
            // field holds, not a second one.
            ObserveCanViewCustomerPurchasesCaseFactory observeCanViewCustomerPurchasesCase = (ObserveCanViewCustomerPurchasesCaseFactory) (this.customerSearchInteractor = ObserveCanViewCustomerPurchasesCaseFactory.create(applicationComponent.appSettingsProvider, applicationComponent.cacheProvider2));
            // Takes nine inputs, in this order, including customerInfoCallbacksProvider,
            // customerRepositoryProvider, customerCacheProvider and customerInfoScreenProvider.
            // All are read here, so they must be assigned before initialize() runs.
            this.customerInfoPresenterFactory = CustomerInfoPresenterFactory.create(customerInfoCallbacksProvider, customerRepositoryProvider, customerCacheProvider, applicationComponent.saleBasketProvider, customerInfoScreenProvider, customerInteractor, applicationComponent.contextProvider2, saleInteractor, observeCanViewCustomerPurchasesCase);
            // The info view model is not a key in buildViewModelMap. CustomerInfoFragment receives
            // this assisted factory directly, see injectCustomerInfoFragment2.
            this.customerInfoViewModelProvider = CustomerInfoAssistedFactory.create(customerInfoPresenterFactory);

            // The scan screen finds the customer by the scanned code, on the sale router, and puts the
            // code on the customer under editing (in the session state).
            this.customerScanViewModelFactory = CustomerScanViewModelFactory.create(getCustomerByCodeCaseProvider, applicationComponent.contextProvider2,
                    UpdateCustomerUnderEditingBarcodeCaseFactory.create(
                            () -> Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).sessionStateRepository()),
                            new AppComponentImpl.IoDispatcherProvider(AppComponentImpl.getParentComponent(applicationComponent))));
            this.customerScanViewModelProvider = CustomerScanAssistedFactory.create(customerScanViewModelFactory);

            // Must precede 218, which passes customerListInteractor as the first argument of the
            // bonus redeem view model factory.
            this.customerListInteractor = GetCustomerBonusToRedeemForCurrentReceiptCaseFactory.create(new AppComponentImpl.StoreRepositoryProvider(AppComponentImpl.getParentComponent(applicationComponent)), new AppComponentImpl.ProcessingReceiptStateRepositoryProvider(AppComponentImpl.getParentComponent(applicationComponent)), new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(applicationComponent)), new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(applicationComponent)));

            // Same store-and-keep pattern. Note the argument order here (editCustomTab, printer,
            // product, …) differs from 205 and 215, which start with printerProvider.
            RedeemCustomerBonusesCaseFactory redeemBonusesCase = (RedeemCustomerBonusesCaseFactory) (this.customerEditInteractor = RedeemCustomerBonusesCaseFactory.create(new AppComponentImpl.ProcessingReceiptStateRepositoryProvider(AppComponentImpl.getParentComponent(applicationComponent)), new AppComponentImpl.StoreRepositoryProvider(AppComponentImpl.getParentComponent(applicationComponent)), new AppComponentImpl.SaleReceiptCalculatorProvider(AppComponentImpl.getParentComponent(applicationComponent)), new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(applicationComponent)), new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(applicationComponent))));
            this.customerBonusRedeemPresenterFactory = CustomerBonusRedeemViewModelFactory.create(customerListInteractor, redeemBonusesCase, applicationComponent.contextProvider2);
            // Like the info view model, the bonus redeem view model is handed out as an assisted
            // factory rather than through the view model map.
            this.customerBonusRedeemViewModelProvider = CustomerBonusRedeemAssistedFactory.create(customerBonusRedeemPresenterFactory);

            // E-mailing a customer's receipt: the request queued for the upload, on the section's router.
            this.customerReceiptSendEmailPresenterFactory = CustomerReceiptsSendEmailViewModelFactory.create(
                    com.valsalia.domain.interactor.belrorio.ResendReceiptToEmailCaseFactory.create(new AppComponentImpl.ReceiptRepository2Provider(AppComponentImpl.getParentComponent(applicationComponent)),
                            new AppComponentImpl.NotificationRegistrarProvider(AppComponentImpl.getParentComponent(applicationComponent)), new AppComponentImpl.TaskExecutorProvider(AppComponentImpl.getParentComponent(applicationComponent)), new AppComponentImpl.SchedulerProviderProvider(AppComponentImpl.getParentComponent(applicationComponent))), permissionDispatcherHelperProvider);
            this.customerReceiptSendEmailViewModelProvider = CustomerReceiptsSendEmailAssistedFactory.create(customerReceiptSendEmailPresenterFactory);
        }

        @Override
        public Paginator getPaginator() {
            // The subcomponent's one customer-receipts paginator (held once), the one its receipts
            // view model pages through.
            return (Paginator) customerPaginatorProvider.get();
        }

        @Override
        public void injectSearchCustomer(SearchCustomerFragment fragment) {
            // Each public inject method forwards to a private helper of the same name plus "2".
            // The helper returns the fragment, and that return value is dropped here.
            injectSearchCustomerFragment2(fragment);
        }

        @Override
        public void injectEditCustomer(EditCustomerFragment fragment) {
            injectEditCustomerFragment2(fragment);
        }

        @Override
        public void injectCustomerScan(CustomerScanFragment fragment) {
            injectCustomerScanFragment2(fragment);
        }

        @Override
        public void injectCustomerInfo(CustomerInfoFragment fragment) {
            injectCustomerInfoFragment2(fragment);
        }

        @Override
        public void injectReceiptDetailContainer(CustomerReceiptDetailContainerFragment fragment) {
            injectReceiptDetailContainerFragment2(fragment);
        }

        @Override
        public void injectReceiptDetail(CustomerReceiptDetailFragment fragment) {
            injectReceiptDetailFragment2(fragment);
        }

        @Override
        public void injectReceiptSendEmail(CustomerReceiptSendEmailFragment fragment) {
            injectReceiptSendEmailFragment2(fragment);
        }

        @Override
        public void injectBonusRedeem(CustomerBonusRedeemFragment fragment) {
            injectBonusRedeemFragment2(fragment);
        }

        @Override
        public void injectReceipts(CustomerReceiptsFragment fragment) {
            injectReceiptsFragment2(fragment);
        }

        @Override
        public ViewModelProvider.Factory getViewModelFactory() {
            // Builds a new factory, and a new map, on every call. Callers that need a single
            // factory instance should hold on to the result.
            return createViewModelFactory();
        }

        ProviderViewModelFactory createViewModelFactory() {
            // Combines this subcomponent's class-to-provider map with the map from
            // applicationComponent.onboardingViewModelMap(). Both are built at call time.
            return new ProviderViewModelFactory(buildViewModelMap(), applicationComponent.onboardingViewModelMap());
        }

        Map buildViewModelMap() {
            // The view graph's map (applicationComponent.viewModelMap()) plus the 4 customer-scoped
            // entries at the end. ImmutableMap.Builder.put rejects null
            // keys and values with a NullPointerException. Every provider field named here must
            // therefore be non-null when viewModelFactory() is called, including the four customer
            // fields customerReceiptDetailViewModelProvider, customerReceiptsViewModelFactoryProvider,
            // searchCustomerViewModelFactoryProvider and editCustomerViewModelFactoryProvider.
            return ImmutableMap.builder().putAll(applicationComponent.viewModelMap())
                    .put(CustomerReceiptDetailViewModel.class, customerReceiptDetailViewModelProvider)
                    .put(CustomerReceiptsViewModel.class, customerReceiptsViewModelFactoryProvider)
                    .put(SearchCustomerViewModel.class, searchCustomerViewModelFactoryProvider)
                    .put(EditCustomerViewModel.class, editCustomerViewModelFactoryProvider).build();
        }

        /**
         * Sets the assisted view model factory plus two parent services. Each parent service is
         * fetched anew on every injection rather than cached in this subcomponent.
         */
        private CustomerInfoFragment injectCustomerInfoFragment2(CustomerInfoFragment instance) {
            // The provider is raw, so the cast is the only check that it yields a
            // CustomerInfoViewModel.Factory.
            CustomerInfoFragmentMembersInjector.injectViewModelFactory(instance, (CustomerInfoViewModel.Factory) this.customerInfoViewModelProvider.get());
            // Dagger's checkNotNullFromComponent throws a NullPointerException if the parent
            // component returns null. A missing settingsService therefore fails during injection
            // instead of later inside the fragment.
            CustomerInfoFragmentMembersInjector.injectSettingsService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).moneyFormatter()));
            CustomerInfoFragmentMembersInjector.injectReceiptService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).lookupTables()));
            return instance;
        }

        private CustomerReceiptDetailContainerFragment injectReceiptDetailContainerFragment2(CustomerReceiptDetailContainerFragment instance) {
            // The container fragment routes the customer's receipt screens with the section's router.
            CustomerReceiptDetailContainerFragmentMembersInjector.injectPermissionHelper(instance,
                    (com.valsalia.presentantion.sale.customer.CustomerDorviVo) permissionDispatcherHelperProvider.get());
            CustomerReceiptDetailContainerFragmentMembersInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).pinPanelCommunicator()));
            return instance;
        }

        private CustomerReceiptDetailFragment injectReceiptDetailFragment2(CustomerReceiptDetailFragment instance) {
            CustomerReceiptDetailFragmentMembersInjector.injectSettingsService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).moneyFormatter()));
            CustomerReceiptDetailFragmentMembersInjector.injectLocale(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).localeStringsProvider()));
            // The printer comes from applicationComponent itself rather than from the parent
            // component, so unlike its neighbours it passes through no null check here.
            CustomerReceiptDetailFragmentMembersInjector.injectPrinter(instance, applicationComponent.formatHelper());
            CustomerReceiptDetailFragmentMembersInjector.injectCurrencyFormatter(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).currencyFormatter()));
            return instance;
        }

        private CustomerReceiptSendEmailFragment injectReceiptSendEmailFragment2(CustomerReceiptSendEmailFragment instance) {
            // The only member set on this fragment is the assisted e-mail view model factory built
            // at 222. That factory must therefore be initialized before this fragment is injected.
            CustomerReceiptSendEmailFragmentMembersInjector.injectViewModelFactory(instance, (CustomerReceiptsSendEmailViewModel.Factory) customerReceiptSendEmailViewModelProvider.get());
            return instance;
        }

        private CustomerBonusRedeemFragment injectBonusRedeemFragment2(CustomerBonusRedeemFragment instance) {
            // Cast target must match what CustomerBonusRedeemAssistedFactory produces at 219. A
            // mismatch throws ClassCastException during injection.
            CustomerBonusRedeemFragmentMembersInjector.injectViewModelFactory(instance, (CustomerBonusRedeemViewModel.Factory) customerBonusRedeemViewModelProvider.get());
            CustomerBonusRedeemFragmentMembersInjector.injectPermissionService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).moneyFormatter()));
            return instance;
        }

        private CustomerReceiptsFragment injectReceiptsFragment2(CustomerReceiptsFragment instance) {
            // Both services come from the parent component and are null-checked. This fragment
            // gets no view model factory through this method.
            CustomerReceiptsFragmentMembersInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).paymentTypeResources()));
            CustomerReceiptsFragmentMembersInjector.injectSettingsService(instance, Preconditions.checkNotNullFromComponent(AppComponentImpl.getParentComponent(applicationComponent).moneyFormatter()));
            return instance;
        }
    }
}
