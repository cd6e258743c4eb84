package app.data.reactive;

public interface EventSink {

	/**
	 * Subscribers implement only complete(), which returns a Completable rather than void.
	 */
	void subscribe(EventSink.EventSubscriber sub);

	public interface EventSubscriber {

		io.reactivex.Completable complete();
	}
}
