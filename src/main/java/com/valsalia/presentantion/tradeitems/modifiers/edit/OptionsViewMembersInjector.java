/*
 * Assigns the formatterParser field of an OptionsView directly; the component supplies the
 * mediator's serviceAccess value after a null check.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit;

import com.valsalia.domain.service.FormatterParser;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class OptionsViewMembersInjector implements MembersInjector<OptionsView> {
  public static void injectFormatterParser(OptionsView instance, FormatterParser formatterParser) {
    instance.formatterParser = formatterParser;
  }
}
