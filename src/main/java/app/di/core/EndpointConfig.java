package app.di.core;

/**
 * The backend's base URLs. Each is the fixed literal unless the system property {@link #BACKEND_URL} (root, sync, data
 * and back-office URL) or {@link #BACKEND_SOCKET} (push socket) is set, which points the app at another backend, such as the
 * stand-in that the start and the tests run on this machine. Never null, so the URL factories' null checks pass.
 */
public final class EndpointConfig {
  public static final String BACKEND_URL = "valsalia.backend.url";
  public static final String BACKEND_SOCKET = "valsalia.backend.socket";
  public static final String READER_CLIENT_ID = "valsalia.reader.clientId";

  public final String getRootUrl() {
    return System.getProperty(BACKEND_URL, "https://r.pos.example");
  }

  public final String getSyncUrl() {
    return System.getProperty(BACKEND_URL, "https://sync.pos.example");
  }

  public final String getDataUrl() {
    return System.getProperty(BACKEND_URL, "https://dat.pos.example");
  }

  /** The back office's web address, the base of its settings pages (AppModule's back-office URLs). */
  public final String getBackOfficeUrl() {
    return System.getProperty(BACKEND_URL, "https://backoffice.pos.example");
  }

  public final String getSocketUrl() {
    return System.getProperty(BACKEND_SOCKET, "wss://sync.pos.example/ws");
  }

  /**
   * The base of the card-reader SDK's services when {@link #BACKEND_URL} points the app at another backend: they are
   * under its {@code /reader} path (the stand-in answers the card-reader configuration there). Null when the property
   * is not set: the SDK keeps the service URLs of its environment.
   */
  public static String readerServicesUrl() {
    String backend = System.getProperty(BACKEND_URL);
    return backend == null ? null : backend + "/reader";
  }

  /** The client id the app signs in with at the card-reader provider: {@link #READER_CLIENT_ID}, else the registered one. */
  public static String readerClientId(String registered) {
    return System.getProperty(READER_CLIENT_ID, registered);
  }
}
