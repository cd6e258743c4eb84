package com.valsalia.di.component;

import app.archive.ArchiveModule;
import com.valsalia.presentantion.internal.di.module.FavoritesModule;
import com.valsalia.presentantion.internal.di.module.PaymentFlowModule;
import com.valsalia.presentantion.internal.di.module.PosLinkConfigurationModule;
import com.valsalia.presentantion.internal.di.module.ProcessingReceiptModule;
import com.valsalia.presentantion.internal.di.module.RefundDependencyModule;
import com.valsalia.presentantion.internal.di.module.SettingsModule;
import com.valsalia.presentantion.login.choosecashregister.ChooseCashRegisterFactory;
import com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterFactory;
import com.valsalia.presentantion.login.loginloading.LoginLoadingFactory;
import com.valsalia.presentantion.login.onboarding.OnboardingViewModelFactory;
import com.valsalia.presentantion.pin.panel.pincode.PinCodeFactory;
import com.valsalia.presentantion.pin.panel.timeclocking.TimeClockingFactory;
import com.valsalia.presentantion.belrorio.resend.ResendReceiptViewModelFactory;
import com.valsalia.presentantion.sale.sales.SalesFactory;
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketViewModelCreator;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemModule;
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModelCreator;
import com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueFactory;
import com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabFactory;
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsFactory;
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsFactory;
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsViewModel_Factory;
import com.valsalia.presentantion.sale.sales.product.category.CategoryViewModel_Factory;
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabFactory;
import com.valsalia.presentantion.sale.sales.productprice.ProductPriceFactory;
import com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityFactory;
import com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsFactory;
import com.valsalia.presentantion.settings.SettingsFactory;
import com.valsalia.presentantion.settings.cds.CdsModule;
import com.valsalia.presentantion.settings.cds.CdsSettingsFactory;
import com.valsalia.presentantion.settings.loyversepayment.ValsaliaPaymentFactory;
import com.valsalia.presentantion.settings.tax.edit.TaxEditDetailsFactory;
import com.valsalia.presentantion.settings.tax.edit.TaxEditFactory;
import com.valsalia.presentantion.settings.tax.edit.TaxEditMappers;
import com.valsalia.presentantion.settings.viewmodel.SettingsViewModelFactory;
import com.valsalia.presentantion.support.browser.SupportBrowserFactory;
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersModule;
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsReassignProductsStateFactory;
import com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryViewModelHolder;
import com.valsalia.presentantion.tradeitems.viewmodel.ReassignProductsViewModelProvider;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import device.DeviceComponent;
import feature.FeatureModule;
import viewmodel.factory.ViewModelFactories;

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

            // The provider fields are assigned in several initialization methods, called in this order.
            initializeCoreProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            // A method called before the one that assigns a provider field it reads sees that
            // field as null, because Java leaves unassigned reference fields null. Place any new
            // init call after the calls that assign the fields it uses.
            initBlockB(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule, payGateModule,
                    archiveModule, refundDependencyModule, tradeItemsReassignProductsModule, posLinkConfigurationModule,
                    favoritesModule, addSaleItemModule, featureModule, settingsModule, parentComponent,
                    appDependencies);
            initSaleSettingsProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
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
            initBlockC(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule, payGateModule,
                    archiveModule, refundDependencyModule, tradeItemsReassignProductsModule, posLinkConfigurationModule,
                    favoritesModule, addSaleItemModule, featureModule, settingsModule, parentComponent,
                    appDependencies);
            initLoginSaleInteractors(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);

            initializeRemainingProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);

            initShiftModels(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initTradeItemModels(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initSettingsModels(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initPaymentModels(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initSaleReceiptProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initSplitReceiptProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initSupportProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);
            initSalesSetupProviders(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule,
                    payGateModule, archiveModule, refundDependencyModule, tradeItemsReassignProductsModule,
                    posLinkConfigurationModule, favoritesModule, addSaleItemModule, featureModule,
                    settingsModule, parentComponent, appDependencies);

            initBlockA(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule, payGateModule,
                    archiveModule, refundDependencyModule, tradeItemsReassignProductsModule, posLinkConfigurationModule,
                    favoritesModule, addSaleItemModule, featureModule, settingsModule, parentComponent,
                    appDependencies);
            initBlockD(module, cdsModule, modifiersModule, viewModelFactoriesModule, settingsEditTaxModule, payGateModule,
                    archiveModule, refundDependencyModule, tradeItemsReassignProductsModule, posLinkConfigurationModule,
                    favoritesModule, addSaleItemModule, featureModule, settingsModule, parentComponent,
                    appDependencies);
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
        DiscountValueFactory discountValueFactory;
        TaxEditFactory taxEditFactory;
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
        LoginCreateCashRegisterFactory loginCreateCashRegisterFactory;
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
        EditCustomTabFactory editCustomTabFactory;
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
        ValsaliaPaymentFactory valsaliaPaymentFactory;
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
        TimeClockingFactory timeClockingFactory;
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
        PinCodeFactory pinCodeFactory;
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
        CdsSettingsFactory cdsSettingsFactory;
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
        TaxEditDetailsFactory taxEditDetailsFactory;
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
        EditProductCategoryViewModelHolder editProductCategoryViewModelHolder;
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
        SalesFactory salesFactory;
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
        ProductPriceFactory productPriceFactory;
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
        ProductQuantityFactory productQuantityFactory;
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
        CustomTabFactory customTabFactory;
        Provider provider464;
        MoveReceiptsFactory moveReceiptsFactory;
        Provider provider465;
        Provider provider466;
        SupportBrowserFactory supportBrowserFactory;
        Provider provider467;
        Provider provider468;
        Provider provider469;
        Provider provider470;
        Provider provider471;
        Provider provider472;
        Provider provider473;
        Provider provider474;
        Provider provider475;
        SettingsViewModelFactory settingsViewModelFactory;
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
        MergeReceiptsFactory mergeReceiptsFactory;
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
        LoginLoadingFactory loginLoadingFactory;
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
    }
}
