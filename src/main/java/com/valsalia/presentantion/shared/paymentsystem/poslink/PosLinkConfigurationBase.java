/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink;

public abstract class PosLinkConfigurationBase {
}
