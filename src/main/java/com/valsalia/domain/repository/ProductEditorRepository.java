package com.valsalia.domain.repository;

import com.valsalia.domain.interactor.tradeitems.CategoryProductsSelection;
import com.valsalia.domain.interactor.tradeitems.CreateEditProduct;
import com.valsalia.domain.interactor.tradeitems.SearchContent;

import kotlinx.coroutines.flow.Flow;

/**
 * The item editor's state under the names the root graph and most editor cases use; it is
 * [ProductEditorState], whose members answer through the ones below.
 */
public interface ProductEditorRepository extends ProductEditorState {
    Flow observeEditor();
    CategoryProductsSelection getEditorState();
    SearchContent getDraft();
    CreateEditProduct getDraftProduct();
    /**
     * Accepts SearchContent, the type getDraft returns; getDraftProduct's CreateEditProduct is set
     * through setCreateEditProduct.
     */
    void setDraftProduct(SearchContent product);
    void setCreateEditProduct(CreateEditProduct product);
    void setEditorState(CategoryProductsSelection editorState);

    @Override default Flow observeProduct() { return observeEditor(); }
    @Override default CategoryProductsSelection getFilter() { return getEditorState(); }
    @Override default void setFilter(CategoryProductsSelection filter) { setEditorState(filter); }
    @Override default SearchContent getEditState() { return getDraft(); }
    @Override default void setEditState(SearchContent editState) { setDraftProduct(editState); }
    @Override default CreateEditProduct getProduct() { return getDraftProduct(); }
    @Override default void setProduct(CreateEditProduct product) { setCreateEditProduct(product); }
}
