/*
 * Assigns the formatterParser field of an EditModifierFragment directly; the component passes the
 * mediator's serviceAccess value, already checked for null before this call.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class EditModifierFragmentMembersInjector implements MembersInjector<EditModifierFragment> {
  public static void injectFormatterParser(EditModifierFragment instance,
      FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
