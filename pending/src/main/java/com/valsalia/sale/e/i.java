package com.valsalia.sale.e;

public class i {
}
