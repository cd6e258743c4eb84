/*
 * Declares the void injection methods an injector must offer, one per target type, drawn from the
 * login, sale, settings, shift, support, tradeitems, belrorio, apps and pin.panel packages and a
 * few others. ComponentProvider.getInjector() is the shown way to reach an implementation. Each
 * method is named inject plus the simple name of its parameter's class and returns nothing, so its
 * whole effect lands on the target passed in. Every name is distinct, so a call is picked by name.
 * The compiler then checks that the argument is that exact type or a subtype of it.
 */
package com.valsalia.presentantion;

import com.valsalia.presentantion.apps.AppsFragment;
import com.valsalia.presentantion.apps.appsoption.AppsOptionFragment;
import com.valsalia.presentantion.login.LoginActivity;
import com.valsalia.presentantion.login.choosecashregister.LoginChooseCashRegisterFragment;
import com.valsalia.presentantion.login.view.LoginChooseOutletFragment;
import com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterFragment;
import com.valsalia.presentantion.login.logininitial.LoginInitialFragment;
import com.valsalia.presentantion.login.loginloading.LoginLoadingFragment;
import com.valsalia.presentantion.login.loginregistration.LoginRegistrationFragment;
import com.valsalia.presentantion.login.loginrestorepassword.LoginRestorePasswordFragment;
import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryFragment;
import com.valsalia.presentantion.login.loginsignin.LoginSignInFragment;
import com.valsalia.presentantion.login.onboarding.OnboardingFeatureSettingsFragment;
import com.valsalia.presentantion.login.onboarding.OnboardingFragment;
import com.valsalia.presentantion.login.view.InitFragment;
import com.valsalia.presentantion.paymentsystem.zalsavel.TorlatroUserAccountFragment;
import com.valsalia.presentantion.pin.panel.MainPinPanelFragment;
import com.valsalia.presentantion.pin.panel.pincode.PinCodeRequiredFragment;
import com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingDetailsFragment;
import com.valsalia.presentantion.belrorio.activity.BelroRioFragment;
import com.valsalia.presentantion.belrorio.details.ReceiptDetailContainerFragment;
import com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragment;
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragment;
import com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftFragment;
import com.valsalia.presentantion.belrorio.resend.ReceiptsArchiveSendEmailFragment;
import com.valsalia.presentantion.sale.activity.SaleFragment;
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketFragment;
import com.valsalia.presentantion.sale.sales.SaveReceiptFragment;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFragment;
import com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsFragment;
import com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditFragment;
import com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabFragment;
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsToFragment;
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsToFragment;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsFragment;
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment;
import com.valsalia.presentantion.sale.sales.product.ProductsFragment;
import com.valsalia.presentantion.sale.sales.product.SaleItemView;
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabSaleItemView;
import com.valsalia.presentantion.sale.sales.productscan.ProductScanFragment;
import com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsFragment;
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsView;
import com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonView;
import com.valsalia.presentantion.sale.sales.receiptbutton.ReceiptButtonsView;
import com.valsalia.presentantion.sale.sales.setup.SetupFragment;
import com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptFragment;
import com.valsalia.presentantion.sale.sales.tabs.SalesTabsView;
import com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesFragment;
import com.valsalia.presentantion.sale.sales.view.CurrentReceiptFragment;
import com.valsalia.presentantion.sale.sales.view.closedshift.ClosedShiftView;
import com.valsalia.presentantion.sale.sales.view.customtabbanner.CustomTabBannerView;
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemFragment;
import com.valsalia.presentantion.settings.WebBrowserFragment;
import com.valsalia.presentantion.settings.activity.SettingsFragment;
import com.valsalia.presentantion.settings.cds.CustomerDisplaysFragment;
import com.valsalia.presentantion.settings.cds.EditCustomerDisplayFragment;
import com.valsalia.presentantion.settings.einvoicing.SettingsSaudiEInvoicingFragment;
import com.valsalia.presentantion.settings.general.HomeScreenLayoutFragment;
import com.valsalia.presentantion.settings.general.LanguageSelectionFragment;
import com.valsalia.presentantion.settings.general.SettingsGeneralFragment;
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalFragment;
import com.valsalia.presentantion.settings.payment.SettingsPaymentTypesFragment;
import com.valsalia.presentantion.settings.tax.SettingsTaxesFragment;
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxFragment;
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxFragment;
import com.valsalia.presentantion.settings.view.SettingsMenuWithContentFragment;
import com.valsalia.presentantion.settings.view.SettingsPrinterContainerFragment;
import com.valsalia.presentantion.settings.view.impl.BackOfficeSettingsBannerView;
import com.valsalia.presentantion.settings.view.impl.SettingsEditPrinterSettingsAdvancedFragment;
import com.valsalia.presentantion.settings.view.impl.SettingsEditPrinterSettingsFragment;
import com.valsalia.presentantion.settings.view.impl.SettingsListPrinterSettingsFragment;
import com.valsalia.presentantion.settings.view.impl.SettingsMenuFragment;
import com.valsalia.presentantion.shift.ShiftFragment;
import com.valsalia.presentantion.shift.view.CurrentShiftFragment;
import com.valsalia.presentantion.shift.view.NewShiftFragment;
import com.valsalia.presentantion.shift.view.ShiftCashManagementFragment;
import com.valsalia.presentantion.shift.view.ShiftClosingFragment;
import com.valsalia.presentantion.shift.view.ShiftInitFragment;
import com.valsalia.presentantion.shift.view.ShiftReportDetailFragment;
import com.valsalia.presentantion.shift.view.ShiftReportsHistoryFragment;
import com.valsalia.presentantion.support.account.AccountGeneralFragment;
import com.valsalia.presentantion.support.activity.SupportFragment;
import com.valsalia.presentantion.support.browser.SupportBrowserFragment;
import com.valsalia.presentantion.support.help.HelpGeneralFragment;
import com.valsalia.presentantion.support.legal.LegalInfoGeneralFragment;
import com.valsalia.presentantion.support.menu.SupportMenuFragment;
import com.valsalia.presentantion.tradeitems.activity.TradeItemsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.BackOfficeTradeItemsBannerView;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsCreateCategoryDialogFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditDiscountFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductCategoryFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductModifiersFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListDiscountsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductCategoriesFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsMenuFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsProductFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsReassignProductsFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsScanBarcodeFragment;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsVariantFragment;
import com.valsalia.presentantion.urlLauncher.ValsaliaUrlTextView;

public interface FragmentInjector {
  /**
   * Java gives the order of these declarations no meaning, and the interface has no default
   * methods. Any implementation must therefore supply this method and every other one, and adding
   * a method forces a change to every implementation.
   */
  void injectLoginActivity(LoginActivity target);

  /**
   * LoginChooseCashRegisterFragment comes from login.choosecashregister. The create screen from
   * login.logincreatecashregister goes to injectLoginCreateCashRegisterFragment instead, and
   * passing it here compiles only if it subclasses this type.
   */
  void injectLoginChooseCashRegisterFragment(LoginChooseCashRegisterFragment target);

  /**
   * LanguageSelectionFragment shares settings.general with SettingsGeneralFragment and
   * HomeScreenLayoutFragment, yet each has its own method; the parameter type, not the package,
   * decides which call is valid.
   */
  void injectLanguageSelectionFragment(LanguageSelectionFragment target);

  /**
   * ReceiptTaxesFragment, from sale.sales.taxes, is a separate type from SettingsTaxesFragment in
   * settings.tax, and each goes only to the method named after it.
   */
  void injectReceiptTaxesFragment(ReceiptTaxesFragment target);

  void injectTradeItemsVariantFragment(TradeItemsVariantFragment target);

  /**
   * ProductsFragment comes from sale.sales.product; TradeItemsListProductsFragment is a different
   * type with its own method further down.
   */
  void injectProductsFragment(ProductsFragment target);

  /**
   * TradeItemsFragment comes from tradeitems.activity, while every other tradeitems target here
   * comes from tradeitems.view.impl.
   */
  void injectTradeItemsFragment(TradeItemsFragment target);

  void injectTradeItemsEditDiscountFragment(TradeItemsEditDiscountFragment target);

  /**
   * SupportBrowserFragment from support.browser and WebBrowserFragment from settings are separate
   * types, so a target must go to the method named after its own class.
   */
  void injectSupportBrowserFragment(SupportBrowserFragment target);

  void injectHomeScreenLayoutFragment(HomeScreenLayoutFragment target);

  /**
   * Not every target is named as a fragment: ValsaliaUrlTextView, from the urlLauncher package,
   * goes through this method the same way.
   */
  void injectValsaliaUrlTextView(ValsaliaUrlTextView target);

  /**
   * ShiftFragment comes from the shift package itself, while every other shift-package target here
   * comes from shift.view.
   */
  void injectShiftFragment(ShiftFragment target);

  void injectSettingsGeneralFragment(SettingsGeneralFragment target);

  void injectSettingsTaxesFragment(SettingsTaxesFragment target);

  void injectLoginInitialFragment(LoginInitialFragment target);

  void injectSupportMenuFragment(SupportMenuFragment target);

  /**
   * One of four printer settings targets, with SettingsEditPrinterSettingsFragment,
   * SettingsListPrinterSettingsFragment and SettingsPrinterContainerFragment. All four have
   * separate methods, and none accepts another's target unless their types are related.
   */
  void injectSettingsEditPrinterSettingsAdvancedFragment(
      SettingsEditPrinterSettingsAdvancedFragment target);

  void injectDiscountValueEditFragment(DiscountValueEditFragment target);

  void injectLegalInfoGeneralFragment(LegalInfoGeneralFragment target);

  void injectTradeItemsEditProductModifiersFragment(
      TradeItemsEditProductModifiersFragment target);

  void injectShiftClosingFragment(ShiftClosingFragment target);

  /**
   * BelroRioFragment comes from belrorio.activity; the targets from the belrorio details, list,
   * refund and resend packages each have their own methods.
   */
  void injectBelroRioFragment(BelroRioFragment target);

  void injectAppsFragment(AppsFragment target);

  /**
   * CurrentReceiptDetailsView, from sale.sales.receipt, and CurrentReceiptFragment, from
   * sale.sales.view, are different types with separate methods.
   */
  void injectCurrentReceiptDetailsView(CurrentReceiptDetailsView target);

  void injectTradeItemsScanBarcodeFragment(TradeItemsScanBarcodeFragment target);

  void injectWebBrowserFragment(WebBrowserFragment target);

  void injectSavePredefinedTicketFragment(SavePredefinedTicketFragment target);

  /**
   * ReceiptsArchiveDetailsFragment and ReceiptDetailContainerFragment both come from
   * belrorio.details but are distinct types, each with its own method.
   */
  void injectReceiptsArchiveDetailsFragment(ReceiptsArchiveDetailsFragment target);

  /**
   * Fills the fields written by ContentContainerFragment_MembersInjector: drawer communicator,
   * permission dialog manager, navigator, PIN panel mediator, settings source and MainDorviVo.
   */
  void injectContentContainerFragment(ContentContainerFragment target);

  void injectAddSaleItemFragment(AddSaleItemFragment target);

  void injectEditReceiptItemFragment(EditReceiptItemFragment target);

  void injectReceiptActionButtonView(ReceiptActionButtonView target);

  void injectBackOfficeTradeItemsBannerView(BackOfficeTradeItemsBannerView target);

  void injectEditCustomTabFragment(EditCustomTabFragment target);

  void injectTradeItemsProductFragment(TradeItemsProductFragment target);

  void injectSalesTabsView(SalesTabsView target);

  /**
   * ProductScanFragment from sale.sales.productscan and TradeItemsScanBarcodeFragment from
   * tradeitems.view.impl are different types, each with its own method.
   */
  void injectProductScanFragment(ProductScanFragment target);

  void injectTradeItemsListProductCategoriesFragment(
      TradeItemsListProductCategoriesFragment target);

  void injectLoginRestorePasswordFragment(LoginRestorePasswordFragment target);

  /**
   * SettingsEditTaxFragment comes from settings.tax.edit; SaSettingsEditTaxFragment from the sa
   * sub-package goes to injectSaSettingsEditTaxFragment instead.
   */
  void injectSettingsEditTaxFragment(SettingsEditTaxFragment target);

  void injectLoginSignInFragment(LoginSignInFragment target);

  /**
   * MainActivity_MembersInjector holds static setters for eleven MainActivity fields,
   * activityProvider through themeApplyingService. Compare with that list when changing what this
   * target receives.
   */
  void injectMainActivity(MainActivity target);

  void injectSettingsPaymentTypesFragment(SettingsPaymentTypesFragment target);

  void injectBackOfficeSettingsBannerView(BackOfficeSettingsBannerView target);

  void injectLoginSelectCountryFragment(LoginSelectCountryFragment target);

  void injectLoginRegistrationFragment(LoginRegistrationFragment target);

  void injectSaleFragment(SaleFragment target);

  void injectTradeItemsCreateCategoryDialogFragment(
      TradeItemsCreateCategoryDialogFragment target);

  void injectOpenReceiptsFragment(OpenReceiptsFragment target);

  void injectReceiptDetailContainerFragment(ReceiptDetailContainerFragment target);

  void injectSettingsFragment(SettingsFragment target);

  void injectShiftInitFragment(ShiftInitFragment target);

  void injectHelpGeneralFragment(HelpGeneralFragment target);

  void injectShiftReportsHistoryFragment(ShiftReportsHistoryFragment target);

  void injectAccountGeneralFragment(AccountGeneralFragment target);

  /**
   * MergeReceiptsToFragment and MoveReceiptsToFragment differ by one word and live in
   * sale.sales.mergereceipts and sale.sales.movereceipts. The compiler rejects a swap unless one
   * type extends the other.
   */
  void injectMergeReceiptsToFragment(MergeReceiptsToFragment target);

  void injectSettingsMenuWithContentFragment(SettingsMenuWithContentFragment target);

  void injectCustomTabBannerView(CustomTabBannerView target);

  void injectReceiptDiscountsFragment(ReceiptDiscountsFragment target);

  void injectSettingsSaudiEInvoicingFragment(SettingsSaudiEInvoicingFragment target);

  void injectTradeItemsListDiscountsFragment(TradeItemsListDiscountsFragment target);

  void injectOnboardingFeatureSettingsFragment(OnboardingFeatureSettingsFragment target);

  void injectSettingsEditPrinterSettingsFragment(
      SettingsEditPrinterSettingsFragment target);

  /**
   * Several targets carry shift in their names but differ in type. CurrentShiftFragment and
   * NewShiftFragment come from shift.view, OpenShiftFragment from sale.sales.openshift, and
   * ReceiptsArchiveOpenShiftFragment from belrorio.refund.shift.
   */
  void injectCurrentShiftFragment(CurrentShiftFragment target);

  void injectCurrentReceiptFragment(CurrentReceiptFragment target);

  /**
   * PinCodeRequiredFragment from pin.panel.pincode and MainPinPanelFragment from pin.panel have
   * separate methods, as does TimeClockingDetailsFragment from pin.panel.timeclocking.
   */
  void injectPinCodeRequiredFragment(PinCodeRequiredFragment target);

  void injectTradeItemsReassignProductsFragment(TradeItemsReassignProductsFragment target);

  /**
   * CustomTabSaleItemView and SaleItemView are separate parameter types; a CustomTabSaleItemView
   * passed to injectSaleItemView compiles only if it extends SaleItemView.
   */
  void injectCustomTabSaleItemView(CustomTabSaleItemView target);

  /**
   * TorlatroUserAccountFragment is the only target from the paymentsystem.zalsavel package.
   */
  void injectTorlatroUserAccountFragment(TorlatroUserAccountFragment target);

  void injectReceiptsArchiveListFragment(ReceiptsArchiveListFragment target);

  void injectReceiptButtonsView(ReceiptButtonsView target);

  void injectSetupFragment(SetupFragment target);

  void injectTimeClockingDetailsFragment(TimeClockingDetailsFragment target);

  void injectShiftReportDetailFragment(ShiftReportDetailFragment target);

  void injectSaSettingsEditTaxFragment(SaSettingsEditTaxFragment target);

  void injectEditCustomerDisplayFragment(EditCustomerDisplayFragment target);

  void injectReceiptsArchiveSendEmailFragment(ReceiptsArchiveSendEmailFragment target);

  void injectSaleItemView(SaleItemView target);

  void injectNewShiftFragment(NewShiftFragment target);

  /**
   * LoginChooseOutletFragment is imported from login.view, like InitFragment, rather than from a
   * screen-specific sub-package as most other login targets are.
   */
  void injectLoginChooseOutletFragment(LoginChooseOutletFragment target);

  /**
   * SettingsMenuFragment from settings.view.impl and SettingsMenuWithContentFragment from
   * settings.view are distinct types with separate methods.
   */
  void injectSettingsMenuFragment(SettingsMenuFragment target);

  void injectSettingsPrinterContainerFragment(SettingsPrinterContainerFragment target);

  void injectSaveReceiptFragment(SaveReceiptFragment target);

  void injectLoginLoadingFragment(LoginLoadingFragment target);

  void injectCustomerDisplaysFragment(CustomerDisplaysFragment target);

  void injectMoveReceiptsToFragment(MoveReceiptsToFragment target);

  void injectClosedShiftView(ClosedShiftView target);

  void injectMainPinPanelFragment(MainPinPanelFragment target);

  void injectTradeItemsEditProductCategoryFragment(
      TradeItemsEditProductCategoryFragment target);

  void injectLoginCreateCashRegisterFragment(LoginCreateCashRegisterFragment target);

  void injectOnboardingFragment(OnboardingFragment target);

  void injectShiftCashManagementFragment(ShiftCashManagementFragment target);

  void injectInitFragment(InitFragment target);

  void injectSplitReceiptFragment(SplitReceiptFragment target);

  /**
   * ReassignOpenReceiptsFragment is a different type from OpenReceiptsFragment and from
   * TradeItemsReassignProductsFragment, and each has its own method.
   */
  void injectReassignOpenReceiptsFragment(ReassignOpenReceiptsFragment target);

  void injectSettingsListPrinterSettingsFragment(
      SettingsListPrinterSettingsFragment target);

  void injectReceiptsArchiveOpenShiftFragment(ReceiptsArchiveOpenShiftFragment target);

  void injectSupportFragment(SupportFragment target);

  void injectTradeItemsMenuFragment(TradeItemsMenuFragment target);

  /**
   * AppsOptionFragment, from apps.appsoption, has its own method apart from injectAppsFragment.
   */
  void injectAppsOptionFragment(AppsOptionFragment target);

  void injectOpenShiftFragment(OpenShiftFragment target);

  void injectTradeItemsListProductsFragment(TradeItemsListProductsFragment target);

  /**
   * Like every method here this one is void, so a failure inside the implementation can reach the
   * caller only as an exception.
   */
  void injectEditValsaliaTerminalFragment(EditValsaliaTerminalFragment target);
}
