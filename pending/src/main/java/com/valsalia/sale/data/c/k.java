package com.valsalia.sale.data.c;

public class k {
}
