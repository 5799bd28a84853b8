package app.model;

/**
 * Marks an item that describes itself.
 */
public interface Item2 {
}
