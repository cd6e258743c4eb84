package com.valsalia.sale.core;

public enum ShiftState {
}
