package app.model;

/**
 * Marks an item of the SDK's data.
 */
public interface Item {
}
