package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids (layout) under the names this package's callers use; the values are the app R's. */
public final class CardReaderLayoutIds {
    private CardReaderLayoutIds() {}

    public static final int accessibilityLayout = com.valsalia.R.layout.accessibility_layout;
    public static final int activity_card_reader = com.valsalia.R.layout.activity_card_reader;
    public static final int appListItem = com.valsalia.R.layout.app_list_item;
    public static final int authorizingLayout = com.valsalia.R.layout.authorizing_layout;
    public static final int bondingFragment = com.valsalia.R.layout.bonding_fragment;
    public static final int button_item = com.valsalia.R.layout.button_item;
    public static final int cardReaders = com.valsalia.R.layout.card_readers;
    public static final int devModeCardPayment = com.valsalia.R.layout.dev_mode_card_payment;
    public static final int devModeCardPaymentFailed = com.valsalia.R.layout.dev_mode_card_payment_failed;
    public static final int devModeCardRefund = com.valsalia.R.layout.dev_mode_card_refund;
    public static final int devModeTransactionApprovedLayout = com.valsalia.R.layout.dev_mode_transaction_approved_layout;
    public static final int fragmentAvailableModels = com.valsalia.R.layout.fragment_available_models;
    public static final int fragmentConnectReader = com.valsalia.R.layout.fragment_connect_reader;
    public static final int fragmentConnectWithUsbInstructions = com.valsalia.R.layout.fragment_connect_with_usb_instructions;
    public static final int fragmentConnectingToReader = com.valsalia.R.layout.fragment_connecting_to_reader;
    public static final int fragmentInAppTipping = com.valsalia.R.layout.fragment_in_app_tipping;
    public static final int fragmentInsert = com.valsalia.R.layout.fragment_insert;
    public static final int fragmentOnReaderMessage = com.valsalia.R.layout.fragment_on_reader_message;
    public static final int fragmentOnReaderPaymentFailed = com.valsalia.R.layout.fragment_on_reader_payment_failed;
    public static final int fragmentPairSetup = com.valsalia.R.layout.fragment_pair_setup;
    public static final int fragmentPresentCard = com.valsalia.R.layout.fragment_present_card;
    public static final int fragmentRemoveCard = com.valsalia.R.layout.fragment_remove_card;
    public static final int fragmentTerminalTippingSettings = com.valsalia.R.layout.fragment_terminal_tipping_settings;
    public static final int fragmentTippingSettings = com.valsalia.R.layout.fragment_tipping_settings;
    public static final int fragmentTransactionApproved = com.valsalia.R.layout.fragment_transaction_approved;
    public static final int fragment_bond_status = com.valsalia.R.layout.fragment_bond_status;
    public static final int fragment_info = com.valsalia.R.layout.fragment_info;
    public static final int fragment_pair_bluetooth_enable = com.valsalia.R.layout.fragment_pair_bluetooth_enable;
    public static final int fragment_processing = com.valsalia.R.layout.fragment_processing;
    public static final int fragment_reader_info = com.valsalia.R.layout.fragment_reader_info;
    public static final int fragment_refunds = com.valsalia.R.layout.fragment_refunds;
    public static final int fragment_signature = com.valsalia.R.layout.fragment_signature;
    public static final int fragment_terminal_tipping_selection = com.valsalia.R.layout.fragment_terminal_tipping_selection;
    public static final int fragment_tipping = com.valsalia.R.layout.fragment_tipping;
    public static final int fragment_tipping_not_supported = com.valsalia.R.layout.fragment_tipping_not_supported;
    public static final int fragment_v3_tipping_selection = com.valsalia.R.layout.fragment_v3_tipping_selection;
    public static final int headerItem = com.valsalia.R.layout.header_item;
    public static final int header_item = com.valsalia.R.layout.header_item;
    public static final int installmentsFragment = com.valsalia.R.layout.installments_fragment;
    public static final int layout_select_cards = com.valsalia.R.layout.layout_select_cards;
    public static final int modeOptionLayout = com.valsalia.R.layout.mode_option_layout;
    public static final int optionItem = com.valsalia.R.layout.option_item;
    public static final int payment_failure = com.valsalia.R.layout.payment_failure;
    public static final int readerInfoDetailTextItem = com.valsalia.R.layout.reader_info_detail_text_item;
    public static final int readerInfoPresentationItem = com.valsalia.R.layout.reader_info_presentation_item;
    public static final int readerInfoUpdatingItem = com.valsalia.R.layout.reader_info_updating_item;
    public static final int readerUsbDeviceAttached = com.valsalia.R.layout.reader_usb_device_attached;
    public static final int reader_item = com.valsalia.R.layout.reader_item;
    public static final int scanningFragment = com.valsalia.R.layout.scanning_fragment;
    public static final int scenePairMode = com.valsalia.R.layout.scene_pair_mode;
    public static final int scenePowerOn = com.valsalia.R.layout.scene_power_on;
    public static final int spinnerFragment = com.valsalia.R.layout.spinner_fragment;
    public static final int terminalTippingCustomAmountFragment = com.valsalia.R.layout.terminal_tipping_custom_amount_fragment;
    public static final int terminalTippingPredefinedOptionView = com.valsalia.R.layout.terminal_tipping_predefined_option_view;
    public static final int tippingPredefinedOptions = com.valsalia.R.layout.tipping_predefined_options;
    public static final int tippingSettingsModal = com.valsalia.R.layout.tipping_settings_modal;
    public static final int touch_reader_info_settings = com.valsalia.R.layout.touch_reader_info_settings;
    public static final int updatingReaderFragment = com.valsalia.R.layout.updating_reader_fragment;
    public static final int v3TippingSettingsFragment = com.valsalia.R.layout.v3_tipping_settings_fragment;
    public static final int v3TippingSettingsModal = com.valsalia.R.layout.v3_tipping_settings_modal;
    public static final int waitingCustomerConfirmation = com.valsalia.R.layout.waiting_customer_confirmation;
}
