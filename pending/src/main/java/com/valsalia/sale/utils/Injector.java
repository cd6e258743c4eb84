package com.valsalia.sale.utils;

public class Injector {
}
