/*
 * Declares no members, so implementing it adds no required methods.
 */
package com.valsalia.presentantion.flow2;

public interface FlowCallback {
}
