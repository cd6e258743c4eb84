package com.valsalia.sale.view.items;

import android.content.Context;
import android.os.Bundle;

import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.data.Discount;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.fragments.items.FrgEditDiscount;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.view.ActionMenu;

import java.util.List;

/** The discounts page of the items screen: every discount with its value. */
public class DiscountListPage extends ListPage<Discount> {

    public DiscountListPage(Context context, ActionMenu actionMenu) {
        super(context, actionMenu);
    }

    /** The page's rows, with the marks the screen saves and restores. */
    public PageAdapter getCurrentAdapter() {
        return adapter;
    }

    @Override
    protected List<Discount> loadModel() {
        return AppState.getInstance().getDiscounts();
    }

    @Override
    protected long idOf(Discount discount) {
        return discount.getId();
    }

    @Override
    protected String titleOf(Discount discount) {
        return discount.getTitle();
    }

    @Override
    protected String detailsOf(Discount discount) {
        return discount.getSubtitle();
    }

    @Override
    protected CommonFragment createEditor(Discount discount) {
        FrgEditDiscount editor = new FrgEditDiscount();
        Bundle args = new Bundle();
        args.putParcelable(FrgEditDiscount.EDIT_DISCOUNT_ARGUMENT_KEY, discount);
        editor.setArguments(args);
        return editor;
    }

    @Override
    protected LoadResult delete(List<Discount> discounts) throws Exception {
        return (LoadResult) new Sync.DiscountSync().deleteList(discounts);
    }
}
