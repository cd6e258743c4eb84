package com.valsalia.sale.core;

public class ap {
}
