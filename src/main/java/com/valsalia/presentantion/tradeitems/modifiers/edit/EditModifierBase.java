/*
 * Declares an empty abstract base class with no members or behavior.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

public abstract class EditModifierBase {

}
