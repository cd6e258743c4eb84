package com.valsalia.sale.data.payment;

public class SplitPayment {
}
