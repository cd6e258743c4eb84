package app.di.core;

/**
 * Fixed literals that are never null, so the URL factories' null checks always pass.
 */
public final class EndpointConfig {
  public final String getRootUrl() {
    return "https://r.pos.example";
  }

  public final String getSyncUrl() {
    return "https://sync.pos.example";
  }

  public final String getDataUrl() {
    return "https://dat.pos.example";
  }

  public final String getSocketUrl() {
    return "wss://sync.pos.example/ws";
  }
}
