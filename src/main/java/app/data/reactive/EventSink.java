package app.data.reactive;

public interface EventSink {

	/**
	 * Subscribers implement only complete(), which returns an a_2 rather than void.
	 */
	void subscribe(EventSink.EventSubscriber sub);

	public interface EventSubscriber {

		io.reactivex.Completable complete();
	}
}
