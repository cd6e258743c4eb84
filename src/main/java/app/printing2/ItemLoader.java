/*
 * Loading contract whose methods each return an RxJava Single.
 */
package app.printing2;

import io.reactivex.Single;

import java.util.List;

public interface ItemLoader {
    Single<PrintResult> fetchItems(List queue, int printn);

    Single<Boolean> fetchAll();
}
