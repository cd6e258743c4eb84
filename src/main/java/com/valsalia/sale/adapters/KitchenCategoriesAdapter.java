package com.valsalia.sale.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalia.sale.data.KitchenCategory;
import com.valsalia.sale.settings.PrinterSettingsPreferences;

import java.util.ArrayList;
import java.util.Set;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The kitchen categories a kitchen printer can print orders of, each with a check mark. Ticking or unticking one
 * adds or removes its id in the set given (the printer editor's selection) and emits the id.
 */
public class KitchenCategoriesAdapter extends RecyclerView.Adapter<KitchenCategoriesAdapter.Holder> {

    private final Set<Long> selectedIds;
    private final PublishSubject<Long> selection = PublishSubject.create();

    public KitchenCategoriesAdapter(Set<Long> selectedIds) {
        this.selectedIds = selectedIds;
    }

    /** Emits the id of each kitchen category the user ticks or unticks. */
    public Observable<Long> getSelectionObservable() {
        return selection;
    }

    private static ArrayList<KitchenCategory> categories() {
        return new ArrayList<>(PrinterSettingsPreferences.getInstance().getMapKitchenCategories().values());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final KitchenCategory category = categories().get(position);
        holder.check.setText(category.getName());
        holder.check.setChecked(selectedIds.contains(category.getId()));
        holder.itemView.setOnClickListener(v -> {
            if (!selectedIds.remove(category.getId())) {
                selectedIds.add(category.getId());
            }
            holder.check.setChecked(selectedIds.contains(category.getId()));
            selection.onNext(category.getId());
        });
    }

    @Override
    public int getItemCount() {
        return PrinterSettingsPreferences.getInstance().getMapKitchenCategories().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView check;

        Holder(View view) {
            super(view);
            check = (CheckedTextView) view.findViewById(android.R.id.text1);
        }
    }
}
