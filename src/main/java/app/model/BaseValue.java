package app.model;

/**
 * Base of the SDK's value types.
 */
public abstract class BaseValue {
}
