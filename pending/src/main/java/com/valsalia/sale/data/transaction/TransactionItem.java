package com.valsalia.sale.data.transaction;

public class TransactionItem {
}
