package com.valsalia.loyversecommon.utils;

public class CommonTranslator {
}
