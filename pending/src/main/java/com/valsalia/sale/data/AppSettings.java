package com.valsalia.sale.data;

public class AppSettings {
}
