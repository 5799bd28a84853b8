package app.support;

/**
 * The delegate that connect installs in the SDK's Registry.
 */
public class Delegate {
}
