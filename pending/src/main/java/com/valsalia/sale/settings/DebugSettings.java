package com.valsalia.sale.settings;

public class DebugSettings {
}
