package app.model;

/**
 * The SDK's process-wide state: its version and key, whether it was initialized, and the
 * delegate installed on connect.
 */
public final class Registry {
  public static final Registry instance = new Registry();

  public String sdkVersion;
  public String apiKey;
  public boolean initialized;
  public DelegateWrapper delegate;
}
