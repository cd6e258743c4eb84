package com.valsalia.sale.core;

public class SessionManager {
}
