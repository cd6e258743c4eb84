/*
 * RxJava-based gateway contract with two parts. It fetches by a long cursor, and it holds one
 * replaceable listener whose Completables sync a version with a list of changes or close.
 */
package app.data.reactive;

import java.util.List;

public interface ReactiveGateway {

	io.reactivex.Completable fetchById(long cursor);

	void setListener(ReactiveGateway.ReactiveListener l);

	ReactiveGateway.ReactiveListener getListener();

	public interface ReactiveListener {

		io.reactivex.Completable sync(long version, List changes);

		io.reactivex.Completable close();
	}
}
