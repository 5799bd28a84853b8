package counters;

/**
 * A decoder's counters. Writers and readers synchronize on the instance.
 */
public final class Counters {
}
