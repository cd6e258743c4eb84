package com.valsalia.sale.view.items;

import com.valsalia.sale.dialogs.loading.ServerRequestTask;
import com.valsalia.sale.fragments.common.CommonFragment;
import com.valsalia.sale.server.base.LoadResult;

/**
 * The work a page of the items screen does on its list beyond showing it: reading the model again, deleting the
 * items the user marked (through the server), and stopping what it still runs. The screen does for the page what
 * needs it: it runs the page's server requests (their results come back to the screen) and opens its editors.
 */
public interface ListPageWork {

    interface Listener {
        /** Runs a request of the page; the screen receives its result. */
        void sendRequest(ServerRequestTask<LoadResult> task);

        /** Opens an editor screen for the page. */
        void startFragment(CommonFragment fragment);
    }

    void setListPageWorkListener(Listener listener);

    /** Reads the page's items from the model again and shows them. */
    void reload();

    /** Reads the page's items from the model again (without showing them yet). */
    void updateModelList();

    /** Deletes the marked items on the server. */
    void deleteActivatedItems();

    /** Stops the filtering the page still runs. */
    void stopTasks();
}
