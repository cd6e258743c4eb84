package com.valsalia.sale.view.items;

import android.content.Context;
import android.os.Bundle;

import com.valsalia.sale.R;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.fragments.items.FrgEditWareCategory;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.view.ActionMenu;

import java.util.List;

/** The categories page of the items screen: every category with the number of its wares. */
public class WareCategoryListPage extends ListPage<WareCategory> {

    public WareCategoryListPage(Context context, ActionMenu actionMenu) {
        super(context, actionMenu);
    }

    @Override
    protected List<WareCategory> loadModel() {
        return AppState.getInstance().getWareCategories();
    }

    @Override
    protected long idOf(WareCategory category) {
        return category.getCategoryId();
    }

    @Override
    protected String titleOf(WareCategory category) {
        return category.getName();
    }

    @Override
    protected String detailsOf(WareCategory category) {
        return ResourceUtils.getQuantityString(R.plurals.goods, AppState.getInstance().getWaresByCategory(category).size());
    }

    @Override
    protected String codeOf(WareCategory category) {
        return category.getCode();
    }

    @Override
    protected String barcodeOf(WareCategory category) {
        return category.getBarcode();
    }

    @Override
    protected CommonFragment createEditor(WareCategory category) {
        FrgEditWareCategory editor = new FrgEditWareCategory();
        Bundle args = new Bundle();
        args.putParcelable(FrgEditWareCategory.WARE_CATEGORY_ARGUMENT_KEY, category);
        editor.setArguments(args);
        return editor;
    }

    @Override
    protected LoadResult delete(List<WareCategory> categories) throws Exception {
        return (LoadResult) Sync.wareCategorySync.deleteList(categories);
    }
}
