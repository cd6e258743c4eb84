package com.valsalia.sale.dialogs.loading;

public class ServerRequestTask {
}
