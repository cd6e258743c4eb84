package com.valsalia.sale.b.e;

public class w {
}
