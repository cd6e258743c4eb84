package com.valsalia.sale.fragments.auth.presenter;

public class CashRegisterSettingsPresenter {
}
