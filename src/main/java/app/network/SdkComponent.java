package app.network;

/**
 * Base of the SDK's public entry points.
 */
public abstract class SdkComponent {
}
