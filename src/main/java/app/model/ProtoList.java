package app.model;

import java.util.ArrayList;

/**
 * The mutable list a decoder fills before the message takes an immutable copy of it.
 */
public final class ProtoList<E> extends ArrayList<E> {
}
