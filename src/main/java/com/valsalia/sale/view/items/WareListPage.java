package com.valsalia.sale.view.items;

import android.content.Context;
import android.os.Bundle;

import com.valsalia.sale.core.AppState;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.data.Ware;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.fragments.items.FrgEditWare;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.view.ActionMenu;

import java.util.List;

/** The goods page of the items screen: every ware with its price, narrowed by the chosen category. */
public class WareListPage extends ListPage<Ware> {

    public WareListPage(Context context, ActionMenu actionMenu) {
        super(context, actionMenu);
    }

    @Override
    protected List<Ware> loadModel() {
        return AppState.getInstance().getWares();
    }

    @Override
    protected long idOf(Ware ware) {
        return ware.getId();
    }

    @Override
    protected String titleOf(Ware ware) {
        return ware.getName();
    }

    @Override
    protected String detailsOf(Ware ware) {
        return AppUtils.formatMoney(ware.getAmount());
    }

    @Override
    protected String codeOf(Ware ware) {
        return ware.getArticleOrEmpty();
    }

    @Override
    protected String barcodeOf(Ware ware) {
        return ware.getBarcode() != null ? ware.getBarcode() : "";
    }

    @Override
    protected boolean inCategory(Ware ware, WareCategory category) {
        return ware.getCategoryId() == category.getCategoryId();
    }

    @Override
    protected CommonFragment createEditor(Ware ware) {
        FrgEditWare editor = new FrgEditWare();
        Bundle args = new Bundle();
        args.putParcelable("ware", ware);
        args.putBoolean("createWareInCategory", false);
        editor.setArguments(args);
        return editor;
    }

    @Override
    protected LoadResult delete(List<Ware> wares) throws Exception {
        return (LoadResult) Sync.wareSync.deleteList(wares);
    }
}
