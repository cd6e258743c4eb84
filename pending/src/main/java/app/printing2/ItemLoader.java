package app.printing2;

import io.reactivex.w_2;

import java.util.List;

/**
 * Loads items, either for a given queue or all of them.
 */
public interface ItemLoader {
    w_2 fetchItems(List queue, int printn);

    w_2 fetchAll();
}
