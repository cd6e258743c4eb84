/*
 * Declares inject overloads for classes named as activities, fragments and views across login,
 * sale, shift, settings, support, trade items, receipt archive, pin panel and apps packages; a
 * component implementation fills each target's injected members, and AppComponentProvider hands
 * that component out. A caller passes the object to be filled, and Java picks the overload from
 * the argument's compile-time type; there is no inject(Object), so a reference typed only as a
 * common supertype does not compile. Every method returns void, so results reach the target only
 * through its fields, which keep their defaults until the call runs.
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

public interface AppComponent {

    /**
     * MainActivity below has no import because it is in this package, as is
     * ContentContainerFragment further down.
     */
    void inject(LoginActivity activity);

    void inject(MainActivity activity);

    /**
     * SaleFragment comes from sale.activity, whereas ProductScanFragment, AddSaleItemFragment and
     * most other sale types come from sale.sales subpackages.
     */
    void inject(SaleFragment fragment);

    void inject(ProductScanFragment fragment);

    void inject(AddSaleItemFragment fragment);

    /**
     * Shift types from shift.view start here; OpenShiftFragment later comes from
     * sale.sales.openshift and is a separate overload.
     */
    void inject(CurrentShiftFragment fragment);

    void inject(ShiftClosingFragment fragment);

    void inject(ShiftCashManagementFragment fragment);

    /**
     * PinCodeRequiredFragment sits in pin.panel.pincode; MainPinPanelFragment and
     * TimeClockingDetailsFragment, near the end, are its pin panel neighbours with their own
     * overloads.
     */
    void inject(PinCodeRequiredFragment fragment);

    void inject(LoginInitialFragment fragment);

    void inject(LoginSignInFragment fragment);

    void inject(LoginRegistrationFragment fragment);

    void inject(LoginRestorePasswordFragment fragment);

    /**
     * Overload order has no effect: WebBrowserFragment, from the settings package, sits among
     * login types and resolves the same wherever it is declared.
     */
    void inject(WebBrowserFragment fragment);

    void inject(LoginChooseOutletFragment fragment);

    void inject(LoginChooseCashRegisterFragment fragment);

    void inject(LoginCreateCashRegisterFragment fragment);

    void inject(ReceiptTaxesFragment fragment);

    void inject(ReassignOpenReceiptsFragment fragment);

    void inject(ProductsFragment fragment);

    /**
     * SaleItemView is a view rather than a fragment; any field this call sets reads as its default
     * until the view has been passed in here.
     */
    void inject(SaleItemView view);

    void inject(SettingsGeneralFragment fragment);

    void inject(HomeScreenLayoutFragment fragment);

    void inject(NewShiftFragment fragment);

    void inject(SettingsEditPrinterSettingsFragment fragment);

    void inject(SupportFragment fragment);

    void inject(SettingsFragment fragment);

    /**
     * Parameter names vary from here on, such as settingsTaxesFragment or fragment, but only the
     * parameter type decides which overload a call reaches.
     */
    void inject(SettingsTaxesFragment settingsTaxesFragment);

    void inject(SettingsEditPrinterSettingsAdvancedFragment printerSettingsAdvancedFragment);

    void inject(AccountGeneralFragment accountGeneralFragment);

    void inject(HelpGeneralFragment helpGeneralFragment);

    void inject(LanguageSelectionFragment languageSelectionFragment);

    void inject(LegalInfoGeneralFragment legalInfoGeneralFragment);

    /**
     * SettingsEditTaxFragment and SaSettingsEditTaxFragment, from tax.edit.sa, each have an
     * overload; if one extended the other, Java would still pick the most specific declared type
     * for a call.
     */
    void inject(SettingsEditTaxFragment fragment);

    void inject(SettingsPaymentTypesFragment settingsPaymentTypesFragment);

    /**
     * Trade item fragments all come from tradeitems.view.impl, except TradeItemsFragment, imported
     * from tradeitems.activity.
     */
    void inject(TradeItemsMenuFragment fragment);

    void inject(TradeItemsProductFragment fragment);

    void inject(TradeItemsEditProductCategoryFragment fragment);

    void inject(TradeItemsEditProductModifiersFragment fragment);

    void inject(TradeItemsListProductCategoriesFragment fragment);

    void inject(SupportMenuFragment fragment);

    void inject(ShiftInitFragment fragment);

    void inject(ShiftFragment fragment);

    void inject(TradeItemsCreateCategoryDialogFragment fragment);

    void inject(ShiftReportsHistoryFragment fragment);

    void inject(TradeItemsListProductsFragment fragment);

    void inject(TradeItemsListDiscountsFragment fragment);

    /**
     * SettingsMenuWithContentFragment and SettingsPrinterContainerFragment come from
     * settings.view, while SettingsMenuFragment and the printer editing fragments come from
     * settings.view.impl.
     */
    void inject(SettingsMenuWithContentFragment fragment);

    void inject(SplitReceiptFragment fragment);

    void inject(SavePredefinedTicketFragment fragment);

    void inject(SaveReceiptFragment fragment);

    void inject(SettingsMenuFragment fragment);

    void inject(ShiftReportDetailFragment fragment);

    void inject(TradeItemsEditDiscountFragment fragment);

    /**
     * OpenShiftFragment and OpenReceiptsFragment come from sale.sales subpackages;
     * NewShiftFragment and ShiftInitFragment, from shift.view, are other types.
     */
    void inject(OpenShiftFragment openShiftFragment);

    void inject(OpenReceiptsFragment openReceiptsFragment);

    void inject(TradeItemsFragment fragment);

    /**
     * BackOfficeTradeItemsBannerView and, later, BackOfficeSettingsBannerView are separate view
     * types in trade items and settings packages, each injected through its own overload.
     */
    void inject(BackOfficeTradeItemsBannerView view);

    void inject(MoveReceiptsToFragment fragment);

    void inject(ReceiptActionButtonView view);

    void inject(SettingsPrinterContainerFragment fragment);

    /**
     * CurrentReceiptFragment, from sale.sales.view, differs from CurrentReceiptDetailsView in
     * sale.sales.receipt; each needs its own call.
     */
    void inject(CurrentReceiptFragment currentReceiptFragment);

    void inject(TradeItemsVariantFragment fragment);

    /**
     * BelroRioFragment comes from belrorio.activity; the receipts archive list, send email, open
     * shift and details types below come from belrorio subpackages.
     */
    void inject(BelroRioFragment fragment);

    void inject(CurrentReceiptDetailsView view);

    void inject(BackOfficeSettingsBannerView view);

    void inject(TradeItemsScanBarcodeFragment fragment);

    /**
     * Takes a SalesTabsView though the parameter is named fragment; the type alone governs
     * dispatch.
     */
    void inject(SalesTabsView fragment);

    /**
     * Receipts archive list and send email fragments come from belrorio.list and belrorio.resend.
     */
    void inject(ReceiptsArchiveListFragment fragment);

    void inject(ReceiptsArchiveSendEmailFragment fragment);

    void inject(EditValsaliaTerminalFragment fragment);

    void inject(ReceiptDiscountsFragment fragment);

    /**
     * Parameter name receiptViewViewModelDiscountPerItem plays no part; callers pass a
     * DiscountValueEditFragment.
     */
    void inject(DiscountValueEditFragment receiptViewViewModelDiscountPerItem);

    void inject(EditReceiptItemFragment fragment);

    /**
     * MergeReceiptsToFragment and MoveReceiptsToFragment above are separate overloads from the
     * mergereceipts and movereceipts packages.
     */
    void inject(MergeReceiptsToFragment fragment);

    /**
     * CustomerDisplaysFragment and EditCustomerDisplayFragment both come from settings.cds.
     */
    void inject(CustomerDisplaysFragment fragment);

    void inject(EditCustomerDisplayFragment fragment);

    void inject(ReceiptButtonsView view);

    /**
     * FeedbackListView is written with its full package name since it is not imported; it is the
     * only such entry here.
     */
    void inject(com.valsalia.presentantion.feedback.view.FeedbackListView view);

    void inject(SetupFragment fragment);

    void inject(SupportBrowserFragment fragment);

    void inject(ReceiptsArchiveOpenShiftFragment fragment);

    void inject(ReceiptsArchiveDetailsFragment fragment);

    /**
     * CustomTabSaleItemView, from product.customtab, has its own overload apart from SaleItemView;
     * a reference typed SaleItemView reaches only the SaleItemView overload, whatever its runtime
     * class.
     */
    void inject(CustomTabSaleItemView customTabSaleItemView);

    void inject(EditCustomTabFragment editCustomTabFragment);

    void inject(TorlatroUserAccountFragment torlatroUserAccountFragment);

    /**
     * InitFragment and LoginChooseOutletFragment both come from login.view, unlike the other login
     * fragments, each from its own login subpackage.
     */
    void inject(InitFragment fragment);

    void inject(ReceiptDetailContainerFragment fragment);

    void inject(LoginLoadingFragment fragment);

    void inject(SettingsListPrinterSettingsFragment fragment);

    /**
     * Parameter named fragment, but the type is CustomTabBannerView from
     * sale.sales.view.customtabbanner.
     */
    void inject(CustomTabBannerView fragment);

    void inject(LoginSelectCountryFragment fragment);

    void inject(SaSettingsEditTaxFragment fragment);

    /**
     * ClosedShiftView comes from sale.sales.view.closedshift, not the shift package, despite its
     * name.
     */
    void inject(ClosedShiftView closedShiftView);

    void inject(MainPinPanelFragment fragment);

    /**
     * ContentContainerFragmentMembersInjector in this package assigns six fields of this type:
     * drawerCommunicator, permissionDialogManager, pinPanelCommunicator, pinPanelMediator,
     * rootDetectionRepository and router.
     */
    void inject(ContentContainerFragment contentContainerFragment);

    void inject(AppsFragment appsFragment);

    /**
     * AppsOptionFragment, from apps.appsoption, has its own overload apart from AppsFragment.
     */
    void inject(AppsOptionFragment fragment);

    void inject(TimeClockingDetailsFragment fragment);

    void inject(TradeItemsReassignProductsFragment fragment);

    /**
     * OnboardingFeatureSettingsFragment and OnboardingFragment both come from login.onboarding.
     */
    void inject(OnboardingFeatureSettingsFragment fragment);

    void inject(SettingsSaudiEInvoicingFragment fragment);

    /**
     * Takes an OnboardingFragment despite the parameter name featureSettingsView;
     * OnboardingFeatureSettingsFragment above is a separate type with its own overload.
     */
    void inject(OnboardingFragment featureSettingsView);
}
