package com.valsalia.sale.presenters.payment;

public class PaymentPresenter {
}
