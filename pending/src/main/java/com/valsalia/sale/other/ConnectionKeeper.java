package com.valsalia.sale.other;

public class ConnectionKeeper {
}
