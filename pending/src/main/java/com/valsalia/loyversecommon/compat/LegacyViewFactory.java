package com.valsalia.loyversecommon.compat;

public class LegacyViewFactory {
}
