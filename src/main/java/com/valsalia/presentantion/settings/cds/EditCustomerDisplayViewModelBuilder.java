/*
 * Assembles EditCustomerDisplayViewModel instances when the Args value is only known at call time.
 * create stores seven providers without calling them. build takes Args from the caller, reads each
 * provider once, and passes all eight values to newInstance, which calls the view model
 * constructor in the same order. Every build call yields a new view model with freshly read
 * dependencies. The view model receives the dependencies object, a router, save and remove cases,
 * pair and unpair cases, and a CoroutineScope. The assisted factory adapter in this package is
 * what calls build.
 */
package com.valsalia.presentantion.settings.cds;

import com.valsalia.domain.interactor.cds.PairCDSCase;
import com.valsalia.domain.interactor.cds.UnpairCDSCase;
import com.valsalia.domain.interactor.settings.RemoveCustomerDisplayCase;
import com.valsalia.domain.interactor.settings.SaveCustomerDisplayCase;
import com.valsalia.presentantion.settings.cds.EditCustomerDisplayViewModel.Args;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import app.flow.settings.MenuSettingsRouter;

@SuppressWarnings({"unchecked"})
public final class EditCustomerDisplayViewModelBuilder {
    // Supplies the EditCdsDependenciesProvider passed as the second constructor argument. Whether
    // it is the same object the customer displays list receives depends on how the type is bound,
    // not on this class.
    private final Provider<EditCdsDependenciesProvider> flowProvider;

    // Supplies the MenuSettingsRouter, which reaches the view model as controller.
    private final Provider<MenuSettingsRouter> controllerProvider;

    private final Provider<SaveCustomerDisplayCase> saveCaseProvider;

    private final Provider<RemoveCustomerDisplayCase> removeCaseProvider;

    private final Provider<PairCDSCase> pairCaseProvider;

    private final Provider<UnpairCDSCase> unpairCaseProvider;

    private final Provider<CoroutineScope> scopeProvider;

    private EditCustomerDisplayViewModelBuilder(Provider<EditCdsDependenciesProvider> flowProvider,
                                                Provider<MenuSettingsRouter> controllerProvider, Provider<SaveCustomerDisplayCase> saveCaseProvider,
                                                Provider<RemoveCustomerDisplayCase> removeCaseProvider,
                                                Provider<PairCDSCase> pairCaseProvider, Provider<UnpairCDSCase> unpairCaseProvider,
                                                Provider<CoroutineScope> scopeProvider) {
        this.flowProvider = flowProvider;
        this.controllerProvider = controllerProvider;
        this.saveCaseProvider = saveCaseProvider;
        this.removeCaseProvider = removeCaseProvider;
        this.pairCaseProvider = pairCaseProvider;
        this.unpairCaseProvider = unpairCaseProvider;
        this.scopeProvider = scopeProvider;
    }

    // The only entry point, because the constructor is private. The seven provider parameters must
    // stay in the same order as the constructor's.
    public static @NotNull
    EditCustomerDisplayViewModelBuilder create(@NotNull Provider<EditCdsDependenciesProvider> flowProvider,
                                               @NotNull Provider<MenuSettingsRouter> controllerProvider,
                                               @NotNull Provider<SaveCustomerDisplayCase> saveCaseProvider,
                                               @NotNull Provider<RemoveCustomerDisplayCase> removeCaseProvider,
                                               @NotNull Provider<PairCDSCase> pairCaseProvider,
                                               @NotNull Provider<UnpairCDSCase> unpairCaseProvider,
                                               @NotNull Provider<CoroutineScope> scopeProvider) {
        return new EditCustomerDisplayViewModelBuilder(flowProvider, controllerProvider, saveCaseProvider, removeCaseProvider, pairCaseProvider, unpairCaseProvider, scopeProvider);
    }

    // Static so that callers holding every dependency can skip the providers. args must come
    // first, and the rest must follow the view model constructor's order. PairCDSCase and
    // UnpairCDSCase are distinct types, so swapping them fails to compile.
    public static @NotNull
    EditCustomerDisplayViewModel newInstance(@NotNull Args args,
                                             @NotNull EditCdsDependenciesProvider flow,
                                             @NotNull MenuSettingsRouter controller,
                                             @NotNull SaveCustomerDisplayCase saveCase,
                                             @NotNull RemoveCustomerDisplayCase removeCase,
                                             @NotNull PairCDSCase pairCase, @NotNull UnpairCDSCase unpairCase,
                                             @NotNull CoroutineScope scope) {
        return new EditCustomerDisplayViewModel(args, flow, controller, saveCase, removeCase, pairCase, unpairCase, scope);
    }

    public @NotNull
    EditCustomerDisplayViewModel build(@NotNull Args args) {
        // The caller's args is passed as is. The seven providers are then read left to right, one
        // lookup each per call, before the view model is constructed.
        return EditCustomerDisplayViewModelBuilder.newInstance(args, this.flowProvider.get(), this.controllerProvider.get(), this.saveCaseProvider.get(), this.removeCaseProvider.get(), this.pairCaseProvider.get(), this.unpairCaseProvider.get(), this.scopeProvider.get());
    }
}
