package com.valsalia.sale.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.valsalia.sale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolbarSearchTest {

    /** Every word of the query has to start a word of the title: "co" starts two words, "zero" none. */
    @Test
    public void anItemMatchesOnlyWhenEveryQueryWordStartsOneOfItsWords() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToolbarSearch search = new ToolbarSearch(activity);
        activity.setContentView(search);
        search.setItems(Collections.singletonList(new ToolbarSearch.Searchable() {
            @Override public String getTitle() { return "Coca Cola"; }
            @Override public String getCode() { return ""; }
            @Override public String getBarcode() { return ""; }
        }));
        List<Integer> found = new ArrayList<>();
        search.setOnSearchResultsListener((results, query) -> found.add(results.size()));

        type(search, "co zero");
        type(search, "co col");
        assertEquals(Arrays.asList(0, 1), found);
    }

    /** Types the query and lets the 200 ms pause pass, so the search runs. */
    private static void type(ToolbarSearch search, String query) throws InterruptedException {
        ((EditText) search.findViewById(R.id.toolbar_search_input)).setText(query);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
