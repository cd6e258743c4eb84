package com.valsalia.domain.repository;

import com.valsalia.domain.interactor.tradeitems.CategoryProductsSelection;
import com.valsalia.domain.interactor.tradeitems.CreateEditProduct;
import com.valsalia.domain.interactor.tradeitems.HandlerSet;

import kotlinx.coroutines.flow.Flow;

public interface ProductEditorRepository {
    Flow observeEditor();
    CategoryProductsSelection getEditorState();
    HandlerSet getDraft();
    CreateEditProduct getDraftProduct();
    /**
     * Accepts HandlerSet, the type getDraft returns; getDraftProduct's CreateEditProduct is set
     * through setCreateEditProduct.
     */
    void setDraftProduct(HandlerSet product);
    void setCreateEditProduct(CreateEditProduct product);
    void setEditorState(CategoryProductsSelection editorState);
}
