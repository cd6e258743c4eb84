package com.valsalia.sale.route.keys.base;

public class ReceiptHolder {
}
