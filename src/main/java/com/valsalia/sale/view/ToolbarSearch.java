/*
 * A toolbar search box that collapses to a button and filters a list of Searchable items as the
 * user types. Tapping the button expands it, blocks input on the hosting ActMain, focuses the
 * field and shows the keyboard; the clear button collapses it and empties the text. Each edit
 * restarts a 200 ms timer, whose task hops back to the UI thread and runs filterItems, which
 * passes the matches to the results listener. The host context must be an Activity for filtering
 * and an ActMain for expand and collapse, since both are cast.
 */
package com.valsalia.sale.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valsalia.sale.R;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.data.Discount;
import com.valsalia.sale.utils.ResourceUtils;
import com.valsalia.sale.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ToolbarSearch extends FrameLayout implements TextWatcher, View.OnClickListener {

    public interface Searchable {
        public String getTitle();
        public String getCode();
        public String getBarcode();
    }

    public interface OnSearchResultsListener<T extends Searchable> {
        public void onSearchResults(List<T> results, String query);
    }

    public interface OnShownListener {
        public void onShown(boolean isShown);
    }

    /**
     * The class keeps its own copy filled by setItems, so later changes to the caller's list don't
     * reach it.
     */
    private List<Searchable> items = new ArrayList<>();

    /**
     * Replaced on each edit, because a cancelled java.util.Timer can't schedule again.
     */
    private Timer debounceTimer = new Timer();

    private View searchButton;
    private View searchLayout;
    private EditText inputField;
    private View clearButton;

    private boolean expanded;
    /**
     * Set once a real filter or refresh has run. After that, short queries send the full list so
     * the listener can reset. Nothing in this class sets it back to false.
     */
    private boolean hasSearched;

    private OnSearchResultsListener resultsListener;
    private OnShownListener shownListener;

    public ToolbarSearch(Context context) {
        super(context);
        initView(context);
    }

    public ToolbarSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolbarSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.toolbar_search, this, true);

        searchButton = findViewById(R.id.toolbar_search_btn);
        searchButton.setOnClickListener(this);

        searchLayout = findViewById(R.id.toolbar_search_layout);

        clearButton = findViewById(R.id.toolbar_search_input_clear);
        clearButton.setOnClickListener(this);

        inputField = (EditText) findViewById(R.id.toolbar_search_input);
        inputField.addTextChangedListener(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        findViewById(R.id.toolbar_search_btn).setEnabled(enabled);
        AppUtils.setViewEnabledStyle(findViewById(R.id.toolbar_search_icon), enabled);
        clearButton.setEnabled(enabled);

        super.setEnabled(enabled);
    }


    /**
     * Edits the button's params in place; the cast needs the button's parent to be a
     * RelativeLayout.
     */
    public void resetMargins() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) searchButton.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
    }

    public void setOnSearchResultsListener(OnSearchResultsListener listener) {
        resultsListener = listener;
    }

    public void setOnShownListener(OnShownListener listener) {
        shownListener = listener;
    }

    public void setItems(List<? extends Searchable> items) {
        if (items != null && !items.isEmpty()) {
            // The hint depends only on the first item's type: Discount gets the discount hint and
            // anything else gets the items hint. An empty or null list keeps the old hint.
            inputField.setHint(ResourceUtils.getString(items.get(0) instanceof Discount? R.string.search_in_discount : R.string.search_in_items));
        }

        // A null list simply leaves the list cleared.
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void refreshResults() {
        // Here isShown means expanded, so a collapsed search never filters.
        if (!isShown()) {
            return;
        }

        hasSearched = true;
        // The text isn't lowercased here, which doesn't matter because matchesQuery lowercases
        // both sides.
        filterItems(inputField.getText().toString());
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Debounce: each keystroke drops the pending run, so filtering happens 200 ms after the
        // last edit.
        debounceTimer.cancel();
        debounceTimer = new Timer();
        // The task runs on the Timer's own thread, hence the hop to the UI thread before touching
        // views and the listener.
        debounceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filterItems(editable.toString().toLowerCase());
                    }
                });
            }
        }, 200);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Ничего не делаем.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Ничего не делаем
    }

    private void filterItems(String query) {
        // Without a listener there is no one to report to, so nothing is filtered.
        if (items == null || resultsListener == null) {
            return;
        }

        // Below the minimum length, results go out only after an earlier search, and then as the
        // full list; before any search nothing is sent.
        if (query.length() >= ResourceUtils.getInteger(R.integer.min_toolbar_search_length)) {
            // Splits on single spaces, so "tea  cup" gives "tea", "" and "cup", and the empty
            // chunk is dropped below.
            String[] chunks = query.split("[ ]");
            List<String> queryTerms = new ArrayList<>();
            for (String chunk : chunks) {
                if (!chunk.isEmpty()) {
                    queryTerms.add(chunk);
                }
            }
            // A query made only of spaces leaves no terms, so the query with its spaces stripped
            // becomes the only term.
            if (queryTerms.size() == 0) {
                queryTerms.add(query.replaceAll(" ", ""));
            }

            List<Searchable> results = new ArrayList<>();
            for (Searchable item : items) {
                String[] itemTitles = item.getTitle().split("[ ]");
                String[] barcodes = new String[]{item.getBarcode()};
                String[] itemCodes = new String[]{item.getCode()};

                // Each field is tested on its own, so every term must hit the same field. For
                // example, "coc col" matches the title "Coca Cola", while "co la" does not, since
                // no word starts with "la".
                if (matchesQuery(itemTitles, queryTerms) || matchesQuery(barcodes, queryTerms) || matchesQuery(itemCodes, queryTerms)) {
                    results.add(item);
                }
            }

            resultsListener.onSearchResults(results, query);

            hasSearched = true;
        } else if (hasSearched) {
            resultsListener.onSearchResults(items, query);
        }
    }

    // Counts query terms that start some word; a match needs every term to hit
    private boolean matchesQuery(String[] where, List<String> what) {
        // A term counts once if it prefixes any word, ignoring case. Example: term "co"
        // against "Coca Cola" gives 1 hit for 1 term, which is a match.
        int result = 0;

        for (String queryTerm : what) {
            for (String title : where) {
                if (title.toLowerCase().startsWith(queryTerm.toLowerCase())) {
                    result++;
                    break;
                }
            }
        }

        // The break lets each term add at most one, so this holds only when every term hit.
        return what.size() <= result;
    }

    public void expand() {
        // The flag is set before updateVisibility, which reads it.
        expanded = true;
        ((ActMain)getContext()).setInputBlocked(true);


        updateVisibility();
    }

    public void collapse() {
        expanded = false;
        ((ActMain)getContext()).setInputBlocked(false);

        updateVisibility();

        // Clearing after hiding fires afterTextChanged, so the debounced filter then runs with an
        // empty query and, once a search has been made, sends the full list back.
        inputField.setText("");
    }

    @Override
    public boolean isShown() {
        // Reports the expanded flag rather than the view's real visibility; refreshResults relies
        // on this.
        return expanded;
    }

    public String getInputQuery() {
        return inputField != null? inputField.getText().toString() : "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_search_btn) {
            expand();
        } else if (v.getId() == R.id.toolbar_search_input_clear) {
            collapse();
        }
    }

    private void updateVisibility() {
        // When collapsed only the button shows; when expanded the input and its layout show
        // instead.
        searchButton.setVisibility(expanded? GONE : VISIBLE);
        inputField.setVisibility(expanded? VISIBLE : GONE);
        searchLayout.setVisibility(expanded? VISIBLE : GONE);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (expanded) {
            inputField.requestFocus();
            imm.showSoftInput(inputField,InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }


        // Fires on every visibility update, including restore, with the new state.
        if (shownListener != null) {
            shownListener.onShown(expanded);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            if (bundle.containsKey("expanded")) {
                // Restore re-runs updateVisibility so the views, keyboard and listener match the
                // saved state.
                expanded = bundle.getBoolean("expanded");
                updateVisibility();
            }

            // The Bundle is unwrapped for super, which expects its own saved state.
            state = bundle.getParcelable("superState");
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());

        bundle.putBoolean("expanded", expanded);

        return bundle;
    }
 }
