/*
 * Lists the illustrations the OttoIllustration view can show, each entry holding one vector
 * drawable resource id. The layout attribute parsed by OttoIllustrationAttributes is an integer
 * that fromOrdinal matches against declaration position. An entry's place in this list is
 * therefore its identifier from XML. setIllustration later inflates drawableRes under the chosen
 * style's theme.
 */
package com.zalsavel.ui.components.illustration

import androidx.annotation.DrawableRes
import resources.DrawableIds

/**
 * drawableRes is handed to VectorDrawableCompat.create, so each id here is expected to name a
 * vector resource that can be inflated against the style's theme.
 */
enum class OttoIllustrationImages(
  @DrawableRes val drawableRes : Int
) {
  /**
   * Ordinals count from the first entry: ACCOUNT_SETTINGS is 0, ADD_CUSTOMER is 1 and APPROVED is
   * 4, so a layout attribute value of 4 selects APPROVED. Inserting, deleting or sorting entries
   * shifts every later ordinal and changes which image existing integer attribute values pick.
   * Appending after the last entry leaves existing ordinals unchanged.
   */
  ACCOUNT_SETTINGS(DrawableIds.accountSettings), ADD_CUSTOMER(DrawableIds.addCustomer), ALIPAY_WHATS_NEW(DrawableIds.alipayWhatsNew),
  ALL_PAYMENTS_IN_ONE_PLACE(DrawableIds.allPaymentsInOnePlace), APPROVED(DrawableIds.approved), BACKOFFICE_FEATURES(DrawableIds.backofficeFeatures),
  BANK_DEPOSITS(DrawableIds.bankDeposits), BUILD_A_WEBSHOP(DrawableIds.buildAWebshop), BUSINESS_LOAN(DrawableIds.businessLoan), CALENDAR(DrawableIds.calendar),
  CALENDAR_ONLY(DrawableIds.calendarOnly), CALENDAR_TIMER(DrawableIds.calendarTimer), CARDBOARD_BOX(DrawableIds.cardboardBox),
  CAREER_PROGRESSION(DrawableIds.careerProgression), CASH_ADVANCE_COFFEE(DrawableIds.cashAdvanceCoffee),
  CASH_ADVANCE_GROW_YOUR_BUSINESS(DrawableIds.cashAdvanceGrowYourBusiness), CASH_REGISTER(DrawableIds.cashRegister),
  CASH_REGISTER_CLOUD(DrawableIds.cashRegisterCloud), CASH_REGISTER_CONNECT(DrawableIds.cashRegisterConnect),
  CASH_REGISTER_MEET_THE_DEMANDS(DrawableIds.cashRegisterMeetTheDemands), CASH_REGISTER_SMOOTHER_SECURE(
    DrawableIds.cashRegisterSmootherSecure
  ),
  CATEGORIES_BACKOFFICE_2(DrawableIds.categoriesBackoffice2), CERTIFICATES(DrawableIds.certificates), CHIP(DrawableIds.chip),
  CLOUD_UPLOAD(DrawableIds.cloudUpload), COUPONS(DrawableIds.coupons), DARK_MODE(DrawableIds.darkMode), DESERT(DrawableIds.desert),
  DIGITAL_REFUNDS_AND_RECEIPTS(DrawableIds.digitalRefundsAndReceipts), E_COM_1(DrawableIds.eCom1), E_COM_2(DrawableIds.eCom2),
  EASY_STAFF_MANAGEMENT(DrawableIds.easyStaffManagement), ECOM_INTEGRATION(DrawableIds.ecomIntegration),
  EMPLOYEE_SETUP_1(DrawableIds.employeeSetup1), EMPLOYEE_SETUP_2(DrawableIds.employeeSetup2), EMPTY_STATE_1(DrawableIds.emptyState1),
  EMPTY_STATE_2(DrawableIds.emptyState2), EMPTY_STATE_3(DrawableIds.emptyState3), ERROR_PAGE(DrawableIds.errorPage), EXCHANGE(DrawableIds.exchange),
  FESTIVE(DrawableIds.festive), FINANCE(DrawableIds.finance), FIND_MORE(DrawableIds.findMore), FIST_BUMP(DrawableIds.fistBump),
  FOOD_AND_DRINK_PLATE(DrawableIds.foodAndDrinkPlate), FOOD_AND_DRINK_SUSHI(DrawableIds.foodAndDrinkSushi), FOOD_TRUCK(DrawableIds.foodTruck),
  GENERIC_ERROR(DrawableIds.genericError), GETTING_STARTED(DrawableIds.gettingStarted), GIFT_CARDS(DrawableIds.giftCards),
  /**
   * Entry names and drawable field names differ in places, as in this run of five entries that
   * select the growingTogether drawables. Lookups use only the ordinal and drawableRes, so an enum
   * name never has to match its resource name.
   */
  GROWING_WITH_TORLATRO(DrawableIds.growingTogether), GROWING_WITH_TORLATRO_1(DrawableIds.growingTogether1),
  GROWING_WITH_TORLATRO_2(DrawableIds.growingTogether2), GROWING_WITH_TORLATRO_3(DrawableIds.growingTogether3),
  GROWING_WITH_TORLATRO_4(DrawableIds.growingTogether4), GUIDING_LIGHT(DrawableIds.guidingLight), HAND_INTEGRATIONS(DrawableIds.handIntegrations),
  HAND_TABLET(DrawableIds.handTablet), HAPPY_CUSTOMER_1(DrawableIds.happyCustomer1), HAPPY_CUSTOMER_2(DrawableIds.happyCustomer2),
  HARDWARE(DrawableIds.hardware), HARDWARE_INSTRUCTIONS(DrawableIds.hardwareInstructions), HEALTH_AND_BEAUTY_2(DrawableIds.healthAndBeauty2),
  HEALTH_BEAUTY_ACCESSORIES(DrawableIds.healthBeautyAccessories), HEART_HUG(DrawableIds.heartHug), HELP_CENTRE(DrawableIds.helpCentre),
  HOUSE(DrawableIds.house), IDENTITY_CARD(DrawableIds.identityCard), IMAGE_UPLOAD(DrawableIds.imageUpload), INVENTORY_MANAGEMENT(DrawableIds.inventoryManagement),
  INVOICING(DrawableIds.invoicing), INVOICING_INVENTORY_UPDATE(DrawableIds.invoicingInventoryUpdate), INVOICING_LESS_ADMIN(
    DrawableIds.invoicingLessAdmin
  ),
  INVOICING_RECEIPT(DrawableIds.invoicingReceipt), INVOICING_SEND(DrawableIds.invoicingSend), JETPACK(DrawableIds.jetpack),
  /**
   * This entry and the three after it point at the paymentPartner1 to paymentPartner4 drawables,
   * another place where entry and resource names differ.
   */
  JETPACK_WITHOUT_BIRD(DrawableIds.jetpackWithoutBird), KEY_IN_PAYMENT(DrawableIds.keyInPayment), KLARNA_TORLATRO_1(DrawableIds.paymentPartner1),
  KLARNA_TORLATRO_2(DrawableIds.paymentPartner2), KLARNA_TORLATRO_3(DrawableIds.paymentPartner3), KLARNA_TORLATRO_4(DrawableIds.paymentPartner4),
  LIFE_AT_TORLATRO_FIKA(DrawableIds.lifeAtWorkFika), LOYAL_CUSTOMER(DrawableIds.loyalCustomer), LOYAL_CUSTOMER_2(DrawableIds.loyalCustomer2),
  LOYAL_CUSTOMER_3(DrawableIds.loyalCustomer3), LOYAL_CUSTOMER_4(DrawableIds.loyalCustomer4), MONEY_HAND(DrawableIds.moneyHand),
  MULTISITE(DrawableIds.multisite), OPTIONS_GROUPS(DrawableIds.optionsGroups), ORDERS_PARACHUTE(DrawableIds.ordersParachute),
  PASSPORT(DrawableIds.passport), PAYMENT_LINKS(DrawableIds.paymentLinks), PAYMENT_LINKS_PLANE(DrawableIds.paymentLinksPlane),
  PERMISSIONS_BLUETOOTH(DrawableIds.permissionsBluetooth), PERMISSIONS_LOCATION(DrawableIds.permissionsLocation),
  PFAND(DrawableIds.pfand), PLANT(DrawableIds.plant), POINT_OF_SALE(DrawableIds.pointOfSale), PORTIONS_BACKOFFICE(DrawableIds.portionsBackoffice),
  PRODUCT_LIBRARY(DrawableIds.productLibrary), PROFESSIONAL_SERVICES(DrawableIds.professionalServices),
  READER_NO_CABLES_NO_HASSLE(DrawableIds.readerNoCablesNoHassle), REDEEM_GIFT_CARD(DrawableIds.redeemGiftCard),
  REDEEM_GIFT_CARD_HAND(DrawableIds.redeemGiftCardHand), REFUND_HAND(DrawableIds.refundHand), REPEAT_PAYMENTS(DrawableIds.repeatPayments),
  REPORTS_ANALYTICS(DrawableIds.reportsAnalytics), RETAIL(DrawableIds.retail), RETAIL_STORE(DrawableIds.retailStore), SAVE_CART_LIST(
    DrawableIds.saveCartList
  ),
  SAVED_CART(DrawableIds.savedCart), SECURE_PAYMENTS(DrawableIds.securePayments), SECURE_PAYMENTS_ENCRYPTED(
    DrawableIds.securePaymentsEncrypted
  ),
  SECURE_PAYMENTS_TAMPERPROOF(DrawableIds.securePaymentsTamperproof), SECURE_PAYMENTS_TRANSACTION(
    DrawableIds.securePaymentsTransaction
  ),
  SECURE_Z_PADLOCK(DrawableIds.secureZPadlock), SELECT_ITEMS_SPLIT(DrawableIds.selectItemsSplit), SERVICES(DrawableIds.services),
  SET_UP_CASH_DRAWER(DrawableIds.setUpCashDrawer), SET_UP_TIP_CUSTOMISED_RECEIPT(DrawableIds.setUpTipCustomisedReceipt),
  SET_UP_TIP_FIRST_PAYMENT(DrawableIds.setUpTipFirstPayment),
  SET_UP_TIP_PAYMENT(DrawableIds.setUpTipPayment), SET_UP_TIP_VISIT_SHOP(DrawableIds.setUpTipVisitShop), SNAP_HAND(DrawableIds.snapHand),
  START_RUN_GROW(DrawableIds.startRunGrow), STOREKIT_ACCESSORIES_PRINTER(DrawableIds.storekitAccessoriesPrinter),
  TABLE_MANAGEMENT(DrawableIds.tableManagement),
  TABLE_SETTING(DrawableIds.tableSetting), TAKING_PAYMENTS(DrawableIds.takingPayments), TAP_ON_PHONE(DrawableIds.tapOnPhone),
  TERMINAL_TAP(DrawableIds.terminalTap), TERMINAL_ACCESSORIES(DrawableIds.terminalAccessories), TERMINAL_DARK(DrawableIds.terminalDark),
  TERMINAL_HAND(DrawableIds.terminalHand), TERMINAL_IN_HAND(DrawableIds.terminalInHand), TERMINAL_INSERT_CARD(DrawableIds.terminalInsertCard),
  TERMINAL_PAYMENT(DrawableIds.terminalPayment),
  TERMINAL_PRINTER_HAND(DrawableIds.terminalPrinterHand), TERMINAL_SELECTION(DrawableIds.terminalSelection), TERMINAL_SIM(
    DrawableIds.terminalSim
  ),
  /**
   * UPDATING_THE_APP is the last entry and so carries the highest ordinal. The semicolon ends the
   * constant list so the companion object can follow.
   */
  TIMER_HAND(DrawableIds.timerHand), TIPPING(DrawableIds.tipping), TOOLBOX(DrawableIds.toolbox), UPDATING_THE_APP(DrawableIds.updatingTheApp);

  companion object {
    /**
     * Linear scan over a fresh values() array, run once per inflated illustration. Any value
     * outside the range of ordinals finds no match and returns null, including the -1 default used
     * when the layout omits the attribute. The view then skips setting an image rather than
     * throwing, as indexing values() directly would.
     */
    fun fromOrdinal(value: Int) = values().find { it.ordinal == value }
  }
}
