package com.valsalia.sale.navigation;

public class Router {
}
