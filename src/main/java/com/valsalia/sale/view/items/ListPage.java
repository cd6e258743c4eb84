package com.valsalia.sale.view.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.server.base.LoadResult;
import com.valsalia.sale.view.ActionMenu;
import com.valsalia.sale.view.ToolbarSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A page of the items screen (goods, categories or discounts): the list of the page's items from the model,
 * narrowed by the search results and the chosen category. A tap opens the item's editor; a long tap marks the
 * item (then taps mark and unmark), and while items are marked the toolbar's action menu (delete) shows.
 *
 * @param <T> the page's item type
 */
public abstract class ListPage<T> extends FrameLayout implements ListPageWork {

    /** One of the page's items as the toolbar search sees it. */
    protected class SearchableItem implements ToolbarSearch.Searchable {
        final T item;

        SearchableItem(T item) {
            this.item = item;
        }

        @Override
        public String getTitle() {
            return titleOf(item);
        }

        @Override
        public String getCode() {
            return codeOf(item);
        }

        @Override
        public String getBarcode() {
            return barcodeOf(item);
        }
    }

    /** The page's rows; the marked items are kept by id in the activation map. */
    public class PageAdapter extends BaseAdapter {
        private HashMap<Long, Boolean> activationMap = new HashMap<>();

        public HashMap<Long, Boolean> getActivationMap() {
            return activationMap;
        }

        /** Marks the items of a saved map (none for null). */
        public void setActivationMap(HashMap<Long, Boolean> activationMap) {
            this.activationMap = activationMap != null ? activationMap : new HashMap<>();
            onActivationChanged();
        }

        boolean isActivated(T item) {
            return Boolean.TRUE.equals(activationMap.get(idOf(item)));
        }

        void toggle(T item) {
            if (isActivated(item)) {
                activationMap.remove(idOf(item));
            } else {
                activationMap.put(idOf(item), true);
            }
            onActivationChanged();
        }

        int activatedCount() {
            int count = 0;
            for (Boolean activated : activationMap.values()) {
                if (Boolean.TRUE.equals(activated)) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public T getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return idOf(shown.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_activated_2, parent, false);
            T item = shown.get(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(titleOf(item));
            ((TextView) view.findViewById(android.R.id.text2)).setText(detailsOf(item));
            view.setActivated(isActivated(item));
            return view;
        }
    }

    private final ActionMenu actionMenu;
    private final ListView list;
    private final TextView emptyView;
    protected final PageAdapter adapter = new PageAdapter();
    protected ListPageWork.Listener listener;

    private final List<T> model = new ArrayList<>();
    private List<T> shown = new ArrayList<>();
    private List<T> searchResults;
    private WareCategory category;
    private Subscription filtering;

    protected ListPage(Context context, ActionMenu actionMenu) {
        super(context);
        this.actionMenu = actionMenu;
        LayoutInflater.from(context).inflate(R.layout.items_list_page, this, true);
        list = (ListView) findViewById(R.id.items_list_page_list);
        emptyView = (TextView) findViewById(R.id.items_list_page_empty);
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            T item = shown.get(position);
            if (adapter.activatedCount() > 0) {
                adapter.toggle(item);
            } else if (listener != null) {
                listener.startFragment(createEditor(item));
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            adapter.toggle(shown.get(position));
            return true;
        });
        updateModelList();
        shown = new ArrayList<>(model);
    }

    /** The page's items as the model holds them now. */
    protected abstract List<T> loadModel();

    protected abstract long idOf(T item);

    protected abstract String titleOf(T item);

    /** The second line of a row. */
    protected abstract String detailsOf(T item);

    protected String codeOf(T item) {
        return "";
    }

    protected String barcodeOf(T item) {
        return "";
    }

    /** Whether the item belongs to the chosen category (pages without categories keep every item). */
    protected boolean inCategory(T item, WareCategory category) {
        return true;
    }

    /** The editor of an item. */
    protected abstract CommonFragment createEditor(T item);

    /** Deletes these items on the server; the result goes to the screen. */
    protected abstract LoadResult delete(List<T> items) throws Exception;

    @Override
    public void setListPageWorkListener(ListPageWork.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void updateModelList() {
        model.clear();
        model.addAll(loadModel());
        searchResults = null;
    }

    @Override
    public void reload() {
        updateModelList();
        filter(category, null);
    }

    @Override
    public void deleteActivatedItems() {
        final List<T> items = new ArrayList<>();
        for (T item : model) {
            if (adapter.isActivated(item)) {
                items.add(item);
            }
        }
        if (items.isEmpty() || listener == null) {
            return;
        }
        listener.sendRequest(new ServerRequestTask<LoadResult>(getContext()) {
            @Override
            protected LoadResult request() throws Exception {
                return delete(items);
            }
        });
    }

    @Override
    public void stopTasks() {
        if (filtering != null) {
            filtering.unsubscribe();
            filtering = null;
        }
    }

    public List<ToolbarSearch.Searchable> getModelListAsSearchable() {
        return asSearchable(model);
    }

    public List<ToolbarSearch.Searchable> getCurrentListAsSearchable() {
        return asSearchable(shown);
    }

    private List<ToolbarSearch.Searchable> asSearchable(List<T> items) {
        List<ToolbarSearch.Searchable> result = new ArrayList<>();
        for (T item : items) {
            result.add(new SearchableItem(item));
        }
        return result;
    }

    /** The toolbar search's matches (items this page gave it); the next filter shows only these. */
    @SuppressWarnings("unchecked")
    public void setSearchResults(List<ToolbarSearch.Searchable> results) {
        searchResults = new ArrayList<>();
        for (ToolbarSearch.Searchable result : results) {
            if (result instanceof ListPage.SearchableItem) {
                searchResults.add(((SearchableItem) result).item);
            }
        }
    }

    /** Shows the items of the search results (or of the model) in the category (null: all), off the main thread. */
    public void filter(final WareCategory category, String query) {
        this.category = category;
        stopTasks();
        final List<T> source = new ArrayList<>(searchResults != null ? searchResults : model);
        filtering = Observable.fromCallable(() -> {
            List<T> result = new ArrayList<>();
            for (T item : source) {
                if (category == null || inCategory(item, category)) {
                    result.add(item);
                }
            }
            return result;
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    shown = result;
                    refreshView();
                }, Throwable::printStackTrace);
    }

    public void refreshView() {
        adapter.notifyDataSetChanged();
        onActivationChanged();
    }

    /** Selecting the shown page again goes back to the top of its list. */
    public void onReselected() {
        list.setSelection(0);
    }

    public void deactivateAll() {
        adapter.activationMap.clear();
        onActivationChanged();
    }

    public int getActivatedItemsCount() {
        return adapter.activatedCount();
    }

    /** The scrolling list (the add button hides while it scrolls). */
    public AbsListView getList() {
        return list;
    }

    private void onActivationChanged() {
        adapter.notifyDataSetChanged();
        if (actionMenu != null) {
            actionMenu.setVisibility(adapter.activatedCount() > 0 ? VISIBLE : GONE);
        }
    }
}
