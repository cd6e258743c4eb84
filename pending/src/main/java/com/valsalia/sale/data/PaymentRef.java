package com.valsalia.sale.data;

public class PaymentRef {
}
