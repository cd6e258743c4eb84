package com.valsalia.sale.view.containers;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.GridLayout;

import com.valsalia.loyversecommon.data.Tax;

import java.util.List;

/**
 * The taxes of the ware editor: a check box per tax of the shop, in two columns, ticked for the taxes the ware
 * has. Ticking and unticking change the ware's tax list given to setTaxes, which getListForWare returns.
 */
public class TaxGridView extends GridLayout {

    private List<Tax> listForWare;

    public TaxGridView(Context context) {
        super(context);
        setColumnCount(2);
    }

    /** Shows every tax in allTaxes, ticked where forWare holds it; forWare follows the ticks from then on. */
    public void setTaxes(List<Tax> allTaxes, final List<Tax> forWare) {
        this.listForWare = forWare;
        removeAllViews();
        for (final Tax tax : allTaxes) {
            CheckBox box = new CheckBox(getContext());
            box.setText(tax.getName());
            box.setChecked(forWare.contains(tax));
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    if (!forWare.contains(tax)) {
                        forWare.add(tax);
                    }
                } else {
                    forWare.remove(tax);
                }
            });
            LayoutParams params = new LayoutParams();
            params.width = 0;
            params.columnSpec = spec(UNDEFINED, 1f);
            addView(box, params);
        }
    }

    /** The taxes ticked for the ware. */
    public List<Tax> getListForWare() {
        return listForWare;
    }
}
