/*
 * Declares a single accessor for objects that expose an int value.
 */
package app.model;

public interface HasValue {
  int getValue();
}
