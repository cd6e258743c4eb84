package com.valsalia.loyversecommon.utils;

/** Gives the text of a string resource, in whatever language the provider stands for. */
public interface StringProvider {

    String getString(int resId);
}
