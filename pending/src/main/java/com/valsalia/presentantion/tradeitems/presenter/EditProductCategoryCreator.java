/*
 * Turns eleven providers into TradeItemsEditProductCategoryViewModel instances. The static
 * create() is the only way to get a creator, because the constructor is private, and the creator
 * only stores the providers. Each createViewModel call resolves every provider once, in field
 * order, and passes the results with the caller's StateBox to the static newInstance, which calls
 * the view model constructor. newInstance can also be called directly when the dependencies are
 * already resolved, which skips the providers. EditProductCategoryFactoryProvider wraps a creator
 * so it can be injected as EditProductCategoryViewModelFactory.
 */
package com.valsalia.presentantion.tradeitems.presenter;

import com.valsalia.domain.interactor.tradeitems.ChangeCategoryForProductUnderEditingCase;
import com.valsalia.domain.interactor.tradeitems.GetProductCategoryCase;
import com.valsalia.domain.interactor.tradeitems.InitProductUnderEditingCase;
import com.valsalia.domain.interactor.tradeitems.ReassignProductCategoriesForProductsCase;
import com.valsalia.domain.interactor.tradeitems.RemoveProductCategoriesCase;
import com.valsalia.domain.interactor.tradeitems.SaveProductCategoryCase;
import com.valsalia.domain.interactor.tradeitems.SaveCategoryProductsSelection;
import com.valsalia.domain.interactor.tradeitems.TradeItemsLoadUseCase;
import com.valsalia.presentantion.core.state.holder.StateBox;
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo;

import app.events.ValueHolder;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * This is not a Dagger Factory, because the view model also needs a StateBox from the caller.
 * Eleven dependencies come from providers and the StateBox comes in as an argument.
 */
public final class EditProductCategoryCreator {
	/**
	 * Every field holds a provider rather than a value, so nothing is resolved until
	 * createViewModel runs. Whether each get() yields a fresh or a shared object depends on how
	 * the graph binds that type.
	 */
	private final Provider<TradeItemsDorviVo> flow;
	private final Provider<GetProductCategoryCase> getProductCategoryCase;
	private final Provider<SaveProductCategoryCase> saveProductCategoryCase;
	private final Provider<RemoveProductCategoriesCase> removeProductCategoriesCase;
	private final Provider<InitProductUnderEditingCase> initProductUnderEditingCase;
	/**
	 * The declared type, TradeItemsLoadUseCase, is what fixes this slot: it is resolved and passed
	 * sixth, both here and in newInstance.
	 */
	private final Provider<TradeItemsLoadUseCase> productCategoryAssignmentCase;
	/**
	 * Holds a SaveCategoryProductsSelection provider, which is resolved and passed seventh.
	 */
	private final Provider<SaveCategoryProductsSelection> productCategoryLookupCase;
	private final Provider<ChangeCategoryForProductUnderEditingCase> changeCategoryCase;
	/**
	 * Supplies the ValueHolder that the view model receives as its ninth argument.
	 */
	private final Provider<ValueHolder> catalogCategory;
	private final Provider<ReassignProductCategoriesForProductsCase> reassignProductCategoriesCase;
	/**
	 * The view model's CoroutineScope is resolved once per createViewModel call, like every other
	 * dependency.
	 */
	private final Provider<CoroutineScope> scope;

	/**
	 * Private, so instances come only from create(). It stores the references without calling
	 * get() on any of them.
	 */
	private EditProductCategoryCreator(
			final Provider<TradeItemsDorviVo> flow,
			final Provider<GetProductCategoryCase> getProductCategoryCase,
			final Provider<SaveProductCategoryCase> saveProductCategoryCase,
			final Provider<RemoveProductCategoriesCase> removeProductCategoriesCase,
			final Provider<InitProductUnderEditingCase> initProductUnderEditingCase,
			final Provider<TradeItemsLoadUseCase> productCategoryAssignmentCase,
			final Provider<SaveCategoryProductsSelection> productCategoryLookupCase,
			final Provider<ChangeCategoryForProductUnderEditingCase> changeCategoryCase,
			final Provider<ValueHolder> catalogCategory,
			final Provider<ReassignProductCategoriesForProductsCase> reassignProductCategoriesCase,
			final Provider<CoroutineScope> scope
	) {
		this.flow = flow;
		this.getProductCategoryCase = getProductCategoryCase;
		this.saveProductCategoryCase = saveProductCategoryCase;
		this.removeProductCategoriesCase = removeProductCategoriesCase;
		this.initProductUnderEditingCase = initProductUnderEditingCase;
		this.productCategoryAssignmentCase = productCategoryAssignmentCase;
		this.productCategoryLookupCase = productCategoryLookupCase;
		this.changeCategoryCase = changeCategoryCase;
		this.catalogCategory = catalogCategory;
		this.reassignProductCategoriesCase = reassignProductCategoriesCase;
		this.scope = scope;
	}

	/**
	 * Arguments are evaluated left to right, so the eleven get() calls run in field order. If one
	 * throws, newInstance is never reached and no view model is built. Example: two calls with
	 * different StateBox objects give two distinct view models, each holding its own StateBox,
	 * while sharing of the other dependencies depends on their bindings.
	 */
	public TradeItemsEditProductCategoryViewModel createViewModel(final StateBox stateHolder) {
		return newInstance(flow.get(), getProductCategoryCase.get(), saveProductCategoryCase.get(),
				removeProductCategoriesCase.get(), initProductUnderEditingCase.get(), productCategoryAssignmentCase.get(),
				productCategoryLookupCase.get(), changeCategoryCase.get(), catalogCategory.get(),
				reassignProductCategoriesCase.get(), scope.get(), stateHolder
		);
	}

	/**
	 * Wiring entry point. Its parameter order matches the private constructor one for one.
	 */
	public static EditProductCategoryCreator create(
			final Provider<TradeItemsDorviVo> flow,
			final Provider<GetProductCategoryCase> getProductCategoryCase,
			final Provider<SaveProductCategoryCase> saveProductCategoryCase,
			final Provider<RemoveProductCategoriesCase> removeProductCategoriesCase,
			final Provider<InitProductUnderEditingCase> initProductUnderEditingCase,
			final Provider<TradeItemsLoadUseCase> productCategoryAssignmentCase,
			final Provider<SaveCategoryProductsSelection> productCategoryLookupCase,
			final Provider<ChangeCategoryForProductUnderEditingCase> changeCategoryCase,
			final Provider<ValueHolder> catalogCategory,
			final Provider<ReassignProductCategoriesForProductsCase> reassignProductCategoriesCase,
			final Provider<CoroutineScope> scope
	) {
		// Only stores the providers. No get() runs until createViewModel.
		return new EditProductCategoryCreator(flow, getProductCategoryCase, saveProductCategoryCase,
				removeProductCategoriesCase, initProductUnderEditingCase, productCategoryAssignmentCase,
				productCategoryLookupCase, changeCategoryCase, catalogCategory, reassignProductCategoriesCase, scope
		);
	}

	/**
	 * Builds the view model from values that are already resolved, with the StateBox last after
	 * the eleven dependencies, so callers with ready values need no providers.
	 */
	public static TradeItemsEditProductCategoryViewModel newInstance(
			final TradeItemsDorviVo flow,
			final GetProductCategoryCase getProductCategoryCase,
			final SaveProductCategoryCase saveProductCategoryCase,
			final RemoveProductCategoriesCase removeProductCategoriesCase,
			final InitProductUnderEditingCase initProductUnderEditingCase,
			final TradeItemsLoadUseCase productCategoryAssignmentCase,
			final SaveCategoryProductsSelection productCategoryLookupCase,
			final ChangeCategoryForProductUnderEditingCase changeCategoryCase,
			final ValueHolder catalogCategory,
			final ReassignProductCategoriesForProductsCase reassignProductCategoriesCase,
			final CoroutineScope scope,
			final StateBox stateHolder
	) {
		// The arguments are positional: this order is the order in which the view model
		// constructor receives them, so changing either side means changing both.
		return new TradeItemsEditProductCategoryViewModel(flow, getProductCategoryCase, saveProductCategoryCase,
				removeProductCategoriesCase, initProductUnderEditingCase, productCategoryAssignmentCase,
				productCategoryLookupCase, changeCategoryCase, catalogCategory, reassignProductCategoriesCase,
				scope, stateHolder
		);
	}
}
