/*
 * Two-valued enum whose constants carry a lowercase string; findByName returns the constant whose
 * string equals the argument, or null if none does.
 */
package com.valsalia.loyversecommon.enums;

public enum Flavor {
    UKRAINE("ukraine"), WORLD("world");

    public final String name;

    Flavor(String name) {
        this.name = name;
    }

    public static Flavor findByName(String flavor) {
        for (Flavor flvr: Flavor.values()) {
            if (flvr.name.equals(flavor)) {
                return flvr;
            }
        }
        return null;
    }
}
