package app.model;

/**
 * Base of the registries that enum types such as SessionType keep.
 */
public class TypeRegistry<E> {
}
