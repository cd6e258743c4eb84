package com.valsalia.sale.data.receipts;

public class JapanSpecialReceiptTask {
}
